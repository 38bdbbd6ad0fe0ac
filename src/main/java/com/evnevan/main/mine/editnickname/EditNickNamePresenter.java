/*
 * Sends a nickname change through the user repository and reports the outcome to the view. Success
 * calls modifyNickNameSuccess with the submitted name, an error shows its text, and each
 * subscription is added to mRxManager.
 */
package com.evnevan.main.mine.editnickname;

import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

/**
 * 类名称 : EditNickNamePresenter
 * 类的介绍 : 编辑昵称实现类, 数据层去请求数据
 */

public class EditNickNamePresenter extends AbstractBasePresenter<EditNickNameContract.View>
    implements EditNickNameContract.Presenter {

    private IUserRepository mUserRepository;

    {
        // Set in an instance initializer, so the repository exists before any modifyNickName call.
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void modifyNickName(final String nickName) {
        mUserRepository.modifyNickName(nickName,new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                mView.modifyNickNameSuccess(nickName);//告诉Ui 修改好
            }

            @Override
            public void onError(String error) {
               mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered with mRxManager so this request is tracked with the presenter's other
                // subscriptions.
                mRxManager.add(d);
            }
        });
    }

}
