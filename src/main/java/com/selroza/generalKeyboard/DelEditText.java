/*
 * An EditText that shows a delete icon at its right end: lifting a touch over the icon clears the
 * text and reports onDelClick to the Callback. Its owner pushes the whole current input through
 * onInputChange, which replaces the text, switches between plain and masked number input, picks a
 * text size and refocuses the field. setCallback must be called before the icon is tapped or
 * non-null input is pushed, because the callback is used without a null check.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selroza.dns.R;

public class DelEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Set through setCallback; onDelClick fires after the icon has cleared the text, and
     * onInputSizeChange reports the length of each non-null text passed to onInputChange.
     */
    interface Callback {
        void onDelClick();

        /**
         * new input length
         * @param length
         */
        void onInputSizeChange(int length);

    }

    private Drawable mDelIcon;
    private Callback mCallback;


    public DelEditText(Context context) {
        this(context, null);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Puts the icon in the right compound slot at its intrinsic size and asks for focus, so the
     * field is focused as soon as it is constructed.
     */
    private void init() {
        mDelIcon = ContextCompat.getDrawable(getContext(), R.drawable.edit_delete_icon);
        setCompoundDrawablesWithIntrinsicBounds(null, null, mDelIcon, null);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Drawable[] drawables = getCompoundDrawables();
                // Index 2 is the right-hand drawable, in the order left, top, right, bottom.
                Drawable deleteDrawable = drawables[2];
                if (deleteDrawable != null) {
                    // The hit zone is the icon's width, measured leftward from the inner edge of
                    // the right padding: with width 300, right padding 10 and a 40-pixel icon, x
                    // must lie strictly between 250 and 290.
                    if (event.getX() < this.getWidth() - getPaddingRight()
                            && event.getX() > this.getWidth() - getPaddingRight() - deleteDrawable.getBounds().width()) {
                        setText("");
                        setTextSize(20);
                        mCallback.onDelClick();
                    }
                }
                // Every ACTION_UP is then passed on to super, whether or not the icon was hit.
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The text passed in is the full input, not a change. Plain mode always uses 17; masked mode
     * uses 17 only for an empty string and 20 otherwise, null included.
     */
    protected void onInputChange(String strInput, boolean isPlainText) {
        if (strInput != null) {
            mCallback.onInputSizeChange(strInput.length());
        }
        if (isPlainText) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            setTypeface(Typeface.DEFAULT);
            setTextSize(17);
        } else {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            setTypeface(Typeface.DEFAULT);
            if (strInput != null && strInput.length() == 0) {
                setTextSize(17);
            } else {
                setTextSize(20);
            }
        }
        setText(strInput);
        // Puts the cursor after the last character, or at 0 when the input is null.
        setSelection(strInput != null ? strInput.length() : 0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    protected void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setDelTextSize(int textSize) {
        setTextSize(textSize);
    }

    public void setFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }
}
