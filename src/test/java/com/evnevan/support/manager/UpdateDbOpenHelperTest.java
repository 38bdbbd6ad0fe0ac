/*
 * Checks the database upgrade run by UpdateDbOpenHelper. The helper method writes an old-schema
 * database file by hand, with a shelf table lacking BOOK_TYPE and a search history table, stamps
 * it with the given version and closes it. Opening it through UpdateDbOpenHelper then runs the
 * upgrade, and the rows are read back through the generated DAOs.
 */
package com.evnevan.support.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.evnevan.bookstore.data.bean.DaoMaster;
import com.evnevan.bookstore.data.bean.DaoSession;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class UpdateDbOpenHelperTest {

    /** A version 9 shelf (no BOOK_TYPE) becomes local (2) or web (0) books; search history survives. */
    @Test
    public void upgradeFrom9KeepsShelfAndHistory() {
        upgradeKeepsShelfAndHistory(9);
    }

    /** An older shelf of the same columns, straight to 10, is migrated the same way. */
    @Test
    public void upgradeFrom8KeepsShelfAndHistory() {
        upgradeKeepsShelfAndHistory(8);
    }

    /**
     * The two shelf rows differ in LOCAL_TYPE: NULL marks the web book and 'local_import' the
     * local one, whose file path sits in CATALOG_URL.
     */
    private static void upgradeKeepsShelfAndHistory(int version) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("upgrade.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE TRANS_CODE_BOOK_SHELF_ENTITY (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOOK_NAME TEXT,"
                + " CATALOG_URL TEXT, CURRENT_CHAPTER_URL TEXT, PRE_URL TEXT, NEXT_URL TEXT, CHAPTER_NAME TEXT,"
                + " LAST_READ_TIME INTEGER, LOCAL_TYPE TEXT, PATH TEXT, ABSOLUTE_PATH TEXT,"
                + " IS_SET_BACK_BG INTEGER NOT NULL, BACK_BG_INDEX INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE SEARCH_HISTORY_ENTITY (KEY_WORD TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT)");
        old.execSQL("INSERT INTO TRANS_CODE_BOOK_SHELF_ENTITY (BOOK_NAME, CATALOG_URL, LOCAL_TYPE, IS_SET_BACK_BG, BACK_BG_INDEX)"
                + " VALUES ('web', 'http://site/book/1', NULL, 0, 0), ('local', '/sdcard/a.txt', 'local_import', 0, 0)");
        old.execSQL("INSERT INTO SEARCH_HISTORY_ENTITY (KEY_WORD) VALUES ('灯塔')");
        // The stamped version is what makes the helper treat the file as old and run its upgrade
        // on open.
        old.setVersion(version);
        // Closing first releases the file before the helper opens it.
        old.close();

        // getWritableDb opens the file and runs the upgrade from the stored version.
        DaoSession session = new DaoMaster(new UpdateDbOpenHelper(context, "upgrade.db").getWritableDb()).newSession();

        List<TransCodeBookShelfEntity> shelf = session.getTransCodeBookShelfEntityDao().queryBuilder()
                .orderAsc(TransCodeBookShelfEntityDao.Properties.Id).list();
        assertEquals(2, shelf.size());
        assertEquals(0, shelf.get(0).getBookType());
        // A web book gets no local path.
        assertNull(shelf.get(0).getLocalPath());
        assertEquals(2, shelf.get(1).getBookType());
        // The local book's path is carried over from its old CATALOG_URL.
        assertEquals("/sdcard/a.txt", shelf.get(1).getLocalPath());
        List<SearchHistoryEntity> history = session.getSearchHistoryEntityDao().loadAll();
        assertEquals("灯塔", history.get(0).getKeyWord());
    }
}
