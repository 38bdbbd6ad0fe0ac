/*
 * Upgrades the greenDAO schema by handing the four listed DAO tables to MigrationHelper, which
 * recreates them and keeps their rows. For any upgrade crossing version 9 to 10, the drop callback
 * also rebuilds the transcode shelf table by hand: it copies the old rows into a temporary table
 * of the new layout, lets all tables drop, then renames the temporary table to the original name.
 */
package com.evnevan.support.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.LogUtils;
import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.evnevan.bookstore.data.bean.DaoMaster;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * @desc：更新数据库
 */
public class UpdateDbOpenHelper extends DaoMaster.OpenHelper {

    private static final String TAG = UpdateDbOpenHelper.class.getSimpleName();

    public UpdateDbOpenHelper(Context context, String name) {
        super(context, name);
    }

    public UpdateDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, final int oldVersion, final int newVersion) {
        // Only upgrades migrate; an equal or lower new version leaves the database untouched.
        if (oldVersion < newVersion) {
            //转码书架表在9到10版本结构有变化，需在删表前后单独迁移数据
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    // Passing true makes each CREATE use IF NOT EXISTS, so a table already
                    // present, such as the one renamed in the drop step, is kept as it is.
                    DaoMaster.createAllTables(db, true);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {

                // Every upgrade that crosses the 9 to 10 step (from 9 or lower to 10 or higher)
                // gets this custom copy.
                if(oldVersion <= 9&&newVersion >= 10){
                    try {
                        //第一步 按新版本表结构创建临时表
                        String sql_1 = "CREATE TABLE IF NOT EXISTS \"TRANS_BOOK_TEMP\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"BOOK_TYPE\" INTEGER NOT NULL ,\"BOOK_NAME\" TEXT,\"BOOK_ID\" TEXT,\"IS_FINISH\" TEXT,\"COVER_URL\" TEXT,\"CATALOG_URL\" TEXT,\"LOCAL_PATH\" TEXT,\"CURRENT_CHAPTER_URL\" TEXT,\"PRE_URL\" TEXT,\"NEXT_URL\" TEXT,\"CHAPTER_NAME\" TEXT,\"LAST_READ_TIME\" INTEGER,\"LOCAL_TYPE\" TEXT,\"PATH\" TEXT,\"ABSOLUTE_PATH\" TEXT,\"IS_SET_BACK_BG\" INTEGER NOT NULL ,\"BACK_BG_INDEX\" INTEGER NOT NULL );";
                        // IF NOT EXISTS lets this statement succeed when TRANS_BOOK_TEMP already
                        // exists.
                        db.execSQL(sql_1);
                        //第二步 将原来的数据插入临时表 BOOK_TYPE 有LOCAL_TYPE的为本地书(2) 其余为网络书(0)
                        String sql_2 = "INSERT INTO TRANS_BOOK_TEMP(_id,BOOK_TYPE,BOOK_NAME,CATALOG_URL,LOCAL_PATH,CURRENT_CHAPTER_URL,PRE_URL,NEXT_URL,CHAPTER_NAME,LAST_READ_TIME,LOCAL_TYPE,PATH,ABSOLUTE_PATH,IS_SET_BACK_BG,BACK_BG_INDEX ) SELECT _id,CASE WHEN LOCAL_TYPE IS NOT NULL THEN 2 ELSE 0 END AS BOOK_TYPE,BOOK_NAME,CATALOG_URL,CASE WHEN LOCAL_TYPE is NOT NULL THEN CATALOG_URL ELSE NULL END AS LOCAL_PATH,CURRENT_CHAPTER_URL,PRE_URL,NEXT_URL,CHAPTER_NAME,LAST_READ_TIME,LOCAL_TYPE,PATH,ABSOLUTE_PATH,IS_SET_BACK_BG,BACK_BG_INDEX FROM TRANS_CODE_BOOK_SHELF_ENTITY";
                        // For example, an old row with LOCAL_TYPE set gets BOOK_TYPE 2 and
                        // LOCAL_PATH equal to its CATALOG_URL, while a row without it gets 0 and a
                        // null LOCAL_PATH; BOOK_ID, IS_FINISH and COVER_URL are not copied and
                        // stay null.
                        db.execSQL(sql_2);
                    } catch (Exception e) {
                        // Failures are only logged, so the drop and rename below still run.
                        LogUtils.eTag(TAG,e.getMessage());
                    }
                }

                    // 第三步 删掉原来老表
                    DaoMaster.dropAllTables(db, ifExists);
                // The rename must follow the drop, since the old table name stays taken until
                // then.
                if(oldVersion <= 9&&newVersion >= 10){
                    // 第四步 把临时表重命名老表
                    try {
                        String sql_3 = "ALTER TABLE TRANS_BOOK_TEMP RENAME TO TRANS_CODE_BOOK_SHELF_ENTITY";
                        db.execSQL(sql_3);
                    } catch (Exception e) {
                        LogUtils.eTag(TAG,e.getMessage());
                    }
                }
                }
                            }, SearchHistoryEntityDao.class, TranCodeHistoryEntityDao.class, ReadHistoryEntityDao.class, TransCodeBookShelfEntityDao.class);
        }
    }
}
