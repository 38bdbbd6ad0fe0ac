/*
 * Login screen offering phone number plus SMS code login, and third-party login through WeChat or
 * QQ. initView builds the third-party grid and the agreement text with two tappable links. It also
 * adds text watchers that enable the login button only while both input fields are non-empty.
 * Inputs are checked here before calls reach the presenter. The presenter reports back through the
 * countdown, success and bind-phone callbacks, and tracking events record the screen opening and
 * the main clicks.
 */
package com.evnevan.main.mine.login;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.mine.bindphone.BindPhoneActivity;
import com.evnevan.main.mine.data.bean.ThirdLoginBean;
import com.brisafen.base.WebViewActivity;
import com.dalletia.olduserandcompliance.util.PackageUtil;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 登入界面
 * 1、点击登入按钮-----QQ/微信
 * 2、手机验证码登入-------
 */
public class LoginActivity extends AbstractBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {

	@BindView(R.id.mEtPhone)
	EditText mEtPhone;
	@BindView(R.id.mEtVerifyCode)
	EditText mEtVerifyCode;
	@BindView(R.id.tv_privacy_declare)
	TextView mTvPrivacyDeclare;
	@BindView(R.id.mTvGetVerifyCode)
	TextView mTvGetCaptcha;
	@BindView(R.id.tv_login)
	TextView mTvLogin;
	@BindView(R.id.mTitleBar)
	TitleBar mTitleBar;
	@BindView(R.id.mRvThirdLogin)
	RecyclerView mRvThirdLogin;
	@BindView(R.id.tv_title_level_one)
	TextView mTvTitleLevelOne;

	/**
	 * Set by the text watchers and combined in isLoginEnable; the login button is enabled only
	 * while both are true.
	 */
	boolean isInputPhoneNum;
	boolean isInputVerifyCode;

	@Override
	protected LoginPresenter createPresenter() {
		return new LoginPresenter();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_login;
	}

	@Override
	protected void initData() {

	}

	@OnClick(R.id.ivClose)
	void onFinish() {
		finish();
		// The application context is used, so the tracking call does not depend on the activity
		// that is finishing.
		TrackHelper.track(getApplicationContext(), "event_login_back_click");
	}

	/**
	 * 获取手机验证码
	 */
	@OnClick(R.id.mTvGetVerifyCode)
	void onGetVerifyCode() {
		String phoneNum = mEtPhone.getText().toString().trim();
		// Invalid numbers never reach the presenter; a toast is shown instead of requesting a
		// code.
		if (!StringUtil.isPhoneNum(phoneNum)) {
			ToastUtil.show(getString(R.string.phone_num_format_in_correct));
			return;
		}
		mPresenter.requestGetCaptcha(phoneNum);
		TrackHelper.track(getApplicationContext(), "event_get_verification_click");
	}


