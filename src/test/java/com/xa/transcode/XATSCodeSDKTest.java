/*
 * Calls the transcoding SDK's search, book-from-URL and catalogue entry points against the
 * novel-site server and checks what the callbacks get. The server starts once per class, and the
 * SDK is initialised before each test. Every call is asynchronous: results land in AtomicReference
 * holders or listener fields, and await() runs the main looper until a holder fills or 20 s pass.
 * Search, Catalogue and the anonymous callbacks turn each callback into recorded state, failing
 * the test on an unexpected error or success.
 */
package com.xa.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;
import com.xa.transcode.maintranscode.IBooksTransUrlToNovelCallback;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import robo.ReaderRunner;
import standin.novelsite.NovelSiteServer;

/** The transcoder as the reader calls it, against the stand-in novel sites. */
@RunWith(ReaderRunner.class)
public class XATSCodeSDKTest {
    /**
     * Site roots as the SDK maps them through siteUrl; expected URLs are built from these, so the
     * tests follow wherever the mapping points.
     */
    private static final String X81 = XATSCodeSDK.siteUrl("https://www.x81zw.com");
    private static final String SHUHUI = XATSCodeSDK.siteUrl("https://www.shuhui8.com");
    private static final String YIDU = XATSCodeSDK.siteUrl("https://m.121du.net");

    /**
     * The same singleton serves every test; init runs on it again before each one.
     */
    private final XATSCodeSDK sdk = XATSCodeSDK.getInstanceSdk();

    @BeforeClass
    public static void startSites() {
        // Started once for the class, before any test sends a request.
        NovelSiteServer.start();
    }

    @Before
    public void init() {
        sdk.init(RuntimeEnvironment.getApplication(), false);
    }

    /** The transcode overlay gets the book from each site, in the order of the rules; the same keyword again keeps it. */
    @Test
    public void searchFindsTheBookOnEverySite() {
        Search search = new Search();
        // true forces a new search; the keyword is expected to match on all three sites.
        sdk.obtainBooksRosterBySequence(true, "雾港", search);
        assertTrue(search.started);

        List<XATransCodeBookEntity> books = await(search.done);
        // The order follows the rules, not arrival: x81 first, then shuhui, then 121du, whose book
        // path has no /book/ segment.
        assertEquals(Arrays.asList(X81 + "/book/1/", SHUHUI + "/book/1/", YIDU + "/1/"), urls(books));
        for (XATransCodeBookEntity book : books) {
            assertEquals("雾港灯塔", book.getName());
            assertEquals(XATSCodeSDK.SOURCE_RULE, book.getSource());
        }
        // The batches delivered along the way, taken together, match the final list entry for
        // entry and in the same order.
        assertEquals(urls(books), urls(search.batches));

        Search again = new Search();
        // With false and the same keyword, the search is not restarted, so onStartSearch has not
        // been called when this returns.
        sdk.obtainBooksRosterBySequence(false, "雾港", again);
        assertFalse("the list shown stands", again.started);
    }

    /** A keyword no site knows ends the search with no books, not in an error. */
    @Test
    public void searchWithoutMatchEndsEmpty() {
        Search search = new Search();
        sdk.obtainBooksRosterBySequence(true, "没有这本书", search);

        // The empty list arrives through onSuccessSearch; onErrorSearch would throw and fail the
        // test.
        assertTrue(await(search.done).isEmpty());
    }

    /** A new forced search silences the one before it. */
    @Test
    public void forcedSearchStopsThePreviousOne() {
        Search first = new Search();
        Search second = new Search();
        sdk.obtainBooksRosterBySequence(true, "雾港", first);
        // The second forced search begins before the first has answered.
        sdk.obtainBooksRosterBySequence(true, "星河", second);

        assertEquals("星河旧书店", await(second.done).get(0).getName());
        // Checked once the second has finished: the first listener got no batch and no final list.
        assertTrue(first.batches.isEmpty());
        assertNull(first.done.get());
    }

    /** A book's URL becomes the book: its catalogue and its first chapter's text. */
    @Test
    public void bookUrlBecomesTheBook() {
        Novel novel = transcode(X81 + "/book/1/");

        assertEquals(Arrays.asList("第一章 雾起", "第二章 无名信", "第三章 第七次涨潮", "第四章 归人"), titles(novel.catalogue));
        // Chapter URLs are the book URL plus the chapter number and .html, so the fourth chapter
        // is 4.html.
        assertEquals(X81 + "/book/1/4.html", novel.catalogue.get(3).getUrl());
        XAContent chapter = novel.content;
        assertEquals("雾港灯塔", chapter.getBookName());
        assertEquals("第一章 雾起", chapter.getChapterName());
        assertTrue(chapter.getContent().startsWith("雾港的清晨总是从汽笛声开始"));
        assertTrue(chapter.getContent().endsWith("正慢慢靠岸。"));
        // The first chapter links on to 2.html, and its previous link is an empty string rather
        // than null.
        assertEquals(X81 + "/book/1/2.html", chapter.getNavi().getNextUrl());
        assertEquals("", chapter.getNavi().getPreUrl());
    }

    /** From a chapter's URL: that chapter, and the catalogue its page links to (read by the site's rule). */
    @Test
    public void chapterUrlBecomesTheBook() {
        // Chapter 2 of book 2 on the third site, a chapter page rather than the book's index.
        Novel novel = transcode(YIDU + "/2/2.html");

        assertEquals(Arrays.asList("第一章 夜里的书店", "第二章 车票", "第三章 七车十四座"), titles(novel.catalogue));
        assertEquals("第二章 车票", novel.content.getChapterName());
        assertEquals("星河旧书店", novel.content.getBookName());
        // From chapter 2, the navigation points back to 1.html and up to the book's index at /2/.
        assertEquals(YIDU + "/2/1.html", novel.content.getNavi().getPreUrl());
        assertEquals(YIDU + "/2/", novel.content.getNavi().getCatalogUrl());
    }

