/*
 * Shows or hides the soft keyboard through the InputMethodManager of the view's context.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The input method only attaches to a focused view, so focus must move before
            // showSoftInput.
            view.requestFocus();
            // SHOW_IMPLICIT is a request, so the system may still decline to show the keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hiddenKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token, so any view in the same window can close the keyboard; a
            // detached view has no token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
