package com.evnevan.mine.data.factory;

import com.evnevan.mine.data.remote.UserRepository;
import com.evnevan.mine.data.template.IUserRepository;

public class UserRepositoryFactory {
    /**
     * Returns a new UserRepository on every call. It holds no fields, so any instance can stand in
     * for another.
     */
    public static IUserRepository newInstance() {
        return new UserRepository();
    }
}
