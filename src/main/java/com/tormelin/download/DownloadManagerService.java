/*
 * Keeps an in-memory list of download entries and runs at most one at a time, reporting state
 * changes to a single registered DownloadClient. Callers reach it through the DownloadService
 * binder: setDownloadData and addTask queue entries, while pauseTask, cancelTask and deleteTask
 * stop them. scheduleNext is the hub, run after queueing, pausing, deleting, failure, completion
 * and unbind. It starts the first QUEUED entry when none is STARTED, and stops the service when
 * idle with no client. activeTasks maps running entries to their HTTP requests so they can be
 * cancelled, and HTTP callbacks feed progress, failure and completion back in.
 */
package com.tormelin.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import analytics.CrashReporter;

import app.device.ActivityRunner;
import app.http.DataRequest;
import app.http.RequestHandle;
import app.util.core.ErrorLogger;

import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 封装了下载的接口 */
public class DownloadManagerService extends Service {
    public static final String TAG = "DownloadManagerService";

    public static final String DOWNLOAD_DATA_KEY = "download_data";

    /**
     * Status values stored on DownloadData. scheduleNext starts only QUEUED entries, and
     * canStartDownload counts only STARTED ones.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_STARTED = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_CANCELLED = 2;
    public static final int STATE_QUEUED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_COMPLETED = 5;

    // 最大并发下载数
    public static final int MAX_CONCURRENT = 1;

    /**
     * Entries in insertion order; scheduleNext takes the first QUEUED one, so earlier entries
     * start first. Failed and cancelled entries stay here until deleted.
     */
    public final ArrayList<DownloadData> downloadList = new ArrayList<>();
    // 活动任务映射：data -> request
    public Map<DownloadData, DataRequest<String>> activeTasks = new HashMap<>();

    /**
     * The single registered client. While it is null, every notification is skipped and
     * scheduleNext may stop the service.
     */
    public DownloadClient client;
    public HttpHelper httpHelper;

    public DownloadManagerService() {
    }

    @MainThread
    public final boolean canStartDownload() {
        int startedCount = 0;
        for (DownloadData data : downloadList) {
            if (data.getStatus() == STATE_STARTED)
                startedCount++;
            if (startedCount >= MAX_CONCURRENT)
                return false;
        }
        return true;
    }

    /**
     * Linear scan for the first entry whose id equals id. It skips null entries and returns null
     * for a null list or no match.
     */
    public final DownloadData findDataById(String id, ArrayList<DownloadData> list) {
        if (null != list){
            for (DownloadData data : list) {
                if (null != data && data.getId().equals(id))
                    return data;
            }
        }
        return null;
    }

    public final DownloadData findDataByState(int state, ArrayList<DownloadData> list) {
        if (null != list){
            for (DownloadData data : list) {
                if (null != data && data.getStatus() == state)
                    return data;
            }
        }
        return null;
    }

    @MainThread
    public final void removeData(DownloadData data) {
        activeTasks.remove(data);
        if (null != client) {
            try {
                client.onDeleted(data.getType(), data.getId());
            } catch (Throwable th) {
                logError(th);
            }
        }
        downloadList.remove(data);
        scheduleNext();
    }

    public static void logError(Throwable th) {
        ErrorLogger.log(th);
        CrashReporter.report(th);
    }

    /**
     * Replays each STARTED, PAUSED or QUEUED entry to the client with one callback per entry. The
     * single try surrounds the whole loop, so the first throwing call skips the remaining entries.
     */
    public final void syncClientState() {
        if (client == null)
            return;

        try {
            for (DownloadData data : downloadList) {
                int state = data.getStatus();
                switch (state) {
                    case STATE_STARTED:
                        client.onStarted(data.getType(), data.getId());
                        break;
                    case STATE_PAUSED:
                        client.onPaused(data.getType(), data.getId());
                        break;
                    case STATE_QUEUED:
                        client.onQueued(data.getType(), data.getId());
                        break;
                    // CANCELLED/FAILED/COMPLETED 不同步
                }
            }
        } catch (Throwable th) {
            logError(th);
        }
    }

