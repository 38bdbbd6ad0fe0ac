/*
 * Initialises XCSUPrivacySDK with a consent text and two protocol links served by the local
 * ProtocolServer, then drives the dialogs it shows on a FragmentActivity by clicking their views.
 * Every event the SDK reports is stored as its flag in flags, so each test asserts the exact
 * sequence reported. start opens the consent flow, and requestPermission shows an explanation
 * dialog when the permission is missing.
 */
package com.dalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.princy.WebViewActivity;
import com.dalletia.olduserandcompliance.widget.PermissionSubTipDialog;
import com.dalletia.olduserandcompliance.widget.PermissionTipDialog;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import robo.WeatherRunner;
import standin.protocol.ProtocolServer;

/** Consent, and the permission requests of the reader, through XCSUPrivacySDK as the apps call it. */
@RunWith(WeatherRunner.class)
public class XCSUPrivacySDKTest {
    /**
     * Kept as a constant because the link test compares the url extra of the started
     * WebViewActivity with it.
     */
    private static final String USER_URL = "http://127.0.0.1:" + ProtocolServer.PORT + "/html/user-agreement.html";

    private final List<Integer> flags = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        XCSUPrivacySDK.init(app, new XCSUPrivacyConfig.Builder()
                .privacyContent("请阅读《用户协议》和《隐私政策》")
                .userProtocolLink(USER_URL)
                .privacyProtocolLink("http://127.0.0.1:" + ProtocolServer.PORT + "/html/privacy-policy.html")
                .build());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Dialog start() {
        // The returned dialog is whatever ShadowDialog saw last, which is a new one only if start
        // showed a dialog.
        XCSUPrivacySDK.instance().start(activity, event -> flags.add(event.getFlag()));
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void firstLaunchAgreeSavesConsentAndFinishesThenTheNextLaunchSkipsTheDialog() {
        Dialog protocol = start();
        assertTrue(protocol instanceof ProtocolDialog);
        assertTrue(protocol.isShowing());
        // No consent is stored before the user answers the first dialog.
        assertFalse(XCSUPrivacySDK.isAgreePrivacy());

        click(protocol, R.id.dialog_privacy_agree);

        assertFalse(protocol.isShowing());
        // Agreeing closes the dialog and reports 1 then 5, and consent is stored.
        assertEquals(List.of(1, 5), flags);
        assertTrue(XCSUPrivacySDK.isAgreePrivacy());

        flags.clear();
        // With consent stored, start shows no new dialog, so the latest dialog is still the closed
        // protocol one; this launch reports 3 then 5.
        assertSame(protocol, start());
        assertEquals(List.of(3, 5), flags);
    }

    @Test
    public void disagreeShowsTheTipWhoseConfirmReturnsAndWhoseCancelFinishes() {
        Dialog protocol = start();
        click(protocol, R.id.dialog_privacy_disagree);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionTipDialog);
        // Disagreeing reports only 2 and shows the tip dialog.
        assertEquals(List.of(2), flags);

        click(tip, R.id.tv_confirm);
        assertFalse(tip.isShowing());
        // Confirming the tip closes it and returns to the protocol dialog, which is still showing,
        // with the activity left running.
        assertTrue(protocol.isShowing());
        assertFalse(activity.isFinishing());

        click(protocol, R.id.dialog_privacy_disagree);
        // A second disagree shows the same tip instance again, which is why the earlier reference
        // is still valid.
        assertTrue(tip.isShowing());
        click(tip, R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        // Cancelling the tip finishes the activity without storing consent.
        assertFalse(XCSUPrivacySDK.isAgreePrivacy());
    }

    @Test
    public void theProtocolLinkInTheDialogOpensTheConfiguredPage() {
        TextView text = start().findViewById(R.id.dialog_privacy_protocol);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The consent text holds two clickable links, one for each configured protocol page.
        assertEquals(2, links.length);

        // The first link belongs to the user agreement, so the page it starts should carry
        // USER_URL.
        links[0].onClick(text);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(USER_URL, page.getStringExtra("url"));
    }

    @Test
    public void aGrantedPermissionReportsFlag4() {
        // Granted beforehand, so requestPermission needs no explanation dialog.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        XCSUPrivacySDK.instance().requestPermission(activity, "存储权限", "保存图片时需要", event -> flags.add(event.getFlag()),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // An already held permission reports 4 then 5.
        assertEquals(List.of(4, 5), flags);
    }

    @Test
    public void aMissingPermissionIsExplainedFirstAndCancellingReportsFlag8() {
        XCSUPrivacySDK.instance().requestPermission(activity, "存储权限", "保存图片时需要", event -> flags.add(event.getFlag()),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionSubTipDialog);
        assertEquals("存储权限", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        // The explanation dialog shows the title and content passed to requestPermission.
        assertEquals("保存图片时需要", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());

        click(tip, R.id.tv_cancel);

        // Cancelling the explanation reports only 8; no 4 or 5 follows.
        assertEquals(List.of(8), flags);
    }
}
