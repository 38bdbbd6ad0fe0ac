/*
 * Uploads local image files to an OSS bucket, getting temporary credentials from the feedback
 * server when needed. aliYunUpload either starts an async put under a random object key, or, when
 * no shared client exists yet, queues the path and requests credentials once. The auth callback
 * builds the static client and replays the queue, or fails every queued path. Results are posted
 * through the instance Handler to the UploadListener. onDestroy removes posted work, drops the
 * Handler and cancels the tasks it is given, so late callbacks are skipped. The static client is
 * kept across instances until resetOss clears it.
 */
package cn.dalletia.android.feedback.oss;

import android.app.Activity;
import android.os.Handler;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.bean.AuthBean;
import cn.dalletia.android.feedback.http.Api;
import cn.dalletia.android.feedback.http.HttpCallBack;
import cn.dalletia.android.feedback.http.HttpHelper;
import cn.dalletia.android.feedback.utils.LogUtils;
import cn.dalletia.android.feedback.utils.StringUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImageUploadHelper {
    private static final String TAG = "ImageUploadHelper";
    /**
     * Shared by every helper; initOss only builds it while it is null, so a newer token is ignored
     * until resetOss clears it.
     */
    private static OSSClient oss;
    private static final String BUCKET_NAME = "mc-xcx";
    /**
     * Bound to the looper of the thread that constructs the helper, so listener callbacks are
     * posted back to that thread; onDestroy sets it to null.
     */
    private Handler handler = new Handler();

    private UploadListener uploadListener;
    private Activity activity;
    /**
     * Paths waiting for credentials; adding the first one triggers the single auth request.
     */
    private final List<String> pendingPaths = new ArrayList<>();

    public ImageUploadHelper(Activity activity) {
        this.activity = activity;
    }

    public static void initOss(OSSFederationToken token) {
        if (oss == null) {
            String endpoint = Api.OSS_ENDPOINT;
            OSSCredentialProvider credentialProvider = new CustomOSSAuthCredentialsProvider(token);
            ClientConfiguration conf = new ClientConfiguration();
            // Both timeouts are 15 * 1000 ms, which is 15 seconds.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            // At most 5 requests run at once, and a failed request is retried up to 2 times.
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            conf.setIpWithHeader(Api.OSS_HOST);
            oss = new OSSClient(FeedBackSdk.instance().getContext(), endpoint, credentialProvider, conf);
        }
    }

    /**
     * Clearing activity makes onSampleSuccess drop later results; the single object is wrapped in
     * a list so the list overload can cancel it.
     */
    public void onDestroy(Object object) {
        activity = null;
        List<Object> objectList = new ArrayList<>();
        if (object != null) {
            objectList.add(object);
        }
        onDestroy(objectList);
    }

    public void onDestroy(List<Object> objectList) {
        if (handler != null) {
            // A null token removes every pending runnable; the null field then makes the OSS
            // callbacks skip posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (objectList != null) {
            for (int i = 0; i < objectList.size(); i++) {
                Object object = objectList.get(i);
                // Only OSSAsyncTask elements are handled, and only those still running are
                // cancelled; other objects are ignored.
                if (object != null && object instanceof OSSAsyncTask) {
                    OSSAsyncTask asyncTask = (OSSAsyncTask) object;
                    if (!asyncTask.isCanceled() && !asyncTask.isCompleted()) {
                        asyncTask.cancel();
                    }
                }
            }
            // The caller's list is emptied here.
            objectList.clear();
        }
    }

    public void requestAliyunImageAuth() {
        Map<String, Object> map = new HashMap<>(1);
        HttpHelper.getInstance().get(activity, Api.API_OSS_AUTH, map,
                new HttpCallBack<AuthBean>() {
                    @Override
                    public void onSuccess(AuthBean bean) {
                        AuthBean.DataBean data = bean.getData();
                        // Missing data or any status other than 200 fails every queued path.
                        if (data == null || data.getStatusCode() != 200) {
                            uploadPending(false);
                            return;
                        }
                        OSSFederationToken ossFederationToken = new OSSFederationToken(data.getAccessKeyId()
                                , data.getAccessKeySecret(), data.getSecurityToken(), data.getExpiration());
                        // If a client already exists, initOss keeps it and this new token is
                        // unused.
                        initOss(ossFederationToken);
                        uploadPending(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.d(msg);
                        uploadPending(false);
                    }
                });
    }

    /**
     * Each path is uploaded on its own; a duplicate path is uploaded twice under different keys.
     */
    public <T> void imageUpload(List<String> data) {
        for (int i = 0; i < data.size(); i++) {
            String path = data.get(i);
            aliYunUpload(path);
        }
    }

    public void aliYunUpload(String path) {
        // No client yet: fetch credentials once and upload when they arrive
        if (oss == null) {
            pendingPaths.add(path);
            // A request is sent only when the queue goes from empty to one path; for example,
            // three calls before the response send one request and queue three paths.
            if (pendingPaths.size() == 1) {
                requestAliyunImageAuth();
            }
            return;
        }
        // The listener's objectKey argument receives this bare id, not the formatted key built on
        // the next line.
        String imageId = getImageId();
        String objectKey = StringUtil.format(R.string.path_key, imageId);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, path);
        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.e(TAG, "UploadSuccess");
                // The field is read once into a local, because onDestroy may set it to null
                // between the check and the post.
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            onSampleSuccess(true, path, imageId);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // A client exception takes precedence when both exceptions are
                            // present.
                            if (clientExcepion != null) {
                                LogUtils.e(TAG, "本地异常如网络异常等......" + clientExcepion.getMessage());
                                onSampleFailed(path, "上传失败");
                            } else if (serviceException != null) {
                                LogUtils.e(TAG, "服务异常......" + serviceException.getMessage());
                                onSampleFailed(path, "服务异常");
                            } else {
                                onSampleFailed(path, "上传失败");
                            }
                        }
                    });
                }
            }
        });
        // Lets the listener hold the task so it can later be handed to onDestroy for cancelling;
        // queued paths only reach this point when replayed.
        onSampleStart(task, uploadListener);
    }

    private void uploadPending(boolean ready) {
        // The queue is copied and cleared before the loop, so a listener that calls aliYunUpload
        // during a failure starts a fresh queue instead of changing the list being iterated.
        List<String> paths = new ArrayList<>(pendingPaths);
        pendingPaths.clear();
        for (String p : paths) {
            if (ready) {
                aliYunUpload(p);
            } else {
                onSampleFailed(p, "上传失败");
            }
        }
    }

    private String getImageId() {
        // A random UUID without dashes gives 32 lowercase hex characters; with the Google flag the
        // id becomes "gg-" plus those 32, 35 characters in all.
        String imageId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        if (FeedBackSdk.instance().getConfig().isGoogle()) {
            imageId = "gg-" + imageId;
        }
        LogUtils.e("UPLOAD", imageId);
        return imageId;
    }

    private void onSampleStart(Object task, UploadListener uploadListener) {
        if (uploadListener != null) {
            uploadListener.onStart(task);
        }
    }

    private void onSampleSuccess(boolean isAliYun, String path, String objectKey) {
        // Success is dropped once the activity is gone or onDestroy has run; failures are not
        // checked this way.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (uploadListener != null) {
            uploadListener.onSuccess(isAliYun, path, objectKey);
        }
    }

    private void onSampleFailed(String path, String message) {
        if (uploadListener != null) {
            uploadListener.onFailed(path, message);
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * The next aliYunUpload then queues its path and requests fresh credentials.
     */
    public static void resetOss() {
        oss = null;
    }

    public interface UploadListener {
        void onStart(Object task);

        void onSuccess(boolean isAliYun, String path, String objectKey);

        void onFailed(String path, String message);
    }
}
