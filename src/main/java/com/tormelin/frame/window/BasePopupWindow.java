/*
 * Base popup that builds its content view and view holder in the constructor, dims the top-level
 * activity while shown and routes every dismissal through one internal listener. The constructor
 * sizes the window and sets focus and outside-touch behavior according to canAutoDismiss. It then
 * creates the view holder and binds it to the content view. The show methods pass alpha to the top
 * activity when it is an ActivityCallbackHost, and on a failed show they call notifyDismiss.
 * selfOnDismissListener resets the alpha to 0 and calls the onDismiss hook. Hooks called from the
 * constructor run before subclass field initializers, so overrides must not depend on subclass
 * fields.
 */
package com.tormelin.frame.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.CrashReporter;

import app.text2.AppUtil2;

import com.tormelin.ActivityUtils;

import com.tormelin.ActivityCallbackHost;

@Deprecated
public abstract class BasePopupWindow<VH extends BasePopupWindow.ViewHolder> extends PopupWindow implements Application.ActivityLifecycleCallbacks {

	private VH viewHolder;
	protected Context mContext;
	private static final String TAG = "AbsPopupWindow";
	/**
	 * Default dim level (128 of 255) passed to the top activity on show; dismissal passes 0.
	 */
	protected int alpha = 0x80;
	/**
	 * Construction time in milliseconds; reportTimingOnCreate zeroes it, so only the first report
	 * is sent.
	 */
	protected long windowCreateTime = System.currentTimeMillis();

	@Override
	public void dismiss() {
		try {
			if (!canAutoDismiss()) {
				// When dismissal is restricted, only the first four frames (i = 0 to 3) are
				// checked; a dismiss called from key or touch dispatch returns without closing.
				StackTraceElement[] stackTrace = new Exception().getStackTrace();
				if (stackTrace != null) {
					for (int i = 0; i < stackTrace.length; i++) {
						StackTraceElement stackTraceElement = stackTrace[i];
						if ("dispatchKeyEvent".equals(stackTraceElement.getMethodName())) {
							return;
						} else if ("onTouchEvent".equals(stackTraceElement.getMethodName())) {
							return;
						} else if (i >= 3) {
							break;
						}
					}
				}
				super.dismiss();
			} else {
				super.dismiss();
			}
		} catch (Throwable e) {
			// Any failure while closing is printed and swallowed, so dismiss never throws.
			e.printStackTrace();
		}
	}

	/**
	 * 外部只能通过此方式手动触发dismiss的回调
	 */
	public final void notifyDismiss() {
		// This runs the internal listener directly, resetting the alpha and calling onDismiss
		// without closing the window itself.
		selfOnDismissListener.onDismiss();
	}

	public boolean shouldAdjustPane() {
		return true;
	}

	/**
	 * 如果返回false，则由按键或触摸事件触发的 dismiss 会被忽略。那么只能通过调用 onDismiss来主动触发
	 */
	public boolean canAutoDismiss() {
		return true;
	}


	public interface ViewHolder {
		void bind(View rootView);
	}

	public BasePopupWindow(Context context) {
		this(context, null);
	}

	public final boolean isActivityAlive(Activity activity) {
		if (activity.isFinishing()) {
			return false;
		}
		// An activity counts as alive only when it is neither finishing nor destroyed.
		return !activity.isDestroyed();
	}

	public int getAlpha() {
		return alpha;
	}

	public Activity getToppestActivity(Context mContext) {
		Activity activity = ActivityUtils.getActivity(mContext);
		if (activity != null) {
			// Walks up the parent chain so that embedded child activities resolve to the top-level
			// activity that owns the window.
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
		}
		return activity;
	}

	public VH getViewHolder() {
		return viewHolder;
	}

	public void reportTimingOnCreate(long time1) {
		if (windowCreateTime > 0) {
			CrashReporter.reportTiming(time1, System.currentTimeMillis() - windowCreateTime);
			windowCreateTime = 0;
		}
	}


