package com.dalletia.olduserandcompliance.bean.base;

/**
 * An event of the consent and permission flow, told apart by its flag:
 * 1 agree, 2 disagree, 3 auto init, 4 permissions granted, 5 finish, 6 permission error,
 * 7 permission denied, 8 permission request cancelled, 9 sent to the settings page.
 */
public abstract class PrivacyEvent {
    private final int flag;

    protected PrivacyEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
