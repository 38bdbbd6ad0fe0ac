/*
 * Screen for binding a phone number to the account: the user enters a number and a verification
 * code, and the activity passes them to BindPhonePresenter. Two text watchers record whether each
 * field is non-empty and set the confirm button's enabled state from both flags after every edit.
 * Both the send-code click and the confirm click check the phone format again before calling the
 * presenter. The login type comes from the launching intent and is passed unchanged to the bind
 * call. The presenter updates the send-code label through the countdown tick and finish callbacks,
 * and a successful bind sets RESULT_OK and closes the screen.
 */
package com.evnevan.main.mine.bindphone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;

public class BindPhoneActivity extends AbstractBaseActivity<BindPhoneContract.View, BindPhonePresenter>
        implements BindPhoneContract.View {


    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtGetCaptcha)
    EditText mEtCode;

    @BindView(R.id.mTvGetVerifyCode)
    TextView mTvGetVerifyCode;

    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;

    private String loginType;

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_phone;
    }


    @Override
    protected void initData() {
        // getStringExtra returns null when the activity was started without the extra, and that
        // null is then passed through to the bind request.
        loginType = getIntent().getStringExtra(EXTRA_LOGIN_TYPE);
    }

    @Override
    protected void initView() {
        initEditText();
    }

    private void initEditText() {
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // These flags are plain fields declared further down and start as false, so the
                // button stays disabled until both fields have received text.
                isInputPhoneNum = !TextUtils.isEmpty(s);
                enableLoginFunction();
            }
        });
        mEtCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isInputVerifyCode = !TextUtils.isEmpty(s);
                enableLoginFunction();
            }
        });
    }

    private boolean isLoginEnable() {
        return isInputVerifyCode && isInputPhoneNum;
    }

    private void enableLoginFunction() {
        // Recomputed on every text change in either field, so clearing one field disables the
        // button again.
        mTvConfirm.setEnabled(isLoginEnable());
    }

    /**
     * 绑定手机号
     * */
    @OnClick(R.id.mTvConfirm)
    void onBindPhone() {
        // Only the phone number is trimmed, so a code made only of spaces passes the emptiness
        // check below and is sent as typed.
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString();
        // Checks run in order, phone format first and then the code, and the first failure shows
        // its message and stops the bind.
        if (!StringUtil.isPhoneNum(phone)) {
            showMessage("手机号码格式有误");
            return;
        }else if (TextUtils.isEmpty(code)) {
            showMessage("验证码不能为空");
            return;
        }
        // Goes through the View's bindPhone, which only forwards to the presenter.
        bindPhone(phone,code,loginType);
    }


    /**
    * 获取验证码
    */
    @OnClick(R.id.mTvGetVerifyCode)
    void onGetVerifyCode() {
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.show(getString(R.string.phone_num_format_in_correct));
            return;
        }
        // The presenter starts the countdown before it sends the request, so the button is locked
        // even if sending fails.
        mPresenter.requestGetCaptcha(phoneNum);
    }

    @Override
    public void bindPhone(String mobile, String code, String loginType) {
        mPresenter.bindPhone(mobile,code,loginType);
    }

    @Override
    public void bindPhoneSuccess() {
        showMessage("手机号码绑定成功");
        // Only a caller that used startActivityForResult receives this result; start() below
        // launches with plain startActivity.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Written only by the text watchers in initEditText and read by isLoginEnable.
     */
    boolean isInputPhoneNum;
    boolean isInputVerifyCode;
    @Override
    public void onCaptchaCountDownFinished() {
        mTvGetVerifyCode.setText(R.string.get_verify_code);
        mTvGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onCaptchaCountDownTick(long secondUntilFinished) {
        mTvGetVerifyCode.setText(StringUtil.format(R.string.format_countdown_second, secondUntilFinished));
        // Stays disabled through every tick, so no new code can be requested until
        // onCaptchaCountDownFinished re-enables it.
        mTvGetVerifyCode.setEnabled(false);
    }

    public static final String EXTRA_LOGIN_TYPE = "extra_login_type";

    public static void start(Context context,String loginType) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(EXTRA_LOGIN_TYPE,loginType);
        context.startActivity(intent);
    }
}
