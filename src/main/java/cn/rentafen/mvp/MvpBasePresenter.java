package cn.rentafen.mvp;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import cn.rentafen.net.exception.AppException;

import java.lang.ref.WeakReference;

/**
 * Description: BasePresenter只做 MvpView 的绑定和解绑，具体的网络请求应该交给RxPresenter
 *
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

  /**
   * 使用弱引用持有 View
   */
  private WeakReference<V> viewRef;

  /**
   * Set or attach the view to this presenter
   */
  @UiThread
  @Override public void attachView(V view) {
    // Replaces any earlier view. The weak reference lets the view be collected without detachView,
    // and getView then returns null.
    viewRef = new WeakReference<>(view);
  }

  @UiThread
  @Override public void start() {}

  /**
   * Will be null if {@link #attachView(MvpView)} has not been previously called.
   * View will be null if detached.
   */
  @Nullable @UiThread
  public V getView()
  {
    // Returns null before attachView, after detachView, or once the view has been collected.
    return viewRef == null ? null : viewRef.get();
  }

  /**
   * Checks if a view is attached to this presenter. You should always call this method before
   * calling {@link #getView()} to get the view instance.
   */
  @UiThread
  public final boolean isViewAttached()
  {
    return viewRef != null && viewRef.get() != null;
  }

  /**
   * Will be called if the view has been destroyed.
   */
  @UiThread
  @Override public void detachView()
  {
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }

  /**
   * Will be called if the presenter is getting destroyed. Detaches the view if it is still attached.
   */
  @UiThread
  @Override public void destroy()
  {
    // When the view is already gone, the detach step is skipped.
    if (this.isViewAttached()) {
      this.detachView();
    }
  }

  /**
   * 异常处理
   */
  protected String handleException(Throwable throwable){
    // Turns any throwable into a message string through AppException.
    return AppException.getExceptionMessage(throwable);
  }

}
