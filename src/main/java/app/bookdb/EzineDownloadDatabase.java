/*
 * Wraps download and reading records held by BackgroundExecutor's DAOs, turning DownloadRecord
 * rows into DownloadData with a progress percent and reporting download states as ints, with
 * STATE_NONE when no row exists. Lookups that find state 2 with the file missing on disk delete
 * the row and report it absent. The static create methods open the "E-ZINE" database directly,
 * build the T_BOOK and Download tables and bring Download up to schema version 5; the instance
 * constructors and release do nothing.
 */
package app.bookdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.download.DownloadData;

import app.bookshelf.db.DownloadDao;
import app.db.entity.DownloadRecord;
import app.db.support.BackgroundExecutor;
import app.text2.FileUtils;
import app.text2.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EzineDownloadDatabase {

    public static final String EZINE_DB_NAME = "E-ZINE";

    public static final String T_BOOK_TABLE = "T_BOOK";

    /**
     * States are stored as strings in DownloadRecord.downloadState and read back as ints; the
     * lookups below return STATE_NONE when no row exists or a stale row was deleted.
     */
    public static final int STATE_NONE = -1;

    public static final int STATE_ZERO = 0;

    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    public static final int STATE_THREE = 3;

    public EzineDownloadDatabase() {
    }

    public EzineDownloadDatabase(int unused) {
    }

    public void release() {
    }

    public boolean updateDownloadState(int type, String id, String path) {
        // Returns true when the DAO reports at least one changed row; the same count > 0 test
        // backs the other boolean results in this class.
        int count = BackgroundExecutor.getDownloadDao().updatePath(path, type, id);
        return count > 0;
    }

    public boolean deleteDownloadState(int type, String id, String path) {
        int count = BackgroundExecutor.getDownloadDao().updateDownloadState(path, type, id);
        return count > 0;
    }

    // doubles single quotes for use inside SQL string literals
    public String escapeSql(String sql) {
        if (sql == null) {
            return "";
        }
        if (sql.indexOf("'") >= 0) {
            return sql.replaceAll("'", "''");
        } else {
            return sql;
        }
    }

    public boolean deleteRecordByName(String filename) {
        // filename is trimmed before matching, so a null filename throws NullPointerException
        // here.
        String name = filename.trim();
        int count = BackgroundExecutor.getRecordDao().deleteByFilePath(name);
        return count > 0;
    }

    public boolean deleteDownload(int type, String id, String name) {
        int count = BackgroundExecutor.getDownloadDao().deleteByTypeAndIdOrPath(type, id, name);
        return count > 0;
    }

    public ArrayList<DownloadData> getAllDownloads() {
        List<DownloadRecord> records = BackgroundExecutor.getDownloadDao().getAll();
        ArrayList<DownloadData> datas = new ArrayList<>();
        if (records != null) {
            for (DownloadRecord record : records) {
                // Rows whose state is the string "2" and rows with isGame == 1 are skipped; a null
                // record list yields an empty list.
                if (!"2".equals(record.downloadState)) {
                    if (record.isGame != 1) {
                        datas.add(toDownloadData(record));
                    }
                }
            }
        }
        return datas;
    }

    public String getDownloadPath(int type, String id) {
        // id is passed both as the id and as the path alternative, so a row whose path equals id
        // also matches; only the first match's path is returned.
        List<DownloadRecord> list = BackgroundExecutor.getDownloadDao().findByTypeAndIdOrPath(type, id, id);
        if (list != null && list.size() != 0) {
            return list.get(0).path;
        }
        return null;
    }

    public int getDownloadState(int type, String id, int flag) {
        // Matches one flag value; a null downloadState counts as 0, and a non-numeric one makes
        // Integer.parseInt throw.
        List<DownloadRecord> list = BackgroundExecutor.getDownloadDao().findByFlags(type, id, new int[]{flag});
        if (list == null || list.isEmpty()) {
            return STATE_NONE;
        }
        DownloadRecord record = list.get(0);
        int downloadState = 0;
        if (record.downloadState != null) {
            downloadState = Integer.parseInt(record.downloadState);
        }
        File file = new File(record.path);
        // A state-2 row whose file is gone is deleted and reported as STATE_NONE: state "2" with a
        // deleted file gives -1, while state "1" with no file still gives 1.
        if (!file.exists() && downloadState == 2) {
            BackgroundExecutor.getDownloadDao().deleteByFlags(type, id, new int[]{flag});
            return STATE_NONE;
        }
        return downloadState;
    }

    public int getDownloadStateByName(int type, String id, String path) {
        // Same state rules as getDownloadState, but rows are matched and deleted by type plus id
        // or path.
        List<DownloadRecord> list = BackgroundExecutor.getDownloadDao().findByTypeAndIdOrPath(type, id, path);
        if (list != null && list.size() != 0) {
            DownloadRecord record = list.get(0);
            int downloadState = 0;
            if (record.downloadState != null) {
                downloadState = Integer.parseInt(record.downloadState);
            }
            File file = new File(record.path);
            if (!file.exists() && downloadState == 2) {
                BackgroundExecutor.getDownloadDao().deleteByTypeAndIdOrPath(type, id, path);
                return STATE_NONE;
            }
            return downloadState;
        }
        return STATE_NONE;
    }

    public DownloadData getDownloadData(int type, String id) {
        return findDownload(type, id);
    }

    public DownloadData findDownload(int type, String id) {
        DownloadDao dao = BackgroundExecutor.getDownloadDao();
        // Accepts rows with either the install-only or the add-to-shelf flag and converts the
        // first one.
        List<DownloadRecord> list = dao.findByFlags(type, id, new int[]{DownloadData.FLAG_INSTALL_ONLY, DownloadData.FLAG_ADD_TO_SHELF});
        if (list == null || list.size() == 0) {
            return null;
        }
        DownloadData data = toDownloadData(list.get(0));
        // As in the state lookups, status 2 with no file on disk deletes through
        // deleteByBookId(type, id) and returns null.
        if (!new File(data.getPath()).exists() && data.getStatus() == 2) {
            dao.deleteByBookId(type, id);
            return null;
        }
        return data;
    }

    public boolean hasFinishedDownload() {
        List<DownloadData> datas = getAllDownloads();
        if (datas == null || datas.isEmpty()) {
            return false;
        }
        for (DownloadData data : datas) {
            // Statuses 0, 3 and 4 count as finished; since getAllDownloads drops state "2" rows,
            // those never count here.
            if (data.getStatus() == 0 || data.getStatus() == 3 || data.getStatus() == 4) {
                return true;
            }
        }
        return false;
    }

    public boolean insertRecord(int type, String id, String path,
                                String downloadUrl, String size, String downloadState,
                                String postFileName, String createTime, String name, String typeName,
                                String bookId, int mode, int isGame, String packageName,
                                String totalSize, int flag) {
        // Any Exception while building or inserting gives false; true only means insert returned
        // without throwing.
        try {
            DownloadRecord record = new DownloadRecord();
            record.type = type;
            record.id = id;
            record.path = path;
            record.downloadUrl = downloadUrl;
            record.size = size;
            record.downloadState = downloadState;
            record.postFileName = postFileName;
            record.createTime = createTime;
            record.name = name;
            record.typeName = typeName;
            record.bookId = bookId;
            record.mode = mode;
            record.isGame = isGame;
            record.packageName = packageName;
            record.totalSize = totalSize;
            record.flag = flag;

            BackgroundExecutor.getDownloadDao().insert(record);
            return true;
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    public boolean insertDownload(DownloadData data) {
        // A null data gives false. New rows start with size "0", state "2" and the current time in
        // milliseconds as a decimal string, so getAllDownloads leaves them out until their stored
        // state changes.
        return data != null && insertRecord(data.getType(), data.getId(), data.getPath(), data.getUrl(), "0", "2",
                null, System.currentTimeMillis() + "", data.getName(), data.getTypeName(), data.getBookId(),
                data.getMode(), data.getIsGame(), data.getPackageName(), data.getTotalSize(), data.getFlag());
    }

    public boolean saveReadProgress(String filename, int flag, String path) {
        return updateRecordTime(filename, flag, path);
    }

    public boolean updateRecordTime(String filename, int flag, String path) {
        try {
            // Writes the flag, the current time and path for the record named filename; true only
            // means the DAO call did not throw.
            BackgroundExecutor.getRecordDao().updateReadProgress(flag, System.currentTimeMillis(), path, filename);
            return true;
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    public void moveDownloadFile(String srcPath, String destPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return;
        }
        // Both paths need a '/'; without one lastIndexOf gives -1 and substring throws before the
        // try block. Example: "/s/a.ndb" to "/s/b.ndb" share "/s" and end in ".ndb" (any case), so
        // that single path is rewritten; any other move goes through the prefix update with
        // destDir and the source length.
        int srcDirLastTagIndex = srcPath.lastIndexOf('/');
        int destDirLastTagIndex = destPath.lastIndexOf('/');
        String sourceDir = srcPath.substring(0, srcDirLastTagIndex);
        String destDir = destPath.substring(0, destDirLastTagIndex);
        boolean isSameDir = sourceDir.equals(destDir);
        try {
            if (isSameDir && srcPath.toLowerCase().endsWith(".ndb")) {
                BackgroundExecutor.getRecordDao().updateFilePath(destPath, srcPath);
            } else {
                BackgroundExecutor.getRecordDao().updateFilePathPrefix(destDir, srcPath, srcPath.length());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public boolean updateDownloadProgress(DownloadData data) {
        if (data == null) {
            return false;
        }
        // Status is stored as the decimal string of getStatus, matching how downloadState is
        // parsed back elsewhere.
        int count = BackgroundExecutor.getDownloadDao().updateDownloadProgress(data.getCurrentSize(), data.getSize(), String.valueOf(data.getStatus()),
                data.getTotalSize(), data.getType(), data.getId());
        return count > 0;
    }

    public final DownloadData toDownloadData(DownloadRecord record) {
        DownloadData data = new DownloadData(record);
        // Example: current size "50" and size "200" give 50 * 100 / 200 = 25; the long multiply
        // keeps large byte counts from overflowing int. When the size parses to 0, setProgress is
        // not called.
        final long readSize = StringUtils.parseIntOrZero(data.getCurrentSize());
        final long totalSize = StringUtils.parseIntOrZero(data.getSize());
        // progress in percent
        if (totalSize != 0) {
            data.setProgress((int) (readSize * 100L / totalSize));
        }
        return data;
    }

    public static void createTBookTable() {
        SQLiteDatabase mDb = null;
        try {
            // The database is opened directly instead of through a helper and is closed in finally
            // even when execSQL throws.
            mDb = ApplicationInit.appContext.openOrCreateDatabase(
                    EZINE_DB_NAME, Context.MODE_PRIVATE, null);
            mDb.execSQL("CREATE TABLE IF NOT EXISTS " + T_BOOK_TABLE
                    + "(ID VARCHAR(20) PRIMARY KEY," + "NAME VARCHAR(255),"
                    + "TYPE VARCHAR(10)," + "EZINEORDER VARCHAR(15),"
                    + "DATE VARCHAR(20)," + "DESC VARCHAR(255)," + "FACE VARCHAR(255)," + "FILEPATH VARCHAR(255)," + "ROOTTAG VARCHAR(255),"
                    + "READTIME VARCHAR(20),"
                    + "SIZE VARCHAR(20)," + "PAGEDESC VARCHAR(20),"
                    + "READPAGE INTEGER,"
                    + "TOTALPAGE INTEGER" + ");");

        } catch (Exception e) {
            e.getMessage();
        } finally {
            FileUtils.closeQuietly(mDb);
        }
    }

    public static void createDownloadTable() {
        SQLiteDatabase mDb = null;
        try {
            mDb = ApplicationInit.appContext.openOrCreateDatabase(
                    EZINE_DB_NAME, Context.MODE_PRIVATE, null);
            mDb.execSQL("CREATE TABLE IF NOT EXISTS Download"
                    + "(Type INTEGER," + "Id VARCHAR," + "Path VARCHAR," + "DownloadURL VARCHAR,"
                    + "Size VARCHAR," + "DownloadState VARCHAR," + "DownloadSize VARCHAR,"
                    + "PostFileName VARCHAR," + "CreateTime VARCHAR," + "LocalName VARCHAR,"
                    + "Name VARCHAR" + ");");
            // Each block checks the version the previous one just set, so a new database (version
            // 0) runs all five and ends at 5, while one at version 3 runs only the last two.
            // Because setVersion follows each block, an exception keeps the completed steps
            // recorded.
            if (mDb.getVersion() == 0) {
                mDb.execSQL("alter table Download add type_name VARCHAR");
                mDb.setVersion(1);
            }
            if (mDb.getVersion() == 1) {
                mDb.execSQL("alter table Download add bookID VARCHAR");
                mDb.setVersion(2);
            }
            if (mDb.getVersion() == 2) {
                mDb.execSQL("alter table Download add mode int");
                mDb.setVersion(3);
            }
            if (mDb.getVersion() == 3) {
                mDb.execSQL("alter table Download add isgame int");
                mDb.execSQL("alter table Download add package VARCHAR");
                mDb.execSQL("alter table Download add totalsize VARCHAR");
                mDb.setVersion(4);
            }
            if (mDb.getVersion() == 4) {
                mDb.execSQL("alter table Download add flag int");
                mDb.setVersion(5);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            FileUtils.closeQuietly(mDb);
        }
    }
}
