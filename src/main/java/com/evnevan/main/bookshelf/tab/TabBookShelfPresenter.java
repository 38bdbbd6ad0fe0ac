/*
 * Drives the bookshelf tab. It reads pages of saved shelf entries from the local repository, turns
 * each entry into a list item, sorts the items by last read time, and hands them to the view
 * either as a full refresh or as an appended page. The shared mBookLists holds every item shown so
 * far, and the selection, select-all, count and delete methods all walk that list. Deleting
 * removes rows locally, sends the ids of books that are neither transcoded nor local to the remote
 * repository, and then prunes mBookLists. Remote calls and the parallel update check register
 * their disposables with mRxManager and report back through mView.
 */
package com.evnevan.main.bookshelf.tab;

import android.util.Log;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.data.enties.BookChapter;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class TabBookShelfPresenter extends AbstractBasePresenter<TabBookShelfContract.View> implements TabBookShelfContract.Presenter {

    /**
     * Remote repository, used for adding books to the shelf and for remote deletes.
     */
    private IBookRepository mBookRepository;
    /**
     * Page number passed to the local repository; it starts at 1, is reset by refresh and
     * resetConfig, and is advanced by loadMore.
     */
    private int mPage;
    /**
     * Chooses whether the next load replaces mBookLists or appends to it.
     */
    private boolean isRefresh;
    /**
     * Every item currently on the shelf view, across all loaded pages; selection state is kept on
     * these items.
     */
    private List<BookShelfItem.ListBean> mBookLists;
    private LocalBookRepository mLocalBookRepository;
    /**
     * Recommendations whose ids allRecommendAddToShelf sends, and whose shelf status is set after
     * a successful add.
     */
    private List<BookRecommend> mRecommendLists;
    private IUserRepository mUserRepository;

    public TabBookShelfPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
        mPage = 1;
        isRefresh = true;
        mBookLists = new ArrayList<>();
        mLocalBookRepository = new LocalBookRepository();
        mRecommendLists = new ArrayList<>();
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void loadMore() {
        // loadMore and refresh set the mode and the page before loading, because loadBookLists
        // reads both; for example, two loadMore calls after a refresh load page 3 and append it.
        isRefresh = false;
        mPage += 1;
        loadBookLists();
    }

    @Override
    public void refresh() {
        isRefresh = true;
        mPage = 1;
        loadBookLists();
    }

    /**
     * Runs synchronously on the calling thread and pushes the result to mView before returning.
     */
    @Override
    public void loadBookLists() {
        List<BookShelfItem.ListBean> merges = new ArrayList<>();

        //获取本地书架存储记录
        List<TransCodeBookShelfEntity> transcodes = mLocalBookRepository.getShelfBookLists(mPage);
        // A null page is treated as empty, so the view still receives an empty refresh or an empty
        // page.
        if (transcodes != null) {
            Iterator<TransCodeBookShelfEntity> iteratorTranscode = transcodes.iterator();

            while (iteratorTranscode.hasNext()) {

                TransCodeBookShelfEntity entity = iteratorTranscode.next();
                BookShelfItem.ListBean listBean = new BookShelfItem.ListBean();
                listBean.setId(entity.getId());
                listBean.setType(0);
                // Book type 0 marks a transcoded book and 2 a local one; any other value leaves
                // both flags false, which onDeleteSelect treats as a book with a remote shelf
                // record.
                listBean.setIsTransCodeBook(entity.getBookType() == 0);
                listBean.setLocalBook(entity.getBookType() == 2);
                listBean.setName(entity.getBookName());
                listBean.setLastUpdateChapterName(entity.getChapterName());
                listBean.setLastReadTime(entity.getLastReadTime());
                listBean.setTransCodeBook(entity);
                listBean.setBackBgIndex(entity.getBackBgIndex());
                listBean.setSetBackBg(entity.getIsSetBackBg());
                listBean.setCategoryUrl(entity.getCatalogUrl());
                listBean.setBookId(entity.getBookId());
                listBean.setIsFinish(entity.getIsFinish());
                listBean.setCover(entity.getCoverUrl());

                merges.add(listBean);
            }
        }
        // 按最近阅读时间倒序
        Collections.sort(merges, (o1, o2) ->

                {
                    // Newer items come first: comparing read times 100 (o1) and 200 (o2), o2 minus
                    // o1 is 100, so the comparator returns 1 and the item read at 200 sorts ahead.
                    // Only this page is sorted, not the whole list.
                    long time = o2.getLastReadTime() - o1.getLastReadTime();
                    if (time == 0) {
                        return 0;
                    } else {
                        return time > 0 ? 1 : -1;
                    }


                }

        );
        // A refresh replaces the contents of mBookLists in place, so the view keeps the same list
        // object; a later page is appended, and only the new items are passed on.
        if (isRefresh) {
            mBookLists.clear();
            mBookLists.addAll(merges);
            mView.refreshBookLists(mBookLists);
            if (mBookLists.size() > 0) {
                // This runs after refreshBookLists, so the type change lands on an item the view
                // already holds.
                if (SPUtil.getBoolean(TabBookShelfFragment.CLICK_TO_READ) || SPUtil.getBoolean("CLICK_ADD_TO_SHELF"))
                    mBookLists.get(0).setType(0);
            }
        } else {
            mBookLists.addAll(merges);
            mView.showMoreBookLists(merges);
        }
    }


    /**
     * Performs the same load as loadBookLists, wrapped by showing the loading view before and
     * dismissing it after; it uses the current mPage and isRefresh without changing them.
     */
    @Override
    public void loadBookListsByDialog() {
        mView.showLoadingView();
        List<BookShelfItem.ListBean> merges = new ArrayList<>();

        //获取本地书架存储记录
        List<TransCodeBookShelfEntity> transcodes = mLocalBookRepository.getShelfBookLists(mPage);
        if (transcodes != null) {
            Iterator<TransCodeBookShelfEntity> iteratorTranscode = transcodes.iterator();

            while (iteratorTranscode.hasNext()) {

                TransCodeBookShelfEntity entity = iteratorTranscode.next();
                BookShelfItem.ListBean listBean = new BookShelfItem.ListBean();
                listBean.setId(entity.getId());
                listBean.setType(0);
                listBean.setIsTransCodeBook(entity.getBookType() == 0);
                listBean.setLocalBook(entity.getBookType() == 2);
                listBean.setName(entity.getBookName());
                listBean.setLastUpdateChapterName(entity.getChapterName());
                listBean.setLastReadTime(entity.getLastReadTime());
                listBean.setTransCodeBook(entity);
                listBean.setBackBgIndex(entity.getBackBgIndex());
                listBean.setSetBackBg(entity.getIsSetBackBg());
                listBean.setCategoryUrl(entity.getCatalogUrl());
                listBean.setBookId(entity.getBookId());
                listBean.setIsFinish(entity.getIsFinish());
                listBean.setCover(entity.getCoverUrl());

                merges.add(listBean);
            }
        }
        // 按最近阅读时间倒序
        Collections.sort(merges, (o1, o2) ->

                {
                    long time = o2.getLastReadTime() - o1.getLastReadTime();
                    if (time == 0) {
                        return 0;
                    } else {
                        return time > 0 ? 1 : -1;
                    }


                }

        );
        if (isRefresh) {
            mBookLists.clear();
            mBookLists.addAll(merges);
            mView.refreshBookLists(mBookLists);
            if (mBookLists.size() > 0) {
                if (SPUtil.getBoolean(TabBookShelfFragment.CLICK_TO_READ) || SPUtil.getBoolean("CLICK_ADD_TO_SHELF"))
                    mBookLists.get(0).setType(0);
            }
        } else {
            mBookLists.addAll(merges);
            mView.showMoreBookLists(merges);
        }
        mView.dismissLoadingView();
    }

    @Override
    public void loadLetterShowInfo() {
        // Nothing is requested unless the config time check passes; on error only a log line is
        // written and the view is left unchanged.
        if (!Config.checkShowLastShowMessageTime()) return;
        mUserRepository.getPubLetterShowInfo(new RxObserver<LetterShowBean>() {
            @Override
            protected void onSuccess(LetterShowBean bean) {

                mView.showLetterShowInfo(bean);
            }

            @Override
            public void onError(String error) {
                Log.i("TabBookShelfPresenter", "getPubLetterShowInfo error=" + error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered with mRxManager, which collects this presenter's subscriptions.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void clearSelectState() {
        Iterator<BookShelfItem.ListBean> iterator = mBookLists.iterator();
        while (iterator.hasNext()) {
            iterator.next().setSelected(false);
        }
        mView.showDeleteNum(0);
    }

    @Override
    public int getDeleteNum() {
        int num = 0;
        Iterator<BookShelfItem.ListBean> iterator = mBookLists.iterator();
        while (iterator.hasNext()) {
            BookShelfItem.ListBean itemBean = iterator.next();
            num += itemBean.isSelected() ? 1 : 0;
        }
        return num;
    }

    @Override
    public void onAllSelect() {
        Iterator<BookShelfItem.ListBean> iterator = mBookLists.iterator();
        while (iterator.hasNext()) {
            BookShelfItem.ListBean itemBean = iterator.next();
            itemBean.setSelected(true);
        }
        // Every item is now selected, so the count shown equals the list size.
        mView.showDeleteNum(mBookLists.size());
    }

    @Override
    public void onDeleteSelect(boolean isRecommend) {
        // Collects the local row ids of all selected items. Books that are neither transcoded nor
        // local also have their bookId appended to a comma list; for example, bookIds 12 and 34
        // give "12,34," with a trailing comma.
        List<Long> deleteIds = new ArrayList<>();
        StringBuilder deleteGenuineIds = new StringBuilder("");

        for (BookShelfItem.ListBean mBookItem : mBookLists) {
            if (mBookItem.isSelected()) {
                deleteIds.add(mBookItem.getId());
                if (!mBookItem.isTransCodeBook() && !mBookItem.isLocalBook()) {
                    deleteGenuineIds.append(mBookItem.getBookId()).append(",");
                }
            }
        }
        // With nothing selected, no repository call is made and the list is left as it is.
        if (deleteIds.isEmpty()) {
            return;
        }
        // Local rows are deleted first. The remote call runs only when at least one selected book
        // needs it, and its result does not hold up the list update below.
        mLocalBookRepository.deleteShelfBookByIds(deleteIds);
        if (!"".equals(deleteGenuineIds.toString())) {
            deleteRemoteRecord(deleteGenuineIds.toString());
        }
        refresh(deleteIds);

    }

    private void deleteRemoteRecord(String deleteIds) {
        // Success is ignored and an error only shows its message; the local rows stay deleted
        // either way.
        mBookRepository.deleteShelfBook(deleteIds).subscribe(new RxObserver<String>() {
            @Override
            protected void onSuccess(String bean) {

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

    /**
     * Prunes deleted items from mBookLists directly instead of reloading pages, so items from
     * later loaded pages stay in the list. The first remaining item gets type 0.
     */
    private void refresh(List<Long> deleteIds) {
        Iterator<BookShelfItem.ListBean> iterator = mBookLists.iterator();
        while (iterator.hasNext()) {
            BookShelfItem.ListBean itemBean = iterator.next();
            if (deleteIds.contains(itemBean.getId())) {
                iterator.remove();
            }
        }
        if (mBookLists.size() > 0) mBookLists.get(0).setType(0);
        mView.refreshBookLists();
    }

    @Override
    public void resetConfig() {
        mPage = 1;
        isRefresh = true;
    }

    @Override
    public void allRecommendAddToShelf() {
        // The array is sized to hold all recommendations, but only the first six entries are read
        // into it.
        Integer[] ids = new Integer[mRecommendLists.size()];
        for (int i = 0; i < mRecommendLists.size(); i++) {
            if (i >= 6) continue;
            BookRecommend recommend = mRecommendLists.get(i);
            ids[i] = recommend.getId();
        }
        addToShelf(ids);
    }

    @Override
    public void addToShelf(Integer... ids) {
        // Each id becomes a one-entry map under the key bookId; for example, ids 5 and 9 give
        // [{bookId=5}, {bookId=9}].
        List<Map<String, String>> lists = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, String> maps = new HashMap<>();
            maps.put("bookId", String.valueOf(ids[i]));
            lists.add(maps);
        }
        // Kept for the success callback, which marks matching recommendations as on the shelf
        // (status 1) and then reloads from page 1.
        List<Integer> idLists = Arrays.asList(ids);
        mBookRepository.addToShelf(lists, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                for (int i = 0; i < mRecommendLists.size(); i++) {
                    BookRecommend recommend = mRecommendLists.get(i);
                    if (idLists.contains(recommend.getId())) {
                        recommend.setBookCaseStatus(1);
                    }
                }
                refresh();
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

    /**
     * Static, so all presenter instances share these five threads; loadUpdateData runs both its
     * fan-out and each catalogue request on this pool.
     */
    static Executor executor = Executors.newFixedThreadPool(5);

    /**
     * Checks books for new chapters in parallel on the five-thread pool. Items are updated in
     * place, and newData only counts arrivals. The adapter is notified once, on the main thread,
     * when one item has come back for every entry in data.
     */
    public void loadUpdateData(BookShelfAdapter adapter, List<BookShelfItem.ListBean> data) {
        Observable<BookShelfItem.ListBean> observable = Observable.fromIterable(data);
        // Touched only in onNext, which runs on the main thread, so additions from parallel checks
        // do not race.
        List<BookShelfItem.ListBean> newData = new ArrayList<>();
        // flatMap subscribes each inner source on the pool, so several catalogue checks can be in
        // flight at once and results can arrive in any order.
        observable.observeOn(Schedulers.from(executor))
                .flatMap(new Function<BookShelfItem.ListBean, ObservableSource<BookShelfItem.ListBean>>() {
                    @Override
                    public ObservableSource<BookShelfItem.ListBean> apply(final BookShelfItem.ListBean listBean) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<BookShelfItem.ListBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<BookShelfItem.ListBean> emitter) throws Exception {
                                // Only transcoded books are checked; the rest are emitted straight
                                // away so the arrival count still reaches data.size().
                                if (listBean.isTransCodeBook()) {
                                    // The local chapter list is compared by size against the
                                    // remote catalogue: for example, 120 remote entries against
                                    // 118 local ones sets haveUpdate, while an empty or null
                                    // remote result leaves the flag as it was.
                                    List<BookChapter> lists = ReadNovelSdk.INSTANCE.getBookCatalogByBookUrlOrId(listBean.getCategoryUrl());
                                    // 远端目录比本地目录多则标记为有更新
                                    XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(listBean.getCategoryUrl(), new IBooksCatalogueCallback() {
                                        @Override
                                        public void onSuccess(List<XACatalog> result) {
                                            if (result != null && result.size() != 0) {
                                                if (result.size() > lists.size()) listBean.setHaveUpdate(true);
                                            }
                                            emitter.onNext(listBean);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // A failed fetch still emits the item unchanged, so
                                            // the arrival count can still reach data.size().
                                            emitter.onNext(listBean);
                                        }
                                    });

                                } else {
                                    emitter.onNext(listBean);
                                }

                            }
                        }).subscribeOn(Schedulers.from(executor));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookShelfItem.ListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onNext(BookShelfItem.ListBean listBean) {
                newData.add(listBean);
                // The notification waits for the last arrival; if data is empty, onNext never runs
                // and no notification happens.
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
