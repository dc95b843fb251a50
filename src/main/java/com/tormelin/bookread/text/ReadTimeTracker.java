/*
 * Measures reading time on a main-thread handler. startTimer records elapsedRealtime and schedules
 * a tick every 60 seconds; each tick calls reportDuration and schedules the next one, and
 * pauseTimer cancels ticks and calls reportDuration once. startTracking and stopTracking switch
 * running and zero startTime, and the timer methods do nothing beyond cancelling ticks while not
 * running. reportDuration accepts spans from one second up to twelve hours, puts the span in whole
 * seconds into a parameter map, and builds a callback that restarts the span on success.
 */
package com.tormelin.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;
import app.data.BuyReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读时长埋点
 */
public class ReadTimeTracker {

    public static final  int MSG_TICK = 444 ;
    /**
     * 0 means no span is in progress, and reportDuration returns at once.
     */
    public long startTime = 0;
    public String curPage;
    public String refPage;

    public boolean running = false;

    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_TICK) {
                reportDuration();
                // The tick schedules itself again, so ticks repeat until removeMessages or release
                // clears them.
                handler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
            }
            return true;
        }
    });

    public boolean isRunning() {
        return running;
    }

    public ReadTimeTracker() {
    }

    /**
     * After this the handler is null, so release has to come after every other timer call.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // 事件间隔上报时间 60 秒
    public static final long TICK_INTERVAL_MS = 60 * 1000;
    /**
     * 60*60*1000*12 = 43,200,000 ms, which is twelve hours and fits in int arithmetic.
     */
    public static final long MAX_SPAN_MS = 60 * 60 * 1000 * 12;

    public void logPageEvent(String refPage, String curPage) {
        String action6 = BuyReporter.ACTION_6;
        String action0 = BuyReporter.ACTION_0;
    }

    public void stopTracking() {
        running = false;
        startTime = 0;
    }

    public void startTracking() {
        // startTime stays 0 until startTimer runs, so a report before then is skipped.
        startTime = 0;
        running = true;
    }

    public void startTimer() {
        handler.removeMessages(MSG_TICK);
        if (isRunning()) {
            startTime = SystemClock.elapsedRealtime();
            handler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
        }
    }

    public void pauseTimer() {
        handler.removeMessages(MSG_TICK);
        if (isRunning()) {
            reportDuration();;
        }
    }

    public  void reportDuration() {
        if (startTime == 0) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        long span = now - startTime;
        // Example: spans of 500 ms or 13 hours are dropped; 90,500 ms passes and becomes TimeSpan
        // 90 after integer division.
        if (span < DateUtils.SECOND_IN_MILLIS || span > MAX_SPAN_MS) {
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("TimeSpan", span / DateUtils.SECOND_IN_MILLIS);

        HttpCallback<ProtocolData.BaseResponse> callback = new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onPulled(ProtocolData.BaseResponse response) {
                if (10000 == response.resultState) {
                    // On success the next span is measured from this moment, so the same time is
                    // not counted twice.
                    startTime = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
            }
        };

        String action7 = BuyReporter.ACTION_7;
        String action0 = BuyReporter.ACTION_0;
    }

    public void setPageInfo(String refPage, String curPage) {
        this.refPage = refPage;
        this.curPage = curPage;
    }
}
