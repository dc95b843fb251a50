/*
 * Drives a stepped value animation through a Handler that, built with no arguments, is bound to
 * the looper of the thread creating the driver. start works out a signed step from whether the end
 * value lies above or below the start value, fires onAnimationStart, then runs the first
 * StepRunnable at once. Each run passes that signed step, not an absolute value, to onStep, and
 * reposts itself every stepDelayMs while shouldContinue returns true; otherwise it stops and fires
 * onAnimationEnd. A listener must be set before start, since start calls it without a null check.
 */
package com.tormelin.common.view;

import android.os.Handler;
import android.os.Message;

/**
 * 模拟滚动动画 用于控制数值的变换
 */
public class AnimationDriver {
	/**
	 * Shared by all drivers; start and stop remove every message with this what from this driver's
	 * own handler only.
	 */
	public static int messageWhat = 256;

	public static int defaultStep = 7;

	public static int stepDelayMs = 16;

	// 当前已经运行
	public boolean running = false;

	// 动画开始数值
	public int startValue;

	// 动画结束数值
	public int endValue;

	// 每次回调的变化量（带方向）
	public int currentStep;

	// 动画每次变化的数量
	public int step = defaultStep;

	public MessageHandler handler = new MessageHandler();

	public AnimationListener listener;

	public interface AnimationListener {
		void onAnimationEnd();

		boolean shouldContinue();

		void onStep(int value);

		void onAnimationStart();
	}

	public static class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Messages with another what or with no obj are ignored; obj must be a Runnable or the
			// cast throws.
			if (msg.what == getMessageWhat() && msg.obj != null) {
				((Runnable) msg.obj).run();
			}
		}
	}

	public class StepRunnable implements Runnable {
		@Override
		public void run() {
			// A step message delivered after stop returns here without touching the listener.
			if (!isRunning(AnimationDriver.this)) {
				return;
			}

			listener.onStep(currentStep);
			if (listener.shouldContinue()) {
				postNext();
			} else {
				stop();
				listener.onAnimationEnd();
			}
		}

		public final void postNext() {
			// The message goes back to this driver's handler with the shared what, so stop and the
			// next start can remove it.
			Message message = getHandler(AnimationDriver.this).obtainMessage();
			message.obj = this;
			message.what = getMessageWhat();
			handler.sendMessageDelayed(message, getStepDelayMs());
		}

		public final void onCancel() {
		}
	}

	public static int getCurrentStep(AnimationDriver driver) {
		return driver.currentStep;
	}

	public static MessageHandler getHandler(AnimationDriver driver) {
		return driver.handler;
	}

	public static AnimationListener getListener(AnimationDriver driver) {
		return driver.listener;
	}

	public static boolean isRunning(AnimationDriver driver) {
		return driver.running;
	}

	public static int getMessageWhat() {
		return messageWhat;
	}

	public static int getStepDelayMs() {
		return stepDelayMs;
	}

	public AnimationDriver() {
	}

	public static AnimationDriver create() {
		return new AnimationDriver();
	}

	/**
	 * A null listener is rejected at once, so start never sees a null listener set through here.
	 */
	public AnimationDriver setOnAnimateListener(AnimationListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("onAnimateListener can not be null");
		}
		this.listener = listener;
		return this;
	}

	/**
	 * Zero or negative values fall back to defaultStep (7); the new step only takes effect at the
	 * next start.
	 */
	public void setStep(int nStep) {
		if (nStep <= 0) {
			step = defaultStep;
		} else {
			step = nStep;
		}
	}

	public void start(int sv, int ev) {
		// Drops a step still queued from a previous run so two step chains never overlap.
		handler.removeMessages(getMessageWhat());
		running = true;
		startValue = sv;
		endValue = ev;
		currentStep = step;

		// Example: step 7, start 100, end 30 gives currentStep -7; equal values end at once
		// without onAnimationStart.
		if (endValue > startValue) {
			currentStep = Math.abs(currentStep);
		} else if (endValue < startValue) {
			currentStep = -Math.abs(currentStep);
		} else {
			running = false;
			listener.onAnimationEnd();
			return;
		}

		listener.onAnimationStart();

		StepRunnable runnable = new StepRunnable();
		// The first step runs synchronously inside start; later steps arrive through the handler.
		runnable.run();
	}

	public void stop() {
		running = false;
		handler.removeMessages(getMessageWhat());
	}

}
