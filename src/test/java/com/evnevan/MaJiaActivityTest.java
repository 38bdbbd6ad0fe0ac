package com.evnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.support.event.EventLocalImport;
import com.evnevan.support.manager.DataCacheManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import robo.ReaderRunner;
import robo.Screens;

@RunWith(ReaderRunner.class)
public class MaJiaActivityTest {

    /** R6: Mine's import asks MaJiaActivity to pick a file; the picked txt becomes a shelf row that opens in the reader. */
    @Test
    public void localImportBecomesShelfBook() throws Exception {
        DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().deleteAll();
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "import-" + System.nanoTime() + ".txt");
        Files.write(txt.toPath(), "第一章 雾起\n雾港的清晨。\n第二章 无名信\n信纸上只有一行字。\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).setup().get();

        EventBus.getDefault().post(new EventLocalImport());
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        List<TransCodeBookShelfEntity> shelf = new LocalBookRepository().getShelfBookLists(1);
        for (int i = 0; i < 100 && shelf.isEmpty(); i++) {
            Thread.sleep(100);
            Screens.idle();
            shelf = new LocalBookRepository().getShelfBookLists(1);
        }
        assertEquals(1, shelf.size());
        assertEquals(txt.getName(), shelf.get(0).getLocalPath());
        Screens.idle();

        RecyclerView list = activity.findViewById(R.id.mRvBookList);
        assertEquals(1, ((BookShelfAdapter) list.getAdapter()).getData().size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(txt.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("READ_BOOK_URL"));
    }

    /** R6: a txt another app hands over ("open with") is imported as a picked one and opens at its first chapter. */
    @Test
    public void handedFileIsImportedAndOpens() throws Exception {
        DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().deleteAll();
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "handed-" + System.nanoTime() + ".txt");
        Files.write(txt.toPath(), "第一章 雾起\n雾港的清晨。\n第二章 无名信\n信纸上只有一行字。\n第三章 归航\n船在午后靠岸。\n"
                .getBytes(StandardCharsets.UTF_8));
        Activity empty = Robolectric.buildActivity(EmptyStartActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(txt), "text/plain")).setup().get();
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 100 && reader == null; i++) {
            Screens.idle();
            reader = shadowOf(activity).getNextStartedActivity();
        }
        List<TransCodeBookShelfEntity> shelf = new LocalBookRepository().getShelfBookLists(1);
        assertEquals(1, shelf.size());
        assertEquals(txt.getName(), shelf.get(0).getLocalPath());

        Robolectric.buildActivity(ReadBookActivity.class, reader).setup();
        for (int i = 0; i < 100 && ReadBookManager.INSTANCE.getCurTextChapter() == null; i++) {
            Screens.idle();
        }
        TextChapter chapter = ReadBookManager.INSTANCE.getCurTextChapter();
        assertEquals(txt.getName(), chapter.getBookUrlOrId());
        assertEquals("第一章 雾起", chapter.getTitle().trim());
        assertTrue(chapter.getPage(0).getText().contains("雾港的清晨"));
    }
}
