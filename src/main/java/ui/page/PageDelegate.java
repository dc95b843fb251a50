/*
 * Base class for a page controller hosted by an Activity. Its callbacks mirror the activity
 * lifecycle and are no-ops by default, so subclasses override only what they need. Subclasses
 * supply their view through getContentView, and the show, hide and visibility helpers act only on
 * that view. The waiting helpers forward to the host when it is a BaseActivity. PageDelegates sets
 * activity and calls onInit before the page is used.
 */
package ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.CallSuper;

import com.tormelin.R;
import com.tormelin.frame.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PageDelegate {

    /**
     * Set by PageDelegates before onInit runs. It is null for pages built any other way, which is
     * why the waiting helpers check it.
     */
    public Activity activity;

    /**
     * 初始化
     */
    public void onInit(Bundle bundle) {
    }

    /**
     * 初始化视图
     */
    @CallSuper
    public void onViewCreated() {
    }

    /**
     * @see Activity#onStart()
     */
    public void onStart() {

    }

    /**
     * @see Activity#onResume()
     */
    public void onResume() {

    }

    /**
     * @see Activity#onWindowFocusChanged(boolean)
     */
    public void onFocusChanged(boolean hasFocus) {

    }

    /**
     * @see Activity#onKeyDown(int, KeyEvent)
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false tells the host the key was not handled. The base onActivityResult and
        // onCreateOptionsMenu also return false.
        return false;
    }

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * @see Activity#onCreateOptionsMenu(Menu)
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * @see Activity#onOptionsItemSelected(MenuItem)
     */
    @SensorsDataInstrumented
    public boolean onMenuItemSelected(MenuItem item) {
        // Only reports the menu click to Sensors analytics, then returns false as not handled.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }

    /**
     * @see Activity#onPause()
     */
    public void onPause() {
    }

    /** The host activity is finishing. */
    public void onFinish() {
    }

    /** Loads the page's data again, e.g. when its tab is shown or the host returns. */
    public void reloadData() {
    }

    /**
     * @see Activity#onStop()
     */
    @CallSuper
    public void onStop() {

    }

    /**
     * @see Activity#onDestroy()
     */
    public void onDestroy() {

    }

    /**
     * The base page has no view, so the visibility helpers do nothing and attachView adds nothing
     * until a subclass overrides this.
     */
    public View getContentView() {
        return null;
    }

    public void onCreated(Bundle savedInstanceState) {
    }

    public void onDestroyView() {

    }

    public final boolean isViewVisible() {
        View contentView = getContentView();

        return contentView != null &&
                contentView.getVisibility() == View.VISIBLE;
    }

    public void showView() {
        View contentView = getContentView();

        if (contentView != null) {
            if (contentView.getVisibility() != View.VISIBLE) {
                contentView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * The three waiting helpers act only when the host is a BaseActivity. Otherwise they do
     * nothing and isWaiting2 returns false.
     */
    public final void showWaiting2(boolean cancelable, int resid) {
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaiting(cancelable, resid);
        }
    }

    public final boolean isWaiting2() {
        if (activity != null && activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isWaiting();
        }

        return false;
    }

    public final void hideWaiting2() {
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaiting();
        }
    }

    public final void hideImmediately() {
        hideContent(false);
    }

    /**
     * With sliding true, the view plays push_right_out and stays visible until animationListener
     * hides it at the end. With false, it is hidden at once. A view that is already GONE is left
     * untouched.
     */
    public void hideContent(boolean sliding) {
        View contentView = getContentView();

        if (contentView != null) {
            if (contentView.getVisibility() != View.GONE) {
                if (sliding) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.push_right_out);
                    anim.setAnimationListener(animationListener);
                    contentView.startAnimation(anim);
                } else {
                    contentView.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Hides the content view when the slide-out animation ends. The view is fetched again at that
     * point, so the view current at that moment is the one hidden.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            View contentView = getContentView();

            if (contentView != null && contentView.getVisibility() != View.GONE) {
                contentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

}
