/*
 * Loads the reading history in pages, keeps every loaded entry in one list, and carries out the
 * view's refresh, load-more, add-to-shelf and delete actions through the book repository. refresh
 * and loadMore set the page and the mode, then call loadReadHistory, whose callback either
 * replaces or extends the list. Selection flags live on the entry beans themselves, so
 * selectAllHistory, clearSelectState, getDeleteNum and deleteHistory all read or change the same
 * objects the view binds. Each request's Disposable goes to mRxManager, and each result is
 * reported back through mView.
 */
package com.evnevan.main.mine.readhistory.fg;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 阅读记录fragment的presenter
 */
public class ReadHistoryFgPresenter extends AbstractBasePresenter<ReadHistoryFgContract.View> implements ReadHistoryFgContract.Presenter {

    /**
     * Created by the factory in the constructor and used for every request.
     */
    private IBookRepository mBookRepository;
    /**
     * 1-based page for the next request; loadMore advances it before asking, refresh resets it to
     * 1.
     */
    private int mPage;
    private int mPageSize;
    /**
     * Read by loadReadHistory when it starts: true replaces the list with the first page, false
     * appends the next page.
     */
    private boolean isRefresh;
    /**
     * Counts refresh() calls, so a result sent before the latest refresh can be told apart.
     */
    private int mRefreshCount;
    /**
     * Entries loaded since the last successful refresh, in page order; the beans are the ones the
     * view binds, so flag changes made here show after a redraw.
     */
    private List<ReadHistory.ListBean> mLists;

    public ReadHistoryFgPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
        mPage = 1;
        mPageSize = 10;
        // The first load from loadData therefore runs as a refresh of page 1 without bumping
        // mRefreshCount.
        isRefresh = true;
        mLists = new ArrayList<>();
    }

    @Override
    public void loadReadHistory() {
        // Mode and generation are captured now, because another refresh or loadMore may change the
        // fields before the response arrives.
        final boolean refreshing = isRefresh;
        final int generation = mRefreshCount;
        mBookRepository.loadReadHistory(mPage, mPageSize, new RxObserver<ReadHistory>() {
            @Override
            protected void onSuccess(ReadHistory readHistory) {
                // A result sent before the latest refresh no longer matches the list.
                if (generation != mRefreshCount) {
                    return;
                }

                // The list is cleared only on success, so a failed refresh leaves the earlier
                // entries in place.
                if (refreshing) {
                    mLists.clear();
                }

                mLists.addAll(readHistory.getList());

                if (refreshing) {
                    mView.refreshReadHistorySuccess(mLists);
                } else {
                    // The view gets the whole accumulated list, not just the new page.
                    mView.showMoreReadHistorySuccess(mLists);
                }
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
                // Undoes the increment made by loadMore so the same page is asked for again, e.g.
                // page 2 to 3 fails and goes back to 2; skipped when a refresh came in meanwhile,
                // since mPage is then already 1 and would drop to 0.
                if (!refreshing && generation == mRefreshCount) {
                    mPage--;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered so the base presenter can dispose it with its other subscriptions.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        mPage++;
        loadReadHistory();
    }

    @Override
    public void refresh() {
        isRefresh = true;
        mPage = 1;
        // Bumping the counter makes any earlier request still in flight discard its result.
        mRefreshCount++;
        loadReadHistory();
    }

    @Override
    public void addToShelf(final ReadHistory.ListBean history) {
        // The request body is a one-element list holding the book id and the chapter last read.
        List<Map<String, String>> lists = new ArrayList<>();
        Map<String, String> maps = new HashMap<>();
        maps.put("bookId", history.getId());
        maps.put("chapterId", history.getCurrentReadChapterId());
        lists.add(maps);
        mBookRepository.addToShelf(lists, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                mView.showMessage("加入书架成功");
                // The position is looked up when the response arrives, by object identity, because
                // the list may have been refreshed or trimmed meanwhile; it is -1 if the entry is
                // gone.
                int position = getHistoryPosition(history);
                // 1 marks the entry as on the shelf; it is set before the row is redrawn so the
                // rebind sees it.
                history.setBookCaseStatus(1);
                mView.addToShelfSuccess(position);
                // Tells listeners on the event bus to reload the bookshelf list.
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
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

    @Override
    public void deleteHistory() {
        if (mLists == null) {
            return;
        }
        // Ids are kept in a list for removing entries on success and joined with commas for the
        // request; for example, selected "a" and "b" give "a,b,", which the trim below turns into
        // "a,b".
        final List<String> ids = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (ReadHistory.ListBean bean : mLists) {
            if (bean.isSelected()) {
                ids.add(bean.getId());
                builder.append(bean.getId());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        mBookRepository.deleteHistory(builder.toString(), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {

                // The iterator's remove is used because removing from mLists inside a for-each
                // loop would throw ConcurrentModificationException; entries are matched by the ids
                // selected when the request was sent.
                Iterator<ReadHistory.ListBean> readHistoriesIterator = mLists.iterator();
                while (readHistoriesIterator.hasNext()) {
                    ReadHistory.ListBean readHistory = readHistoriesIterator.next();
                    if (ids.contains(readHistory.getId())) {
                        readHistoriesIterator.remove();
                    }
                }

                // Nothing is left selected, so the count shown is reset.
                mView.showDeleteNum(0);
                mView.deleteHistorySuccess();
                mView.showMessage("删除成功");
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

    @Override
    public void selectAllHistory() {
        if (mLists == null) {
            return;
        }
        for (ReadHistory.ListBean history : mLists) {
            history.setSelected(true);
        }
        // Every loaded entry is now selected, so the count equals the list size.
        mView.showDeleteNum(mLists.size());
    }

    @Override
    public void clearSelectState() {
        if (mLists == null) {
            return;
        }
        for (ReadHistory.ListBean history : mLists) {
            history.setSelected(false);
        }
        mView.showDeleteNum(0);
    }

    @Override
    public int getDeleteNum() {
        int num = 0;
        // Counted from the beans' flags on each call, so toggles the view makes on the shared
        // beans are included.
        for (ReadHistory.ListBean history : mLists) {
            num += history.isSelected() ? 1 : 0;
        }
        return num;
    }

    /**
     * Compares references, not ids, so only this exact bean matches.
     */
    private int getHistoryPosition(ReadHistory.ListBean bean) {
        for (int i = 0; i < mLists.size(); i++) {
            if (bean == mLists.get(i)) {
                return i;
            }
        }
        return -1;
    }
}