	public BasePopupWindow(Context context, View contentView) {
		super(context);
		mContext = context;

		if (contentView == null) {
			try {
				contentView = createContentView(context);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// On failure the constructor returns before the view holder is created, leaving
		// getViewHolder() null, which is why subclass methods check for null.
		if (contentView == null) {
			dismiss();
			return;
		}
		setContentView(contentView);
		setWidth(getLayoutWidth());

		setFocusable(true);

		// Auto-dismissing popups wrap their content and close on outside touches; otherwise the
		// window fills the height and the content takes focus so it can receive key events.
		if (canAutoDismiss()) {
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			contentView.setFocusable(false);
			setOutsideTouchable(true);
		} else {//dismiss只能由内部触发时（铺满屏幕），contentView 需要能获得焦点
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setOutsideTouchable(false);
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);
		}

		setAnimationStyle(getAnimationStyle());
		setBackgroundDrawable(new BitmapDrawable());

		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		//需要调整时随键盘resize，否则不做调整
		setSoftInputMode(shouldAdjustPane() ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		// The holder is created after setContentView and bound to that same view.
		viewHolder = createViewHolder();
		viewHolder.bind(contentView);
		// Registering the internal listener itself takes the non-wrapping branch of the override
		// below.
		setOnDismissListener(selfOnDismissListener);
	}

	public OnDismissListener selfOnDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss() {
			setToppestAlpha(0);
			BasePopupWindow.this.onDismiss();
		}
	};

	@Override
	public void setOnDismissListener(final OnDismissListener onDismissListener) {
		OnDismissListener onDismissListener1;

		// Any other listener, null included, is wrapped so the internal listener runs first; a
		// later call replaces the earlier wrapper, so only one external listener is kept.
		if (onDismissListener != selfOnDismissListener) {
			onDismissListener1 = new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (selfOnDismissListener != null) {
						selfOnDismissListener.onDismiss();
					}
					if (onDismissListener != null) {
						onDismissListener.onDismiss();
					}
				}
			};
		} else {
			onDismissListener1 = selfOnDismissListener;
		}
		super.setOnDismissListener(onDismissListener1);
	}

	public int getLayoutGravity() {
		return Gravity.CENTER;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setToppestAlpha(int alpha) {
		Activity activity = getToppestActivity(mContext);
		// Activities that are not an ActivityCallbackHost are left untouched.
		if (activity != null && activity instanceof ActivityCallbackHost) {
			((ActivityCallbackHost) activity).setAlpha(alpha);
		}
	}

	public abstract View createContentView(Context context);

	public abstract VH createViewHolder();

	public int getLayoutWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public abstract int getAnimationStyle();


	public void onDismiss() {
	}

	public void show() {
		Activity activity = getToppestActivity(mContext);
		// If the content, activity or window is missing, only the onDismiss hook runs and its
		// exceptions are swallowed; the alpha is not changed because it was never set.
		if (getContentView() != null && activity != null && isActivityAlive(activity) && activity.getWindow() != null) {
			showAtLocation(activity.getWindow().getDecorView(), getLayoutGravity(), 0, 0);
		} else {
			try {
				onDismiss();
			} catch (Exception e) {
			}
		}
	}

	//注意，Context应该是activity
	public void showAsAlign(View view) {
		Activity activity = getToppestActivity(view.getContext());
		if (activity == null || !isActivityAlive(activity)) {
			return;
		}
		int loc[] = new int[2];
		view.getLocationOnScreen(loc);
		int[] res = AppUtil2.getScreenSize(activity);
		View child = getContentView();
		child.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int width = getContentView().getMeasuredWidth();
		int height = getContentView().getMeasuredHeight();
		// Falls back to a drop-down when the width is negative, or when the popup is wider than
		// the space on the left and also does not fit to the right.
		if (width < 0 || width > loc[0] && width + loc[0] + view.getWidth() > res[0]) {
			showAsDropDown(view);
		} else {
			int y = loc[1] + view.getHeight() / 2 - height / 2;
			int x;
			int rW = res[0] - loc[0];
			// The popup goes on the side with more room and is centered vertically on the view,
			// e.g. screen 1080, view x=700 width 100, popup 300: rW = 380, so x = 700-300 = 400.
			if (loc[0] > rW) {
				x = loc[0] - width;
			} else {
				x = loc[0] + view.getWidth();
			}
			showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		}
	}


	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		// The dim is applied before showing; if showing throws, notifyDismiss resets it and runs
		// onDismiss.
		setToppestAlpha(getAlpha());
		try {
			super.showAsDropDown(anchor, xoff, yoff, gravity);
		} catch (Throwable t) {
			t.getMessage();
			try {
				notifyDismiss();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		setToppestAlpha(getAlpha());
		try {
			super.showAtLocation(parent, gravity, x, y);
		} catch (Throwable t) {
			t.getMessage();
			try {
				notifyDismiss();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * The lifecycle callbacks do nothing here; subclasses override the ones they need.
	 */
	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {

	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {

	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {

	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {

	}
}
