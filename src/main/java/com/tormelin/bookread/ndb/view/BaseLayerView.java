/*
 * Base FrameLayout for reader layers. Each constructor runs init, which creates a MessageHandler
 * when usesHandler is true, inflates getLayoutId when it is positive, and hands the result (or
 * null) to onLayoutInflated. Messages posted through the send and replace helpers come back on
 * that handler, which routes MSG_TICK to advanceAlpha and everything else to handleLayerMessage.
 * Subclasses report events through the two BaseTask callbacks, and count together with MAX_PAGES
 * bounds canMove.
 */
package com.tormelin.bookread.ndb.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import parser.ndb.layer.LayerNode;
import app.media.BaseTask;

public abstract class BaseLayerView extends FrameLayout {
	public static final int ALPHA_STEP = 0x28;
	public static final float DIM_RATIO = 0.4F;
	public static final int LOOP_LIMIT = 10;
	public static final int MAX_PAGES = 4;
	public static final int MSG_TICK = 10000;
	public int alpha;
	public BaseTask<Integer> callback;
	public BaseTask<LayerNode> callback2;
	public int count = 0;
	public Handler handler;
	/**
	 * Each tick adds 40 while alpha is below 200 and schedules the next tick 40 ms later, giving
	 * 0, 40, 80, 120, 160, 200, after which it stops rescheduling. The dark grey background
	 * therefore fades in over about 200 ms once a first MSG_TICK is sent.
	 */
	public final void advanceAlpha() {
		if (this.alpha < 200) {
			this.alpha += ALPHA_STEP;
			sendEmptyDelayed(MSG_TICK, 40);
		}
		setBackgroundColor(Color.argb(this.alpha, 40, 40, 40));
	}
	/**
	 * Forward (true) is allowed while count is below MAX_PAGES, and backward while count is above
	 * zero. With count 4, only backward passes; isMoveEnabled returning false blocks both.
	 */
	public boolean canMove(boolean paramBoolean) {
		return (isMoveEnabled()) ? ((paramBoolean) && (this.count < MAX_PAGES)) ? true
				: (!paramBoolean) && (this.count > 0) ? true : false
				: false;
	}
	/**
	 * Unlike the send helpers, this tolerates a null handler.
	 */
	public void cancelMessages(int paramInt) {
		if (this.handler != null) {
			this.handler.removeMessages(paramInt);
		}
	}
	public void clearContent() {
	}
	/**
	 * The pivot is half the current width and height in pixels, read at call time, so a view not
	 * yet laid out (size 0) scales about its top-left corner. fillAfter keeps the end scale.
	 */
	public Animation createScaleAnimation(double paramDouble1,
			double paramDouble2) {
		Animation localAnimation = new ScaleAnimation((float) paramDouble1,
				(float) paramDouble2, (float) paramDouble1,
				(float) paramDouble2, getWidth() / 2, getHeight() / 2);
		localAnimation.setFillAfter(true);
		localAnimation.setDuration(300L);
		return localAnimation;
	}
	public final void ensureHandler() {
		// Handler's no-argument constructor binds to the calling thread's Looper, so these views
		// must be built on a thread that has one, normally the main thread.
		if (this.handler == null)
			this.handler = new MessageHandler();
	}
	public abstract int getLayoutId();
	/**
	 * This runs from every constructor, before a subclass's own field initializers have run.
	 * Subclass overrides of usesHandler, getLayoutId and onLayoutInflated therefore execute with
	 * those fields still at their defaults.
	 */
	private void init() {
		if (usesHandler()) {
			ensureHandler();
		}
		ViewGroup localViewGroup = null;
		// Inflating with a null parent means the inflated root's layout attributes are not applied
		// when it is added.
		if (getLayoutId() > 0) {
			localViewGroup = (ViewGroup) LayoutInflater.from(getContext())
					.inflate(getLayoutId(), null);
			addView(localViewGroup);
		}
		onLayoutInflated(localViewGroup);
		this.alpha = 0;
	}

	public boolean isMoveEnabled() {
		return true;
	}

	public void notifyCallback(int paramInt) {
		if (this.callback != null)
			this.callback.deliver(paramInt);
	}
	public void notifyCallback2(LayerNode paramLayerNode) {
		if (this.callback2 != null)
			this.callback2.deliver(paramLayerNode);
	}
	public void onHide() {
	}
	public abstract void onLayoutInflated(ViewGroup paramViewGroup);
	public void onRelease() {
	}
	public void onShow() {
	}

	/**
	 * This and the send helpers dereference handler directly, so they need usesHandler to have
	 * returned true at construction.
	 */
	public Message obtainMessage(int paramInt, Object paramObject) {
		return this.handler.obtainMessage(paramInt, paramObject);
	}

	public void sendEmpty(int paramInt) {
		this.handler.sendEmptyMessage(paramInt);
	}

	public void sendEmptyDelayed(int paramInt, long paramLong) {
		this.handler.sendEmptyMessageDelayed(paramInt, paramLong);
	}

	public void sendMessage(Message paramMessage) {
		this.handler.sendMessage(paramMessage);
	}

	public void sendMessageDelayed(Message paramMessage, long paramLong) {
		this.handler.sendMessageDelayed(paramMessage, paramLong);
	}

	public void sendObject(int paramInt, Object paramObject) {
		this.handler.sendMessage(this.handler.obtainMessage(paramInt,
				paramObject));
	}

	public void sendObjectDelayed(int paramInt, Object paramObject,
			long paramLong) {
		this.handler.sendMessageDelayed(obtainMessage(paramInt, paramObject),
				paramLong);
	}

	public abstract void setBaseLayer(LayerNode paramLayerNode,
			Object... paramArrayOfObject) throws Exception;

	/**
	 * Cancelling first leaves at most one queued message of that what from these helpers.
	 */
	public void replaceEmpty(int what) {
		cancelMessages(what);
		sendEmpty(what);
	}

	public void replaceEmptyDelayed(int what, long delay) {
		cancelMessages(what);
		sendEmptyDelayed(what, delay);
	}

	public void replaceObjectDelayed(int what, Object obj, long delay) {
		cancelMessages(what);
		sendObjectDelayed(what, obj, delay);
	}

	public void setCallback(BaseTask<Integer> callback) {
		this.callback = callback;
	}

	public void setCallback2(BaseTask<LayerNode> callback2) {
		this.callback2 = callback2;
	}

	public void setOnlineMode(boolean mode) {
		this.onlineMode = mode;
	}

	public BaseLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public BaseLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseLayerView(Context context) {
		super(context);
		init();
	}

	public void handleLayerMessage(Message msg) {
	}

	public class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TICK:
				tickAlpha(BaseLayerView.this);
				break;
			default:
				handleLayerMessage(msg);
			}
		}
	}

	public static void tickAlpha(BaseLayerView view) {
		view.advanceAlpha();
	}

	public float scale = 1.0F;
	public boolean onlineMode;
	public boolean usesHandler() {
		return true;
	}
}
