/*
 * An event with flag 6 that holds the requested permissions in three lists: denied forever, denied
 * and granted.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

import java.util.List;

/** Some of the requested permissions were not granted. */
public class PrivacyPermissionErrorEvent extends PrivacyEvent {
    private final List<String> deniedForever;
    private final List<String> denied;
    private final List<String> granted;

    /**
     * The lists are not copied, so later changes the caller makes to them show through.
     */
    public PrivacyPermissionErrorEvent(List<String> deniedForever, List<String> denied, List<String> granted) {
        super(6);
        this.deniedForever = deniedForever;
        this.denied = denied;
        this.granted = granted;
    }
}
