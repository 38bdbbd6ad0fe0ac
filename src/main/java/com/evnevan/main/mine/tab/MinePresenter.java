/*
 * Fetches the user profile and triggers a share-data sync through a repository obtained from
 * UserRepositoryFactory, passing the outcomes to the attached MineContract.View. Each request
 * registers its Disposable with mRxManager in onSubscribe, so the base presenter's manager holds
 * every subscription this class starts. For getUserInfo, the RxObserver callbacks drive the view:
 * an optional loading view, then the data or an error message, then dismissal.
 */
package com.evnevan.main.mine.tab;

import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class MinePresenter extends AbstractBasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Created once in the constructor; both requests below go through this same instance.
     */
    private IUserRepository mUserRepository;

    public MinePresenter() {
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getUserInfo(final boolean showLoading) {
        mUserRepository.getUserInfo(new RxObserver<UserInfoBean>() {

            @Override
            protected void onSuccess(UserInfoBean userInfoBean) {
                mView.showUserInfo(userInfoBean);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                // The loading view appears only when the caller asks for it, but onFinish calls
                // dismissLoadingView without checking showLoading, so a silent refresh still sends
                // a dismiss.
                if (showLoading) {
                    mView.showLoadingView();
                }
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void asyncShareData() {
        mUserRepository.asyncShareData(new RxObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Only the subscription is tracked here; the result and any error are not passed
                // to the view.
                mRxManager.add(d);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
