/*
 * Loading dialog that calls setCanceled(false) as soon as it is built and adds nothing else.
 */
package com.evnevan.support.widget.dialog.transcode;

import android.content.Context;

import com.brisafen.support.widget.dialog.LoadingDialog;

public class TransCodeLoading extends LoadingDialog {

    public TransCodeLoading(Context context) {
        super(context);
        setCanceled(false);
    }
}
