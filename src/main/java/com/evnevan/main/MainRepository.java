/*
 * Resolves clipboard text to a chapter through the book API service obtained from RetrofitApi.
 */
package com.evnevan.main;

import com.evnevan.bookshelf.data.bean.ChapterContent;
import com.evnevan.support.net.BookApi;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Observable;

public class MainRepository implements IMainRepository {
    @Override
    public void getBookDetailByClipText(String text, RxObserver<ChapterContent> observer) {
        // compose turns the service response into an Observable of ChapterContent via
        // RxHelper.handleResult(null); subscribing the caller's observer starts the request, so
        // each call sends a new one.
        Observable<ChapterContent> observable =
                RetrofitApi.getServiceApi(BookApi.class).getBookDetailByClipText(text)
                        .compose(RxHelper.handleResult(null));
        observable.subscribe(observer);
    }
}
