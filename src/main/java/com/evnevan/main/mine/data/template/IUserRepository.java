/*
 * Declares the account operations of the user area: phone captcha and login, third-party logins,
 * logout and account deletion, profile edits, invite and share data, letters and assorted server
 * texts. Every method returns void and delivers its typed result to the RxObserver argument.
 * Implementations decide when, and on which thread, that observer is called, so callers must not
 * expect a result once the call returns.
 */
package com.evnevan.main.mine.data.template;

import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;

public interface IUserRepository {

    void requestGetCaptcha(String phone, RxObserver<EmptyBean> observer);

    /**
     * The shown implementation forwards the two strings by position, so callers must keep the
     * phone first and the code second.
     */
    void login(String phone, String verifyCode, RxObserver<LoginBean> observer);

    void logout(RxObserver<EmptyBean> observer);

    void getUserInfo(RxObserver<UserInfoBean> observer);

    void checkIn(RxObserver<Integer> observer);

    void asyncShareData(RxObserver<Object> observer);

    void getAccountInfo(int pageType, RxObserver<AccountInfoBean> observer);

    void modifyGender(String gender, RxObserver<EmptyBean> observer);

    /**
     * Takes gender as text, like modifyGender. The shown implementation sends this one unchanged,
     * whereas modifyGender parses it to an int first.
     */
    void modifyTouristGender(String gender, RxObserver<EmptyBean> observer);

    void modifyNickName(String nickName, RxObserver<EmptyBean> observer);

    void uploadAvatar(String filePath, RxObserver<UserInfoBean> observer);

    void deleteAccount(RxObserver<EmptyBean> observer);

    /**
     * Argument order matters: the implementation passes its first string first to UserApi even
     * though its own parameter names are in the other order.
     */
    void loginByQQ(String accessToken, String openId, RxObserver<LoginBean> observer);

    void loginByWeChat(String openId, String code, RxObserver<LoginBean> observer);

    void bindPhone(String phone, String vc, String key, RxObserver<EmptyBean> observer);

    void getCheckCaptcha(String captcha, RxObserver<EmptyBean> observer);

    void getPrivacyConfig(RxObserver<String> observer);

    void getPubLetterShowInfo(RxObserver<LetterShowBean> observer);

    void getPubLetterDetails(int topId, RxObserver<LetterDetailsBean> observer);

    void getShareContent(RxObserver<ShareContentBean> observer);

    void getInviteInfo(RxObserver<InviteInfoBean> observer);

    void bindInvite(RxObserver<String> observer);

    void bindInviteByCode(String code, RxObserver<String> observer);

    void getFreeAdTime(RxObserver<String> observer);

    void getBookBox(int pageNum, int pageSize, RxObserver<BookBlindBoxResponseDto> observer);

    void getHintText(String type, RxObserver<List<HintTextResponseDto>> observer);

    void getShareHintText(String type, RxObserver<String> observer);

    void verifyShowDialog(RxObserver<Integer> observer);

    void rewardReport(RxObserver<Integer> observer);

    void inviteCodeExchange(String code, RxObserver<String> observer);
}
