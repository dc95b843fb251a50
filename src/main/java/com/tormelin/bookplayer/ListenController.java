/*
 * Drives the reader's read-aloud mode: it owns the speech player, inflates the listen settings
 * panel, keeps the reader page in step with what is being spoken, and runs the sleep-timer
 * display. ensurePlayerAndStart creates the player lazily with fallbackListener, requestStart
 * takes audio focus, and doStartPlayback loads the current page text from TextDraw into the
 * player's buffer and plays it. Player callbacks move the page as speech progresses. On completion
 * onPlayerEnd either continues with the next page or tears everything down. Two main-looper
 * handlers share the state: timerHandler dispatches numbered messages and delayed refreshes, and
 * handler turns any message into a replayed completion. The activity is held only through a weak
 * reference, and exitListenMode and release undo what the start path set up.
 */
package com.tormelin.bookplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.TextReaderActivity;
import com.tormelin.bookread.text.ReadTimeTracker;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterInfoUtils;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.common.AnimationConfig;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.databinding.ReadUiLayoutBinding;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import analytics.TrackingConstants;
import tracking.ClickTrackUtils;
import dialog.BottomDialog;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.widgets.DrawableUtil;
import app.data.AppUtils;
import listen.ListenEngine;
import listen.ListenEventSink;
import listen.ListenPrefs;
import listen.ListenTimer;
import listenstate.ListenStatus;
import app.util.core.ErrorLogger;
import tts.ListenCallback;
import tts.ListenEvent;
import tts.SpeakerRegistry;
import tts.SpeechEngine;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * Implements ListenEventSink, so the speech engine reports init success, init failure, errors and
 * state changes through onInitSucceeded, onInitFailed, onError and onPlayStateChanged below.
 */
public class ListenController implements ListenEventSink {
    /**
     * Compared with playMode; in this mode the ttsCallback progress action 2 clears the waiting
     * state. The constructor's check of the stored mode against 2 uses the same value.
     */
    public static final int PLAY_MODE_MANUAL = 2;
    /**
     * State values that player.getState() returns; the class compares them as raw numbers, for
     * example 4 in getPlayState when there is no player.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_LOADING = 6;
    public static final int STATE_FINISHED = 7;
    /**
     * Request code for the system TTS settings screen opened from the offline-setting button;
     * onActivityResult reacts only to this code.
     */
    public static final int REQUEST_TTS_SETTINGS = 32;
    /**
     * Created lazily by ensurePlayerAndStart and set back to null by exitListenMode and release,
     * so every use checks it for null first.
     */
    public TtsBookPlayer2 player;
    public TtsShowAdapter styleAdapter;
    public TtsSpeakerAdapter speakerAdapter;
    public ReadUiLayoutBinding binding;
    /**
     * Set when the system TTS settings are opened: true only if the player was in state 2 then, so
     * onActivityResult resumes only speech that the settings visit interrupted.
     */
    public boolean resumeAfterTts;
    /**
     * Starts as 110 and is converted once through AppUtils.dpToPxPlain in the constructor.
     */
    public int speed = 110;
    /**
     * While true, hidePanel leaves the settings panel on screen. playPauseClickListener sets it
     * and resetFlags clears it.
     */
    public boolean panelLocked = false;
    /**
     * True between dimScreen and restoreBrightness. restoreBrightness reports through its return
     * value whether it undid a dim.
     */
    public boolean brightnessDimmed = false;
    /**
     * True whenever the panel counts as hidden; showPanel clears it, hidePanel sets it unless the
     * panel is locked, and onKeyDown reads it first.
     */
    public boolean panelHidden = true;
    /**
     * Built once on the first showExitDialog call and reused after that. doStartPlayback and
     * onPlayerEnd read whether it is showing to set the engine's playing flag.
     */
    public Dialog exitDialog = null;
    /**
     * Consumed by onResumeCheck, which clears it and reopens the panel.
     */
    public boolean pendingResume = false;
    public boolean pageTurnEnabled = true;
    public int playMode = 1;
    /**
     * Set by enterListenMode and cleared by applyStyleInternal. exitListenMode writes mode 2 into
     * ListenPrefs only while it is true.
     */
    public boolean playbackDone = false;
    /**
     * Dropped by release; the player's own completion listener is cleared separately through
     * setCompletionListener(null).
     */
    public MediaPlayer.OnCompletionListener completionListener = null;
    /**
     * Main-looper handler made by createHandler; it carries the numbered messages 0 to 7, the
     * delayed resume in doStartPlayback and the runnables from scheduleTimeRefresh.
     */
    public Handler timerHandler = null;
    /**
     * True only when focus was lost while the player was in state 2. playbackListener.onCompleted
     * ignores completions while it is set, so a pause forced by focus loss is not treated as the
     * end of a page.
     */
    public boolean audioFocusLost = false;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // 获得焦点，恢复TTS播放
                    // Focus regain resumes only a player in state 3, the value of STATE_PAUSED, that
                    // was paused by the focus loss, so a player paused by the user stays paused.
                    if (audioFocusLost && player != null && player.getState() == 3) {
                        player.resume();
                    }
                    audioFocusLost = false;
                    break;

