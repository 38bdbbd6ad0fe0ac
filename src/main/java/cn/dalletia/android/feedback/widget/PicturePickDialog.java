/*
 * A choice in the list calls start, which builds an album-pick or camera-capture intent and
 * launches it from a fragment without UI, found or added under TAG. That fragment's
 * onActivityResult passes the result back to onResult, which turns it into one of the four
 * callback calls. cameraFile is set by start and read by onResult, so one launch must return
 * before the next one begins. The callback must be set before show; with none, errors and results
 * are silently dropped.
 */
package cn.dalletia.android.feedback.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.dalletia.android.feedback.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a picture from the album or the camera. The result comes back through a
 * headless fragment, so the host activity needs no onActivityResult. An album picture is copied to
 * the app's cache and handed on as a file path.
 */
public class PicturePickDialog {

    private static final String TAG = "feedback_picture_pick";
    /**
     * The two request codes tell onResult which source answered; any code other than the camera
     * code is handled as the album.
     */
    private static final int REQUEST_ALBUM = 3001;
    private static final int REQUEST_CAMERA = 3002;

    private final Activity activity;
    private final AlertDialog dialog;
    private OnGetPictureCallback callback;
    /**
     * The file the camera writes into. It is set on each camera launch and read when that capture
     * returns RESULT_OK.
     */
    private File cameraFile;

    public PicturePickDialog(Activity activity) {
        this.activity = activity;
        String[] items = {activity.getString(R.string.feed_pick_album), activity.getString(R.string.feed_pick_camera)};
        // Item 0 is the album and item 1 the camera, so which == 0 selects the album.
        dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> start(which == 0))
                .setNegativeButton(R.string.feed_pick_cancel, (d, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    public void setOnGetPictureCallback(OnGetPictureCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void start(boolean album) {
        Intent intent;
        try {
            if (album) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                cameraFile = new File(pictureDir(), System.currentTimeMillis() + ".jpg");
                // getUriForFile throws when no provider with this authority covers the cache
                // folder; the catch below reports that as onError.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".feedback.fileprovider", cameraFile);
                // The write grant lets the camera app write the picture through the content URI
                // into cameraFile.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            resultFragment().startActivityForResult(intent, album ? REQUEST_ALBUM : REQUEST_CAMERA);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    private File pictureDir() {
        File dir = new File(activity.getCacheDir(), "feedback");
        dir.mkdirs();
        return dir;
    }

    private ResultFragment resultFragment() {
        FragmentManager manager = activity.getFragmentManager();
        // The fragment is reused by tag, so repeated picks don't add more fragments.
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // The fragment must be attached before startActivityForResult is called on it, so the
            // add is run now and not left queued.
            manager.executePendingTransactions();
        }
        // This is set on every launch, so results reach the PicturePickDialog that launched last.
        fragment.dialog = this;
        return fragment;
    }

    /**
     * The checks run in order: no callback drops the result; a result other than OK means cancel;
     * the camera reports cameraFile; an album answer without a URI is an error; otherwise the
     * picked image is copied.
     */
    void onResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (requestCode == REQUEST_CAMERA) {
            callback.onResultCamera(cameraFile.getAbsolutePath());
        } else if (data == null || data.getData() == null) {
            callback.onError();
        } else {
            String path = copyToCache(data.getData());
            if (path == null) {
                callback.onError();
            } else {
                callback.onResult(path);
            }
        }
    }

    private String copyToCache(Uri uri) {
        // The copy is named by the current time in milliseconds, in the same cache folder that
        // camera files use.
        File file = new File(pictureDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for the URI; null is then returned, and onResult
            // reports it as onError.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public static class ResultFragment extends Fragment {
        PicturePickDialog dialog;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A fragment that the system restored after recreating the activity has no dialog set,
            // so its result is dropped here.
            if (dialog != null) {
                dialog.onResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * onResult receives the path of the cached album copy and onResultCamera the path of the
     * captured file.
     */
    public interface OnGetPictureCallback {
        void onResult(String filePath);

        void onResultCamera(String filePath);

        void onError();

        void onCancel();
    }
}
