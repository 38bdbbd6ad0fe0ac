/*
 * Fetches invite info and binds invite codes through the user repository, handing each result to
 * the view. Each request uses an RxSuccessObserver built with the view and this presenter.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

public class NewSharePresenter extends AbstractBasePresenter<NewShareContract.View> implements NewShareContract.Presenter {
    private IUserRepository mUserRepository;

    public NewSharePresenter() {
        // Each presenter gets its own repository from the factory, which serves both requests.
        this.mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getInviteInfo() {
         mUserRepository.getInviteInfo(new RxSuccessObserver<InviteInfoBean, NewShareContract.View>(mView, this) {

            @Override
            protected void onSuccess(InviteInfoBean item) {
                mView.showInviteInfo(item);
            }
        });
    }

    @Override
    public void bindByCode(String code) {
        mUserRepository.bindInviteByCode(code,new RxSuccessObserver<String, NewShareContract.View>(mView, this) {

            @Override
            protected void onSuccess(String item) {
                mView.bindSuccess(item);
            }

            @Override
            public void onError(String errorString) {
                // Base error handling runs first. The error text then goes to bindSuccess, so the
                // view shows the returned message whether binding succeeded or failed.
                super.onError(errorString);
                mView.bindSuccess(errorString);
            }
        });
    }
}
