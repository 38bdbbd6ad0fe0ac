/*
 * Signs a user in with the Google Sign-In library and turns the returned account into a
 * ThirdLoginMessage for the caller's listener. The sign-in client is built lazily on the first
 * login. Login then launches the client's sign-in intent through an AvoidResultManager and parses
 * the returned intent in the result callback. Logout signs out only if a login has already built
 * the client, and it reports nothing back.
 */
package com.brisafen.thirdpartadapter.google;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.utils.LogUtils;

/**
 * desc  : Google登录
 */
public class GoogleLoginManager extends BaseThirdPartLoginManager {

    /**
     * Request code sent with the sign-in intent; the result callback checks it and treats any
     * other request code as a failure.
     */
    public static final int REQ_LOGIN = 13361;
    /**
     * Launches the sign-in activity and routes its result back to the callback given in login; it
     * is either supplied by the caller or created in the constructor, so it is non-null after
     * construction.
     */
    private AvoidResultManager mAvoidResultManager;
    private GoogleSignInOptions mGoogleSignInOptions;
    /**
     * Stays null until the first login; logout treats null as no sign-in ever started and returns
     * without signing out.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private static final String GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID";

    public GoogleLoginManager(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * A null resultManager is replaced with one bound to the same activity, so login can always
     * start the sign-in intent.
     */
    public GoogleLoginManager(FragmentActivity activity, AvoidResultManager resultManager) {
        super(activity);
        mAvoidResultManager = resultManager;
        if (mAvoidResultManager == null) {
            mAvoidResultManager = new AvoidResultManager(activity);
        }
    }

    /**
     * Builds the options and client once; later calls return early because the client is already
     * set. The options ask for the default sign-in, the email, an app-data Drive scope and a
     * server auth code for the web client ID.
     */
    private void initGoogleLoginConfig() {
        if (mGoogleSignInClient != null) {
            return;
        }
        mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestServerAuthCode(GOOGLE_WEB_CLIENT_ID)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mFragmentActivity, mGoogleSignInOptions);

        if (mAvoidResultManager == null) {
            mAvoidResultManager = new AvoidResultManager(mFragmentActivity);
        }
    }


    @Override
    public void login(OnLoginResultListener callback) {
        initGoogleLoginConfig();

        // The client must exist here, which is why initGoogleLoginConfig runs first in this
        // method.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mAvoidResultManager.startForResult(signInIntent, REQ_LOGIN, new AvoidResultManager.OnResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == REQ_LOGIN) {
                    // getResult rethrows a failed or cancelled sign-in as ApiException, and the
                    // catch below turns it into onError, so only a real account reaches onSuccess.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    try {
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        // The server auth code goes into the constructor, the Google account id
                        // becomes the user id, and the ID token becomes the token.
                        ThirdLoginMessage bean = new ThirdLoginMessage(account.getServerAuthCode());
                        bean.setUserId(account.getId());
                        bean.setToken(account.getIdToken());
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError("登录失败");
                            // The exception message is logged only when a listener is present; the
                            // appended empty string keeps a null message from being passed as
                            // null.
                            LogUtils.e(e.getMessage() + "");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError("登录失败");
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        if (mGoogleSignInClient == null) {
            return;
        }
        mGoogleSignInClient.signOut().addOnCompleteListener(mFragmentActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

            }
        });
    }
}
