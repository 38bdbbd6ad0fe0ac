/*
 * Pairs the history screen's view, which replaces the list, extends it or reports a failure, with
 * a presenter that loads the list first or loads more; showFeedListFail's flag tells a refresh
 * from a load-more.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.base.mvp.BaseView;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;

import java.util.List;

public interface FeedHistoryContract {

    interface View extends BaseView {

        void refreshFeedList(List<FeedHistoryBean.DataBean> dataBeans);

        void showMoreFeedList(List<FeedHistoryBean.DataBean> dataBeans);

        void showFeedListFail(boolean refresh);
    }

    interface Presenter {

        void getFeedList(Activity activity);

        void loadMoreFeed(Activity activity);
    }
}
