package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/** The user disagreed with the protocols. */
public class PrivacyDisAgreeEvent extends PrivacyEvent {

    public PrivacyDisAgreeEvent() {
        super(2);
    }
}
