/*
 * Implements IUserRepository by sending each account operation to the matching UserApi call
 * obtained from RetrofitApi. Each call is composed with RxHelper.handleResult, which takes a
 * result class (or null) and in some calls a true flag, and is then subscribed with the caller's
 * observer, so results arrive asynchronously. A few methods prepare the request first. The captcha
 * request signs the phone number, avatar upload builds a multipart file part, invite-code exchange
 * wraps the code in a DTO, and bindInvite sends the device model and OS release as a JSON body.
 */
package com.evnevan.main.mine.data.remote;

import android.os.Build;

import com.google.gson.Gson;
import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.bean.DeviceBean;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto;
import com.evnevan.support.dtos.InviteCodeExchangeQuestDto;
import com.evnevan.support.net.UserApi;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserRepository implements IUserRepository {

    @Override
    public void requestGetCaptcha(String phoneNum, RxObserver<EmptyBean> observer) {

        // The signature is computed over a map holding only the mobile entry, then sent alongside
        // the same phone number.
        Map<String,String> map = new HashMap<>(2);
        map.put("mobile", phoneNum);
        String sign = SignUtil.sign(map);
        RetrofitApi.getServiceApi(UserApi.class).getVerifyCodeForLogin(phoneNum,sign).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void login(String phoneNum, String code, RxObserver<LoginBean> observer) {
        // Returns the login result through the observer; storing any token it carries is up to the
        // caller.
        RetrofitApi.getServiceApi(UserApi.class).login(phoneNum, code).compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void logout(RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).logout().compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void getUserInfo(RxObserver<UserInfoBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getUserInfo(1).compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void asyncShareData(RxObserver<Object> observer) {
        RetrofitApi.getServiceApi(UserApi.class).asyncShareData().compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void getAccountInfo(int type, RxObserver<AccountInfoBean> observer) {

        RetrofitApi.getServiceApi(UserApi.class).getAccountInfo(type).compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void checkIn(RxObserver<Integer> observer) {

    }

    @Override
    public void modifyGender(String sex, RxObserver<EmptyBean> observer) {
        // Integer.parseInt throws NumberFormatException for a non-numeric sex before any request
        // is built, whereas the tourist variant below sends the string unchanged.
        RetrofitApi.getServiceApi(UserApi.class).modifyGender(Integer.parseInt(sex)).compose(RxHelper.handleResult(EmptyBean.class,true)).subscribe(observer);
    }

    @Override
    public void modifyTouristGender(String sex, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).modifyTouristGender(sex).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void modifyNickName(String nickname, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).modifyNickname(nickname).compose(RxHelper.handleResult(EmptyBean.class,true)).subscribe(observer);
    }

    @Override
    public void uploadAvatar(String path, RxObserver<UserInfoBean> observer) {
        // RequestBody.create reads the file from this path when the body is written, so the path
        // must point to a readable file when the request runs.
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Removes characters in the range U+4E00 to U+9FA5 from the file name. For example,
        // "头像a.jpg" becomes "a.jpg", and a name made only of such characters keeps just ".jpg".
        String filterName = file.getName().replaceAll("[\\u4e00-\\u9fa5]", "");
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("avatarFile", filterName, body).build();
        // The multipart body is built only to obtain its single part, index 0, which is the
        // avatarFile form field sent on its own.
        MultipartBody.Part part = multipartBody.part(0);
        RetrofitApi.getServiceApi(UserApi.class).uploadAvatar(part).compose(RxHelper.handleResult(UserInfoBean.class,true)).subscribe(observer);
    }

    @Override
    public void deleteAccount(RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).deleteAccount().compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void loginByQQ(String accessToken, String openId, RxObserver<LoginBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).loginByQQ(accessToken, openId).compose(RxHelper.handleResult(LoginBean.class)).subscribe(observer);
    }

    @Override
    public void loginByWeChat(String accessToken, String openId, RxObserver<LoginBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).loginByWeChat(accessToken, openId).compose(RxHelper.handleResult(LoginBean.class)).subscribe(observer);
    }

    @Override
    public void bindPhone(String mobile, String code, String loginType, RxObserver<EmptyBean> observer) {
        // loginType is passed as received from the activity and may be null.
        RetrofitApi.getServiceApi(UserApi.class).bindPhone(mobile, code, loginType).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void getCheckCaptcha(String phoneNum,RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getCheckCaptcha(phoneNum).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void getPrivacyConfig(RxObserver<String> emptyBeanRxObserver) {
        RetrofitApi.getServiceApi(UserApi.class).getPrivacyConfig().compose(RxHelper.handleResult(String.class)).subscribe(emptyBeanRxObserver);
    }

    @Override
    public void getPubLetterShowInfo(RxObserver<LetterShowBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getPubLetterShowInfo().compose(RxHelper.handleResult(LetterShowBean.class)).subscribe(observer);
    }

    @Override
    public void getPubLetterDetails(int letterId, RxObserver<LetterDetailsBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getPubLetterDetails(letterId).compose(RxHelper.handleResult(LetterDetailsBean.class)).subscribe(observer);
    }

    @Override
    public void getShareContent(RxObserver<ShareContentBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getShareContent().compose(RxHelper.handleResult(ShareContentBean.class)).subscribe(observer);
    }

    @Override
    public void getInviteInfo(RxObserver<InviteInfoBean> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getInviteInfo().compose(RxHelper.handleResult(InviteInfoBean.class)).subscribe(observer);
    }

    @Override
    public void bindInviteByCode(String code, RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class).bindInviteByCode(code).compose(RxHelper.handleResult(String.class)).subscribe(observer);
    }

    @Override
    public void inviteCodeExchange(String code, RxObserver<String> observer) {
        // Unlike bindInviteByCode, which passes the code directly, this call wraps it in a request
        // DTO.
        InviteCodeExchangeQuestDto inviteCodeExchangeQuestDto = new InviteCodeExchangeQuestDto(code);
        RetrofitApi.getServiceApi(UserApi.class).inviteCodeExchange(inviteCodeExchangeQuestDto).compose(RxHelper.handleResult(String.class)).subscribe(observer);
    }

    @Override
    public void getFreeAdTime(RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getFreeAdTime().compose(RxHelper.handleResult(String.class)).subscribe(observer);
    }

    @Override
    public void getBookBox(int pageNum,int pageSize, RxObserver<BookBlindBoxResponseDto> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getBookBox(pageNum,pageSize).compose(RxHelper.handleResult(BookBlindBoxResponseDto.class)).subscribe(observer);
    }

    @Override
    public void getHintText(String type,RxObserver<List<HintTextResponseDto>> observer) {
        // List results pass null as the result class, as getRechargeList also does.
        RetrofitApi.getServiceApi(UserApi.class).getHintText(type).compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void getShareHintText(String type,RxObserver<String> observer) {
        RetrofitApi.getServiceApi(UserApi.class).getShareHintText(type).compose(RxHelper.handleResult(String.class)).subscribe(observer);
    }

    @Override
    public void verifyShowDialog(RxObserver<Integer> observer) {
        RetrofitApi.getServiceApi(UserApi.class).verifyShowDialog().compose(RxHelper.handleResult(Integer.class)).subscribe(observer);
    }

    @Override
    public void rewardReport(RxObserver<Integer> observer) {
        RetrofitApi.getServiceApi(UserApi.class).rewardReport().compose(RxHelper.handleResult(Integer.class)).subscribe(observer);
    }

    @Override
    public void bindInvite(RxObserver<String> observer) {
        Gson gson=new Gson();
        // Build.VERSION.RELEASE is already a String, so String.valueOf returns it unchanged.
        DeviceBean deviceBean = new DeviceBean(Build.MODEL,String.valueOf(Build.VERSION.RELEASE));
        String dataJson = gson.toJson(deviceBean);
        // The device JSON is sent as the request body with a UTF-8 JSON media type.
        RetrofitApi.getServiceApi(UserApi.class).bindInvite(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),dataJson)).compose(RxHelper.handleResult(String.class)).subscribe(observer);
    }
}
