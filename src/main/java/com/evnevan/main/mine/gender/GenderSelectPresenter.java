/*
 * Sends the tourist's gender to the user repository as a string, built from the activity's 0 or 1.
 * Success does nothing, an error is shown on the view, and the subscription goes to mRxManager.
 */
package com.evnevan.main.mine.gender;

import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

/**
 * 类名称 : GenderSelectPresenter
 */

public class GenderSelectPresenter extends AbstractBasePresenter<GenderSelectContract.View> implements GenderSelectContract.Presenter {

    //用户数据仓库
    private IUserRepository mRemoteRepository;

    {
        mRemoteRepository = UserRepositoryFactory.newInstance();
    }


    @Override
    public void updateGender(int sex) {
        // String.valueOf converts the int, so sex 1 is sent as "1".
        mRemoteRepository.modifyTouristGender(String.valueOf(sex), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }


}
