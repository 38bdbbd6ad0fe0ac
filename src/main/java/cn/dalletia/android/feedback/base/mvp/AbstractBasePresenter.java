/*
 * Holds the attached view and a CompositeDisposable for one lifecycle: onCreate sets both, and
 * onDestroy disposes and clears the view, so onDestroy must follow onCreate or
 * mCompositeDisposable is null.
 */
package cn.dalletia.android.feedback.base.mvp;

import com.belrivel.simple.http.task.CompositeDisposable;

public abstract class AbstractBasePresenter<V> {

    protected V mView;

    private void attachView(V view) {
        this.mView = view;
    }

    private void detachView() {
        this.mView = null;
    }

    protected CompositeDisposable mCompositeDisposable;

    public void onCreate(V view) {
        attachView(view);
        mCompositeDisposable = new CompositeDisposable();
    }

    public void onDestroy() {
        mCompositeDisposable.dispose();
        detachView();
    }

}
