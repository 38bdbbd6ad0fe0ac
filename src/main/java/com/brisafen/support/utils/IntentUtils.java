/*
 * Opens the QQ group card screen for a group number through an mqqapi deep link.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * description ：跳转
 */
public class IntentUtils {

    /**
     * @param qqGroupNumber QQ群号
     */
    public static void jumpToQQGroupCard(Activity context, String qqGroupNumber) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + qqGroupNumber + "&card_type=group&source=qrcode&jump_from=''&auth=''"));
        // If no installed app handles the link, startActivity throws and a toast is shown instead
        // of crashing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("失败，未安装手机QQ或请升级最新版本");
        }

    }
}
