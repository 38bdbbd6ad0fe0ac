/*
 * Loads account info for one coin type through the user repository and passes the outcome to the
 * view. On subscribe the disposable is added to mRxManager and the loading view is shown. Success
 * sends the bean to showAccountInfo, an error string goes to showMessage, and onFinish hides the
 * loading view.
 */
package com.evnevan.main.mine.account;

import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class AccountPresenter extends AbstractBasePresenter<AccountContract.View> implements AccountContract.Presenter {

    private IUserRepository mUserRepository;

    public AccountPresenter() {
        // Each presenter gets its own repository from the factory when it is created.
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getAccountInfo(int accountType) {
        mUserRepository.getAccountInfo(accountType, new RxObserver<AccountInfoBean>() {
            @Override
            protected void onSuccess(AccountInfoBean bean) {
                mView.showAccountInfo(bean);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is registered before the loading view is shown, so the request is
                // tracked with the presenter's other subscriptions from the start.
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

}
