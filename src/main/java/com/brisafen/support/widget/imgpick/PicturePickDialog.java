/*
 * Offers album or camera in an AlertDialog and turns the choice into a local image path passed to
 * OnGetPictureCallback. pick builds the matching intent and starts it through AvoidResultManager,
 * which routes the outcome to onResult. A camera shot is written straight to a cache file, while
 * an album pick arrives as a URI and is copied into the same cache folder. Building, starting,
 * reading and copying each report failure as an empty path through deliver.
 */
package com.brisafen.support.widget.imgpick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.brisafen.base.R;
import com.brisafen.support.utils.AvoidResultManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册或相机取一张图片, 结果为本地文件路径 (相册图片先复制到缓存目录); 取图失败时回调空路径, 取消时不回调
 */
public class PicturePickDialog {

    private static final int REQUEST_ALBUM = 4001;
    private static final int REQUEST_CAMERA = 4002;

    public interface OnGetPictureCallback {
        void onGetPicture(String fileName);
    }

    private final Activity mActivity;
    private final AlertDialog mDialog;
    private OnGetPictureCallback mCallback;
    /**
     * Set when the camera is chosen and read back in onResult to find the photo.
     */
    private File mCameraFile;

    public PicturePickDialog(Activity activity) {
        mActivity = activity;
        String[] items = {activity.getString(R.string.support_pick_album), activity.getString(R.string.support_pick_camera)};
        // Item 0 is the album; any other item is the camera.
        mDialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> pick(which == 0))
                .setNegativeButton(R.string.support_cancel, null)
                .create();
    }

    public void setOnGetPictureCallback(OnGetPictureCallback callback) {
        mCallback = callback;
    }

    public void show() {
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private void pick(boolean album) {
        Intent intent;
        try {
            if (album) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                // Named from the current time in milliseconds plus .jpg, inside the picture folder
                // of the app cache.
                mCameraFile = new File(pictureDir(), System.currentTimeMillis() + ".jpg");
                // The authority is the package name plus .feedback.fileprovider and has to match a
                // FileProvider whose paths cover this folder; otherwise getUriForFile throws and
                // the catch below delivers an empty path.
                Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".feedback.fileprovider", mCameraFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            new AvoidResultManager(mActivity).startForResult(intent, album ? REQUEST_ALBUM : REQUEST_CAMERA, this::onResult);
        } catch (Exception e) {
            // Any exception while building or starting the intent is reported as an empty path.
            deliver("");
        }
    }

    private void onResult(int requestCode, int resultCode, Intent data) {
        // Cancel and failure result codes end here without any callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A zero-length file means the camera wrote nothing, and length() is also 0 when the
            // file does not exist; both report an empty path.
            deliver(mCameraFile.length() > 0 ? mCameraFile.getAbsolutePath() : "");
        } else {
            // The album returns a content URI in the intent data, which is copied into the cache
            // so the caller gets a file path.
            deliver(data == null || data.getData() == null ? "" : copyToCache(data.getData()));
        }
    }

    private void deliver(String fileName) {
        if (mCallback != null) {
            mCallback.onGetPicture(fileName);
        }
    }

    private File pictureDir() {
        File dir = new File(mActivity.getCacheDir(), "picture");
        dir.mkdirs();
        return dir;
    }

    private String copyToCache(Uri uri) {
        File file = new File(pictureDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; try-with-resources skips closing a null resource.
            if (in == null) {
                return "";
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Read or write errors return an empty path.
            return "";
        }
    }
}
