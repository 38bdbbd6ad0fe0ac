/*
 * Feedback screen that does no data or view setup of its own. Tapping the QR code image or the
 * add-group text calls onJumpToQQ, which opens a QQ group card through IntentUtils with a fixed
 * group number.
 */
package com.evnevan.main.mine.feedback;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.IntentUtils;

/**
 * 类名称 : FeedBackActivity
 * 类的介绍 : 反馈建议
 */

public class FeedBackActivity extends AbstractActivity {

    @BindView(R.id.iv_qq_qrcode)
    ImageView ivQqQrcode;

    @OnClick({R.id.iv_qq_qrcode,R.id.tv_add_group})
    void onJumpToQQ(){
        IntentUtils.jumpToQQGroupCard(this,"123456789");//让用户自己加群
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }



}
