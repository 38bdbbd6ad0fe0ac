/*
 * Returned by LoginHelper when a provider's library check fails: login reports onError with an
 * empty message straight away, and logout does nothing.
 */
package com.brisafen.thirdpartadapter.nono;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

/**
 * desc  : 预防集成的第三方库的代码没有引用到的时候，避免因ClassNotFoundException导致的异常
 */
public class EmptyThirdPartLoginManager extends BaseThirdPartLoginManager {

    public EmptyThirdPartLoginManager(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void login(OnLoginResultListener callback) {
        if (callback != null) {
            callback.onError("");
        }
    }

    @Override
    public void logout() {

    }
}
