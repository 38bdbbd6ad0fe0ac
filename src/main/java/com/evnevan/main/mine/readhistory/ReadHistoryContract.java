package com.evnevan.main.mine.readhistory;

import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * Contract for the server read history: paged list, selection for deleting, add to shelf.
 */
public interface ReadHistoryContract {

    interface Presenter {
        void loadReadHistory();

        void loadMore();

        void refresh();

        void addToShelf(ReadHistory.ListBean history);

        void deleteHistory();

        void selectAllHistory();

        void clearSelectState();

        int getDeleteNum();
    }

    interface View extends BaseView {
        void showDeleteNum(int num);

        void refreshReadHistorySuccess(List<ReadHistory.ListBean> lists);

        void showMoreReadHistorySuccess(List<ReadHistory.ListBean> lists);

        void deleteHistorySuccess();

        void addToShelfSuccess(int position);
    }
}
