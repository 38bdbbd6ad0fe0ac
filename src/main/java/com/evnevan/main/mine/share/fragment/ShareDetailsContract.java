/*
 * The presenter fetches share content; the view's showShareContent defaults to doing nothing, so
 * views that ignore the result need not override it.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.brisafen.support.mvp.BaseView;

/**
 * 分享详情: 分享链接和二维码; 只显示布局的页面(ShareDetailsActivity)不必处理结果
 */
public interface ShareDetailsContract {

    interface View extends BaseView {
        default void showShareContent(ShareContentBean shareBean) {
        }
    }

    interface Presenter {
        void getShareContent();
    }
}