                // Permanent loss, transient loss and loss that would allow ducking are handled the
                // same way: the player is paused, whatever state it is in.
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // 失去焦点，暂停TTS播放
                    if (player != null && player.getState() == 2) {
                        audioFocusLost = true;
                    }
                    if (player != null) {
                        player.pause();
                    }
                    break;
            }
        }
    };

    // TTS引擎事件回调
    public TtsBookPlayer.PlayListener ttsCallback = new TtsBookPlayer.PlayListener() {
        @Override
        public void onComplete() {
            ListenController.this.refreshStyle();
            ListenController.this.onResumeRequested();
        }

        @Override
        public void onProgress(int code) {
            // Only codes whose low byte is 2 are acted on, for example 0x0402 & 0xff is 2. The
            // action comes from BookPlayController.MessageCodes.getHighByte: 4 exits listen mode,
            // 3 stops through stopTimerUi, and 2 in manual mode clears the waiting indicator on
            // TextDraw and on the activity.
            if ((code & 0xff) == 2) {
                int action = BookPlayController.MessageCodes.getHighByte(code);
                if (action != 2) {
                    if (action != 3) {
                        if (action == 4) {
                            ListenController.this.exitListenMode();
                        }
                    } else {
                        ListenController.this.stopTimerUi();
                    }
                } else if (ListenController.this.playMode == 2) {
                    ListenController.this.textDraw.setWaiting(false);
                    if (ListenController.this.activityRef.get() != null && ListenController.this.activityRef.get().isWaiting()) {
                        ListenController.this.activityRef.get().hideWaiting();
                    }
                }
            }
        }
    };

    public final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // When DeviceUtils2.isSameDimension returns false for this view's hash and 1000, the
            // click is only reported to the auto-track helper and otherwise ignored. The other
            // click listeners here use the same guard.
            if (!DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Sends a click report with this label, using the book id that ChapterInfoUtils finds
            // from the view.
            ListenController.this.trackClick(view, "\u5173\u95ed\u542c\u4e66");
            ListenController.this.exitListenMode();

            // exitListenMode has already called hidePanel when a player existed; this call also
            // covers the case with no player, and any failure from it is logged and reported
            // without ending the click.
            try {
                ListenController.this.hidePanel(true);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                CrashReporter.report(ex);
            }
            // trackViewOnClick is called on every exit path, so each click is reported exactly
            // once.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public View.OnClickListener playPauseClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (!AppUtils.isClickAllowed(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // While the activity shows its waiting indicator, playback is stopped outright,
            // because the engine may still be preparing. Otherwise the player is paused only if it
            // is in state 2.
            if (ListenController.this.activityRef.get() != null && ListenController.this.activityRef.get().isWaiting()) {
                ListenController.this.stopListeningUi(false, true);
            } else {
                BookPlayController current = ListenController.this.player;
                if (current != null && current.getState() == 2) {
                    ListenController.this.pauseListening();
                }
            }

            if (ListenController.this.activityRef.get() != null) {
                // Locks the panel so later hidePanel calls leave it visible, and writes
                // ListenPrefs.getCurrentPage() minus one into the same text field that
                // rateClickListener parses as its rate value.
                ListenController.this.playMode = ListenPrefs.getMode();
                ListenController.this.panelLocked = true;
                ListenController.this.binding.linearLayouttop1.setVisibility(View.GONE);
                ListenController.this.binding.llSpeed.textProgress.setText(String.valueOf(ListenPrefs.getCurrentPage() - 1));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * The seek bar works on a 0 to 1000 scale, as set by updateProgressBar from the read fraction.
     */
    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (ListenController.this.activityRef.get() != null) {
                ReadUiLayoutBinding currentBinding = ListenController.this.binding;
                if (currentBinding != null) {
                    // Integer division by 10 gives whole percent, for example progress 457 shows
                    // "45%".
                    currentBinding.textViewPercent.setText(progress / 10 + "%");
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            BookPlayController current = ListenController.this.player;
            // Speech is stopped as soon as the user starts dragging, so the page does not move
            // under the finger.
            if (current != null && current.getState() != 0) {
                ListenController.this.stopListeningUi(false, true);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Converts the 0 to 1000 position to a fraction, for example 457 becomes 0.457.
            // scheduleTimeRefresh then calls refreshTimeDisplay 800 ms later, which restarts
            // playback from the new place when the player reports state 0.
            ListenController.this.listenEngine.seekTo(seekBar.getProgress() / 1000.0F);
            ListenController.this.scheduleTimeRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Each option passes a duration in seconds to setTimerDuration, for example 1200 is 20
     * minutes. The no-time option passes 0, which clears the countdown; unknown ids only report
     * the click.
     */
    public View.OnClickListener timerOptionClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (!DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            switch (view.getId()) {
                case R.id.time_120:
                    ListenController.this.setTimerDuration(600);
                    break;
                case R.id.time_30:
                    ListenController.this.setTimerDuration(1200);
                    break;
                case R.id.time_60:
                    ListenController.this.setTimerDuration(1800);
                    break;
                case R.id.time_90:
                    ListenController.this.setTimerDuration(2700);
                    break;
                case R.id.time_custom:
                    ListenController.this.setTimerDuration(3600);
                    break;
                case R.id.time_notime:
                    ListenController.this.setTimerDuration(0);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Toggles the preset list under the timer button, then setReaderPlayMode(true) restyles the
     * buttons and re-derives which one is selected from the timer.
     */
    public View.OnClickListener timerPanelClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (!DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (ListenController.this.activityRef.get() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            ReadUiLayoutBinding currentBinding = ListenController.this.binding;
            if (currentBinding != null) {
                View timeList = currentBinding.llTimeList;
                if (timeList.getVisibility() == View.VISIBLE) {
                    timeList.setVisibility(View.GONE);
                } else {
                    timeList.setVisibility(View.VISIBLE);
                }
            }

            ListenController.this.setReaderPlayMode(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public View.OnClickListener rateClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (!DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The current rate is whatever integer the text field holds. Text that does not parse
            // throws inside the try, so nothing changes and the error is only logged.
            String text = ListenController.this.binding.llSpeed.textProgress.getText().toString();

            try {
                int value = Integer.valueOf(text);
                int id = view.getId();
                // The slow button lowers the rate by 5 with a floor of 0 (3 becomes 0, 40 becomes
                // 35). The rapid button raises it by 5 with a ceiling of 100 (97 becomes 100). Any
                // other view id leaves the value unchanged.
                if (id != R.id.label_rapid) {
                    if (id == R.id.label_slow) {
                        if (value > 5) {
                            value -= 5;
                        } else {
                            value = 0;
                        }
                    }
                } else if (value < 95) {
                    value += 5;
                } else {
                    value = 100;
                }

                BookPlayController current = ListenController.this.player;
                // Running speech is stopped so the new rate takes effect on restart rather than
                // mid-sentence.
                if (current != null && current.getState() != 0) {
                    ListenController.this.stopListeningUi(false, true);
                }

                ListenController.this.binding.llSpeed.textProgress.setText("" + value);
                TtsBookPlayer2 currentPlayer = ListenController.this.player;
                if (currentPlayer != null) {
                    currentPlayer.setSpeed(value);
                }

                // Restarts speech 800 ms later through refreshTimeDisplay, which calls
                // startPlayback when the player reports state 0 and is active.
                ListenController.this.scheduleTimeRefresh();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public final ListenCallback playbackListener = new ListenCallback() {
        // Reused lookup targets for the start and end of each spoken range, so progress updates do
        // not allocate new PageLocation objects.
        public TtsTextBuffer.PageLocation startLocation = new TtsTextBuffer.PageLocation(0);
        public TtsTextBuffer.PageLocation endLocation = new TtsTextBuffer.PageLocation(0);
        // Last percent applied. Repeated reports of the same percent are skipped, and -1 makes
        // sure the first report is always handled.
        public int lastProgress = -1;

        @Override
        public void onProgress(int percent, int start, int end) {
            updateProgress(percent, start, end);
        }

        @Override
        public void onStarted() {
            TextViewerActivity activity = ListenController.this.activityRef.get();
            if (activity != null) {
                activity.hideWaiting();
                // Once speech really starts, the waiting indicator is removed on both the activity
                // and TextDraw, and the activity's readers are paused.
                activity.pauseReaders();
            }

            TextDraw draw = ListenController.this.textDraw;
            if (draw != null) {
                draw.setWaiting(false);
            }

            ListenController.this.onPlayStateChanged();
        }

        @Override
        public void onRangeStart(int index, int start, int end, String text) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onCompleted() {
            // A completion that arrives while focus is lost, or after the activity is destroyed,
            // is dropped. Otherwise onPlayerEnd runs through ActivityRunner.runInBackground, and
            // any Throwable from it tears listen mode down through stopAll.
            if (ListenController.this.audioFocusLost) {
                return;
            }
            if (DeviceUtils2.isActivityDestroyed(ListenController.this.activityRef.get())) {
                return;
            }
            ActivityRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        ListenController.this.onPlayerEnd();
                    } catch (Throwable ex) {
                        ErrorLogger.log(ex);
                        ListenController.this.stopAll();
                    }
                }
            });
        }

        @Override
        public void onError(ListenEvent event) {
            // Engine errors share handleTtsCode with init failures, so the same codes give the
            // same toasts.
            ListenController.this.handleTtsCode(event.code);
        }

        // Moves the reader to the text being spoken. The character range [start, end) in the
        // player's buffer is mapped to page offsets, and the position is interpolated by percent.
        // For example, with offsets 1000 and 1200 at 25 percent, the position is 1000 + 200 * 25 /
        // 100 = 1050. Synchronized because progress and completion callbacks can call it from
        // different paths.
        public synchronized void updateProgress(int percent, int start, int end) {
            if (lastProgress != percent) {
                // When TextDraw, the player or the activity is missing, lastProgress is not
                // updated, so the same percent is tried again on the next report.
                if (ListenController.this.textDraw != null && ListenController.this.player != null
                        && ListenController.this.activityRef.get() != null) {
                    if (ListenController.this.activityRef.get().isWaiting()) {
                        ListenController.this.activityRef.get().hideWaiting();
                        TextDraw draw = ListenController.this.textDraw;
                        if (draw != null) {
                            draw.setWaiting(false);
                        }
                    }

                    TtsBookPlayer currentPlayer = ListenController.this.player;
                    TtsTextBuffer buffer;
                    if (currentPlayer != null) {
                        buffer = currentPlayer.getTextBuffer();
                    } else {
                        buffer = null;
                    }
                    if (buffer != null) {
                        try {
                            buffer.findLocation(this.startLocation, start);
                            // Looks up end - 1, treating end as one past the last spoken
                            // character. The move is made only when both ends resolve to text and
                            // TextDraw.isSameRange accepts the pair.
                            buffer.findLocation(endLocation, end - 1);
                            if (this.startLocation.text != null && endLocation.text != null
                                    && ListenController.this.textDraw.isSameRange(this.startLocation, endLocation)) {
                                long startOffset = this.startLocation.offset;
                                long position = startOffset + (endLocation.offset - startOffset) * percent / 100L;
                                // When moveToPosition returns true the page layout is refreshed
                                // and the progress bar updated; otherwise only a redraw is
                                // requested.
                                if (ListenController.this.textDraw.moveToPosition(position, endLocation.text.chapterIndex)) {
                                    ListenController.this.refreshPage();
                                } else {
                                    ListenController.this.textDraw.invalidate();
                                }
                            }
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }
                    lastProgress = percent;
                }
            }
        }
    };

    /**
     * Weak, so the controller does not keep a finished activity alive. Every use reads it again
     * and checks it for null.
     */
    public WeakReference<TextViewerActivity> activityRef;
    public TextDraw textDraw;
    public ListenEngine listenEngine;
    public ReadTimeTracker readerSession;
    public final ListenTimer timer;
    /**
     * Handed to the player as its listener. Each callback goes to playbackListener through a weak
     * reference and does nothing once that reference is cleared.
     */
    public ListenCallback fallbackListener;
    /**
     * Any message on this handler replays fallbackListener.onCompleted. sendDelayedMessage uses it
     * to run the end-of-page path again two seconds after a page turn.
     */
    public Handler handler;

    public ListenController(TextViewerActivity activity, TextDraw textDraw, ListenEngine listenEngine, ReadTimeTracker readerSession) {
        this.activityRef = new WeakReference<>(activity);
        this.textDraw = textDraw;
        this.listenEngine = listenEngine;
        this.readerSession = readerSession;
        // The timer needs the activity and this controller. createHandler must run before anything
        // posts to timerHandler.
        this.timer = new ListenTimer(activity, this);
        this.createHandler();
        this.resetFlags();
        // ListenPrefs is initialised before getMode is read just below.
        ListenPrefs.init(activity);
        this.speed = AppUtils.dpToPxPlain(this.speed);
        // A stored mode of 2 is switched back to 1 by enterListenMode, which also sets
        // playbackDone, so exitListenMode writes 2 again on the way out.
        if ((this.playMode = ListenPrefs.getMode()) == 2) {
            this.enterListenMode();
        }

        final WeakReference<ListenController> controllerRef = new WeakReference<>(this);
        fallbackListener = new ListenCallback() {
            @Override
            public void onProgress(int percent, int start, int end) {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.playbackListener.onProgress(percent, start, end);
            }

            @Override
            public void onStarted() {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.playbackListener.onStarted();
            }

            @Override
            public void onRangeStart(int index, int start, int end, String text) {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.playbackListener.onRangeStart(index, start, end, text);
            }

            @Override
            public void onPaused() {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.playbackListener.onPaused();
            }

            @Override
            public void onResumed() {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.playbackListener.onResumed();
            }

            @Override
            public void onCompleted() {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.playbackListener.onCompleted();
            }

            @Override
            public void onError(ListenEvent event) {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.playbackListener.onError(event);
            }
        };

        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                ListenController.this.fallbackListener.onCompleted();
                return true;
            }
        });
    }

    /**
     * Requests permanent focus on the music stream. abandonAudioFocus must pass this same
     * audioFocusListener object for the release to match. With no activity, nothing is requested.
     */
    public final void requestAudioFocus() {
        Reference<TextViewerActivity> ref = this.activityRef;
        Activity activity;
        if (ref == null) {
            activity = null;
        } else {
            activity = ref.get();
        }
        if (activity == null) {
            return;
        }

        // 请求音频焦点
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    public void checkActivity() {
        this.activityRef.get();
    }

    /**
     * Does two jobs. It first brings the countdown text in line with the timer, then drives the
     * player from its state: state 4 exits listen mode, state 0 starts playback if the player is
     * active, and state 3 resumes. Other states only get the timer update.
     */
    public void refreshTimeDisplay(boolean forcePlayback) {
        if (this.player == null) {
            return;
        }

        if (this.binding == null) {
            return;
        }

        if (this.activityRef.get() == null) {
            return;
        }

        ReadUiLayoutBinding currentBinding = this.binding;
        if (currentBinding != null) {
            TextView minutesText = currentBinding.currentTime;
            TextView separatorText = currentBinding.currentTimemh;
            TextView secondsText = currentBinding.currentTime2;
            // With the timer on and time left, the countdown is restarted and shown as minutes and
            // seconds, for example 754 s gives "12", ":" and "34". Minutes are not wrapped at 60,
            // so 3700 s shows "61" and "40". With no time left the timer is reset and the no-time
            // label is shown.
            if (!this.timer.isTimerOff()) {
                int remainingSeconds = this.timer.getRemaining();
                if (remainingSeconds > 0) {
                    this.timer.setRunning(true);
                    this.timer.setPending(false);
                    this.timer.startTimer(remainingSeconds);
                    separatorText.setText(":");
                    int mins = remainingSeconds / 60;
                    if (mins < 10) {
                        minutesText.setText("0" + mins);
                    } else {
                        minutesText.setText(String.valueOf(mins));
                    }

                    int seconds = remainingSeconds % 60;
                    if (seconds < 10) {
                        secondsText.setText("0" + seconds);
                    } else {
                        secondsText.setText(String.valueOf(seconds));
                    }
                } else {
                    this.timer.setRunning(false);
                    this.timer.setPending(false);
                    this.timer.reset();
                    minutesText.setText("");
                    secondsText.setText("");
                    separatorText.setText(R.string.read_time_notime_show);
                }
            } else if (this.timer.isPaused()) {
                int remainingSeconds = this.timer.getRemaining();
                if (remainingSeconds > 0) {
                    this.timer.startTimer(remainingSeconds);
                    int mins = remainingSeconds / 60;
                    if (mins < 10) {
                        minutesText.setText("0" + mins);
                    } else {
                        minutesText.setText(String.valueOf(mins));
                    }

                    int seconds = remainingSeconds % 60;
                    if (seconds < 10) {
                        secondsText.setText("0" + seconds);
                    } else {
                        secondsText.setText(String.valueOf(seconds));
                    }

                    this.timer.setRunning(true);
                    this.timer.setPending(false);
                } else {
                    this.timer.setRunning(false);
                    this.timer.setPending(false);
                    this.timer.reset();
                    minutesText.setText("00");
                    secondsText.setText("00");
                }
            }
        }

        int state = this.player.getState();
        if (state != 0 && state != 3) {
            if (state == 4) {
                this.exitListenMode();
            }
        } else if (this.player.getState() == 0) {
            if (!this.isPlayerActive(this.player)) {
                return;
            }

            // In scroll mode 0, when TextDraw is not mid-scroll, the play position is pinned to
            // the current scroll offset so speech starts from what is on screen.
            if (ReadSettings.getInstance().scrollMode == 0 && !this.textDraw.isScrolling()) {
                TextDraw draw = this.textDraw;
                draw.setPosition((int) draw.getScrollOffset());
            }

            this.startPlayback(forcePlayback, false);
        } else if (this.player != null) {
            this.togglePlay(false);
            this.onPlayStateChanged();
        }
    }

    public void setTextDraw(TextDraw textDraw) {
        this.textDraw = textDraw;
    }

    /**
     * Stops the timer, zeroes its minutes and seconds, and shows the no-time label. It does
     * nothing until the panel is inflated and while the activity is gone.
     */
    public void resetTimerDisplay() {
        if (this.binding == null) {
            return;
        }

        if (this.activityRef.get() == null) {
            return;
        }

        this.timer.setRunning(false);
        this.timer.setPending(false);
        this.timer.setSeconds(0);
        this.timer.setMinutes(0);
        timer.reset();
        ReadUiLayoutBinding binding = this.binding;

        TextView mins = binding.currentTime;
        TextView colon = binding.currentTimemh;
        TextView secs = binding.currentTime2;
        mins.setText("");
        secs.setText("");
        colon.setText(R.string.read_time_notime_show);
    }

    public void resumePlayer() {
        TtsBookPlayer2 current = this.player;
        if (current == null) {
            return;
        }
        if (current != null) {
            this.togglePlay(false);
        }
    }

    /**
     * Posts message 0 to handler after 2000 ms, which replays the completion path and so calls
     * onPlayerEnd again.
     */
    public final void sendDelayedMessage() {
        Handler currentHandler = this.handler;
        if (currentHandler == null) {
            return;
        }

        currentHandler.sendEmptyMessageDelayed(0, 2000L);
    }

    /**
     * Selects exactly one timer button for a minute value: 0 picks no-time, 10 picks time120, 20
     * picks time30, 30 picks time60, 45 picks time90 and 60 picks custom. Any other value, such as
     * -1, changes no button. Each group is wrapped so a missing view is only logged.
     */
    public final void setTimerButtons(int duration, boolean isTimerEnabled) {
        if (duration == 0) {
            try {
                setButtonSelected(this.binding.time30, isTimerEnabled, false);
                setButtonSelected(this.binding.time60, isTimerEnabled, false);
                setButtonSelected(this.binding.time90, isTimerEnabled, false);
                setButtonSelected(this.binding.time120, isTimerEnabled, false);
                setButtonSelected(this.binding.timeCustom, isTimerEnabled, false);
                setButtonSelected(this.binding.timeNotime, isTimerEnabled, true);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } else {
            switch (duration) {
                case 10:
                    try {
                        setButtonSelected(this.binding.time30, isTimerEnabled, false);
                        setButtonSelected(this.binding.time60, isTimerEnabled, false);
                        setButtonSelected(this.binding.time90, isTimerEnabled, false);
                        setButtonSelected(this.binding.time120, isTimerEnabled, true);
                        setButtonSelected(this.binding.timeCustom, isTimerEnabled, false);
                        setButtonSelected(this.binding.timeNotime, isTimerEnabled, false);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                    break;
                case 20:

                    try {
                        setButtonSelected(this.binding.time30, isTimerEnabled, true);
                        setButtonSelected(this.binding.time60, isTimerEnabled, false);
                        setButtonSelected(this.binding.time90, isTimerEnabled, false);
                        setButtonSelected(this.binding.time120, isTimerEnabled, false);
                        setButtonSelected(this.binding.timeCustom, isTimerEnabled, false);
                        setButtonSelected(this.binding.timeNotime, isTimerEnabled, false);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                    break;
                case 30:

                    try {
                        setButtonSelected(this.binding.time30, isTimerEnabled, false);
                        setButtonSelected(this.binding.time60, isTimerEnabled, true);
                        setButtonSelected(this.binding.time90, isTimerEnabled, false);
                        setButtonSelected(this.binding.time120, isTimerEnabled, false);
                        setButtonSelected(this.binding.timeCustom, isTimerEnabled, false);
                        setButtonSelected(this.binding.timeNotime, isTimerEnabled, false);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                    break;
                case 45:
                    try {
                        setButtonSelected(this.binding.time30, isTimerEnabled, false);
                        setButtonSelected(this.binding.time60, isTimerEnabled, false);
                        setButtonSelected(this.binding.time90, isTimerEnabled, true);
                        setButtonSelected(this.binding.time120, isTimerEnabled, false);
                        setButtonSelected(this.binding.timeCustom, isTimerEnabled, false);
                        setButtonSelected(this.binding.timeNotime, isTimerEnabled, false);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                    break;
                default:
                    switch (duration) {
                        case 60:
                            try {
                                setButtonSelected(this.binding.time30, isTimerEnabled, false);
                                setButtonSelected(this.binding.time60, isTimerEnabled, false);
                                setButtonSelected(this.binding.time90, isTimerEnabled, false);
                                setButtonSelected(this.binding.time120, isTimerEnabled, false);
                                setButtonSelected(this.binding.timeCustom, isTimerEnabled, true);
                                setButtonSelected(this.binding.timeNotime, isTimerEnabled, false);
                            } catch (Exception ex) {
                                ErrorLogger.log(ex);
                            }
                            break;
                    }
            }
        }
    }

    public void setPageTurnEnabled(boolean enabled) {
        this.pageTurnEnabled = enabled;
    }

    /**
     * 放弃TTS释放音频焦点
     */
    public final void abandonAudioFocus() {
        // Mirrors requestAudioFocus: with no activity nothing is released.
        Reference<TextViewerActivity> ref = this.activityRef;
        Activity activity;
        if (ref == null) {
            activity = null;
        } else {
            activity = ref.get();
        }
        if (activity == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public void setPlayerLevel(int level) {
        BookPlayController current = this.player;
        if (current != null) {
            current.level = level;
        }
    }

    /**
     * Called from the player's state listener set in createPlayer. The voice-type list is shown
     * only when SpeakerRegistry has more than one entry. The speaker row is shown only when the
     * state has speakers and the list is non-empty.
     */
    public final void updateSettingsPanel(TtsBookPlayer2.TtsPlayState state) {
        if (binding == null) {
            return;
        }

        int speakerCount = SpeakerRegistry.getCount();
        this.binding.tts.setVisibility(speakerCount > 1 ? View.VISIBLE : View.GONE);

        if (speakerCount > 1) {
            this.styleAdapter.setDataArray(SpeakerRegistry.voiceTypes);
            TtsBookPlayer2 current = this.player;
            if (current != null) {
                this.styleAdapter.setSelectItem(current.getVoiceType());
            }
        }

        List<TtsBookPlayer2.Speaker> speakers;
        boolean hasSpeakers = state.hasSpeakers && (speakers = state.speakers) != null && speakers.size() > 0;

        this.binding.moreSpeaker.setVisibility(state.supportsAddSpeaker ? View.VISIBLE : View.GONE);
        this.binding.speaker.setVisibility(hasSpeakers ? View.VISIBLE : View.GONE);
        this.binding.lineSpeaker.setVisibility(hasSpeakers ? View.VISIBLE : View.GONE);

        if (hasSpeakers) {
            this.speakerAdapter.setDataArray(state.speakers);
            // The speaker saved in ListenPrefs for this engine type is matched by name. The first
            // speaker is selected when no name matches.
            String selectedSpeaker = ListenPrefs.getSelectedSpeaker(state.type, state.selected);

            TtsBookPlayer2.Speaker selectedSpeakerItem = state.speakers.get(0);
            for (TtsBookPlayer2.Speaker speakerItem : state.speakers) {
                if (speakerItem.speakerName.equals(selectedSpeaker)) {
                    selectedSpeakerItem = speakerItem;
                    break;
                }
            }

            this.speakerAdapter.setSelectItem(selectedSpeakerItem);
        }

        // The speed row follows usesCustomSetting and the system settings button follows
        // usesSystemSetting.
        this.binding.llSpeed.rootView.setVisibility(state.usesCustomSetting ? View.VISIBLE : View.GONE);
        this.binding.lineSpeed.setVisibility(state.usesCustomSetting ? View.VISIBLE : View.GONE);
        this.binding.offlineSetting.setVisibility(state.usesSystemSetting ? View.VISIBLE : View.GONE);
    }

    public void updateProgressRatio(float ratio) {
    }

    /**
     * Always hides both waiting indicators. When a player and TextDraw both exist, it tells the
     * reader listening has ended, stops the player, clears the play highlight, redraws and stops
     * the engine. stopEngine only decides whether TextDraw leaves play-book mode, and waitingOnly
     * decides whether ListenStatus is ended.
     */
    public void stopListeningUi(boolean stopEngine, boolean waitingOnly) {
        if (this.activityRef.get() != null) {
            this.activityRef.get().hideWaiting();
        }

        if (this.textDraw != null) {
            this.textDraw.setWaiting(false);
        }

        if (this.player != null && this.textDraw != null) {
            this.notifyReaderListening(false);

            this.player.stop();
            this.textDraw.clearPlayState();
            if (stopEngine) {
                this.textDraw.setPlayBookMode(false);
            }

            try {
                this.textDraw.invalidate();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            this.listenEngine.stopEngine();
        }

        if (waitingOnly) {
            ListenStatus.end();
            ListenStatus.active = false;
        }
    }

    public boolean onTouch(MotionEvent event) {
        if (this.activityRef.get() != null && this.activityRef.get().isWaiting()) {
            return true;
        }
        // On ACTION_UP, a release inside the settings panel keeps the settings shown, and
        // a release outside marks them hidden. Touches are never consumed here except while the
        // activity is waiting.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.binding != null && this.binding.rootLayout.getVisibility() == View.VISIBLE) {
                // The panel rectangle comes from getLocationOnScreen and is compared with the raw
                // screen coordinates, with edges counted as inside. For example, a panel at (0,
                // 1500) of size 1080×420 contains a release at raw y 1600.
                int[] location = new int[2];
                this.binding.rootLayout.getLocationOnScreen(location);
                if (event.getRawX() >= location[0]
                        && event.getRawX() <= this.binding.rootLayout.getWidth() + location[0]
                        && event.getRawY() >= location[1]
                        && event.getRawY() <= this.binding.rootLayout.getHeight() + location[1]) {
                    this.textDraw.setListenSettingHide(false);
                    return false;
                }
                this.textDraw.setListenSettingHide(true);
            }
        }
        return false;
    }

    /**
     * Switches the voice type: current speech is stopped and its highlight cleared, the voice is
     * set on the player, the panel is restyled, and refreshTimeDisplay is scheduled 800 ms later,
     * which restarts speech if the player is then in state 0.
     */
    public final void applyStyleInternal(SpeechEngine voiceType) {
        this.playbackDone = false;
        TtsBookPlayer2 current = this.player;
        if (current != null) {
            current.stop();
            if (this.textDraw != null) {
                this.textDraw.clearPlayState();
                this.textDraw.invalidate();
            }
        }

        ListenPrefs.setCurrentPage(ListenPrefs.getCurrentPage());
        if (this.player != null) {
            this.player.setVoiceType(voiceType);
        }

        this.refreshStyle();
        this.scheduleTimeRefresh();
    }

    public void setButtonSelected(Button button, boolean isTimerEnabled, boolean isSelected) {
        if (button == null) {
            return;
        }

        button.setSelected(isSelected);
    }

    /**
     * Switches to mode 1 both in memory and in ListenPrefs, and marks playbackDone so
     * exitListenMode restores mode 2.
     */
    public final void enterListenMode() {
        this.playbackDone = true;
        this.playMode = 1;
        ListenPrefs.setMode(1);
    }

    /**
     * Builds a selector background with 20 dp rounded corners. The first two colours are the
     * normal and selected backgrounds, the last two the normal and selected text colours.
     */
    public final void styleTimerText(TextView textView, int normalBgColor, int selectedBgColor, int normalTextColor, int selectedTextColor) {
        int cornerRadius = AppUtils.dpToPxPlain(20.0F);
        textView.setBackground(DrawableUtil.createSelector(
                DrawableUtil.createRoundDrawable(textView.getContext(), normalBgColor, 0, 0, cornerRadius),
                DrawableUtil.createRoundDrawable(textView.getContext(), selectedBgColor, 0, 0, cornerRadius)));
        textView.setTextColor(ColorUtil.selector(normalTextColor, selectedTextColor));
    }

    /**
     * A running player is interrupted first, so the new speaker applies from a fresh play call.
     */
    public final void applySpeakerItem(TtsBookPlayer2.Speaker speakerItem) {
        BookPlayController current = this.player;
        if (current != null) {
            if (current.getState() != 0) {
                this.player.interrupt();
            }
            this.player.setSpeaker(speakerItem);
            this.player.play();
        }
    }

    /**
     * 显示自定义计时dialog
     */
    public final void showCustomTimerDialog() {
        TextViewerActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        if (this.binding == null) {
            return;
        }
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);

        builder.setTitle(R.string.read_timing_title);
        LinearLayout layout = new LinearLayout(activity);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(AppUtils.dpToPxInt(5.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F));

        final EditText input = new EditText(activity);

        input.setBackgroundResource(R.drawable.search_word);
        input.setText("");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setMaxLines(1);
        input.setTextColor(activity.getResources().getColor(R.color.common_black));
        input.setTextSize(18.0F);
        input.setGravity(Gravity.CENTER);
        layout.addView(input);
        builder.setView(layout);

        builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.hideSoftInput(input);
                dialog.dismiss();
                if (ListenController.this.binding == null) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return;
                }

                ReadUiLayoutBinding binding = ListenController.this.binding;
                TextView mins = binding.currentTime;
                TextView colon = binding.currentTimemh;
                TextView secs = binding.currentTime2;
                String str = input.getText().toString().trim();

                ListenController.this.timer.setRunning(false);
                ListenController.this.timer.setPending(false);

                try {
                    // Empty input, input of five or more characters, or a negative value all fall
                    // to the else branch and cap the timer at 1440 minutes (86400 s). Values from
                    // 1 to 1440 become minutes times 60 seconds, so "45" gives 2700 s shown as
                    // "45" and "00", and "5" shows as "05". Values above 1440 are capped as well.
                    // An input of 0 shows the no-time label and leaves the stored time as it was.
                    if (!TextUtils.isEmpty(str) && str.length() < 5 && Long.valueOf(str) >= 0L) {
                        if (str.length() >= 5 || Long.valueOf(str) > 1440L) {
                            ListenController.this.timer.setSeconds(86400);
                            ListenController.this.timer.setMinutes(1440);
                            colon.setText(":");
                            mins.setText("1440");
                            secs.setText("00");
                        } else {
                            int customMins = Integer.valueOf(str);
                            if (customMins > 0) {
                                ListenController.this.timer.setSeconds(customMins * 60);
                                ListenController.this.timer.setMinutes(customMins);
                                colon.setText(":");
                                if (customMins < 10) {
                                    mins.setText("0" + customMins);
                                } else {
                                    mins.setText(String.valueOf(customMins));
                                }

                                secs.setText("00");
                            } else {
                                colon.setText(R.string.read_time_notime_show);
                                mins.setText("");
                                secs.setText("");
                            }
                        }
                    } else {
                        ListenController.this.timer.setSeconds(86400);
                        ListenController.this.timer.setMinutes(1440);
                        colon.setText(":");
                        mins.setText("1440");
                        secs.setText("00");
                    }
                } catch (Exception ex) {
                    ToastUtil.showToast(R.string.operate_invalid);
                    colon.setText(R.string.read_time_notime_show);
                    mins.setText("");
                    secs.setText("");
                    ErrorLogger.log(ex);
                    CrashReporter.report(ex);
                }

                // The countdown starts right away only when speech is playing (state 2). Otherwise
                // the value waits for a later startTimer call.
                BookPlayController current = ListenController.this.player;
                if (current != null && current.getState() == 2) {
                    ListenTimer currentTimer = ListenController.this.timer;
                    currentTimer.startTimer(currentTimer.getRemaining());
                }

                ListenController.this.updateIcon();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.hideSoftInput(input);
                // When the timer is not off, Cancel blanks the shown minutes and seconds and
                // restores the no-time label; the timer values themselves are not touched.
                if (!ListenController.this.timer.isTimerOff()) {
                    ReadUiLayoutBinding binding = ListenController.this.binding;
                    TextView mins = binding.currentTime;
                    TextView colon = binding.currentTimemh;
                    TextView secs = binding.currentTime2;

                    mins.setText("");
                    secs.setText("");
                    colon.setText(R.string.read_time_notime_show);
                }

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // The dialog is shown only while the activity is alive; the keyboard request is made
        // either way.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            builder.show();
        }

        DeviceUtils2.showKeyboardDelayed(input, 0L);
    }

    public final boolean isNoPlayer() {
        return player == null;
    }

    public final void onPlayerCreated(BookPlayController player) {
    }

    /**
     * Removes every pending message and runnable on timerHandler, including delayed refreshes and
     * the delayed engine resume from doStartPlayback.
     */
    public final void cancelTimerMessages() {
        Handler currentHandler = this.timerHandler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Asks for confirmation before leaving listen mode. Confirm exits, then stops and clears the
     * engine. The dialog is made once per controller and shown only while the activity is alive.
     */
    public final void showExitDialog() {
        if (this.exitDialog == null) {
            if (this.activityRef.get() != null) {
                TextView contentView = new TextView(this.activityRef.get());

                contentView.setTextColor(this.activityRef.get().getResources().getColor(R.color.uniform_new_gray));
                contentView.setTextSize(14.0F);
                contentView.setPadding(56, 10, 10, 10);
                contentView.setGravity(4);
                contentView.setText(this.activityRef.get().getString(R.string.confirm_exit_listenmode));
                contentView.setScrollContainer(true);
                final BottomDialog dialog = new BottomDialog(this.activityRef.get(), R.string.title_listen_dialog, contentView, R.string.cancel, R.string.common_btn_confirm, null);

                dialog.listener = new BottomDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel(int value) {
                    }

                    @Override
                    public void onConfirm(int value) {
                        ListenController.this.exitListenMode();
                        ListenController.this.listenEngine.stopEngine();
                        ListenController.this.listenEngine.clear();
                        dialog.dismiss();
                    }
                };
                this.exitDialog = dialog;
            }
        }

        if (this.exitDialog != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing() && !this.activityRef.get().isDestroyed()) {
            this.exitDialog.show();
        }
    }

    /**
     * The player's state listener reaches updateSettingsPanel through a weak reference and does
     * nothing once the controller is gone.
     */
    public final TtsBookPlayer2 createPlayer() {
        TtsBookPlayer2 ctrl = new TtsBookPlayer2(this.activityRef.get(), this);
        final WeakReference<ListenController> controllerRef = new WeakReference<>(this);
        ctrl.stateListener = new TtsBookPlayer2.PlayStateListener() {
            @Override
            public void onStateChanged(TtsBookPlayer2.TtsPlayState state) {
                ListenController controller = controllerRef.get();

                if (controller == null) {
                    return;
                }

                controller.updateSettingsPanel(state);
            }
        };

        return ctrl;
    }

    /**
     * Inflates the panel on first use, applies the day or night style (1 for night, 0 for day),
     * refreshes speakers and progress, and makes the panel visible. Layout failures are logged and
     * reported but do not skip the exposure report, which runs once the activity is ready.
     */
    public void showPanel() {
        this.ensureBinding();
        ReadUiLayoutBinding currentBinding = this.binding;
        if (currentBinding == null) {
            return;
        }

        final LinearLayout root = currentBinding.rootLayout;
        StyleApplier.applyStyleRecursive(root, !ReadSettings.getInstance().isDayMode() ? 1 : 0);

        TtsBookPlayer2 current = this.player;
        if (current != null) {
            current.refreshSpeakers();
        }

        TextDraw draw = this.textDraw;
        if (draw != null) {
            this.updateProgressRatio(draw.getReadPercent());
        }

        final TextViewerActivity activity = this.activityRef.get();
        try {
            this.showPanelLayout(true, false);
            this.updateNavBar(true);
            this.refreshStyle();

            // The countdown text is written only when time remains, so a panel opened with no
            // timer keeps its current label.
            int remaining = this.timer.getRemaining();
            if (remaining > 0) {
                this.showTimerText(remaining);
            }

            root.setVisibility(View.VISIBLE);
            TextDraw currentDraw = this.textDraw;
            if (currentDraw != null) {
                currentDraw.setListenSettingShow(true);
            }
            this.panelHidden = false;
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            CrashReporter.report(ex);
        }

        ActivityRunner.runWhenReady(activity, new Runnable() {
            @Override
            public void run() {
                BookChapterInfo chapterInfoFromActivity = ChapterInfoUtils.getChapterInfoFromActivity(activity);
                ClickTrackUtils.reportExpose(root.getContext(), chapterInfoFromActivity == null ? null : chapterInfoFromActivity.bookId,
                        TrackingConstants.listenBookMenu.positionId, null);
            }
        });
    }

    /**
     * Clears pending work before dropping the handler, so nothing queued runs later against a
     * released controller.
     */
    public final void releaseTimerHandler() {
        if (this.timerHandler == null) {
            return;
        }

        this.cancelTimerMessages();
        this.timerHandler = null;
    }

    /**
     * true starts the player with play, false continues it with resume.
     */
    public final void togglePlay(boolean start) {
        TtsBookPlayer2 current = this.player;
        if (current != null) {
            if (start) {
                current.play();
            } else {
                current.resume();
            }
        }
    }

    /**
     * Redraws, then refreshes the page again while TextDraw still needs a page turn and is not at
     * the book's end. refreshPage posts this method again, so the two repeat until no turn is
     * pending.
     */
    public final void checkPageEnd() {
        View draw = this.textDraw;
        if (draw == null) {
            return;
        }

        if (draw != null) {
            draw.invalidate();
        }

        if (!this.textDraw.needsPageTurn() || this.textDraw.isAtBookEnd()) {
            return;
        }

        this.refreshPage();
    }

    /**
     * Any exception from the start path is logged and reported and counts as failure. requestStart
     * answers a failure by exiting listen mode.
     */
    public boolean startPlayback(boolean resumeCheck, boolean force) {
        try {
            return this.doStartPlayback(resumeCheck, force);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            CrashReporter.report(ex);
            return false;
        }
    }

    public final void ensurePlayerReady(BookPlayController controller) {
        if (controller != null && !this.isPlayerActive(controller)) {
            controller.prepare();
        }
    }

    /**
     * Prepares and starts speech for the current page. Returns false when there is no player, when
     * other audio is already playing under resumeCheck, or when the book's end is reached without
     * force; true means playback started, a page turn was scheduled, or playback is blocked.
     */
    public final boolean doStartPlayback(boolean resumeCheck, boolean force) {
        TtsBookPlayer2 player = this.player;
        if (player == null) {
            return false;
        }

        // When resumeCheck is set, other music is active, and the player is not in state 2, 3 or
        // 5, the start is deferred: the engine is told to resume 300 ms later and false is
        // returned.
        if (resumeCheck && this.activityRef.get() != null
                && ((AudioManager) this.activityRef.get().getSystemService(Context.AUDIO_SERVICE)).isMusicActive()
                && player.getState() != 2 && player.getState() != 3 && player.getState() != 5) {
            Handler currentHandler = this.timerHandler;
            if (currentHandler != null) {
                currentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ListenController.this.listenEngine.resume();
                    }
                }, 300L);
            }

            return false;
        }

        // When TextDraw blocks playback, nothing is spoken. The engine's playing flag is true only
        // if an exit dialog exists and is not showing.
        if (this.textDraw != null && this.textDraw.isPlayBlocked()) {
            Dialog dialog = this.exitDialog;
            if (dialog != null) {
                this.listenEngine.setPlaying(!dialog.isShowing());
            } else {
                this.listenEngine.setPlaying(false);
            }

            return true;
        }

        // With no voice chosen yet, the saved speaker is used, or else the first voice type from
        // SpeakerRegistry.
        if (player.getVoiceType() == null) {
            SpeechEngine savedSpeaker = ListenPrefs.getSavedSpeaker();
            player.setVoiceType(savedSpeaker == null ? (SpeechEngine) SpeakerRegistry.getVoiceTypes().get(0) : savedSpeaker);
        }

        // The text buffer is created once per player and kept on it, and creating it also switches
        // TextDraw into play-book mode.
        TtsTextBuffer buffer = player.getTextBuffer();
        if (buffer == null) {
            buffer = new TtsTextBuffer();
            buffer.clear();
            if (this.textDraw != null) {
                this.textDraw.setPlayBookMode(true);
            }

            player.setTextBuffer(buffer);
        }

        TextDraw draw = this.textDraw;
        if (draw != null) {
            boolean loaded;
            try {
                loaded = draw.loadBuffer(buffer);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                loaded = false;
            }

            // When the page text could not be loaded and force is off, the reader either stops at
            // the book's end or turns the page. The delayed message then replays completion two
            // seconds later, and onPlayerEnd calls startPlayback again for the new page.
            if (!force && !loaded) {
                if (this.textDraw.isAtBookEnd()) {
                    this.textDraw.setPlayBookMode(false);
                    this.listenEngine.setPlaying(false);
                    return false;
                }

                this.textDraw.clearPlayState();
                this.textDraw.startPlayTracking();
                this.refreshPage();
                this.sendDelayedMessage();
            } else {
                this.notifyReaderListening(true);
                this.textDraw.setPlayBookMode(true);
                // Posts message 4 to timerHandler one second after speech is started.
                this.timerHandler.sendEmptyMessageDelayed(4, 1000L);
                this.togglePlay(true);
            }
        }

        // Marks listening as active on every path that returns true here.
        ListenStatus.begin();
        ListenStatus.active = true;
        return true;
    }

    public final void stopAll() {
        this.exitListenMode();
        this.listenEngine.stopEngine();
        this.listenEngine.clear();
    }

    /**
     * Focus is taken before starting; if the start fails, exitListenMode gives it up again.
     */
    public void requestStart(boolean resumeCheck, boolean force) {
        this.requestAudioFocus();
        if (!this.startPlayback(resumeCheck, force)) {
            this.exitListenMode();
        }
    }

    /**
     * With no player this reports 4, the STATE_STOPPED value, which onKeyDown treats as not
     * listening.
     */
    public int getPlayState() {
        BookPlayController current = this.player;
        if (current != null) {
            return current.getState();
        }
        return 4;
    }

    public void stopPlayer() {
        BookPlayController current = this.player;
        if (current != null) {
            current.interrupt();
        }
    }

    /**
     * Formats a duration in seconds. Anything over 3600 gives an empty string and negatives give
     * "00:00". Up to an hour the format is mm:ss, for example 754 gives "12:34".
     */
    public final String formatTime(int seconds) {
        int hours = seconds / 3600;
        String text;
        if (seconds > 3600) {
            text = "";
        } else if (seconds < 0) {
            text = "00:00";
        } else {
            int minutes = seconds / 60;
            int secs = seconds % 60;
            if (secs == 0) {
                secs = 0;
            }

            text = hours == 0
                    ? new StringBuilder()
                    .append(minutes < 10 ? (Object) ("0" + minutes) : (Object) Integer.valueOf(minutes))
                    .append(":")
                    .append(secs < 10 ? (Object) ("0" + secs) : (Object) Integer.valueOf(secs))
                    .toString()
                    : new StringBuilder()
                    .append(hours < 10 ? (Object) ("0" + hours) : (Object) Integer.valueOf(hours))
                    .append(":")
                    .append(minutes < 10 ? (Object) ("0" + minutes) : (Object) Integer.valueOf(minutes))
                    .append(":")
                    .append(secs < 10 ? (Object) ("0" + secs) : (Object) Integer.valueOf(secs))
                    .toString();
        }
        return text;
    }

    /**
     * Creates the player on first use and attaches fallbackListener before the start request.
     */
    public void ensurePlayerAndStart(boolean resumeCheck, boolean force) {
        if (this.player == null) {
            (this.player = this.createPlayer()).setListener(this.fallbackListener);
        }
        this.requestStart(resumeCheck, force);
    }

    /**
     * Restarts the countdown from the timer's saved remaining seconds when any are left; zero or
     * less leaves it stopped.
     */
    public void restoreTimer() {
        int remainingSeconds = timer.getSavedRemaining();

        if (remainingSeconds > 0) {
            timer.startTimer(remainingSeconds);
        }
    }

    public void dimScreen() {
        // Marks the dim so restoreBrightness knows there is a dim to undo.
        this.brightnessDimmed = true;
        if (this.activityRef.get() != null) {
            // The screen is kept on at a very low brightness of 0.04 while listening in the dark.
            this.activityRef.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            WindowManager.LayoutParams params = this.activityRef.get().getWindow().getAttributes();

            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            params.screenBrightness = 0.04F;
            this.activityRef.get().getWindow().setAttributes(params);
        }
    }

    /**
     * Runs when a page's speech ends. While the player is not in state 0 it first tries to
     * continue with startPlayback. If that fails and the book has not ended, it turns the page and
     * retries two seconds later through sendDelayedMessage. At the book's end, or in state 0, or
     * after a null pointer while checking, it falls through to a full stop: speech and engine
     * stopped, player set to state 4, panel hidden and restyled.
     */
    public final void onPlayerEnd() {
        BookPlayController current = this.player;
        if (current == null) {
            return;
        }

        if (current.getState() != 0) {
            if (this.startPlayback(false, false)) {
                return;
            }
            try {
                if (this.textDraw.isAtBookEnd()) {
                    // At the book's end speech is stopped and the engine's playing flag set;
                    // execution then continues into the full stop below instead of returning.
                    this.stopListeningUi(true, true);
                    Dialog dialog = this.exitDialog;
                    if (dialog != null) {
                        this.listenEngine.setPlaying(!dialog.isShowing());
                    } else {
                        this.listenEngine.setPlaying(false);
                    }
                } else {
                    this.textDraw.clearPlayState();
                    try {
                        this.textDraw.invalidate();
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                    this.refreshPage();
                    this.sendDelayedMessage();
                    return;
                }
            } catch (NullPointerException ex) {
                ErrorLogger.log(ex);
            }
        }

        this.stopListeningUi(true, true);
        TextDraw draw = this.textDraw;
        if (draw != null) {
            draw.setPlayBookMode(false);
        }
        if (this.player.getState() == 0) {
            this.listenEngine.clear();
            this.listenEngine.stopEngine();
            this.player.setState(4);
            this.hidePanel(true);
            this.setReaderPlayMode(true);
        } else {
            BookPlayController latest = this.player;
            if (latest != null && latest.getState() != 0) {
                this.stopListeningUi(true, true);
                this.hidePanel(true);
            }

            this.listenEngine.clear();
            this.listenEngine.stopEngine();
            this.player.setState(4);
            this.setReaderPlayMode(true);
        }

        TextViewerActivity activity = this.activityRef.get();
        // For archive books the remaining timer seconds are stored, so a later session can restore
        // them.
        if (activity != null && activity.isArchiveBook()) {
            ListenTimer currentTimer = this.timer;
            currentTimer.setStoredSeconds(currentTimer.getRemaining());
        }
    }

    /**
     * Returns true only when a dim was undone, so callers can tell whether the event was used. The
     * window gets its fullscreen-related flag back and the brightness is restored through
     * BrightnessRegulator.
     */
    public boolean restoreBrightness() {
        if (this.brightnessDimmed) {
            this.brightnessDimmed = false;
            if (this.activityRef.get() != null) {
                this.activityRef.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                BrightnessRegulator.resumeBrightness(this.activityRef.get());
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onInitSucceeded() {
        TextViewerActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.hideWaiting();
        }
    }

    @Override
    public void onInitFinished() {
        this.onPlayStateChanged();
    }

    @Override
    public void onInitFailed(int status) {
        this.handleTtsCode(status);
    }

    @Override
    public void onPlayStateChanged() {
    }

    /**
     * Codes 97 and 98 share one toast and 99 has its own; all three leave listen mode. Any other
     * code shows the init-error toast and opens the panel so the user can change settings.
     */
    public final void handleTtsCode(int code) {
        switch (code) {
            case 97:
            case 98:
                ToastUtil.showToast(R.string.listen_toast2);
                this.exitListenMode();
                break;
            case 99:
                ToastUtil.showToast(R.string.listen_toast3);
                this.exitListenMode();
                break;
            default:
                ToastUtil.showToast(R.string.error_iflytek_init);
                this.showPanel();
                break;
        }
    }

    /**
     * Applies the day or night style to the whole panel tree (1 for night, 0 for day).
     */
    public final void updateNavBar(boolean refresh) {
        if (this.binding == null) {
            return;
        }

        StyleApplier.applyStyleRecursive(this.binding.rootLayout, !ReadSettings.getInstance().isDayMode() ? 1 : 0);
    }

    @Override
    public void onResumeRequested() {
    }

    /**
     * Unless skipRefresh is set, refreshTimeDisplay runs first and may restart or resume speech. A
     * locked panel stays visible, but messages 0 and 1 are removed from timerHandler in every
     * case.
     */
    public void hidePanel(boolean skipRefresh) {
        if (!skipRefresh) {
            this.refreshTimeDisplay(false);
        }

        if (!this.panelLocked) {
            this.panelHidden = true;
            if (this.activityRef.get() != null) {
                this.activityRef.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }

            try {
                if (this.binding != null) {
                    this.binding.rootLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            if (this.textDraw != null) {
                this.textDraw.setListenSettingShow(false);
            }
        }

        if (this.timerHandler != null) {
            this.timerHandler.removeMessages(0);
            this.timerHandler.removeMessages(1);
        }
    }

    /**
     * Restyles the seek bar and timer buttons for day or night and reselects the timer button from
     * the timer's selected minutes. A timer that is on with 0 minutes selects no-time; 10, 20, 30,
     * 45 and 60 select their buttons; any other value selects none. Does nothing while the panel
     * is not inflated, and updateIcon still runs when the activity is gone.
     */
    public final void setReaderPlayMode(boolean active) {
        if (activityRef.get() != null) {
            // 白天模式
            boolean isDay = ReadSettings.getInstance().isDayMode();

            if (this.binding == null) {
                return;
            }

            this.binding.listenProgressSeekBar.setThumb(ThemeResources.getDrawable3("seekbar_thumb_text", 0, isDay));

            Drawable seekBarDrawable = binding.listenProgressSeekBar.getResources().getDrawable(isDay ? R.drawable.seekbar_style_text_day : R.drawable.seekbar_style_text_night);
            binding.listenProgressSeekBar.setProgressDrawable(seekBarDrawable);

            int selectBack = Color.parseColor(isDay ? "#f5f5f5" : "#33ffffff");
            int selectDayTextColor = Color.parseColor(isDay ? "#fb5a9c" : "#dd377b");
            int unSelectTextColor = Color.parseColor(isDay ? "#999999" : "#61ffffff");
            int noTimeTextColor = Color.parseColor(isDay ? "#ffffff" : "#deffffff");

            styleTimerText(this.binding.time30, selectBack, selectDayTextColor, unSelectTextColor, noTimeTextColor);
            styleTimerText(this.binding.time60, selectBack, selectDayTextColor, unSelectTextColor, noTimeTextColor);
            styleTimerText(this.binding.time90, selectBack, selectDayTextColor, unSelectTextColor, noTimeTextColor);
            styleTimerText(this.binding.time120, selectBack, selectDayTextColor, unSelectTextColor, noTimeTextColor);
            styleTimerText(this.binding.timeNotime, selectBack, selectDayTextColor, unSelectTextColor, noTimeTextColor);
            styleTimerText(this.binding.timeCustom, selectBack, selectDayTextColor, unSelectTextColor, noTimeTextColor);

            int selectedMinutes = timer.getSelectedMinutes();
            boolean isTimerOff = timer.isTimerOff();

            if (isDay) {
                if (!isTimerOff && selectedMinutes == 0) {
                    setTimerButtons(0, true);
                } else if (selectedMinutes == 10) {
                    setTimerButtons(10, true);
                } else if (selectedMinutes == 20) {
                    setTimerButtons(20, true);
                } else if (selectedMinutes == 30) {
                    setTimerButtons(30, true);
                } else if (selectedMinutes == 45) {
                    setTimerButtons(45, true);
                } else if (selectedMinutes == 60) {
                    setTimerButtons(60, true);
                } else {
                    setTimerButtons(-1, true);
                }
                this.binding.lineSpeed.setBackgroundColor(binding.lineSpeed.getResources().getColor(R.color.uniform_line));
                this.binding.lineSpeaker.setBackgroundColor(binding.lineSpeaker.getResources().getColor(R.color.uniform_line));
            } else {
                this.binding.lineSpeed.setBackgroundColor(binding.lineSpeed.getResources().getColor(R.color.night_textread_line));
                this.binding.lineSpeaker.setBackgroundColor(binding.lineSpeaker.getResources().getColor(R.color.night_textread_line));
                if (!isTimerOff && selectedMinutes == 0) {
                    setTimerButtons(0, false);
                } else if (selectedMinutes == 10) {
                    setTimerButtons(10, false);
                } else if (selectedMinutes == 20) {
                    setTimerButtons(20, false);
                } else if (selectedMinutes == 30) {
                    setTimerButtons(30, false);
                } else if (selectedMinutes == 45) {
                    setTimerButtons(45, false);
                } else if (selectedMinutes == 60) {
                    setTimerButtons(60, false);
                } else {
                    setTimerButtons(-1, true);
                }
            }
        }

        updateIcon();
    }

    @Override
    public void onError(int code) {
        handleTtsCode(code);
    }

    public void resetFlags() {
        this.panelLocked = false;
        this.panelHidden = true;
    }

    /**
     * Only TextReaderActivity instances are told about listening changes.
     */
    public final void notifyReaderListening(boolean listening) {
        if (this.activityRef.get() != null && this.activityRef.get() instanceof TextReaderActivity) {
            this.activityRef.get().notifyHelperState(listening);
        }
    }

    /**
     * Creates timerHandler once. Each handled message first removes pending copies of its own
     * code. Message 0 re-posts itself every second, 3 enters listen mode and starts with autoplay,
     * 5 cancels 0 and 4, 6 posts 4 after 10 s and 0 after 2 s, and 7 shows the waiting indicator.
     * Messages are reported unhandled once the controller, the handler or the player is gone.
     */
    public final void createHandler() {
        if (this.timerHandler != null) {
            return;
        }

        final WeakReference<ListenController> controllerRef = new WeakReference<>(this);

        this.timerHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                ListenController controller = controllerRef.get();

                if (controller == null) {
                    return false;
                }

                Handler currentHandler = controller.timerHandler;
                if (currentHandler == null) {
                    return false;
                }

                if (controller.player == null) {
                    return false;
                }

                currentHandler.removeMessages(message.what);
                switch (message.what) {
                    case 0:
                        controller.timerHandler.sendEmptyMessageDelayed(0, 1000L);
                        break;
                    case 3:
                        controller.enterListenMode();
                        BookPlayController current = controller.player;
                        if (current != null) {
                            current.setAutoPlay(true);
                        }
                        controller.startPlayback(false, false);
                        break;
                    case 5:
                        controller.timerHandler.removeMessages(0);
                        controller.timerHandler.removeMessages(4);
                        controller.onPlayStateChanged();
                        break;
                    case 6:
                        controller.timerHandler.sendEmptyMessageDelayed(4, 10000L);
                        controller.timerHandler.sendEmptyMessageDelayed(0, 2000L);
                        controller.onPlayStateChanged();
                        break;
                    case 7:
                        BaseActivity activity = controller.activityRef.get();
                        if (!DeviceUtils2.isActivityDestroyed(activity)) {
                            activity.showWaiting(true, 0);
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    public final void onPanelDetached() {
    }

    /**
     * Inflates the listen panel from its ViewStub the first time and wires all its listeners. The
     * activity is dereferenced without a check, so it must still be alive on the first call. Later
     * calls do nothing.
     */
    public final void ensureBinding() {
        if (binding == null) {
            final Activity activity = activityRef.get();
            ViewStub viewStub = activity.findViewById(R.id.stub_listen_setting);
            View view = viewStub.inflate();
            this.binding = ReadUiLayoutBinding.bind(view);
            binding.rootLayout.setVisibility(View.GONE);

            this.styleAdapter = new TtsShowAdapter(activity, 0);
            styleAdapter.setItemClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    SpeechEngine voice = (SpeechEngine) v.getTag(R.id.style_click_wrap_data);
                    TtsBookPlayer2 current = player;
                    // Clicking the voice that is already active does nothing. Another voice is
                    // applied and then started with force, so a page that fails to load still
                    // plays.
                    if (current != null && current.getVoiceType() == voice) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    applyStyleInternal(voice);
                    ensurePlayerAndStart(false, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            this.binding.tts.setAdapter(styleAdapter);
            this.binding.tts.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

            this.binding.moreSpeaker.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    TtsBookPlayer2 current = player;
                    if (current != null) {
                        current.addMoreSpeakers();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            this.speakerAdapter = new TtsSpeakerAdapter(activity, 0);
            this.binding.speaker.setAdapter(this.speakerAdapter);
            this.speakerAdapter.setItemClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The tapped speaker becomes the selection in the adapter, and playback
                    // restarts with it.
                    TtsBookPlayer2.Speaker speaker = (TtsBookPlayer2.Speaker) v.getTag(R.id.style_click_wrap_data);
                    speakerAdapter.setSelectItem(speaker);
                    speakerAdapter.notifyDataSetChanged();
                    applySpeakerItem(speaker);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            this.binding.speaker.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

            this.binding.listenProgressSeekBar.setOnSeekBarChangeListener(this.progressListener);

            // Screen mode 2 widens the side padding of the exit and timer buttons to 51 dp;
            // otherwise they get 11 dp.
            boolean portrait = ListenPrefs.getScreenMode() == 2;

            this.binding.layoutExitRead.setPadding(0, 0, AppUtils.dpToPxPlain(portrait ? 51.0F : 11.0F), 0);
            this.binding.layoutExitRead.setOnClickListener(this.closeClickListener);
            this.binding.llNewTimer.setPadding(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, portrait ? 51.0F : 11.0F), 0, 0, 0);

            this.binding.llNewTimer.setOnClickListener(this.timerPanelClickListener);
            this.binding.time30.setOnClickListener(this.timerOptionClickListener);
            this.binding.time60.setOnClickListener(this.timerOptionClickListener);
            this.binding.time90.setOnClickListener(this.timerOptionClickListener);
            this.binding.time120.setOnClickListener(this.timerOptionClickListener);
            this.binding.timeNotime.setOnClickListener(this.timerOptionClickListener);
            this.binding.timeCustom.setOnClickListener(this.timerOptionClickListener);
            this.binding.llSpeed.labelRapid.setOnClickListener(this.rateClickListener);
            this.binding.llSpeed.labelSlow.setOnClickListener(this.rateClickListener);
            this.setReaderPlayMode(false);
            this.binding.offlineSetting.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    activity.startActivityForResult(intent, REQUEST_TTS_SETTINGS);
                    try {
                        BookPlayController current = player;
                        if (current != null) {
                            // Records whether speech was playing before the settings screen opens
                            // and pauses it; onActivityResult resumes it on return.
                            resumeAfterTts = current.getState() == 2;
                            if (player.getState() == 2) {
                                player.pause();
                            }
                        }
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Maps TextDraw's read fraction onto the 0 to 1000 seek bar and shows it with one decimal, for
     * example 0.4567 gives progress 457 and "45.7%". Failures, such as a missing TextDraw, are
     * only logged.
     */
    public final void updateProgressBar() {
        try {
            if (this.activityRef.get() != null) {
                ReadUiLayoutBinding currentBinding = this.binding;
                if (currentBinding == null) {
                    return;
                }
                currentBinding.listenProgressSeekBar.setProgress(Math.round(this.textDraw.getReadPercent() * 1000.0F));
                NumberFormat format = new DecimalFormat("###0.0");
                this.binding.textViewPercent.setText(format.format(this.textDraw.getReadPercent() * 100.0F) + "%");
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final boolean isPlayerActive(BookPlayController controller) {
        return controller != null && controller.isActive();
    }

    public final void onTimerTick() {
    }

    public boolean isPageTurnEnabled() {
        return this.pageTurnEnabled;
    }

    public final void onTimerFinished() {
    }

    public boolean isBrightnessDimmed() {
        return this.brightnessDimmed;
    }

    /**
     * The stopwatch icon shows its selected look whenever the timer has minutes selected, with
     * separate drawables for day and night.
     */
    public final void updateIcon() {
        ReadUiLayoutBinding currentBinding = this.binding;
        if (currentBinding == null) {
            return;
        }

        try {
            View listenIcon = currentBinding.imgStopWatch;
            if (this.activityRef.get() == null) {
                return;
            }

            int selectedMinutes = timer.getSelectedMinutes();

            if (ReadSettings.getInstance().isDayMode()) {
                if (selectedMinutes != 0) {
                    listenIcon.setBackgroundResource(R.drawable.dn_day_bt_watch_selecting);
                } else {
                    listenIcon.setBackgroundResource(R.drawable.dn_day_bt_watch_nor);
                }
            } else if (selectedMinutes != 0) {
                listenIcon.setBackgroundResource(R.drawable.dn_night_bt_watch_selecting);
            } else {
                listenIcon.setBackgroundResource(R.drawable.dn_night_btn_stop_watch);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public boolean isOfflineMode() {
        return false;
    }

    public void updateTextDraw(TextDraw textDraw) {
        this.textDraw = textDraw;
    }

    public boolean isAutoPlay() {
        return false;
    }

    /**
     * Applies a timer duration in seconds from the presets. Does nothing while the activity is
     * gone or the panel is not inflated.
     */
    public final void setTimerDuration(int duration) {
        if (this.activityRef.get() == null) {
            return;
        }

        ReadUiLayoutBinding binding = this.binding;
        if (binding == null) {
            return;
        }

        TextView mins = binding.currentTime;
        TextView colon = binding.currentTimemh;
        TextView secs = binding.currentTime2;

        // With the timer on, a positive duration is stored and shown as minutes and seconds (1200
        // gives "20" and "00"), a paused player is resumed, and the countdown starts. Zero or
        // less, other than -1, clears it.
        if (!timer.isTimerOff()) {
            if (duration <= 0) {
                if (duration != -1) {
                    timer.setSeconds(0);
                    timer.setMinutes(0);
                    colon.setText(R.string.read_time_notime_show);
                    mins.setText("");
                    secs.setText("");
                }
            } else {
                timer.setSeconds(duration);

                int minutes = duration / 60;
                timer.setMinutes(minutes);
                colon.setText(":");

                if (minutes < 10) {
                    mins.setText("0" + minutes);
                } else {
                    mins.setText(String.valueOf(minutes));
                }

                int seconds = duration % 60;
                if (seconds < 10) {
                    secs.setText("0" + seconds);
                } else {
                    secs.setText(String.valueOf(seconds));
                }

                BookPlayController current = this.player;
                if (current != null && current.getState() == 3) {
                    this.player.resume();
                }

                timer.startTimer(duration);
            }
        } else if (duration == 0) {
            this.resetTimerDisplay();
            this.binding.llTimeList.setVisibility(View.GONE);
        } else if (duration != -1) {
            timer.setRunning(false);
            timer.setPending(false);
            if (duration <= 0) {
                timer.setSeconds(0);
                timer.setMinutes(0);
                colon.setText(R.string.read_time_notime_show);
                mins.setText("");
                secs.setText("");
            } else {
                timer.setSeconds(duration);

                int minutes = duration / 60;
                timer.setMinutes(minutes);
                colon.setText(":");
                if (minutes < 10) {
                    mins.setText("0" + minutes);
                } else {
                    mins.setText(String.valueOf(minutes));
                }

                int seconds = duration % 60;
                if (seconds < 10) {
                    secs.setText("0" + seconds);
                } else {
                    secs.setText(String.valueOf(seconds));
                }

                BookPlayController current = this.player;
                if (current != null && current.getState() == 2) {
                    timer.startTimer(duration);
                }
            }
        }

        // Button selection here only handles 0 and 15, 30, 60 and 90 minutes. The
        // setReaderPlayMode call at the end re-derives the selection from the timer's selected
        // minutes, so its choice is the one that stays.
        int minutesValue = duration / 60;
        if (ReadSettings.getInstance().isDayMode()) {
            if (minutesValue == -1) {
                setTimerButtons(minutesValue, true);
                showCustomTimerDialog();
            } else if (minutesValue == 0) {
                setTimerButtons(minutesValue, true);
                resetTimerDisplay();
            } else if (minutesValue == 15 || minutesValue == 30 || minutesValue == 60 || minutesValue == 90) {
                setTimerButtons(minutesValue, true);
            }
        } else {
            if (minutesValue == -1) {
                setTimerButtons(minutesValue, false);
                showCustomTimerDialog();
            } else if (minutesValue == 0) {
                setTimerButtons(minutesValue, false);
                resetTimerDisplay();
            } else if (minutesValue == 15 || minutesValue == 30 || minutesValue == 60 || minutesValue == 90) {
                setTimerButtons(minutesValue, false);
            }
        }
        this.binding.llTimeList.setVisibility(View.GONE);

        this.setReaderPlayMode(true);
    }

    public boolean isPanelShowing() {
        return !this.panelHidden;
    }

    /**
     * Same minutes and seconds layout as refreshTimeDisplay, for example 125 s gives "02" and
     * "05". Zero or less shows the no-time label.
     */
    public void showTimerText(int seconds) {
        if (this.activityRef.get() != null) {
            ReadUiLayoutBinding binding = this.binding;
            if (binding != null) {
                TextView minutesText = binding.currentTime;
                TextView separatorText = binding.currentTimemh;
                TextView secondsText = binding.currentTime2;

                try {
                    if (seconds > 0) {
                        separatorText.setText(":");
                        if (seconds / 60 < 10) {
                            minutesText.setText("0" + seconds / 60);
                        } else {
                            minutesText.setText(String.valueOf(seconds / 60));
                        }

                        if (seconds % 60 < 10) {
                            secondsText.setText("0" + seconds % 60);
                        } else {
                            secondsText.setText(String.valueOf(seconds % 60));
                        }
                    } else {
                        separatorText.setText(R.string.read_time_notime_show);
                        minutesText.setText("");
                        secondsText.setText("");
                    }
                } catch (NullPointerException ex) {
                    ErrorLogger.log(ex);
                }
            }
        }
    }

    /**
     * Re-lays the text for the current scroll mode and updates the progress bar. checkPageEnd then
     * runs after twice the configured animation duration, through a weak reference so a released
     * controller is skipped.
     */
    public final void refreshPage() {
        if (this.textDraw == null) {
            return;
        }

        if (ReadSettings.getInstance().scrollMode == 0) {
            this.textDraw.refreshTextLayout();
        } else {
            this.textDraw.refreshLayoutWith(false);
        }
        this.updateProgressBar();

        final WeakReference<ListenController> controllerRef = new WeakReference<>(this);
        this.textDraw.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListenController controller = controllerRef.get();
                if (controller == null) {
                    return;
                }
                controller.checkPageEnd();
            }
        }, AnimationConfig.getDuration(2) * 2);
    }

    public final void showPanelLayout(boolean animate, boolean hidden) {
        if (this.binding == null) {
            return;
        }

        this.updateProgressBar();
        // Shows ListenPrefs.getCurrentPage() in the speed text field before making the panel
        // visible, unless hidden is true.
        this.binding.llSpeed.textProgress.setText(String.valueOf(ListenPrefs.getCurrentPage()));
        this.binding.linearLayouttop.setVisibility(View.VISIBLE);
        this.binding.rootLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Returning from the system TTS settings reopens the panel and resumes speech only if it was
     * playing when the settings were opened.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TTS_SETTINGS) {
            this.showPanel();

            if (this.resumeAfterTts) {
                try {
                    this.player.resume();
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        }
    }

    /**
     * Tears down in order: the player is released and detached from its listener, completion
     * listener and buffer, both handlers are emptied, and the read-time session and timer are
     * released. TextDraw is dropped last, so later calls that check for null return early.
     */
    public void release(boolean finishing) {
        TtsBookPlayer2 current = this.player;
        if (current != null) {
            current.release(finishing);
            this.player.setListener((ListenCallback) null);
            this.player.setCompletionListener(null);
            this.player.setTextBuffer(null);
            this.player = null;
        }

        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        this.releaseTimerHandler();
        if (this.completionListener != null) {
            this.completionListener = null;
        }

        ReadTimeTracker session = this.readerSession;
        if (session != null) {
            session.release();
            this.readerSession = null;
        }

        ListenTimer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.release();
        }

        this.textDraw = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is showing, any key hides it and is consumed, not only Back.
        if (!this.panelHidden) {
            this.hidePanel(false);
            return true;
        }
        // Back while not stopped hides the panel if its root is visible and otherwise ends
        // listening completely. Other keys pass through.
        if (this.getPlayState() != 4 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.binding != null && this.binding.rootLayout.getVisibility() == View.VISIBLE) {
                this.hidePanel(false);
            } else {
                this.stopAll();
            }

            return true;
        }
        return false;
    }

    /**
     * Returns true only when a pending resume was consumed, after reopening the panel.
     */
    public boolean onResumeCheck() {
        boolean pending = this.pendingResume;
        boolean handled = false;
        if (pending) {
            this.pendingResume = false;
            this.onResumeRequested();
            this.showPanel();
            handled = true;
        }
        return handled;
    }

    /**
     * Waits 800 ms and then calls refreshTimeDisplay, which restarts speech if the player is in
     * state 0. It goes through a weak reference and logs any failure.
     */
    public final void scheduleTimeRefresh() {
        if (this.timerHandler != null) {
            final WeakReference<ListenController> controllerRef = new WeakReference<>(this);
            this.timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListenController controller = controllerRef.get();
                    if (controller == null) {
                        return;
                    }

                    try {
                        controller.refreshTimeDisplay(false);
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                }
            }, 800L);
        }
    }

    public void stopTimerUi() {
        this.stopWithTimer(false);
    }

    /**
     * Stops outright while the activity is waiting, otherwise pauses a player that is not in state
     * 0. With resetTimer, a timer that still had time left is marked pending before it is reset.
     */
    public void stopWithTimer(boolean resetTimer) {
        BaseActivity activity = this.activityRef.get();
        if (activity != null && activity.isWaiting()) {
            this.stopListeningUi(false, true);
        } else {
            BookPlayController current = this.player;
            if (current != null && current.getState() != 0) {
                this.pauseListening();
            }
        }

        if (resetTimer) {
            if (this.timer.getRemaining() > 0) {
                this.timer.setPending(true);
            }
            this.timer.reset();
        }
    }

    /**
     * Message 1 is removed only when the player is not busy; message 0 is always removed, then the
     * player is paused.
     */
    public void onStopCheck() {
        if (this.timerHandler != null) {
            BookPlayController current = this.player;
            if (current != null && !current.isBusy()) {
                this.timerHandler.removeMessages(1);
            }

            this.timerHandler.removeMessages(0);
        }

        if (this.player != null) {
            this.pauseListening();
        }
    }

    public final void pauseListening() {
        TtsBookPlayer2 current = this.player;
        if (current != null) {
            current.pause();
        }
    }

    /**
     * Does nothing until the panel is inflated.
     */
    public void refreshStyle() {
        if (this.binding == null) {
            return;
        }

        this.setReaderPlayMode(false);
    }

    /**
     * Leaves listen mode in order: audio focus released, timer display reset and stored seconds
     * cleared, every timerHandler message cancelled, mode 2 saved when playbackDone, speech
     * stopped, the player released and nulled, TextDraw taken out of play mode, and the engine
     * cleared and stopped.
     */
    public void exitListenMode() {
        this.abandonAudioFocus();
        this.resetTimerDisplay();
        ListenTimer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.setStoredSeconds(0);
        }

        this.cancelTimerMessages();
        if (this.playbackDone) {
            ListenPrefs.setMode(2);
        }

        BookPlayController current = this.player;
        if (current != null) {
            if (current.getState() != 0) {
                this.stopListeningUi(true, true);
            }

            this.hidePanel(true);
            this.player.release(false);
            this.player.setListener((ListenCallback) null);
            this.player.setTextBuffer(null);
            this.player = null;
        }

        if (this.textDraw != null) {
            this.textDraw.setPlayBookMode(false);
            this.textDraw.setListenSettingHide(false);
        }

        this.listenEngine.clear();
        this.listenEngine.stopEngine();
    }

    public void onNightModeChanged(boolean night) {
    }

    /**
     * Same as the first part of refreshTimeDisplay for a running timer: it restarts and shows the
     * remaining time. With no time left, or the timer off, it changes nothing.
     */
    public void restoreTimeText() {
        if (this.activityRef.get() == null) {
            return;
        }

        ReadUiLayoutBinding binding = this.binding;
        if (binding != null) {
            TextView minutesText = binding.currentTime;
            TextView separatorText = binding.currentTimemh;
            TextView secondsText = binding.currentTime2;
            if (!this.timer.isTimerOff()) {
                int remainingSeconds = this.timer.getRemaining();
                if (remainingSeconds > 0) {
                    this.timer.setRunning(true);
                    this.timer.setPending(false);
                    this.timer.startTimer(remainingSeconds);
                    separatorText.setText(":");
                    int mins = remainingSeconds / 60;
                    if (mins < 10) {
                        minutesText.setText("0" + mins);
                    } else {
                        minutesText.setText(String.valueOf(mins));
                    }

                    int seconds = remainingSeconds % 60;
                    if (seconds < 10) {
                        secondsText.setText("0" + seconds);
                    } else {
                        secondsText.setText(String.valueOf(seconds));
                    }
                }
            }
        }
    }

    /**
     * Sends a click report for the listen menu, with the book id when the view's chapter info is
     * found and null otherwise.
     */
    public final void trackClick(View view, String label) {
        BookChapterInfo info = ChapterInfoUtils.getChapterInfoFromView(view);
        ClickTrackUtils.reportClick(view.getContext(), info == null ? null : info.bookId, TrackingConstants.listenBookMenu.positionId, label);
    }
}
