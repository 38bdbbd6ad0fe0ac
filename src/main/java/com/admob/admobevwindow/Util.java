/*
 * filter keeps, in their original order, the beans whose id or name contains the search text.
 * getColorText colours the first match of a term red.
 */
package com.admob.admobevwindow;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表过滤与高亮
 */
public class Util {

    /**
     * Beans with null id and name are skipped. An empty search matches every bean that has a
     * non-null id or name, since any string contains "".
     */
    public static List<Movent.EventBean> filter(List<Movent.EventBean> list, String search) {
        List<Movent.EventBean> result = new ArrayList<>();
        for (Movent.EventBean bean : list) {
            if ((bean.getId() != null && bean.getId().contains(search))
                    || (bean.getName() != null && bean.getName().contains(search))) {
                result.add(bean);
            }
        }
        return result;
    }

    public static CharSequence getColorText(String text, String highlight) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is coloured: text "page_show" with "show" turns characters 5
        // to 9 red. A null or absent term leaves the text plain.
        int start = highlight == null ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), start, start + highlight.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