    /**
     * addTask, setDownloadData and registerClient's replay post their work to the UI thread;
     * pauseTask, cancelTask and deleteTask act on the calling thread.
     */
    public DownloadService.Stub binder = new DownloadService.Stub() {
        @Override
        public void resumeTask(int type, String id) throws RemoteException {
        }

        @Override
        public void addTask(int type, String id, String localPath, String url) throws RemoteException {
            // Only re-queues an entry already known by this id; type, localPath and url are not
            // used, and an unknown id does nothing.
            ActivityRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadData data = findDataById(id, downloadList);
                    if (null == data)
                        return;
                    data.setStatus(STATE_QUEUED);
                    scheduleNext();
                }
            });
        }

        @Override
        public boolean isDownloading(String id) throws RemoteException {
            return true;
        }

        @Override
        public void setDownloadData(IDownloadData itask) throws RemoteException {
            if (null == itask)
                return;
            // Works only when itask is a DownloadData instance; any other type throws
            // ClassCastException.
            final DownloadData incoming = (DownloadData) itask;
            ActivityRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadData data = incoming;
                    // A known id keeps the stored entry and discards incoming; a new id appends
                    // incoming.
                    DownloadData temp = findDataById(data.getId(), downloadList);
                    if (temp == null) {
                        downloadList.add(data);
                    } else {
                        data = temp;
                    }
                    // Every entry not already running is re-queued, including paused, failed and
                    // cancelled ones. A STARTED entry is left alone, so it is never started twice.
                    if (data.getStatus() != STATE_STARTED) {
                        data.setStatus(STATE_QUEUED);
                    }
                    scheduleNext();
                }
            });
        }

        @Override
        public void cancelTask(int type, String id) throws RemoteException {
            // pauseTask cancels the request, sets PAUSED, sends onPaused and runs scheduleNext. So
            // the client sees onPaused before onCancelled, and another queued entry may start
            // before this one becomes CANCELLED. The entry stays in downloadList.
            pauseTask(type, id);
            DownloadData data = null;
            for (DownloadData tmpData : downloadList) {
                if (tmpData.getId().equals(id)) {
                    data = tmpData;
                    break;
                }
            }
            if (null == data) {
                return;
            }

            data.setStatus(STATE_CANCELLED);
            if (null != client) {
                client.onCancelled(data.getType(), data.getId());
            }
        }

        @Override
        public void pauseTask(int type, String id) throws RemoteException {
            DownloadData data = null;
            for (DownloadData tmpData : downloadList) {
                if (tmpData.getId().equals(id)) {
                    data = tmpData;
                    break;
                }
            }
            if (null == data)
                return;

            // The request is cancelled and unmapped; the PAUSED status set next, before
            // scheduleNext, frees the download slot.
            RequestHandle request = activeTasks.remove(data);
            if (null != request) {
                request.cancel();
            }

            data.setStatus(STATE_PAUSED);
            if (null != client)
                client.onPaused(data.getType(), data.getId());
            scheduleNext();
        }

        @Override
        public void deleteTask(int type, String id) throws RemoteException {
            DownloadData data = null;
            for (DownloadData tmpData : downloadList) {
                if (tmpData.getId().equals(id)) {
                    data = tmpData;
                    break;
                }
            }
            if (null != data) {
                RequestHandle request = activeTasks.remove(data);
                if (null != request) {
                    request.cancel();
                }

                downloadList.remove(data);

                if (null != client) {
                    client.onCancelled(data.getType(), data.getId());
                }
                scheduleNext();
            }
        }

        @Override
        public void registerClient(DownloadClient downloadClient) throws RemoteException {
            client = downloadClient;
            final WeakReference<DownloadManagerService> weakRef = new WeakReference<>(DownloadManagerService.this);
            ActivityRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadManagerService manager = weakRef.get();
                    if (manager == null)
                        return;
                    manager.syncClientState();
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    }

    @Override
    public void onDestroy() {
        // 取消所有活动任务
        for (DataRequest<String> request : activeTasks.values()) {
            request.cancel();
        }
        activeTasks.clear();
        downloadList.clear();

        if (null != httpHelper) {
            httpHelper.cancelAll();
            httpHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (null != client)
            client = null;
        ActivityRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scheduleNext();
            }
        });
        return false;
    }

    @MainThread
    public final void reportProgress(final DownloadData data, long current, long total) {
        if (null == client)
            return;
        // Yields current/total scaled to 0..1000; an unknown total gives 0.
        int progress = total > 0 ? (int)Math.min(current * 1000 / total, 1000) : 0;
        try {
            client.updateProgress(data.getType(), data.getId(), progress);
        }
        catch (Throwable th){
            logError(th);
        }
    }

    /** 标记失败，移出活动任务，并调度下一个 */
    @MainThread
    public final void markFailed(final DownloadData data) {
        if (null != client){
            try {
                client.onFailed(data.getType(), data.getId());
            } catch (Throwable th) {
                logError(th);
            }
        }
        data.setStatus(STATE_FAILED);
        activeTasks.remove(data);
        scheduleNext();
    }

    /** 启动指定数据的下载 */
    @MainThread
    public final void startDownload(final DownloadData data) {
        if (null == httpHelper)
            return;
        if (null == data)
            return;
        if (!canStartDownload())
            return;

        final WeakReference<DownloadManagerService> weakRef = new WeakReference<>(this);
        HttpCallback<String> callback = new HttpCallback<String>(0) {
            @Override
            public void onPulled(@Nullable String result) {
                DownloadManagerService manager = weakRef.get();
                if (manager == null)
                    return;
                manager.removeData(data);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                DownloadManagerService manager = weakRef.get();
                if (manager == null)
                    return;
                manager.markFailed(data);
            }

            @Override
            public void onLoading(long loaded, long total) {
                DownloadManagerService manager = weakRef.get();
                if (manager == null)
                    return;
                manager.reportProgress(data, loaded, total);
            }
        };

        HttpHelper.Builder builder = httpHelper.builder();
        builder.url = data.getUrl();
        builder.filePath = data.getPath();
        builder.callback = callback;
        DataRequest<String> request = builder.downloadCall();

        // Mapping and marking STARTED right after the request is made lets canStartDownload block
        // other starts and lets pause or delete cancel this one.
        activeTasks.put(data, request);
        data.setStatus(STATE_STARTED);

        if (null != client){
            try {
                client.onStarted(data.getType(), data.getId());
            } catch (RemoteException e) {
                logError(e);
            }
        }
    }

    /** 调度下一个待下载任务 */
    @MainThread
    public final void scheduleNext() {
        if (downloadList.isEmpty()) {
            // 无任务且无客户端绑定，自动停止服务
            if (client == null)
                stopSelf();
            return;
        }

        // A running download blocks new starts; this runs again when that download ends.
        if (!canStartDownload())
            return;

        DownloadData next = findDataByState(STATE_QUEUED, downloadList);
        if (next == null) {
            // 无排队任务、无活动任务且无客户端，停止服务
            if (client == null && activeTasks.isEmpty())
                stopSelf();
            return;
        }

        startDownload(next);
    }
}
