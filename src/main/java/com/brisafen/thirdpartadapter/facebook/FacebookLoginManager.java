/*
 * Facebook login behind the shared third-party login manager API, delegating to a
 * FacebookLoginFragment in the given activity.
 */
package com.brisafen.thirdpartadapter.facebook;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

public class FacebookLoginManager extends BaseThirdPartLoginManager {
    private FacebookLoginFragment mFacebookLoginFragment;
    public FacebookLoginManager(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public void login(OnLoginResultListener callback) {
        // Looks up or adds the fragment on every call, keeping the latest one for logout.
        mFacebookLoginFragment = FacebookLoginFragment.getAvoidResultFragment(mFragmentActivity);
        mFacebookLoginFragment.startLogin(callback);
    }

    @Override
    public void logout() {
        // Before any login, this does nothing.
        if(mFacebookLoginFragment != null) {
            mFacebookLoginFragment.logoutFacebook();
        }
    }
}
