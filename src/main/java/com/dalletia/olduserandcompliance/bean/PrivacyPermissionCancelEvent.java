package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/** The user cancelled the permission request. */
public class PrivacyPermissionCancelEvent extends PrivacyEvent {

    public PrivacyPermissionCancelEvent() {
        super(8);
    }
}
