/*
 * Reads and writes strings in one private SharedPreferences file. The shared instance keeps the
 * Context from the first getInstance call, while the public constructor builds a separate wrapper
 * over the same file.
 */
package cn.belrivel.pushmoudle.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSharePreferencesUtil {

    private String PREFS = "cn.push.module";
    private static PushSharePreferencesUtil instance;
    private Context mContext;

    public PushSharePreferencesUtil(Context context){
        this.mContext = context;
    }

    public static  PushSharePreferencesUtil getInstance(Context context){
        if(instance == null){
            instance = new PushSharePreferencesUtil(context);
        }

        return instance;
    }

    public void saveStringData(String key , String data){
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the caller blocks until the
        // value is stored.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, data);
        // Commit the edits!
        editor.commit();
    }

    public String getStringData(String key){
        SharedPreferences settings = mContext.getSharedPreferences(PREFS, 0);
        // A missing key yields the empty string rather than null.
        return settings.getString(key, "");
    }

}
