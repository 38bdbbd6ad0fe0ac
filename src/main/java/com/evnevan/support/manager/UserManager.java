/*
 * Keeps the signed-in user in a lazily created singleton that caches one User record loaded from
 * the greenDAO user table. Login state depends only on a non-empty session; the loginSuccess
 * methods fill the cached record and persist it, the update methods change one field only while
 * logged in, and resetUser clears memory and storage and then posts a logout event. The jump2Login
 * overloads funnel into one method that opens the login screen for activities.
 */
package com.evnevan.support.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.User;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.support.LoginManager;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.LogoutEvent;
import com.brisafen.support.utils.IUserManager;
import com.brisafen.support.utils.ImageUploadHelper;

import org.greenrobot.eventbus.EventBus;

public class UserManager implements IUserManager {

    private static UserManager instance;
    /**
     * Filled by getUser or loginSuccess and replaced by resetUser.
     */
    private User user;

    private UserManager() {

    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public boolean checkLogin(Context context) {
        // A request code of -1 means no result is requested, which routes FragmentActivity callers
        // to LoginManager in jump2Login.
        return checkLogin(context, -1);
    }

    public boolean checkLogin(Context context, int requestCode) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            jump2Login(context, false, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public boolean isLogin() {
        User user = getUser();
        if (user == null) {
            return false;
        }
        // 只根据session判断登录状态
        return !TextUtils.isEmpty(user.getSession());
    }

    public User getUser() {
        if (user != null) {
            return user;
        }
        // Loads the single stored row; unique() expects at most one, and an empty table yields
        // null.
        user = DataCacheManager.getInstance().getDaoSession().getUserDao().queryBuilder().build().unique();
        if (user == null) {
            // This fallback User lives only in memory and has no session, so isLogin stays false
            // until a login saves one.
            user = new User();
        }
        return user;
    }

    public void loginSuccess(String session, String phoneNum) {
        // Uses the cached field directly without loading the stored row, so a fresh User is
        // created when getUser has not run yet.
        if (user == null) {
            user  = new User();
        }
        user.setSession(session);
        user.setPhone(phoneNum);
        user.insertOrReplace();
    }

    public void loginSuccess(LoginBean loginBean) {
        if (user == null) {
            user  = new User();
        }
        user.setSession(loginBean.getSession());
        if (loginBean.getUser() != null) {
            user.setPhone(loginBean.getUser().getUsername());
            if (loginBean.getUser().getAvatar() != null) {
                user.setAvatarId(loginBean.getUser().getAvatar().toString());
            }
            user.setNickname(loginBean.getUser().getNickname());
            user.setSex(loginBean.getUser().getSex());
        }
        user.insertOrReplace();
    }

    @Override
    public String getSession() {
        return getUser().getSession();
    }

    public void updateNickName(String nickName) {
        // Each update method does nothing unless logged in; otherwise it edits the cached user and
        // saves it through updateInfo.
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setNickname(nickName);
        user.updateInfo();
    }

    public void updateAddress(String address) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setAddress(address);
        user.updateInfo();
    }

    public void updateSex(String sex) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        // Integer.parseInt throws NumberFormatException for a non-numeric sex string.
        user.setSex(Integer.parseInt(sex));
        user.updateInfo();
    }


    public void updateAvatarId(String avatarId) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setAvatarId(avatarId);
        user.updateInfo();
    }

    public void jump2Login(Context context) {
        jump2Login(context, false);
    }

    public void jump2Login(Context context, boolean isNeedBack2Main) {
        jump2Login(context, isNeedBack2Main, -1);
    }

    public void jump2Login(Context context, boolean isNeedBack2Main, int requestCode) {
        jump2Login(context, isNeedBack2Main, requestCode, false);
    }

    public void jump2Login(Context context, boolean isNeedBack2Main, int requestCode, boolean isNeedNewTask) {
        // A null context or a finishing activity returns without opening anything.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // With a request code other than -1, an Activity gets a result-returning start; otherwise
        // only a FragmentActivity is handled, through LoginManager, and any other context starts
        // nothing. For example, checkLogin(fragmentActivity) passes -1 and takes the second
        // branch.
        if (context instanceof Activity && -1 != requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof FragmentActivity) {
            LoginManager.getInstance().login((FragmentActivity) context);
        }
    }

    public void resetUser() {
        // The empty User makes isLogin false at once; the stored rows, upload state and config are
        // then cleared, and the LogoutEvent is posted last so subscribers see the logged-out
        // state.
        user = new User();
        ImageUploadHelper.resetOss();
        DataCacheManager.getInstance().getDaoSession().getUserDao().deleteAll();
        Config.logout();
        EventBus.getDefault().post(new LogoutEvent());
    }
}
