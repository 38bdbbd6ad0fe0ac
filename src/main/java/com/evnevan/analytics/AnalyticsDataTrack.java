/*
 * Sends book analytics events (exposure, click, detail view, shelf, reading-page show, retention
 * and chapter position) through a singleton that lives for the whole process. init must run once
 * with the Application before getInstance is used. Each public track method then passes a fixed
 * event type and only its own fields to the private track method, with the other fields null.
 * track hands all seven values to AnalyticsDataRepository.getRecommendBookList, which calls the
 * reporting service API and subscribes the observer built here; a successful response is only
 * logged.
 */
package com.evnevan.analytics;

import android.app.Application;
import android.content.Context;

import com.evnevan.analytics.data.AnalyticsDataRepository;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 统计书籍数据：曝光、点击
 */
public class AnalyticsDataTrack {

    // 一般统计
    public static final String TYPE_NORMAL = "normal";
    // 推荐统计
    public static final String TYPE_RECOMMEND = "recommend";

    // 书籍详情页
    public static final String SITE_BOOK_TYPE_DETAILPAGE = "detailPage";
    // 推荐
    public static final String SITE_BOOK_TYPE_RECOMMEND = "recommend";

    /**
     * These are the event type strings sent as the type argument of each report, and each public
     * track method uses exactly one of them.
     */
    private static final String TYPE_BOOKEXPOSUREDATA = "bookExposureData";
    private static final String TYPE_BOOKCLICKDATA = "bookClickData";
    private static final String TYPE_BOOKDETAILSHOW = "bookDetailShow";
    private static final String TYPE_BOOKRACK = "bookRack";
    private static final String TYPE_BOOKCONTENTSHOW = "bookContentShow";
    private static final String TYPE_BOOKRETENTION = "bookRetention";
    private static final String TYPE_BOOKCHAPTERVISCOSITY = "bookChapterViscosity";

    /**
     * Created once in the constructor and shared by every report.
     */
    private AnalyticsDataRepository analyticsDataRepository;
    private Context mContext;
    /**
     * Marked volatile so that an instance written inside init's synchronized block is seen by
     * getInstance, which reads it without locking.
     */
    private static volatile AnalyticsDataTrack INSTANCE;

    private AnalyticsDataTrack(Context context) {
        mContext = context;
        analyticsDataRepository = new AnalyticsDataRepository();
    }

    /**
     * The class lock makes concurrent first calls create a single instance; later calls return the
     * existing one and ignore the context passed in.
     */
    public static AnalyticsDataTrack init(Application context) {
        synchronized (AnalyticsDataTrack.class) {
            if (INSTANCE == null) {
                INSTANCE = new AnalyticsDataTrack(context);
            }
            return INSTANCE;
        }
    }

    /**
     * Throws NullPointerException until init has run, so a caller such as the book adapters fails
     * at once if analytics was never initialised.
     */
    public  static AnalyticsDataTrack getInstance() {
        if (INSTANCE == null) {
            throw new NullPointerException("AnalyticsDataTrack is not init()");
        }
        return INSTANCE;
    }

    /**
     * 书籍曝光数据
     * @param bookId
     * @param exposureType 详情 & 推荐
     */
    public void trackBookExposureData(String bookId, String exposureType) {
        track(TYPE_BOOKEXPOSUREDATA, bookId, null, null, exposureType, null, null);
    }

    /**
     * 书籍点击数据
     * @param bookId
     * @param clickType 详情 & 推荐
     */
    public void trackBookClickData(String bookId, String clickType) {
        track(TYPE_BOOKCLICKDATA, bookId, null, null, null, clickType, null);
    }

    /**
     * 书籍详情展示数据
     * @param bookId
     */
    public void trackBookDetailData(String bookId) {
        track(TYPE_BOOKDETAILSHOW, bookId, null, null, null, null, null);
    }

    /**
     * 书架数据
     * @param bookId
     * @param site 详情 & 推荐
     */
    public void trackBookRack(String bookId, String site) {
        track(TYPE_BOOKRACK, bookId, null, null, null, null, site);
    }

    /**
     * 阅读页内容展示
     */
    public void trackBookContentShowData(String bookId) {
        track(TYPE_BOOKCONTENTSHOW, bookId, null, null, null, null, null);
    }

    /**
     * 阅读留存 (打开阅读页)
     */
    public void trackBookRetentionData(String bookId) {
        track(TYPE_BOOKRETENTION, bookId, null, null, null, null, null);
    }

    /**
     * 章节粘性: 读到的章节及其位置
     */
    public void trackBookChapterViscosity(String bookId, String chapterId, int cindex) {
        // The int chapter index is boxed to Integer here, while the other methods pass null for
        // it, which is why track takes Integer.
        track(TYPE_BOOKCHAPTERVISCOSITY, bookId, chapterId, cindex, null, null, null);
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
     */

    private void track(String type,
                              String bookId,
                              String chapterId,
                              Integer cindex,
                              String exposureType,
                              String clickType,
                              String site) {
        // Exceptions thrown while building or subscribing the request are caught and printed, so a
        // reporting problem does not reach the calling UI code.
        try {
            analyticsDataRepository.getRecommendBookList(type, bookId,
                    chapterId, cindex, exposureType, clickType, site, new RxObserver<String>() {
                        @Override
                        protected void onSuccess(String jsonObject) {
                            LogUtils.e("track :" + jsonObject);
                        }

                        // The error and the subscription handle are not acted on; only success is
                        // logged.
                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