	/***
	 * 手机验证码登入
	 */
	@OnClick(R.id.tv_login)
	void onLogin() {
		String phoneNum = mEtPhone.getText().toString().trim();
		// Checked again even though the button needs non-empty fields, because non-empty text can
		// still be a badly formatted number.
		if (!StringUtil.isPhoneNum(phoneNum)) {
			ToastUtil.show(getString(R.string.phone_num_format_in_correct));
			return;
		}

		String verifyCode = mEtVerifyCode.getText().toString().trim();
		// The check runs after trimming. Input of three spaces enables the button, but it trims to
		// "" and is rejected here.
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.show(getString(R.string.verify_code_can_not_be_empty));
			return;
		}
		mPresenter.login(phoneNum, verifyCode);
	}

	@Override
	protected void initView() {
		initRecyclerView();
		initPrivacyDeclare();
		initEditText();
		TrackHelper.track(getApplicationContext(), "event_open_login");
	}

	private void initEditText() {
		mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// s is the text after the change, so clearing the field clears the flag and
				// disables the button.
				isInputPhoneNum = !TextUtils.isEmpty(s);
				enableLoginFunction();
			}
		});
		mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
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
		//使能登入按钮
		mTvLogin.setEnabled(isLoginEnable());
	}

	/**
	 * 隐私声明
	 */
	private void initPrivacyDeclare() {
		// Opaque blue in ARGB form, shared by both links, their foreground spans and the link text
		// colour.
		int highLightColor = Color.parseColor("#FF4A90E2");

		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				WebViewActivity.start(LoginActivity.this, PackageUtil.getPrivacyProcolURL(LoginActivity.this), "");
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(highLightColor);
				// Underlining is turned off, so each link shows only as coloured text.
				ds.setUnderlineText(false);
			}
		};

		ClickableSpan clickableUserSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				WebViewActivity.start(LoginActivity.this, PackageUtil.getUserProtocolURL(LoginActivity.this), "");
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(highLightColor);
				ds.setUnderlineText(false);
			}
		};

		// The result reads 登录即同意《用户协议》和《隐私协议》. The first bracketed part opens the user protocol
		// page and the second opens the privacy page, each in a web view with an empty title.
		Spanny spanny = new Spanny()
				.append("登录即同意")
				.append("《用户协议》", new ForegroundColorSpan(highLightColor), clickableUserSpan)
				.append("和")
				.append("《隐私协议》", new ForegroundColorSpan(highLightColor), clickableSpan);
		mTvPrivacyDeclare.setLinkTextColor(highLightColor);
		// LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
		// highlight stops a coloured background appearing on a tap.
		mTvPrivacyDeclare.setMovementMethod(LinkMovementMethod.getInstance());
		mTvPrivacyDeclare.setHighlightColor(Color.TRANSPARENT);
		mTvPrivacyDeclare.setText(spanny);
	}

	private void initRecyclerView() {
		final List<ThirdLoginBean> thirdLoginBeans = getThirdLoginList();
		// The span count equals the list size, so all options sit in one row; the two entries give
		// two columns.
		mRvThirdLogin.setLayoutManager(new GridLayoutManager(this, thirdLoginBeans.size()));
		BaseQuickAdapter<ThirdLoginBean, BaseViewHolder> adapter = new BaseQuickAdapter<ThirdLoginBean, BaseViewHolder>(R.layout.adapter_thirdpart_login_type, thirdLoginBeans) {
			@Override
			protected void convert(BaseViewHolder helper, ThirdLoginBean item) {
				helper.setText(R.id.tv_name, item.getName());
				ImageView iv = helper.getView(R.id.iv_img);
				ImageLoader.load(mContext, item.getImgId(), iv);
			}
		};
		mRvThirdLogin.setAdapter(adapter);
		adapter.setOnItemClickListener((adapter1, view, position) -> {
			// position indexes the same list given to the adapter, so it picks out the tapped
			// bean.
			ThirdLoginBean thirdLoginBean = thirdLoginBeans.get(position);
			switch (thirdLoginBean.getType()) {
				case WECHAT:
					mPresenter.loginByWeChat();
					TrackHelper.track(getApplicationContext(), "event_weichat_login_click");
					break;
				case QQ:
					mPresenter.loginByQQ();
					TrackHelper.track(getApplicationContext(), "event_qq_login_click");
					break;
				default:
					break;
			}
		});

	}

	/**
	 * 写死的登入方式
	 */
	private List<ThirdLoginBean> getThirdLoginList() {
		// List order is display order, so WeChat appears first and QQ second.
		List<ThirdLoginBean> thirdLoginList = new ArrayList<>();
		thirdLoginList.add(new ThirdLoginBean(R.mipmap.signup_btn_wechat, "微信", ThirdLoginBean.Type.WECHAT));
		thirdLoginList.add(new ThirdLoginBean(R.mipmap.signup_btn_qq, "QQ", ThirdLoginBean.Type.QQ));
		return thirdLoginList;
	}


	@Override
	public void onCaptchaCountDownFinished() {
		// The countdown has ended, so the default label returns and another code can be requested.
		mTvGetCaptcha.setText(R.string.get_verify_code);
		mTvGetCaptcha.setEnabled(true);
	}

	@Override
	public void onCaptchaCountDownTick(long secondUntilFinished) {
		mTvGetCaptcha.setText(StringUtil.format(R.string.format_countdown_second, secondUntilFinished));
		// The button stays disabled while seconds remain, so no new code can be requested during
		// the countdown.
		mTvGetCaptcha.setEnabled(false);
	}

	@Override
	public void onLoginSuccess(boolean isNewUser) {
		showMessage(getString(R.string.login_success));
		// RESULT_OK tells a caller that started this screen for a result that login succeeded.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void showBindPhoneView(String loginType) {
		// An empty login type opens nothing.
		if (TextUtils.isEmpty(loginType)) {
			return;
		}
		BindPhoneActivity.start(this, loginType);
	}
}
