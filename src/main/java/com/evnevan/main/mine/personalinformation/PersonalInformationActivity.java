/*
 * Shows and edits the user's profile (avatar, nickname, gender, phone binding) and logs the user
 * out. initView wires the click handlers and dialogs, then initData asks the presenter to load the
 * profile, which comes back through showUserInfo. The presenter reports edits through the
 * modify*Success callbacks and jump2ModifyNickName and showBindPhoneView. Child screens for the
 * nickname and phone binding report back through AvoidResultManager callbacks that reload the
 * profile, and successful edits post UpdateUserInfoEvent for other screens.
 */
package com.evnevan.main.mine.personalinformation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.dalletia.android.feedback.widget.ToastUtil;

import com.evnevan.R;
import com.evnevan.main.mine.bindphone.BindPhoneActivity;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.editnickname.EditNickNameActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.UpdateUserInfoEvent;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.GenderSelectionDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.PermissionManager;
import com.brisafen.support.widget.imgpick.PicturePickDialog;

import org.greenrobot.eventbus.EventBus;

public class PersonalInformationActivity extends AbstractBaseActivity<PersonalInformationContract.View, PersonalInformationPresenter> implements PersonalInformationContract.View {

    private PicturePickDialog mPicturePickDialog;
    private GenderSelectionDialog mGenderSelectionDialog;
    private AvoidResultManager mAvoidResultManager;
    private PermissionManager mPermissionManager;
    private ImageView mIvAvatar;
    private TextView mTvBindPhoneState;
    private TextView mTvLogout;
    private TextView mTvNickname;
    private TextView mTvSex;

    /**
     * 绑定手机
     */
    @OnClick(R.id.rl_bind_phone)
    void onBindPhone() {
        // Reads the bind state Config stored at login; a bound account ignores the tap, and the
        // presenter checks again against the loaded profile.
        boolean isBind = Config.isBindMobile();
        if (isBind) {
            return;
        }
        mPresenter.bindPhone();
    }

    @Override
    protected PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_personal_information;
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    private void getUserInfo() {
        mPresenter.getUserInfo();
    }

    @Override
    protected void initView() {
        // Built before the dialogs and click handlers below that use them.
        mAvoidResultManager = new AvoidResultManager(this);
        mPermissionManager = new PermissionManager(this);
        initPicturePickDialog();
        initGenderSelectionDialog();
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvSex = findViewById(R.id.tv_sex);
        mTvBindPhoneState = findViewById(R.id.tv_phone);
        mTvLogout = findViewById(R.id.mTvLogout);

        // 修改用户头像
        findViewById(R.id.rl_avatar).setOnClickListener(v -> mPermissionManager
                .setIsShowSettingDialog(true)
                .setDialogTitle(getString(R.string.dialog_permission_pick_user_avatar_title))
                .setDialogMessage(getString(R.string.dialog_permission_pick_user_avatar_content))
                .setResultCallback(() -> {
                    mPicturePickDialog.show();
                })
                .requestPermission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"));

        // 修改昵称
        findViewById(R.id.rl_nickname).setOnClickListener(v -> mPresenter.clickModifyNickName());

        // 修改性别
        findViewById(R.id.rl_sex).setOnClickListener(v -> mGenderSelectionDialog.show());

        // 退出登录
        findViewById(R.id.mTvLogout).setOnClickListener(v -> {
            // Logout only resets UserManager and closes the screen; no presenter or network call
            // is made here.
            ToastUtil.toast("退出成功");
            UserManager.getInstance().resetUser();
            finish();
        });
    }

    private void initPicturePickDialog() {
        mPicturePickDialog = new PicturePickDialog(this);
        mPicturePickDialog.setOnGetPictureCallback(fileName -> {
            // An empty fileName means no picture came back, so a failure message is shown;
            // otherwise the file is compressed and uploaded by the presenter.
            if (TextUtils.isEmpty(fileName)) {
                showMessage(getString(R.string.toast_upload_img_failed));
                return;
            }
            mPresenter.compressAndUploadImage(fileName);
        });
    }

    private void initGenderSelectionDialog() {
        mGenderSelectionDialog = new GenderSelectionDialog(this);
        // The chosen sex string goes to the presenter as it is; the display changes only in
        // modifyGenderSuccess.
        mGenderSelectionDialog.setGenderSelectConfirmListener(sex -> mPresenter.modifyGender(sex));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the permission manager once the base class has run its own teardown.
        mPermissionManager.destroy();
    }

    /**
     * 展示用户信息
     */
    @Override
    public void showUserInfo(UserInfoBean bean) {
        // A sex of 0 is shown as 女 and any other value as 男; the dialog gets the same value as a
        // string, matching the "0" test in modifyGenderSuccess.
        mTvSex.setText(bean.getSex() == 0 ? "女" : "男");
        mGenderSelectionDialog.setCheck(String.valueOf(bean.getSex()));
        mTvNickname.setText(bean.getNickname());
        ImageLoader.loadWithPlaceHolder(this, bean.getAvatar(), R.mipmap.avatar_default, R.mipmap.avatar_default, mIvAvatar);

        // The phone row shows the account's username field.
        mTvBindPhoneState.setText(bean.getUsername());
    }

    /**
     * 修改性别成功  更新性别TextView文本和弹窗状态
     */
    @Override
    public void modifyGenderSuccess(String sex) {
        // Only the string "0" counts as 女; anything else, null included, is shown as 男.
        mTvSex.setText(TextUtils.equals(sex, "0") ? "女" : "男");
        mGenderSelectionDialog.setCheck(sex);
        // 通知更新用户信息
        EventBus.getDefault().post(new UpdateUserInfoEvent());
    }

    /**
     * 上传图片成功 更新头像
     */
    @Override
    public void modifyAvatarSuccess(String imgId) {
        //通知更新用户信息
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        // 更新用户头像
        ImageLoader.loadWithNoPlaceHolder(this, imgId, mIvAvatar);
    }

    /**
     * 跳转到 修改昵称界面
     */
    @Override
    public void jump2ModifyNickName(String nickName) {
        Intent intent = new Intent(this, EditNickNameActivity.class);
        intent.putExtra(EditNickNameActivity.EXTRA_KEY_NICKNAME, nickName);
        // Request code 787; only RESULT_OK reloads the profile and notifies other screens, so
        // backing out changes nothing.
        mAvoidResultManager.startForResult(intent, 787, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                getUserInfo();
                // 昵称更改成功 通知更新用户信息
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }
        });
    }

    @Override
    public void showBindPhoneView() {
        // Without a stored login type the bind screen is not opened; when present it is passed on
        // to BindPhoneActivity.
        String loginType = Config.getLoginType();
        if (TextUtils.isEmpty(loginType)) {
            return;
        }
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra(BindPhoneActivity.EXTRA_LOGIN_TYPE, loginType);
        // Request code 289; only RESULT_OK triggers a reload.
        mAvoidResultManager.startForResult(intent, 289, (requestCode, resultCode, data) -> {
            // 绑定成功后  刷新个人信息展示最新绑定结果
            if (resultCode == Activity.RESULT_OK) {
                getUserInfo();
            }
        });
    }
}
