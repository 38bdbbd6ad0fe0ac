/*
 * Loads the category list for one channel from the book repository and pushes it to the view. The
 * channel is fixed at construction. Each getClassifyList call subscribes anew, sends success to
 * showClassifyList and failure to showMessage, and registers the subscription with mRxManager.
 */
package com.evnevan.bookstore.classify;

import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BookClassifyPresenter extends AbstractBasePresenter<BookClassifyContract.View>
        implements BookClassifyContract.Presenter {

    /**
     * Channel key passed unchanged to every repository request.
     */
    private String mChannel;
    private IBookRepository mBookRepository;

    public BookClassifyPresenter(String channel) {
        mBookRepository = BookRepositoryFactory.newInstance();
        mChannel = channel;
    }

    @Override
    public void getClassifyList() {
        mBookRepository.getClassifyList(mChannel).subscribe(new RxObserver<List<ClassifyListBean>>() {
            @Override
            protected void onSuccess(List<ClassifyListBean> classifyListBeans) {
                mView.showClassifyList(classifyListBeans);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The Disposable is handed to mRxManager so this request is held with the
                // presenter's other subscriptions.
                mRxManager.add(disposable);
            }
        });
    }
}
