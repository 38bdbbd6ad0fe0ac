/*
 * Every newInstance call builds a new payment repository and exposes it only as IPayRepository.
 */
package com.evnevan.main.mine.data.factory;

import com.evnevan.main.mine.data.remote.PayRepository;
import com.evnevan.main.mine.data.template.IPayRepository;

public class PayRepositoryFactory {
    public static IPayRepository newInstance() {
        return new PayRepository();
    }
}
