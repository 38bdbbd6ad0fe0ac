/*
 * Loads the user's feedback history from the server ten items per page and hands each result to
 * the view as a full refresh or an appended page. getFeedList restarts at page 1 and loadMoreFeed
 * advances one page; both share load, which sends page and size.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.base.mvp.AbstractBasePresenter;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;
import cn.dalletia.android.feedback.http.Api;
import cn.dalletia.android.feedback.http.HttpCallBack;
import cn.dalletia.android.feedback.http.HttpHelper;
import cn.dalletia.android.feedback.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedHistoryPresenter extends AbstractBasePresenter<FeedHistoryContract.View> implements FeedHistoryContract.Presenter {

    private int mPage = 1;

    private int mPageSize = 10;

    /**
     * Mode of the latest request; load copies it when the request is sent.
     */
    private boolean isRefresh = true;

    @Override
    public void getFeedList(Activity activity) {
        isRefresh = true;
        mPage = 1;
        load(activity);
    }

    @Override
    public void loadMoreFeed(Activity activity) {
        isRefresh = false;
        // The page advances before the request is sent, and onFail undoes this for load-more.
        mPage++;
        load(activity);
    }

    private void load(final Activity activity){
        final boolean refresh = isRefresh;
        Map<String, Object> params = new HashMap<>(1);
        params.put("page", mPage);
        params.put("size", mPageSize);
        HttpHelper.getInstance().get(activity, Api.GET_USER_FEED_HISTORY, params, new HttpCallBack<FeedHistoryBean>() {
            @Override
            public void onSuccess(FeedHistoryBean feedHistoryBean) {
                LogUtils.d("onSuccess");
                if (null != mView) {
                    // The refresh flag is taken when the request was sent, not when the response arrives.
                    if (refresh){
                        mView.refreshFeedList(feedHistoryBean.getData());
                    }else {
                        mView.showMoreFeedList(feedHistoryBean.getData());
                    }
                }
            }

            @Override
            public void onFail(String error) {
                LogUtils.d(error);
                // 加载更多失败时回退页码
                if(!refresh)  mPage--;
                // If page 3 fails, mPage drops back to 2, so the next load-more asks for page 3
                // again; a failed refresh keeps page 1.
                if (null != mView) {
                    mView.showFeedListFail(refresh);
                }
            }
        });
    }
}
