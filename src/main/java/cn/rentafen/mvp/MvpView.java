/*
 * Base view contract: show a short toast message and supply a Context.
 */
package cn.rentafen.mvp;

import android.content.Context;

/**
 * Description: MvpView是所有MvpView接口的基接口
 *
 */
public interface MvpView {

  void showToast(String tips);

  Context provideContext();
}
