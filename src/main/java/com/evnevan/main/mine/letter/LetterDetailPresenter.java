/*
 * Fetches one letter's details by id through a repository made by a factory when the presenter is
 * built, and passes the fetched bean to the attached view's showLetterDetails.
 */
package com.evnevan.main.mine.letter;

import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

public class LetterDetailPresenter extends AbstractBasePresenter<LetterDetailsContract.View>
        implements LetterDetailsContract.Presenter {

	private IUserRepository mUserRepository;

	public LetterDetailPresenter() {
		mUserRepository = UserRepositoryFactory.newInstance();
	}

	@Override
	public void getLetterDetails(int id) {
		// The observer gets the current view and this presenter, and only onSuccess is overridden
		// here, so the view is updated only with data the observer delivers.
		mUserRepository.getPubLetterDetails(id,
				new RxSuccessObserver<LetterDetailsBean, LetterDetailsContract.View>(mView, this) {
			@Override
			protected void onSuccess(LetterDetailsBean data) {
				mView.showLetterDetails(data);
			}
		});
	}
}
