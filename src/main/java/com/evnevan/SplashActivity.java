/*
 * Runs the splash screen: it requests the phone-state permission if it is not yet granted, then
 * opens MaJiaActivity and finishes. The jump happens at once when no request is needed, or after
 * request code 1 returns whether or not it was granted. Back and home presses are swallowed
 * meanwhile. When the share type is not yet initialised, the jump waits 500 ms.
 */
package com.evnevan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evnevan.support.control.AdController;
import com.brisafen.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AbstractActivity {

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any result for request 1 continues to the main screen, granted or denied.
		switch (requestCode) {
			case 1:
				jumpMain();
				break;
			default:
				break;
		}
	}

	protected int getContentViewId() {
		return R.layout.act_splash;
	}

	protected void initView() {

	}

    //添加权限请求
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
    };

	private List<String> permissionList = new ArrayList<>();
	private Bundle bundle = new Bundle();

	protected void initData() {
		// Collects only the permissions not yet granted, so an empty list means no dialog is
		// needed.
		for (String permission : PERMISSIONS) {
			int hasPermission = ContextCompat.checkSelfPermission(this, permission);
			 if (hasPermission != PackageManager.PERMISSION_GRANTED) {
				 permissionList.add(permission);
			 }
		}

		if (permissionList.isEmpty()) {
			jumpMain();
		} else {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home are consumed by returning true, while every other key gets the default
		// handling.
		if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	protected boolean isTransparentStatusBar() {
		return false;
	}

	protected boolean isSetHalfTransparentStatusBar() {
		return false;
	}

	private void jumpMain() {
        if (AdController.getInstance().isInitShareType()) {
            startActivity(SplashActivity.this, bundle, MaJiaActivity.class);
            finish();
        } else {
			// mRootLayout comes from the base class. The start and finish run after a 500 ms delay
			// on its message queue.
			mRootLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(SplashActivity.this, bundle, MaJiaActivity.class);
					finish();
				}
			}, 500);
        }
	}
}
