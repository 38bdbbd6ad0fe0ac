/*
 * Shows a splash ad after a privacy step, then opens MainActivity. onCreate counts the launch,
 * adds the ad view to its container and starts the privacy SDK, whose callback with flag 5
 * initializes app services and calls loadAd. loadAd either requests the ad or jumps straight on
 * when ads are turned off, and a failed ad also jumps at once. After a click or close, the jump
 * waits until checkJump sees both readyJump and needJumpMain, the latter true only between
 * onResume and onPause.
 */
package cn.rentafen.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.rentafen.R;
import cn.rentafen.app.WeatherApplication;
import cn.rentafen.utils.InitUtils;
import cn.rentafen.utils.SharePreferencesUtils;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

public class SplashActivity extends AppCompatActivity implements ADMobGenSplashAdListener {

    private static final String TAG = "ADMobGen_Log";

    private ADMobGenSplashView adMobGenSplashView;
    private FrameLayout flContainer;

    private static final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};

    /**
     * True only while the activity is in the foreground, between onResume and onPause.
     */
    private boolean needJumpMain = false; //标记是否需要跳转到主页面

    /**
     * Set once the ad is clicked or closed, and never reset.
     */
    private boolean readyJump = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored count goes up by one on each creation; e.g. a stored 4 becomes 5.
        SharePreferencesUtils.putLauncherCount(this, SharePreferencesUtils.getLauncherCount(this) + 1);
        ADMobGenSDK.instance().fullScreen(this); //全屏状态
        setContentView(R.layout.activity_splash);
        flContainer = findViewById(R.id.flContainer);
        preLoadAd();
        XCSUPrivacySDK.instance().start(this, new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(@NonNull PrivacyEvent event) {
                // Only this flag value triggers initialization and the ad; other events are
                // ignored.
                if (event.getFlag() == 5) {
                    InitUtils.getInstance().init();
                    loadAd();
                }
            }
        });
    }

    private void preLoadAd() {
        adMobGenSplashView = new ADMobGenSplashView(SplashActivity.this, -1.0);
        adMobGenSplashView.setListener(SplashActivity.this);
        flContainer.addView(adMobGenSplashView);
    }

    private void loadAd() {
        if (WeatherApplication.isLoadAd()) {
            //本地是否开启了广告,没有则不加载广告,直接跳转到MainActivity
            adMobGenSplashView.loadAd();
        } else {
           // With ads turned off the splash goes straight to MainActivity.
           jumpMain();
        }
    }

    /**
     * Both flags must hold; e.g. a close while the screen is paused does nothing until onResume
     * calls this again.
     */
    private void checkJump() {
        //当广告已经点击或关闭，并且页面处于前台，则继续跳转Activity
        if (needJumpMain && readyJump) {
            jumpMain();
        }
    }

    private void jumpMain() {
        // Clearing the flag keeps a later checkJump from starting MainActivity a second time.
        needJumpMain = false;
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen, for example after a clicked ad, lets a pending jump run here.
        needJumpMain = true;
        checkJump();

    }

    @Override
    protected void onPause() {
        super.onPause();
        needJumpMain = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adMobGenSplashView != null) {
            adMobGenSplashView.destroy();
        }

    }

    @Override
    public void onADFailed(String error) {
        Log.e(TAG, "onADFailed: " + error);
        jumpMain();
    }

    @Override
    public void onADReceiv() {
        Log.e(TAG, "onADReceiv: ");
    }

    @Override
    public void onADClick() {
        Log.e(TAG, "onADClick: ");
        // A click does not jump at once; the jump runs when the user returns and onResume calls
        // checkJump.
        readyJump = true;
    }

    @Override
    public void onAdClose() {
        Log.e(TAG, "onAdClose: ");
        readyJump = true;
        checkJump();
    }

    @Override
    public void onADExposure() {
        Log.e(TAG, "onADExposure: ");
        // The compliance label is made visible only once the ad has actually been shown.
        showAdCompliance();

    }

    private void showAdCompliance() {
        View complianceView = findViewById(R.id.tv_ad_compliance);
        if (complianceView != null) {
            complianceView.setVisibility(View.VISIBLE);
        }
    }


    //屏蔽手机退出按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so these keys do not leave the splash while it
        // waits.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
