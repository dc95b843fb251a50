/*
 * Drives text-to-speech reading of a book's text buffer through a SpeechEngine, built on
 * TtsBookPlayer's state and buffer. An engine is installed with setEngine or play and created
 * asynchronously. Its init status comes back through initListener, which calls onInitResult on the
 * main thread; success marks the player initialized and, when autoPlay is set, starts
 * speakCurrent. Engine speech events arrive on speechListener, which posts each one to the
 * activity and forwards it to speechParams. After each successful init, publishState rebuilds a
 * TtsPlayState snapshot for the PlayStateListener, and a failed start destroys and re-creates the
 * engine up to twice before reporting an error.
 */
package com.tormelin.bookplayer;

import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.setting.TypefaceMetrics;

import app.device.DeviceUtils2;
import listen.ListenEventSink;
import listen.ListenSettings;
import app.util.core.ErrorLogger;
import tts.ListenCallback;
import tts.ListenEvent;
import tts.SpeakListener;
import tts.SpeechEngine;
import tts.SpeechError;
import tts.TtsInitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TtsBookPlayer2 extends TtsBookPlayer {
    public static final String TAG = "TtsBookPlayer";
    public static final boolean DEBUG = false;
    /**
     * Current engine; null until setEngine or play installs one, and set back to null by
     * releaseEngine.
     */
    public SpeechEngine speechEngine;
    public PlayStateListener stateListener;
    /**
     * Counts engine re-creations after failed starts in speakCurrent; a re-create is allowed while
     * this is below 2, and it is cleared by a start that returns 0.
     */
    public int initRetryCount = 0;
    public boolean initialized = false;
    /**
     * Last init status; 0 means success or not yet known, and speakCurrent reports a speech error
     * only when this is above 0.
     */
    public int initError = 0;
    /**
     * Read from ListenSettings when the player is built, then kept in step with it by
     * onSpeedChanged.
     */
    public int speed = ListenSettings.getSpeed();
    public ListenEventSink callback;

    public TtsBookPlayer2(BaseActivity activity, ListenEventSink callback) {
        super(activity, 0);
        this.callback = callback;
        this.initRetryCount = 0;
    }

    /**
     * Init can report from a background thread, while onInitResult hides the waiting view and
     * calls listeners, so the result is always handled on the main thread: directly when already
     * there, otherwise posted through runOnActivity.
     */
    public final TtsInitListener initListener = new TtsInitListener() {
        // 语音合成库初始化回调。
        // status，状态，0表示成功，否则表示错误去
        @Override
        public void onInit(int status) {
            if (DeviceUtils2.isMainThread()) {
                TtsBookPlayer2.onInitResultStatic(TtsBookPlayer2.this, status);
            } else {
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        TtsBookPlayer2.onInitResultStatic(TtsBookPlayer2.this, status);
                    }
                });
            }
        }
    };

    public static void onInitResultStatic(TtsBookPlayer2 player, int status) {
        player.onInitResult(status);
    }

    /**
     * Every callback is posted to the activity before it reaches speechParams, which is read when
     * the post runs, so a listener swapped in between the event and the post receives it, and a
     * null one drops it. The completed and error forwards are wrapped so a throwing listener is
     * logged instead of breaking the post.
     */
    public final SpeakListener speechListener = new SpeakListener() {

        @Override
        public void onSpeakCompleted() {
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    if (speechParams != null) {
                        try {
                            speechParams.onSpeakCompleted();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
            });
        }

        @Override
        public void onSpeakPaused() {
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    if (speechParams != null) {
                        speechParams.onSpeakPaused();
                    }
                }
            });
        }

        @Override
        public void onSpeakResumed() {
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    if (speechParams != null) {
                        speechParams.onSpeakResumed();
                    }
                }
            });
        }

        @Override
        public void onSpeakWord(final int index, final int df, final int dt, final String word) {
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    if (speechParams != null) {
                        speechParams.onSpeakWord(index, df, dt, word);
                    }
                }
            });
        }

        @Override
        public void onSpeakBegin() {
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    if (speechParams != null) {
                        speechParams.onSpeakBegin();
                    }
                }
            });
        }

        @Override
        public void onSpeakProgress(final int offset, final int f, final int t) {
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    if (speechParams != null) {
                        speechParams.onSpeakProgress(offset, f, t);
                    }
                }
            });
        }

        @Override
        public void onSpeakError(final SpeechError error) {
            // The state changes at once on the engine's calling thread, before the error is
            // posted.
            setState(1);
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    if (speechParams != null) {
                        try {
                            speechParams.onSpeakError(error);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onStop() {
        state = 2;
        if (speechEngine != null) {
            speechEngine.resumeSpeaking();
        }
    }

    @Override
    public void onSpeedChanged(int progress) {
        ListenSettings.setSpeed(progress);
        speed = progress;
    }

    public void addMoreSpeakers() {
        if (speechEngine != null) {
            speechEngine.requestAddMoreSpeaker(getActivity());
        }
    }

    public SpeechEngine getEngine() {
        return speechEngine;
    }

    @Override
    public void onTimeout() {
        speakCurrent();
    }

    /**
     * Returns quietly when the activity is gone or the engine was released before init finished.
     * On status 0 the engine type is saved, callbacks fire, and autoPlay decides what happens
     * next: when true the text is spoken now; when false it is only set to true, so the first init
     * just prepares and each later successful init, such as a re-create from speakCurrent, speaks
     * right away. Any other status destroys the engine and reports progress code 1026.
     */
    public final void onInitResult(int status) {
        BaseActivity activity = getActivity();
        if (DeviceUtils2.isActivityDestroyed(activity))
            return;

        activity.hideWaiting();
        final SpeechEngine engine = speechEngine;

        if (engine == null)
            return;

        // Stored before the branch so that speakCurrent can report a failed init later.
        initError = status;
        if (status == 0) {
            initialized = true;

            ListenSettings.setEngineType(engine.getType());
            if (callback != null) {
                callback.onInitSucceeded();
            }
            if (autoPlay) {
                speakCurrent();
            } else {
                autoPlay = true;
            }
            if (callback != null) {
                callback.onInitFinished();
            }
            publishState();
        } else {
            if (callback != null) {
                callback.onInitFailed(status);
            }
            engine.destroy();
            dispatchProgress(1026);
        }
    }

    public TtsPlayState getPlayState2() {
        return playState;
    }

    @Override
    public void onComplete() {
        state = 0;
        if (speechEngine != null) {
            speechEngine.stopSpeaking();
        }
        if (textBuffer != null) {
            textBuffer.clear();
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onRelease() {
        state = 3;
        if (speechEngine != null) {
            speechEngine.pauseSpeaking();
        }
    }

    /**
     * Runs create again on the same engine object with the application context, for example after
     * speakCurrent has destroyed it; initError is cleared so a stale failure is not reported while
     * the new init is pending.
     */
    public void createEngine() {
        final SpeechEngine engine = speechEngine;
        if (engine != null) {
            initError = 0;
            engine.create(ApplicationInit.appContext, initListener);
        }
    }

    public class Speaker {
        public String speakerName;
        public String speakerId;
    }

    /**
     * Snapshot handed to PlayStateListener; publishState builds a new instance each time rather
     * than changing the old one.
     */
    public class TtsPlayState {
        public boolean pendingInit = false;
        public int type;
        public boolean hasSpeakers;
        public List<Speaker> speakers;
        public boolean canSpeak = false;
        public boolean selected = false;
        public boolean supportsAddSpeaker;// 是否支持申请增加发音人
        public boolean usesSystemSetting = false;// 使用系统tts
        public boolean usesCustomSetting = false;// 使用自定义tts
    }

    public TtsPlayState playState;

    /**
     * With no engine, playState is reset to defaults and no listener is told. Speakers are listed
     * in the order the engine's map iterates its keys, with the key as id and the value as name; a
     * null map gives an empty list and hasSpeakers false. The two setting flags are always
     * opposite.
     */
    public final void publishState() {
        playState = new TtsPlayState();
        final SpeechEngine engine = speechEngine;
        if (engine == null) {
            return;
        }
        Map<String, String> speakerMap = engine.getSpeakers(true);
        playState.type = engine.getType();

        ArrayList<Speaker> speakers = new ArrayList<>();
        if (speakerMap != null) {
            Set<String> keys = speakerMap.keySet();
            for (String key : keys) {
                Speaker speaker = new Speaker();
                speaker.speakerName = speakerMap.get(key);
                speaker.speakerId = key;
                speakers.add(speaker);
            }
        }
        playState.speakers = speakers;
        playState.hasSpeakers = speakers.size() > 0;
        playState.supportsAddSpeaker = engine.isSupportAddSpeaker(true);
        playState.usesSystemSetting = engine.isUseSystemTtsSetting();
        playState.usesCustomSetting = !engine.isUseSystemTtsSetting();
        if (stateListener != null) {
            stateListener.onStateChanged(playState);
        }
    }

    public interface PlayStateListener {
        void onStateChanged(TtsPlayState playState);
    }

    /**
     * Needs a successful init, an engine and non-empty buffer text, and otherwise returns; it
     * raises a speech error only when init failed with a positive code. Each start sets speaker,
     * speed and pitch on the engine again.
     */
    public final void speakCurrent() {
        if (!initialized) {
            if (initError > 0) {
                speechListener.onSpeakError(new SpeechError(initError, "init tts error:" + initError));
            }
            return;
        }

        if (speechEngine == null) {
            return;
        }

        if (this.textBuffer == null || TextUtils.isEmpty(this.textBuffer.text.toString())) {
            return;
        }
        // start to play
        state = 2;

        speechEngine.setOffLine(false);
        speechEngine.setSpeaker("1");
        speechEngine.setSpeakSpeed("" + getSpeed());
        speechEngine.setSpeakPitch("50");
        // A thrown exception is treated like a non-zero result, using 2.
        int ret = 0;
        try {
            ret = speechEngine.startSpeaking(this.textBuffer.text.toString(), speechListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
            ret = 2;
        }

        // Retry trace: the first failure moves initRetryCount from 0 to 1 and re-creates the
        // engine, the second moves it from 1 to 2 and re-creates again, and the third finds 2 and
        // reports instead. The report is a speech error when init failed with a positive code, and
        // otherwise a toast plus progress code 1026. Once autoPlay is true, the re-create's
        // successful init calls speakCurrent again.
        if (ret != 0) {
            // 如果抛出异常，需要重建实例
            // exception happenned, re-create instance
            if (speechEngine != null) {
                speechEngine.destroy();
            }
            if (this.initRetryCount < 2) {
                this.initRetryCount++;
                try {
                    createEngine();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            } else {
                if (initError > 0) {
                    speechListener.onSpeakError(new SpeechError(initError, "init tts error:" + initError));
                } else {
                    ToastUtil.show(R.string.error_iflytek_init);
                    dispatchProgress(1026);
                }
            }
        } else {
            // mark as success
            this.initRetryCount = 0;
        }
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    /**
     * Stops and destroys the engine before dropping the reference, and clears initialized so
     * speakCurrent refuses to run until a new engine reports success.
     */
    public final void releaseEngine() {
        if (speechEngine != null) {
            speechEngine.stopSpeaking();
            speechEngine.destroy();
            speechEngine = null;
        }
        initialized = false;
    }

    /**
     * Any previous engine is fully released first. The new one gets the locale before create and
     * is created with the activity, rather than the application context that createEngine uses.
     */
    public void setEngine(SpeechEngine engine) {
        releaseEngine();
        this.speechEngine = engine;
        if (engine != null) {
            BaseActivity activity = getActivity();
            engine.setLocal(TypefaceMetrics.getLocale());
            engine.create(activity, initListener);
        }
    }

    public void refreshSpeakers() {
        publishState();
    }

    /**
     * Persists the choice for the engine's type and applies it at once, using speakerName in both
     * places.
     */
    public void setSpeaker(Speaker speaker) {
        if (speechEngine == null)
            return;

        ListenSettings.setSpeaker(speechEngine.getType(), false, speaker.speakerName);
        speechEngine.setSpeaker(speaker.speakerName);
    }

    public void setStateListener(PlayStateListener stateListener) {
        this.stateListener = stateListener;
    }


    /**
     * With no engine the call throws NullPointerException, which is logged and answered with
     * false.
     */
    @Override
    public boolean canPlay() {
        try {
            return speechEngine.isServiceInstalled();
        } catch (NullPointerException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Releases the engine in every case and resumes only on success; callback is cleared last, so
     * later init results on this player go unreported.
     */
    @Override
    public void onPlayingChanged(boolean isPrepareSuccess) {
        releaseEngine();
        if (isPrepareSuccess) {
            onResume();
        }
        callback = null;
    }

    /** Starts speaking the text buffer, creating the engine first when there is none. */
    public void play() {
        // Without an engine, autoPlay is set first so that onInitResult speaks once the new
        // engine's init succeeds.
        if (speechEngine == null) {
            autoPlay = true;
            setEngine(new SpeechEngine());
        } else {
            speakCurrent();
        }
    }

    public void pause() {
        state = STATE_PAUSED;
        if (speechEngine != null) {
            speechEngine.pauseSpeaking();
        }
    }

    public void resume() {
        state = STATE_PLAYING;
        if (speechEngine != null) {
            speechEngine.resumeSpeaking();
        }
    }

    /**
     * onComplete stops the engine and clears the buffer, then the state it set is overwritten with
     * STATE_STOPPED.
     */
    public void stop() {
        onComplete();
        state = STATE_STOPPED;
    }

    @Override
    public void interrupt() {
        super.interrupt();
        if (speechEngine != null) {
            speechEngine.stopSpeaking();
        }
    }

    /** Lets the engine go; finishing: the reader closes. */
    public void release(boolean finishing) {
        releaseEngine();
        state = STATE_STOPPED;
    }

    public void setSpeed(int speed) {
        onSpeedChanged(speed);
    }

    public SpeechEngine getVoiceType() {
        return speechEngine;
    }

    public void setVoiceType(SpeechEngine engine) {
        setEngine(engine);
    }

    /** Tells listener how the speaking goes; null stops telling. */
    public void setListener(final ListenCallback listener) {
        // A null listener passes null to setSpeechConfig. Otherwise each engine event maps
        // one-to-one onto a ListenCallback method, and errors are wrapped as a ListenEvent with
        // the same code and message.
        setSpeechConfig(listener == null ? null : new SpeakListener() {
            @Override
            public void onSpeakBegin() {
                listener.onStarted();
            }

            @Override
            public void onSpeakPaused() {
                listener.onPaused();
            }

            @Override
            public void onSpeakResumed() {
                listener.onResumed();
            }

            @Override
            public void onSpeakWord(int index, int from, int to, String word) {
                listener.onRangeStart(index, from, to, word);
            }

            @Override
            public void onSpeakProgress(int percent, int from, int to) {
                listener.onProgress(percent, from, to);
            }

            @Override
            public void onSpeakCompleted() {
                listener.onCompleted();
            }

            @Override
            public void onSpeakError(SpeechError error) {
                listener.onError(new ListenEvent(error.code, error.message));
            }
        });
    }
}
