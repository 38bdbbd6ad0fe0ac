/*
 * An event with flag 7 that carries nothing beyond its flag.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/** The permission request was denied. */
public class PrivacyPermissionDeniedEvent extends PrivacyEvent {

    public PrivacyPermissionDeniedEvent() {
        super(7);
    }
}
