/*
 * Fetches bookstore, shelf, search, reading and account data from the server through the `BookApi`
 * Retrofit service, passing every response through an `RxHelper` result handler. Methods that take
 * an `RxObserver` subscribe it at once; methods that return an `Observable` leave subscription and
 * threading to the caller. `getClassifyList` and `getTransClassifyList` fill a shared classify
 * cache as their results pass through, and `getSubClassify` reads that cache, so the order of
 * calls decides whether it issues a request. The detail methods zip two requests into one result,
 * and `getChapterContent` also splits chapter text into pages before delivering it.
 */
package com.evnevan.bookstore.data.remote;

import com.google.gson.Gson;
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
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.evnevan.support.net.BookApi;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.tuple.ThreeTuple;
import com.brisafen.support.utils.tuple.TwoTuple;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.widget.manager.PageFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * desc   : 书籍远程数据获取
 */
public class BookRepository implements IBookRepository {

    @Override
    public void getRecommendBookList(RxObserver<List<BookRecommend>> observer) {
        // Subscribes immediately and adds no scheduler of its own; results and errors reach the
        // given observer.
        RetrofitApi.getServiceApi(BookApi.class)
                .getRecommendBookList()
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void loadSearchKeywordList(String keyword, RxObserver<List<String>> observer) {
        RetrofitApi.getServiceApi(BookApi.class)
                .getSearchKeyword(keyword)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void loadReadHistory(int page, int pageSize, RxObserver<ReadHistory> observer) {
        // Page numbers are sent as decimal strings; for example, page 2 with size 20 becomes "2"
        // and "20".
        RetrofitApi.getServiceApi(BookApi.class)
                .getReadHistory(String.valueOf(page), String.valueOf(pageSize))
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void addToShelf(List<Map<String, String>> bookIds, RxObserver<EmptyBean> observer) {
        // Serializes the list of maps into a JSON array; for example, a single map {"k":"v"}
        // becomes [{"k":"v"}].
        Gson gson = new Gson();
        //转化成json数据
        String data = gson.toJson(bookIds);
        // The JSON goes out as a UTF-8 `application/json` body, and the handler receives
        // `EmptyBean.class` together with the extra `true` flag.
        RetrofitApi.getServiceApi(BookApi.class)
                .addToShelf(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data))
                .compose(RxHelper.handleResult(EmptyBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void deleteHistory(String id, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(BookApi.class)
                .deleteReadHistory(id)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void loadHotLists(RxObserver<List<String>> observer) {
        RetrofitApi.getServiceApi(BookApi.class)
                .getHotKeyword(15)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void getBookInfo(String bookId, RxObserver<BookDetailInfo> rxObserver) {
        RetrofitApi.getServiceApi(BookApi.class).getBookInfo(bookId)
                .compose(RxHelper.handleResult(null))
                .subscribe(rxObserver);
    }

    @Override
    public void getUserOtherReadBooks(String bookId, int page, int mPageSize, RxObserver<UserOtherReadBookBean> observer) {
        Observable<UserOtherReadBookBean> otherReadBooks = RetrofitApi.getServiceApi(BookApi.class)
                .getUserOtherReadBooks(bookId, String.valueOf(page), String.valueOf(mPageSize))
                .compose(RxHelper.handleResult(null));
        // The composed chain is held in a local variable and then subscribed, which behaves the
        // same as the inline callback methods.
        otherReadBooks.subscribe(observer);
    }

    @Override
    public void getBookDetail(String bookId, int page, int mPageSize,RxObserver<TwoTuple<BookDetailInfo,UserOtherReadBookBean>> observer) {
        // `zip` subscribes to both requests and emits a single `TwoTuple` of (book info, other
        // reads) only after each has emitted; if either fails, the observer gets `onError` and no
        // tuple. Delivery happens on the Android main thread.
        Observable.zip(RetrofitApi.getServiceApi(BookApi.class).getBookInfo(bookId)
                .compose(RxHelper.handleResult(null)),
                RetrofitApi.getServiceApi(BookApi.class)
                        .getUserOtherReadBooks(bookId, String.valueOf(page), String.valueOf(mPageSize))
                        .compose(RxHelper.handleResult(null)), TwoTuple::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void getTransBookDetail(String bookId, int mPage, int mPageSize, RxObserver<TwoTuple<BookDetailInfo,UserOtherReadBookBean>> observer) {
        // Pairs two requests the same way `getBookDetail` does, but uses the trans book info and
        // trans other-reads endpoints.
        Observable.zip(RetrofitApi.getServiceApi(BookApi.class).getTransBookInfo(bookId)
                .compose(RxHelper.handleResult(null)),
                RetrofitApi.getServiceApi(BookApi.class)
                        .getTransUserOtherReadBooks(bookId, String.valueOf(mPage), String.valueOf(mPageSize))
                        .compose(RxHelper.handleResult(null)), TwoTuple::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public Observable<String> deleteShelfBook(String bookids) {
        // Returned without subscribing, so no result is delivered until the caller subscribes, on
        // whatever threads it picks; the ids string is passed through unchanged.
        return RetrofitApi.getServiceApi(BookApi.class)
                .deleteShelfBooks(bookids)
                .compose(RxHelper.handleResult(String.class));
    }

    /**
     * Page size sent by the featured and classify list requests below; the caller supplies only
     * the page number.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public Observable<FeaturedBookListBean> getFeaturedBookList(int mPage, String sortField, String channel) {
        return RetrofitApi.getServiceApi(BookApi.class)
                .getFeaturedBookList(channel,mPage, PAGE_SIZE, sortField)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<ClassifyBookListBean> getClassifyBookList(int mPage, String sortField, Integer categoryId, Integer minorCateId) {
        return RetrofitApi.getServiceApi(BookApi.class)
                .getClassifyBookList(mPage, PAGE_SIZE, sortField, categoryId, minorCateId)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<ClassifyBookListBean> getClassifyTransBookList(int mPage, String sortField, Integer categoryId, Integer minorCateId) {
        return RetrofitApi.getServiceApi(BookApi.class)
                .getClassifyTransBookList(mPage, PAGE_SIZE, categoryId)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<ClassifyListBean>> getClassifyList(String channel) {
        // As a side effect of emission, this step records the channel and a copy of the classify
        // list in the cache, then emits the list itself; the cache fills only if someone
        // subscribes.
        return RetrofitApi.getServiceApi(BookApi.class).getClassifyList(channel)
                .compose(RxHelper.handleResult(null))
                .map(bookClassifyListBean -> {
                    cacheClassifyChannel = channel;
                    cacheClassifyList = new ArrayList<>();
                    cacheClassifyList.addAll(bookClassifyListBean.getClassifyList());
                    return bookClassifyListBean.getClassifyList();
                });
    }

    @Override
    public Observable<List<ClassifyListBean>> getTransClassifyList() {
        return RetrofitApi.getServiceApi(BookApi.class).getTransClassifyList()
                .compose(RxHelper.handleResult(null))
                .map(bookClassifyListBean -> {
                    // Setting the channel to null marks the cached list as the trans list.
                    cacheClassifyChannel = null;
                    cacheClassifyList = new ArrayList<>();
                    cacheClassifyList.addAll(bookClassifyListBean.getClassifyList());
                    return bookClassifyListBean.getClassifyList();
                });
    }

    /**
     * Replaced with a new list on each successful classify fetch; `getSubClassify` reads it.
     */
    private List<ClassifyListBean> cacheClassifyList;

    /**
     * Channel whose list is held in cacheClassifyList; null when the trans list is held.
     */
    private String cacheClassifyChannel;

    @Override
    public Observable<ClassifyListBean> getSubClassify(int filterId, String channel) {
        //优先在缓存的分类列表中查找，没有缓存时再请求分类列表
        if (EmptyUtils.assertNotEmpty(cacheClassifyList) && channel != null && channel.equals(cacheClassifyChannel)) {
            for (ClassifyListBean classify : cacheClassifyList) {
                if (classify.getClassify().getId() == filterId) {
                    return Observable.just(classify);
                }
            }
            // If the cached list for this channel holds no classify with the id, the error is
            // emitted at once, without a new request.
            return Observable.error(new RuntimeException("请输入正确的id"));
        }
        // Otherwise the list is fetched, and the search reads the cache that `getClassifyList` has
        // just refilled. For example, with channel "a" cached, a call with channel "b" and id 5
        // requests "b", replaces the cache and searches it for 5. If 5 is missing, the thrown
        // exception reaches subscribers as `onError`.
        return getClassifyList(channel).map(classifyListBeans -> {
            for (ClassifyListBean classify : cacheClassifyList) {
                if (classify.getClassify().getId() == filterId) {
                    return classify;
                }
            }
            throw new RuntimeException("请输入正确的id");
        });
    }

    @Override
    public Observable<List<BookItemBean>> getDailyRecommendBooks() {
        return RetrofitApi.getServiceApi(BookApi.class).getDailyRecommendBooks()
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<BookItemBean>> getRecommendBooks(int bookId) {
        return RetrofitApi.getServiceApi(BookApi.class).getRecommendBooks(bookId)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<RecommendChannelBook> getChannelRecommendBooks(String channel) {
        return RetrofitApi.getServiceApi(BookApi.class).getChannelRecommendBooks(channel)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<FastEntryBean>> getFastEntryList() {
        return RetrofitApi.getServiceApi(BookApi.class).getFastEntryList()
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<BannerBean>> getBannerList() {
        return RetrofitApi.getServiceApi(BookApi.class).getBannerList()
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public void loadMoreTopLists(int maxId, String orderField, RxObserver<List<SearchTopBean>> listRxObserver) {
        // `maxId` and `orderField` are forwarded unchanged.
        RetrofitApi.getServiceApi(BookApi.class)
                .getSearchTopList(maxId,orderField)
                .compose(RxHelper.handleResult(null))
                .subscribe(listRxObserver);
    }

    @Override
    public Observable<SearchResultBean.CommonPageBean> getAppSearchList(String page, String pageSize, String appName) {
        return RetrofitApi.getServiceApi(BookApi.class).searchMaJiaBookKeyWord(page,pageSize,appName)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<TransCodeBookEntity>> getAppTransSearchList(String appName) {
        // Uses `handleResult3` rather than `handleResult` for this response.
        return RetrofitApi.getServiceApi(BookApi.class).searchMaJiaTransBookKeyWord(appName)
                .compose(RxHelper.handleResult3(null));
    }

    @Override
    public void loadChapterLists(String bookId, int page, int pageSize, RxObserver<ChapterBean> observer) {
        RetrofitApi.getServiceApi(BookApi.class).getChapterLists(bookId, page, pageSize)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public Observable<ThreeTuple<ChapterContent, Chapter, List<Page>>> getChapterContent(String bookId, String chapterId) {
        // Moves to the computation scheduler to build the `Chapter` and split it into pages, then
        // back to the main thread; subscribers receive (response, chapter, pages) there.
        return RetrofitApi.getServiceApi(BookApi.class).getChapterContent(bookId, chapterId)
                .compose(RxHelper.handleResult(null))
                .observeOn(Schedulers.computation())
                .map(content -> {
                    // 分页在后台线程, 用新的 PageFactory (与转码书相同)
                    Chapter chapter = new Chapter(content.getContent(), content.getChapterName(), bookId);
                    // Copies the chapter id and the previous and next ids from the response, so
                    // the `Chapter` carries them along with its text.
                    chapter.setId(content.getChapterId());
                    chapter.setPreChapterId(content.getPreviousChapterId());
                    chapter.setNextChapterId(content.getNextChapterId());
                    PageFactory pageFactory = PageFactory.getInstance();
                    // Runs the text through `dealWith` first, then pages it with the shared
                    // `PageFactory` instance from `getInstance`.
                    List<Page> pages = pageFactory.getChapterPage(chapter, pageFactory.dealWith(content.getContent()));
                    return new ThreeTuple<>(content, chapter, pages);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getUserCoins(RxObserver<UserCoins> observer) {
        // Passes `true` to `handleResult`, as `addToShelf` and `unLockChapter` also do.
        RetrofitApi.getServiceApi(BookApi.class).getUserCoins()
                .compose(RxHelper.handleResult(null, true))
                .subscribe(observer);
    }

    @Override
    public void reportReadTime(long readTime, RxObserver<EmptyBean> observer) {
        // The read time is sent exactly as given, and the result goes to the observer.
        RetrofitApi.getServiceApi(BookApi.class).reportReadTime(readTime)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void postAdvertiseData(int adCode, int adType, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(BookApi.class).postAdvertiseData(adCode, adType)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void unLockChapter(String bookId, String chapterId, String unlockWay, RxObserver<ChapterUnLockBean> observer) {
        // Passes `ChapterUnLockBean.class` with `true` to the handler; the unlock way string is
        // forwarded unchanged.
        RetrofitApi.getServiceApi(BookApi.class).unLockChapter(bookId, chapterId, unlockWay)
                .compose(RxHelper.handleResult(ChapterUnLockBean.class, true))
                .subscribe(observer);
    }
}
