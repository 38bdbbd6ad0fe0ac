/*
 * Wraps an AuthManager created from the given context and forwards verification requests to it.
 * Requests can be made with a listener or, for license checks, in a blocking form. The blocking
 * form waits on a private lock until the listener reports a state, then returns the first state
 * received, or -100 if none arrived.
 */
package com.jd.ai.auth.basic;

import android.content.Context;

import com.jd.ai.auth.AuthManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用:鉴权验证对外开放接口
 */
public class JDAIAuthEngine {
    private Context mcontext;
    private final Object lock = new Object();
    private AuthManager authManager;
    public JDAIAuthEngine(Context context) {
        mcontext=context;
        authManager = new AuthManager(mcontext);
    }

    public void authVerify(String appid, AuthListener listener) {
        if(authManager!=null) authManager.auth(appid,listener);
    }

    public void setUrl(String url) {
        authManager.setUrl(url);
    }
    public void authVerifyLicense(String appid,String license, AuthListener listener) {
        if(authManager!=null) authManager.auth(appid,license,listener);
    }

    public int authVerifyLicense(String appid,String license) {
        final List<Integer> list = new ArrayList<Integer>();
        authVerifyLicense(appid,license, new AuthListener() {
            @Override
            public void onState(int state) {
                list.add(state);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        });

        // 阻塞等待回调结果
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An interrupted wait leaves the list empty, so -100 is returned; otherwise the first
            // reported state wins.
            if (list.size() == 0) {
                return -100;
            } else {
                return list.get(0);
            }
        }
    }
}
