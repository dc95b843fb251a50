/*
 * Tracks whether a view is effectively visible and reports changes through ExposeListener.
 * Visibility combines the attach state, host lifecycle resume/pause, the view's on-screen
 * rectangle from global layout passes, an enable flag and, in dialog-aware mode, whether a dialog
 * is showing. Every input change ends in updateVisibility, which recomputes visibleState and, on a
 * change, replaces any pending notification with a new one posted 800 ms later. attach and detach,
 * called directly, through aliases or from the view's attach-state listener, add and remove the
 * lifecycle, layout and dialog hooks. The listener receives whatever visibleState holds when the
 * delayed task runs.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;

import java.lang.ref.WeakReference;

public class AutoScrollHelper implements ViewTreeObserver.OnGlobalLayoutListener, DialogFragmentHelper.DialogFragmentLifeCallBack {

    /**
     * May be null; notifyCallback then does nothing.
     */
    public final ExposeListener callback;
    public boolean enabled = true;

    /**
     * 弹窗感知模式开关
     * <p>
     * 当关联于应用内的弹窗展示时，强制触发View不可见
     */
    public final boolean dialogAware;

    public View view;
    /**
     * Reused as the output buffer of every getGlobalVisibleRect call, so no Rect is allocated per
     * layout pass.
     */
    public Rect visibleRect = new Rect();
    /**
     * The last computed effective visibility; callers see it at once, while the callback learns of
     * it only after the delay.
     */
    public boolean visibleState = false;
    /**
     * Posted and cancelled through ActivityRunner against the view, so at most one notification is
     * pending at a time.
     */
    public final ManagedRunnable notifyTask = new ManagedRunnable() {
        @Override
        public void execute() {
            notifyCallback();
        }
    };
    /**
     * ui isResumed
     */
    public boolean resumed = true;
    /**
     * Starts false, so nothing counts as visible until attach or updateVisibleRect runs.
     */
    public boolean attached = false;
    /**
     * 是否被弹窗覆盖
     */
    public boolean coveredByDialog = false;


    /**
     * Starts false and is only set by onGlobalLayout, updateVisibleRect or setVisibleAggregated,
     * so a view reads as hidden until one of them finds it on screen.
     */
    public boolean globallyVisible;
    // 是否监听onGlobalLayoutListener
    public boolean layoutListening = true;
    public LifecycleEventObserver lifecycleObserver;
    public static final String ViewShowingController_TAG = "ViewShowingController";

    /**
     * Not dialog-aware, and listens to the view's own attach and detach.
     */
    public AutoScrollHelper(View view, ExposeListener callback) {
        this(view, callback, false, true);
    }

    public AutoScrollHelper(View view, ExposeListener callback, boolean dialogAware, boolean listenDetach) {
        this.view = view;
        this.callback = callback;
        this.dialogAware = dialogAware;
        // With a null view the fields are kept but no listener is added; attach reads
        // view.getContext() unchecked, so it must not be called on such a helper.
        if (view == null) {
            return;
        }

        if (listenDetach) {
            // The view keeps this listener, but the weak reference lets the helper be collected;
            // after that every callback returns without doing anything.
            final WeakReference<AutoScrollHelper> ref = new WeakReference<>(this);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                    AutoScrollHelper scroller = ref.get();
                    if (scroller == null) {
                        return;
                    }

                    // When DeviceUtils2 reports the view as destroyed, the attach is ignored and
                    // no hooks are added.
                    if (DeviceUtils2.isViewDestroyed(scroller.view)) {
                        return;
                    }

                    scroller.attach();
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                    AutoScrollHelper scroller = ref.get();
                    if (scroller == null) {
                        return;
                    }

                    if (DeviceUtils2.isViewDestroyed(scroller.view)) {
                        return;
                    }

                    scroller.detach();
                }
            });
        }
    }

    @Override
    public void onShow(BaseDialogFragment dialogFragment) {
        coveredByDialog = true;
        updateVisibility();
    }

    @Override
    public void onDismiss(BaseDialogFragment dialogFragment) {
        coveredByDialog = false;
        updateVisibility();
    }

    /**
     * Listener exceptions are reported to both ErrorLogger and CrashReporter and never rethrown,
     * so one failing listener cannot break the posting loop.
     */
    public final void notifyCallback() {
        if (callback != null) {
            try {
                callback.onExpose(visibleState);
            } catch (Exception e) {
                ErrorLogger.reportFailure(e);
                CrashReporter.report(e);
            }
        }
    }

    /**
     * The dialog clause reduces to !dialogAware || !coveredByDialog, so coveredByDialog only
     * counts in dialog-aware mode. isShown also fails when an ancestor is hidden.
     */
    public boolean isEffectivelyVisible() {
        boolean effective = view != null
                && globallyVisible && enabled
                && resumed && attached
                // View的窗口visible为true
                && view.isShown();
        return effective && (!dialogAware || (dialogAware && !coveredByDialog));

    }

    public boolean isShowing() {
        return visibleState;
    }


    /**
     * Safe to repeat: the lifecycle observer is built once and reused, and addObserver is called
     * again on every attach.
     */
    public void attach() {
        attached = true;
        if (dialogAware) {
            DialogFragmentHelper.addLifeCallBack(this);
        }

        final WeakReference<AutoScrollHelper> ref = new WeakReference<>(this);
        Context context = view.getContext();
        // Lifecycle tracking only applies when the context itself is a LifecycleOwner; otherwise
        // resumed keeps its last value, which is true by default.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            if (lifecycleObserver == null) {
                final WeakReference<LifecycleOwner> ownerRef = new WeakReference<>(owner);
                lifecycleObserver = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        AutoScrollHelper scrollHelper = ref.get();
                        if (scrollHelper == null) {
                            return;
                        }

                        if (DeviceUtils2.isViewDestroyed(scrollHelper.view)) {
                            return;
                        }

                        switch (event) {
                            case ON_RESUME:
                                resumed = true;
                                updateVisibility();
                                break;
                            // Removes itself through the weakly held owner, but the field keeps
                            // the instance, so a later attach adds the same observer again.
                            case ON_DESTROY:
                                LifecycleOwner lifecycleOwner = ownerRef.get();
                                if (lifecycleOwner != null) {
                                    lifecycleOwner.getLifecycle().removeObserver(this);
                                }
                                break;
                            case ON_PAUSE:
                                resumed = false;
                                updateVisibility();
                                break;
                        }
                    }
                };
            }
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(this);
        }
        updateVisibility();
    }

    /**
     * The dialog callback is removed whether or not dialogAware is set. Clearing attached makes
     * isEffectivelyVisible false, so a showing view is reported hidden after the delay.
     */
    public void detach() {
        if (view == null) {
            return;
        }
        Context context = view.getContext();

        DialogFragmentHelper.removeLifeCallBack(this);

        if (lifecycleObserver != null && context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(lifecycleObserver);
        }
        attached = false;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }
        updateVisibility();
    }

    /**
     * register, onAttach and onAttached all forward to attach; unregister, onDetach and onDetached
     * forward to detach.
     */
    public void register() {
        attach();
    }

    public void onAttach() {
        attach();
    }

    public void onAttached() {
        attach();
    }

    public void unregister() {
        detach();
    }

    public void onDetach() {
        detach();
    }

    public void onDetached() {
        detach();
    }

    /**
     * isVisible and isExposed both return visibleState, which can be up to 800 ms ahead of what
     * the listener has been told.
     */
    public boolean isVisible() {
        return isShowing();
    }

    public boolean isExposed() {
        return isShowing();
    }

    /** The host paused or resumed, as its lifecycle observer reports it. */
    public void pause() {
        resumed = false;
        updateVisibility();
    }

    public void resume() {
        resumed = true;
        updateVisibility();
    }

    /**
     * Forces attached and resumed to true and sets both globallyVisible and enabled from the
     * on-screen check. An off-screen result therefore also disables tracking until
     * setEnabled(true) is called.
     */
    public void updateVisibleRect() {
        attached = true;
        resumed = true;
        globallyVisible = enabled = view.getGlobalVisibleRect(visibleRect);
        updateVisibility();
    }

    /**
     * @param enable true 正常跟踪visible计算
     *               false 统一当成 不可见
     */
    public void setEnabled(boolean enable) {
        // Only a real change triggers a recompute.
        if (enabled != enable) {
            enabled = enable;
            updateVisibility();
        }

    }

    /**
     * 设置是否监听 ViewTreeObserver.OnGlobalLayoutListener
     *
     * @param enable true 则监听
     *               false 不监听
     */
    public void setLayoutListening(boolean enable) {
        // While false, onGlobalLayout returns early and globallyVisible keeps its last value.
        this.layoutListening = enable;
    }

    /**
     * @see ViewTreeObserver.OnGlobalLayoutListener
     */
    @Override
    public void onGlobalLayout() {
        if (view == null) {
            return;
        }
        if (!layoutListening) {
            return;
        }
        // 可见性发送变化
        boolean previousValue = globallyVisible;
        // This check uses getVisibility rather than isShown, so a hidden ancestor is only caught
        // later by isEffectivelyVisible.
        if (resumed && enabled && attached && view.getVisibility() == View.VISIBLE) {
            boolean onScreen = view.getGlobalVisibleRect(visibleRect);
            DeviceUtils2.getCachedScreenSize();
            globallyVisible = onScreen;
        } else {
            globallyVisible = false;
        }
        if (previousValue != globallyVisible) {
            updateVisibility();
        }
    }

    public final void updateVisibility() {
        if (view == null) {
            return;
        }
        // Debounce example: if the state flips at 0 ms and flips back at 500 ms, the first post is
        // cancelled and one callback runs at 1300 ms, reporting the state at that moment.
        boolean effectivelyVisible = isEffectivelyVisible();
        if (effectivelyVisible != visibleState) {
            visibleState = effectivelyVisible;
            ActivityRunner.removeCallbacks(view, notifyTask);
            ActivityRunner.postDelayed(view, notifyTask, 800L);
        }
    }


    /** The view's aggregated visibility changed: it counts as visible only while on screen. */
    public void setVisibleAggregated(boolean visible) {
        // A false argument short-circuits without measuring the rectangle; a null view gives
        // false, and updateVisibility then returns early.
        globallyVisible = visible && view != null && view.getGlobalVisibleRect(visibleRect);
        updateVisibility();
    }

    /**
     * With view null, detach, onGlobalLayout and updateVisibility all return early, so call detach
     * before clearing if the hooks should be removed.
     */
    public void clearView() {
        view = null;
    }

    /**
     * Receives the debounced visibility on the thread ActivityRunner posts to.
     */
    public interface ExposeListener {
        void onExpose(boolean visible);
    }
}
