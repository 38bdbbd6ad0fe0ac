package cn.rentafen.mvp;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP screens: sets the layout of {@link #getLayoutId()}, binds its views, and
 * attaches the presenter of {@link #createPresenter()} to this view. A layout id of 0 leaves the
 * content to the subclass.
 */
public abstract class MvpBaseActivity extends AppCompatActivity implements MvpView {

    private MvpPresenter presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @NonNull
    public abstract MvpPresenter createPresenter();

    public MvpPresenter getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showToast(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
