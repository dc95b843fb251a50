/*
 * Runs audio playback of an album's chapters as an Android Service. It fetches chapter pages from
 * a server and decides for each chapter whether to play it, ask the screen for a purchase, or
 * request the voice data. It keeps the listening position in local history and sends the last
 * chapter to the server. A bound screen drives it through VoicePlayerBinder and receives status,
 * progress and purchase prompts through the PlayerCallback held in playerView; while none is
 * attached, state goes out through PlayStateReporter notifications and MediaPlayReceiver
 * broadcasts. onStart passes the intent to handleIntent, which picks the book and starting chapter
 * on a background thread and then requests the matching chapter page. Playback runs through
 * playUrl on the single AudioPlayer from VoicePlayerFactory, whose listeners update the screen and
 * move to the next chapter when one ends, all sharing currentChapter, playlist, chapterInfos and
 * voiceLoaded.
 */
package com.tormelin.realvoice.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.receiver2.ReceiverRegistry;
import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.data.AppUtils;
import app.data.BuyReporter;
import app.db.entity.HistoryRecord;
import app.db.support.BackgroundExecutor;
import app.text2.StringUtils;
import app.util.FormatUtils;
import voicemodel.AlbumInfo;
import voicemodel.ChapterInfo;
import app.voice.PlayStateReporter;

import norvorio.AudioPlayer;
import norvorio.NetworkUtils;
import norvorio.VoiceCacheFiles;
import norvorio.VoicePlayerFactory;
import norvorio.VoiceUrlResolver;

import com.tormelin.R;
import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.net.utils.NetworkState;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.RealVoiceActivity.PlayStatus;
import com.tormelin.realvoice.VoiceDialogs;
import com.tormelin.realvoice.data.XmlyDataHelper;
import com.tormelin.realvoice.receiver.EarphoneChangeBroadcastReceiver;
import com.tormelin.realvoice.receiver.MediaPlayReceiver;
import com.tormelin.realvoice.receiver.RequestPlayStateReceiver;
import com.tormelin.realvoice.receiver.VoiceBuyRefreshReceiver;
import com.tormelin.realvoice.receiver.VoiceReceiver;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.ndaction.ToVoicePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreate builds the receivers, handler, binder and player before any intent arrives, and
 * onDestroy unregisters and releases them in turn.
 */
public class VoiceManagerService extends Service {
    public static final int PLAY_XMLY = 3;
    public static final int PLAY_VOICE = 1;   //播放音频
    /**
     * Also bounds chapterInfos in playChapter: once the list holds more than five entries it is
     * cleared before the next one is added.
     */
    public static final int PAGE_SIZE = 5;    //每页章节个数

    /**
     * Set by playUrl to the URL last handed to the player, and returned by the binder's
     * getCurrentUrl.
     */
    public String currentVoiceUrl;

    /**
     * When true, onCompletion stops at the end of the current chapter instead of advancing.
     * setSleepTimer sets it for a negative minute count, and clearSleepMessage resets it when the
     * user toggles playback or a checked voice starts.
     */
    public boolean sleepAtChapterEnd;

    /**
     * Album metadata; contentType 1 makes reload request a purchase, and a successful purchase
     * sets it to 2, which also stops playOrShowBuy from prompting.
     */
    public AlbumInfo book;
    /**
     * The attached screen, or null when none is bound; calls to it are guarded by null checks, and
     * several paths fall back to notifications or broadcasts when it is null.
     */
    public VoicePlayer.PlayerCallback playerView;
    public Handler mainHandler;

    /**
     * The chapter being played: addChapter loads a chapter entry into it, and its voices list is
     * indexed by quality to pick the URL.
     */
    public ChapterInfo playlist;
    /**
     * The page of chapter entries from the last 1009 response, searched by index or id when
     * skipping, buying or downloading.
     */
    public List<ProtocolData.Response_1009_PandaChapterInfoForBinary> chapterInfos;

    public VoicePlayerBinder binder;
    public PushShelfTask progressTask;
    public AudioPlayer player;
    public PlayStateReporter playStateReporter;
    public HttpHelper httpHelper;
    public String sourceTag;
    public PlayStatus playStatus;
    public RequestPlayStateReceiver playStateReceiver;
    public EarphoneChangeBroadcastReceiver earphoneReceiver;

    public VoiceReceiver.EarphoneListener earphoneListener;

    public VoiceBuyRefreshReceiver buyRefreshReceiver;

    public CountDownTimer sleepTimer;

    /**
     * Key passed to AppUtils.checkDeviceFlag in downloadVoice; the download is skipped when that
     * check fails.
     */
    public final int voiceRequestId = 1194684;
    /**
     * Request code chosen by downloadVoice for Xmly books; buildRequestUrl then adds price_type
     * and pay_content as well as the index.
     */
    public final int paidVoiceCode = 20020;
    /**
     * Request code chosen by downloadVoice for other books; buildRequestUrl adds only BookId,
     * Index and Quality for it.
     */
    public final int freeVoiceCode = 20019;
    /**
     * Starts empty rather than null so handleIntent can call equalsIgnoreCase on it; it is
     * replaced only by a non-empty id from an intent.
     */
    public String bookId = "";
    public final int minIntervalMs = 1000;
    /**
     * 1-based chapter number; history and the local read record store it minus one, and
     * getPlaybackProgress adds the one back.
     */
    public int currentChapter = 1;
    /**
     * Target chapter held while skipChapter fetches the page that should contain it;
     * nextPageCallback plays it only if the page has it.
     */
    public int pendingChapter = 1;
    public HistoryManager progressStore = DatabaseHolder.getRecordDao();
    /**
     * -1 until a page response gives the record count, so isLastChapter stays false before then.
     */
    public int totalRecords = -1;
    public boolean isXmlyBook = false;
    /**
     * Set when the chapter came from the intent or no history exists; togglePlayPause then starts
     * the first load at 0 instead of the saved position and clears it.
     */
    public boolean isSeekPending = false;
    /**
     * Elapsed-realtime stamp taken in onStart; stop and the player's onStart send the seconds
     * since it to XmlyDataHelper.
     */
    public long startTimeMs = 0;
    /**
     * True once a URL has been prepared for the current chapter; handleIntent and player errors
     * reset it, and togglePlayPause and seekTo use it to choose between resuming and loading.
     */
    public boolean voiceLoaded;

    /**
     * Set by onDetach and cleared by stopReporting; reportPlayState shows a notification only
     * while it is true.
     */
    public boolean isReporting;

    /**
     * Runnable posted through scheduleProgressTask; it asks the screen to run a push-to-shelf
     * action for the book.
     */
    public class PushShelfTask implements Runnable {
        public String key;

