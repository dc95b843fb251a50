/*
 * Serves as a shared base for the app's screens. It applies a saved locale to the context and
 * resources, wraps lifecycle callbacks, input dispatch, activity starts and receiver registration
 * in try/catch blocks that log or report failures, and manages per-screen helpers for waiting
 * windows, loading views, delayed work and async layout inflation. onCreate builds the handler
 * helper, receiver guard, loading and alpha controllers and swipe detector. onPause and onResume
 * toggle the pause flags, the inflater's stopped state and analytics. onDestroy releases these
 * helpers and nulls the handler helper, so the posting methods do nothing afterwards. Input is
 * swallowed while an async content inflate is pending or while the waiting controller blocks it.
 * Selected extras of the current intent are copied into intents started from here.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.EmptySuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActiveActivity;
import com.tormelin.ActivityCallbackHost;
import com.tormelin.AppStartTracker;
import com.tormelin.PermissionCallback;
import com.tormelin.PermissionHelper;
import com.tormelin.PermissionRequester;
import com.tormelin.analytics.saanalytics.PageScreenTracker;
import com.tormelin.analytics.saanalytics.ScreenTrackerHelper;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.Recyclable;
import com.tormelin.frame.R;
import com.tormelin.frame.inflate.AsyncLayoutInflater;
import com.tormelin.frame.pay.PayManager;

import loading.LoadingView;
import loading.LoadingViewHelper;
import tracking.ClickTrackUtils;
import app.stat.PageId;
import stat.StatHelper;

import analytics.AnalyticsHub;
import analytics.CrashReporter;
import app.crash.DecorViewCrashHandler;
import app.device.ActivityRunner;
import app.device.ActivityStack;
import app.device.DeviceUtils2;
import app.device.ResourceChangeNotifier;
import app.localize.LocaleHelper;
import app.receiver.ScrollToTopReceiverGuard;
import app.recycle.RecycledViewPoolCache;
import app.recycle.RecycledViewPoolProvider;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.FlingExitHelper;
import app.util.SwipeGestureHandler;
import app.util.WaitingController;
import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses tune behavior mostly by overriding the hook methods near the end, which return fixed
 * defaults here (for example, fling exit is needed, translucent status is used, and no back press
 * is intercepted).
 */
