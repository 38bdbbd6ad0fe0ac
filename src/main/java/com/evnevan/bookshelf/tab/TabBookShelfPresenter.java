/*
 * Presenter for the bookshelf tab that keeps the loaded shelf books and recommendations in shared
 * lists and pushes results to the view. refresh and loadMore set the page number and a
 * replace-or-append flag, then loadBookLists reads that page from the local repository. It turns
 * each entity into a list bean, sorts the beans by most recent read, and either replaces or
 * extends mBookLists. Selection, deletion and adding recommendations to the shelf all work on
 * those same lists and then update the view. loadUpdateData checks each book's catalogue on a
 * shared thread pool and notifies the adapter once every book has been checked. Every Rx
 * subscription is registered with mRxManager.
 */
package com.evnevan.bookshelf.tab;

import android.text.TextUtils;
import android.util.Log;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.data.enties.BookChapter;

import com.evnevan.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.bookshelf.tab.TabBookShelfContract;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.config.Config;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.SPUtil;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TabBookShelfPresenter extends AbstractBasePresenter<TabBookShelfContract.View>
        implements TabBookShelfContract.Presenter {

    /**
     * Repository for the shelf deletion and add-to-shelf requests; the shelf list itself is read
     * from mLocalBookRepository.
     */
    private IBookRepository mBookRepository;

    /**
     * Page number passed to getShelfBookLists; it starts at 1, refresh and resetConfig set it back
     * to 1, and loadMore increments it before loading.
     */
    private int mPage = 1;
    /**
     * Chooses how a loaded page is applied: true replaces mBookLists, false appends to it.
     */
    private boolean isRefresh = true;
    /**
     * Every bean loaded across pages so far; selection counts, select-all and deletion all walk
     * this list, and refreshBookLists is handed this same instance.
     */
    private List<BookShelfItem.ListBean> mBookLists = new ArrayList<>();
    private LocalBookRepository mLocalBookRepository;
    /**
     * Read by allRecommendAddToShelf for ids, and marked in place when an add-to-shelf request
     * succeeds.
     */
    private List<BookRecommend> mRecommendLists = new ArrayList<>();
    private IUserRepository mUserRepository;

    public TabBookShelfPresenter() {
        this.mBookRepository = BookRepositoryFactory.newInstance();
        mLocalBookRepository = new LocalBookRepository();
        mUserRepository = UserRepositoryFactory.newInstance();

    }
    @Override
    public void loadMore() {
        // The flag must be set before loadBookLists runs, because that method reads it to decide
        // whether to append.
        isRefresh = false;
        mPage++;
        loadBookLists();
    }

    @Override
    public void refresh() {
        isRefresh = true;
        mPage = 1;
        loadBookLists();
    }
    @Override
    public void loadBookLists() {
        List<BookShelfItem.ListBean> list = new ArrayList<>();
        // A null result is treated like an empty page, so the list stays empty and is still sorted
        // and applied.
        List<TransCodeBookShelfEntity> transcodes = mLocalBookRepository.getShelfBookLists(mPage);
        if (transcodes != null) {
            for (TransCodeBookShelfEntity transCodeBook : transcodes) {
                BookShelfItem.ListBean bookBean = new BookShelfItem.ListBean();
                // Every bean built from a local entity gets type 0 and is flagged as a transcode
                // book, which later routes it to local-only deletion.
                bookBean.setType(0);
                bookBean.setIsTransCodeBook(true);
                bookBean.setName(transCodeBook.getBookName());
                bookBean.setLastUpdateChapterName(transCodeBook.getChapterName());
                bookBean.setLastReadTime(transCodeBook.getLastReadTime());
                bookBean.setTransCodeBook(transCodeBook);
                bookBean.setBackBgIndex(transCodeBook.getBackBgIndex());
                bookBean.setSetBackBg(transCodeBook.getIsSetBackBg());
                bookBean.setCategoryUrl(transCodeBook.getCatalogUrl());
                list.add(bookBean);
            }
        }
        // Sorts newest read first; the sign of the long difference is returned instead of casting
        // it to int. Example: t0 read at 1000 and t1 at 3000 gives c = 2000 > 0, so 1 is returned
        // and the book read at 3000 comes first.
        Collections.sort(list, (t0, t1) -> {
            long c = t1.getLastReadTime() - t0.getLastReadTime();
            if (c == 0)
                return 0;
            return c > 0 ? 1 : -1;
        });
        // Only the freshly loaded page is sorted, so after loadMore the order is by recency within
        // each page, not across pages.
        if (isRefresh) {
            mBookLists.clear();
            mBookLists.addAll(list);
            // The view is handed mBookLists itself, so later changes to this list, such as the
            // type reset below, happen on the same list the view was given.
            mView.refreshBookLists(mBookLists);
            if (mBookLists.size() > 0) {
                // The first book's type is reset to 0 only when either preference flag is set;
                // both flags are read with SPUtil.getBoolean.
                boolean isClickRead = SPUtil.getBoolean(TabBookShelfFragment.CLICK_TO_READ);
                boolean isClickAddBookShelf = SPUtil.getBoolean("CLICK_ADD_TO_SHELF");
                if(isClickRead || isClickAddBookShelf){
                    mBookLists.get(0).setType(0);
                }
            }
        } else {
            // On load-more, the view receives only the new page, while mBookLists keeps the full
            // list.
            mBookLists.addAll(list);
            mView.showMoreBookLists(list);
        }
    }

    @Override
    public void loadBookListsByDialog() {
        // Same steps as loadBookLists, but placed between showing and dismissing a loading view;
        // the local read runs on the calling thread, so the loading view covers just that call.
        mView.showLoadingView();
        List<BookShelfItem.ListBean> list = new ArrayList<>();
        List<TransCodeBookShelfEntity> transcodes = mLocalBookRepository.getShelfBookLists(mPage);
        if (transcodes != null) {
            for (TransCodeBookShelfEntity transCodeBook : transcodes) {
                BookShelfItem.ListBean bookBean = new BookShelfItem.ListBean();
                bookBean.setType(0);
                bookBean.setIsTransCodeBook(true);
                bookBean.setName(transCodeBook.getBookName());
                bookBean.setLastUpdateChapterName(transCodeBook.getChapterName());
                bookBean.setLastReadTime(transCodeBook.getLastReadTime());
                bookBean.setTransCodeBook(transCodeBook);
                bookBean.setBackBgIndex(transCodeBook.getBackBgIndex());
                bookBean.setSetBackBg(transCodeBook.getIsSetBackBg());
                bookBean.setCategoryUrl(transCodeBook.getCatalogUrl());
                list.add(bookBean);
            }
        }
        Collections.sort(list, (t0, t1) -> {
            long c = t1.getLastReadTime() - t0.getLastReadTime();
            if (c == 0)
                return 0;
            return c > 0 ? 1 : -1;
        });
        if (isRefresh) {
            mBookLists.clear();
            mBookLists.addAll(list);
            mView.refreshBookLists(mBookLists);
            if (mBookLists.size() > 0) {
                boolean isClickRead = SPUtil.getBoolean(TabBookShelfFragment.CLICK_TO_READ);
                boolean isClickAddBookShelf = SPUtil.getBoolean("CLICK_ADD_TO_SHELF");
                if(isClickRead || isClickAddBookShelf){
                    mBookLists.get(0).setType(0);
                }
            }
        } else {
            mBookLists.addAll(list);
            mView.showMoreBookLists(list);
        }
        mView.dismissLoadingView();
    }

    @Override
    public void loadLetterShowInfo() {
        // Config.checkShowLastShowMessageTime gates the request; when it returns false, no request
        // is made and the view is not touched.
        if (!Config.checkShowLastShowMessageTime()) {
            return;
        }
        mUserRepository.getPubLetterShowInfo(new RxObserver<LetterShowBean>() {
            @Override
            protected void onSuccess(LetterShowBean data) {
                mView.showLetterShowInfo(data);
            }

            @Override
            public void onError(String e) {
                // Failures are only logged, so the view keeps whatever letter info it already
                // shows.
                Log.i("TabBookShelfPresenter", "getPubLetterShowInfo error=" + e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }
        });
    }

    @Override
    public void clearSelectState() {
        for (BookShelfItem.ListBean bookBean : mBookLists) {
            bookBean.setSelected(false);
        }
        // After clearing, the count shown to the view is zero, which matches what getDeleteNum
        // would now return.
        mView.showDeleteNum(0);
    }

    @Override
    public int getDeleteNum() {
        // Counts the selected beans across all loaded pages; for example, with 2 of 5 beans
        // selected the result is 2.
        int num = 0;
        for (BookShelfItem.ListBean bookBean : mBookLists) {
            num += bookBean.isSelected() ? 1 : 0;
        }
        return num;
    }

    @Override
    public void onAllSelect() {
        for (BookShelfItem.ListBean bookBean : mBookLists) {
            bookBean.setSelected(true);
        }
        // Every bean is now selected, so the list size is the count shown.
        mView.showDeleteNum(mBookLists.size());
    }

    @Override
    public void onDeleteSelect(final boolean isRecommend) {
        // Selected beans are split: those not flagged transcode go to ids and a comma-joined
        // string, and transcode ones with an entity go to selectedTranscodes.
        List<TransCodeBookShelfEntity> selectedTranscodes = new ArrayList<>();
        final List<Long> ids = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (BookShelfItem.ListBean bookBean : mBookLists) {
            if (bookBean.isSelected() && !bookBean.isTransCodeBook()) {
                ids.add(bookBean.getId());
                sb.append(bookBean.getId());
                sb.append(",");
            } else if(bookBean.isTransCodeBook() && bookBean.isSelected()) {
                if (bookBean.getEntity() != null){
                    selectedTranscodes.add(bookBean.getEntity());
                }
            }
        }
        // Drops the trailing comma; for example, ids 5 and 9 build "5,9," and become "5,9".
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        // An empty string means no non-transcode book was selected, so only the local deletion
        // runs, on this thread, and the list is updated right away.
        if (TextUtils.isEmpty(sb.toString())) {
            mLocalBookRepository.deleteShelfBookByIds(idsOf(selectedTranscodes));
            for (TransCodeBookShelfEntity bookShelfEntity : selectedTranscodes) {
                ReadNovelSdk.INSTANCE.deleteTransCodeBook(bookShelfEntity.getCatalogUrl());
            }
            // Calls the private three-argument refresh, which prunes mBookLists in place instead
            // of reloading page 1.
            refresh(ids, selectedTranscodes, isRecommend);
        } else {
            // The remote deletion runs first, and the local and SDK deletions happen in doOnNext
            // only after it emits, so when the request fails the selected local books are not
            // deleted.
            mBookRepository.deleteShelfBook(sb.toString())
                    .doOnNext(body -> {
                        mLocalBookRepository.deleteShelfBookByIds(idsOf(selectedTranscodes));
                        for (TransCodeBookShelfEntity bookShelfEntity : selectedTranscodes) {
                            ReadNovelSdk.INSTANCE.deleteTransCodeBook(bookShelfEntity.getCatalogUrl());
                        }
                    })
                    .subscribe(new RxObserver<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            // onSuccess runs after doOnNext, so the in-memory list is pruned only
                            // after the local deletions are done.
                            refresh(ids, selectedTranscodes, isRecommend);
                        }

                        @Override
                        public void onError(String e) {
                            mView.showMessage(e);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            mRxManager.add(disposable);
                        }
                    });
        }

    }

    private static List<Long> idsOf(List<TransCodeBookShelfEntity> entities) {
        // Collects the id of each entity, in list order, for the local repository's delete-by-ids
        // call.
        List<Long> ids = new ArrayList<>();
        for (TransCodeBookShelfEntity entity : entities) {
            ids.add(entity.getId());
        }
        return ids;
    }

    private void refresh(List<Long> deletedIds, List<TransCodeBookShelfEntity> deletedTranscodes, boolean isRecommend) {
        // Removing through the iterator is needed to delete while walking mBookLists; a bean is
        // dropped if its id is in deletedIds or its entity equals one of deletedTranscodes.
        Iterator<BookShelfItem.ListBean> it = mBookLists.iterator();
        while (it.hasNext()) {
            BookShelfItem.ListBean bookBean = it.next();
            if (deletedIds.contains(bookBean.getId()) || deletedTranscodes.contains(bookBean.getEntity())) {
                it.remove();
            }
        }
        if (mBookLists.size() > 0) {
            // The new first book has its type reset to 0.
            mBookLists.get(0).setType(0);
        }
        // A recommendation-triggered delete only asks the view to refresh its list; a normal
        // delete clears the shown count, reports success to the view and shows a message.
        if (!isRecommend) {
            mView.showDeleteNum(0);
            mView.deleteBookSuccess();
            mView.showMessage("删除成功");
        } else {
            mView.refreshBookLists();
        }
    }

    @Override
    public void resetConfig() {
        // Puts the paging state back to its initial values without loading anything; the next
        // loadBookLists reads page 1 and replaces the list.
        mPage = 1;
        isRefresh = true;
    }

    @Override
    public void allRecommendAddToShelf() {
        // The array is as long as the recommendation list, but the loop fills at most the first
        // six positions.
        Integer[] ids = new Integer[mRecommendLists.size()];
        for (int i = 0; i < mRecommendLists.size() && i < 6; i++) {
            ids[i] = mRecommendLists.get(i).getId();
        }
        addToShelf(ids);
    }

    @Override
    public void addToShelf(Integer... ids) {
        // Each id becomes its own map with the single key "bookId" holding the id as text, for
        // example 42 becomes {"bookId": "42"}.
        List<Map<String, String>> bookList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", String.valueOf(ids[i]));
            bookList.add(map);
        }
        // A list view over the same ids, used on success to match recommendations by their Integer
        // id.
        final List<Integer> addedIds = Arrays.asList(ids);
        mBookRepository.addToShelf(bookList, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean data) {
                for (int i = 0; i < mRecommendLists.size(); i++) {
                    BookRecommend bookRecommend = mRecommendLists.get(i);
                    if (addedIds.contains(bookRecommend.getId())) {
                        // Each recommendation whose id was in the request has its book case status
                        // set to 1.
                        bookRecommend.setBookCaseStatus(1);
                    }
                }
                // Reloads the shelf from page 1 so the view reflects the change.
                refresh();
            }

            @Override
            public void onError(String e) {
                mView.showMessage(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }
        });
    }

    /**
     * One pool of five threads shared by every presenter, so at most five catalogue lookups run in
     * parallel.
     */
    static Executor executor = Executors.newFixedThreadPool(5);

    /**
     * Marks books whose remote catalogue has more chapters than the local one,
     * then refreshes the adapter once every book has been checked.
     */
    public void loadUpdateData(BookShelfAdapter adapter,
                               List<BookShelfItem.ListBean> data) {
        // Each bean becomes an inner observable subscribed on the shared pool, so catalogue checks
        // for different books can run in parallel, up to the pool size.
        Observable<BookShelfItem.ListBean> observable = Observable.fromIterable(data);
        // Used only to count arrivals; beans are flagged in place, so the adapter is not handed
        // this list.
        List<BookShelfItem.ListBean> newData = new ArrayList<>();

        observable.observeOn(Schedulers.from(executor))
                .flatMap(
                        new Function<BookShelfItem.ListBean, ObservableSource<BookShelfItem.ListBean>>() {
                            @Override
                            public ObservableSource<BookShelfItem.ListBean> apply(BookShelfItem.ListBean bean) throws Exception {
                                return Observable.<BookShelfItem.ListBean>create(emitter -> {
                                    // The local catalogue is read on the pool thread, before the
                                    // remote request, and its size is the baseline for comparison.
                                    List<BookChapter> catalogDatas = ReadNovelSdk.INSTANCE.getBookCatalogByBookUrlOrId(bean.getCategoryUrl());
                                    XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(bean.getCategoryUrl(), new IBooksCatalogueCallback() {
                                        @Override
                                        public void onSuccess(List<XACatalog> list) {
                                            // Only a non-empty remote catalogue is compared;
                                            // otherwise the bean is emitted unflagged.
                                            if(list == null || list.size() == 0){
                                                emitter.onNext(bean);
                                                return;
                                            }
                                            // The comparison is by chapter count only; for
                                            // example, 120 remote chapters against 118 local ones
                                            // flags an update, while equal counts leave the bean
                                            // unflagged.
                                            if(list.size() > catalogDatas.size()){
                                                bean.setHaveUpdate(true);
                                            }
                                            emitter.onNext(bean);
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            // An error still emits the bean, unflagged, so the
                                            // arrival count can still reach the total.
                                            emitter.onNext(bean);
                                        }
                                    });
                                }).subscribeOn(Schedulers.from(executor));
                            }
                        }).subscribe(new Observer<BookShelfItem.ListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable lets mRxManager cancel the pending checks.
                mRxManager.add(d);
            }

            @Override
            public void onNext(BookShelfItem.ListBean value) {
                // The inner observables emit once each and never complete, so arrivals are counted
                // instead of waiting for onComplete. With 3 books, the third onNext brings the
                // size to 3 and triggers the notify. With an empty data list, onNext never runs,
                // so no notify happens.
                newData.add(value);
                if (newData.size() == data.size()) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
