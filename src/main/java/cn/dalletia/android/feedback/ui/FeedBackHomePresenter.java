/*
 * Drives the feedback screen: it posts the text report, then uploads any chosen images and binds
 * their keys to the report's id, and it also fetches the count of unchecked feedback. feedBack
 * sends the text first, and only when the server returns a feed id are the image paths copied into
 * mPaths and handed to the upload helper. The upload listener removes each path as it succeeds or
 * fails, and once mPaths is empty it calls bindFeedWithPic with the collected keys. That call ends
 * the flow with the success message or by hiding the loading view. onCreate builds the helper and
 * init must supply the activity, because the listener binds nothing while mActivity is null or
 * destroyed.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.base.mvp.AbstractBasePresenter;
import cn.dalletia.android.feedback.bean.EmptyBean;
import cn.dalletia.android.feedback.bean.FeedBackSucBean;
import cn.dalletia.android.feedback.http.Api;
import cn.dalletia.android.feedback.http.HttpCallBack;
import cn.dalletia.android.feedback.http.HttpHelper;
import cn.dalletia.android.feedback.oss.ImageUploadHelper;
import cn.dalletia.android.feedback.utils.LogUtils;
import cn.dalletia.android.feedback.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedBackHomePresenter extends AbstractBasePresenter<FeedBackHomeContract.View> implements FeedBackHomeContract.Presenter {

    /**
     * Object keys of uploaded images, each stored with a ".jpg" suffix and later sent as the
     * pictures of the current feed.
     */
    private List<String> mAliYunImgId = new ArrayList<>();

    /**
     * Paths still uploading; the listener removes one per callback and runs the bind step when
     * this reaches zero.
     */
    private List<String> mPaths = new ArrayList<>();

    /**
     * 图片上传辅助类
     */
    private ImageUploadHelper mImageUploadHelper;

    /**
     * Last object reported by the helper's onStart, handed back to the helper's onDestroy when the
     * presenter is destroyed.
     */
    private Object uploadObject;

    private Activity mActivity;

    /**
     * Id returned by the server for the last submitted report; the upload listener binds the
     * pictures to it.
     */
    private int mCurrentFeedId;

    /**
     * Text of the last submission, used to reject an identical resubmission; reset to empty when
     * the report request fails so the same text can be sent again.
     */
    private String feedContent = "";

    @Override
    public void onCreate(FeedBackHomeContract.View view) {
        super.onCreate(view);
        initImageUploadHelper(view);
    }

    @Override
    public void init(android.app.Activity activity) {
        mActivity = activity;
    }

    /**
     * 初始化图片上传类
     *
     * @param view 上下文
     */
    private void initImageUploadHelper(FeedBackHomeContract.View view) {
        // The helper is created once per presenter and asks for its temporary token right away, so
        // the token is already being fetched before any upload starts.
        if (null == mImageUploadHelper) {
            mImageUploadHelper = new ImageUploadHelper((Activity) view);
            //申请临时授权的token
            mImageUploadHelper.requestAliyunImageAuth();
            mImageUploadHelper.setUploadListener(new ImageUploadHelper.UploadListener() {
                @Override
                public void onStart(Object object) {
                    uploadObject = object;
                }

                @Override
                public void onSuccess(boolean aliyunUpload, String path, String objectKey) {
                    mAliYunImgId.add(objectKey + ".jpg");
                    mPaths.remove(path);
                    if (null != mActivity && !mActivity.isDestroyed()) {
                        // Successes and failures both count down mPaths: with three paths where
                        // two succeed and one fails, the third callback leaves size 0 and binds
                        // the two keys.
                        if (0 == mPaths.size()) {
                            bindFeedWithPic(mActivity, mCurrentFeedId, mAliYunImgId);
                        }
                    }
                }

                @Override
                public void onFailed(String path, String errorMsg) {
                    // 上传失败的操作
                    LogUtils.e("Upload", "ModifyUser onFailed......" + errorMsg);
                    mPaths.remove(path);
                    // A failed image is dropped and not retried, so the report is still bound with
                    // the keys that did upload; if every upload fails, bindFeedWithPic gets an
                    // empty list and only reports success.
                    if (null != mActivity && !mActivity.isDestroyed()) {
                        if (0 == mPaths.size()) {
                            bindFeedWithPic(mActivity, mCurrentFeedId, mAliYunImgId);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void uploadAliyunImg(List<String> paths) {
        // An empty list starts no upload, so no listener callback and no bind step follow.
        if (!paths.isEmpty()) {
            mImageUploadHelper.imageUpload(paths);
        }
    }

    @Override
    public void feedBack(final Activity activity, String feedContent, String mobile, final List<String> paths) {
        // Comparing with the last submitted text blocks the same content twice in a row, including
        // while the first request is still in flight.
        if (this.feedContent.equals(feedContent)) {
            //重复提交改问题
            mView.showMessage(activity.getString(R.string.toast_feed_repeat));
            return;
        }
        this.feedContent = feedContent;
        Map<String, Object> params = new HashMap<>(1);
        params.put("problemType", "1");
        params.put("description", feedContent);
        // A null mobile is left out of the body and not sent as a null value.
        if (mobile != null) {
            params.put("mobile", mobile);
        }
        final FeedBackSdk.FeedbackCustomParams feedbackCustomParams = FeedBackSdk.instance().getFeedbackCustomParams();
        if (feedbackCustomParams != null && feedbackCustomParams.getCustomParams() != null) {
            // Any exception while reading the custom map is printed, and the report is still sent
            // with the entries added so far.
            try {
                Set<Map.Entry<String, Object>> entries = feedbackCustomParams.getCustomParams().entrySet();
                // Custom entries are added only when key and value are non-null and the key is not
                // already set, so they can never replace problemType, description or mobile.
                for (Map.Entry<String, Object> entry : entries) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    //检查影响正常反馈的参数
                    if (!(key == null || value == null || params.containsKey(key))) {
                        params.put(key, value);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (mView != null && activity != null && !activity.isFinishing()) {
            mView.showLoadingView();
        }
        HttpHelper.getInstance().postBody(activity, false, Api.API_FEEDBACK_REPORT, params, new HttpCallBack<FeedBackSucBean>() {
            @Override
            public void onSuccess(FeedBackSucBean feedBackSucBean) {
                if (mView != null && activity != null && !activity.isFinishing()) {
                    // getData on this response holds the new feed id.
                    mCurrentFeedId = feedBackSucBean.getData();
                    // mPaths gets its own copy, so the listener can remove entries without
                    // changing the caller's list.
                    mPaths = new ArrayList<>(paths);
                    // Without images the report finishes here; keys already held in mAliYunImgId
                    // are first bound to this feed id.
                    if (paths.isEmpty()) {
                        if (!mAliYunImgId.isEmpty()) {
                            bindFeedWithPic(activity, mCurrentFeedId, mAliYunImgId);
                        }
                        mView.showMessage(activity.getString(R.string.toast_feed_suc));
                        mView.feedSuccess();
                    } else {
                        // With images, the loading view stays up until bindFeedWithPic completes
                        // after the last upload callback.
                        uploadAliyunImg(paths);
                    }

                }
            }

            @Override
            public void onFail(String error) {
                if (mView != null && activity != null && !activity.isFinishing()) {
                    mView.showMessage(error);
                    mView.dismissLoading();
                }
                FeedBackHomePresenter.this.feedContent = "";
            }
        });
    }

    @Override
    public void bindFeedWithPic(final Activity activity, int feedId, List<String> pic) {
        // With no picture keys no request is made; the text feedback is reported as submitted.
        if (pic == null || pic.isEmpty()) {
            if (mView != null && activity != null && !activity.isFinishing()) {
                mView.showMessage(activity.getString(R.string.toast_feed_suc));
                mView.feedSuccess();
                mView.dismissLoading();
            }
            return;
        }
        // The feed id goes under "id" and the picture keys under "pictures", as one value built by
        // StringUtil.arrayToSplitSting.
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", feedId);
        params.put("pictures", StringUtil.arrayToSplitSting(pic));
        HttpHelper.getInstance().postBody(activity, false, Api.API_FEEDBACK_BIND_PIC, params, new HttpCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                if (mView != null && activity != null && !activity.isFinishing()) {
                    mView.showMessage(activity.getString(R.string.toast_feed_suc));
                    mView.feedSuccess();
                    mView.dismissLoading();
                }

            }

            @Override
            public void onFail(String error) {
                // A bind failure only hides the loading view; no message is shown and feedSuccess
                // is not called.
                LogUtils.d("error" + error);
                if (mView != null && activity != null && !activity.isFinishing()) {
                    mView.dismissLoading();
                }
            }
        });
    }

    @Override
    public void getUnCheckFeedNum(final Activity activity) {
        // The request carries no parameters.
        Map<String, Object> params = new HashMap<>(1);
        HttpHelper.getInstance().get(activity, Api.GET_USER_FEED_UN_CHECK, params, new HttpCallBack<FeedBackSucBean>() {
            @Override
            public void onSuccess(FeedBackSucBean feedBackSucBean) {
                if (mView != null && activity != null && !activity.isFinishing()) {
                    // getData here is the unchecked count; it goes to the view and, when one is
                    // registered, to the SDK callback.
                    mView.unCheckFeedNum(feedBackSucBean.getData());
                    if (FeedBackSdk.instance().getCallback() != null) {
                        FeedBackSdk.instance().getCallback().onUnCheckFeedNum(feedBackSucBean.getData());
                    }
                }
            }

            @Override
            public void onFail(String error) {
                LogUtils.d(error);
            }
        });
    }


    @Override
    public void onDestroy() {
        // The helper is released with the object from its last onStart, then set to null so a
        // later onCreate builds a new one.
        if (null != mImageUploadHelper) {
            mImageUploadHelper.onDestroy(uploadObject);
            mImageUploadHelper = null;
        }
        super.onDestroy();
    }
}
