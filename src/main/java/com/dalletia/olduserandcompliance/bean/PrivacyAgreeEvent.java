package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/** The user agreed to the protocols. */
public class PrivacyAgreeEvent extends PrivacyEvent {

    public PrivacyAgreeEvent() {
        super(1);
    }
}
