/*
 * The presenter fetches invite info and binds an invite code; both view callbacks default to doing
 * nothing, so a view overrides only the results it shows.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.brisafen.support.mvp.BaseView;

/**
 * 分享页: 邀请信息和填写邀请码; 只显示布局的页面(NewShareActivity)不必处理结果
 */
public interface NewShareContract {

    interface View extends BaseView {
        default void showInviteInfo(InviteInfoBean inviteInfo) {
        }

        default void bindSuccess(String msg) {
        }
    }

    interface Presenter {
        void getInviteInfo();

        void bindByCode(String code);
    }
}
