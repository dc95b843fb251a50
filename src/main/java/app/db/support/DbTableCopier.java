package app.db.support;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * copy a sqlite db's some table to another sqlite
 */
public class DbTableCopier {

    public static final String CLOUD_SHELF_MD5_KEY = "KEY_CLOUD_SHELF_MD5";

    /**
     * Same as copyTablesTo with no target names, so each table keeps its source name in the main
     * database.
     */
    public static void copyTables(SQLiteOpenHelper sqLiteHelper, String fromDB, boolean isOverwrite, String[] tableNames) {
        copyTablesTo(sqLiteHelper, fromDB, isOverwrite, tableNames, null);
    }


    /**
     * 将数据库A的一些表复制到数据库B 覆盖/增加
     *
     * @param fromDB     数据库A的数据库路径
     * @param isOverwrite true:删除 B中的表后 增加 数据库A的表 false: 仅增加数据库A的表
     * @param tableNames 表名集合
     */
    public static void copyTablesTo(SQLiteOpenHelper sqLiteHelper, String fromDB, boolean isOverwrite, String[] tableNames, String[] desTableNames) {
        // A name list of a different length is skipped without any error, so nothing is copied and
        // nothing is attached.
        if (desTableNames != null && desTableNames.length != tableNames.length) {
            return;
        }

        // execSQL on the database returned here carries the ATTACH, DROP and CREATE statements,
        // even though it comes from getReadableDatabase.
        SQLiteDatabase database = sqLiteHelper.getReadableDatabase();

        DbTableCopier.copyTablesWithExecutor(new SqlExecutor() {
            @Override
            public void execSQL(String sql) {
                database.execSQL(sql);
            }
        }, fromDB, isOverwrite, tableNames, desTableNames);
    }


    /**
     * 将数据库A的一些表复制到数据库B 覆盖/增加
     *
     * @param fromDB     数据库A的数据库路径
     * @param isOverwrite true:删除 B中的表后 增加 数据库A的表 false: 仅增加数据库A的表
     * @param tableNames 表名集合
     */
    public static void copyTablesWithExecutor(SqlExecutor database, String fromDB, boolean isOverwrite, String[] tableNames, String[] desTableNames) {
        if (desTableNames != null && desTableNames.length != tableNames.length) {
            return;
        }
        /**           attach db */
        database.execSQL("ATTACH DATABASE '" + String.valueOf(fromDB).replace("'", "''") + "' AS  temp_db");
        try {

        for (int i = 0, size = tableNames.length; i < size; i++) {
            /**     create table */
            String tableName = tableNames[i];
            String desTableName;
            if (desTableNames == null) {
                desTableName = tableName;
            } else {
                // Target names pair with source names by index, so both arrays must be in the same
                // order.
                desTableName = desTableNames[i];
            }
            if (isOverwrite) {
                // Without overwrite, CREATE fails when the target table already exists, and the
                // database is then detached.
                database.execSQL("DROP TABLE IF EXISTS main." + desTableName);
            }
            // CREATE TABLE AS copies the rows and column names but not keys, indexes or
            // constraints.
            database.execSQL("CREATE TABLE main." + desTableName + " AS " +
                    "SELECT * FROM temp_db." + tableName);

        }
        } finally {
        /** detach db */
        database.execSQL("DETACH   temp_db");
        }

    }

    /**
     * 执行sql的接口
     */
    public interface SqlExecutor {

        void execSQL(String sql);
    }



}
