package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.dalletia.read.sdk.config.ReadNovelConfig;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.BookChapter;
import cn.dalletia.read.sdk.data.enties.ChapterContent;
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.xa.transcode.XATSCodeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import robo.ReaderRunner;
import standin.novelsite.NovelSiteServer;

/** The reader SDK as the app calls it: transcoded books against the stand-in novel sites, replace rules. */
@RunWith(ReaderRunner.class)
public class ReadNovelSdkTest {
    private static final String BOOK = XATSCodeSDK.siteUrl("https://www.x81zw.com") + "/book/1/";

    private final ReadNovelSdk sdk = ReadNovelSdk.INSTANCE.getInstance();

    @BeforeClass
    public static void startSites() {
        NovelSiteServer.start();
    }

    @Before
    public void init() {
        sdk.init(RuntimeEnvironment.getApplication(), new ReadNovelConfig(), null);
        XATSCodeSDK.getInstanceSdk().init(RuntimeEnvironment.getApplication(), false);
    }

    /** R5: preloading a transcoded book stores its catalogue and the text it opens at; deleting drops them. */
    @Test
    public void transcodedBookIsStoredWithCatalogueAndFirstChapter() {
        sdk.deleteTransCodeBook(BOOK);
        assertEquals("success", preLoad(BOOK));

        List<BookChapter> catalogue = sdk.getBookCatalogByBookUrlOrId(BOOK);
        assertEquals(4, catalogue.size());
        assertEquals("第一章 雾起", catalogue.get(0).getTitle());
        assertEquals(3, catalogue.get(3).getIndex());
        ChapterContent first = AppDatabaseKt.getAppDb().getChapterContentDao().getChapter(BOOK, 0);
        assertNotNull(first);
        assertTrue(first.getContent().contains("阿槿提着煤油灯"));
        assertEquals("雾港灯塔", AppDatabaseKt.getAppDb().getBookDao().getBook(BOOK).getName());

        sdk.deleteTransCodeBook(BOOK);
        assertTrue(sdk.getBookCatalogByBookUrlOrId(BOOK).isEmpty());
    }

    /** An empty url and a page with no chapter list both end in error(), storing nothing. */
    @Test
    public void preLoadErrors() {
        assertEquals("error", preLoad(""));

        String noBook = XATSCodeSDK.siteUrl("https://www.shuhui8.com") + "/book/9/";
        assertEquals("error", preLoad(noBook));
        assertTrue(sdk.getBookCatalogByBookUrlOrId(noBook).isEmpty());
    }

    /** R14: rules are added, changed by text, renamed, listed and deleted. */
    @Test
    public void replaceRules() {
        for (ReplaceContentEntity rule : sdk.queryAllReplaceContent()) {
            sdk.deleteReplaceContent(rule);
        }
        sdk.saveReplaceContent(new ReplaceContentEntity("雾港", "雾城", 0, 0, null), false, null);
        sdk.saveReplaceContent(new ReplaceContentEntity("灯塔", "塔", 0, 0, null), false, null);
        sdk.saveReplaceContent(new ReplaceContentEntity("雾港", "海港", 0, 0, null), false, null);
        sdk.saveReplaceContent(new ReplaceContentEntity("灯楼", "楼", 0, 0, null), true, "灯塔");

        List<String> rules = new ArrayList<>();
        for (ReplaceContentEntity rule : sdk.queryAllReplaceContent()) {
            rules.add(rule.getOriginalContent() + ">" + rule.getReplaceContent());
        }
        assertEquals(List.of("雾港>海港", "灯楼>楼"), rules);

        sdk.deleteReplaceContent(sdk.queryAllReplaceContent().get(0));
        sdk.deleteReplaceContent(new ReplaceContentEntity("灯楼", "", 0, 0, null));
        assertTrue(sdk.queryAllReplaceContent().isEmpty());
    }

    /** Opening: transcoded and store books go to the reading screen, an imported pdf to the pdf screen by file name. */
    @Test
    public void openStartsTheReader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        sdk.openTransCodeBook(activity, BOOK);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.dalletia.read.sdk.ui.ReadBookActivity", intent.getComponent().getClassName());
        assertEquals(BOOK, intent.getStringExtra("READ_BOOK_URL"));
        assertTrue(intent.getBooleanExtra("READ_BOOK_INTENT_TYPE", false));

        sdk.openLocalImportBook(activity, "/sdcard/Download/Book.PDF", 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.dalletia.read.sdk.ui.pdf.PdfBookActivity", intent.getComponent().getClassName());
        assertEquals("Book.PDF", intent.getStringExtra("EXTRA_BOOK_NAME"));
    }

    private String preLoad(String url) {
        AtomicReference<String> result = new AtomicReference<>();
        sdk.proLoadTransCodeBook(url, new ReadNovelPreLoadCallBack() {
            @Override
            public void success() {
                result.set("success");
            }

            @Override
            public void error() {
                result.set("error");
            }
        });
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result.get();
    }
}
