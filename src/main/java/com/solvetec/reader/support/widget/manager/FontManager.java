/*
 * Resolves font files in an app storage directory and downloads missing ones, through one lazily
 * created shared instance. The constructor picks the storage directory and maps four font types to
 * remote file names. downloadFont returns the local file at once when it exists; otherwise it
 * fetches the file over Retrofit, writes it to disk on an IO thread and reports through
 * DownLoadCallback on the main thread. downloadDefaultFont uses that path to fill
 * mDefaultTypeface, which stays null until a download or local lookup succeeds.
 */
package com.solvetec.reader.support.widget.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.utils.FileUtils;
import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.ReaderApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 字体管理类
 */
public class FontManager {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a reference to
     * a half-built instance.
     */
    private volatile static FontManager sFontManager;
    private final String FONT_DIR;
    private Map<String, String> mFontPathMap;
    private Typeface mDefaultTypeface;

    private FontManager() {
        Context context = BaseApplication.getAppContext();
        // getExternalFilesDir returns null when shared storage is not available, so internal app
        // storage is used instead.
        File fontDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (fontDir == null) {
            fontDir = context.getFilesDir();
        }
        FONT_DIR = fontDir.getAbsolutePath();

        // Values are the remote paths passed to downloadFont. A type with no entry, such as the
        // system font, makes downloadFont return without any callback.
        mFontPathMap = new HashMap<>();
        mFontPathMap.put(Config.FontType.TYPE_FANGZHENGKAITI, "FZKTJW--GB1-0.ttf");
        mFontPathMap.put(Config.FontType.TYPE_YOUYUAN, "YouYuan.ttf");
        mFontPathMap.put(Config.FontType.TYPE_WEIRUAN_JIANLISHU, "CTLiShuSJ.ttf");
        mFontPathMap.put(Config.FontType.TYPE_SIYUANSONGTI, "SourceHanSerifCN-Bold.otf");
    }

    public static FontManager getInstance() {
        if (sFontManager == null) {
            synchronized (FontManager.class) {
                if (sFontManager == null) {
                    sFontManager = new FontManager();
                }
            }
        }
        return sFontManager;
    }

    /**
     * The system font always counts as present. A null or empty type counts as absent;
     * TextUtils.equals is null-safe, so that check comes second.
     */
    public boolean hasFontAtLocal(String fontType) {
        if (TextUtils.equals(fontType, Config.FontType.TYPE_SYSTEM)) {
            return true;
        }
        if (TextUtils.isEmpty(fontType)) {
            return false;
        }
        String path = FONT_DIR + File.separator + Config.getFontRelativePath(fontType);
        return new File(path).exists();
    }

    public void downloadDefaultFont() {
        downloadFont(Config.FontType.TYPE_SIYUANSONGTI, new DownLoadCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // createFromFile can throw for a file it cannot read. The exception is caught, so
                // mDefaultTypeface keeps its previous value, null at first.
                try {
                    mDefaultTypeface = Typeface.createFromFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Null until downloadDefaultFont has delivered a readable file.
     */
    public Typeface getDefaultTypeface() {
        return mDefaultTypeface;
    }

    /**
     * There are three outcomes. With no remote path, no callback is made. With a local file,
     * onSuccess runs at once on the caller's thread and onStart is never called. Otherwise the
     * asynchronous download runs.
     */
    public void downloadFont(final String fontType, final DownLoadCallback callback) {
        String remotePath = mFontPathMap.get(fontType);
        if (TextUtils.isEmpty(remotePath)) {
            return;
        }
        boolean hasFontAtLocal = hasFontAtLocal(fontType);
        if (hasFontAtLocal) {
            if (callback != null) {
                String path = FONT_DIR + File.separator + Config.getFontRelativePath(fontType);
                callback.onSuccess(new File(path));
            }
            return;
        }
        // The response body is turned into a byte stream and saved to disk on Schedulers.io().
        // Callbacks are delivered on the Android main thread, so they may touch views.
        RetrofitApi.getServiceApi(ReaderApi.class)
                .downloadFont(remotePath)
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .map(new Function<InputStream, File>() {
                    @Override
                    public File apply(InputStream inputStream) throws Exception {
                        // The stream is closed in the finally block even if saving throws. The
                        // exception then reaches onError instead of producing a file.
                        String path = FONT_DIR + File.separator + Config.mTypefaceMap.get(fontType);
                        try {
                            FileUtils.saveContentToFile(path, inputStream);
                        } finally {
                            FileUtils.closeQuietly(inputStream);
                        }
                        return new File(path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onNext(File file) {
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only builds the path under the font directory; nothing checks that the file exists.
     */
    public String getFontSavePath(String fontFileName) {
        return FONT_DIR + File.separator + fontFileName;
    }

    public interface DownLoadCallback {
        void onStart();

        void onSuccess(File file);

        void onFailed();
    }
}
