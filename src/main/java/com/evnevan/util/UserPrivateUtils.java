package com.evnevan.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 给一段文字里的若干片段加上点击事件(协议、链接)
 */
public class UserPrivateUtils {

    public interface OnClickableListener {
        /**
         * @param index     被点击的片段在 clickTextArray 中的位置
         * @param clickText 被点击的片段
         */
        void onClick(int index, String clickText, View widget);
    }

    public static class Builder {
        private final TextView textView;
        private String text;
        private String[] clickTextArray;
        private int clickTextColor = Color.BLUE;
        private boolean underLine;
        private OnClickableListener listener;

        public Builder(TextView textView) {
            this.textView = textView;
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

        public void build() {
            SpannableString spannable = new SpannableString(text);
            int from = 0;
            for (int i = 0; i < clickTextArray.length; i++) {
                final int index = i;
                final String clickText = clickTextArray[i];
                int start = text.indexOf(clickText, from);
                if (start < 0) {
                    continue;
                }
                from = start + clickText.length();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onClick(index, clickText, widget);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(clickTextColor);
                        ds.setUnderlineText(underLine);
                    }
                }, start, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setText(spannable);
        }
    }
}
