/*
 * Merges four conditions (attached to a window, lifecycle resumed, enabled flag and on-screen
 * visibility) into one showing state. The listener is called only when that combined value differs
 * from the last one reported. Attach and detach callbacks registered in the constructor drive
 * onAttached and onDetached, which add or remove a lifecycle observer on the view's context (when
 * it is a LifecycleOwner) and this global layout listener. Each layout pass recomputes
 * globalVisible, while setEnabled and markShowing change the flags directly.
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

import com.tormelin.frame.ActivityUtil;

import java.lang.ref.WeakReference;

/**
 * Tracks whether a view is really showing (attached, resumed, enabled and on screen)
 * and notifies the listener whenever that state changes.
 */
public class ViewShowingController implements ViewTreeObserver.OnGlobalLayoutListener {

    private View view;

    public interface ShowingListener {
        void onShowingChanged(boolean showing);
    }

    private ShowingListener listener;

    /**
     * resumed starts true so that a view whose context is not a LifecycleOwner can still show;
     * globalVisible starts false until the first layout pass or markShowing.
     */
    private boolean resumed = true;
    private boolean attachedToWindow = false;
    boolean enabled = true;
    boolean globalVisible;

    Rect visibleRect = new Rect();
    /**
     * The last value delivered to the listener; it starts false, so nothing is reported until the
     * state first becomes true.
     */
    boolean lastShowing = false;

    private LifecycleEventObserver lifecycleObserver;

    public ViewShowingController(View view, ShowingListener listener) {
        this.view = view;
        this.listener = listener;

        // With a null view no attach listener is installed, so only markShowing and setEnabled
        // change the state.
        if (view == null) {
            return;
        }

        // The view keeps its attach listener, and the weak reference means the view does not keep
        // the controller alive; events arriving after the controller is collected are dropped.
        WeakReference<ViewShowingController> ref = new WeakReference<>(this);

        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                ViewShowingController controller = ref.get();
                if (controller == null) {
                    return;
                }

                // Events are ignored once ActivityUtil.isDestroyed reports the view's host as
                // destroyed.
                if (ActivityUtil.isDestroyed(controller.view)) {
                    return;
                }

                controller.onAttached();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                ViewShowingController controller = ref.get();
                if (controller == null) {
                    return;
                }

                if (ActivityUtil.isDestroyed(controller.view)) {
                    return;
                }

                controller.onDetached();
            }
        });
    }

    private void dispatchShowingState() {
        if (null == listener) {
            return;
        }

        // Also requires view.isShown(), which is false unless the view and every ancestor are
        // visible.
        boolean currentShowing = globalVisible && enabled && resumed && attachedToWindow
                && (view == null || view.isShown());

        // For example, toggling enabled off and then on while the other conditions hold gives two
        // callbacks (false, then true), and repeating an identical state gives none.
        if (currentShowing != lastShowing) {
            listener.onShowingChanged(currentShowing);
            lastShowing = currentShowing;
        }
    }

    private void onAttached() {
        attachedToWindow = true;

        final WeakReference<ViewShowingController> ref = new WeakReference<>(this);

        Context context = view.getContext();
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifeOwner = (LifecycleOwner) context;
            // The observer is created once and reused on later attachments.
            if (lifecycleObserver == null) {
                final WeakReference<LifecycleOwner> weak = new WeakReference<>(lifeOwner);

                lifecycleObserver = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        ViewShowingController controller = ref.get();
                        if (controller == null) {
                            return;
                        }

                        if (ActivityUtil.isDestroyed(controller.view)) {
                            return;
                        }

                        switch (event) {
                            case ON_RESUME:
                                resumed = true;
                                dispatchShowingState();
                                break;
                            case ON_PAUSE:
                                resumed = false;
                                ViewShowingController.this.dispatchShowingState();
                                break;
                            // On destroy the observer unregisters itself from the owner, which it
                            // holds only weakly.
                            case ON_DESTROY:
                                LifecycleOwner lifecycleOwner = weak.get();
                                if (null != lifecycleOwner) {
                                    lifecycleOwner.getLifecycle().removeObserver(this);
                                }
                                break;
                        }
                    }
                };
            }

            // A newly added observer is brought up to the owner's current state, so an already
            // resumed owner delivers ON_RESUME at once.
            lifeOwner.getLifecycle().addObserver(lifecycleObserver);
        }

        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(this);
        }

        // globalVisible may still be false until the first layout pass, so this dispatch often
        // reports nothing.
        dispatchShowingState();
    }

    private void onDetached() {
        Context context = view.getContext();

        if (lifecycleObserver != null) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            if (context instanceof LifecycleOwner) {
                lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            }
        }

        // Clearing this forces the combined state to false, and the dispatch below reports it if
        // true was last sent.
        attachedToWindow = false;

        if (view == null) {
            return;
        }

        ViewTreeObserver observer = view.getViewTreeObserver();
        if (null != observer) {
            observer.removeOnGlobalLayoutListener(this);
        }
        dispatchShowingState();
    }

    /**
     * Unlike dispatchShowingState, this skips the view.isShown() check and reads the current flags
     * rather than lastShowing.
     */
    public boolean isShowing() {
        return enabled && globalVisible && resumed && attachedToWindow;
    }

    /**
     * Forces all four conditions true; the next layout pass or lifecycle event can recompute them.
     */
    public void markShowing() {
        attachedToWindow = true;
        resumed = true;
        enabled = true;
        globalVisible = true;
        dispatchShowingState();
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }

        this.enabled = enabled;
        dispatchShowingState();
    }

    /**
     * When false, layout passes leave globalVisible unchanged, so the visibility stays at its last
     * computed value.
     */
    private boolean layoutTracking = true;

    public void setLayoutTracking(boolean tracking) {
        this.layoutTracking = tracking;
    }

    @Override
    public void onGlobalLayout() {
        if (!layoutTracking) {
            return;
        }
        // Only the view's own visibility is checked here; ancestors are covered by isShown in
        // dispatchShowingState.
        if (resumed && enabled && attachedToWindow && (view.getVisibility() == View.VISIBLE)) {
            // Visible only if the view's on-screen rect overlaps the screen bounds
            view.getGlobalVisibleRect(visibleRect);
            int[] size = ActivityUtil.getScreenSize();
            // intersect is false when the rects do not overlap, e.g. a rect of (0, 2000, 1080,
            // 2200) on a 1080x1920 screen; on overlap it also clips visibleRect to the screen.
            globalVisible = visibleRect.intersect(0, 0, size[0], size[1]);
        } else {
            globalVisible = false;
        }

        dispatchShowingState();
    }
}
