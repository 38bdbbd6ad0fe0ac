package com.evnevan.analytics.data;

import com.evnevan.support.net.AnalyticsDataApi;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

/**
 * Sends one analytics report per call and keeps no state between calls.
 */
public class AnalyticsDataRepository {

    public AnalyticsDataRepository() {

    }

    /**
     * 上报统计数据
     * @param type 统计类型
     * @param bookId 书籍ID
     * @param chapterId 章节ID
     * @param cindex 章节位置
     * @param exposureType 曝光类型
     * @param clickType 点击类型
     * @param site 位置：详情页：detailPage；推荐：recommend
     * @param rxObserver 结果回调
     */

    public void getRecommendBookList(String type
            , String bookId
            , String chapterId
            , Integer cindex
            , String
            exposureType
            , String clickType, String site
            ,RxObserver<String> rxObserver) {
            // A new request is built and subscribed on every call. The caller's observer is the
            // only place the result or error arrives, after handleResult has turned the response
            // into a String.
            RetrofitApi.getServiceApi(AnalyticsDataApi.class)
                    .reportBookAnalyticsData(type, bookId, chapterId, cindex, exposureType, clickType, site)
                    .compose(RxHelper.handleResult(String.class))
                    .subscribe(rxObserver);
    }
}
