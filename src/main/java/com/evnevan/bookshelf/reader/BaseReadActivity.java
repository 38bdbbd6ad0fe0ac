/*
 * Base screen for the reader, tying AbstractBaseActivity to the ReadingContract view and presenter
 * types. onCreate registers a network-state receiver, and initView hides the navigation bar.
 * obtainIntentExtra copies the launch extras into protected fields that subclasses read.
 * requestBasePermission asks only for the permissions in PERMISSIONS that are not yet granted,
 * under request code 1, which is the only code onRequestPermissionsResult reacts to.
 */
package com.evnevan.bookshelf.reader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.reciver.NetStateChangeReceiver;
import com.brisafen.support.utils.ToastUtil;
import com.solvetec.reader.support.widget.dialog.BookListeningDialog;
import com.solvetec.reader.support.widget.dialog.DownloadSelectDialog;
import com.solvetec.reader.support.widget.dialog.PlaySettingDialog;
import com.solvetec.reader.support.widget.dialog.ReaderMenuDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReadActivity extends AbstractBaseActivity<ReadingContract.View, ReadingContract.Presenter> {

    public static final String IS_READER = "is_reader";

    public static final String IS_TRANSCODE = "is_transcode";

    /**
     * 进入阅读器时的阅读类型（听书或阅读）
     */
    public static final String CURRENT_READ_TYPE = "current_read_type";

    /**
     * 获取章节目录的来源
     */
    public static final String CATALOG_SOURCE = "catalog_list";
    /**
     * 缓存书籍相关的key
     */
    public static final String CACHE_ID = "cache_book_id";
    /**
     * 缓存章节id的key
     */
    public static final String CACHE_CHAPTER_ID = "cache_chapter_id";
    /** 缓存书籍名称的key */
    public static final String CACHE_BOOK_NAME = "cache_book_name";

    public static final String SP_KEY_STAY_READ_TEN_SECONDS = "SP_KEY_STAY_READ_TEN_SECONDS";
    /**
     * Each entry is checked in requestBasePermission, and only the ones not yet granted are
     * requested.
     */
    protected static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Intent extra keys, each read once in obtainIntentExtra into the matching field below.
     */
    public static final String EXTRA_KEY_BOOK_ID = "extra_key_book_id";
    public static final String EXTRA_KEY_CHAPTER_ID = "extra_key_chapter_id";
    public static final String EXTRA_KEY_BOOK_SOURCE_TYPE = "cache_book_source_type";
    public static final String EXTRA_KEY_BOOK_NAME = "extra_key_book_name";
    public static final String EXTRA_KEY_BOOK_IS_ADD = "extra_key_book_is_add";
    public static final String EXTRA_KEY_CATALOG = "extra_key_catalog";
    public static final String EXTRA_KEY_BOOK_PATH = "extra_key_book_path";
    public static final String EXTRA_KEY_IS_FROM_CATALOG = "extra_is_from_catalog";
    public static final String EXTRA_KEY_IS_FROM_SHELF = "extra_is_from_shelf";
    public static final String EXTRA_KEY_TRANSCODE_BOOK = "extra_key_transcode_book";
    /**进入阅读器时的书籍来源*/
    public static final String EXTRA_READER_OPEN_SOURCE_TYPE = "reader_open_source_type";

    /**
     * Filled by obtainIntentExtra; string fields stay null when their extra is missing, and
     * boolean fields default to false.
     */
    protected String mBookId;
    protected String mChapterId;
    protected String mSourceType;
    protected String mBooKName;
    protected boolean isAddShelf;
    protected boolean isFromCatalog;
    protected boolean isFromShelf;
    protected boolean isTransCodeBook;
    protected String  readerOpenType;

    /**
     * Not assigned in this class; a subclass creates and shows these dialogs.
     */
    protected PlaySettingDialog mPlaySettingDialog;
    protected BookListeningDialog mReaderPlayDialog;
    protected ReaderMenuDialog mReaderMenuDialog;
    protected DownloadSelectDialog mDownloadDialog;

    /**
     * Scratch list reused by requestBasePermission, cleared at the start of each call.
     */
    private List<String> permissionList = new ArrayList<>();

    protected void requestBasePermission() {
        permissionList.clear();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The list is rebuilt on each call from the permissions still not granted.
                permissionList.add(permission);
            }
        }
        // When everything is already granted, no request is made and onRequestPermissionsResult is
        // not called for code 1.
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity is set up before the receiver is
        // registered with this activity.
        NetStateChangeReceiver.registerReceiver(this);
    }

    @Override
    protected void initView() {
        hideBottomUIMenu();

    }

    @Override
    protected void obtainIntentExtra(Intent intent) {
        // The superclass reads its own extras first; the fields below only add to that.
        super.obtainIntentExtra(intent);
        mBookId = intent.getStringExtra(EXTRA_KEY_BOOK_ID);
        mChapterId = intent.getStringExtra(EXTRA_KEY_CHAPTER_ID);
        mSourceType = intent.getStringExtra(EXTRA_KEY_BOOK_SOURCE_TYPE);
        mBooKName = intent.getStringExtra(EXTRA_KEY_BOOK_NAME);
        isAddShelf = intent.getBooleanExtra(EXTRA_KEY_BOOK_IS_ADD, false);
        isFromCatalog = intent.getBooleanExtra(EXTRA_KEY_IS_FROM_CATALOG, false);
        isFromShelf = intent.getBooleanExtra(EXTRA_KEY_IS_FROM_SHELF, false);
        isTransCodeBook = intent.getBooleanExtra(EXTRA_KEY_TRANSCODE_BOOK, false);
        readerOpenType=intent.getStringExtra(EXTRA_READER_OPEN_SOURCE_TYPE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and the toast is shown without looking at grantResults,
        // so it appears whether or not the user granted anything.
        if (requestCode == 1) {
            ToastUtil.show("已加入书架");
        }
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The assignment replaces the whole flag set with these two flags, so any visibility flags
        // set earlier are dropped; immersive mode keeps the navigation bar hidden until the user
        // swipes it back.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Changing the attributes object does nothing until it is written back to the window.
        window.setAttributes(params);

    }
}
