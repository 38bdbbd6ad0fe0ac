/*
 * Declares the data source the bookstore screens use for store content, book details, search,
 * reading history, shelf changes, chapter lists and chapter content, coins, read-time and ad
 * reporting, and chapter unlocking. Methods come in two styles. Some return an RxJava Observable
 * that the caller must subscribe to. Others return nothing and deliver their result, or their
 * error, only to the RxObserver passed in. Callers must use whichever style each method declares,
 * because the void methods give back nothing to chain on.
 */
package com.evnevan.bookstore.data.template;

import com.evnevan.bookshelf.data.bean.ChapterBean;
import com.evnevan.bookshelf.data.bean.ChapterContent;
import com.evnevan.bookshelf.data.bean.ChapterUnLockBean;
import com.evnevan.bookshelf.data.bean.UserCoins;
import com.evnevan.bookstore.data.bean.BannerBean;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.bookstore.data.bean.FeaturedBookListBean;
import com.evnevan.bookstore.data.bean.RecommendChannelBook;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.ThreeTuple;
import com.brisafen.support.utils.tuple.TwoTuple;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IBookRepository {

    /**
     * 获取banner数据
     */
    Observable<List<BannerBean>> getBannerList();

    /**
     * 获取快速浏览列表
     */
    Observable<List<FastEntryBean>> getFastEntryList();

    /**
     * 获取书籍列表内容
     */
    void getRecommendBookList(RxObserver<List<BookRecommend>> callback);

    /**
     * 获取换源分类列表内容
     */
    Observable<List<ClassifyListBean>> getTransClassifyList();

    /**
     * 获取精选书籍
     */
    Observable<FeaturedBookListBean> getFeaturedBookList(int sort, String isFinish, String channel);

    /**
     * 获取分类列表
     */
    Observable<List<ClassifyListBean>> getClassifyList(String channel);

    /**
     * 换源获取二级分类
     */
    Observable<ClassifyListBean> getSubClassify(int id, String channel);

    /**
     * 读取二级分类
     */
    Observable<ClassifyBookListBean> getClassifyBookList(int id, String gender, Integer sort, Integer page);

    /**
     * 获得换源分类数据
     */
    Observable<ClassifyBookListBean> getClassifyTransBookList(int id, String gender, Integer sort, Integer page);

    /**
     * 获得频道推荐数据
     */
    Observable<RecommendChannelBook> getChannelRecommendBooks(String channel);

    /**
     * 获取每日推荐列表
     */
    Observable<List<BookItemBean>> getDailyRecommendBooks();
    /**
     * 书籍详情页，当前书籍信息
     */
    void getBookInfo(String bookId, RxObserver<BookDetailInfo> callback);

    /**
     * 其它书籍
     */
    void getUserOtherReadBooks(String bookId, int type, int pos, RxObserver<UserOtherReadBookBean> callback);

    /**
     * The matching keywords come back only through the callback, as plain strings.
     */
    void loadSearchKeywordList(String keyword, RxObserver<List<String>> callback);

    void loadHotLists(RxObserver<List<String>> callback);

    /**
     * The page is passed as a String here, unlike the int page of loadChapterLists.
     */
    void loadMoreTopLists(int categoryId, String page, RxObserver<List<SearchTopBean>> callback);

    void loadReadHistory(int siteId, int type, RxObserver<ReadHistory> callback);

    /**
     * Takes all ids as one String rather than a list. Success carries only an EmptyBean, so the
     * caller learns that the call completed but gets no data back.
     */
    void deleteHistory(String ids, RxObserver<EmptyBean> callback);

    /**
     * Unlike the other shelf and history calls, deletion returns an Observable of String instead
     * of taking a callback.
     */
    Observable<String> deleteShelfBook(String bookId);

    /**
     * Each map describes one book as string keys and values, so a single call can add several
     * books.
     */
    void addToShelf(List<Map<String, String>> addList, RxObserver<EmptyBean> callback);

    /**
     * 书籍详情页，当前书籍信息
     */
    void getBookDetail(String bookId, int byWho,int type, RxObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> callback);

    /**
     * Takes the same parameters and returns the same TwoTuple as getBookDetail: the book's info
     * paired with its other-read-books data in one callback.
     */
    void getTransBookDetail(String bookId, int byWho, int type, RxObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> callback);

    Observable<List<BookItemBean>> getRecommendBooks(int count);


    /**
     * All three arguments, including page, are Strings. The result is the nested page type of
     * SearchResultBean.
     */
    Observable<SearchResultBean.CommonPageBean> getAppSearchList(String categoryId, String key, String page);

    /**
     * Takes only the keyword and no page argument.
     */
    Observable<List<TransCodeBookEntity>> getAppTransSearchList(String key);

    /**
     * 正版书目录, 分页
     */
    void loadChapterLists(String bookId, int page, int pageSize, RxObserver<ChapterBean> callback);

    /**
     * 正版书章节内容, 连同排好的章节和分页 (结果在主线程)
     */
    Observable<ThreeTuple<ChapterContent, Chapter, List<Page>>> getChapterContent(String bookId, String chapterId);

    void getUserCoins(RxObserver<UserCoins> callback);

    /**
     * readTime is a long. This interface does not fix its unit.
     */
    void reportReadTime(long readTime, RxObserver<EmptyBean> callback);

    void postAdvertiseData(int adCode, int adType, RxObserver<EmptyBean> callback);

    /**
     * unlockWay is a caller-chosen String. The outcome arrives as a ChapterUnLockBean in the
     * callback.
     */
    void unLockChapter(String bookId, String chapterId, String unlockWay, RxObserver<ChapterUnLockBean> callback);

}
