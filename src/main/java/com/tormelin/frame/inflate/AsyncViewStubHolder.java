/*
 * Shows a layout through an AsyncViewStub placeholder, inflating it only once valid data arrives,
 * then binds data into the inflated view and reports visibility and exposure. updateData stores
 * the data and sets visibility; with a view it renders at once, otherwise it starts one inflation
 * whose callback reaches bindView (set up once) and attachView (install, render, deferred
 * exposure). expose before a view exists only sets pendingExpose, which attachView turns into a
 * dispatchVisible posted 800 ms later. The resumed flag is recomputed in bindView, renderData and
 * refreshResumed, and each change calls execute2 through notifyRendered. Subclasses supply
 * setupView or initView, bindData or bindData2 and the on* hooks.
 */
package com.tormelin.frame.inflate;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.EmptySuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.ActivityUtils;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.device.PerfLog;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;
import analytics.Exposable;

import java.lang.ref.WeakReference;

/**
 * D is the holder's data type; isDataValid decides which D values make the view visible.
 */
public abstract class AsyncViewStubHolder<D> implements Exposable {

    public static final String TAG = "AsyncViewStubHolder";

    /**
     * Placeholder in the hierarchy until inflation; getHostView falls back to it, and when null
     * updateData cannot inflate.
     */
    public AsyncViewStub viewStub;

    /**
     * Assigned only in attachView; once non-null, updateData renders into it directly instead of
     * inflating.
     */
    public View view;

    /**
     * Written by updateData and read by bindView, which the inflate callback's background path
     * also calls.
     */
    public volatile D data;

    /**
     * shown and hidden both start false; show6 and hide each set one true and the other false.
     */
    public boolean shown = false;

    public boolean hidden = false;

    /**
     * Chooses INVISIBLE over GONE for invalid data, so the view keeps its layout space.
     */
    public boolean invisibleWhenHidden = false;

    public boolean animateOnLoad = true;

    /**
     * Set by expose while no view exists; attachView consumes it on the main thread.
     */
    public boolean pendingExpose = false;

    /**
     * Kept so expose can remove the delayed task and dispatchVisible is not delivered twice.
     */
    public ManagedRunnable pendingExposeTask;

    /**
     * True from the start of an inflation until attachView, so repeated updateData calls do not
     * start a second inflation.
     */
    public boolean loadingStub = false;

    /**
     * Makes bindView run once, since both the background callback and attachView call it.
     */
    public boolean bound = false;

    // Set when the view was bound while detached with keepAlive on; the data
    // has then already been rendered in bindView.
    public volatile boolean needsRebind = false;

    // When set, overrides the resumed state derived from the host view.
    public Boolean resumedOverride = null;

    /**
     * Leaves viewStub null; until setViewStub is called, updateData with valid data and no view
     * only stores the data.
     */
    public AsyncViewStubHolder() {
    }

    public AsyncViewStubHolder(@NonNull Context context, @LayoutRes int layoutRes) {
        this(new AsyncViewStub(context, layoutRes));
    }

