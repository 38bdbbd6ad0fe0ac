/*
 * Gives empty bodies to all three TextWatcher callbacks so that subclasses override only the ones
 * they use; being abstract, it is always subclassed.
 */
package com.brisafen.support.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需覆写用到的方法的 TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
