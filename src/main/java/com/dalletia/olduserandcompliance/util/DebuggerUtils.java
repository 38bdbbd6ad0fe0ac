package com.dalletia.olduserandcompliance.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.util.Log;

/**
 * Guards a release build: an app that was made debuggable afterwards is ended.
 */
public class DebuggerUtils {

    public static void checkDebuggableInNotDebugModel(Application application) {
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable) {
            Log.e("DebuggerUtils", "debuggable in release mode, exit");
            Process.killProcess(Process.myPid());
        }
    }
}
