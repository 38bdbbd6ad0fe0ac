/*
 * Routes an incoming link to a screen and then closes itself. The link comes from the "url" extra,
 * or from the intent's data when no extra is set. Schemes inAppPage, cdxs and hyyd are resolved
 * through SchemeTable by the link's host, and the matching query parameters are copied into
 * extras. http and https links open in NormalWebViewActivity, and any other scheme simply
 * finishes.
 */
package com.evnevan.support.scheme;

import android.content.Intent;
import android.net.Uri;

import com.evnevan.MaJiaActivity;
import com.evnevan.support.manager.UserManager;
import com.evnevan.web.normal.NormalWebViewActivity;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.utils.LogUtils;

public class SchemeFilterActivity extends AbstractActivity {
    private static final String URL = "url";

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(URL);
        if (url == null) {
            // 通过清单的 intent-filter 交来的链接(如 AbstractBaseFragment.jumpTo)在 data 里
            url = getIntent().getDataString();
        }
        if (url == null) {
            finish();
            LogUtils.e("url null");
            return;
        }

        Uri uri = Uri.parse(url);
        LogUtils.d("当前跳转地址:" + url);
        if (uri == null) {
            return;
        }

        String scheme = uri.getScheme();
        // A switch on a null String throws NullPointerException, so a missing scheme is turned
        // into a value that falls through to the default branch.
        switch (scheme == null ? "" : scheme) {
            case "inAppPage":
            case "cdxs":
            case "hyyd":
                jumpToAppPage(uri);
                break;

            case "http":
            case "https":
                jumpToWebPage(url);
                break;

            default:
                finish();
                LogUtils.e("暂不支持协议");
                break;
        }
    }

    @Override
    protected void initView() {
    }

    private void jumpToWebPage(String url) {
        NormalWebViewActivity.startActivity(this, url);
        finish();
    }

    private void jumpToAppPage(Uri uri) {
        SchemeTable.Scheme scheme = SchemeTable.SCHEMES.get(uri.getHost());
        if (scheme == null) {
            LogUtils.e("当前app版本暂不支持");
            finish();
            return;
        }

        // If login is required and the user is not logged in, nothing is started and the method
        // returns here.
        if (scheme.isNeedLogin() && !UserManager.getInstance().isLogin()) {
            return;
        }

        // The "share" host skips its table class and the query copying, and opens MaJiaActivity on
        // page index 2 instead. This runs after the login check, so that check still applies.
        if ("share".equals(uri.getHost())) {
            MaJiaActivity.startActivityWithAction(this, MaJiaActivity.ACTION_CHANGE_PAGE, 2);
            finish();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, scheme.getClazz());
        if (uri.getQueryParameterNames() != null) {
            // Only query names declared in the scheme's params are copied. Each is renamed to the
            // Param's extra name and converted to its type, so bookId=10086 becomes a String extra
            // under BookDetailActivity.EXTRA_KEY_BOOK_ID. Integer.parseInt throws
            // NumberFormatException on a non-numeric value.
            for (String name : uri.getQueryParameterNames()) {
                if (scheme.getParams().containsKey(name)) {
                    String queryParam = uri.getQueryParameter(name);
                    Param scheme2Param = scheme.getParams().get(name);
                    if (queryParam == null || scheme2Param == null) {
                        continue;
                    }
                    if (scheme2Param.getType() == String.class) {
                        intent.putExtra(scheme2Param.getName(), queryParam);
                    } else if (scheme2Param.getType() == Integer.class) {
                        intent.putExtra(scheme2Param.getName(), Integer.parseInt(queryParam));
                    } else if (scheme2Param.getType() == Boolean.class) {
                        intent.putExtra(scheme2Param.getName(), Boolean.parseBoolean(queryParam));
                    }
                }
            }
        }

        // A request code of -1 means no result is wanted, so this activity finishes straight away.
        // Any other code starts the target for a result through AvoidResultManager, and this
        // activity is not finished.
        if (scheme.getRequestCode() == -1) {
            startActivity(intent);
            finish();
        } else {
            AvoidResultManager manager = new AvoidResultManager(this);
            manager.startForResult(intent, scheme.getRequestCode(), new AvoidResultManager.OnResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // 暂时用不到
                }
            });
        }
    }
}
