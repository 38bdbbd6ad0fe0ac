/*
 * Gender choice screen. Each change in the radio group updates mSex, swaps the enter icon's colour
 * and sends the value through GenderSelectPresenter. The enter icon opens BookRecommendActivity
 * and finishes this screen. initView also sends the starting value once, before any selection, and
 * start launches the screen from any Context.
 */
package com.evnevan.main.mine.gender;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.evnevan.main.bookshelf.bookrecommend.BookRecommendActivity;
import com.brisafen.support.mvp.AbstractBaseActivity;

/**
 * 类名称 : GenderSelectActivity
 * 类的介绍 : 性别设置界面
 */

public class GenderSelectActivity extends AbstractBaseActivity<GenderSelectContract.View, GenderSelectPresenter>
    implements GenderSelectContract.View {

    @BindView(R.id.mRgGender)
    RadioGroup mRgGender;

    @BindView(R.id.tv_go_to_store)
    ImageView mIvGoToStore;

    @OnClick(R.id.tv_go_to_store)
    void onGoToStore(){
        startActivity(this, BookRecommendActivity.class);
        finish();
    }

    /**
     * 0 for female and 1 for the other choice; it starts at 0, which is the default that initView
     * sends.
     */
    private int mSex = 0;


    @Override
    protected int getContentViewId() {
        return R.layout.act_gender_select;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //默认为Female
        {
            mPresenter.updateGender(mSex);
        }
        mRgGender.setOnCheckedChangeListener((group, checkedId) -> {
            // Checking mRbFemale gives 0 and the orange icon; any other id gives 1 and the blue
            // icon.
            mSex = (checkedId == R.id.mRbFemale) ? 0 : 1;
            int res = (checkedId == R.id.mRbFemale ? R.mipmap.enter_orange : R.mipmap.enter_blue);
            mIvGoToStore.setImageResource(res);
            mPresenter.updateGender(mSex);
        });
    }

    @Override
    protected GenderSelectPresenter createPresenter() {
        return new GenderSelectPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GenderSelectActivity.class);
        context.startActivity(intent);
    }


}
