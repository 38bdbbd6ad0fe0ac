/*
 * Template dialog fragment whose onCreateView inflates the subclass layout, then runs initData and
 * initView on every call.
 */
package com.brisafen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment 基类: 先以 arguments 调用 initData, 再以布局调用 initView
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // A missing arguments Bundle becomes an empty one, so initData never gets null; it runs
        // first so values read there are ready for initView.
        initData(getArguments() != null ? getArguments() : new Bundle());
        initView(view);
        return view;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData(Bundle arguments);

    protected abstract void initView(View view);
}
