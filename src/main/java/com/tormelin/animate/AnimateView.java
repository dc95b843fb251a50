/*
 * Plays a first-in-first-out queue of Animation2 objects one at a time on a view. Callers enqueue
 * animations, then advance or playNext takes the head, starts it and makes it current, and onDraw
 * keeps drawing current and invalidating itself. Drawing never checks whether an animation has
 * finished; callers poll isIdle and call advance to move on, and clear stops current and empties
 * the queue.
 */
package com.tormelin.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

@SuppressLint("WrongCall")
public class AnimateView extends View {
	public interface Animation2 {
		void start();

		void stop();

		boolean isFinished();

		void draw(Canvas canvas);
	}

	private Queue<Animation2> queue = new LinkedList<Animation2>();

	private Animation2 current = null;

	private Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			advance();
		}
	};

	public AnimateView(Context context) {
		this(context, null);
	}

	public AnimateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized void clear() {
		// Drops any posted advance, so a cleared view does not start the next animation
		// afterwards.
		this.removeCallbacks(nextRunnable);
		if (this.current != null) {
			this.current.stop();
		}

		this.current = null;
		this.queue.clear();
	}

	public boolean isIdle() {
		if (this.current != null)
			return this.current.isFinished();

		return true;
	}

	public boolean hasPending() {
		return !this.queue.isEmpty();
	}

	/**
	 * Returns null without starting anything when the queue is empty.
	 */
	public synchronized Animation2 pollNext() {
		Animation2 result = this.queue.poll();

		if (result != null)
			result.start();

		return result;
	}

	public synchronized void enqueue(Animation2 animation) {
		this.queue.offer(animation);
	}

	public synchronized boolean advance() {
		this.current = pollNext();
		// True means nothing was left to play and current is now null, which also ends the
		// self-invalidating loop in onDraw.
		return this.current == null;
	}

	public synchronized void playNext() {
		this.advance();
		postInvalidate();
	}

	@Override
	/***
	 * 绘制动画，并不控制动画播放时间
	 */
	protected void onDraw(Canvas canvas) {
		Animation2 animation = this.current;
		if (animation != null) {
			animation.draw(canvas);
			this.invalidate();
		}
	}
}
