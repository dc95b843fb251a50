/*
 * An ActivityGroup base that runs posted work through a HandlerHelper, swallows key and touch
 * input while a layout inflates asynchronously or the waiting controller blocks input, and wraps
 * many framework calls in try/catch blocks that log and report errors instead of crashing.
 * onCreate builds the handler helper, receiver guard and alpha controller; onDestroy releases
 * them, lets super destroy the children, then clears the LocalActivityManager by reflection.
 * Asynchronous inflation sets the inflating flag, inflates on the ActivityRunner executor, and
 * showContentView clears the flag once the view is set. Intents started for a result carry public
 * parameters copied from this group's own launching intent.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.EmptySuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.ActivityCompat;

import com.tormelin.AnimatedActivity;
import com.tormelin.ActivityCallbackHost;
import com.tormelin.PermissionCallback;
import com.tormelin.PermissionHelper;
import com.tormelin.PermissionRequester;
import com.tormelin.analytics.saanalytics.PageScreenTracker;
import com.tormelin.analytics.saanalytics.ScreenTrackerHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frame.R;
import com.tormelin.frame.inflate.AsyncLayoutInflater;
import com.tormelin.frame.pay.PayManager;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.device.ResourceChangeNotifier;
import app.localize.LocaleHelper;
import app.receiver.ScrollToTopReceiverGuard;
import app.util.WaitingController;
import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;

import analytics.CrashReporter;

import tracking.ClickTrackUtils;
import app.stat.PageId;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsActivityGroup extends ActivityGroup implements

        AnimatedActivity,
        ActivityCallbackHost,
        ResourceChangeNotifier.ResourceChangeListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionRequester,
        PageScreenTracker,
        HandlerHelper.HandlerCallbackHolder,
        AsyncLayoutInflater.AsyncInflaterProvider
{

    /**
     * 关联页面id
     */
    public String pageId = BaseActivity.PAGE_NO_SET;

    /**
     * Created on the first requestPermission call; permission results arriving while it is still
     * null are dropped.
     */
    public PermissionHelper permissionRequester;

    /**
     * Created in onCreate and nulled in onDestroy; every posting helper checks for null, so work
     * posted before creation or after destruction is silently ignored.
     */
    public HandlerHelper handlerHelper;

    /**
     * Created lazily by getWaitingController; resetWaiting and hideWaiting do nothing while it is
     * null.
     */
    public WaitingController waitingController;

    /**
     * Set in onCreate, so setAlpha must not be called before then.
     */
    public ForegroundAlphaController alphaTarget;

    /**
     * -1 before onCreate, then the creation time; recordPageStay sets it to 0, so a stay is
     * reported at most once.
     */
    public long startTime = -1;

    /**
     * Filled on the first getResources call and returned from then on; nothing in this class
     * clears it.
     */
    public Resources resourcesCache;

    /**
     * True from inflateLayoutAsync until showContentView; while true, interceptWaitingEvent
     * swallows every key and touch event.
     */
    public boolean inflating = false;

    /**
     * Created lazily on the main thread; onDestroy cancels its queued work and drops it.
     */
    public AsyncLayoutInflater asyncInflater;

    public void postRunnableDelayed(Runnable runnable, int delayInMillis) {
        // A null runnable, or no handler helper (before onCreate or after onDestroy), makes this a
        // no-op.
        if (runnable == null) return;
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.postDelayed(runnable, delayInMillis);
    }

    public void postWork(Runnable runnable) {
        if (runnable == null) return;
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.post(runnable);
    }

    public void delayWork(Runnable runnable, long delay) {
        // The delay is narrowed to int, so values above Integer.MAX_VALUE milliseconds wrap
        // around.
        postRunnableDelayed(runnable, (int) delay);
    }

    public void workOnIdle(Runnable runnable) {
        // Default idle delay is 5000 ms, as in BaseActivity.
        if (runnable == null) return;
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.postIdle(runnable, 5000L);
    }

    public void postBackgroundTask(ManagedRunnable task) {
        if (task == null) return;

        // Only a task whose isRunning() is true is posted; any other task is dropped without
        // notice.
        if (!task.isRunning()) return;
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.post(task);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 当显示等待或异步加载布局时, 屏蔽掉按键事件
        if (interceptWaitingEvent(event)) return true;

        // An exception from the framework dispatch is logged and reported, and the event then
        // counts as unhandled.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        return false;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The saved locale is forced into the override before super applies it, so resources
        // resolve in the user's chosen language.
        overrideConfiguration.setLocale(TextFormatter.getSavedLocale(this));
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextResolver.resolveContext(this, newBase, true));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 当显示等待或异步加载布局时, 屏蔽掉触摸事件
        if (interceptWaitingEvent(ev)) return true;

        // Unlike dispatchKeyEvent, only Exception is caught here; an Error still propagates.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
        return false;
    }

    public void overrideEnterAnimation() {
        // Entering slides the new screen in from the right and the old one out to the left; the
        // exit animation mirrors this.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish so the override applies to the transition that finish
        // starts.
        overrideExitAnimation();
    }

    public long getDefaultDuration() {
        return 0;
    }

    @MainThread
    @Override
    public AsyncLayoutInflater getAsyncLayoutInflater() {
        // Work is inflated on the shared ActivityRunner executor.
        if (null == asyncInflater)
            asyncInflater = new AsyncLayoutInflater(this, ActivityRunner.executor());

        return asyncInflater;
    }

    @Override
    public Activity getCurrentActivity() {
        try {
            // Failures become null, so callers such as onActivityResult must accept null.
            return super.getCurrentActivity();
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
        return null;
    }

    @Override
    public HandlerHelper getHandlerHelper() {
        return handlerHelper;
    }

    /**
     * 页面ID
     */
    @Override
    public String getPageId() {
        // The check compares references with the sentinel, so the annotation lookup runs only
        // while pageId still holds that very object; a missing annotation yields an empty id.
        if (pageId == BaseActivity.PAGE_NO_SET) {
            Class<?> clazz = getClass();
            if (clazz.isAnnotationPresent(PageId.class)) {
                PageId pageIdAnnotation = clazz.getAnnotation(PageId.class);
                if (pageIdAnnotation != null)
                    pageId = pageIdAnnotation.pageId();
                else
                    pageId = "";
            } else {
                pageId = "";
            }
        }
        return pageId;
    }

    @Override
    public Resources getResources() {
        // Tries resources wrapped for the application context by LocaleHelper first and falls back
        // to the framework resources only when that returns null.
        if (resourcesCache == null && (resourcesCache = LocaleHelper.wrapResources(getBaseContext().getApplicationContext())) == null)
            resourcesCache = super.getResources();
        return resourcesCache;
    }

    @NonNull
    public WaitingController getWaitingController() {
        // Lazily created, so callers always get a controller even after onDestroy has cleared the
        // previous one.
        if (waitingController == null)
            waitingController = new WaitingController(this);
        return waitingController;
    }

    public void resetWaiting() {
        if (waitingController != null) waitingController.resume();
    }

    @Override
    public void hideWaiting() {
        if (waitingController != null) waitingController.hideWaiting();
    }

    @MainThread
    public void inflateLayoutAsync(@LayoutRes int resId, final ViewGroup parent) {
        // Set before queuing so input is blocked at once, before any inflation callback runs.
        inflating = true;

        // The callbacks hold only a weak reference, so a pending inflation does not keep a
        // finished activity alive; each callback returns early if the activity is gone or
        // destroyed.
        final WeakReference<AbsActivityGroup> activityRef = new WeakReference<AbsActivityGroup>(this);
        AsyncLayoutInflater inflate = getAsyncLayoutInflater();

        inflate.enqueue(inflate, resId, null, new AsyncLayoutInflater.OnInflateListener() {

            @Override
            public void onBackgroundInflate(@NonNull View inflated, int resid, @Nullable ViewGroup parent) {
                AbsActivityGroup activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) return;

                try {
                    activity.onViewInflated(inflated);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
            }

            @Override
            public void onInflateFinished(@NonNull View inflated, int resid, @Nullable ViewGroup parent) {
                AbsActivityGroup activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) return;

                // Back on the main thread, the view is shown through showContentView, which also
                // clears the inflating flag.
                showInflatedView(activity, inflated);
            }

            @Override
            public void onInflateFailed(int resid, ViewGroup parent) {
            }
        });
    }

    /**
     * 当显示等待或异步加载布局时, 屏蔽掉输入事件
     */
    public final boolean interceptWaitingEvent(InputEvent event) {
        // True while inflating regardless of the event; otherwise the waiting controller decides
        // for each event.
        return inflating
                ||
                ((waitingController != null)
                        &&
                        waitingController.isBlockingInput(event)
                );
    }

    public void onContentViewSet(View content) {
    }

    @Override
    public void onResourceChange() {
    }

    @EmptySuper
    @WorkerThread
    public void onViewInflated(View parent) {
    }

    public static void showInflatedView(AbsActivityGroup activity, View inflated) {
        // Static so the inflation callback can call it without capturing the outer instance.
        activity.showContentView(inflated);
    }

    public void removeRunnable(Runnable runnable) {
        if (runnable == null) return;
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        handlerHelper.removeCallbacks(runnable);
    }

    /**
     * Clears private framework fields of the group: on the resumed child record it nulls window
     * and activity, then the resumed record itself, and finally the group's LocalActivityManager
     * reference. Each step inside the try only logs its failure; the last assignment sits outside
     * the try and runs only if the field was found, so its failure is what this method throws.
     */
    public static void resetLocalActivityManager(Activity activity) throws Throwable {
        Field mLocalActivityManagerField = null;
        try {
            mLocalActivityManagerField = ActivityGroup.class.getDeclaredField("mLocalActivityManager");
            mLocalActivityManagerField.setAccessible(true);
            LocalActivityManager localActivityManager = (LocalActivityManager) mLocalActivityManagerField.get(activity);

            Field mResumedField = LocalActivityManager.class.getDeclaredField("mResumed");
            mResumedField.setAccessible(true);

            Object r = mResumedField.get(localActivityManager);
            if (r != null) {
                Class<?> innerRecordClass = r.getClass();
                try {
                    Field window = innerRecordClass.getDeclaredField("window");
                    window.setAccessible(true);
                    window.set(r, null);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }

                try {
                    Field activityInstance = innerRecordClass.getDeclaredField("activity");
                    activityInstance.setAccessible(true);
                    activityInstance.set(r, null);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }
            mResumedField.set(localActivityManager, null);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        if (null != mLocalActivityManagerField)
            mLocalActivityManagerField.set(activity, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a current child that is a BaseActivity receives the result.
        Activity current = getCurrentActivity();
        BaseActivity baseActivity = current instanceof BaseActivity ? (BaseActivity) current : null;
        if (baseActivity != null) {
            baseActivity.onActivityResultStub(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that code run during super.onCreate can already post
        // work.
        handlerHelper = new HandlerHelper(null);
        super.onCreate(savedInstanceState);

        // Receivers registered before this line are not passed to markScrollToTopReceiver.
        receiverRegistry = new ScrollToTopReceiverGuard();
        alphaTarget = new ForegroundAlphaController(this);

        SmartBarUtils.setTranslucentStatus(this, true);
        // Window decoration is configured here, before any content view is set.
        SmartBarUtils.configNavigationBarBehavior(this);

        ResourceChangeNotifier.addListener(this);

        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Helpers are released before super.onDestroy; the LocalActivityManager is reset only
        // afterwards, because super.onDestroy still uses it to destroy the child activities.
        ResourceChangeNotifier.removeListener(this);

        ClickTrackUtils.release(this);

        if (asyncInflater != null) {
            asyncInflater.cancelAll();
            asyncInflater = null;
        }

        if (handlerHelper != null) {
            handlerHelper.release();
            handlerHelper = null;
        }

        if (waitingController != null) {
            waitingController.releaseWaiting();
            waitingController = null;
        }

        receiverRegistry = null;

        super.onDestroy();

        try {
            // A failure here is logged and does not stop the remaining cleanup.
            resetLocalActivityManager(this);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // Clears listeners held by PayManager, which is reached statically rather than through
        // this instance.
        PayManager.clearListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded only when a requester exists, that is after requestPermission has
        // run.
        if (permissionRequester != null)
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void recordPageStay(long currentTime) {
        // The stay is the current clock minus startTime; currentTime only needs to be positive and
        // is passed on. With startTime 1000 and a clock of 6000, stay is 5000, and startTime then
        // drops to 0 so later calls do nothing.
        if (startTime > 0 && currentTime > 0) {
            long stay = System.currentTimeMillis() - startTime;
            CrashReporter.trackPageStay(currentTime, stay);
            startTime = 0;
        }
    }

    /**
     * Set in onCreate and nulled in onDestroy; the receiver overrides below skip marking while it
     * is null.
     */
    public ScrollToTopReceiverGuard receiverRegistry;

    public void dismissWaitingDialog() {
        // Creates the controller if needed, then suspends it.
        getWaitingController().suspend();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // The receiver is marked before registration; if registration throws, the error is
            // reported with code 4 and null is returned.
            if (receiverRegistry != null) receiverRegistry.markScrollToTopReceiver(receiver);
            return super.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e, 4);
        }

        return null;
    }

    @Override
    public void requestPermission(String[] permissions, PermissionCallback callback) {
        if (permissionRequester == null)
            permissionRequester = new PermissionHelper(this);

        permissionRequester.requestPermissions(permissions, callback);
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        alphaTarget.setAlpha(alpha);
    }

    @Override
    public void setContentView(View view) {
        // If setting the content fails, the error is logged and reported and the activity finishes
        // instead of staying without content.
        try {
            super.setContentView(view);
            onContentViewSet(view);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
            finish();
        }
    }

    @Override
    public void showWaiting(int autohideDelay) {
        getWaitingController().showWaiting(autohideDelay);
    }

    @Override
    public void startActivity(Intent intent) {
        // A launch failure, such as no matching activity, is only logged and does not reach the
        // caller.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Extras are read from this group's own launching intent, not from the intent being
        // started.
        Bundle extras = getIntent().getExtras();
        BaseActivity.passPublicPara(getIntent(), intent);

        // 部分公共参数使用Serializable类型存储
        if (extras != null) {
            java.util.List<String> PUBLIC_PARAMS_PASS = BaseActivity.PUBLIC_PARAMS_PASS;
            Object obj;
            // Every key from PUBLIC_PARAMS_PASS that is present is copied, replacing any value
            // already on the child intent.
            for (String key : PUBLIC_PARAMS_PASS) {
                if (!extras.containsKey(key)) continue;

                obj = extras.get(key);
                if (obj instanceof java.io.Serializable)
                    intent.putExtra(key, (java.io.Serializable) obj);
                else if (obj instanceof Parcelable)
                    intent.putExtra(key, (Parcelable) obj);
            }
        }

        if (extras != null) {
            final java.util.List<String> PUBLIC_PARAMS = BaseActivity.PUBLIC_PARAMS;
            Object obj;
            for (String key : PUBLIC_PARAMS) {
                // This pass only fills gaps: keys the child intent already has are left alone.
                if (intent.hasExtra(key)) continue;

                if (!extras.containsKey(key)) continue;

                obj = extras.get(key);
                // A value that is neither Serializable nor Parcelable is skipped; Serializable is
                // checked first, so an object that is both is passed as Serializable.
                if (obj instanceof java.io.Serializable)
                    intent.putExtra(key, (java.io.Serializable) obj);
                else if (obj instanceof Parcelable)
                    intent.putExtra(key, (Parcelable) obj);
            }
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    @MainThread
    public final void showContentView(@NonNull View view) {
        // The flag is cleared before setting the content so input resumes even if setContentView
        // fails and finishes the activity.
        inflating = false;
        setContentView(view);
    }

    public boolean isTranslucent() {
        return false;
    }

    public void runOnHandler(Runnable runnable) {
        if (runnable == null) return;
        HandlerHelper handlerHelper = getHandlerHelper();
        if (handlerHelper == null) return;
        // Unlike post, runOn is handed the runnable directly; its timing is decided by
        // HandlerHelper.
        handlerHelper.runOn(runnable);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // super.unregisterReceiver runs only when the guard exists and shouldIgnoreReceiver
            // returns true; otherwise the call does nothing.
            if (receiverRegistry != null && receiverRegistry.shouldIgnoreReceiver(receiver)) {
                super.unregisterReceiver(receiver);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e, 4);
        }
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        try {
            if (receiverRegistry != null) receiverRegistry.markScrollToTopReceiver(receiver);
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e, 4);
        }

        return null;
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        try {
            if (receiverRegistry != null) receiverRegistry.markScrollToTopReceiver(receiver);
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e, 4);
        }

        return null;
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        try {
            if (receiverRegistry != null) receiverRegistry.markScrollToTopReceiver(receiver);
            return super.registerReceiver(receiver, filter, flags);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e, 4);
        }

        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // No extra tracking properties are supplied for this page.
        return null;
    }

    @Override
    public String getScreenUrl() {
        // The screen URL is built from this page's id.
        return ScreenTrackerHelper.pageIdString(this);
    }
}
