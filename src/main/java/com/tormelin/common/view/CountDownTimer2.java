package com.tormelin.common.view;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.device.ActivityRunner;
import app.util.core.ErrorLogger;
import com.tormelin.frame.activity.ManagedRunnable;

import java.lang.ref.WeakReference;

public abstract class CountDownTimer2 {

	/**
	 * Elapsed realtime in millis at which the countdown ends.
	 */
	public long stopTimeMillis;
	public long totalMillis;
	public long pausedRemaining;
	public long tickInterval;
	public boolean cancelled = false;
	public boolean paused = false;
	public boolean running = false;
	public final ManagedRunnable tickTask;

	/**
	 * @param millisInFuture The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
	 * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
	 */
	public CountDownTimer2(long millisInFuture, long countDownInterval) {

		configure(millisInFuture, countDownInterval);

		// Held weakly so that a queued tick does not keep the timer alive.
		WeakReference<CountDownTimer2> ref = new WeakReference<>(this);

		tickTask = new ManagedRunnable() {
			@Override public void execute() {
				CountDownTimer2 timer = ref.get();
				if (timer != null) timer.tick();
			}

			@NonNull
			@Override
			public String toString() {
				return "CustomCountDownTimer updateCountDownWork";
			}
		};
	}

	/**
	 * Callback fired on regular interval.
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();


	/**
	 * Set the total length of time and the tick interval.
	 * @param newTotalMs The number of millis from start until the timer is done; 15 ms are added when the interval is above one second.
	 * @param newIntervalMs The interval along the way to receive {@link #onTick(long)} callbacks.
	 */
	public final void configure(long newTotalMs, long newIntervalMs) {
		// For intervals above one second, 15 ms are added so the last whole-second tick still
		// falls before the end: 10000 at 1000 stays 10000, but 10000 at 2000 becomes 10015.
		totalMillis = newIntervalMs > 1000 ? newTotalMs + 15 : newTotalMs;
		tickInterval = newIntervalMs;
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
		cancelled = true;
		running = false;
		// Removes only the queued tick; a tick already running stops at its cancelled check.
		ActivityRunner.removeCallbacks(tickTask);
	}

	/**
	 * Call the ticker now and schedule future ticks as usual.
	 */
	public static void tickNow(CountDownTimer2 self) {
		// Ticks straight away; a tick already queued is removed first, so only one stays pending.
		ActivityRunner.removeCallbacks(self.tickTask);
		self.tick();
	}

	/**
	 * Pause.
	 */
	public final void pause() {
		if (cancelled || paused || !running)
			return;

		paused = true;
		// The remaining time is taken from the elapsed-realtime clock, so device sleep counts
		// toward the countdown.
		pausedRemaining = stopTimeMillis - SystemClock.elapsedRealtime();
		ActivityRunner.removeCallbacks(tickTask);
	}

	/**
	 * Resume a countdown from a pause.
	 */
	public final void resume() {
		if (cancelled || !paused)
			return;

		paused = false;
		// Restarts with the saved remainder, which gives a new end time from now.
		scheduleFrom(pausedRemaining);
	}

	/**
	 * Start the countdown.
	 */
	public final void start() {
		scheduleFrom(totalMillis);
	}

	/**
	 * Reset the countdown.
	 */
	public void reset(long newTotalMs, long newIntervalMs) {
		configure(newTotalMs, newIntervalMs);
		start();
	}

	public final void tick() {
		if (cancelled || paused)
			return;

		final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

		if (millisLeft <= 0) {
			finish();

		} else {
			final long t = SystemClock.elapsedRealtime();
			onTick(millisLeft);
			// The time spent in onTick is subtracted from the next delay; if onTick ran past one
			// or more intervals, whole intervals are added until the delay is no longer negative.
			long delay = t + tickInterval - SystemClock.elapsedRealtime();
			while (delay < 0)
				delay += tickInterval;

			ActivityRunner.postDelayed(tickTask, delay);
		}
	}

	public boolean isRunning(){
		return running;
	}

	public final void finish() {
		running = false;
		onFinish();
	}

	public final void scheduleFrom(long millisLeft) {
		try {
			cancelled = false;
			// Clears any queued tick so a restart does not leave two tick loops running.
			ActivityRunner.removeCallbacks(tickTask);

			// A zero or negative length finishes at once without any onTick call.
			if (millisLeft <= 0) {
				finish();
				return;
			}

			stopTimeMillis = SystemClock.elapsedRealtime() + millisLeft;
			running = true;
			ActivityRunner.post(tickTask);

		} catch (Throwable ex) {
			ErrorLogger.log(ex);
		}
	}
}
