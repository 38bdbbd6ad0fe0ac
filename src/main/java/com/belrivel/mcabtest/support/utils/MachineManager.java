/*
 * Lazily resolves a device id once per process: memory first, then the prefs file, otherwise a new
 * random id that is then stored.
 */
package com.belrivel.mcabtest.support.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识: 首次生成后保存, 与 com.brisafen.support.utils.MachineManager 共用同一份
 */
public class MachineManager {

    private static final MachineManager INSTANCE = new MachineManager();

    private String mMachine;

    public static MachineManager instance() {
        return INSTANCE;
    }

    /**
     * synchronized so two threads cannot each create and store a different id.
     */
    public synchronized String getMachine(Context context) {
        if (TextUtils.isEmpty(mMachine)) {
            SharedPreferences sp = context.getSharedPreferences("machine", Context.MODE_PRIVATE);
            mMachine = sp.getString("machine", null);
            if (TextUtils.isEmpty(mMachine)) {
                // A UUID without hyphens leaves 32 hex characters; apply writes to disk in the
                // background.
                mMachine = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("machine", mMachine).apply();
            }
        }
        return mMachine;
    }
}
