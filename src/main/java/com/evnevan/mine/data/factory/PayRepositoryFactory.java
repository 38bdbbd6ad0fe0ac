package com.evnevan.mine.data.factory;

import com.evnevan.mine.data.remote.PayRepository;
import com.evnevan.mine.data.template.IPayRepository;

public class PayRepositoryFactory {
    /**
     * Returns a new PayRepository on every call. It holds no fields, so any instance can stand in
     * for another.
     */
    public static IPayRepository newInstance() {
        return new PayRepository();
    }
}
