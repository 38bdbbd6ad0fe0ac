/*
 * Presenter behind the personal information screen: loads the profile, changes gender, compresses
 * and uploads a new avatar, and decides when to open the nickname and bind-phone screens.
 * getUserInfo caches the loaded profile in mUserInfo, which clickModifyNickName and bindPhone
 * need. compressAndUploadImage compresses the picked file and passes the resulting path to
 * uploadAvatar, which sends it through the repository and reports the new avatar to the view. An
 * ImageUploadHelper is also set up in onCreate, and onDestroy stops it and any pending
 * compression.
 */
package com.evnevan.main.mine.personalinformation;

import android.app.Activity;
import android.text.TextUtils;

import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.manager.UserManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.imagecompress.bean.Photo;
import com.brisafen.imagecompress.core.CompositeCompress;
import com.brisafen.imagecompress.core.CompressConfig;
import com.brisafen.imagecompress.core.IImageCompress;
import com.brisafen.imagecompress.core.ImageCompressManager;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.ImageUploadHelper;
import com.brisafen.support.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class PersonalInformationPresenter extends AbstractBasePresenter<PersonalInformationContract.View> implements PersonalInformationContract.Presenter {

    private IUserRepository mUserRepository;
    /**
     * Null until getUserInfo first succeeds; until then clickModifyNickName and bindPhone do
     * nothing.
     */
    private UserInfoBean mUserInfo; //用户信息

    private ImageUploadHelper mImageUploadHelper;
    /**
     * Handle received in the helper's onStart; onDestroy passes it back to the helper, and it is
     * still null if no upload ever started.
     */
    private Object uploadObject;
    /**
     * Collects the running compressions so onDestroy can stop them.
     */
    private CompositeCompress mCompositeCompress;

    public PersonalInformationPresenter() {
        mUserRepository = UserRepositoryFactory.newInstance();
        mCompositeCompress = new CompositeCompress();
    }

    @Override
    public void onCreate(PersonalInformationContract.View view) {
        super.onCreate(view);
        // Casts the view to Activity, so the view must be an Activity.
        initImageUploadHelper(view);
    }

    private void initImageUploadHelper(PersonalInformationContract.View view) {
        // Creates the helper only once per presenter, even if onCreate runs again.
        if (mImageUploadHelper == null) {
            mImageUploadHelper = new ImageUploadHelper((Activity) view);
            mImageUploadHelper.setUploadListener(new ImageUploadHelper.UploadListener() {
                @Override
                public void onStart(Object object) {
                    uploadObject = object;
                    LogUtils.e("Upload", "ModifyUser onStart......");
                    mView.showLoadingView();
                }

                @Override
                public void onSuccess(boolean isAliyunObjectName, ImageUploadHelper.Upload upload, String objectKey) {
                    LogUtils.e("Upload", "ModifyUser onSuccess......" + isAliyunObjectName + "......" + objectKey);
                    // The object key of the finished upload is sent on to uploadAvatar.
                    uploadAvatar(objectKey);
                    mView.dismissLoadingView();
                }

                @Override
                public void onFailed(ImageUploadHelper.Upload upload, String error) {
                    LogUtils.e("Upload", "ModifyUser onFailed......" + error);
                    mView.dismissLoadingView();
                    mView.showMessage("图片上传失败");
                }
            });
        }
    }

    /**
     * 压缩图片
     */
    @Override
    public void compressAndUploadImage(String imgPath) {
        // Compresses a single photo with a config built from the application context, not the
        // activity.
        ImageCompressManager.builder(Collections.singletonList(new Photo(imgPath)), new CompressConfig.Builder(BaseApplication.getAppContext()).create(), new IImageCompress.OnCompressResultCallback() {
            @Override
            public void onStart(IImageCompress iImageCompress) {
                mCompositeCompress.add(iImageCompress);
            }

            @Override
            public void onCompressSuccess(List<Photo> list) {
                //compressSuccess
                Photo photo = list.get(0);
                // Falls back to the original file when compression left no compressed path.
                String path = TextUtils.isEmpty(photo.getCompressPath()) ? photo.getSourcePath() : photo.getCompressPath();
                uploadAvatar(path);
            }

            @Override
            public void onCompressFailed(List<Photo> list, String msg) {
                //压缩失败
                mView.showMessage("图片上传失败");
            }
        }).compress();
    }

    @Override
    public void uploadAvatar(String path) {
        // The repository uploads the file at path and returns the updated user info, whose avatar
        // is passed to the view.
        mUserRepository.uploadAvatar(path, new RxObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean userInfoBean) {
                mView.modifyAvatarSuccess(userInfoBean.getAvatar());
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    /**
     * 更改性别
     */
    @Override
    public void modifyGender(String sex) {
        mUserRepository.modifyGender(sex, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // The view is updated before UserManager stores the new sex.
                mView.modifyGenderSuccess(sex);
                UserManager.getInstance().updateSex(sex);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo() {
        mUserRepository.getUserInfo(new RxObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean userInfoBean) {
                // The profile is shown first and then cached for clickModifyNickName and
                // bindPhone.
                mView.showUserInfo(userInfoBean);
                mUserInfo = userInfoBean;
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * 跳转到更改昵称界面
     */
    @Override
    public void clickModifyNickName() {
        if (mUserInfo != null) {
            mView.jump2ModifyNickName(mUserInfo.getNickname());
        }
    }

    @Override
    public void bindPhone() {
        // Opens the bind screen only when a profile is loaded and it reports no bound phone.
        if (mUserInfo != null && !mUserInfo.isBindPhone()) {
            mView.showBindPhoneView();
        }
    }

    @Override
    public void onDestroy() {
        if (mImageUploadHelper != null) {
            // Set to null after this, so a repeat onDestroy skips the helper.
            mImageUploadHelper.onDestroy(uploadObject);
            mImageUploadHelper = null;
        }
        // Stops compressions still running so their callbacks do not reach the view.
        mCompositeCompress.destroy();
        super.onDestroy();
    }
}
