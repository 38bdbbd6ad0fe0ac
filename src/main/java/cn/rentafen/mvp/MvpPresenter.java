/*
 * Contract for presenters that attach a view, start work, detach and are destroyed, all on the UI
 * thread.
 */
package cn.rentafen.mvp;

import androidx.annotation.UiThread;

/**
 * Description: MvpPresenter 用来绑定指定 MvpView 然后处理业务逻辑。
 *
 */
public interface MvpPresenter<V extends MvpView> {

  @UiThread
  void start();

  @UiThread
  void attachView(V view);

  @UiThread
  void detachView();

  @UiThread
  void destroy();
}
