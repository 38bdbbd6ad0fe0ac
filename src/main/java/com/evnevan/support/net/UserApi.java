/*
 * Retrofit interface for account, profile, messaging, invite and reward endpoints, each returning
 * an RxJava Observable of BaseResponse that is sent only on subscribe. Paths under account/ cover
 * the captcha, the login routes and the tourist gender, while user/ paths act on a signed-in user.
 * Form-encoded methods send their @Field values as form fields, @Body arguments go out as the
 * request body, and uploadAvatar posts a single multipart part.
 */
package com.evnevan.support.net;

import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto;
import com.evnevan.mine.data.bean.NewLoginBean;
import com.evnevan.support.dtos.InviteCodeExchangeQuestDto;
import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.entity.EmptyBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 用户接口: 登录、资料、消息、邀请和奖励; user/ 下的接口需要登录
 */
public interface UserApi {

    /**
     * Posts mobile and a caller-supplied sign; the EmptyBean payload means only the response
     * status matters.
     */
    @FormUrlEncoded
    @POST("account/captcha")
    Observable<BaseResponse<EmptyBean>> getVerifyCodeForLogin(@Field("mobile") String mobile, @Field("sign") String sign);

    /**
     * Login by phone and code; the field is named phone here, while the captcha call names it
     * mobile.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<BaseResponse<LoginBean>> login(@Field("phone") String phone, @Field("code") String code);

    @POST("user/logout")
    Observable<BaseResponse<EmptyBean>> logout();

    @GET("user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Query("type") int type);

    @POST("user/share/async")
    Observable<BaseResponse<Object>> asyncShareData();

    @GET("user/account")
    Observable<BaseResponse<AccountInfoBean>> getAccountInfo(@Query("type") int type);

    /**
     * The signed-in variant takes sex as an int, while the tourist variant under account/ takes it
     * as a String.
     */
    @FormUrlEncoded
    @POST("user/gender")
    Observable<BaseResponse<EmptyBean>> modifyGender(@Field("sex") int sex);

    @FormUrlEncoded
    @POST("account/gender")
    Observable<BaseResponse<EmptyBean>> modifyTouristGender(@Field("sex") String sex);

    @FormUrlEncoded
    @POST("user/nickname")
    Observable<BaseResponse<EmptyBean>> modifyNickname(@Field("nickname") String nickname);

    /**
     * The multipart body holds the single part built by the caller, and the reply is a
     * UserInfoBean.
     */
    @Multipart
    @POST("user/avatar")
    Observable<BaseResponse<UserInfoBean>> uploadAvatar(@Part MultipartBody.Part avatarFile);

    @POST("user/delete")
    Observable<BaseResponse<EmptyBean>> deleteAccount();

    /**
     * The QQ and WeChat logins use the same accessToken and openId fields, and both return
     * LoginBean.
     */
    @FormUrlEncoded
    @POST("account/login/qq")
    Observable<BaseResponse<LoginBean>> loginByQQ(@Field("accessToken") String accessToken, @Field("openId") String openId);

    @FormUrlEncoded
    @POST("account/login/wechat")
    Observable<BaseResponse<LoginBean>> loginByWeChat(@Field("accessToken") String accessToken, @Field("openId") String openId);

    /**
     * Binds mobile with code; loginType is passed through as a String.
     */
    @FormUrlEncoded
    @POST("user/bindPhone")
    Observable<BaseResponse<EmptyBean>> bindPhone(@Field("mobile") String mobile, @Field("code") String code, @Field("loginType") String loginType);

    @FormUrlEncoded
    @POST("account/captcha/check")
    Observable<BaseResponse<EmptyBean>> getCheckCaptcha(@Field("mobile") String mobile);

    @GET("account/privacy")
    Observable<BaseResponse<String>> getPrivacyConfig();

    @GET("letter/show")
    Observable<BaseResponse<LetterShowBean>> getPubLetterShowInfo();

    /**
     * Looks up one letter by its int letterId.
     */
    @GET("letter/detail")
    Observable<BaseResponse<LetterDetailsBean>> getPubLetterDetails(@Query("letterId") int letterId);

    @GET("share/content")
    Observable<BaseResponse<ShareContentBean>> getShareContent();

    @GET("invite/info")
    Observable<BaseResponse<InviteInfoBean>> getInviteInfo();

    @FormUrlEncoded
    @POST("invite/bind")
    Observable<BaseResponse<String>> bindInviteByCode(@Field("code") String code);

    /**
     * The DTO is serialized as the request body by the client's Retrofit converter, not sent as
     * form fields.
     */
    @POST("invite/exchange")
    Observable<BaseResponse<String>> inviteCodeExchange(@Body InviteCodeExchangeQuestDto quest);

    /**
     * Takes a caller-built RequestBody, which is sent unchanged with its own content type.
     */
    @POST("invite/device")
    Observable<BaseResponse<String>> bindInvite(@Body RequestBody device);

    @GET("reward/freeAdTime")
    Observable<BaseResponse<String>> getFreeAdTime();

    /**
     * Paged with pageNum, rather than the page name used by other endpoints.
     */
    @GET("book/box")
    Observable<BaseResponse<BookBlindBoxResponseDto>> getBookBox(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("hint/text")
    Observable<BaseResponse<List<HintTextResponseDto>>> getHintText(@Query("type") String type);

    @GET("hint/share")
    Observable<BaseResponse<String>> getShareHintText(@Query("type") String type);

    /**
     * verifyShowDialog and rewardReport both return an Integer payload, and neither sends any
     * parameters.
     */
    @GET("reward/dialog")
    Observable<BaseResponse<Integer>> verifyShowDialog();

    @POST("reward/report")
    Observable<BaseResponse<Integer>> rewardReport();

    /**
     * One-key login posts a single token and, unlike the other login calls, returns NewLoginBean.
     */
    @FormUrlEncoded
    @POST("account/login/onekey")
    Observable<BaseResponse<NewLoginBean>> loginOneKey(@Field("token") String token);
}
