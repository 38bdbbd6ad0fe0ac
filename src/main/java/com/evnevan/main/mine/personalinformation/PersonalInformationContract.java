/*
 * The presenter compresses and uploads an avatar image, changes gender, loads user info and
 * handles the nickname and phone-binding actions; the view shows the UserInfoBean, confirms gender
 * and avatar changes, and opens the nickname editor or phone binding.
 */
package com.evnevan.main.mine.personalinformation;

import com.brisafen.support.mvp.BaseView;
import com.evnevan.main.mine.data.bean.UserInfoBean;

/**
 * 个人资料: 头像、昵称、性别、手机号
 */
public interface PersonalInformationContract {

    interface Presenter {
        void compressAndUploadImage(String imgPath);
        void uploadAvatar(String path);
        void modifyGender(String sex);
        void getUserInfo();
        void clickModifyNickName();
        void bindPhone();
    }

    interface View extends BaseView {
        void showUserInfo(UserInfoBean bean);
        void modifyGenderSuccess(String sex);
        void modifyAvatarSuccess(String imgId);
        void jump2ModifyNickName(String nickName);
        void showBindPhoneView();
    }
}
