/*
 * Loads share content from the user repository and passes a successful result to the view's
 * showShareContent; errors are left to the RxSuccessObserver's own handling.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

public class ShareDetailPresenter extends AbstractBasePresenter<ShareDetailsContract.View> implements ShareDetailsContract.Presenter {
    private IUserRepository mUserRepository;

    public ShareDetailPresenter() {
        // The repository comes from the factory once per presenter and serves every
        // getShareContent call.
        this.mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getShareContent() {
         mUserRepository.getShareContent(new RxSuccessObserver<ShareContentBean, ShareDetailsContract.View>(mView, this) {

            @Override
            protected void onSuccess(ShareContentBean item) {
                mView.showShareContent(item);
            }
        });
    }
}
