package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/** The app may initialise its SDKs. */
public class PrivacyAutoInitEvent extends PrivacyEvent {
    /** true when the consent was already given or the permission explanation was refused. */
    private final boolean isAutoInit;

    public PrivacyAutoInitEvent(boolean isAutoInit) {
        super(3);
        this.isAutoInit = isAutoInit;
    }
}
