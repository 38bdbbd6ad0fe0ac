/*
 * Formats the consent text shown to the user. makeText finds every occurrence of the
 * user-agreement and privacy-policy titles, read from resources, in a string. It colors each one
 * and makes it clickable, and the clicks go to a ClickCallBack. getIndex supplies the start
 * offsets. formatSpanned separately turns angle-bracket markers into colored HTML text.
 */
package com.dalletia.olduserandcompliance.util;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * Loaded from resources when the class loads, so the SDK application must be available before
     * first use.
     */
    public static String USER_PROTOCOL = XCSUPrivacySDK.instance().getApplication().getResources().getString(R.string.ad_compliance_tv_user);
    public static String PRIVACY_PROTOCOL = XCSUPrivacySDK.instance().getApplication().getResources().getString(R.string.ad_compliance_tv_pro);

    public static void makeText(final TextView textView, String content, final ClickCallBack clickCallBack) {
        final SpannableStringBuilder style = new SpannableStringBuilder(content);
        List<Integer> indexList = getIndex(content, USER_PROTOCOL);
        indexList.addAll(getIndex(content, PRIVACY_PROTOCOL));
        // The offsets from both searches are mixed in one list. Each offset is tested against the
        // user title first, then the privacy title, with bounds checks so substring never runs
        // past the end.
        for (final Integer index : indexList) {
            String tempUserString = index + USER_PROTOCOL.length() <= content.length() ? content.substring(index, index + USER_PROTOCOL.length()) : "";
            String tempPrivacyString = "";
            if (index + PRIVACY_PROTOCOL.length() <= content.length()) {
                tempPrivacyString = content.substring(index, index + PRIVACY_PROTOCOL.length());
            }
            if (USER_PROTOCOL.equals(tempUserString)) { //查到用户协议
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        clickCallBack.onUserProtocolClick();
                    }
                }, index, index + USER_PROTOCOL.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same fixed link color is used for both titles; the clickable span alone does
                // not recolor the text.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#14A0F7")), index, index + USER_PROTOCOL.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (PRIVACY_PROTOCOL.equals(tempPrivacyString)) { //查到隐私条款
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        clickCallBack.onPrivacyProtocolClick();
                    }
                }, index, index + PRIVACY_PROTOCOL.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//上面那个一样
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#14A0F7")), index, index + PRIVACY_PROTOCOL.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps would not reach
        // onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }

    //返回子串在字符串中每次出现的起始位置
    public static List<Integer> getIndex(String item, String sub) {
        List<Integer> indexes = new ArrayList<>();
        int index = 0;

        // Example: item "abXcdX", sub "X". The first pass cuts "abX", so index becomes 3 and 2 is
        // recorded. The second pass on "cdX" brings index to 6 and records 5, giving [2, 5].
        // Matches never overlap, because each pass drops everything through the end of the match.
        while (item.indexOf(sub) != -1) {
            String consumed = item.substring(0, item.indexOf(sub) + sub.length());
            index += consumed.length();
            indexes.add(index - sub.length());
            item = item.substring(item.indexOf(sub) + sub.length());
        }
        return indexes;
    }

    public static Spanned formatSpanned(String fullText, String color) {
        // Every "<" becomes an opening font tag in the given color and every ">" a closing tag, so
        // "read <terms>" renders "terms" colored. Newlines become <br /> because HTML parsing
        // drops raw line breaks.
        String styledText = fullText.replace("<", "<font color=\"" + color + "\">").
                replace(">", "</font>")
                .replace("\n", "<br />");
        return Html.fromHtml(styledText);
    }


    public interface ClickCallBack {
        void onUserProtocolClick();

        void onPrivacyProtocolClick();
    }

}
