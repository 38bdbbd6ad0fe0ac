/*
 * Screen that edits the user's nickname. initData pre-fills the field from the launching intent,
 * and initView focuses the field and wires the title bar action to check the trimmed text and pass
 * it to EditNickNamePresenter. modifyNickNameSuccess closes the screen with RESULT_OK once the
 * presenter reports success.
 */
package com.evnevan.main.mine.editnickname;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.widget.TitleBar;

/**
 * 类名称 : EditNickNameActivity
 * 类的介绍 : 修改昵称界面
 */

public class EditNickNameActivity extends AbstractBaseActivity<EditNickNameContract.View,EditNickNamePresenter>
    implements EditNickNameContract.View {

    /**
     * Intent extra key that initData reads for the current nickname; the caller must put the
     * nickname under this same key.
     */
    public static final String EXTRA_KEY_NICKNAME = "extra_key_nickname";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.mEtNickName)
    EditText mEtNickName;

    @BindView(R.id.mIvClear)
    ImageView mIvClear;

    /**
     * Empties the input field; the view binding attaches this to the clear icon through a
     * debounced click listener.
     */
    @OnClick(R.id.mIvClear)
    void onInputClear(){
        mEtNickName.setText("");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_edit_nickname;
    }

    @Override
    protected void initData() {
      String nickname=  getIntent().getStringExtra(EXTRA_KEY_NICKNAME);
      if(!TextUtils.isEmpty(nickname)){
          mEtNickName.setText(nickname);
          // The cursor is capped at offset 12. A 15-character nickname puts it at 12, and a
          // 5-character one puts it at the end, 5.
          if(nickname.length()>12){
              mEtNickName.setSelection(12);
          }else{
              mEtNickName.setSelection(nickname.length());
          }
      }
    }

    @Override
    protected void initView() {
        //输入框获取焦点
        mEtNickName.post(()->{
            mEtNickName.requestFocus();
        });

        //事件处理
        mTitleBar.setOnChildClickListener(()->{
            final String nickName=mEtNickName.getText().toString().trim();
            // Input made only of spaces trims to empty, so it shows the tip and never reaches the
            // presenter.
            if(TextUtils.isEmpty(nickName)){
                showMessage(getString(R.string.modify_nickname_tip));
                return;
            }
            mPresenter.modifyNickName(nickName);
        });

    }

    @Override
    protected EditNickNamePresenter createPresenter() {
        return new EditNickNamePresenter();
    }


    @Override
    public void modifyNickNameSuccess(String nickName) {
        setResult(RESULT_OK);//更新好
        finish();
    }
}
