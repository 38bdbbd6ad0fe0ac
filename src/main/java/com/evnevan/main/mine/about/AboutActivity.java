/*
 * Shows the about screen: the app logo, the formatted app version, a hidden machine-info line, a
 * button that opens a group-join deep link, and a tappable line holding two agreement links. All
 * wiring happens in initView, and initData is left empty. Logo taps are counted in logoTapCount,
 * and the machine line is revealed on every sixth tap. joinQQGroup reports whether another app
 * accepted the link, and the join button shows a toast when it did not. initPrivacyDeclare builds
 * the two-link text that opens each agreement in WebViewActivity.
 */
package com.evnevan.main.mine.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.binaryfork.spanny.Spanny;
import com.belrivel.control.DIManager;
import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.base.WebViewActivity;
import com.dalletia.olduserandcompliance.util.PackageUtil;
import com.brisafen.support.utils.AppUtils;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;

public class AboutActivity extends AbstractActivity {
    /**
     * Counts logo taps since the last reveal. Only the logo listener changes it, and it goes back
     * to 0 after each reveal.
     */
    private int logoTapCount = 0;
    @BindView(R.id.iv_logo)
    ImageView     ivLogo;
    @BindView(R.id.tv_name)
    TextView      tvName;
    @BindView(R.id.tv_version)
    TextView      tvVersion;
    @BindView(R.id.tv_machine)
    TextView mTvMachine;
    @BindView(R.id.tvPrivacyDeclare)
    TextView mTvPrivacyDeclare;

    @Override
    protected int getContentViewId() {
        return R.layout.act_about;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ivLogo.setImageResource(R.mipmap.candou_logo);
        tvVersion.setText(StringUtil.format(R.string.format_version,
                AppUtils.getAppVersionName()));

        DIManager.getInstance().bindView(this, tvVersion);

        initPrivacyDeclare();

        ivLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The sixth tap takes logoTapCount to 6, which is above 5, so the machine text shows
                // and counting restarts; a reveal needs six more taps.
                logoTapCount++;
                if (logoTapCount > 5) {
                    ToastUtil.show("v2.6.1补丁包");
                    mTvMachine.setVisibility(View.VISIBLE);
                    // The machine text is fetched again on every reveal rather than kept from an
                    // earlier one.
                    mTvMachine.setText(MachineManager.instance().getMachine(AboutActivity.this));
                    logoTapCount = 0;
                }
            }
        });
        findViewById(R.id.tv_start_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means startActivity found no app for the link, so the user gets
                // the install hint instead.
                boolean toQQGroup = joinQQGroup("YOUR_QQ_GROUP_KEY");
                if(!toQQGroup){
                    ToastUtil.show("未安装手机QQ或安装的版本不支持,请前往QQ官网下载");
                }
            }
        });
    }

    /**
     * 发起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // The intent carries only a data URI and no action, so it is resolved by URI scheme alone.
        // startActivity throws ActivityNotFoundException when no installed app handles the
        // mqqopensdkapi scheme, and the catch below turns that into false.
        Intent intent = new Intent();
        // The key is appended as-is after the already-encoded parameters, so it becomes the last
        // value of the inner URL without any escaping.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
    /**
     * 初始化隐私协议声明
     */
    private void initPrivacyDeclare() {
        // This one color is used for the foreground spans, the clickable spans' draw state and the
        // view's link color, so both links look the same.
        int highLightColor = Color.parseColor("#FF4A90E2");

        // Both spans draw the same way; each opens its own agreement page.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                WebViewActivity.start(AboutActivity.this, PackageUtil.getPrivacyProcolURL(AboutActivity.this), "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The override runs after super, so it replaces the link color and underline that
                // super applied.
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableUserSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(AboutActivity.this, PackageUtil.getUserProtocolURL(AboutActivity.this), "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };

        // Each append covers its label with both a color span and a clickable span. The user
        // agreement comes first, then the privacy agreement.
        Spanny text = new Spanny()
                .append("《用户协议》", new ForegroundColorSpan(highLightColor), clickableUserSpan)
                .append("《隐私协议》", new ForegroundColorSpan(highLightColor), clickableSpan);

        mTvPrivacyDeclare.setLinkTextColor(highLightColor);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick, so
        // the links would show but do nothing.
        mTvPrivacyDeclare.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击选中的背景色
        mTvPrivacyDeclare.setHighlightColor(Color.TRANSPARENT);
        mTvPrivacyDeclare.setText(text);
    }
}
