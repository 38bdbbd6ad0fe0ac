/*
 * Shows an official-account screen whose copy button saves a bundled image to the photo album once
 * storage permission is granted. onClick checks whether the first entry in permissions is granted.
 * If it is not, onClick requests both entries with request code 0. Otherwise it saves right away.
 * onRequestPermissionsResult saves only when every returned result is granted, and shows a toast
 * on any denial.
 */
package com.evnevan.main.mine.account;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.FileUtils;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.TitleBar;

public class MineOfficialActivity extends AbstractActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;


    @Override
    protected int getContentViewId() {
        return R.layout.act_mine_official;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        int statusHeight = ImmersionUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
        // The top margin equals the status bar height, so the title bar clears the transparent
        // status bar.
        layoutParams.topMargin = statusHeight;
    }

    @OnClick(R.id.tv_copy)
    public void onClick(View view) {
        // Only permissions[0], the read permission, decides whether to request. When it is already
        // granted, the image is saved without checking the write entry.
        if(ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,permissions,0);
        } else {
            saveImg();
        }
    }

    /**
     * This field is set when the activity is constructed, so it already holds both entries before
     * any click, even though it appears after onClick in the source.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 0 matches the code passed to requestPermissions in onClick.
        if(requestCode == 0){
            for(int grantResult : grantResults){
                if(grantResult != PackageManager.PERMISSION_GRANTED){
                    ToastUtil.show("保存图片需要允许这个权限");
                    return;
                }
            }
            // 所有权限都已允许后只保存一次
            if(grantResults.length > 0){
                saveImg();
            }
        }
    }


    public void saveImg(){
        // A false result from saveToAlbum shows no message, so a failed save gives the user no
        // feedback.
        boolean result = FileUtils.saveToAlbum(this, R.mipmap.bit_official_count);
        if(result){
            ToastUtil.show("保存成功");
        }
    }
}