    public AsyncViewStubHolder(AsyncViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * Takes effect at the next updateData or attachView, which read it when choosing visibility.
     */
    public void setInvisibleWhenHidden(boolean invisibleWhenHidden) {
        this.invisibleWhenHidden = invisibleWhenHidden;
    }

    /**
     * Reached through notifyRendered after binding and on each change of the resumed state;
     * exceptions are caught there.
     */
    @CallSuper
    public void execute2() {
        // do nothing
    }

    /**
     * Must be on before bindView runs to make it render while the view is detached.
     */
    public void enableKeepAlive() {
        keepAlive = true;
    }

    public void disableKeepAlive() {
        keepAlive = false;
    }

    public void disableAnimation() {
        animateOnLoad = false;
    }

    /**
     * When on, bindView renders the current data even while the view is not yet attached to a
     * window.
     */
    public boolean keepAlive = false;
    /**
     * Starts true and is recomputed from computeResumed in bindView, renderData and
     * refreshResumed.
     */
    public boolean resumed = true;

    public boolean isResumed() {
        return resumed;
    }

    /**
     * resumedOverride wins; otherwise the host view, which is the stub before inflation, is
     * checked by ActivityGuard.
     */
    public final boolean computeResumed() {
        if (resumedOverride != null) return resumedOverride;
        return ActivityGuard.isViewFinishAllowed(getHostView());
    }

    /**
     * Calls execute2 only when the state actually flips, e.g. true to false, not on every call.
     */
    public final void refreshResumed() {
        boolean newResumed = computeResumed();
        if (resumed != newResumed) {
            resumed = newResumed;
            notifyRendered();
        }
    }

    @EmptySuper
    public void onVisibilityChanged(int visibility) {
        // do nothing
    }

    /** Looks up the inflated view's parts; a holder may instead override initView. */
    @AnyThread
    public void setupView(@NonNull View view) {
    }

    private void bindDataTimed(View view, D data) {
        long nanoTime = System.nanoTime();
        bindData2(view, data);
        PerfLog.logTime(nanoTime, "AsyncViewStubHolder:".concat(getClass().getName()));
    }

    /** Shows the data in the view; holders override this or bindData, which it calls. */
    public void bindData2(View view, D data) {
        bindData(view, data);
    }

    /**
     * Default does nothing; bindData2 calls it unless a subclass overrides bindData2.
     */
    public void bindData(View view, D data) {
    }

    @EmptySuper
    public void onVisible() {
        // do nothing
    }

    /**
     * Returns early unless the content counts as visible, then asks canNotifyVisible; exceptions
     * are logged, never rethrown.
     */
    public final void dispatchVisible() {
        try {
            if (!handlesBackPress()) {
                return;
            }
            if (canNotifyVisible()) {
                onVisible();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public boolean canNotifyVisible() {
        return true;
    }

    public void onAfterRender() {
        // do nothing
    }

    public void onHidden() {
        // do nothing
    }

    public void onDestroy() {
        // do nothing
    }

    @EmptySuper
    public void onViewReady() {
        // do nothing
    }

    public boolean hasView() {
        return view != null;
    }

    /** The top of the holder's view on screen; 0 while it has no view. */
    public int getPositionY() {
        // No view means no screen position, so 0 is returned rather than the stub's position.
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        // Index 1 of the returned pair is the vertical screen coordinate.
        view.getLocationOnScreen(location);
        return location[1];
    }

    /** Binds the current data again, so a changed day/night style shows. */
    public void refreshStyle() {
        // No-op before inflation or while the data is invalid.
        if (view != null && isDataValid(data)) {
            renderData(view, data);
        }
    }

    public View getView() {
        return getView2();
    }

    public View getView2() {
        return view;
    }

    public D getData() {
        return data;
    }

    /**
     * Prefers the inflated view's context and falls back to the stub's.
     */
    public Context getContext3() {
        if (view != null)
            return view.getContext();
        return viewStub.getContext();
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Null when the host view is detached or its parent is not a ViewGroup.
     */
    public ViewGroup getParentView() {
        View holderView = getHostView();
        if (holderView == null) {
            return null;
        }
        ViewParent parent = holderView.getParent();
        if (parent instanceof ViewGroup) {
            return (ViewGroup) parent;
        }
        return null;
    }

    /**
     * @return Activity Instance
     */
    public Activity getActivity() {
        return ActivityUtils.findActivity(getHostView());
    }

    /**
     * The stub stands in before inflation so activity lookups and resumed checks still have a
     * view.
     */
    public View getHostView() {
        if (view != null) {
            return view;
        }
        return viewStub;
    }

    public AsyncViewStub getViewStub() {
        return viewStub;
    }

    public int getViewType() {
        return 0;
    }

    // Whether the holder's content is currently visible.
    public boolean handlesBackPress() {
        // Without a view, data validity predicts the visibility updateData would give.
        if (view == null)
            return isDataValid(getData());
        return view.getVisibility() == View.VISIBLE;
    }

    public boolean hasData() {
        return data != null;
    }

    public void hideView() {
        View child = view;
        if (child != null) {
            child.setVisibility(View.GONE);
        }
    }

    public boolean isClickable() {
        return true;
    }

    /**
     * Example with the default isDataValid: non-null data gives VISIBLE; null gives GONE, or
     * INVISIBLE if invisibleWhenHidden is set.
     */
    public final void updateData(D data) {
        this.data = data;
        // While inflation is pending, a bindView render with older data must not count, so
        // attachView renders this newer data.
        if (loadingStub && keepAlive) {
            needsRebind = false;
        }
        boolean exposed = isDataValid(data);
        int visibility;
        if (exposed) {
            visibility = View.VISIBLE;
        } else {
            if (invisibleWhenHidden) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.GONE;
            }
        }

        View child = view;
        if (child != null) {
            int old = child.getVisibility();
            child.setVisibility(visibility);
            // onVisibilityChanged fires only on an actual change, e.g. GONE to VISIBLE.
            if (old != visibility) {
                onVisibilityChanged(visibility);
            }

            if (!exposed) {
                // Invalid data stops any running animation on the now hidden view.
                child.clearAnimation();
            } else {
                renderData(child, data);
                onAfterRender();
            }
        } else {
            if (viewStub != null) {
                // The stub takes the same visibility so layout matches what the inflated view
                // would show.
                viewStub.setVisibility(visibility);
            }
            // Invalid data never inflates; calls made during loading only store data, which
            // attachView renders later.
            if (exposed && !loadingStub) {
                if (viewStub == null) {
                    return;
                }

                // The weak reference keeps a pending inflation from holding the holder; once
                // collected, both callbacks do nothing.
                final WeakReference<AsyncViewStubHolder<D>> ref = new WeakReference<>(this);
                loadingStub = true;
                AsyncViewStub.InflateCallback<View> callback = new AsyncViewStub.InflateCallback<View>() {
                    @Override
                    public void onInflatedInBackground(final View view) {
                        AsyncViewStubHolder<D> owner = ref.get();
                        if (owner == null)
                            return;

                        if (DeviceUtils2.isViewDestroyed(view)) {
                            return;
                        }
                        // May run off the main thread, so setupView and initView must not assume
                        // the main thread here.
                        owner.bindView(view);
                    }

                    @Override
                    public void onInflated(final View view) {
                        AsyncViewStubHolder<D> owner = ref.get();
                        if (owner == null)
                            return;

                        if (view == null)
                            return;

                        if (DeviceUtils2.isViewDestroyed(view)) {
                            return;
                        }
                        // Installs the view, renders the latest data and delivers deferred
                        // exposure.
                        owner.attachView(view);
                    }
                };

                // Inflates in the background only when this call runs on the main thread and
                // animateOnLoad is set; otherwise at once.
                viewStub.inflate(callback,
                        animateOnLoad && DeviceUtils2.isMainThread());
            }
        }
    }

    /**
     * resumed is updated before bindData2 so it sees the current isResumed; execute2 runs
     * afterwards only if it changed; exceptions are logged and reported, not propagated.
     */
    public final void renderData(View view, D data) {
        try {
            boolean v = computeResumed();
            boolean resumedChanged = this.resumed != v;
            if (resumedChanged) {
                this.resumed = v;
            }
            bindData2(view, data);
            if (resumedChanged) {
                notifyRendered();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
            CrashReporter.report(e);
        }
    }

    /**
     * 将资源id加载出的view和控制逻辑View绑定起来
     *
     * @param view
     */
    public final void bindView(View view) {
        if (view == null)
            return;
        if (bound)
            return;
        // Set before initView so a second call, even a re-entrant one, returns early.
        bound = true;
        resumed = computeResumed();
        initView(view);
        notifyRendered();
        // With keepAlive on and the view not yet attached, render the current data right away.
        if (keepAlive && !view.isAttachedToWindow()) {
            // Marks the data as rendered so attachView skips a duplicate renderData.
            needsRebind = true;
            D d = data;
            if (d != null) {
                renderData(view, d);
            }
        }
    }

    /**
     * The click listener is installed only if clickHandler was set before binding and isClickable
     * is true; then setupView runs.
     */
    public void initView(@NonNull View view) {
        if (clickHandler != null && isClickable()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    clickHandler.bindHolder(AsyncViewStubHolder.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        setupView(view);
    }

    public final void attachView(View view) {
        // From here view is non-null, so later updateData calls render directly.
        loadingStub = false;

        this.view = view;
        // Recomputed from the latest data, which may have changed while inflating.
        boolean exposed = isDataValid(data);
        int visibility;
        if (exposed) {
            visibility = View.VISIBLE;
        } else {
            if (invisibleWhenHidden) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.GONE;
            }
        }
        this.view.setVisibility(visibility);
        // No-op if the background callback already bound this view.
        bindView(this.view);

        // Runs before the validity check, so onViewReady fires even when the data is invalid.
        postViewReady(view);

        if (!exposed) {
            this.view.clearAnimation();
            // Invalid data skips rendering, pending exposure and onHidden.
            return;
        }

        // Called without comparing to the old visibility, unlike updateData.
        onVisibilityChanged(visibility);

        // Data was already rendered in bindView when needsRebind is set.
        if (!needsRebind)
            renderData(this.view, data);
        onAfterRender();

        // Pending exposure and onHidden are only handled on the main thread.
        if (!DeviceUtils2.isMainThread())
            return;

        if (pendingExpose) {
            pendingExpose = false;
            final WeakReference<AsyncViewStubHolder<D>> ref = new WeakReference<>(this);
            pendingExposeTask = new ManagedRunnable() {

                @Override
                public void execute() {
                    AsyncViewStubHolder<D> owner = ref.get();
                    if (owner == null)
                        return;
                    owner.dispatchVisible();
                }
            };
            // expose removes this task if it arrives before the 800 ms pass.
            ActivityRunner.postDelayed(this.view, pendingExposeTask, 800L);
        }

        // A hide that came before inflation reaches the new view's onHidden here.
        if (isHidden())
            onHidden();
    }

    // Handler invoked when the view is clicked.
    public ItemBinder<D, AsyncViewStubHolder<D>> clickHandler;

    /**
     * On the main thread onViewReady runs inline, otherwise it is posted through ActivityRunner;
     * both paths log and report exceptions.
     */
    public final void postViewReady(View view) {
        if (DeviceUtils2.isMainThread()) {
            try {
                onViewReady();
            } catch (Exception e) {
                ErrorLogger.logError(e);
                CrashReporter.report(e);
            }
        } else {
            ActivityRunner.post(view, new Runnable() {

                @Override
                public void run() {
                    try {
                        onViewReady();
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        CrashReporter.report(e);
                    }
                }
            });
        }
    }

    public final void notifyRendered() {
        try {
            execute2();
        } catch (Exception e) {
            ErrorLogger.logError(e);
            CrashReporter.report(e);
        }
    }

    public final void setClickHandler(ItemBinder<D, AsyncViewStubHolder<D>> clickHandler) {
        this.clickHandler = clickHandler;
    }

    public final void show6() {
        shown = true;
        hidden = false;
        onShown();
    }

    public void onShown() {
        // do nothing
    }

    /**
     * False when no activity is found or it is not a BaseActivity.
     */
    public boolean isHostResumed() {
        Activity activity = ActivityUtils.findActivity(getHostView());
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isActivityResumed();
        }
        return false;
    }

    /**
     * Re-applies the current data, if any.
     */
    public void refresh2() {
        // Null data is skipped, so this never hides the view; non-null data re-runs updateData,
        // inflating if there is no view yet.
        if (data == null)
            return;
        updateData(data);
    }

    /**
     * Only the inflated view is removed; the stub stays where it is.
     */
    public void removeFromParent() {
        View view = this.view;
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(this.view);
            }
        }
    }

    public final void hide() {
        shown = false;
        hidden = true;
        onHidden();
    }

    @Override
    public final void expose() {
        // Reset first so a call with a view present clears any earlier deferral.
        pendingExpose = false;
        if (!hasView()) {
            pendingExpose = true;
            return;
        }
        ManagedRunnable task = pendingExposeTask;
        if (task != null) {
            // remove pending task
            ActivityRunner.removeCallbacks(view, task);
            pendingExposeTask = null;
        }
        dispatchVisible();
    }

    /**
     * @return true : 数据可展示
     */
    public boolean isDataValid(D data) {
        // Subclasses can narrow this; updateData, attachView, refreshStyle and handlesBackPress
        // all consult it.
        return data != null;
    }

    /**
     * The view a dialog shows as its content: inflated now from the stub's layout when the holder
     * has none yet, then set up and rendered with the current data.
     */
    public View getContentView() {
        // Inflates synchronously without a parent, clearing the stub's inflateCallback first; a
        // layoutRes of 0 means nothing is inflated.
        if (view == null && viewStub != null && viewStub.layoutRes != 0) {
            viewStub.inflateCallback = null;
            attachView(LayoutInflater.from(viewStub.getContext()).inflate(viewStub.layoutRes, null, false));
        }
        return view;
    }

    /** The host paused: the resumed state is read again. */
    public void pause() {
        refreshResumed();
    }

    public void setViewStub(AsyncViewStub viewStub) {
        this.viewStub = viewStub;
    }
}