public class BaseActivity extends AppCompatActivity
        implements PageScreenTracker, ActivityCallbackHost, ActiveActivity, PermissionRequester,
        ResourceChangeNotifier.ResourceChangeListener, Handler.Callback, HandlerHelper.HandlerCallbackHolder, AsyncLayoutInflater.AsyncInflaterProvider, RecycledViewPoolProvider {

    /**
     * 所有Intent中公共参数，在打开新界面时都传递出去
     */
    public static final List<String> PUBLIC_PARAMS_PASS = new ArrayList<String>();

    /**
     * 所有Intent中公共参数，在打开新界面时都传递进去
     */
    public static final List<String> PUBLIC_PARAMS = new ArrayList<String>();

    /**
     * Null sentinel for pageId; getPageId compares by reference against it to decide whether the
     * annotation lookup has run yet.
     */
    public static final String PAGE_NO_SET = null;

    /**
     * Boolean intent extra read by isHideNavigationBar, which treats a missing extra as false.
     */
    public static final String PARAM_HIDE_NAVIGATION_BAR = "PARAM_HIDE_NAVIGATION_BAR";

    /**
     * Per-activity cache of RecyclerView pools keyed by adapter class, so lists on this screen
     * using the same adapter class can share one pool.
     */
    private final RecycledViewPoolCache pool = new RecycledViewPoolCache();

    // 页面pageId，未设置时从PageId注解读取，也可以通过setPageId修改
    protected String pageId = BaseActivity.PAGE_NO_SET;

    /**
     * True only after setSendId consumed a pending send id for this activity, so onDestroy knows
     * to send an empty id when this screen goes away.
     */
    private boolean hasFlagSendId = false;

    // Activity的页面索引计数
    private AtomicInteger mCount = new AtomicInteger(1);

    /**
     * reportTimingOnCreate 中的统计
     */
    protected long activityCreateTime;

    /**
     * 应用切出时间，单位毫秒
     */
    long lastPauseTime = 0;

    /**
     * Set at the start of onPause and cleared at the end of onResume; onResume reads it before
     * clearing to tell a return from pause apart from a first resume.
     */
    boolean isPause = false;

    /***
     * 当前Activity是否处于resume状态
     */
    boolean isResumed = false;

    /**
     * Created lazily by requestPermission and fed by onRequestPermissionsResult; it stays null
     * when requests are delegated to a parent activity.
     */
    PermissionHelper requester;

    /**
     * Built in onCreate and released and nulled in onDestroy; every posting and removal method
     * null-checks it, so calls made outside that window are silently dropped.
     */
    private HandlerHelper handlerHelper;

    /**
     * 销毁时需要释放的资源
     */
    private List<Recyclable> recyclables;

    /**
     * 广播注册检查
     */
    private ScrollToTopReceiverGuard receiverCheckHelper;

    /**
     * Created lazily by getWaitingController or the show methods; the hide methods skip work while
     * it is still null, and onDestroy releases it.
     */
    private WaitingController waitingController;

    private LoadingViewHelper loadingViewHelper;

    private ForegroundAlphaController activityAlphaController;

    private AsyncLayoutInflater asyncLayoutInflater;

    /**
     * Swipe detector callback; its return value tells the detector whether the swipe was taken as
     * an exit, which in turn makes dispatchTouchEvent consume the event.
     */
    private SwipeGestureHandler.SwipeListener callBack = new SwipeGestureHandler.SwipeListener() {
        @Override
        public boolean onSwipe() {
            return onFlingExitExcute();
        }
    };

    /**
     * Toggled by enableFlingExit and disableFlingExit; when false, dispatchTouchEvent skips the
     * swipe detector entirely.
     */
    private boolean isFilingExitEnable = true;

    /**
     * Cached content root; onContentChanged overwrites it with android.R.id.content, and
     * getContentView falls back to getRootView while it is null.
     */
    View contentView;

    /**
     * Locale-wrapped Resources cached by getResources after the first build.
     */
    private Resources wrapResource;

    /**
     * Copies each key listed in PUBLIC_PARAMS_PASS from intent into result, overwriting any value
     * result already has. Only Serializable or Parcelable values are copied; any other value type
     * is skipped, and nothing happens when intent has no extras.
     */
    public static void passPublicPara(Intent intent, Intent result) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            for (String key : PUBLIC_PARAMS_PASS) {
                if (extras.containsKey(key)) {
                    Object value = extras.get(key);
                    if (value instanceof Serializable) {
                        result.putExtra(key, (Serializable) value);
                    } else if (value instanceof Parcelable) {
                        result.putExtra(key, (Parcelable) value);
                    }
                }
            }
        }
    }

    /**
     * True while an async inflate started by inflateAsync is pending; shouldConsumeInput then
     * swallows every key and touch event.
     */
    private boolean isContentCreatingAsync = false;

    @MainThread
    private void setAsyncContentView(@NonNull View view) {
        isContentCreatingAsync = false;
        setContentView(view);
    }

    /**
     * Static entry used by the inflate listener, which only holds a weak reference to the activity
     * and calls through it here.
     */
    public static void applyAsyncContent(BaseActivity activity, View view) {
        activity.setAsyncContentView(view);
    }

    public BaseActivity() {
        super();
    }

    /**
     * An async content build takes priority; otherwise the waiting controller decides per event,
     * and with no controller nothing is consumed.
     */
    private boolean shouldConsumeInput(InputEvent inputEvent) {
        if (isContentCreatingAsync) {
            return true;
        }
        WaitingController controller = this.waitingController;
        return controller != null && controller.isBlockingInput(inputEvent);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Forces the saved locale into every override configuration before the framework applies
        // it, so configuration-based resources follow the app language rather than the system one.
        overrideConfiguration.setLocale(TextFormatter.getSavedLocale(this));
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Whether the context is rewrapped follows useDynamicResource, the same hook getResources
        // checks.
        Context realContext = ContextResolver.resolveContext(this, newBase, useDynamicResource());

        super.attachBaseContext(realContext);
    }

    /**
     * 添加绑定资源
     */
    public void attachRecyclable(Recyclable releasable) {
        // Created on first use; the list accepts duplicates and nulls, and releaseRecyclables
        // skips nulls and calls onRelease on each entry once before dropping the list.
        if (this.recyclables == null) {
            this.recyclables = new ArrayList<Recyclable>();
        }
        this.recyclables.add(releasable);
    }

    /**
     * 延迟执行
     */
    public void delayWork(Runnable runnable, long delay) {
        if (runnable == null)
            return;

        // A null helper means onCreate has not run yet or onDestroy already ran; the runnable is
        // then dropped without notice.
        HandlerHelper helper = getHandlerHelper();
        if (helper == null)
            return;

        helper.postDelayed(runnable, delay);
    }

    /**
     * 禁止滑动退出
     */
    public void disableFlingExit() {
        this.isFilingExitEnable = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Blocked keys report as handled (true) so they never reach views.
        if (shouldConsumeInput(event))
            return true;

        try {
            // A failure in normal dispatch is logged and reported, then the event is treated as
            // unhandled by returning false.
            return super.dispatchKeyEvent(event);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.reportException(e);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Order matters: pending async content or a blocking wait window wins first, then the
        // swipe detector, then normal dispatch. A swipe the detector handles is never delivered to
        // views.
        if (shouldConsumeInput(event))
            return true;

        if (isFilingExitEnable && canHandleFlingInput(event) && (flingExitDetector.handleTouchEvent(event))) {
            return true;
        }

        try {
            // Unlike key dispatch, failures here are only logged, not reported.
            return super.dispatchTouchEvent(event);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * 处理返回事件
     */
    public void doBackPressEvent() {
        // Only nudges an existing waiting controller; with none created, a back press does nothing
        // here.
        if (waitingController != null)
            waitingController.resumeIfStopped();
    }

    /**
     * 允许滑动退出
     */
    public void enableFlingExit() {
        this.isFilingExitEnable = true;
    }

    /**
     * 进入的动画
     */
    protected void enterAnimation() {
        // Enter animation slides the new screen in from the right while the old one holds still;
        // exitAnimation is its mirror.
        overridePendingTransition(R.anim.in_from_right, R.anim.hold);
    }

    public void executeNdAction(String ndAction) {
        ActionDispatcher.execute(this, ndAction);
    }

    /**
     * 退出的动画
     */
    protected void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.out_to_right);
    }

    public void finish(int delay) {
        // A delay of zero or less finishes immediately. A positive delay posts onto the decor view
        // through postExecute, so without a window nothing happens at all. For example,
        // finish(150) closes the screen about 150 ms later, and a failure inside finish is only
        // logged.
        if (delay <= 0) {
            finish();
        } else {
            postExecute(new Runnable() {
                @Override
                public void run() {
                    try {
                        finish();
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                    }
                }
            }, delay);
        }
    }

    @MainThread
    @Nullable
    public Handler getActivityHandler() {
        // Returns null once the screen is destroyed or finishing, or when the helper is absent, so
        // callers must null-check before posting.
        if (isDestroyed() || isFinishing())
            return null;

        HandlerHelper helper = getHandlerHelper();
        if (helper == null)
            return null;

        return helper.getHandler();
    }

    public int getAndIncrement() {
        // mCount starts at 1, so the first call returns 1, the next 2, and so on; the atomic
        // counter keeps values unique across threads.
        return mCount.getAndIncrement();
    }

    /**
     * 异步线程加载布局
     */
    @Override
    public @MainThread
    AsyncLayoutInflater getAsyncLayoutInflater() {
        // Built lazily on the main thread with the shared ActivityRunner executor; onDestroy
        // cancels all pending inflates and drops it, so a later call creates a fresh inflater.
        if (asyncLayoutInflater == null) {
            asyncLayoutInflater = new AsyncLayoutInflater(this, ActivityRunner.getExecutor());
        }
        return asyncLayoutInflater;
    }

    /**
     * 获取界面上可提供的勾子(通常对应{@link Window#ID_ANDROID_CONTENT})
     */
    public View getContentView() {
        // getRootView returns null by default, so this stays null until onContentChanged sets the
        // content root or a subclass overrides getRootView.
        if (contentView == null) {
            contentView = getRootView();
        }

        return contentView;
    }

    @Override
    public HandlerHelper getHandlerHelper() {
        return handlerHelper;
    }

    public LoadingView getLoadingView() {
        return loadingViewHelper;
    }

    @Override
    public String getPageId() {
        // Reference comparison with the null sentinel. A class without the PageId annotation gets
        // an empty id stored, so the reflection runs once. An annotated class caches its declared
        // id. A setPageId call replaces either.
        if (pageId == PAGE_NO_SET) {
            Class<? extends BaseActivity> clz = this.getClass();

            if (clz.isAnnotationPresent(PageId.class)) {
                PageId pageIdAnnotation = (PageId) clz.getAnnotation(PageId.class);
                if (pageIdAnnotation != null) {
                    this.pageId = pageIdAnnotation.pageId();
                }
            } else {
                this.pageId = "";
            }
        }
        return pageId;
    }

    @Override
    public RecyclerView.RecycledViewPool getRecyclerViewPool(Class<? extends RecyclerView.Adapter<?>> clz) {
        return pool.getRecyclerViewPool(clz);
    }

    @Override
    public Resources getResources() {
        // With dynamic resources off, the framework resources are used every time and nothing is
        // cached.
        if (!useDynamicResource()) {
            return super.getResources();
        }
        if (wrapResource == null) {
            // The wrapped resources are built from the application context once. If wrapping
            // yields null, the framework resources are cached instead, so later calls do not
            // retry.
            wrapResource = LocaleHelper.wrapResources(getBaseContext().getApplicationContext());

            // 容错
            if (wrapResource == null)
                wrapResource = super.getResources();
        }

        return wrapResource;
    }

    /**
     * 回到前台和暂停之间的时间
     * 
     * @return 大于零表示有效值
     */
    public long getResumeFromPauseInMillis() {
        // Returns 0 until the first onPause, otherwise the time since the last pause. For example,
        // paused at 10000 ms and called at 12500 ms gives 2500. onPause refreshes lastPauseTime
        // but nothing resets it to zero.
        return lastPauseTime <= 0 ? 0 : System.currentTimeMillis() - lastPauseTime;
    }

    @Override
    public String getScreenUrl() {
        return ScreenTrackerHelper.pageIdString(this);
    }

    public @NonNull
    WaitingController getWaitingController() {
        // Lazily created, so the result is never null while the activity lives; onDestroy nulls
        // the field, and a later call creates a new controller.
        if (waitingController == null) {
            waitingController = new WaitingController(this);
        }
        return waitingController;
    }

    public void hideLoadingView() {
        if (loadingViewHelper != null) {
            loadingViewHelper.hide();
        }
    }

    /**
     * 关闭等待窗口
     */
    public void hideWaiting() {
        // Hides through an existing controller only; no controller means there is nothing shown to
        // hide.
        if (waitingController != null)
            waitingController.hideWaiting();
    }

    /**
     * 关闭全部等待窗口
     */
    public void hideWaitingAll() {
        // Counterpart of showWaitingAll: resume undoes the controller's suspend.
        if (waitingController != null)
            waitingController.resume();
    }

    @MainThread
    public void inflateAsync(@LayoutRes int layoutId, @Nullable ViewGroup root) {
        // Set before the inflate is queued so input is blocked from this point on;
        // setAsyncContentView or a failed inflate clears it.
        isContentCreatingAsync = true;

        // The listener holds the activity weakly, so a pending inflate does not keep a closed
        // screen in memory.
        final WeakReference<BaseActivity> activityRef = new WeakReference<>(this);
        final AsyncLayoutInflater inflater = getAsyncLayoutInflater();
        // The layout is always inflated without a parent. When the result arrives on a destroyed
        // or collected activity it is dropped, and the flag stays set on an activity that no
        // longer takes input anyway.
        inflater.enqueue(inflater, layoutId, null, new AsyncLayoutInflater.OnInflateListener() {
            @Override
            public void onInflateFinished(@androidx.annotation.NonNull View view, int resId, @Nullable ViewGroup parent) {
                BaseActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;

                applyAsyncContent(activity, view);
            }

            @Override
            public void onInflateFailed(int resid, ViewGroup parent) {
                BaseActivity activity = activityRef.get();
                // A failed inflate only reopens input; no content view is installed, so the
                // subclass must handle an empty screen.
                if (activity != null)
                    activity.isContentCreatingAsync = false;
            }

            @Override
            public void onBackgroundInflate(@androidx.annotation.NonNull View view, int resId, @Nullable ViewGroup parent) {
                BaseActivity activity = activityRef.get();
                // Runs off the main thread before onInflateFinished, letting subclasses prepare
                // the view through preInitContent. Exceptions are logged and reported so a failed
                // pre-init does not stop the inflate result from being applied.
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;

                try {
                    activity.preInitContent(view);
                } catch (Throwable throwable) {
                    ErrorLogger.log(throwable);
                    CrashReporter.reportException(throwable);
                }
            }
        });
    }

    @Override
    public boolean isActive() {
        // Active means between the end of super.onResume and the end of super.onPause, the span in
        // which isResumed is true.
        return this.isResumed;
    }

    public boolean isActivityResumed() {
        return this.isResumed;
    }

    public boolean isHasFlagSendId() {
        return hasFlagSendId;
    }

    public boolean isHideNavigationBar() {
        // Reads the flag from the current intent each time, so an intent replaced with setIntent
        // changes the answer.
        return getIntent().getBooleanExtra(PARAM_HIDE_NAVIGATION_BAR, false);
    }

    /**
     * if now is pause state or not
     */
    public boolean isPaused() {
        return this.isPause;
    }

    public boolean isWaiting() {
        // False when no controller exists yet, since no waiting window can be shown then.
        return waitingController != null && waitingController.isWaitingShown();
    }

    public void onActivityResultStub(final int requestCode, final int resultCode, final Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Subclasses can take the back press through handBackPress. Otherwise a hosting parent
        // activity handles it, and only a top-level screen falls through to the framework, where
        // any exception is swallowed without a report.
        if (handBackPress()) {
            return;
        }
        Activity activity = getParent();
        if (activity != null) {
            activity.onBackPressed();
        } else {
            try {
                super.onBackPressed();
            } catch (Throwable e) {
                // 异常直接吞掉，不上报
            }
        }
    }

    @CallSuper
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs on every content change, including the one triggered by setContentView, and
        // refreshes the cached root used by getContentView and position tracking.
        contentView = findViewById(android.R.id.content);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 获取页面开始时间
        this.activityCreateTime = System.currentTimeMillis();

        // Helpers created before super.onCreate are already present for any postWork, delayWork or
        // registerReceiver calls made while super.onCreate runs.
        this.handlerHelper = new HandlerHelper(null);

        this.receiverCheckHelper = new ScrollToTopReceiverGuard();

        DecorViewCrashHandler.INSTANCE.handle(this);

        try {
            // A failure in the framework's onCreate is reported but swallowed, so the screen's own
            // setup below still runs.
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }

        StatHelper.onActivityCreate(this);

        SmartBarUtils.configNavigationBarBehavior(this);

        this.loadingViewHelper = new LoadingViewHelper(this);
        this.activityAlphaController = new ForegroundAlphaController(this);

        AppStartTracker.getInstance().onAppStart(this);

        // Needs the callBack field above; dispatchTouchEvent reads this detector, so it must be
        // set before touch events arrive.
        this.flingExitDetector = new SwipeGestureHandler(this, this.callBack);

        if (isUseTranslucentStatus()) {
            // Translucent status is applied once ActivityRunner reports the screen ready, with
            // dark status bar text by default; onResume applies it again through
            // shouldUpdateBarStatueAfterResume.
            ActivityRunner.runWhenReady(this, new Runnable() {
                @Override
                public void run() {
                    SmartBarUtils.setTranslucentStatus(BaseActivity.this, isUseDarkStatueBarForDefault());
                }
            });
        }

        ResourceChangeNotifier.addListener(this);

        // Consumes a pending send id for this screen, if one was queued.
        setSendId();
    }

    @Override
    protected void onDestroy() {
        // Sends an empty id only from the screen that applied the pending one, so other screens
        // closing do not clear it.
        if (hasFlagSendId)
            ActivityRunner.sendId("");

        // Recyclables are released first, while the rest of the activity is still intact.
        releaseRecyclables();

        ClickTrackUtils.releaseTrack(this);

        if (waitingController != null) {
            waitingController.releaseWaiting();
            waitingController = null;
        }

        receiverCheckHelper = null;

        CallbackRegistry.getInstance().clearCallbacks(this);

        if (loadingViewHelper != null) {
            loadingViewHelper.release();
        }

        // Clears pay listeners globally, not just this screen's, each time any screen is
        // destroyed.
        PayManager.clearListeners();

        ResourceChangeNotifier.removeListener(this);

        if (handlerHelper != null) {
            handlerHelper.release();
            // Nulled after release, so every later posting method returns early instead of using a
            // released handler.
            handlerHelper = null;
        }

        if (asyncLayoutInflater != null) {
            // Cancels queued inflates so no content arrives after destruction.
            asyncLayoutInflater.cancelAll();
            asyncLayoutInflater = null;
        }

        super.onDestroy();

        // Removes the screen from the shared stack only after the framework's onDestroy has run;
        // onResume pushes it.
        ActivityStack.getStack().remove(this);
    }

    public boolean onFlingExitExcute() {
        // Returns true whenever an exit is wanted, even when finishSpecify has closed the screen
        // itself. If FlingExitHelper.canExit allows it, the screen is prepared and closes 150 ms
        // later; otherwise it is prepared and closed at once.
        if (isNeedExecuteFlingExit()) {
            if (!finishSpecify()) {
                if (FlingExitHelper.canExit(this, 16)) {
                    FlingExitHelper.prepareExit(this);
                    finish(150);
                } else {
                    FlingExitHelper.prepareExit(this);
                    finish();
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Inside a hosting parent, back is left unhandled (false) here so the parent screen
        // handles the key; every other key follows the normal path.
        if ((getParent() != null) && (keyCode == KeyEvent.KEYCODE_BACK))// 如果此Activity已经从属其他Activity，则在这里执行onKey事件相当于Activity上次层的事件
        {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent can come with a new pending send id, so it is consumed before the framework
        // delivers the intent.
        setSendId();

        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // Flag and timestamp are set before super.onPause, so code running inside it already sees
        // the paused state.
        isPause = true;
        // 记录暂停时间
        lastPauseTime = System.currentTimeMillis();

        try {
            super.onPause();
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }

        // Cleared only after super.onPause, so isActive stays true during it.
        isResumed = false;

        AnalyticsHub.getAdapter().onPause(this);

        try {
            DrawablePulloverFactory.onPause();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // Marks the inflater as stopped while the screen is paused; onResume restarts it.
        if (asyncLayoutInflater != null)
            asyncLayoutInflater.stopped = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        // The framework result is handled first, then forwarded to this screen's PermissionHelper
        // when one was created.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (this.requester != null) {
            this.requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResourceChange() {

    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }

        // Set after super.onResume, mirroring onPause, which clears it after super.onPause.
        isResumed = true;

        AnalyticsHub.getAdapter().onResume(this);

        // Pushed on each resume, so the stack's top tracks the most recently resumed screen;
        // onDestroy removes it.
        ActivityStack.getStack().push(this);

        // 启动异步层解析
        if (asyncLayoutInflater != null)
            asyncLayoutInflater.start();

        long millis = System.currentTimeMillis();
        // onResumeFromPause is scheduled only when returning from a pause that lasted over a
        // second. For example, a pause at 5000 ms and resume at 6500 ms gives 1500 > 1000, so it
        // is posted as idle work with a 1000 ms delay. A first resume has isPause false and never
        // qualifies.
        if (isPause && millis - lastPauseTime > 1000) {
            // A weak reference, so the idle task does not keep a closed screen alive.
            final WeakReference<BaseActivity> activityRef = new WeakReference<>(this);
            this.workOnIdle(new Runnable() {
                @Override
                public void run() {
                    BaseActivity activity = activityRef.get();
                    if (activity == null)
                        return;

                    activity.onResumeFromPause();
                }
            }, 1000);
        }

        // Cleared only after the pause-length check above has read it.
        this.isPause = false;

        try {
            DrawablePulloverFactory.onResume();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        if (shouldUpdateBarStatueAfterResume()) {
            SmartBarUtils.setTranslucentStatus(this, isUseDarkStatueBarForDefault());
        }
    }

    @Override
    public void onResumeFragments() {
        try {
            super.onResumeFragments();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 主动追踪逻辑会执行 {@link #supportTrackPosition2Travel()}函数判断一下是否走主动路径
     */
    @CallSuper
    public void onResumeFromPause() {
        // Position tracking runs only for screens with a non-empty page id that opt in through
        // supportTrackPosition2Travel, which returns false here.
        if (!StringUtils.isEmpty(getPageId()) && supportTrackPosition2Travel()) {
            ClickTrackUtils.trackPosition(getContentView(), true);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
    }

    public void onLeaveApp() {

    }

    public boolean shouldUpdateBarStatueAfterResume() {
        return true;
    }

    public boolean supportTrackPosition2Travel() {
        return false;
    }

    protected boolean useDynamicResource() {
        return true;
    }

    public boolean isUseDarkStatueBarForDefault() {
        return true;
    }

    public boolean isUseTranslucentStatus() {
        return true;
    }

    public void postExecute(Runnable runnable, int postDelay) {
        // With no window or decor view the runnable is dropped silently; otherwise it runs on the
        // decor view's thread after postDelay milliseconds.
        if (getWindow() == null || getWindow().getDecorView() == null)
            return;

        getWindow().getDecorView().postDelayed(runnable, postDelay);
    }

    public void postWork(Runnable runnable) {
        if (runnable == null)
            return;

        // Same drop-on-null rule as delayWork: outside the onCreate to onDestroy window the
        // runnable never runs.
        HandlerHelper helper = getHandlerHelper();
        if (helper == null)
            return;

        helper.post(runnable);
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    public <I, O> ActivityResultLauncher registerLauncher(final String name,
                                                          @NonNull final ActivityResultContract<I, O> contract,
                                                          @NonNull final ActivityResultCallback<O> callback) {
        // Registers under an explicit key with the activity result registry, so the caller chooses
        // the name and must unregister the launcher when done.
        return getActivityResultRegistry().register(name, contract, callback);
    }

    /**
     * 移除{@link ManagedRunnable}消息
     */
    public void removeIdleWork(ManagedRunnable runnable) {
        if (runnable == null)
            return;

        // A runnable that is not running is treated as having nothing queued, so no removal is
        // attempted.
        if (!runnable.isRunning())
            return;

        HandlerHelper helper = getHandlerHelper();
        if (helper == null)
            return;

        helper.removeIdle(runnable);
    }

    /**
     * 移除{@link ManagedRunnable}消息
     */
    public void removeWork(ManagedRunnable runnable) {
        if (runnable == null)
            return;

        if (!runnable.isRunning())
            return;

        HandlerHelper helper = getHandlerHelper();
        if (helper == null)
            return;

        helper.remove(runnable);
    }

    /**
     * 发送一个统计加载时间统计,如果timing配置为0未上传
     */
    public void reportTimingOnCreate(long timing) {
        // Reports at most once: the first call with a positive timing sends the time since
        // onCreate and zeroes activityCreateTime. For example, created at 1000 ms and called at
        // 1800 ms reports 800, and later calls do nothing.
        if (activityCreateTime > 0 && timing > 0) {
            CrashReporter.reportTiming(timing, System.currentTimeMillis() - activityCreateTime);
            activityCreateTime = 0;
        }
    }

    /**
     * 请求安卓权限
     */
    @Override
    public void requestPermission(String[] permissions, PermissionCallback listener) {
        // A child screen hands the request to its parent so the result arrives where the framework
        // delivers it; otherwise a lazily created PermissionHelper makes the request.
        if (getParent() != null && getParent() instanceof PermissionRequester) {
            ((PermissionRequester) getParent()).requestPermission(permissions, listener);
        } else {
            if (this.requester == null) {
                requester = new PermissionHelper(this);
            }
            requester.requestPermissions(permissions, listener);
        }
    }

    public void runOnUiThread(Runnable runnable, int delay) {
        if (runnable == null)
            return;

        // Three cases: no delay on the main thread runs synchronously now; no delay off the main
        // thread queues through Activity.runOnUiThread; a positive delay posts through
        // postExecute, which needs a window.
        if (delay <= 0 && DeviceUtils2.isMainThread()) {
            runnable.run();
            return;
        }

        if (delay <= 0) {
            runOnUiThread(runnable);
            return;
        }

        postExecute(runnable, delay);
    }

    @Override
    public void setAlpha(int alpha) {
        // Ignored before onCreate creates the alpha controller.
        if (activityAlphaController != null)
            activityAlphaController.setAlpha(alpha);
    }

    @Override
    public void setContentView(View view) {
        try {
            // onContentCreate is called only after the view is installed. Any failure in either
            // call is logged, reported with code 6, and the screen is finished, since no usable
            // content exists.
            super.setContentView(view);
            onContentCreate(view);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.reportError(e, 6);
            finish();
        }
    }

    public void setHasFlagSendId(boolean hasFlagSendId) {
        this.hasFlagSendId = hasFlagSendId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setResultStub(final int resultCode) {
        setResultStub(resultCode, null);
    }

    /**
     * 设置推广id
     */
    public void setSendId() {
        // Consumes the pending id shared through ActivityRunner: it is sent, cleared so no other
        // screen resends it, and this screen is marked as the owner for onDestroy.
        if (!TextUtils.isEmpty(ActivityRunner.pendingSendId)) {
            ActivityRunner.sendId(ActivityRunner.pendingSendId);
            ActivityRunner.pendingSendId = "";
            hasFlagSendId = true;
        }
    }

    /**
     * 显示错误代码
     */
    public void showErrorMessage(final int errCode) {
        ToastUtil.show("errorCode:" + errCode);
    }

    public void showLoadingView() {
        if (loadingViewHelper != null) {
            loadingViewHelper.show();
        }
    }

    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 显示等待窗口
     * 
     * @param token 等待窗口标识
     */
    public void showWaiting(int token) {
        // Token-only form with no prompt (0) and a timeout of -1; every showWaiting form ends in
        // the four-argument overload.
        showWaiting(token, -1);
    }

    public void showWaitingAll() {
        // Creates the controller if needed and suspends it; hideWaitingAll resumes it.
        getWaitingController().suspend();
    }

    /**
     * 等待窗口
     * 
     * @param msgId 等待窗提示消息
     */
    public void showWaitingMsg(@StringRes int msgId) {
        // Uses token 0 with the given prompt and a timeout of -1.
        showWaiting(0, msgId, -1);
    }

    @Override
    public void startActivity(Intent intent) {
        // Launch failures, such as no matching activity, are logged and reported instead of
        // crashing; use startActivityWithoutCatch to see them.
        try {
            super.startActivity(intent);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * 公共参数在打开新界面时都传递进去
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The current intent's extras are read before copying. PUBLIC_PARAMS_PASS keys are copied
        // first and overwrite the target's values, then PUBLIC_PARAMS keys fill only keys the
        // target still lacks; a key in both lists is therefore settled by the first step.
        Bundle extras = getIntent().getExtras();

        passPublicPara(getIntent(), intent);

        if (extras != null) {
            for (String key : PUBLIC_PARAMS) {
                if (!intent.hasExtra(key) && extras.containsKey(key)) {
                    Object value = extras.get(key);
                    if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    } else if (value instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) value);
                    }
                }
            }
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    public void startActivityWithoutCatch(Intent intent) throws Exception {
        // Bypasses this class's catch in startActivity, so launch exceptions reach the caller.
        super.startActivity(intent);
    }

    /**
     * 释放绑定的资源
     */
    public final void releaseRecyclables() {
        // Copied to a local and nulled after the loop, so a second call, such as from onDestroy,
        // releases nothing twice.
        List<Recyclable> recyclables = this.recyclables;
        if (recyclables != null) {
            for (Recyclable recyclable : recyclables) {
                if (recyclable != null) {
                    recyclable.onRelease();
                }
            }
            this.recyclables = null;
        }
    }

    private SwipeGestureHandler flingExitDetector;

    /**
     * 是否能够处理滑动输入
     */
    public boolean canHandleFlingInput(InputEvent inputEvent) {
        return true;
    }

    /**
     * 滑动退出时是否由子类自行处理关闭
     */
    public boolean finishSpecify() {
        return false;
    }

    /**
     * 设置内容布局后的回调
     * @param contentView 界面
     */
    @EmptySuper
    public void onContentCreate(@androidx.annotation.NonNull View contentView) {

    }

    /**
     * 根节点View,默认为null
     */
    public View getRootView() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        return false;
    }

    /**
     * 在异步线程对加载完成的布局做预初始化
     */
    @EmptySuper
    @WorkerThread
    public void preInitContent(View view) {

    }

    /**
     * 重新加载数据，某些界面特定需要响应外部数据变化的
     */
    public void reloadData() {

    }

    /**
     * 是否需要执行滑动退出
     */
    public boolean isNeedExecuteFlingExit() {
        return true;
    }

    /**
     * 返回键钩子
     * @return 是否拦截了消息
     */
    public boolean handBackPress() {
        return false;
    }

    public void setResultStub(final int resultCode, final Intent data) {
        // The result is set on this screen and, when hosted, on the parent as well, so the caller
        // sees it whichever one finishes.
        setResult(resultCode, data);

        // 有父Activity时同时设置给父Activity
        if (getParent() != null) {
            getParent().setResult(resultCode, data);
        }
    }

    /**
     * 显示等待窗口
     * 
     * @param token 等待窗口标识
     * @param millis 超时时间
     */
    public void showWaiting(int token, long millis) {
        showWaiting(token, 0, millis);
    }

    public void workOnIdle(Runnable runnable) {
        // Default idle delay is 5000 ms.
        this.workOnIdle(runnable, 5000l);
    }

    /**
     * 显示等待窗口
     * 
     * @param token 等待窗口标识
     * @param prompt 等待窗提示消息
     * @param millis 超时时间
     */
    public void showWaiting(int token, @StringRes int prompt, long millis) {
        showWaiting(false, token, prompt, millis);
    }

    /**
     * 使用简单的等待对话框展示等待
     */
    @Deprecated
    public void showWaiting(Runnable runnable) {
        getWaitingController().runWithWaiting(runnable);
    }

    public void showWaiting(boolean suspend, int token) {
        showWaiting(suspend, token, 0, -1);
    }

    public void workOnIdle(final Runnable runnable, final long delayMillis) {
        if (runnable == null)
            return;

        HandlerHelper helper = getHandlerHelper();
        if (helper == null)
            return;

        // Idle posting; removeIdleWork is the counterpart for removing such work.
        helper.postIdle(runnable, delayMillis);
    }

    /**
     * 显示等待窗口
     * 
     * @param suspend 是否暂停已显示的窗口
     * @param token 等待窗口标识
     * @param prompt 等待窗提示消息
     * @param millis 超时时间
     */
    public void showWaiting(boolean suspend, int token, @StringRes int prompt, long millis) {
        // All showWaiting forms arrive here; creates the controller if needed.
        getWaitingController().showWaitingWindow(suspend, token, prompt, millis);
    }

    /**
     * 显示等待窗口
     * 
     * @param prompt 等待窗提示消息
     * @param suspend 是否暂停已显示的窗口
     */
    public void showWaiting(@StringRes int prompt, boolean suspend) {
        // Token 0, with the given prompt, a timeout of -1 and the caller's suspend flag.
        showWaiting(suspend, 0, prompt, -1);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // The receiver is marked with the guard before registering. The guard exists only
            // between onCreate and onDestroy, so registrations outside that window skip the
            // marking.
            if (null != receiverCheckHelper) {
                receiverCheckHelper.markScrollToTopReceiver(receiver);
            }
            return super.registerReceiver(receiver, filter);
        } catch (Throwable exception) {
            ErrorLogger.log(exception);
            // Registration failures are logged, reported with code 4 and turned into a null return
            // rather than an exception; the other registerReceiver overloads behave the same way.
            CrashReporter.reportError(exception, 4);
            return null;
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        try {
            if (null != receiverCheckHelper) {
                receiverCheckHelper.markScrollToTopReceiver(receiver);
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (Throwable exception) {
            ErrorLogger.log(exception);
            CrashReporter.reportError(exception, 4);
            return null;
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        try {
            if (null != receiverCheckHelper) {
                receiverCheckHelper.markScrollToTopReceiver(receiver);
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        } catch (Throwable exception) {
            ErrorLogger.log(exception);
            CrashReporter.reportError(exception, 4);
            return null;
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        try {
            if (null != receiverCheckHelper) {
                receiverCheckHelper.markScrollToTopReceiver(receiver);
            }
            return super.registerReceiver(receiver, filter, flags);
        } catch (Throwable exception) {
            ErrorLogger.log(exception);
            CrashReporter.reportError(exception, 4);
            return null;
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // The framework unregister runs only when the guard exists and returns true for this
            // receiver. After onDestroy the guard is null, so the call does nothing, and failures
            // are reported with code 4.
            if (null != receiverCheckHelper && receiverCheckHelper.shouldIgnoreReceiver(receiver)) {
                super.unregisterReceiver(receiver);
            }
        } catch (Throwable exception) {
            ErrorLogger.log(exception);
            CrashReporter.reportError(exception, 4);
        }
    }

    public void updateStatueBarMode(final boolean isDarkMode) {
        // The status bar mode change is deferred as idle work with a 2000 ms delay and is lost if
        // the handler helper is already gone.
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                SmartBarUtils.setStatusBarMode(BaseActivity.this, isDarkMode);
            }
        }, 2000l);
    }
}
