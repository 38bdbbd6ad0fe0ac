/*
 * Keeps the paged read-history list and the selection state of its items for a view. refresh and
 * loadMore set the refresh flag and page number before calling loadReadHistory. That call
 * snapshots the flag and then either replaces mLists or appends to it, and passes the shared list
 * to the view. The select-all, clear and count operations work on the isSelected flag of each
 * loaded item. Delete sends the selected ids and removes them locally on success. addToShelf marks
 * one item as added and posts an event. Every request's Disposable is added to mRxManager.
 */
package com.evnevan.main.mine.readhistory;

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

public class ReadHistoryPresenter extends AbstractBasePresenter<ReadHistoryContract.View> implements ReadHistoryContract.Presenter {
     /**
      * One repository instance serves every request this presenter makes.
      */
     private IBookRepository mBookRepository = BookRepositoryFactory.newInstance();
     /**
      * Pages are numbered from 1; each request asks for mPageSize (10) items.
      */
     private int mPage = 1;
     private int mPageSize = 10;
     /**
      * Decides both whether a response replaces or extends mLists and whether a failure rolls back
      * mPage. It is read when the request is sent, so a later change does not affect it.
      */
     private boolean isRefresh = true;

     /**
      * Holds every loaded page in order; the view receives this same list object each time, not a
      * copy.
      */
     private List<ReadHistory.ListBean> mLists = new ArrayList<>();

     @Override
     public void loadReadHistory() {
          final boolean refresh = isRefresh;
          mBookRepository.loadReadHistory(mPage, mPageSize, new RxObserver<ReadHistory>() {
               @Override
               protected void onSuccess(ReadHistory readHistory) {
                    // Example: a refresh returns 10 items, so the list holds 10; a later page with
                    // 7 items is appended, giving 17, and is reported through
                    // showMoreReadHistorySuccess.
                    if (refresh) {
                         mLists.clear();
                    }
                    mLists.addAll(readHistory.getList());
                    if(refresh) {
                         mView.refreshReadHistorySuccess(mLists);
                    }else {
                         mView.showMoreReadHistorySuccess(mLists);

                    }
               }

               @Override
               public void onError(String error) {
                    mView.showMessage(error);
                    // Undoes the increment from loadMore: if a request for page 3 fails, mPage
                    // returns to 2, so the next loadMore asks for page 3 again.
                    if (!refresh) {
                         mPage--;
                    }
               }

               @Override
               public void onSubscribe(Disposable d) {
                    mRxManager.add(d);
               }
          });
     }

     @Override
     public void loadMore() {
          // The flag must be set before the call, because loadReadHistory reads it once when the
          // request starts.
          isRefresh = false;
          mPage++;
          loadReadHistory();
     }

     @Override
     public void refresh() {
          isRefresh = true;
          // A refresh always restarts from page 1, whatever page was loaded last.
          mPage = 1;
          loadReadHistory();
     }

     @Override
     public void addToShelf(ReadHistory.ListBean history) {
          // The request body is a list holding one map with the book id and the chapter currently
          // being read.
          List<Map<String, String>> lists = new ArrayList<>();
          Map<String, String> maps = new HashMap<>();
          maps.put("bookId", history.getId());
          maps.put("chapterId", history.getCurrentReadChapterId());
          lists.add(maps);

          mBookRepository.addToShelf(lists, new RxObserver<EmptyBean>() {
               @Override
               protected void onSuccess(EmptyBean bean) {
                   mView.showMessage("加入书架成功");
                   // Found by identity; this is -1 if the bean is no longer in mLists, for example
                   // after a refresh replaced the list.
                   int position = getHistoryPosition(history);
                   // Only the in-memory bean is updated, so the view sees the new shelf status
                   // without a reload.
                   history.setBookCaseStatus(1);
                   mView.addToShelfSuccess(position);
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
          // Kept separately so the success callback can remove exactly the items that were sent.
          List<String> ids = new ArrayList<>();

          StringBuilder builder = new StringBuilder();
          for (ReadHistory.ListBean bean : mLists) {
               if (bean.isSelected()) {
                    ids.add(bean.getId());
                    // Example: selected ids a and b build "a,b,", and the trailing comma is then
                    // cut to give "a,b"; with nothing selected, the cut is skipped.
                    builder.append(bean.getId()).append(",");
               }
          }
          if (builder.length() > 0) {
               builder.setLength(builder.length() - 1);
          }

          mBookRepository.deleteHistory(builder.toString(), new RxObserver<EmptyBean>() {
               @Override
               protected void onSuccess(EmptyBean bean) {
                    // Removal goes through the iterator because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException; every entry whose
                    // id was sent is removed, including duplicates.
                    Iterator<ReadHistory.ListBean> readHistoriesIterator = mLists.iterator();
                    while (readHistoriesIterator.hasNext()) {
                         ReadHistory.ListBean readHistory = readHistoriesIterator.next();
                         if (ids.contains(readHistory.getId())) {
                              readHistoriesIterator.remove();
                         }
                    }
                    // The selection is gone after removal, so the count label is reset to 0 before
                    // the view refreshes.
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
          // Marks every loaded item, so the reported count equals the number of loaded items, not
          // the total on the server.
          for (ReadHistory.ListBean bean : mLists) {
               bean.setSelected(true);
          }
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
          // Counts the items currently flagged as selected; with no items loaded it returns 0.
          for (ReadHistory.ListBean history : mLists) {
               num += history.isSelected() ? 1 : 0;
          }

          return num;
     }

     /**
      * Compares references, not equals, so only the exact object held in mLists matches.
      */
     private int getHistoryPosition(ReadHistory.ListBean bean) {
          for (int i = 0; i < mLists.size(); i ++) {
               if (bean == mLists.get(i)) {
                    return i;
               }
          }
          return -1;
     }

}
