/*
 * Shows the share screen layout with a NewSharePresenter. It loads no data and sets up no views;
 * its only action is the back icon, which finishes the activity.
 */
package com.evnevan.main.mine.share;

import butterknife.OnClick;

import com.evnevan.R;
import com.evnevan.main.mine.share.fragment.NewShareContract;
import com.evnevan.main.mine.share.fragment.NewSharePresenter;
import com.brisafen.support.mvp.AbstractBaseActivity;

/**
 * description: 华丽分享界面
 */
public class NewShareActivity extends AbstractBaseActivity<NewShareContract.View, NewSharePresenter>
        implements NewShareContract.View {

    /**
     * Bound to the back icon's click by NewShareActivity_ViewBinding.
     */
    @OnClick(R.id.iv_back)
    void onFinish() {
        finish();
    }

    @Override
    protected NewSharePresenter createPresenter() {
        return new NewSharePresenter();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_share;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
