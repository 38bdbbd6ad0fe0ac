/*
 * Implements the user-account operations as network calls through UserApi, obtained from
 * RetrofitApi on every call. Where needed, each method first shapes its inputs: a signature for
 * the captcha request, a parsed gender, a multipart avatar part or a JSON device body. It then
 * runs the response through RxHelper.handleResult and subscribes the caller's observer, which
 * starts the request immediately; nothing is returned or cached. The class subclasses the
 * main-package UserRepository, so the overrides here take precedence over that class for each
 * method they cover.
 */
package com.evnevan.mine.data.remote;

import android.os.Build;

import com.google.gson.Gson;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.bean.DeviceBean;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.mine.data.bean.NewLoginBean;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.net.UserApi;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserRepository extends com.evnevan.main.mine.data.remote.UserRepository implements IUserRepository {

    @Override
    public void requestGetCaptcha(String phone, RxObserver<EmptyBean> observer) {
        // Only this one-entry map is signed. The "mobile" value must be the same phone that is
        // passed to the request below; if either side changes, the signature no longer matches
        // what is sent.
        Map<String, String> m = new HashMap<>(2);
        m.put("mobile", phone);
        String sign = SignUtil.sign(m);

        RetrofitApi.getServiceApi(UserApi.class)
                .getVerifyCodeForLogin(phone, sign)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void login(String account, String password, RxObserver<LoginBean> observer) {
        // The strings go to UserApi.login by position. The interface calls them phone and
        // verifyCode, so whatever a caller passes first arrives first.
        RetrofitApi.getServiceApi(UserApi.class)
                .login(account, password)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void logout(RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .logout()
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void getUserInfo(RxObserver<UserInfoBean> observer) {
        // Always requests with the fixed argument 1; callers cannot vary it through this
        // interface.
        RetrofitApi.getServiceApi(UserApi.class)
                .getUserInfo(1)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void checkIn(RxObserver<Integer> observer) {
        // No-op
    }

    @Override
    public void asyncShareData(RxObserver<Object> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .asyncShareData()
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void getAccountInfo(int pageType, RxObserver<AccountInfoBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getAccountInfo(pageType)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void modifyGender(String gender, RxObserver<EmptyBean> observer) {
        // Integer.parseInt requires decimal digits, so "1" becomes 1. Null, "" or "male" throw
        // NumberFormatException here, before any request exists: the observer is never notified
        // and the exception reaches the caller instead.
        RetrofitApi.getServiceApi(UserApi.class)
                .modifyGender(Integer.parseInt(gender))
                .compose(RxHelper.<EmptyBean>handleResult(EmptyBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void modifyTouristGender(String gender, RxObserver<EmptyBean> observer) {
        // Unlike modifyGender, the gender text is sent unparsed, so no NumberFormatException can
        // arise on this path.
        RetrofitApi.getServiceApi(UserApi.class)
                .modifyTouristGender(gender)
                .compose(RxHelper.<EmptyBean>handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void modifyNickName(String nickname, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .modifyNickname(nickname)
                .compose(RxHelper.<EmptyBean>handleResult(EmptyBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void uploadAvatar(String filePath, RxObserver<UserInfoBean> observer) {
        // new File only records the path. OkHttp opens and reads the file when it writes the
        // request body, so a missing or unreadable path surfaces as an error during the upload,
        // not on this line.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Removes every character from U+4E00 to U+9FA5 from the name sent with the part. For
        // example "头像1.jpg" becomes "1.jpg", and a name made only of such characters plus ".png"
        // becomes ".png".
        String fileName = file.getName().replaceAll("[\\u4e00-\\u9fa5]", "");
        // A one-part form is built only to obtain a MultipartBody.Part. part(0) below takes that
        // single "avatarFile" part, so adding or reordering parts would change what is uploaded.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("avatarFile", fileName, requestBody)
                .build();

        RetrofitApi.getServiceApi(UserApi.class)
                .uploadAvatar(body.part(0))
                .compose(RxHelper.<UserInfoBean>handleResult(UserInfoBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void deleteAccount(RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .deleteAccount()
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void loginByQQ(String openId, String token, RxObserver<LoginBean> observer) {
        // openId and token go to UserApi in the order received. The interface names these
        // parameters accessToken then openId, so the first argument a caller gives is what UserApi
        // receives first.
        RetrofitApi.getServiceApi(UserApi.class)
                .loginByQQ(openId, token)
                .compose(RxHelper.<LoginBean>handleResult(LoginBean.class))
                .subscribe(observer);
    }

    @Override
    public void loginByWeChat(String openId, String token, RxObserver<LoginBean> observer) {
        // Same positional forwarding as loginByQQ: the first string reaches UserApi first,
        // whatever its name here.
        RetrofitApi.getServiceApi(UserApi.class)
                .loginByWeChat(openId, token)
                .compose(RxHelper.<LoginBean>handleResult(LoginBean.class))
                .subscribe(observer);
    }

    @Override
    public void bindPhone(String phone, String vc, String key, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .bindPhone(phone, vc, key)
                .compose(RxHelper.<EmptyBean>handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void getCheckCaptcha(String captcha, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getCheckCaptcha(captcha)
                .compose(RxHelper.<EmptyBean>handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void getPrivacyConfig(RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getPrivacyConfig()
                .compose(RxHelper.<String>handleResult(String.class))
                .subscribe(observer);
    }

    @Override
    public void getPubLetterShowInfo(RxObserver<LetterShowBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getPubLetterShowInfo()
                .compose(RxHelper.<LetterShowBean>handleResult(LetterShowBean.class))
                .subscribe(observer);
    }

    @Override
    public void getPubLetterDetails(int letterId, RxObserver<LetterDetailsBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getPubLetterDetails(letterId)
                .compose(RxHelper.<LetterDetailsBean>handleResult(LetterDetailsBean.class))
                .subscribe(observer);
    }

    @Override
    public void getShareContent(RxObserver<ShareContentBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getShareContent()
                .compose(RxHelper.<ShareContentBean>handleResult(ShareContentBean.class))
                .subscribe(observer);
    }

    @Override
    public void getInviteInfo(RxObserver<InviteInfoBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getInviteInfo()
                .compose(RxHelper.<InviteInfoBean>handleResult(InviteInfoBean.class))
                .subscribe(observer);
    }

    @Override
    public void bindInvite(RxObserver<String> observer) {
        // Wraps the device model and the OS release string in a DeviceBean and serializes it with
        // Gson. The JSON keys follow however Gson maps DeviceBean's fields.
        DeviceBean device = new DeviceBean(Build.MODEL, String.valueOf(Build.VERSION.RELEASE));
        Gson gson = new Gson();
        String json = gson.toJson(device);
        // The device data travels as a raw JSON body with an explicit UTF-8 charset rather than as
        // form fields, which is why bindInvite takes a RequestBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitApi.getServiceApi(UserApi.class)
                .bindInvite(body)
                .compose(RxHelper.<String>handleResult(String.class))
                .subscribe(observer);
    }

    @Override
    public void bindInviteByCode(String code, RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .bindInviteByCode(code)
                .compose(RxHelper.<String>handleResult(String.class))
                .subscribe(observer);
    }

    @Override
    public void getFreeAdTime(RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .getFreeAdTime()
                .compose(RxHelper.<String>handleResult(String.class))
                .subscribe(observer);
    }

    /**
     * Not part of IUserRepository, so it can only be called through a reference typed as this
     * class. It yields a NewLoginBean from a different bean package than the LoginBean of the
     * other login methods.
     */
    public void loginOneKey(String token, RxObserver<NewLoginBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class)
                .loginOneKey(token)
                .compose(RxHelper.<NewLoginBean>handleResult(NewLoginBean.class))
                .subscribe(observer);
    }

}
