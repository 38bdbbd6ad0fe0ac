package cn.dalletia.android.feedback.utils;

import android.text.TextUtils;

import cn.dalletia.android.feedback.FeedBackSdk;

import java.util.List;

public class StringUtil {

    /**
     * The string resource formatted with the args, in the SDK's context.
     */
    public static String format(int resId, Object... args) {
        return FeedBackSdk.instance().getContext().getString(resId, args);
    }

    /**
     * The items joined by commas, e.g. [a.jpg, b.jpg] gives "a.jpg,b.jpg".
     */
    public static String arrayToSplitSting(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}
