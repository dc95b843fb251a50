package com.tormelin.download;

import java.util.ArrayList;
import java.util.List;

import app.bookdb.DatabaseHolder;
import app.bookdb.EzineDownloadDatabase;
import app.db.entity.DownloadRecord;
import app.db.support.BackgroundExecutor;
import storage.PathUtils;

/**
 * The download records the game center and the web pages look up: the rows of the download table
 * (through {@link EzineDownloadDatabase}), games included, and the downloaded files on the storage roots.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private static EzineDownloadDatabase database() {
        return DatabaseHolder.getEzineDao();
    }

    /** Every recorded download, games included. */
    public ArrayList<DownloadData> getAllTasks() {
        ArrayList<DownloadData> datas = new ArrayList<>();
        List<DownloadRecord> records = BackgroundExecutor.getDownloadDao().getAll();
        if (records != null) {
            for (DownloadRecord record : records) {
                datas.add(database().toDownloadData(record));
            }
        }
        return datas;
    }

    public ArrayList<DownloadData> getDownloadList() {
        return getAllTasks();
    }

    public DownloadData findTask(int type, String id) {
        List<DownloadRecord> records = BackgroundExecutor.getDownloadDao().findByTypeAndIdOrPath(type, id, id);
        return records == null || records.isEmpty() ? null : database().toDownloadData(records.get(0));
    }

    public DownloadData getDownloadData(int type, String id) {
        return findTask(type, id);
    }

    public boolean addTask(DownloadData data) {
        return data != null && database().insertRecord(data.getType(), data.getId(), data.getPath(), data.getUrl(),
                data.getSize(), String.valueOf(data.getStatus()), null, System.currentTimeMillis() + "", data.getName(),
                data.getTypeName(), data.getBookId(), data.getMode(), data.getIsGame(), data.getPackageName(),
                data.getTotalSize(), data.getFlag());
    }

    public boolean deleteDownload(int type, String id, String path) {
        return database().deleteDownload(type, id, path);
    }

    /** Whether the file (a path on a storage root) is there. */
    public boolean exists(String path) {
        return PathUtils.exists(path);
    }

    /** The full path of the file in the given folder of a storage root, or null when it is not there. */
    public String locate(String path, String dir, String type) {
        String found = PathUtils.findExistingPath(dir + path);
        return found != null && (type == null || found.endsWith(type)) ? found : null;
    }

    /** Whether a recorded download is still running. */
    public boolean isDownloading() {
        for (DownloadData data : getAllTasks()) {
            if (data.getStatus() == DownloadData.STATUS_DOWNLOADING) {
                return true;
            }
        }
        return false;
    }
}
