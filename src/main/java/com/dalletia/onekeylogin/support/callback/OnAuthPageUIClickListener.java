/*
 * Receives clicks on auth page elements, each identified by id, together with its click data.
 */
package com.dalletia.onekeylogin.support.callback;

import android.content.Context;

public interface OnAuthPageUIClickListener {

    void onClick(String id, Context context, String clickData);
}
