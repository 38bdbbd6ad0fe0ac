/*
 * The presenter sends a new nickname and the view is told of success along with a nickname string.
 */
package com.evnevan.main.mine.editnickname;

import com.brisafen.support.mvp.BaseView;

/**
 * 修改昵称
 */
public interface EditNickNameContract {

    interface Presenter {
        void modifyNickName(String nickName);
    }

    interface View extends BaseView {
        void modifyNickNameSuccess(String nickName);
    }
}
