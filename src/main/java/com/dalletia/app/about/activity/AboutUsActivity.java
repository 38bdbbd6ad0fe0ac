/*
 * Shows an about screen whose layout, title, icon, app name and version text all come from
 * AboutUsSpec, filling each view only when the layout contains it. The underlined user agreement
 * and privacy links open AboutUsWebActivity with false and true respectively, and once the views
 * are set up the window's decor view is passed to AboutUsSpec's layout-created listener.
 */
package com.dalletia.app.about.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalletia.app.about.AboutUsSpec;
import com.dalletia.app.test.R;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from AboutUsSpec rather than a fixed resource, so any view lookup in
        // initView may return null and is checked before use.
        setContentView(AboutUsSpec.getAboutUsLayoutRes());
        initView();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        setText(R.id.tv_title, AboutUsSpec.getAboutUsTitle());
        ImageView ivIcon = findViewById(R.id.iv_icon);
        if (ivIcon != null) {
            ivIcon.setImageResource(AboutUsSpec.getAppIcon());
        }
        setText(R.id.tv_app_name, AboutUsSpec.getAppName());
        setText(R.id.tv_app_version_name, AboutUsSpec.getAppVersionDesc());
        TextView tvUserProtocol = findViewById(R.id.tv_user_protocol);
        if (tvUserProtocol != null) {
            // setFlags replaces the paint's whole flag set and drops anti-aliasing, which is why
            // the next line turns it back on.
            tvUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUserProtocol.getPaint().setAntiAlias(true);
            tvUserProtocol.setOnClickListener(view -> {
                AboutUsWebActivity.startActivity(AboutUsActivity.this, false);
            });
        }
        TextView tvPrivacy = findViewById(R.id.tv_privacy);
        if (tvPrivacy != null) {
            tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvPrivacy.getPaint().setAntiAlias(true);
            tvPrivacy.setOnClickListener(view -> {
                AboutUsWebActivity.startActivity(AboutUsActivity.this, true);
            });
        }

        //关于页面创建完成
        AboutUsSpec.notifyLayoutCreateListener(getWindow().getDecorView());
    }

    /**
     * Quietly skips ids that the configured layout does not contain.
     */
    private void setText(int viewId, String text) {
        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application; an Activity context starts it in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
