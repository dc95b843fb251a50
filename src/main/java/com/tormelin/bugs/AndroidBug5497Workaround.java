/*
 * Resizes an activity's content view to follow the soft keyboard when SmartBarUtils reports that
 * translucent bars are applied. The constructor climbs to the topmost parent activity, forces
 * SOFT_INPUT_ADJUST_RESIZE, records the status bar height and full screen height, and registers a
 * global layout listener on the first child of android.R.id.content. On each layout pass the
 * listener compares the visible window height with the last one seen and sets that child's height
 * for the keyboard being shown or hidden. clear removes the listener and puts back the child's
 * original width and height and the original soft input mode.
 */
package com.tormelin.bugs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tormelin.common.SmartBarUtils;

/**
 * 处理android 5497 bug：沉浸式界面下软键盘弹出时调整内容的高度
 */
@TargetApi(19)
public class AndroidBug5497Workaround {
    /**
     * The first child of the content frame; its layout params are changed in place on each resize.
     */
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * The visible height at the last resize; because it starts at 0, the first layout pass always
     * resizes unless the visible frame is empty.
     */
    private int usableHeightPrevious;

    private int sysStatueBarHeight = 0;
    private int orignSoftInputMode = 0;
    private int originLayoutParamWidth = -1;
    private int originLayoutParamHeight = -1;
    private int screenHeight;
    private Activity topestActivity;

    /**
     * Runs on every global layout of mChildOfContent, passing the stored status bar and screen
     * heights plus a navigation bar height read fresh each time.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int statusBarHeight;
            statusBarHeight = getSysStatusBarHeight(AndroidBug5497Workaround.this);
            int navigationBarHeight = resolveNavigationBarHeight(AndroidBug5497Workaround.this, getTopestActivity(AndroidBug5497Workaround.this));

            resizeChildOfContent(AndroidBug5497Workaround.this, statusBarHeight, navigationBarHeight, getScreenHeight(AndroidBug5497Workaround.this));
        }
    };

    /**
     * These static helpers take the instance explicitly and only read fields or forward to
     * instance methods for the anonymous listener.
     */
    public static int getSysStatusBarHeight(AndroidBug5497Workaround androidBug5497Workaround) {
        return androidBug5497Workaround.sysStatueBarHeight;
    }

    public static int getScreenHeight(AndroidBug5497Workaround androidBug5497Workaround) {
        return androidBug5497Workaround.screenHeight;
    }

    public static Activity getTopestActivity(AndroidBug5497Workaround androidBug5497Workaround) {
        return androidBug5497Workaround.topestActivity;
    }

    public static int resolveNavigationBarHeight(AndroidBug5497Workaround androidBug5497Workaround, Activity topestActivity) {
        return androidBug5497Workaround.getSystemNavigationBarHeight(topestActivity);
    }

    public static void resizeChildOfContent(AndroidBug5497Workaround androidBug5497Workaround, int statusBarHeight, int navigationBarHeight, int screenHeight) {
        androidBug5497Workaround.possiblyResizeChildOfContent(statusBarHeight, navigationBarHeight, screenHeight);
    }

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        // Returns null when translucent bars are not applied, so callers must check for null
        // before calling clear.
        if (SmartBarUtils.isTranslucentApply()) {
            return new AndroidBug5497Workaround(activity);
        }
        return null;
    }

    private AndroidBug5497Workaround(Activity topestActivity) {
        // Walks up to the outermost parent so that the hosting activity's window and content are
        // used rather than those of an embedded child.
        while (topestActivity.getParent() != null) {
            topestActivity = topestActivity.getParent();
        }
        this.topestActivity = topestActivity;

        orignSoftInputMode = topestActivity.getWindow().getAttributes().softInputMode;
        int params = 0;
        // Keeps STATE_HIDDEN if the original mode had those bits set; every other state and adjust
        // flag is replaced by ADJUST_RESIZE.
        if ((orignSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            params = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        } else {
            params = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }
        topestActivity.getWindow().setSoftInputMode(params);

        sysStatueBarHeight = SmartBarUtils.getStatusBarHeight(topestActivity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // getRealMetrics includes the system bar areas, and the catch falls back to getMetrics
            // where that method does not exist.
            topestActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } catch (NoSuchMethodError ignore) {
            topestActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        screenHeight = displayMetrics.heightPixels;
        // setContentView must already have run, because the first child of the content frame is
        // the view that gets resized.
        FrameLayout content = (FrameLayout) topestActivity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        originLayoutParamWidth = frameLayoutParams.width;
        // Saved so that clear can restore the original size.
        originLayoutParamHeight = frameLayoutParams.height;
    }


    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The height of the window area that system bars and the keyboard do not cover.
        return (r.bottom - r.top);
    }

    private int getSystemNavigationBarHeight(Activity topestActivity) {
        return SmartBarUtils.getSystemNavigationBarHeight(topestActivity);
    }

    private void possiblyResizeChildOfContent(int statusBarHeight, int navigationBarHeight, int screenHeight) {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The root view's height is taken as the height without the keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as the keyboard showing; for
            // example, root 2000 and visible 1100 give a difference of 900 > 500, so with a 60px
            // status bar the height becomes 2000 - 900 + 60 = 1160.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
            } else {
                // Keyboard hidden: if the root plus the navigation bar fills the screen (1880 +
                // 120 = 2000), the root height of 1880 is used; otherwise the navigation bar
                // height is taken off the root height.
                if (navigationBarHeight > 0 && usableHeightSansKeyboard + navigationBarHeight == screenHeight) {
                    frameLayoutParams.height = usableHeightSansKeyboard;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard - navigationBarHeight;
                }
            }
            mChildOfContent.requestLayout();
            // Stored so that later layout passes with the same visible height skip the resize,
            // including the pass that requestLayout sets off.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void clear() {
        if (listener != null) {
            // Unregisters so that no later layout pass resizes the view, then the saved size and
            // soft input mode are restored.
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        frameLayoutParams.width = originLayoutParamWidth;
        frameLayoutParams.height = originLayoutParamHeight;
        // 恢复原来的软键盘模式
        topestActivity.getWindow().setSoftInputMode(orignSoftInputMode);
    }
}