        public PushShelfTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            if (playerView != null) {
                // Passes the 0-based chapter (currentChapter - 1) and resource type 3 for Xmly
                // books, otherwise 1.
                ActionHandler.ActionUrlBuilder builder = PushToShelfNdAction.buildActionWithResType(getBookId(), currentChapter - 1, true, isXmlyBook ? 3 : 1);
                playerView.executeNdAction(builder.build());
            }
        }
    }

    /**
     * 音频焦点监听器
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Kept per listener instance; it stays false when focus is lost while already paused, so a
        // later gain does not start playback.
        private boolean pausedByFocusLoss = false;

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Every kind of focus loss pauses, including the duckable one. Regaining focus resumes
            // and reports playing only when a loss paused playback, so a pause by the user stays.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Pause playback
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        pausedByFocusLoss = true;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    if (!pausedByFocusLoss) {
                        break;
                    }
                    pausedByFocusLoss = false;
                    // Resume playback
                    if (player != null) {
                        player.resume();
                    }
                    // The broadcast and reportPlayState tell outside observers that playback
                    // resumed; the notification appears only while isReporting is set.
                    MediaPlayReceiver.notifyPlaying(getApplicationContext(), getBookId(), true);
                    reportPlayState(true);
                    break;
            }
        }
    };

    /**
     * Removing before posting leaves at most one pending run of the task; nothing is posted while
     * progressTask is still null.
     */
    public void scheduleProgressTask(long delayMillis) {
        if (progressTask != null) {
            mainHandler.removeCallbacks(progressTask);
            mainHandler.postDelayed(progressTask, delayMillis);
        }
    }

    /**
     * The object onBind hands to clients; its methods act on the enclosing service's shared player
     * and fields on the caller's thread.
     */
    public class VoicePlayerBinder extends Binder implements VoicePlayer {
        /**
         * Returns early when book is null, which happens after onDestroy. It stores the screen and
         * pushes the current state to it: first and last flags, duration and saved position, album
         * and sleep label. It then removes the notification because the screen now shows the
         * state.
         */
        public void attach(VoicePlayer.PlayerCallback view) {
            if (book == null) {
                return;
            }
            playerView = view;
            // A different album id from the loaded book clears the stop-at-chapter-end mode.
            if (!TextUtils.isEmpty(book.albumId) && !book.albumId.equals(bookId)) {
                sleepAtChapterEnd = false;
            }

            // State is pushed only when an album key and a chapter id are already known.
            if (!TextUtils.isEmpty(book.albumKey) && !TextUtils.isEmpty(playlist.chapterId)) {
                if (playerView != null) {
                    playerView.onRewardButtonsChanged(isFirstChapter(), isLastChapter());
                    NetExecutors.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Reads history on a worker thread; index 1 of the result is the saved
                            // position in milliseconds.
                            int[] progress = getPlaybackProgress();
                            final int elapsed = progress[1];
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //播放进度 转换成毫秒、
                                    int voiceLength = getCurrentVoice().voice_length;
                                    if (playerView != null) {
                                        playerView.onDurationChanged(voiceLength * 1000, elapsed);
                                    }
                                }
                            });
                        }
                    });
                }

                if (playerView != null) {
                    playerView.onAlbumChanged(book, playlist);
                    if (sleepAtChapterEnd) {
                        playerView.onTimeChanged(getString(R.string.clock_end));
                    }
                }
            }
            if (playerView != null) {
                if (playStateReporter != null) {
                    playStateReporter.stopNotification();
                }
            }
        }

        /**
         * Shows a notification if audio is still playing, saves the position, and sets isReporting
         * so later play and pause events keep the notification current.
         */
        public void onDetach() {
            if (playStateReporter != null && isPlaying()) {
                try {
                    playStateReporter.showNotification(bookId, book.bookName, playlist.chapterName, true, isXmlyBook);
                } catch (Throwable ex) {
                    ex.getMessage();
                }
            }

            // Progress is saved only once a voice is loaded, the same check reportProgress
            // makes.
            if (player.getDuration() > 0) {
                reportProgress();
            }

            isReporting = true;
        }

        /**
         * Removes the notification and stops reportPlayState from showing it again.
         */
        public void stopReporting() {
            if (playStateReporter != null) {
                playStateReporter.stopNotification();
            }
            isReporting = false;
        }

        public ChapterInfo getPlaylist() {
            return playlist;
        }

        public void scheduleProgress(int milliseconds) {
            scheduleProgressTask(milliseconds);
        }

        /**
         * Takes audio focus first; if no voice is loaded it marks one loaded and prepares the
         * current voice URL before seeking. A failure shows the network error toast.
         */
        public void seekTo(int msec) {
            requestAudioFocus3();

            if (voiceLoaded) {
                player.seekTo(msec);
            } else {
                try {
                    voiceLoaded = true;
                    playUrl(getCurrentVoice().voice_url, currentChapter);
                    player.seekTo(msec);
                } catch (Throwable ignore) {
                    ToastUtil.showRes(R.string.common_message_netConnectFail);
                }
            }
        }

        /**
         * A player position under 500 ms counts as not started, so the saved history position is
         * used instead, or 0 without a store. For example, at 200 ms with 45000 ms saved, playback
         * starts at 45000. The voice at voiceIndex in playlist is then played on the main thread.
         */
        public void playAt(final int voiceIndex) {
            final int user_pos = player.getPosition();
            NetExecutors.getExecutor().execute(new Runnable() {
                public void run() {
                    int p = user_pos;

                    if (p < 500) {
                        if (progressStore != null) {
                            int[] historyRecord = getPlaybackProgress();
                            p = historyRecord[1];
                        } else {
                            p = 0;
                        }
                    }

                    final int startPosition = p;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                playVoiceFromPosition(getVoiceAtIndex(playlist, voiceIndex), currentChapter, startPosition);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }

        /**
         * Pauses (which saves the old position), records the chapter in chapterInfos and playlist,
         * and takes its index as currentChapter. It then plays purchased chapters that have a URL,
         * sends coin-locked ones to reload, and otherwise prepares the URL and lets playOrShowBuy
         * decide. Integer.parseInt throws NumberFormatException for a non-numeric index.
         */
        public void playChapter(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
            pausePlayback();
            if (chapterInfos == null) {
                chapterInfos = new ArrayList<>();
            }
            // With six entries held, the list is emptied and this chapter becomes its only entry.
            if (chapterInfos.size() > PAGE_SIZE){
                chapterInfos.clear();
            }
            chapterInfos.add(chapter);

            playlist.addChapter(chapter);

            currentChapter = Integer.parseInt(chapter.index);
            if (playerView != null) {
                playerView.onRewardButtonsChanged(isFirstChapter(), isLastChapter());
                playerView.onChapterStart(playlist);
            }

            ProtocolData.Response_1009_VoiceInfo param = getCurrentVoice();
            if (isChapterPaid(chapter) && !TextUtils.isEmpty(param.voice_url)) {   //已购买
                playVoiceChecked(param, currentChapter);
            } else if (isChapterCoinLocked(chapter)) {
                reload();
            } else {
                playUrl(param.voice_url, currentChapter);
                playOrShowBuy();
            }

            // Requests the chapter's page again; pandaNotesCallback ignores the result.
            requestChapterPage(pandaNotesCallback, currentChapter, false);
        }

        public void next() {
            skipChapter(true);
        }

        public void previous() {
            skipChapter(false);
        }

        /**
         * The player listener reports pause when playback starts and start when it pauses, so
         * contentType 1 or 2 shows the same state as playing audio and others show the stopped
         * state.
         */
        public void refresh() {
            VoicePlayer.PlayerCallback callback = playerView;
            if (callback == null) {
                return;
            }
            if (book.contentType == 1 || book.contentType == 2) {
                callback.onPlayStatusChanged(PlayStatus.pause);
            } else {
                callback.onPlayStatusChanged(PlayStatus.start);
            }
        }

        /**
         * contentType 1 sends the purchase request 20026; any other value requests the voice data
         * with downloadVoice.
         */
        public void reload() {
            if (book.contentType == 1) {
                requestBuyInfo();
            } else {
                downloadVoice();
            }
        }

        public void start() {
            requestAudioFocus3();
            player.start();
        }

        /**
         * Giving up focus here keeps the focus listener from resuming playback on a later gain.
         */
        public void pause() {
            pausePlayback();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        /**
         * For Xmly books it first reports the seconds since onStart and the position in seconds.
         * It then pauses and saves the position, removes the notification, releases focus and
         * stops the service.
         */
        public void stop() {
            if (isXmlyBook) {
                String albumID = playlist.xmlyAlbumId;
                long endTimeMs = SystemClock.elapsedRealtime();
                XmlyDataHelper.uploadXmlyCallback(albumID, (endTimeMs - startTimeMs) / 1000, player.getPosition() / 1000, System.currentTimeMillis());
            }
            pausePlayback();
            playStateReporter.stopNotification();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(audioFocusListener);
            stopSelf();
        }

        /**
         * Clears the stop-at-chapter-end mode and ignores the call in the last second of the last
         * chapter. Otherwise it pauses when playing, resumes a loaded voice, or loads the current
         * voice. Each path ends by saving the position, which reportProgress does only when the
         * player has a duration.
         */
        public void togglePlayPause() {
            clearSleepMessage();
            if (isNearChapterEnd()) {
                return;
            }

            if (player.isPlaying()) {
                pausePlayback();
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.abandonAudioFocus(audioFocusListener);
                MediaPlayReceiver.notifyStopped(VoiceManagerService.this, true);
            } else {
                if (voiceLoaded) {
                    requestAudioFocus3();
                    player.resume();
                    MediaPlayReceiver.notifyPlaying(VoiceManagerService.this, getBookId(), true);
                } else {
                    // No voices means the chapter details have not arrived yet.
                    if (playlist.voices == null) {
                        ToastUtil.show(getString(R.string.has_not_chapter_info));
                        return;
                    }

                    ProtocolData.Response_1009_VoiceInfo param = getCurrentVoice();
                    // An empty URL means the chapter cannot be played yet: locked books go to
                    // reload, contentType 1 shows the buy dialog, and the rest go through
                    // playOrShowBuy.
                    if (TextUtils.isEmpty(param.voice_url)) {
                        if (isBookLocked()) {
                            reload();
                        } else if (book.contentType == 1) {
                            showBuyDialog();
                        } else {
                            playOrShowBuy();
                        }

                    } else {
                        requestAudioFocus3();
                        // The URL is prepared on this thread, while the saved position is read on
                        // a worker and applied back on the main thread.
                        playUrl(getCurrentVoice().voice_url, currentChapter);

                        NetExecutors.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                int position = getPlaybackProgress()[1];
                                // A pending seek from handleIntent starts the chapter at 0 once,
                                // then the flag is cleared.
                                if (isSeekPending) {
                                    position = 0;
                                    isSeekPending = false;
                                }

                                final int fPosition = position;
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        player.seekAndPlay(fPosition);
                                        voiceLoaded = true;
                                        MediaPlayReceiver.notifyPlaying(VoiceManagerService.this, getBookId(), true);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            reportProgress();
        }

        /**
         * 0 cancels any countdown and the stop-at-chapter-end mode. A negative value switches to
         * stopping at the chapter end and starts playback if paused. A positive value starts
         * playback if paused and runs a countdown.
         */
        public void setSleepTimer(final int minutes) {
            // Cancelling first leaves at most one countdown running.
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }

            if (minutes == 0) {
                setSleepAtChapterEnd(false);
                sleepTimer = null;
                VoicePlayer.PlayerCallback callback = playerView;
                if (callback != null) {
                    callback.onTimeChanged("");
                }
            } else if (minutes < 0) {
                sleepTimer = null;
                if (!isPlaying()) {
                    togglePlayPause();
                }
                setSleepAtChapterEnd(true);
            } else {
                setSleepAtChapterEnd(false);
                if (!isPlaying()) {
                    togglePlayPause();
                }
                sleepTimer = new CountDownTimer(minutes * 60, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick shows the remaining time as millisUntilFinished / 1000.
                        VoicePlayer.PlayerCallback callback = playerView;
                        if (callback != null) {
                            //显示倒计时
                            callback.onTimeChanged(String.valueOf(millisUntilFinished / 1000));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // With a screen attached it only pauses. Without one it also releases
                        // focus and the notification through stop. stopSelf does not destroy a
                        // service while a client is still bound.
                        VoicePlayer.PlayerCallback callback = playerView;
                        if (callback != null) {
                            callback.onTimeChanged("");
                            pausePlayback();
                        } else {
                            stop();
                        }
                        MediaPlayReceiver.notifyStopped(VoiceManagerService.this, true);
                        stopSelf();
                    }
                }.start();
            }
        }

        public String getBookId() {
            return VoiceManagerService.this.getBookId();
        }

        public String getCurrentUrl() {
            return currentVoiceUrl;
        }

        @Override
        public int getChapterIndex() {
            return VoiceManagerService.this.currentChapter;
        }

        public void getPosition() {
            player.getPosition();
        }

        /**
         * Runs the same intent handling as onStart, for a client that is already bound.
         */
        public void updateIntent(Intent intent) {
            VoiceManagerService.this.handleIntent(intent);
        }


        public AlbumInfo getAlbumInfo() {
            return book;
        }

        /**
         * Delegates to togglePlayPause, so playback pauses if it is already playing.
         */
        public void resume() {
            togglePlayPause();
        }

        /**
         * A null callback detaches without the notification and progress save that onDetach
         * performs.
         */
        public void setCallback(VoicePlayer.PlayerCallback callback) {
            if (callback == null) {
                playerView = null;
            } else {
                attach(callback);
            }
        }

        /**
         * Pushes the state again to the screen that is already attached.
         */
        public void onHostStart() {
            if (playerView != null) {
                attach(playerView);
            }
        }

        public void onHostStop() {
            onDetach();
        }

        public void savePlayProgress() {
            reportProgress();
        }

        /**
         * Schedules the PushShelfTask after the given delay; nothing is posted before progressTask
         * exists.
         */
        public void setAutoStop(int milliseconds) {
            scheduleProgress(milliseconds);
        }

        /**
         * Passes the quality as the voice index, so playAt picks that entry of playlist.voices,
         * falling back to the first entry when it is out of range.
         */
        public void setQuality(int quality) {
            playAt(quality);
        }

        public void download() {
            reload();
        }

        /**
         * Clears the loading indicator and shows the stopped state after the screen dismisses a
         * purchase.
         */
        public void cancelPurchase() {
            if (playerView != null) {
                playerView.onLoaded();
                playerView.onPlayStatusChanged(PlayStatus.start);
            }
        }

        public void cancelProgress() {
            if (mainHandler != null) {
                mainHandler.removeCallbacks(progressTask);
            }
        }
    }

    /**
     * The default onStartCommand calls this method. A null intent, as on a system restart, is
     * ignored, and each start resets the listening-time base.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }
        handleIntent(intent);
        startTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        earphoneReceiver = new EarphoneChangeBroadcastReceiver();
        // Unplugging headphones pauses a loaded voice directly through the player, so no position
        // is saved here.
        earphoneListener = new VoiceReceiver.EarphoneListenerAdapter(0) {

            @Override
            public void onHeadsetUnplugged() {
                if (player != null && voiceLoaded) {
                    player.pause();
                }
            }
        };
        earphoneReceiver.setListener(earphoneListener);
        EarphoneChangeBroadcastReceiver.register(this, earphoneReceiver);

        mainHandler = new Handler();
        // Empty book and playlist objects let binder methods read fields before the first page
        // arrives.
        book = new AlbumInfo(0);
        playlist = new ChapterInfo(0);
        binder = new VoicePlayerBinder();

        // The reporter takes the binder, so the binder must exist first.
        playStateReporter = new PlayStateReporter(this, binder);
        playStateReporter.registerReceiver();

        // The player is shared through VoicePlayerFactory, and onDestroy releases it.
        player = VoicePlayerFactory.getOrCreate(this);
        player.setStateListener(playerListener);
        player.setProgressListener(progressListener);

        httpHelper = new HttpHelper();
        registerPlayStateReceiver();
        registerBuyRefreshReceiver();
    }

    /**
     * Takes the source tag for buy reports and the Xmly flag from the intent. The same book id,
     * compared case-insensitively, returns without reloading, and an empty id also returns.
     * Otherwise it pauses the old book, switches bookId, picks the starting chapter in the
     * background and requests its page.
     */
    public void handleIntent(final Intent intent) {
        sourceTag = intent.getStringExtra(RealVoiceActivity.EXTRA_FROM_ID);
        voiceLoaded = false;
        String bookId = intent.getStringExtra(RealVoiceActivity.EXTRA_BOOK_ID);
        // Shows the data error toast when neither the intent nor the service has a book id; the
        // empty id then returns below.
        if (TextUtils.isEmpty(bookId) && TextUtils.isEmpty(this.bookId)) {
            ToastUtil.show(getString(R.string.date_exception));
        }

        isXmlyBook = intent.getBooleanExtra(RealVoiceActivity.EXTRA_IS_TRIAL, false);
        final String id = nullToEmpty(bookId);
        if (this.bookId.equalsIgnoreCase(id)) {
            if (voiceLoaded && binder != null && !binder.isPlaying()) {
                requestAudioFocus3();
                binder.togglePlayPause();
            }
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Pausing here saves the old book's position under its own id, which must happen before
        // bookId changes.
        if (isPlayerReady()) {
            pausePlayback();
            voiceLoaded = false;
        }

        this.bookId = id;

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An explicit chapter key wins. Otherwise the newest history record is used,
                // stored 0-based, so chapterIndex 4 resumes at chapter 5. With no history,
                // playback starts at chapter 1 from the beginning.
                final String chapterKey = intent.getStringExtra(RealVoiceActivity.EXTRA_CHAPTER_KEY);
                if (!TextUtils.isEmpty(chapterKey)) {
                    try {
                        currentChapter = Integer.valueOf(chapterKey);
                        isSeekPending = true;
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    currentChapter = 1;
                    List<HistoryRecord> records = BackgroundExecutor.getDb().getByBookId(getBookId());
                    if (records != null && records.size() != 0) {
                        currentChapter = records.get(0).chapterIndex + 1;
                    } else {
                        currentChapter = 1;
                        isSeekPending = true;
                    }
                }

                // Posts back so the page request starts from the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestChapterPage(chapterPageCallback, currentChapter,true);
                    }
                });
            }
        });
    }

    /**
     * 请求购买信息
     */
    public void requestBuyInfo() {
        if (playerView != null) {
            playerView.onLoading();
        }

        // Request 20026 carries only the album id; the response decides between playing and asking
        // for a purchase.
        NetWriter writer = new NetWriter();
        writer.append("BookId", book.albumId);
        String url = writer.url(20026);

        HttpHelper.Builder request = httpHelper.builder();
        request.dataClass = ProtocolData.Response_20026.class;
        request.url = url;
        request.tag = 20026;
        request.forcePull = true;
        request.callback = new HttpCallback<ProtocolData.Response_20026>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_20026 data) {
                // A null response throws inside the try and is only logged; either way the loading
                // indicator is cleared below.
                try {
                    // After a purchase, contentType 2 keeps playOrShowBuy from prompting again,
                    // and downloadVoice fetches the chapter's voices.
                    if (data.resultState == 10000) {  //购买成功
                        book.contentType = 2;
                        downloadVoice();
                    } else if (data.resultState == 10011) { //余额不足
                        if (playerView != null) {
                            playerView.onBuyChapterRequired();
                        }
                    }

                    ToastUtil.show(data.errMsg);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                if (playerView != null) {
                    playerView.onLoaded();
                }
            }

            @Override
            public void onError(int errorId, @Nullable Throwable throwable) {
                if (playerView != null) {
                    playerView.onLoaded();
                    playerView.onPlayStatusChanged(PlayStatus.start);
                }
            }
        };
        request.get();
    }

    /**
     * 下载语音文件
     */
    public void downloadVoice() {
        // Returns without a request when AppUtils.checkDeviceFlag rejects this key.
        if (!AppUtils.checkDeviceFlag(voiceRequestId, 1000)) {
            return;
        }
        if (playerView != null) {
            playerView.onLoading();
        }

        int code;
        if (isXmlyBook) {
            code = paidVoiceCode;
        } else {
            code = freeVoiceCode;
        }
        String url = buildRequestUrl(code);
        // The response is cached in a per-book, per-chapter file; cacheNoteLicenses reads the same
        // file to restore licenses offline.
        File file = VoiceCacheFiles.getBuyInfoFile(getBaseContext(), bookId, currentChapter + "");
        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_20019.class;
        builder.url = url;
        builder.tag = code;
        builder.forcePull = true;
        builder.filePath = file.getAbsolutePath();
        builder.callback = voiceDownloadCallback;
        builder.get();
    }

    /**
     * On success it adopts the server's chapter index, finds the entry in the current page by
     * index or else by id, and plays it when its license allows. It then files a buy report. On
     * insufficient balance it asks for a purchase when the chapter is known. errMsg is shown for
     * any result state.
     */
    public HttpCallback<ProtocolData.Response_20019> voiceDownloadCallback = new HttpCallback<ProtocolData.Response_20019>(0) {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_20019 data) {
            try {
                if (data.resultState == 10000) {  //购买成功
                    try {
                        // An unparsable index keeps the current chapter.
                        currentChapter = Integer.parseInt(data.index);
                    } catch (Throwable ex) {
                        ex.getMessage();
                    }

                    if (!TextUtils.isEmpty(data.errMsg)) {
                        //单行提示文本
                        ToastUtil.show(data.errMsg);
                    }

                    ActivityMonitor.refresh();

                    ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = findChapterByIndex(chapterInfos, currentChapter);
                    if (chapter == null) {
                        chapter = findChapterById(chapterInfos, data.id);
                        if (chapter != null) {
                            try {
                                currentChapter = Integer.parseInt(chapter.index);
                            } catch (Throwable ex) {
                            }
                        }
                    }

                    // When no entry matches, nothing plays, but the buy report below is still
                    // sent.
                    if (!data.license.trim().equals("1") && chapter != null) {   //免费或已经购买过 直接播放
                        // Copies the new license and voices onto the page entry so later skips see
                        // them without another request.
                        chapter.license = data.license;
                        chapter.voices = data.voices;
                        requestAudioFocus3();
                        playlist.addChapter(chapter);
                        playlist.voices = data.voices;
                        playVoiceChecked(getCurrentVoice(), currentChapter);
                    }

                    generateBuyReport_20016(data.index);

                } else if (data.resultState == 10011) { //余额不足
                    ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = findChapterByIndex(chapterInfos, currentChapter);
                    if (playerView != null && chapter != null) {
                        playerView.onBuyChapterRequired();
                    }
                }

                ToastUtil.show(data.errMsg);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            if (playerView != null) {
                playerView.onLoaded();
            }
        }

        @Override
        public void onError(int errorId, @Nullable Throwable throwable) {
            if (playerView != null) {
                playerView.onLoaded();
                playerView.onPlayStatusChanged(PlayStatus.start);
            }
        }
    };

    /**
     * The event text depends on the Xmly flag, and the from id depends on contentType 1 or 2; a
     * null book sends an empty album id.
     */
    private void generateBuyReport_20016(final String index) {
        final String eventText, fromId;

        if (isXmlyBook) {
            eventText = BuyReporter.ACTION_2_ALT;
        } else {
            eventText = BuyReporter.ACTION_1_ALT;
        }

        if (book != null && (book.contentType == 2 || book.contentType == 1)) {
            fromId = BuyReporter.ACTION_5;
        } else {
            fromId = BuyReporter.ACTION_3;
        }

        BuyReporter.reportBuy((book == null ? "" : book.albumId), fromId, eventText, sourceTag, "", index);
    }

    /**
     * Handles the page fetched by skipChapter when the target chapter was not in the current page.
     * It replaces chapterInfos and plays pendingChapter if the new page has it: directly when its
     * license allows, otherwise through playChapter.
     */
    public HttpCallback<ProtocolData.Response_1009> nextPageCallback = new HttpCallback<ProtocolData.Response_1009>(0) {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_1009 data) {
            if (data.resultState == 10000) {
                if (playerView != null) {
                    playerView.onLoaded();
                }
                // Restores cached licenses first so offline use sees purchased chapters as
                // playable.
                cacheNoteLicenses(data);
                // The record count is what isLastChapter compares against.
                totalRecords = data.pageinfo.recordNum;
                chapterInfos = data.pandanotes;
                ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = findChapterByIndex(chapterInfos, pendingChapter);
                if (chapter != null) {
                    currentChapter = pendingChapter;
                    if (!chapter.license.trim().equals("1")) {   //免费或已经购买过 直接播放
                        playlist.addChapter(chapter);
                        playVoiceChecked(getVoiceForQuality(playlist), currentChapter);
                    } else {
                        if (binder != null) {
                            binder.playChapter(chapter);
                        }
                    }
                }
            }
            if (playerView != null) {
                playerView.onLoaded();
            }
        }

        @Override
        public void onError(int errorId, @Nullable Throwable ex) {
            if (playerView != null) {
                playerView.onLoaded();
                playerView.onPlayStatusChanged(PlayStatus.start);
            }
        }
    };

    /**
     * Refreshes the current chapter's page after a purchase; it only replaces chapterInfos and
     * starts no playback.
     */
    public void reloadChapterInfos() {
        requestChapterPage(new HttpCallback<ProtocolData.Response_1009>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1009 data) {
                if (data.resultState == 10000) {  //解析数据
                    chapterInfos = data.pandanotes;
                }
            }

            @Override
            public void onError(int errorId, @Nullable Throwable throwable) {
            }
        }, currentChapter, false);
    }

    /**
     * The request made with this callback has its result ignored.
     */
    public HttpCallback<ProtocolData.Response_1009> pandaNotesCallback
            = new HttpCallback<ProtocolData.Response_1009>(0) {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_1009 data) {
        }

        @Override
        public void onError(int errorId, @Nullable Throwable ex) {
        }
    };

    public final void cacheNoteLicenses(ProtocolData.Response_1009 data) {
        // Runs only offline, reading each entry's cached 20019 response synchronously on the
        // calling thread.
        if (!NetworkState.isConnected() && data != null && data.pandanotes.size() > 0) {
            for (ProtocolData.Response_1009_PandaChapterInfoForBinary pp : data.pandanotes) {
                File file = VoiceCacheFiles.getBuyInfoFile(getBaseContext(), bookId, pp.index);
                HttpCacheHelper.Builder builder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_20019.class);
                builder.setCacheKey(file.getAbsolutePath());
                builder.setSync(true);
                ProtocolData.Response_20019 data20019 = (ProtocolData.Response_20019) builder.fetch();

                // A successful cached response overwrites the license and voices, so chapters
                // bought earlier play without a connection.
                if (data20019 != null && data20019.resultState == 10000) {  //解析数据
                    pp.license = data20019.license;
                    pp.voices = data20019.voices;
                }
            }
        }
    }

    /**
     * Compares each trimmed index string with the decimal form of index and returns the first
     * match. For example, " 12" matches 12 but "012" does not; a null list gives null.
     */
    public ProtocolData.Response_1009_PandaChapterInfoForBinary findChapterByIndex(List<ProtocolData.Response_1009_PandaChapterInfoForBinary> chapters, int index) {
        if (chapters == null) {
            return null;
        }
        for (int i = 0; i < chapters.size(); i++) {
            ProtocolData.Response_1009_PandaChapterInfoForBinary b = chapters.get(i);
            if (b.index.trim().equals("" + index)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Trims the entry's id but not the argument, and returns the first exact match.
     */
    public ProtocolData.Response_1009_PandaChapterInfoForBinary findChapterById(List<ProtocolData.Response_1009_PandaChapterInfoForBinary> chapters, String id) {
        if (chapters == null) {
            return null;
        }
        for (int i = 0; i < chapters.size(); i++) {
            ProtocolData.Response_1009_PandaChapterInfoForBinary b = chapters.get(i);
            if (b.id.trim().equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** The album's page has come: the screen learns whether the book is on the shelf (null: it is not). */
    public void onBookInfoLoaded(final String id) {
        // The shelf lookup runs on a worker thread, and the result is posted to the main thread
        // for the screen.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final BookShelfItem item = BookShelfHelper.findItem(id, isXmlyBook);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playerView != null) {
                            playerView.onBookShelfItemLoaded(item);
                        }
                    }
                });
            }
        });
    }

    public String nullToEmpty(String val) {
        if (val == null) {
            return "";
        }
        return val;
    }

    /**
     * Asks the store for the 0-based chapter and adds one to index 0 in place. With currentChapter
     * 5 it queries 4 and returns chapter 5, plus the saved position in index 1. Callers shown here
     * run it on worker threads.
     */
    public final int[] getPlaybackProgress() {
        int cIndex = currentChapter - 1;
        String dIndex = getBookId();
        int[] history = progressStore.getChapterProgress(dIndex, cIndex);
        history[0] += 1;

        return history;
    }

    /**
     * Free code: BookId, Index and Quality. Otherwise payType 3 or 4 buys the whole album
     * (price_type 2 with the album id), and other pay types buy one chapter (price_type 1 with the
     * current chapter's id). For example, chapter 7 with payType 1 sends price_type 1, chapter 7's
     * id and Index 7.
     */
    public final String buildRequestUrl(int typeId) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        if (typeId == freeVoiceCode) {
            writer.append("Index", currentChapter);
        } else {
            if (book != null) {
                if (playlist.payType.equals("3") || playlist.payType.equals("4")) {
                    writer.append("price_type", 2);
                    writer.append("pay_content", book.albumId);
                } else if (playlist != null) {
                    writer.append("price_type", 1);
                    ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = findChapterByIndex(chapterInfos, currentChapter);
                    writer.append("pay_content", chapter.id);
                }
            }
            writer.append("Index", currentChapter);
        }
        writer.append("Quality", NetworkUtils.getVoiceQuality());

        return writer.url(typeId);
    }

    /**
     * 展示购买对话框
     */
    public final void showBuyDialog() {
        if (playerView != null) {
            playerView.onPurchaseRequired(book, playlist);
        }
    }

    /**
     * With buy alerts enabled and contentType not 2, the screen is asked to confirm; with no
     * screen attached nothing happens in that branch. Otherwise the voice is requested directly.
     */
    public final void playOrShowBuy() {
        if (NetworkUtils.isShowBuyAlert() && book.contentType != 2) {
            if (playerView != null) {
                playerView.onPurchaseRequired(book, playlist);
            }
        } else {
            downloadVoice();
        }
    }

    /**
     * True for any trimmed license other than 1, 3 or 4; for example, 0 and 2 count as purchased.
     */
    public final boolean isChapterPaid(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        return !chapter.license.trim().equals("1") && !chapter.license.trim().equals("3") && !chapter.license.trim().equals("4");    //已经购买过 直接播放
    }

    /**
     * True when freeFlag is 0 or payType is 2 or 4; togglePlayPause then sends the chapter to
     * reload.
     */
    public final boolean isBookLocked() {
        return playlist.freeFlag.equals("0") || playlist.payType.equals("2") || playlist.payType.equals("4");
    }

    /**
     * Compares coin and license without trimming, and a license of 2 makes this true together with
     * isChapterPaid.
     */
    public final boolean isChapterCoinLocked(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        return chapter.coin.equals("0") || chapter.license.equals("2") || chapter.license.equals("4");
    }

    public boolean isFirstChapter() {
        return currentChapter == 1;
    }

    /**
     * Assumes chapters are numbered up to the record count: with 120 records, chapter 120 is last.
     */
    public boolean isLastChapter() {
        return totalRecords == currentChapter;
    }

    /**
     * Same decision as playOrShowBuy, but the screen is offered only this chapter in a fresh
     * ChapterInfo.
     */
    public final void handleChapterPurchase(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        if (NetworkUtils.isShowBuyAlert() && book.contentType != 2) {
            if (playerView != null) {
                ChapterInfo playlist = new ChapterInfo(0);
                playlist.addChapter(chapter);
                playerView.onPurchaseRequired(book, playlist);
            }
        } else {
            downloadVoice();
        }
    }

    /**
     * Clears the stop-at-chapter-end mode and looks for a cached file of the voice URL; an error
     * while resolving counts as not cached. Without a cache, the Wi-Fi-only setting for this book
     * sends the choice to the screen; if no screen is attached, nothing plays.
     */
    public void playVoiceChecked(final ProtocolData.Response_1009_VoiceInfo resp, final int chapterIndex) {
        clearSleepMessage();
        boolean exists = false;
        try {
            String voice_url = resp.voice_url;

            VoiceUrlResolver resolver = new VoiceUrlResolver(this);
            String url = resolver.getCachePath(voice_url);

            File f = new File(url);
            exists = f.exists();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (NetworkUtils.isWifiOnlyVoice(bookId) && !exists) {
            VoiceDialogs.DialogCallback dialogCallback = new VoiceDialogs.DialogCallback() {
                @Override
                public void onCancel(Dialog dialog) {    //取消
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onConfirm(Dialog dialog) {   //确定
                    prepareVoiceAsync(resp, chapterIndex);
                }

                @Override
                public void onSkip(Dialog dialog) {   //任务栏
                    // Skipping runs the push-to-shelf task at once.
                    scheduleProgressTask(0);
                }
            };
            if (playerView != null) {
                playerView.onWifiConfirmRequired(dialogCallback);
            }
        } else {
            prepareVoiceAsync(resp, chapterIndex);
        }
    }

    public final void prepareVoiceAsync(final ProtocolData.Response_1009_VoiceInfo resp, final int chapterIndex) {
        // Hands the voice and chapter to a VoiceInfoTask on the network executor.
        NetExecutors.getExecutor().execute(new VoiceInfoTask(this, resp, chapterIndex));
    }

    public VoiceManagerService() {
    }

    /**
     * On the last chapter a forward skip ends playback state: stopped broadcast, no notification,
     * no timer and a cleared label. A backward skip on chapter 1 does nothing. Otherwise the
     * neighbouring chapter plays from the current page, or its page is fetched with
     * nextPageCallback.
     */
    public void skipChapter(boolean next) {
        try {
            if (isLastChapter() && next) {
                MediaPlayReceiver.notifyStopped(this, true);
                if (playStateReporter != null) {
                    playStateReporter.stopNotification();
                }
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }

                if (playerView != null) {
                    playerView.onTimeChanged("");
                }
                return;
            }
            if (isFirstChapter() && !next) {
                return;
            }

            // For example, from chapter 5 forward the target is 6, and if it is missing the page
            // requested is (6 + 4) / 5 = 2.
            int index;
            if (next) {
                index = currentChapter + 1;
            } else {
                index = currentChapter - 1;
            }

            ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = findChapterByIndex(chapterInfos, index);
            if (chapter != null) {
                if (isChapterPaid(chapter)) {
                    playlist.addChapter(chapter);
                    playVoiceChecked(getVoiceForQuality(playlist), index);
                } else {
                    if (binder != null) {
                        binder.playChapter(chapter);
                    }
                }
            } else {
                pendingChapter = index;
                requestChapterPage(nextPageCallback, index, true);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public final ProtocolData.Response_1009_VoiceInfo getVoiceForQuality(ChapterInfo chapter) {
        return getVoiceAtIndex(chapter, NetworkUtils.getVoiceQuality());
    }

    public final ProtocolData.Response_1009_VoiceInfo getCurrentVoice() {
        return getVoiceForQuality(playlist);
    }

    /**
     * Returns null for a missing or empty voice list. An index past the end falls back to the
     * first voice, so quality 3 with two voices picks voices[0].
     */
    public final ProtocolData.Response_1009_VoiceInfo getVoiceAtIndex(ChapterInfo chapter, int index) {
        if (chapter == null || chapter.voices == null || chapter.voices.size() == 0) {
            return null;
        }

        if (chapter.voices.size() > index) {
            return chapter.voices.get(index);
        } else {
            return chapter.voices.get(0);
        }
    }

    public boolean isPlayerReady() {
        return player != null;
    }

    public void requestAudioFocus3() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests full focus on the music stream; losses and gains go to audioFocusListener.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public final void reportPlayState(boolean isPlaying) {
        ChapterInfo info = playlist;
        // Updates the notification only after a screen has detached and before stopReporting.
        if (book != null && info != null && isReporting) {
            if (playStateReporter != null) {
                //发送播放状态通知
                playStateReporter.showNotification(bookId, book.bookName, info.chapterName, isPlaying, isXmlyBook);
            }
        }
    }

    /**
     * Shows the end-of-chapter label when enabled and clears the label otherwise.
     */
    public void setSleepAtChapterEnd(boolean automatic) {
        this.sleepAtChapterEnd = automatic;
        if (sleepAtChapterEnd) {
            if (playerView != null) {
                playerView.onTimeChanged(getString(R.string.clock_end));
            }
        } else {
            if (playerView != null) {
                playerView.onTimeChanged("");
            }
        }
    }

    /**
     * Acts only when the mode is on, so a countdown label from setSleepTimer is left alone.
     */
    public void clearSleepMessage() {
        if (sleepAtChapterEnd) {
            if (playerView != null) {
                playerView.onTimeChanged("");
            }
            sleepAtChapterEnd = false;
        }
    }

    /**
     * Receives the page that handleIntent requests for the starting chapter.
     */
    public HttpCallback<ProtocolData.Response_1009> chapterPageCallback = new InfoCallback(this);

    public final void loadChapterPage(HttpCallback<ProtocolData.Response_1009> callback, int chapter) {
        requestChapterPage(callback, chapter, true);
    }

    public final void requestChapterPage(HttpCallback<ProtocolData.Response_1009> callback, int chapter, boolean needCallData) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("albumid", bookId);

        // The page is the rounded-up chapter / PAGE_SIZE, and chapter 0 uses currentChapter:
        // chapter 11 gives (11 + 4) / 5 = 3, and chapter 10 gives 2.
        int page = 0;
        if (chapter == 0) {
            page = (currentChapter + PAGE_SIZE-1) / PAGE_SIZE;
        } else {
            page = (chapter + PAGE_SIZE-1) / PAGE_SIZE;
        }
        writer.append("pi", page);
        writer.append("ps", PAGE_SIZE);
        String url = writer.url(1009);

        // Each response is cached in a file keyed by book, page size and page.
        String filePath = VoiceCacheFiles.getVoiceCachePath(getBaseContext(), bookId, PAGE_SIZE, page);

        HttpHelper.Builder request = httpHelper.builder();
        request.dataClass = ProtocolData.Response_1009.class;
        request.url = url;
        request.tag = 1009;
        request.filePath = filePath;
        request.callback = callback;
        request.considerNetwork = true;
        request.forcePull = true;
        request.get();
    }

    public final void playVoice(ProtocolData.Response_1009_VoiceInfo param, int chapter) {
        playVoiceAt(param, chapter, 0);
    }

    /**
     * Only the first load of an Xmly book honors startPosition; other calls start at 0.
     */
    public void playVoiceAutoStart(ProtocolData.Response_1009_VoiceInfo param, int chapter, int startPosition) {
        if (!voiceLoaded && isXmlyBook) {
            playVoiceAt(param, chapter, startPosition);
        } else {
            playVoiceAt(param, chapter, 0);
        }
    }

    /**
     * Pausing first saves the old chapter's position under the old currentChapter, which must
     * happen before the chapter number changes. The old voice is then stopped and the new one
     * prepared and started.
     */
    public final void playVoiceAt(ProtocolData.Response_1009_VoiceInfo param, int chapter, int startPosition) {
        pausePlayback();
        player.stop();
        currentChapter = chapter;
        playUrl(param.voice_url, chapter);
        voiceLoaded = true;
        player.seekAndPlay(startPosition);
    }

    public void playVoiceFromPosition(final ProtocolData.Response_1009_VoiceInfo param, final int chapter, final int startPosition) {
        if (playlist == null) {
            return;
        }
        playVoiceAt(param, chapter, startPosition);

        // A start above one second is stored on the playlist after playVoiceAt has prepared, so it
        // applies to later playUrl calls, which pass playlist.startPosition to prepare.
        if (startPosition > 1000) {
            playlist.startPosition = startPosition;
        }

        if (playerView != null) {
            playerView.onRewardButtonsChanged(isFirstChapter(), isLastChapter());
            playerView.onChapterStart(playlist);
        }
    }

    public AudioPlayer.AudioPlayerListener playerListener = new AudioPlayer.AudioPlayerListener() {
        // Set by an error so a following onReady does not show the playing state; start, loading
        // and pause reset it.
        private boolean errored;

        @Override
        public void onStart() {
            errored = false;
            if (playerView != null) {
                // Playback has started, so the screen shows the pause button state.
                playerView.onPlayStatusChanged(PlayStatus.pause);
            }

            reportPlayState(true);
            MediaPlayReceiver.notifyPlaying(getApplicationContext(), getBookId(), true);
            if (isXmlyBook) {
                String albumID = playlist.xmlyAlbumId;
                long endTimeMs = SystemClock.elapsedRealtime();
                XmlyDataHelper.uploadXmlyCallback(albumID, (endTimeMs - startTimeMs) / 1000, player.getPosition() / 1000, System.currentTimeMillis());
            }
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onLoading() {
            errored = false;
            if (playStatus != PlayStatus.loadding && playerView != null) {
                playerView.onPlayStatusChanged(PlayStatus.loadding);
            }
        }

        @Override
        public void onReady() {
            // Shows the playing state when ready, unless an error came first or playStatus already
            // holds that value.
            if (!errored && playStatus != PlayStatus.pause && playerView != null) {
                playerView.onPlayStatusChanged(PlayStatus.pause);
            }
        }

        @Override
        public void onError(String message) {
            errored = true;
            if (playerView != null) {
                playerView.onLoaded();
                playerView.onPlayStatusChanged(PlayStatus.start);
            }
            MediaPlayReceiver.notifyStopped(getApplicationContext(), true);

            ToastUtil.show(message);
            // A later toggle reloads the URL instead of resuming a failed player.
            voiceLoaded = false;
            playStateReporter.stopNotification();
        }

        @Override
        public void onPause() {
            errored = false;
            if (playerView != null) {
                playerView.onPlayStatusChanged(PlayStatus.start);
            }
            reportPlayState(false);
            MediaPlayReceiver.notifyStopped(getApplicationContext(), true);
        }
    };

    public AudioPlayer.AudioProgressListener progressListener = new AudioPlayer.AudioProgressListener() {
        public void onProgress(final int position) {

            // Without a screen, the position and duration go out as a broadcast in seconds, with a
            // player link built from the book id and type 3 or 1. Errors, such as a null book
            // after onDestroy, are swallowed.
            if (playerView != null) {
                playerView.onProgress(position);
            } else {
                try {
                    String url = FormatUtils.format(ToVoicePlayer.VOICE_URL_FORMAT, VoiceManagerService.this.bookId, isXmlyBook ? 3 : 1);
                    MediaPlayReceiver.notifyProgress(VoiceManagerService.this, getBookId(), book.albumKey, book.coverUrl, url, (position / 1000), (player.getDuration() / 1000));
                } catch (Throwable ex) {
                    ex.getMessage();
                }
            }
        }

        public void onBufferUpdate(int percent) {
            if (playerView != null) {
                playerView.onBufferProgress(percent);
            }
        }

        @Override
        public void onCompletion() {
            /** 章节播放结束 */
            if (sleepAtChapterEnd) {
                clearSleepMessage();
                if (playerView != null) {
                    playerView.onPlayStatusChanged(PlayStatus.start);
                    pausePlayback();
                } else {
                    binder.stop();
                }
            } else if(AppUtils.checkDeviceFlag(1223629, 3000)) {

                if (playerView != null) {
                    playerView.onPlayStatusChanged(PlayStatus.start);
                } else {
                    // Without a screen, the notification switches to the paused state before the
                    // next chapter loads.
                    playStateReporter.showNotification(bookId, book.bookName, playlist.chapterName, false, isXmlyBook);
                }

                //章节播放完成
                if (binder != null) {
                    binder.next();
                }
            }
        }
    };

    /**
     * True only on the last chapter when the voice is longer than one second and less than one
     * second remains: a 180000 ms voice at 179500 ms gives true.
     */
    public boolean isNearChapterEnd() {
        boolean isLastVoice = isLastChapter();
        try {
            if (isLastVoice && player.getDuration() > 1000 && player.getDuration() - player.getPosition() < 1 * 1000) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Prepares the player at the playlist's start position. In the background it records the
     * 0-based chapter locally, refreshes the shelf, and sends request 9058 with the 1-based
     * chapter. For example, chapter 7 is stored as 6 and sent as 7.
     */
    public final void playUrl(final String url, final int chapter) {
        currentVoiceUrl = url;
        player.prepare(url, playlist.startPosition);
        if (StringUtils.isEmpty(bookId)) {
            return;
        }
        // The id is copied so that a later change of bookId does not redirect this record.
        final String id = bookId;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The same timestamp, three seconds ahead of now, goes to both the local record
                // and the server request.
                final long readTime = System.currentTimeMillis() + 3 * 1000;
                BackgroundExecutor.getDao().updateReadProgressByBookId(readTime, chapter - 1, "", id);
                BookShelfHelper.notifyDataChanged();
                KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
                    @Override
                    public void run() {
                        //设置app最近读取章节
                        NetWriter writer = new NetWriter();
                        writer.append("BookId", id);
                        writer.append("ChapterIndex", chapter);
                        writer.append("localReadTime", readTime);
                        String url = writer.url(9058);

                        HttpHelper.Builder request = HttpRequestFactory.create(HttpHelper.Companion);
                        request.dataClass = ProtocolData.BaseResponse.class;
                        request.forcePull = true;
                        request.url = url;
                        request.tag = 9058;
                        request.forceSave = true;
                        request.sync = true;
                        request.get();
                    }
                });
            }
        });
    }

    public void reloadOnBuyRefresh() {
        reloadChapterInfos();
    }

    public void registerPlayStateReceiver() {
        playStateReceiver = new RequestPlayStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Operation 0 answers a state query with the playing broadcast and progress, but
                // only while playing. Operation 1 stops the service when the request has no id or
                // names this book.
                int opera = intent.getIntExtra("com.tormelin.media.request.opera", 0);
                String requestId = intent.getStringExtra("com.tormelin.media.request.id");
                if (opera == 0) {
                    if (player != null && player.isPlaying()) {
                        MediaPlayReceiver.notifyPlaying(context, getBookId(), true);
                        String url = FormatUtils.format(ToVoicePlayer.VOICE_URL_FORMAT, bookId, isXmlyBook ? 3 : 1);
                        MediaPlayReceiver.notifyProgress(VoiceManagerService.this, getBookId(), book.albumKey, book.coverUrl, url, player.getPosition() / 1000, player.getDuration() / 1000);
                    }
                } else if (opera == 1 && (TextUtils.isEmpty(requestId) || getBookId().equalsIgnoreCase(requestId))
                        && binder != null) {
                    binder.stop();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tormelin.media.request.state");
        ReceiverRegistry.registerReceiverCompat(this, playStateReceiver, filter, false);
    }

    /**
     * Reuses an existing receiver; a broadcast for the current book reloads the chapter page so
     * purchased chapters become playable.
     */
    public void registerBuyRefreshReceiver() {
        if (buyRefreshReceiver == null) {
            buyRefreshReceiver = new VoiceBuyRefreshReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(VoiceBuyRefreshReceiver.ACTION_BUY_REFRESH)) {
                        String refreshedBookId = intent.getStringExtra("KEY_BOOK_ID");
                        if (!TextUtils.isEmpty(refreshedBookId) && !TextUtils.isEmpty(bookId)
                                && refreshedBookId.equals(bookId)) {
                            reloadChapterInfos();
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(VoiceBuyRefreshReceiver.ACTION_BUY_REFRESH);
        ReceiverRegistry.registerReceiverCompat(this, buyRefreshReceiver, filter, false);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public void unregisterPlayStateReceiver() {
        if (playStateReceiver != null) {
            unregisterReceiver(playStateReceiver);
            playStateReceiver = null;
        }
    }

    public void unregisterBuyRefreshReceiver() {
        if (buyRefreshReceiver != null) {
            unregisterReceiver(buyRefreshReceiver);
            buyRefreshReceiver = null;
        }
    }

    /**
     * Unregisters the receivers and the notification, drops the pending shelf task, releases the
     * shared player, and nulls book so a later attach returns early.
     */
    @Override
    public void onDestroy() {
        unregisterBuyRefreshReceiver();
        unregisterPlayStateReceiver();

        EarphoneChangeBroadcastReceiver.unregister(this, earphoneReceiver);

        if (earphoneReceiver != null) {
            earphoneReceiver = null;
        }

        if (playStateReporter != null) {
            try {
                playStateReporter.stopNotification();
                playStateReporter.unregisterReceiver();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (progressTask != null) {
            mainHandler.removeCallbacks(progressTask);
            progressTask = null;
            playlist = null;
        }
        VoicePlayerFactory.release();
        book = null;
        playlist = null;
        super.onDestroy();
    }

    /**
     * The pause takes effect even when saving the position throws, because that error is only
     * logged.
     */
    public void pausePlayback() {
        player.pause();
        try {
            reportProgress();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    // saves the current chapter and position to the local history
    public void reportProgress() {
        // A duration of 0 means no voice is loaded, so no position is saved.
        if (player.getDuration() > 0) {
            HistoryManager store = progressStore;
            if (store != null && playlist != null) {
                // The store receives the 0-based chapter, the chapter id and the position in ms.
                store.saveChapterRecordAsync(getBookId(), currentChapter - 1, playlist.chapterName, player.getPosition(), isXmlyBook);
            }
        }
    }

    private class ChapterPageCallback extends HttpCallback<ProtocolData.Response_1009> {

        public ChapterPageCallback() {
            super(0);
        }

        @Override
        public void onPulled(@Nullable ProtocolData.Response_1009 data) {

            if (data.resultState == 10000) {   //解析数据
                if (progressTask == null) {
                    progressTask = new PushShelfTask(book.coverUrl);
                }
                cacheNoteLicenses(data);
                totalRecords = data.pageinfo.recordNum;

                chapterInfos = data.pandanotes;

                ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = findChapterByIndex(chapterInfos, currentChapter);

                if (chapter == null) {
                    if (playerView != null) {
                        playerView.onPlayStatusChanged(PlayStatus.start);
                    }
                    return;
                }
                if (playerView != null && !chapter.license.trim().equals("1") && chapter.voices != null && chapter.voices.size() > 0) {
                    playlist.addChapter(chapter);
                    ProtocolData.Response_1009_VoiceInfo voice = getVoiceForQuality(playlist);
                    playVoice(voice, currentChapter);
                    return;
                }

                if (binder != null) {
                    binder.playChapter(chapter);
                }
            }

            if (playerView != null) {
                playerView.onLoaded();
            }
        }

        @Override
        public void onError(int errorId, @Nullable Throwable throwable) {

        }
    }
}
