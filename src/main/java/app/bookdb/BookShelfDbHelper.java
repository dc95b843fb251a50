/*
 * Manages the SQLite file holding book shelf entries, where SQLiteOpenHelper runs onCreate or
 * onUpgrade on the first open and both remove ".bpt" files from the shelf directory before
 * changing the schema. The column name array and the index constants follow the same order as the
 * create statement, so a cursor fetched with COLUMNS as projection can be read by index. Schema
 * upgrades are applied step by step inside one try block.
 */
package app.bookdb;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tormelin.ApplicationInit;
import com.tormelin.bookshelf.BookShelfDirs;

import app.file.FileUtils;

import java.io.File;
import java.io.FilenameFilter;

public class BookShelfDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "book_shelf_items";

    public static final String DB_NAME = "book_shelf_item.db";
    public static final int DB_VERSION = 8;
    public static final int SUPPORT_DES_INDEX = 22;
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " (_id integer primary key autoincrement, absolute_path text, file_md5 text, create_time long, flag int, book_id text, book_cover text, book_class text, file_type int, read_time long, book_author text, img_url text, introduction text, file_name text, read_url text, res_type int, update_time long, chapter_num int, cover_type int, cover_index int, del_flag int,custom_cover text,support_des text)";
    /**
     * Each index equals the column's position in COLUMNS and in CREATE_TABLE_SQL; support_des, the
     * last column, sits at 22, the value of SUPPORT_DES_INDEX. Inserting a column anywhere but the
     * end shifts every later index.
     */
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_ABSOLUTE_PATH = 1;
    public static final int COLUMN_FILE_MD5 = 2;
    public static final int COLUMN_CREATE_TIME = 3;
    public static final int COLUMN_FLAG = 4;
    public static final int COLUMN_BOOK_ID = 5;
    public static final int COLUMN_BOOK_COVER = 6;
    public static final int COLUMN_BOOK_CLASS = 7;
    public static final int COLUMN_FILE_TYPE = 8;
    public static final int COLUMN_READ_TIME = 9;
    public static final int COLUMN_BOOK_AUTHOR = 10;
    public static final int COLUMN_IMG_URL = 11;
    public static final int COLUMN_INTRODUCTION = 12;
    public static final int COLUMN_FILE_NAME = 13;
    public static final int COLUMN_READ_URL = 14;
    public static final int COLUMN_RES_TYPE = 15;
    public static final int COLUMN_UPDATE_TIME = 16;
    public static final int COLUMN_CHAPTER_NUM = 17;
    public static final int COLUMN_COVER_TYPE = 18;
    public static final int COLUMN_COVER_INDEX = 19;
    public static final int COLUMN_DEL_FLAG = 20;
    public static final int COLUMN_CUSTOM_COVER = 21;

    public static final String[] COLUMNS = new String[]{"_id", "absolute_path",
            "file_md5", "create_time", "flag", "book_id", "book_cover", "book_class",
            "file_type", "read_time", "book_author", "img_url", "introduction",
            "file_name", "read_url", "res_type", "update_time", "chapter_num",
            "cover_type", "cover_index", "del_flag", "custom_cover","support_des"};

    public BookShelfDbHelper() {
        // The version given here decides whether SQLiteOpenHelper runs onCreate (no database yet)
        // or onUpgrade (stored version lower) on the first open.
        super(ApplicationInit.appContext, DB_NAME, null, DB_VERSION);
    }

    public void deleteBptFiles() {
        File f = new File(BookShelfDirs.getBookShelfDir().getAbsolutePath());
        if (f.exists()) {
            // The filter keeps only names ending in ".bpt" directly inside this directory, not in
            // subdirectories; listFiles returns null when the path cannot be listed, and the null
            // check below turns that into a no-op.
            File[] files = f.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".bpt");
                }
            });
            if (files != null) {
                for (File ff : files) {
                    FileUtils.deleteFile(ff);
                }
            }
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Stale ".bpt" files are removed before the table is created; an Exception from either
            // call is caught and dropped.
            deleteBptFiles();
            db.execSQL(CREATE_TABLE_SQL);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All steps share one try block, so a statement that throws skips every later step. For
        // oldVersion 5 only the ".bpt" cleanup (5 < 8) and the support_des column (5 < 7) run; for
        // oldVersion 2 the table is dropped and recreated first.
        try {
            if (oldVersion < 3) {
                db.execSQL("drop table if exists " + TABLE_NAME);
                db.execSQL(CREATE_TABLE_SQL);
            }
            if (oldVersion < 4) {
                db.execSQL("alter table " + TABLE_NAME + " add custom_cover VARCHAR");
            }
            if (oldVersion < DB_VERSION) {
                deleteBptFiles();
            }
            if (oldVersion < 7) {
                db.execSQL("alter table " + TABLE_NAME + " add support_des VARCHAR");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
