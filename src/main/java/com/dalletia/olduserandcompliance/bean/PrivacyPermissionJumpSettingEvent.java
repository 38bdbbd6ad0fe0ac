package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/** The user was sent to the app's settings page. */
public class PrivacyPermissionJumpSettingEvent extends PrivacyEvent {

    public PrivacyPermissionJumpSettingEvent() {
        super(9);
    }
}
