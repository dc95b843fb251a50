/*
 * Base class for a book player owned by an activity. It keeps the play state, progress, finished
 * flag and auto-play flag, and gives subclasses helpers that act through that activity. The
 * activity is held in a WeakReference. Every helper except runOnActivity checks that the activity
 * is still present, so once it has been collected those calls do nothing. Most hooks and getters
 * here are empty or return 0, null or true, for subclasses such as TtsBookPlayer to override.
 * Progress reaches listeners only through dispatchProgress and the PlayListener set with
 * setListener.
 */
package com.tormelin.bookplayer;

import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;

import androidx.annotation.StringRes;

import com.tormelin.frame.activity.BaseActivity;

import app.device.ActivityRunner;

import tts.SpeakListener;

import java.lang.ref.WeakReference;

public class BookPlayController {
    /**
     * Packs two bytes into one int: getHighByte(1026) is 0x402 & 0xFF00 = 0x400, shifted right by
     * 8 gives 4, and getLowByte(1026) gives 2.
     */
    public static class MessageCodes {
        public static final int BYTE_SHIFT = 8;
        public static final int CODE_1026 = 1026;
        public static final int CODE_770 = 770;
        public static final int CODE_514 = 514;
        public static final int EVENT_STOP = 2;
        public static final int EVENT_PAUSE = 2;
        public static final int EVENT_PLAY = 1;
        public static final int EVENT_NONE = 0;
        public static final int FLAG_256 = 256;
        public static final int HIGH_BYTE_MASK = 0xFF00;
        public static final int LOW_BYTE_MASK = 0xFF;

        public static int getHighByte(int code) {
            return (code & HIGH_BYTE_MASK) >> BYTE_SHIFT;
        }

        public static int getLowByte(int code) {
            return code & LOW_BYTE_MASK;
        }
    }

    /**
     * state starts as STATE_STOPPED, and both reset and interrupt return it there.
     */
    public static final int STATE_ERROR = 5;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_IDLE = 0;

    public TtsBookPlayer.PlayListener listener;
    public int state = STATE_STOPPED;
    public boolean prepared = false;
    public boolean autoPlay = true;
    //当前播放是否播放完毕
    public boolean finished = false;
    /**
     * Set only through setProgress; dispatchProgress notifies the listener without storing the
     * value here.
     */
    public int progress = 0;
    /** The level (volume step) the listen panel set. */
    public int level;

    /**
     * Weak so the controller does not keep a destroyed activity alive; get() may return null at
     * any call.
     */
    public WeakReference<BaseActivity> activityRef;

    public BookPlayController(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The base returns 0; subclasses supply real values.
     */
    public int getTotalLength() {
        return 0;
    }

    public int getSpeed() {
        return 0;
    }

    public void setSpeechConfig(SpeakListener speechParams) {

    }

    public int getVolume() {
        return 0;
    }

    /**
     * TtsBookPlayer overrides this pair with a stored buffer.
     */
    public TtsTextBuffer getTextBuffer() {
        return null;
    }

    public void setTextBuffer(TtsTextBuffer textBuffer) {

    }

    public int getLength() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public int getIndex() {
        return 0;
    }

    public BaseActivity getActivity() {
        return activityRef.get();
    }

    /**
     * Reads the same field as getState.
     */
    public int getPlayState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public void onTimeout() {
    }

    public void onFailed() {
    }

    public void onVolumeChanged(int level) {
    }

    public void onSpeedChanged(int level) {
    }

    public void onRateChanged(int rate) {
    }

    public void onSeekTo(int req) {
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public void onComplete() {
    }

    public void onPlayingChanged(boolean playing) {
    }

    /**
     * The base always allows play.
     */
    public boolean canPlay() {
        return true;
    }

    public void setAutoPlay(boolean value) {
        this.autoPlay = value;
    }

    public void onRelease() {
    }

    public final void showWaitingView(boolean force, @StringRes int strId) {
        if (null != activityRef.get()) {
            activityRef.get().showWaiting(force, strId);
        }
    }

    public final void hideWaitingView() {
        // Hides the view only when the activity reports that one is showing.
        if (null != activityRef.get() && activityRef.get().isWaiting()) {
            activityRef.get().hideWaiting();
        }
    }

    public final void startActivity(Intent intent) {
        if (null != activityRef.get()) {
            activityRef.get().startActivity(intent);
        }
    }

    public final void runOnActivity(Runnable action) {
        // The activity is passed even when the reference has been cleared; what happens then is up
        // to ActivityRunner.
        ActivityRunner.run(activityRef.get(), action);
    }

    public final boolean bindPlayService(final Intent service, ServiceConnection conn, int flags) {
        if (null != activityRef.get()) {
            // Returns the platform's bindService result, or false when the activity is gone.
            return activityRef.get().bindService(service, conn, flags);
        }

        return false;
    }

    public final void unbindPlayService(ServiceConnection conn) {
        if (null != activityRef.get()) {
            activityRef.get().unbindService(conn);
        }
    }

    public void onTitleChanged(String title) {

    }

    public void onVoiceChanged(String voiceId) {

    }

    public void setListener(TtsBookPlayer.PlayListener listener) {
        this.listener = listener;
    }

    public void dispatchProgress(int progress) {
        // Does nothing without a listener.
        if (null != listener) {
            listener.onProgress(progress);
        }
    }

    public void onInit2() {

    }

    public boolean isBusy() {
        return false;
    }

    public void reset() {
        // Only the state changes; progress, prepared and finished keep their values.
        state = STATE_STOPPED;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Guarded by this object's monitor, so a read on one thread sees the last write made on
     * another.
     */
    public synchronized void setFinished(boolean value) {
        finished = value;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /**
     * 是否可以拖拽
     */
    public boolean canSeek() {
        // The base always allows seeking.
        return true;
    }

    public void onNextPage() {
    }

    public void onPause(){
    };
    public void onResume(){
    };
    public void onStop(){
    };

    /** Gets ready to play: prepared and preparing. */
    public void prepare() {
        prepared = true;
        state = STATE_PREPARING;
    }

    /** Breaks off what plays now, keeping the player. */
    public void interrupt() {
        state = STATE_STOPPED;
    }

    /** Preparing, playing or paused. */
    public boolean isActive() {
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_PAUSED;
    }
}
