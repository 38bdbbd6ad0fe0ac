/*
 * Shows the share details layout with a ShareDetailPresenter. initData and initView are empty, so
 * the screen does nothing beyond what the layout and base activity provide.
 */
package com.evnevan.main.mine.share;

import com.evnevan.R;
import com.evnevan.main.mine.share.fragment.ShareDetailPresenter;
import com.evnevan.main.mine.share.fragment.ShareDetailsContract;
import com.brisafen.support.mvp.AbstractBaseActivity;

/**
 * description: 分享详情界面
 */
public class ShareDetailsActivity extends AbstractBaseActivity<ShareDetailsContract.View, ShareDetailPresenter>
        implements ShareDetailsContract.View {

    @Override
    protected int getContentViewId() {
        return R.layout.act_share_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }


    @Override
    protected ShareDetailPresenter createPresenter() {
        return new ShareDetailPresenter();
    }

    /**
     * Only delegates to the base class, with no extra cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
