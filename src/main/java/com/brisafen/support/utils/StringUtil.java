/*
 * String helpers: formatting string resources, checking phone numbers, formatting word counts and
 * two-decimal amounts, and joining list items.
 */
package com.brisafen.support.utils;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.brisafen.base.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Exactly 11 digits starting with 1; spaces, a plus sign or a country code fail the match.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static String format(@StringRes int resId, Object... args) {
        // Formats through the application context, so the current app locale applies.
        return BaseApplication.getAppContext().getString(resId, args);
    }

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 字数: 一万以上以 "x.x万字" 显示, 否则 "x字"
     */
    public static String getNovelCount(long count) {
        if (count >= 10000) {
            // Divides by 10000 to one decimal with half-up rounding, e.g. 12345 gives 1.2万字, 15500
            // gives 1.6万字, and 10000 gives 1.0万字 since the scale is kept.
            return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toPlainString() + "万字";
        }
        return count + "字";
    }

    public static String getNovelCount(String count) {
        try {
            // Leading and trailing spaces are trimmed before parsing.
            return getNovelCount(Long.parseLong(count.trim()));
        } catch (Exception e) {
            // Text that is not a whole number, or null, is returned unchanged.
            return count;
        }
    }

    /**
     * 保留两位小数
     */
    public static String getTwoDecimalsValue(double value) {
        // String.valueOf keeps the decimal text, so 2.675 rounds to 2.68; new BigDecimal(double)
        // would carry the binary value 2.67499... and give 2.67. Results keep two places, e.g. 1.5
        // gives 1.50, and NaN throws NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getTwoDecimalsValue(String value) {
        try {
            // Bad input, NaN and null are all caught and the original string is returned.
            return getTwoDecimalsValue(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * 用 split 连接各项, 空项跳过
     */
    public static String jointIdSplitWithChar(List<String> list, char split) {
        // Example: a, empty, null, b with ',' gives a,b; a null list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // The separator goes before every item but the first kept one, so there is no
                // leading or trailing separator.
                if (sb.length() > 0) {
                    sb.append(split);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
