/*
 * Drives ReadNovelSdk under Robolectric through the calls the host app makes, with NovelSiteServer
 * started once for the class. Before each test both the reader SDK and the transcode SDK are
 * initialised, and book urls are built through XATSCodeSDK.siteUrl. Callback results from preload
 * and import are written into an AtomicReference, which await polls while idling the main looper.
 * Stored books, catalogues and chapter text are then read straight from AppDatabaseKt.getAppDb.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import cn.dalletia.read.sdk.callback.LocalImportCallback;
import cn.dalletia.read.sdk.data.enties.Book;

import cn.dalletia.read.sdk.config.ReadNovelConfig;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.BookChapter;
import cn.dalletia.read.sdk.data.enties.ChapterContent;
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.xa.transcode.XATSCodeSDK;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Preloading a transcoded book stores its catalogue and the text it opens at; deleting drops them. */
    @Test
    public void transcodedBookIsStoredWithCatalogueAndFirstChapter() {
        // Deleting first means a copy stored earlier cannot satisfy the catalogue checks without a
        // fresh preload.
        sdk.deleteTransCodeBook(BOOK);
        // preLoad returns "success" or "error" from the callback, or null after 20 seconds, which
        // fails this equality.
        assertEquals("success", preLoad(BOOK));

        List<BookChapter> catalogue = sdk.getBookCatalogByBookUrlOrId(BOOK);
        assertEquals(4, catalogue.size());
        assertEquals("第一章 雾起", catalogue.get(0).getTitle());
        // Chapter indexes are zero-based: the fourth entry has index 3, and getChapter(BOOK, 0)
        // reads the first chapter's text.
        assertEquals(3, catalogue.get(3).getIndex());
        ChapterContent first = AppDatabaseKt.getAppDb().getChapterContentDao().getChapter(BOOK, 0);
        assertNotNull(first);
        assertTrue(first.getContent().contains("阿槿提着煤油灯"));
        assertEquals("雾港灯塔", AppDatabaseKt.getAppDb().getBookDao().getBook(BOOK).getName());

        sdk.deleteTransCodeBook(BOOK);
        // The lookup yields an empty list rather than null for a book that is no longer stored.
        assertTrue(sdk.getBookCatalogByBookUrlOrId(BOOK).isEmpty());
    }

    /** An empty url and a page with no chapter list both end in error(), storing nothing. */
    @Test
    public void preLoadErrors() {
        assertEquals("error", preLoad(""));

        String noBook = XATSCodeSDK.siteUrl("https://www.shuhui8.com") + "/book/9/";
        // This book page is expected to carry no chapter list, so error() is reported and nothing
        // is stored under its url.
        assertEquals("error", preLoad(noBook));
        assertTrue(sdk.getBookCatalogByBookUrlOrId(noBook).isEmpty());
    }

    /** Rules are added, changed by text, renamed, listed and deleted. */
    @Test
    public void replaceRules() {
        // Rules persist in the database across tests, so all of them are removed before the final
        // emptiness check can mean anything.
        for (ReplaceContentEntity rule : sdk.queryAllReplaceContent()) {
            sdk.deleteReplaceContent(rule);
        }
        sdk.saveReplaceContent(new ReplaceContentEntity("雾港", "雾城", 0, 0, null), false, null);
        sdk.saveReplaceContent(new ReplaceContentEntity("灯塔", "塔", 0, 0, null), false, null);
        // Same original text as the first save. The expected list shows this replaces that rule's
        // replacement instead of adding a row.
        sdk.saveReplaceContent(new ReplaceContentEntity("雾港", "海港", 0, 0, null), false, null);
        // With true and "灯塔", the rule whose original is "灯塔" is renamed instead of a new rule
        // being added. Four saves therefore leave two rules, listed in the order they were first
        // added.
        sdk.saveReplaceContent(new ReplaceContentEntity("灯楼", "楼", 0, 0, null), true, "灯塔");

        List<String> rules = new ArrayList<>();
        for (ReplaceContentEntity rule : sdk.queryAllReplaceContent()) {
            rules.add(rule.getOriginalContent() + ">" + rule.getReplaceContent());
        }
        assertEquals(List.of("雾港>海港", "灯楼>楼"), rules);

        sdk.deleteReplaceContent(sdk.queryAllReplaceContent().get(0));
        // A freshly built entity with an empty replacement still deletes the stored "灯楼" rule.
        // Deletion therefore matches on the original text, not on the replacement or the object.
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
        // The boolean extra is expected true for a transcoded book; false is only the default used
        // when the extra is absent.
        assertTrue(intent.getBooleanExtra("READ_BOOK_INTENT_TYPE", false));

        // The upper-case extension still selects the pdf screen. Only the file name, without
        // directories, is passed as EXTRA_BOOK_NAME.
        sdk.openLocalImportBook(activity, "/sdcard/Download/Book.PDF", 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.dalletia.read.sdk.ui.pdf.PdfBookActivity", intent.getComponent().getClassName());
        assertEquals("Book.PDF", intent.getStringExtra("EXTRA_BOOK_NAME"));
    }


    /** A picked txt file becomes a shelf book with its chapters; an unreadable file fails. */
    @Test
    public void txtImportBecomesShelfBook() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File txt = new File(dir, "import-" + System.nanoTime() + ".txt");
        // Two headings, each followed by one line of text. Splitting at the headings puts the
        // second heading's text in chapter 1.
        Files.write(txt.toPath(), "第一章 雾起\n雾港的清晨。\n第二章 无名信\n信纸上只有一行字。\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("ok:" + txt.getName(), pick(Uri.fromFile(txt)));
        // An imported book's url is the file name, which is the key used by both the dao and the
        // catalogue lookup.
        Book book = AppDatabaseKt.getAppDb().getBookDao().getBook(txt.getName());
        assertTrue(book.isLocalBook());
        List<BookChapter> chapters = sdk.getBookCatalogByBookUrlOrId(txt.getName());
        assertEquals(2, chapters.size());
        assertEquals("第二章 无名信", chapters.get(1).getTitle().trim());
        assertTrue(AppDatabaseKt.getAppDb().getChapterContentDao().getChapter(txt.getName(), 1).getContent().contains("信纸上"));

        // A missing file still reaches the callback through onFailed, so await returns a message
        // instead of null.
        String missing = pick(Uri.fromFile(new File(dir, "missing-" + System.nanoTime() + ".txt")));
        assertTrue(missing, missing.startsWith("failed:"));
    }

    /** A txt file that opens with a contents list of its chapter titles imports, each chapter with its own text. */
    @Test
    public void txtWithContentsListImports() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "contents-" + System.nanoTime() + ".txt");
        // The contents list comes first, then a blank line, then the same headings with their
        // text. All four heading lines become chapters, so the text sits in chapters 2 and 3.
        Files.write(txt.toPath(), "第一章 雾起\n第二章 无名信\n\n第一章 雾起\n雾港的清晨。\n第二章 无名信\n信纸上只有一行字。\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("ok:" + txt.getName(), pick(Uri.fromFile(txt)));
        List<BookChapter> chapters = sdk.getBookCatalogByBookUrlOrId(txt.getName());
        assertEquals(4, chapters.size());
        assertEquals("第二章 无名信", chapters.get(3).getTitle());
        assertTrue(AppDatabaseKt.getAppDb().getChapterContentDao().getChapter(txt.getName(), 2).getContent().contains("雾港的清晨"));
        assertTrue(AppDatabaseKt.getAppDb().getChapterContentDao().getChapter(txt.getName(), 3).getContent().contains("信纸上"));
    }

    private String pick(Uri picked) {
        // The activity is only created here. registerImport returns an ActivityResultLauncher, and
        // such launchers must be registered before the lifecycle reaches STARTED, so start and
        // resume come after it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = controller.get();
        AtomicReference<String> result = new AtomicReference<>();
        ActivityResultLauncher<String[]> launcher = sdk.registerImport(activity, new LocalImportCallback() {
            @Override
            public void onSuccess(Book book) {
                result.set("ok:" + book.getBookUrl());
            }

            @Override
            public void onFailed(String msg) {
                result.set("failed:" + msg);
            }
        });
        controller.start().resume();
        assertTrue(sdk.openImport(launcher));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker request recorded on the activity is answered with RESULT_OK and the picked
        // Uri, which sends the import down the launcher's result path.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        return await(result);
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
        return await(result);
    }

    /**
     * Returns the first value set, or null once 20 seconds of real time have passed. The callers'
     * equality and startsWith checks then fail.
     */
    private static String await(AtomicReference<String> result) {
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
