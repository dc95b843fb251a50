/*
 * Drives a chapter list screen for an audio book: it fetches one page of chapters with protocol
 * 1009 and wraps each in a ChapterItem, then a background task sets each item's download state
 * from the download database and the local voice cache. Taps either return the chosen chapter to
 * the activity as a result or start, pause, resume or delete a download through a bound
 * DownloadService, whose callbacks update items matched by taskId. downloadService is only set
 * once bind's connection reports the service bound; onDestroy clears the activity, after which the
 * status callbacks return early.
 */
package norvorio;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.bookdb.DatabaseHolder;
import app.text2.FileUtils;
import app.text2.StringUtils;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.common.ServiceController;
import com.tormelin.common.ToastUtil;
import com.tormelin.download.DownloadClient;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1009_PandaChapterInfoForBinary;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.NorvoRioCategoryActivity;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.PushToShelfNdAction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NorvoRioCategoryPresenter extends ChapterPresenter<ChapterItem> {

    /**
     * Set to null in onDestroy; the download callbacks and openChapterAction check for null before
     * using it.
     */
    public NorvoRioCategoryActivity activity;

    /**
     * Taken from the trial flag of the launching intent; besides showing the waiting dialog during
     * loadPage, it selects resource type 3 instead of 1 in the shelf action.
     */
    public boolean showLoading = false;

    /**
     * Position in a chapter's voices list to play and download; every lookup of it falls back to
     * voice 0 when it throws, for example when a chapter has one voice and this is 1.
     */
    public int voiceIndex = 1;

    public VoiceUrlResolver voiceUrlResolver;

    public AudioPlayer mPlayer;


    public NorvoRioCategoryPresenter(NorvoRioCategoryActivity norvoRioCategoryActivity) {
        super(0);
        activity = norvoRioCategoryActivity;
        showLoading = activity.getIntent().getBooleanExtra(RealVoiceActivity.EXTRA_IS_TRIAL, false);
        voiceIndex = NetworkUtils.getVoiceIndex();
        voiceUrlResolver = new VoiceUrlResolver(activity);
        mPlayer = VoicePlayerFactory.getOrCreate(activity);
    }

    @Override
    public void onItemClick(ChapterItem item) {
        // Tapping the current chapter while audio plays closes the screen with a null selection;
        // any other tap goes through tryPlayChapter.
        if (item.current) {
            if (mPlayer.isPlaying()) {
                finishWithChapter(null);
            } else {
                tryPlayChapter(item);
            }
        } else {
            tryPlayChapter(item);
        }
    }

    @Override
    public void onPlayStateChanged(ChapterItem item, boolean isPlaying) {
        if (isPlaying) {
            finishWithChapter(item.data);
        } else {
            // When playback stops, an item still in state 1, which PrepareChaptersTask leaves when
            // no download record or cached file is found, starts downloading before the list is
            // redrawn.
            if (item.state == 1) {
                downloadChapter(item);
            }
            refreshList();
        }
    }

    /**
     * init later derives its page number from the pageIndex set here, before overwriting pageIndex
     * from the intent.
     */
    public void setBookParams(String bookId, int chapterIndex, int chapterCount) {
        this.bookId = bookId;
        pageIndex = chapterIndex;
        pageSize = chapterCount;
    }

    public final void tryPlayChapter(ChapterItem item) {
        String filePath;
        // Any exception from the voiceIndex lookup, such as an index past the end of voices, falls
        // back to the first voice.
        try {
            filePath = ((Response_1009_PandaChapterInfoForBinary) item.data).voices
                    .get(voiceIndex).voice_url;
        } catch (Exception e) {
            filePath = ((Response_1009_PandaChapterInfoForBinary) item.data).voices.get(0).voice_url;
        }
        String path = voiceUrlResolver.getCachePath(filePath);

        // When the book has the Wi-Fi-only voice setting, only a chapter whose file is already
        // cached returns at once; otherwise the activity asks the user first.
        if (NetworkUtils.isWifiOnlyVoice(bookId)
                && !new File(path).exists()) {
            activity.showNoWifiDialog(item, true);
        } else {
            finishWithChapter(item.data);
        }
    }


    /**
     * The chapter goes under the extra "selectChapter"; a null chapter still produces a result,
     * just with no chapter in it.
     */
    public final void finishWithChapter(Response_1009_PandaChapterInfoForBinary b) {

        Intent data = new Intent();
        data.putExtra("selectChapter", b);

        activity.finishWithResult(data);

    }

    public ProtocolData.Response_1009 response;

    public boolean bound;
    public DownloadServiceConnection downloadConnection;

    /**
     * Runs on the thread pool so the database read and file checks stay off the main thread; the
     * task edits the given items in place and then hands the same list to the activity.
     */
    public final void prepareChapters(List<ChapterItem> chapters) {
        PrepareChaptersTask task = new PrepareChaptersTask(activity, chapters);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onDestroy() {
        try {
            // Detaching the client stops the service calling back into this presenter; if the
            // service never connected, downloadService is null and the resulting
            // NullPointerException is logged and reported instead of thrown.
            downloadService.registerClient(null);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
        activity = null;
    }

    public int pageIndex, pageSize;
    public List<ChapterItem> chapters;

    @Override
    public void init(Intent data) {
        pageSize = 100;
        // Computed from pageIndex before it is replaced below: pageIndex 250 with pageSize 100
        // gives (249 / 100) + 1 = 3, and the default 0 gives (-1 / 100) + 1 = 1 because integer
        // division truncates toward zero.
        int chapterIndex = ((pageIndex - 1) / pageSize) + 1;
        bookId = data.getStringExtra(RealVoiceActivity.EXTRA_BOOK_ID);
        // From here on pageIndex holds the chapter index from the intent, which
        // PrepareChaptersTask compares with each chapter's index to mark the current one.
        pageIndex = data.getIntExtra(RealVoiceActivity.EXTRA_CHAPTER_INDEX, 0);
        bookName = data.getStringExtra(RealVoiceActivity.EXTRA_BOOK_NAME);
        bookCover = data.getStringExtra(RealVoiceActivity.EXTRA_BOOK_COVER);
        author = data.getStringExtra(RealVoiceActivity.EXTRA_AUTHOR);
        loadPage(chapterIndex, pageSize);
    }

    @Override
    public void unbind() {
        // bound keeps what bindService returned, so a failed bind is never unbound.
        if (bound) {
            ServiceController.getInstance().unbindService(
                    activity.getApplicationContext(),
                    DownloadManagerService.class,
                    downloadConnection
            );
        }
    }

    @Override
    public void loadPage(int pi, int ps) {
        if (showLoading) {
            activity.showWaiting(1);
        }

        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("albumid", bookId);
        writer.append("pi", pi);
        writer.append("ps", ps);
        String url = writer.url(1009);

        // The response is cached per book, page size and page number, with ps passed as the
        // chapterCount argument and pi as chapterIndex, so page 3 of book b with size 100 caches
        // to b_100_3.
        String path = VoiceCacheFiles.getVoiceCachePath(activity, bookId, ps, pi);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_1009.class;
        builder.url = url;
        builder.tag = 1009;
        builder.filePath = path;
        builder.forcePull = true;
        builder.considerNetwork = true;
        builder.callback = new HttpCallback<ProtocolData.Response_1009>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1009 d) {
                response = d;
                // Only a result state of 10000 rebuilds the list; a null response or any other
                // result still replaces response and hides the waiting dialog below.
                if (response != null && (response.resultState == 10000)) {
                    // Intent values win; the response only fills a cover or name that is still
                    // empty.
                    if (TextUtils.isEmpty(bookCover))
                        bookCover = d.cover;
                    if (TextUtils.isEmpty(bookName))
                        bookName = d.bookName;

                    List<ChapterItem> newChapters = new ArrayList<>();
                    for (Response_1009_PandaChapterInfoForBinary ci : response.pandanotes) {
                        // For a book with payType 1, license "1" is rewritten to "3" on each
                        // chapter.
                        if ((response.payType == 1) && ci.license.equals("1")) {
                            ci.license = "3";
                        }
                        // 无网络时使用本地缓存的购买信息
                        if (!com.tormelin.net.utils.NetworkUtils.isNetConnected()) {
                            // The buy info is read synchronously from a per-chapter cache file,
                            // and only a cached result state of 10000 replaces the chapter's
                            // license and voices.
                            File file = VoiceCacheFiles.getBuyInfoFile(activity, bookId, ci.index);
                            HttpCacheHelper.Builder cacheBuilder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_20019.class);
                            cacheBuilder.setCacheKey(file.getAbsolutePath());
                            cacheBuilder.setSync(true);
                            ProtocolData.Response_20019 responseFromCache = (ProtocolData.Response_20019) cacheBuilder.fetch();

                            if (null != responseFromCache && (responseFromCache.resultState == 10000)) {
                                ci.license = responseFromCache.license;
                                ci.voices = responseFromCache.voices;
                            }
                        }
                        ChapterItem task = new ChapterItem();
                        task.data = ci;
                        // Every new item starts in state 1; its taskId and real state are filled
                        // in later by PrepareChaptersTask.
                        task.state = 1;
                        newChapters.add(task);
                    }

                    // The list is published before its states are filled in; PrepareChaptersTask
                    // then edits these same items.
                    chapters = newChapters;

                    prepareChapters(newChapters);
                    // activity may already be null if the screen was destroyed while the request
                    // ran.
                    if (activity != null) {
                        // Batch buying is offered only for payType 0.
                        activity.setBatchBuyVisible(response.payType == 0);
                        activity.applyPagination(response.pageinfo);
                    }
                }

                BaseActivity register = activity;
                if (showLoading) {
                    if (register != null) {
                        register.hideWaiting();
                    }
                }
            }

            @Override
            public void onError(int i, @Nullable Throwable e) {
                int tips = R.string.common_message_netConnectFail;
                ToastUtil.showToast(tips);
                if (showLoading) {
                    BaseActivity register = activity;
                    if (register != null) {
                        register.hideWaiting();
                    }
                }
            }
        };
        builder.get();
    }

    @Override
    public void bind() {
        // The connection is created once and reused on later bind calls.
        if (null == downloadConnection) {
            downloadConnection = new DownloadServiceConnection(0) {

                @Override
                public void onServiceBound() {
                    try {
                        // downloadService stays null until this callback runs, and only after
                        // registration does the presenter receive download events.
                        downloadService = this.service;
                        downloadService.registerClient(downloadCallback);
                    } catch (RemoteException e) {
                        ErrorLogger.log(e);
                        CrashReporter.report(e);
                    }
                }
            };
        }

        // The return value decides whether unbind will later release the connection.
        bound = ServiceController.getInstance().bindService(
                activity.getApplicationContext(),
                DownloadManagerService.class,
                null,
                downloadConnection,
                1,
                true
        );
    }

    public DownloadService downloadService = null;

    /**
     * The shelf action runs first. The task is queued and moved to state 3 only when the local
     * file check on the target path fails. Like the other lookups, the voice index falls back to
     * voice 0 here.
     */
    @Override
    public void downloadChapter(ChapterItem chapterItem) {
        openChapterAction(chapterItem);
        DownloadData req = new DownloadData();
        // Type 19 is the download type used by every service call in this class.
        req.setType(19);

        String filePath;
        try {
            filePath = ((Response_1009_PandaChapterInfoForBinary) chapterItem.data).voices
                    .get(voiceIndex).voice_url;
        } catch (Exception e) {
            filePath = ((Response_1009_PandaChapterInfoForBinary) chapterItem.data).voices
                    .get(0).voice_url;
        }

        req.setUrl(filePath);
        req.setName(((Response_1009_PandaChapterInfoForBinary) chapterItem.data).name);
        req.setPath(voiceUrlResolver.getCachePath(filePath));
        // The id is the taskId set by PrepareChaptersTask, which is how the download callbacks
        // find this item again.
        req.setId(chapterItem.taskId);

        String path = new VoiceUrlResolver(activity).getCachePath(filePath);

        if (!new File(path).exists()) {
            try {
                // Throwable is caught so a null downloadService before binding is logged as well;
                // the state still moves to 3 when the call fails.
                downloadService.setDownloadData(req);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
            chapterItem.state = 3;
        }

    }

    @Override
    public void handleChapterState(final ChapterItem chapterItem) {
        Calendar.getInstance().getTimeInMillis();
        // Each tap advances the download: 4 resumes and becomes 3, 1 starts a download after the
        // Wi-Fi check, 2 pauses and becomes 4, 5 deletes the cached file and returns to 1; other
        // states only redraw.
        switch (chapterItem.state) {
            case 4:
                try {
                    downloadService.addTask(19, chapterItem.taskId, "", "");
                } catch (RemoteException e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
                chapterItem.state = 3;
                break;
            case 1:
                // Unlike tryPlayChapter, the Wi-Fi-only setting shows the dialog here without
                // looking for a cached file.
                if (NetworkUtils.isWifiOnlyVoice(bookId)) {
                    activity.showNoWifiDialog(chapterItem, false);
                } else {
                    downloadChapter(chapterItem);
                }
                break;
            case 2:
                try {
                    downloadService.pauseTask(19, chapterItem.taskId);
                } catch (RemoteException e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
                chapterItem.state = 4;
                break;
            case 5:
                String filePath;
                try {
                    filePath = ((Response_1009_PandaChapterInfoForBinary) chapterItem.data).voices
                            .get(voiceIndex).voice_url;
                } catch (Throwable e) {
                    filePath = ((Response_1009_PandaChapterInfoForBinary) chapterItem.data).voices
                            .get(0).voice_url;
                }
                String path = voiceUrlResolver.getCachePath(filePath);
                File file = new File(path);
                // Only the cached file is removed here; the download service is not called.
                if (file.exists()) {
                    FileUtils.deleteSafely(file);
                }
                chapterItem.state = 1;
                break;
            default:
        }
        refreshList();
    }

    @Override
    public void openChapterAction(ChapterItem item) {
        if (activity == null)
            return;
        if (item == null)
            return;
        // Defaults to chapter 1 when the item has no data or its index is not a number.
        int index = 1;
        if (item.data != null) {
            String chapterIndex = ((Response_1009_PandaChapterInfoForBinary) item.data).index;
            try {
                index = Integer.valueOf(chapterIndex).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The shelf action takes a zero-based position, so chapter index "12" becomes 11; resource
        // type is 3 in trial mode and 1 otherwise.
        ActionHandler.ActionUrlBuilder builder = PushToShelfNdAction.buildActionWithResType(
                bookId, index - 1, false
                , showLoading ? 3 : 1
        );
        activity.executeNdAction(builder.build());
    }

    public final void refreshList() {
        // Passes the shared list, which is null until the first successful page load.
        activity.updateChapters(chapters);
    }

    public final void notifyChapter(ChapterItem item) {
        activity.postUpdateItem(item);
    }

    /**
     * The service reports a task by the id it was given, so each handler compares the path
     * argument with item.taskId and updates only the first matching item.
     */
    public DownloadClient downloadCallback = new DownloadClient() {

        @Override
        public void onStarted(int type, String path) throws RemoteException {
            if (activity == null) {
                return;
            }
            if (chapters == null) {
                return;
            }
            for (ChapterItem item : chapters) {
                if (path.equals(item.taskId)) {
                    item.state = 2;
                    notifyChapter(item);
                    break;
                }
            }
        }

        @Override
        public void onQueued(int type, String path) throws RemoteException {
            if (activity == null) {
                return;
            }
            if (chapters == null) {
                return;
            }
            for (ChapterItem item : chapters) {
                if (path.equals(item.taskId)) {
                    item.state = 3;
                    notifyChapter(item);
                    break;
                }
            }
        }

        @Override
        public void updateProgress(int type, String path, int progress) throws RemoteException {
            if (activity == null) {
                return;
            }
            if (chapters == null) {
                return;
            }
            for (ChapterItem item : chapters) {
                // Progress is ignored for an item in state 4, paused or failed, so a late update
                // does not flip it back to downloading; a raw value of 755 becomes 75.
                if (path.equals(item.taskId) && item.state != 4) {
                    item.progress = progress / 10;
                    item.state = 2;
                    notifyChapter(item);
                    break;
                }
            }
        }

        @Override
        public void onPaused(int type, String path) throws RemoteException {
            if (activity == null) {
                return;
            }
            if (chapters == null) {
                return;
            }
            for (ChapterItem item : chapters) {
                if (path.equals(item.taskId)) {
                    item.state = 4;
                    notifyChapter(item);
                    break;
                }
            }
        }

        @Override
        public void onLength(int type, String id, long fileLength) throws RemoteException {

        }

        @Override
        public void onProgressBytes(int type, String id, long fileLength, long downLength) throws RemoteException {

        }

        @Override
        public void onFailed(int type, String path) throws RemoteException {
            if (activity == null) {
                return;
            }
            if (chapters == null) {
                return;
            }
            for (ChapterItem item : chapters) {
                if (path.equals(item.taskId)) {
                    // A failed download shares state 4 with a paused one, so tapping it resumes
                    // the task through handleChapterState.
                    item.state = 4;
                    notifyChapter(item);
                    break;
                }
            }
        }

        @Override
        public void onCancelled(int type, String path) throws RemoteException {

        }

        @Override
        public void clearAll() throws RemoteException {
            if (activity == null) {
                return;
            }
            if (chapters == null) {
                return;
            }
            // When the service drops all tasks, every item's state is recomputed from the database
            // and disk.
            prepareChapters(chapters);
        }

        @Override
        public void onDeleted(int type, String path) throws RemoteException {
            if (activity == null) {
                return;
            }
            if (chapters == null) {
                return;
            }
            for (ChapterItem item : chapters) {
                if (path.equals(item.taskId)) {
                    // A deletion reported by the service sets state 5, the same state
                    // PrepareChaptersTask gives a chapter whose file is cached.
                    item.state = 5;
                    notifyChapter(item);
                    break;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    public class PrepareChaptersTask extends AsyncTask<Void, Void, List<ChapterItem>> {

        /**
         * Held weakly so the running task does not keep the activity alive; both phases stop once
         * it is gone.
         */
        public WeakReference<NorvoRioCategoryActivity> activityRef;
        /**
         * Shadows the presenter's chapters field; every caller here passes the presenter's own
         * list, so its items are updated in place.
         */
        public List<ChapterItem> chapters;

        public PrepareChaptersTask(NorvoRioCategoryActivity activity, List<ChapterItem> chapters) {
            this.chapters = chapters;
            this.activityRef = new WeakReference<NorvoRioCategoryActivity>(activity);
        }


        @Override
        public List<ChapterItem> doInBackground(Void... params) {
            if (activityRef.get() == null) {
                return null;
            }
            // Every download record is read once and chapters are matched against it by URL.
            List<DownloadData> downloads = DatabaseHolder
                    .getEzineDao().getAllDownloads();
            boolean isPlaying = mPlayer.isPlaying();
            chapterLoop:
            for (ChapterItem c : chapters) {
                // Each item starts again at state 1 and keeps it when no record matches and no
                // cached file exists.
                c.state = 1;

                String filePath = null;
                try {
                    filePath = ((Response_1009_PandaChapterInfoForBinary) c.data).voices
                            .get(voiceIndex).voice_url;
                } catch (Exception e) {
                    filePath = ((Response_1009_PandaChapterInfoForBinary) c.data).voices
                            .get(0).voice_url;
                }
                // taskId is the decimal hash of the voice URL, the id that downloadChapter sends
                // and the service reports back; an empty URL gives an empty id.
                c.taskId = StringUtils.isEmpty(filePath) ? "" : String.valueOf(filePath.hashCode());
                // The current chapter is the one whose index text equals pageIndex, e.g. "7" when
                // pageIndex is 7; only it can show as playing.
                c.current = ((Response_1009_PandaChapterInfoForBinary) c.data).index.equalsIgnoreCase(String.valueOf(pageIndex));
                c.selected = c.current;
                c.playing = c.current && isPlaying;

                for (DownloadData data : downloads) {
                    if (data.getUrl().equals(filePath)) {
                        // Database states map to item states: 0 to 2, 1 to 4, 2 to 5, 3 and 4 to
                        // 3; any other value leaves 1.
                        switch (data.getState()) {
                            case 0:
                                c.state = 2;
                                break;
                            case 1:
                                c.state = 4;
                                break;
                            case 2:
                                c.state = 5;
                                break;
                            case 3:
                            case 4:
                                c.state = 3;
                                break;
                            default:
                                break;
                        }
                        // 已有下载记录时不再检查本地文件
                        continue chapterLoop;
                    }
                }

                String path = voiceUrlResolver.getCachePath(filePath);

                // Without a matching record, a file already in the cache marks the chapter as 5.
                if (new File(path).exists()) {
                    c.state = 5;
                }
            }

            return chapters;
        }

        @Override
        public void onPostExecute(List<ChapterItem> chapterTasks) {
            // Nothing is drawn if the activity was collected meanwhile.
            if (activityRef.get() == null) {
                return;
            }

            super.onPostExecute(chapterTasks);

            activityRef.get().updateChapters(chapterTasks);
        }
    }
}
