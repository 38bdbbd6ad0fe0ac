/*
 * An event with flag 4 that carries the granted permissions list; the list is kept as passed in,
 * not copied.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

import java.util.List;

/** All requested permissions were granted. */
public class PrivacyGrantEvent extends PrivacyEvent {
    private final List<String> grantPermissions;

    public PrivacyGrantEvent(List<String> grantPermissions) {
        super(4);
        this.grantPermissions = grantPermissions;
    }
}
