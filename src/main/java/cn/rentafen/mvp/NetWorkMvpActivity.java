/*
 * Abstract activity whose screen switches between a loading panel, an error panel and a data
 * panel. onCreate inflates a shared frame, places the subclass's data view in its content slot,
 * sets the frame as the content view, then binds the loading and error panels and the retry click.
 * Each show method makes exactly one panel visible and hides the other two. Subclasses supply the
 * data view and the retry action.
 */
package cn.rentafen.mvp;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.rentafen.R;
import cn.rentafen.mvp.base.BaseNetWorkView;

/**
 * 带加载中、错误、数据三种状态的页面
 */

public abstract class NetWorkMvpActivity extends MvpBaseActivity implements BaseNetWorkView {
    //加载界面
    @BindView(R.id.fl_loading_layout)
    public FrameLayout mLoadingLayout;
    //错误界面
    @BindView(R.id.fl_error_layout)
    public FrameLayout mErrorLayout;
    //显示数据的区域
    public FrameLayout mDataLayout;
    private Unbinder bind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = setLayout();
        setContentView(layout);
        // The inflated frame is the lookup source, so the bound panels and the retry view must
        // exist in activity_base_loading.
        bind = ButterKnife.bind(this, layout);
    }

    /**
     * 注入布局
     */
    public View setLayout() {
        FrameLayout rootView = (FrameLayout) View.inflate(this, R.layout.activity_base_loading, null);
        // mDataLayout is looked up by hand rather than bound, so it is already set before the
        // binder runs in onCreate.
        mDataLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);
        mDataLayout.addView(getDataLayout());
        return rootView;
    }


    /**
     * 实例化数据区域的布局
     */
    protected abstract View getDataLayout();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound panels and removes the retry listener.
        bind.unbind();
    }

    @OnClick(R.id.tv_retry)
    public void loadData() {
        reLoadData();
    }

    protected abstract void reLoadData();

    @Override
    public void showErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingLayout() {
        mDataLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataLayout() {
        mDataLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }
}
