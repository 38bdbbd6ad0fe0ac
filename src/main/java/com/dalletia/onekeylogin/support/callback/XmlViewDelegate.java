/*
 * Called with the view created for an AuthCustomXmlConfig layout resource.
 */
package com.dalletia.onekeylogin.support.callback;

import android.view.View;

public interface XmlViewDelegate {

    void onViewCreate(View view);
}
