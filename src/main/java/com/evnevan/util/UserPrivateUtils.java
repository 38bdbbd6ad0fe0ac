/*
 * Builds a SpannableString from the text, puts a clickable span on the first occurrence of each
 * entry of the click array, and sets the result on the TextView. The chained setters only store
 * values, and nothing reaches the view until build() runs. The spans keep reading the Builder's
 * color, underline and listener fields when they are drawn or clicked, so those fields are not
 * fixed at build time.
 */
package com.evnevan.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 给 TextView 中的若干段文字加上颜色和点击事件(如协议、链接)
 */
public class UserPrivateUtils {

    /**
     * index is the entry's position in the array, not its offset in the text.
     */
    public interface OnClickableListener {
        /**
         * @param index     被点击文字在 clickTextArray 中的下标
         * @param clickText 被点击的文字
         */
        void onClick(int index, String clickText, View widget);
    }

    public static class Builder {
        private final TextView textView;
        private String text;
        /**
         * Defaults to empty, so build() without click texts just sets the plain text.
         */
        private String[] clickTextArray = new String[0];
        private int clickTextColor;
        private boolean underLine;
        private OnClickableListener listener;

        public Builder(TextView textView) {
            this.textView = textView;
            // Unless clickTextColor is called, the spans use the view's own text color and look
            // like the rest of the text.
            this.clickTextColor = textView.getCurrentTextColor();
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder clickTextArray(String[] clickTextArray) {
            this.clickTextArray = clickTextArray;
            return this;
        }

        public Builder clickTextColor(int clickTextColor) {
            this.clickTextColor = clickTextColor;
            return this;
        }

        public Builder underLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }

        public Builder onClickableListener(OnClickableListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 每段点击文字标记其在 text 中的第一次出现
         */
        public void build() {
            SpannableString spannable = new SpannableString(text == null ? "" : text);
            for (int i = 0; i < clickTextArray.length; i++) {
                String clickText = clickTextArray[i];
                // Only the first match is marked. A null or missing entry is skipped but keeps its
                // slot: with {"A", "B"} and no "A" in the text, a tap on "B" still reports index
                // 1.
                int start = clickText == null ? -1 : spannable.toString().indexOf(clickText);
                if (start < 0) {
                    continue;
                }
                // A final copy of the loop counter, so the anonymous span can capture it.
                final int index = i;
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onClick(index, clickText, widget);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overrides the paint for the span's range only.
                        ds.setColor(clickTextColor);
                        ds.setUnderlineText(underLine);
                    }
                }, start, start + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannable);
            // Without LinkMovementMethod the TextView does not route touches to ClickableSpans,
            // and clicks never fire.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