    /** Shelf update badge: the site's catalogue holds more chapters than the shelf knew. */
    @Test
    public void shelfBookShowsNewChapters() {
        List<String> onShelf = Arrays.asList("第一章 雨季");
        AtomicReference<List<XACatalog>> catalogue = new AtomicReference<>();
        // Only the list holder is checked; the error holder passed here is never read.
        sdk.obtainBooksCatalogue(SHUHUI + "/book/3/", new Catalogue(catalogue, new AtomicReference<>()));

        List<XACatalog> remote = await(catalogue);
        assertTrue(remote.size() > onShelf.size());
        // The second entry is chapter 2, at 2.html.
        assertEquals(SHUHUI + "/book/3/2.html", remote.get(1).getUrl());
    }

    /** A page the rules can't read as a book reaches the error callbacks. */
    @Test
    public void pageWithoutBookIsAnError() {
        // A book path on the second site that the rules cannot parse as a book.
        String page = SHUHUI + "/book/9/";
        AtomicReference<Throwable> error = new AtomicReference<>();
        sdk.tryToObtainAppointUrlToNovel(page, new IBooksTransUrlToNovelCallback() {
            @Override
            public void onSuccess(XAContent content, List<XACatalog> catalogs) {
                // Success here fails the test, so only onError may fire.
                throw new AssertionError("no book at " + page);
            }

            @Override
            public void onError(Throwable throwable) {
                error.set(throwable);
            }
        });
        assertNotNull(await(error));

        AtomicReference<Throwable> catalogueError = new AtomicReference<>();
        AtomicReference<List<XACatalog>> catalogue = new AtomicReference<>();
        // The catalogue call on the same page must fail as well and leave the list holder empty.
        sdk.obtainBooksCatalogue(page, new Catalogue(catalogue, catalogueError));
        assertNotNull(await(catalogueError));
        assertNull(catalogue.get());
    }

    private Novel transcode(String url) {
        AtomicReference<Novel> novel = new AtomicReference<>();
        // Folds the two-argument success into one Novel, so await can watch a single holder; an
        // error fails the test with the URL as its message.
        sdk.tryToObtainAppointUrlToNovel(url, new IBooksTransUrlToNovelCallback() {
            @Override
            public void onSuccess(XAContent content, List<XACatalog> catalogs) {
                novel.set(new Novel(content, catalogs));
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(url, throwable);
            }
        });
        return await(novel);
    }

    /**
     * Each round runs whatever is queued on the main looper, so callbacks posted there fire, then
     * sleeps 10 ms to give worker threads time. It stops at the first non-null value or after 20
     * s, and fails with "no answer" if the holder is still empty; a callback that set null would
     * look the same as no answer.
     */
    private static <T> T await(AtomicReference<T> result) {
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /**
     * Book URLs in list order, so comparisons check order as well as content.
     */
    private static List<String> urls(List<XATransCodeBookEntity> books) {
        List<String> urls = new ArrayList<>();
        for (XATransCodeBookEntity book : books) {
            urls.add(book.getUrl());
        }
        return urls;
    }

    /**
     * Chapter titles in catalogue order.
     */
    private static List<String> titles(List<XACatalog> catalogue) {
        List<String> titles = new ArrayList<>();
        for (XACatalog entry : catalogue) {
            titles.add(entry.getTitle());
        }
        return titles;
    }

    /**
     * One transcoding answer: the chapter's content and the book's catalogue.
     */
    private static final class Novel {
        final XAContent content;
        final List<XACatalog> catalogue;

        Novel(XAContent content, List<XACatalog> catalogue) {
            this.content = content;
            this.catalogue = catalogue;
        }
    }

    /**
     * Routes the catalogue callback into two holders, so a test can wait on whichever should fill.
     */
    private static final class Catalogue implements IBooksCatalogueCallback {
        final AtomicReference<List<XACatalog>> list;
        final AtomicReference<Throwable> error;

        Catalogue(AtomicReference<List<XACatalog>> list, AtomicReference<Throwable> error) {
            this.list = list;
            this.error = error;
        }

        @Override
        public void onSuccess(List<XACatalog> result) {
            list.set(result);
        }

        @Override
        public void onError(Throwable throwable) {
            error.set(throwable);
        }
    }

    /**
     * Records each stage of a sequential search: whether it started, every batch in arrival order,
     * and the final list, which await watches.
     */
    private static final class Search implements ISearchBookSequenceCompleteListener {
        boolean started;
        final List<XATransCodeBookEntity> batches = new ArrayList<>();
        final AtomicReference<List<XATransCodeBookEntity>> done = new AtomicReference<>();

        @Override
        public void onStartSearch() {
            started = true;
        }

        @Override
        public void onSequenceSearch(List<XATransCodeBookEntity> entities) {
            batches.addAll(entities);
        }

        @Override
        public void onSuccessSearch(List<XATransCodeBookEntity> entities) {
            done.set(entities);
        }

        @Override
        public void onErrorSearch(Throwable throwable) {
            // Any search error fails the test, so even a search that finds nothing must end
            // through onSuccessSearch.
            throw new AssertionError(throwable);
        }
    }
}
