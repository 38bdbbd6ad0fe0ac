/*
 * Every newInstance call builds a new user repository and exposes it only as IUserRepository.
 */
package com.evnevan.main.mine.data.factory;

import com.evnevan.main.mine.data.remote.UserRepository;
import com.evnevan.main.mine.data.template.IUserRepository;

public class UserRepositoryFactory {
    public static IUserRepository newInstance() {
        return new UserRepository();
    }
}
