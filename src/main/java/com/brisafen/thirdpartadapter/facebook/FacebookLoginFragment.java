/*
 * Runs the Facebook SDK login in a headless, retained fragment so the login result comes back to
 * it. getAvoidResultFragment finds or adds the fragment by tag, and onCreate registers a
 * CallbackManager with the LoginManager singleton. startLogin stores the listener and launches
 * login from this fragment, then onActivityResult hands the result to the CallbackManager, whose
 * callback forwards it to the listener.
 */
package com.brisafen.thirdpartadapter.facebook;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

import java.util.Collections;

public class FacebookLoginFragment extends Fragment {
    private static final String TAG = "FacebookLoginFragment";
    private CallbackManager mCallbackManager;
    private OnLoginResultListener mOnResultCallback;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mCallbackManager and the listener across configuration
        // changes, so the callback is registered only once per fragment.
        setRetainInstance(true);
        initFacebookLoginConfig();
    }

    private void initFacebookLoginConfig() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().
                registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Each callback branch drops the result when no listener has been stored
                        // yet.
                        if (mOnResultCallback != null) {
                            ThirdLoginMessage bean = new ThirdLoginMessage();
                            // Only the access token string and user id are passed on, wrapped in a
                            // ThirdLoginMessage.
                            bean.setToken(loginResult.getAccessToken().getToken());
                            bean.setUserId(loginResult.getAccessToken().getUserId());
                            mOnResultCallback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mOnResultCallback != null) {
                            mOnResultCallback.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {
                        if (mOnResultCallback != null) {
                            mOnResultCallback.onError(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the registered FacebookCallback never fires.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    public static FacebookLoginFragment getAvoidResultFragment(FragmentActivity activity) {
        FacebookLoginFragment fragment = findFragmentByTag(activity);
        if (fragment == null) {
            fragment = new FacebookLoginFragment();
            FragmentManager manager = activity.getSupportFragmentManager();
            // The fragment is added without a container view, under the same tag findFragmentByTag
            // looks up, so later calls reuse it.
            manager.beginTransaction().add(fragment, "FacebookLoginFragment").commit();
            try {
                // Runs the add now so onCreate can create mCallbackManager before the caller calls
                // startLogin; failures here are ignored.
                manager.executePendingTransactions();
            } catch (Exception e) {

            }
        }
        return fragment;
    }

    private static FacebookLoginFragment findFragmentByTag(FragmentActivity activity) {
        return (FacebookLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("FacebookLoginFragment");
    }

    public void startLogin(OnLoginResultListener callback) {
        mOnResultCallback = callback;
        // Logging out first clears any current session, so each call starts a fresh login.
        logoutFacebook();
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    public void logoutFacebook() {
        LoginManager.getInstance().logOut();
    }
}
