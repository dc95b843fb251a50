/*
 * Shows and hides a group of status-bar-related views for one activity, with shared slide
 * animations and an optional listener told about each view. show and showConditionally may set
 * FLAG_FORCE_NOT_FULLSCREEN, ask StatusBarUtils for the status bar height through a callback, then
 * pass that height to showViews as each view's top margin. hide passes on to hideViews and can
 * clear the same flag. Every operation first checks isActivityAlive, so calls off the main thread,
 * after the activity starts finishing, or after release do nothing, and setViews must be called
 * before any view is affected.
 */
package com.tormelin.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.data.AppUtils;
import com.tormelin.R;
import com.tormelin.setting.ReadSettings;

/**
 * 状态栏托管者<br>
 * 对状态栏相关的views进行隐藏和显示<br>
 * 该类在view显示和隐藏时对动画进行统一管理
 */
public class StatusBarTrustee {

    public static final int REQUEST_CODE = 1020;
    public static final int SHOW_DELAY = 100;
    public Activity activity;
    public View[] views;//被动态控制的views
    public VisibilityListener visibilityListener;
    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * Loads the animations at once with the activity as context, so the activity must be non-null
     * here; create enforces that and the main-thread rule before calling this.
     */
    public StatusBarTrustee(Activity activity) {
        this.activity = activity;
        initAnimations();
    }

    /**
     * Throws instead of returning null: NullPointerException for a null activity, RuntimeException
     * when called off the main thread.
     */
    public static StatusBarTrustee create(Activity activity) throws Throwable {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (AppUtils.isMainThread()) {
            return new StatusBarTrustee(activity);
        } else {
            throw new RuntimeException("StateBarTrusteer need to running in main thread!");
        }
    }

    public void setViews(View... views) {
        this.views = views;
    }

    // 清除持有的数据
    public void release() {
        // Once the activity is null, isActivityAlive is false, so every later show or hide call is
        // a no-op; the loaded animations are kept.
        activity = null;
        views = null;
        visibilityListener = null;
    }

    /**
     * The flag is not about playing the animation: showViews starts the show animation either way.
     * True sets the fullscreen flag (except when the manufacturer string contains Meizu) and waits
     * for the status bar height; false skips both and uses a margin of 0.
     */
    public void showConditionally(boolean animation) {
        if (isActivityAlive()) {
            if (animation) {
                if (!Build.MANUFACTURER.contains("Meizu")) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
                StatusBarUtils.requestStatusBarHeight(activity, new StatusBarUtils.OnStatusBarHeightListener() {
                    @Override
                    public void onHeightReady(int topMargin) {
                        // On Meizu devices the reported height is discarded and the margin is 0.
                        if (Build.MANUFACTURER.contains("Meizu")) {
                            showViews(0);
                        } else {
                            showViews(topMargin);
                        }
                    }
                });
            } else {
                showViews(0);
            }
        }
    }

    /**
     * Unlike showConditionally, always sets the flag and uses the reported height, whatever the
     * manufacturer.
     */
    public void show() {
        if (isActivityAlive()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            StatusBarUtils.requestStatusBarHeight(activity, new StatusBarUtils.OnStatusBarHeightListener() {
                @Override
                public void onHeightReady(int topMargin) {
                    showViews(topMargin);
                }
            });
        }
    }

    public void hide(boolean playAni, boolean clearFullscreen) {
        // Passes true as the third argument, which hideViews receives as playAni, so this overload
        // always allows the hide animation.
        hide(playAni, clearFullscreen, true);
    }

    /**
     * isOpenState becomes hideViews' playAni; the flag is cleared only when clearFullscreen is
     * true and the manufacturer string lacks Meizu.
     */
    public void hide(boolean playAni,boolean clearFullscreen, boolean isOpenState) {
        if (isActivityAlive()) {
            hideViews(isOpenState);
            if (clearFullscreen && !Build.MANUFACTURER.contains("Meizu")) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }
    }

    // 初始化动画效果
    public final void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.show_jump_top_anim);
        // The show animation starts 50 ms late; both animations run for 200 ms.
        showAnimation.setStartOffset(50);
        showAnimation.setDuration(200);
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.hide_jump_top_anim);
        hideAnimation.setDuration(200);
    }

    public final void hideViews(boolean playAni) {
        if (isActivityAlive() && views != null) {
            for (View view : views) {
                if (view != null) {
                    // Only views not already GONE are hidden and animated, so a repeated hide does
                    // not replay the animation; the listener is still told about every non-null
                    // view.
                    if (view.getVisibility() != View.GONE) {
                        view.setVisibility(View.GONE);
                        // The hide animation is also skipped while ReadSettings reports animations
                        // disabled.
                        if (playAni && hideAnimation != null && !ReadSettings.getInstance().isAnimationDisabled()) {
                            view.startAnimation(hideAnimation);
                        }
                    }
                    if (visibilityListener != null) {
                        visibilityListener.onHide(view);
                    }
                }
            }
        }
    }

    public final void showViews(int topMargin) {
        if (isActivityAlive() && views != null) {
            for (View view : views) {
                if (view != null) {
                    // The show animation is played without the ReadSettings check that hideViews
                    // makes.
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                        view.startAnimation(showAnimation);
                    }
                    // The margin is applied only while SmartBarUtils.isTranslucentApply() is
                    // false, and then also to views that were already visible.
                    if (!SmartBarUtils.isTranslucentApply()) {
                        setTopMargin(view, topMargin);
                    }
                    if (visibilityListener != null) {
                        visibilityListener.onShow(view);
                    }
                }
            }
        }
    }

    /**
     * Static entry point that skips the height request and uses the given margin directly.
     */
    public static void showWithMargin(StatusBarTrustee statusBarTrustee, int topMargin) {
        statusBarTrustee.showViews(topMargin);
    }

    /**
     * @return true: activity存活且当前在主线程
     */
    public final boolean isActivityAlive() {
        // release() also makes this false, since it nulls the activity.
        return activity != null && !activity.isFinishing() && AppUtils.isMainThread();
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public final void setTopMargin(View view, int topMargin) {
        if (view == null) {
            return;
        }
        // Requires the view's layout params to be MarginLayoutParams; other types throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Sets the field on the existing params object without calling setLayoutParams.
        params.topMargin = topMargin;
    }

    public interface VisibilityListener {
        void onHide(View view);

        void onShow(View view);
    }

}
