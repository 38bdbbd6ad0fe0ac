/*
 * Supplies the IMainRepository implementation; each call builds a new MainRepository.
 */
package com.evnevan.main;

public class MainRepositoryFactory {
    public static IMainRepository newInstance() {
        return new MainRepository();
    }
}
