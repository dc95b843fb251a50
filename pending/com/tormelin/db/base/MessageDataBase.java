/*
 * Deprecated Room database at version 100 holding MessageInfo and MessageRecordEntity, with a
 * chain of migrations from 1 up to 6 and a jump from 6 to 100. MIGRATION_1_2 adds numeric id and
 * time columns plus indexes. It then back-fills ts_long by reading every row's text ts, parsing it
 * with parseToMillis and writing the result back per msg_id, carrying rows between the two phases
 * in MsgTimeRecord. The steps from 2 to 6 each add an index or a column and swallow any SQL error,
 * while MIGRATION_6_100 hands off to MigrationHelper.
 */
package com.tormelin.db.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tormelin.db.DateFormats;
import com.tormelin.db.dao.MessageDao;
import com.tormelin.db.dao.MessageInfoDao;
import com.tormelin.db.entity.MessageInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import entity.MessageRecordEntity;

@Database(entities = {MessageInfo.class, MessageRecordEntity.class}, version = 100, exportSchema = true)
@Deprecated
public abstract class MessageDataBase extends RoomDatabase {

    public abstract MessageDao getMessageDao();

    public abstract MessageInfoDao getMessageInfoDao();

    // Table name used by the ts_long back-fill in MIGRATION_1_2; the raw SQL strings spell the
    // name out themselves.
    public static final String TABLE_NAME = "table_message";

    public final static String NAME = "MessageDataBase";

    @Override
    public void init(@NonNull DatabaseConfiguration configuration) {
        super.init(configuration);
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // These ALTER and CREATE INDEX statements sit outside the try, so a failure here
            // reaches Room and stops the upgrade. The added columns are NULL on existing rows.
            database.execSQL("alter table table_message add msgid_s long");
            database.execSQL("alter table table_message add type int");
            database.execSQL("alter table table_message add act VARCHAR");
            database.execSQL("alter table table_message add ts_long long");
            database.execSQL("CREATE INDEX table_message_INDEX1 ON table_message(msgid_s)");
            database.execSQL("CREATE INDEX table_message_INDEX2 ON table_message(ts_long)");

            // Any exception ends the back-fill silently: rows not yet written keep a NULL ts_long,
            // and the migration still counts as complete.
            try {
                // All rows are read before any update, and the cursor is closed before the writes
                // begin, so no update runs while the cursor is being iterated.
                Cursor cursor = database.query("select msg_id,ts from table_message;", new Object[0]);
                // Stays null when the table has no rows, which skips the write phase entirely.
                ArrayList<MsgTimeRecord> recordList = null;
                if (null != cursor && cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    int count = cursor.getCount();


                    recordList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        MsgTimeRecord item = new MsgTimeRecord();
                        item.msgId = cursor.getLong(0);
                        String ts = cursor.getString(1);
                        // Text that is empty or does not match TIME_FORMAT yields 0, and 0 is then
                        // stored as that row's ts_long.
                        item.timeMillis = parseToMillis(ts, DateFormats.TIME_FORMAT);

                        recordList.add(item);

                        cursor.moveToNext();
                    }

                    cursor.close();
                }

                if (null != recordList) {
                    if (recordList.size() > 0) {
                        for (MsgTimeRecord record : recordList) {
                            ContentValues values = new ContentValues();
                            values.put("ts_long", record.timeMillis);
                            // 5 is SQLiteDatabase.CONFLICT_REPLACE. Each update matches on the
                            // msg_id read in the first phase, one statement per row.
                            database.update(TABLE_NAME, 5, values, "msg_id=?",
                                    new String[]{Long.toString(record.msgId)});
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            try {
                // Errors are swallowed, so a file where this index already exists still advances
                // to version 3.
                db.execSQL("CREATE INDEX table_message_INDEX3 ON table_message(uid)");
            } catch (Exception e) {
            }
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            try {
                // If the ALTER fails, the index statement is skipped, yet the version still
                // advances to 4.
                db.execSQL("alter table table_message add ts1 long");
                db.execSQL("CREATE INDEX table_message_INDEX4 ON table_message(ts1)");
            } catch (Exception e) {
            }
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            try {
                // A failing ALTER, such as one for a column that already exists, is ignored and
                // the version advances anyway.
                db.execSQL("alter table table_message add isVip integer");
            } catch (Exception e) {
            }
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            try {
                db.execSQL("alter table table_message add headframeurl VARCHAR");
            } catch (Exception e) {
            }
        }
    };

    public static final Migration MIGRATION_6_100 = new Migration(6, 100) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            List<Pair<String, String>> attachedDbs = database.getAttachedDbs();
            for (int i = 0; i < attachedDbs.size(); i++) {
                Pair<String, String> pair = attachedDbs.get(i);
                String name = pair.first;
                String file = pair.second;
            }

            // Unlike the steps from 2 to 6, nothing here is caught, so a throw from either helper
            // aborts the upgrade. Step 1 always runs before step 2.
            MigrationHelper.migrateFrom6Step1(database);
            MigrationHelper.migrateFrom6Step2(database);
        }
    };

    // Carries one row's msg_id and parsed time from the read phase to the write phase; both fields
    // default to 0.
    public static class MsgTimeRecord {
        public long msgId = 0;
        public long timeMillis = 0;
    }

    // Returns epoch milliseconds for strTime under timeFormat, read in the default time zone and
    // locale with SimpleDateFormat's lenient parsing. Null, empty or unparseable text gives 0; for
    // example, "abc" against "yyyy-MM-dd" throws ParseException and 0 is returned. A malformed
    // timeFormat makes the constructor throw IllegalArgumentException, which is not caught here.
    // The text is parsed twice, once for the null check and once for the value.
    public static long parseToMillis(String strTime, String timeFormat) {
        long longTime = 0;
        try {
            if (!TextUtils.isEmpty(strTime)) {
                DateFormat dateFormat = new SimpleDateFormat(timeFormat);
                if (null != dateFormat.parse(strTime)) {
                    longTime = dateFormat.parse(strTime).getTime();
                }
            }
        } catch (ParseException e) {
        }

        return longTime;
    }
}
