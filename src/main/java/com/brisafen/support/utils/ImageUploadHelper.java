/*
 * Uploads local files to an Alibaba Cloud OSS bucket, each under a freshly generated random id,
 * and reports start, success and failure to an optional listener. All instances share one static
 * OSSClient. initOss builds it from a federation token, which requestAliyunImageAuth fetches only
 * after setUserManager has supplied a session source. While the client is missing, aliYunUpload
 * only starts that credential request and drops the upload. OSS results are re-posted through the
 * instance Handler; after onDestroy nulls it, no further results reach the listener.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.os.Handler;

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
import com.brisafen.base.BaseApplication;
import com.brisafen.base.R;
import com.brisafen.support.net.CustomOSSAuthCredentialsProvider;
import com.brisafen.support.net.ImageApi;
import com.brisafen.support.net.ImageAuthBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * description ：上传图片到阿里云
 */
public class ImageUploadHelper {
    /**
     * Supplies the session for the credential request; while it is null, requestAliyunImageAuth
     * returns immediately.
     */
    private static IUserManager mUserManager;
    private static final String BUCKET_NAME = "njliotu";
    /**
     * Shared by every instance; null until initOss runs and again after resetOss, and every upload
     * checks it first.
     */
    private static OSSClient oss;
    private static final String TAG = "Upload";
    private final WeakReference<Activity> activity;
    /**
     * Created on the constructing thread's looper, so listener callbacks run on that thread;
     * onDestroy sets it to null to stop delivery.
     */
    private Handler handler = new Handler();
    private RxManager mRxManager;


    private UploadListener uploadListener;

    public ImageUploadHelper(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.mRxManager = new RxManager();
    }

    public static void initOss(OSSFederationToken ossFederationToken) {
        // A client is built only when none exists, so a newer token is ignored until resetOss
        // clears the current client.
        if (null == oss) {
            String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
            OSSCredentialProvider credentialProvider = new CustomOSSAuthCredentialsProvider(ossFederationToken);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            oss = new OSSClient(BaseApplication.getAppContext(), endpoint, credentialProvider, conf);

        }
    }

    public static void setUserManager(IUserManager userManager) {
        ImageUploadHelper.mUserManager = userManager;
    }

    /**
     * Disposes the RxManager, then wraps the single object in a one-element list, or an empty list
     * when it is null, for the list overload.
     */
    public void onDestroy(Object object) {
        mRxManager.dispose();
        List<Object> list = new ArrayList<>();
        if (object != null) {
            list.add(object);
        }
        onDestroy(list);
    }

    /**
     * This overload does not dispose mRxManager. Clearing the handler first means OSS callbacks
     * still in flight find it null and skip posting.
     */
    public void onDestroy(List<Object> objects) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                Object object = objects.get(i);
                if (object != null) {
                    if (object instanceof Disposable) {
                        Disposable disposable = (Disposable) object;
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    } else if (object instanceof OSSAsyncTask) {
                        OSSAsyncTask task = (OSSAsyncTask) object;
                        // Only tasks still running are cancelled; finished or already-cancelled
                        // ones are left alone.
                        if ((!task.isCanceled()) && !task.isCompleted()) {
                            task.cancel();
                        }
                    }
                }
            }
            // The caller's list is emptied after its items are released.
            objects.clear();
        }
    }

    public static void requestAliyunImageAuth() {
        // No request is made without a user manager or when a client already exists.
        if (mUserManager == null || oss != null) {
            return;
        }
        // Both subscribe and observe use the io scheduler, so initOss runs on a background thread.
        RetrofitApi.getServiceApi(ImageApi.ImageService.class).getAliyunImageAuth(mUserManager.getSession())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RxObserver<ImageAuthBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void onSuccess(ImageAuthBean bean) {
                        // A non-200 status, like onError, leaves the client null, so the next
                        // upload starts a new credential request.
                        if (bean.getStatusCode() != 200) {
                            return;
                        }
                        OSSFederationToken ossFederationToken = new OSSFederationToken(
                                bean.getAccessKeyId(),
                                bean.getAccessKeySecret(),
                                bean.getSecurityToken(),
                                bean.getExpiration());
                        initOss(ossFederationToken);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    public <T> void imageUpload(List<Upload<T>> datas) {
        // Each item gets its own task and callbacks. While the client is missing, every item
        // starts its own credential request and none is uploaded.
        for (int i = 0; i < datas.size(); i++) {
            Upload<T> sampleUpload = datas.get(i);
            aliYunUpload(sampleUpload);
        }
    }

    /**
     * 上传文件
     */
    public void aliYunUpload(final Upload upload) {
        // The upload is not queued, so the caller has to retry it once credentials have arrived.
        if (oss == null) {
            requestAliyunImageAuth();
            return;
        }

        final String imageID = getImageId();
        // The object key comes from the object_key string resource filled with the id, and the
        // same id is later passed to onSuccess.
        final PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, StringUtil.format(R.string.object_key, imageID), upload.getPath());

        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.e(TAG, "UploadSuccess");
                // Reading the field into a local keeps a concurrent onDestroy from nulling it
                // between the check and the post.
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            onSampleSuccess(true, upload, imageID);
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // The client exception is checked first and maps to "上传失败", a service exception
                // maps to "服务异常", and neither also maps to "上传失败".
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                LogUtils.e(TAG, "本地异常如网络异常等......" + clientExcepion.getMessage());
                                onSampleFailed(upload, "上传失败");
                            } else if (serviceException != null) {
                                // 服务异常
                                LogUtils.e(TAG, "服务异常......" + serviceException.getMessage());
                                onSampleFailed(upload, "服务异常");
                            } else {
                                onSampleFailed(upload, "上传失败");
                            }
                        }
                    });
                }
            }
        });
        // The listener receives the running OSSAsyncTask, which the caller can later pass to
        // onDestroy to cancel it.
        onSampleStart(task, uploadListener);
    }


    private String getImageId() {
        // Produces 32 lowercase hex characters: a random UUID with its dashes removed.
        String imageID = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        LogUtils.e("UPLOAD", imageID);
        return imageID;
    }

    private void onSampleStart(Object object, UploadListener uploadListener) {
        if (uploadListener != null) {
            uploadListener.onStart(object);
        }
    }

    private void onSampleSuccess(boolean uploadFromAliyun, Upload upload, String imageId) {
        // Success is dropped once the activity has been collected or destroyed; failures get no
        // such check.
        if (activity.get() == null || activity.get().isDestroyed()) {
            return;
        }
        if (uploadListener != null) {
            uploadListener.onSuccess(uploadFromAliyun, upload, imageId);
        }

    }

    private void onSampleFailed(Upload upload, String msg) {
        if (uploadListener != null) {
            uploadListener.onFailed(upload, msg);
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Clearing the shared client makes the next upload request fresh credentials and lets initOss
     * build a new client.
     */
    public static void resetOss() {
        oss = null;
    }

    public interface UploadListener {
        void onStart(Object object);

        void onSuccess(boolean aliYunUpload, Upload upload, String imageId);

        void onFailed(Upload upload, String msg);
    }


    /**
     * Pairs a caller-defined target with the local file path; this class never sets imageId and
     * reports the id through the listener instead.
     */
    public static class Upload<T> {
        private T target;
        private String path;
        private String imageId;

        public Upload(T target, String path) {
            this.target = target;
            this.path = path;
        }

        public T getTarget() {
            return target;
        }

        public void setTarget(T target) {
            this.target = target;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }
    }
}
