package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/** The flow is over: the caller goes on. */
public class PrivacyFinishEvent extends PrivacyEvent {

    public PrivacyFinishEvent() {
        super(5);
    }
}
