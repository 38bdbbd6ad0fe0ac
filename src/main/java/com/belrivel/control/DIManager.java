/*
 * Hidden way into DIControlActivity. bindView counts taps on a view, and the fifth tap either
 * opens the control screen directly, if an earlier check passed, or shows a password dialog. The
 * expected password is the app's own package name. A correct entry is saved under VERIFY_SUC
 * through DISPUtil, so later unlocks skip the dialog. The tap counter lives in the singleton, so
 * every view bound through it shares the same count.
 */
package com.belrivel.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class DIManager {
    private static final String VERIFY_SUC = "VERIFY_SUC";
    private static DIManager instance;
    /**
     * showDialog sets this back to zero, so each further run of five taps triggers one more unlock
     * attempt.
     */
    private int clickCount = 0;


    public static DIManager getInstance() {
        if (instance == null) {
            synchronized (DIManager.class) {
                if (instance == null) {
                    instance = new DIManager();
                }
            }
        }
        return instance;
    }

    public void bindView(final Activity activity, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // For example, taps one to four only increment; tap five reaches 5, and showDialog
                // resets the count to 0.
                if (clickCount >= 5) {
                    showDialog(activity);
                }
            }
        });
    }

    private void showDialog(final Activity context) {
        clickCount = 0;
        // Once this flag is stored as true, every later unlock opens the control screen without
        // asking.
        if (DISPUtil.getBoolean(context, VERIFY_SUC)) {
            context.startActivity(new Intent(context, DIControlActivity.class));
            return;
        }
        try {
            final String packageName = context.getPackageName();
            final EditText et = new EditText(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("你懂的").setIcon(
                    android.R.drawable.sym_def_app_icon).setView(
                    et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The entry must exactly match the package name, case included, e.g.
                    // com.example.app; leading or trailing spaces make it fail.
                    if (et.getText().toString().equals(packageName)) {
                        Toast.makeText(context,"密码正确", Toast.LENGTH_LONG).show();
                        DISPUtil.putBoolean(context, VERIFY_SUC,true);
                        context.startActivity(new Intent(context, DIControlActivity.class));
                    } else {
                        Toast.makeText(context,"密码错误", Toast.LENGTH_LONG).show();
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            AlertDialog dialog = builder.create();
            // Non-cancelable, so the back key and taps outside do not dismiss it; only the two
            // buttons close it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
