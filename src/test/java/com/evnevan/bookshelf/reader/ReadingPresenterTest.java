package com.evnevan.bookshelf.reader;

import static com.evnevan.main.classify.tab.TabClassifyFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvetec.reader.support.widget.manager.PageFactory;
import com.xa.transcode.XATSCodeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import robo.ReaderRunner;
import standin.book.BookServer;
import standin.novelsite.NovelSiteServer;

/** The presenter of the reader's own books, on chapters the stand-in server answers. */
@RunWith(ReaderRunner.class)
public class ReadingPresenterTest {

    /** Opening chapter 5 prefetches chapter 6; a refresh then reloads chapter 5, the one open. */
    @Test
    @SuppressWarnings("unchecked")
    public void refreshAfterOpeningReloadsTheOpenChapter() throws Exception {
        BookServer.start();
        // The route adds to this list while the test reads it, so it needs a list that is safe for
        // concurrent adds and reads.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Each chapter n links to n - 1 and n + 1. Opening 5 therefore gives the presenter a next
        // chapter, 6, to prefetch.
        BookServer.route("book/chapter/content", p -> {
            int n = Integer.parseInt(p.get("chapterId"));
            asked.add(String.valueOf(n));
            Map<String, Object> chapter = new HashMap<>();
            chapter.put("bookId", p.get("bookId"));
            chapter.put("bookName", "灯塔守夜人");
            chapter.put("chapterId", String.valueOf(n));
            chapter.put("chapterName", "第" + n + "章");
            chapter.put("previousChapterId", String.valueOf(n - 1));
            chapter.put("nextChapterId", String.valueOf(n + 1));
            chapter.put("cindex", n);
            chapter.put("bookCaseStatus", 1);
            chapter.put("content", "第" + n + "章的正文。");
            return chapter;
        });
        // The finally block removes the swapped route from the route map that the server keeps in
        // a system property. Later tests in the JVM then get the server's own chapter answer.
        try {
            ReadingPresenter presenter = new ReadingPresenter();
            // Every call on this proxy returns null, so only the page factory and the recorded
            // requests show what the presenter did.
            presenter.onCreate((ReadingContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ReadingContract.View.class}, (proxy, method, args) -> null));
            presenter.initConfig();
            presenter.getChapterContent("1001", "5");
            await(() -> assertTrue(PageFactory.getInstance().getPages() != null && PageFactory.getInstance().getPages().stream()
                    .anyMatch(page -> page.getHostChapter() != null && "6".equals(page.getHostChapter().getId()))));
            // Once chapter 6 has pages, the requests must be exactly 5 then 6: one open and one
            // prefetch.
            assertEquals(List.of("5", "6"), asked);

            presenter.refreshCurrentChapter("1001");
            // The third request must be 5, the chapter still open, and not the prefetched 6.
            await(() -> assertEquals("5", asked.size() > 2 ? asked.get(2) : null));
        } finally {
            ((Map<String, Object>) ((Map<String, Object>) System.getProperties().get("standin.book.state")).get("routes"))
                    .remove("book/chapter/content");
        }
    }

    /** A transcoded book: opening chapter 1 prefetches chapter 2; chapter 1 stays the current one. */
    @Test
    public void transCodePrefetchKeepsTheOpenChapterCurrent() throws Exception {
        NovelSiteServer.start();
        String book = XATSCodeSDK.siteUrl("https://www.x81zw.com") + "/book/1/";
        TransCodeReadingPresenter presenter = new TransCodeReadingPresenter();
        presenter.onCreate((ReadingContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReadingContract.View.class}, (proxy, method, args) -> null));
        presenter.initConfig();
        // For a transcoded book the chapter id is the page URL, so the next chapter is the same
        // book URL ending in 2.html.
        presenter.getChapterContent("1", book + "1.html");
        await(() -> assertTrue(PageFactory.getInstance().getPages() != null && PageFactory.getInstance().getPages().stream()
                .anyMatch(page -> page.getHostChapter() != null && (book + "2.html").equals(page.getHostChapter().getId()))));
        // Even after the prefetch of 2.html has produced pages, the current chapter stays 1.html.
        assertEquals(book + "1.html", presenter.getCurrentChapterId());
    }
}
