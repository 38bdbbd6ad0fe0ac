/*
 * Runs the logout and account deletion requests through the user repository and drives the
 * settings view's loading, message and success callbacks. Each request adds its subscription to
 * the presenter's mRxManager, shows a loading view on subscribe and hides it in onFinish. On
 * success the stored user is reset before the view is notified. Deletion also posts a LogoutEvent
 * on the default EventBus.
 */
package com.evnevan.main.mine.settings;

import android.text.TextUtils;

import com.evnevan.R;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.manager.UserManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SettingsPresenter extends AbstractBasePresenter<SettingsContract.View> implements SettingsContract.Presenter {
    IUserRepository mUserRepository = UserRepositoryFactory.newInstance();

    @Override
    public void logout() {
        mUserRepository.logout(new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                UserManager.getInstance().resetUser();
                mView.logoutSuccess();
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked in mRxManager alongside the presenter's other subscriptions.
                SettingsPresenter.this.mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void deleteAccount() {
        mUserRepository.deleteAccount(new RxObserver<EmptyBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                SettingsPresenter.this.mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                UserManager.getInstance().resetUser();
                // Reset, event and view callback run in this order, so LogoutEvent subscribers
                // handle the event after the stored user has been cleared.
                EventBus.getDefault().post(new LogoutEvent());
                mView.deleteAccountSuccess();
            }

            @Override
            public void onError(String message) {
                // A null or empty message falls back to the delete_account_failed string, which is
                // read from the application context rather than the view.
                mView.showMessage(TextUtils.isEmpty(message) ? BaseApplication.getAppContext().getString(R.string.delete_account_failed) : message);
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }
}
