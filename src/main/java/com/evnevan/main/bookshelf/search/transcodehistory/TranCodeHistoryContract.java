package com.evnevan.main.bookshelf.search.transcodehistory;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * Contract for the transcode (reading mode) history list: local history rows, clearing them and
 * adding one to the shelf.
 */
public interface TranCodeHistoryContract {

    interface Presenter {
        void loadHistoryLists();

        void deleteTranCodeHistory();

        void refreshHistoryData(List<TranCodeHistoryEntity> lists);

        void addShelf(TransCodeBookShelfEntity entity);
    }

    interface View extends BaseView {
        void showHistoryLists(List<TranCodeHistoryEntity> lists);

        void addShelfSuccess();

        void jumpTo(String jumpUrl);
    }
}
