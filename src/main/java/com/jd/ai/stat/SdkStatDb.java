/*
 * Stores per-event result rows in a local SQLite table and keeps a running call count in shared
 * preferences. Call open before addResult, queryResult, deleteResult or close, since those use the
 * database handle that open sets. Rows are read back through queryResult and removed by their _id
 * values with deleteResult. The call-count helpers are static and do not depend on the database.
 */
package com.jd.ai.stat;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class SdkStatDb {
    private static final String TAG = "SdkStatDb";
    
    private static final String DATABASE_NAME = "aidata";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "sdk_table";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_EVENTID = "eventid";
    private static final String KEY_EVENTTIME = "eventtime";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_TIME = "time";
    /**
     * Each row gets an autoincremented _id, which is the key deleteResult matches on.
     */
    private static final String TABLE_CREATE_SQL = "create table " + TABLE_NAME + " (" + KEY_ROWID + " integer primary key autoincrement,"
            + KEY_ERROR_CODE + " integer, " + KEY_EVENTID + " text," + KEY_EVENTTIME + " text);";

    private DatabaseHelper databaseHelper;

    private SQLiteDatabase database;

    private static final String SHARED_PREFERENCE_NAME = "callNum";
    private static final String KEY_STAT_CALL_NUM = "key_stat_call_num";

    private Context mContext;

    public SdkStatDb(Context context) {
        mContext = context;
    }

    public void open() {
        databaseHelper = new DatabaseHelper(mContext);
        // Creates the table on first use through DatabaseHelper.onCreate.
        database = databaseHelper.getWritableDatabase();
    }

    public void addResult(String id, String time, int code) {
        ContentValues values = new ContentValues();
        values.put(KEY_EVENTTIME, time);
        values.put(KEY_EVENTID, id);
        values.put(KEY_ERROR_CODE, code);
        database.insert(TABLE_NAME, null, values);
    }

    public Cursor queryResult() {
        // Returns every row with all four columns; the caller is responsible for closing the
        // cursor.
        return database.query(TABLE_NAME, new String[] {KEY_ROWID, KEY_EVENTID, KEY_EVENTTIME, KEY_ERROR_CODE}, null, null, null, null, null);
    }

    public void deleteResult(List<Integer> list) {
        if(list==null||list.size()==0)return;
        // Builds a comma-separated id list, e.g. [3, 7, 9] becomes "3,7,9" once the trailing comma
        // is cut, giving the condition _id in (3,7,9).
        String str = "";
        for(int i=0;i<list.size();i++){
            str+=String.valueOf(list.get(i)) + ",";
        }
        if(str.length()>0) {
            str = str.substring(0, str.length() - 1);
            database.delete(TABLE_NAME, KEY_ROWID + " in (" + str + ")", null);
        }
    }

    public void close() {
        database.close();
    }

    public static void setCallNumforSharedPre(Context mContext,int count){
        // MODE_PRIVATE, read here through the context instance, limits the preferences file to the
        // calling app.
        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCE_NAME,mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_STAT_CALL_NUM,count);
        editor.commit();
    }

    public static int getCallNumforSharedPre(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCE_NAME,mContext.MODE_PRIVATE);
        // Returns 0 when no count has been stored yet.
        return sp.getInt(KEY_STAT_CALL_NUM,0);
    }

    class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and all its rows, then recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }

    }
}
