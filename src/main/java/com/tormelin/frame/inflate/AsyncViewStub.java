/*
 * Provides a placeholder view that, on request, inflates layoutRes and swaps itself in its parent
 * for the result, handing over its position, layout params, minimum size and an id. The
 * constructors read the layout and id attributes and take an AsyncLayoutInflater from the host
 * activity when it implements AsyncInflaterProvider. With that inflater and async enabled, the
 * request is enqueued with this stub as owner, and results come back through a listener that holds
 * the stub weakly; otherwise inflation happens synchronously. Attaching and detaching toggle the
 * request's cancelled flag so the inflater skips it while the stub is off screen. The stub draws
 * nothing and measures to its minimum size within the parent's constraints.
 */
package com.tormelin.frame.inflate;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tormelin.ActivityUtils;
import com.tormelin.frame.R;
import com.tormelin.widgets.SpaceView;

import java.lang.ref.WeakReference;

import app.util.core.ErrorLogger;

public class AsyncViewStub extends SpaceView implements AsyncLayoutInflater.OnInflateListener {

    /**
     * Comes from the layout attribute or the int constructor, and is 0 when neither supplies it.
     */
    @LayoutRes
    public int layoutRes;
    /**
     * Id given to the inflated view; when it is 0, the inflated view takes over this stub's own
     * id.
     */
    @IdRes
    public int inflatedId;

    /**
     * Cleared after onInflated fires, so a callback receives at most one completion from this
     * stub.
     */
    public InflateCallback inflateCallback;

    public final String tag = "AsyncViewStub";
    public AsyncLayoutInflater asyncInflater;
    /**
     * Set while an async request is outstanding and cleared in replaceWithInflated; attach and
     * detach use it to toggle cancellation.
     */
    public AsyncLayoutInflater.InflateRequest inflateRequest = null;

    public AsyncViewStub(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public AsyncViewStub(Context context, @LayoutRes int resource) {
        super(context);
        readAttributes(context, null);
        layoutRes = resource;
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Returns a pixel size, not a MeasureSpec; example with size 40: UNSPECIFIED gives 40, AT_MOST
     * 100 gives 40, AT_MOST 30 gives 30, and EXACTLY 100 gives 100.
     */
    public static int resolveMeasureSpec(int size, int spec) {
        int result = size;
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent says we can be as big as we want. Just don't be larger
                 * than max size imposed on ourselves.
                 */
                result = size;
                break;

            case MeasureSpec.AT_MOST:
                // Parent says we can be as big as we want, up to specSize.
                // Don't be larger than specSize, and don't be larger than
                // the max size imposed on ourselves.
                result = Math.min(size, specSize);
                break;

            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public void onInflateFailed(int layoutId, ViewGroup parent) {

    }

    @Override
    public void onBackgroundInflate(@NonNull View view, @LayoutRes int layoutResource, @Nullable ViewGroup parent) {
        InflateCallback tempCallback;
        // Copied to a local first because this runs on the worker thread while the field may be
        // cleared on the main thread.
        if ((tempCallback = this.inflateCallback) != null) {
            tempCallback.onInflatedInBackground(view);
        }
    }

    public interface InflateCallback<T extends View> {
        /**
         * Called on a worker thread to perform inflate in the background.
         * Might not be called at all on some {@link AsyncLayoutInflater} implementations.
         * @param inflated inflated view that was returned from {@link AsyncLayoutInflater}
         */
        @WorkerThread
        void onInflatedInBackground(T inflated);

        /**
         * Called on a UI thread when the inflate request has been completed.
         * @param inflated inflated view that was returned from {@link AsyncLayoutInflater}
         */
        @MainThread
        void onInflated(T inflated);
    }

    public <T extends View> void asyncInflate(InflateCallback<T> inflateCallback) {
        // Falls back to synchronous inflation inside inflate when no async inflater was found.
        inflate(inflateCallback, true);
    }

    // 异步或同步生成view, 并替换占位的view
    public <T extends View> void inflate(InflateCallback<T> inflateCallback, boolean asyncEnable) {
        this.inflateCallback = inflateCallback;
        ViewParent viewParent = getParent();

        // The parent is captured now and passed along, so the result is later inserted into this
        // parent even if the stub has moved since.
        AsyncLayoutInflater inflater = asyncEnable ? asyncInflater : null;
        if (inflater != null) {
            try {
                // The listener holds the stub weakly so a queued request does not keep it alive;
                // passing this as owner also lets the inflater drop the request once the stub is
                // collected.
                final WeakReference<AsyncViewStub> ref = new WeakReference<>(this);
                inflateRequest = inflater.enqueue(this, layoutRes, (ViewGroup) viewParent, new AsyncLayoutInflater.OnInflateListener() {
                    @Override
                    public void onBackgroundInflate(@NonNull View view, @LayoutRes int layoutResource, @Nullable ViewGroup parent) {
                        AsyncViewStub viewStub = ref.get();
                        if (viewStub == null) {
                            return;
                        }
                        viewStub.onBackgroundInflate(view, layoutResource, parent);
                    }

                    @Override
                    public void onInflateFailed(@LayoutRes int layoutResource, ViewGroup parent) {
                    }

                    @Override
                    public void onInflateFinished(@NonNull View view, @LayoutRes int layoutResource, @Nullable ViewGroup parent) {
                        AsyncViewStub viewStub = ref.get();
                        if (viewStub == null) {
                            return;
                        }
                        viewStub.onInflateFinished(view, layoutResource, parent);
                    }
                });
                // Returns before the result exists; replacement happens later on the UI thread
                // through onInflateFinished.
                return;
            } catch (Exception e) {
                ErrorLogger.log(e);
                return;
            }
        }

        //默认生成view的方式
        try {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            // The layout root may be any view; if inflation fails the exception is
            // logged and nothing is replaced.
            View inflated = mInflater.inflate(layoutRes, (ViewGroup) viewParent, false);
            onInflateFinished(inflated, layoutRes, (ViewGroup) viewParent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = null;
            try {
                // Both attributes default to 0 when absent, and the TypedArray is recycled even if
                // reading fails.
                a = context.obtainStyledAttributes(attrs, R.styleable.AsyncViewStub);
                layoutRes = a.getResourceId(R.styleable.AsyncViewStub_layout, 0);
                inflatedId = a.getResourceId(R.styleable.AsyncViewStub_inflatedId, 0);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        // The placeholder itself never draws.
        setWillNotDraw(true);
        Activity activityFromContext = ActivityUtils.getActivity(context);

        // Without a providing activity, asyncInflater stays null and every inflate call runs
        // synchronously.
        if (activityFromContext instanceof AsyncLayoutInflater.AsyncInflaterProvider) {
            asyncInflater = ((AsyncLayoutInflater.AsyncInflaterProvider)activityFromContext).getAsyncLayoutInflater();
        }
        if (asyncInflater == null) {
            Class<? extends Context> contextClass = context.getClass();
            new Exception("activityFromContext:" + activityFromContext);
        }
    }

    /**
     * <p>Replaces the current view with the newly created and inflated view.
     * Without a parent the inflated view only takes over the minimum size and id.</p>
     * <p>
     * 用新生成的view替换原来占位的view.
     *
     * @param viewGroup parent group of current view, ViewStub 的父 ViewGroup
     * @param inflated  inflate created and inflated view
     */
    public final void replaceWithInflated(View inflated, @Nullable ViewGroup viewGroup) {
        // Cleared first so later attach and detach events no longer touch the finished request,
        // which goes back to the pool.
        inflateRequest = null;
        int minWidth = this.getMinimumWidth();
        int minHeight = this.getMinimumHeight();

        int index = 0;
        if (viewGroup != null) {
            // The index is read before removal so the inflated view takes the same slot;
            // removeViewInLayout does not request a layout itself, but the following addView does.
            index = viewGroup.indexOfChild(this);
            viewGroup.removeViewInLayout(this);
        }

        // Minimum sizes carry over only when positive, so the inflated view's own minimums
        // otherwise stay intact.
        if (minWidth > 0) {
            inflated.setMinimumWidth(minWidth);
        }

        if (minHeight > 0) {
            inflated.setMinimumHeight(minHeight);
        }

        // The stub's params are reused so the inflated view gets the same size rules in the
        // parent; without params, addView falls back to the parent's defaults.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (viewGroup != null) {
            if (layoutParams != null) {
                viewGroup.addView(inflated, index, layoutParams);
            } else {
                viewGroup.addView(inflated, index);
            }
        }

        if (inflatedId != 0) {
            inflated.setId(inflatedId);
        } else {
            inflated.setId(getId());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
         if (inflateRequest != null) {
             // On re-attach, the request becomes eligible again and dispatch is triggered so it
             // can be picked up if nothing else is in flight.
             if (asyncInflater != null) {
                 inflateRequest.cancelled = false;
                 asyncInflater.dispatchNext();
             }
         }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (inflateRequest != null) {
            // The request stays queued but is skipped while cancelled; a request already in flight
            // is unaffected because the flag is only checked at scheduling.
            inflateRequest.cancelled = true;
        }
    }

    @Override
    public void onInflateFinished(@NonNull View view, @LayoutRes int layoutResource, @Nullable ViewGroup parent) {
        // 用新生成的view替换原来占位的view
        replaceWithInflated(view, parent);

        InflateCallback tempCallback;
        if ((tempCallback = this.inflateCallback) != null) {
            tempCallback.onInflated(view);
            // Cleared after the call so a later inflate needs a fresh callback.
            this.inflateCallback = null;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measures to the suggested minimum within the parent's spec; for example, a minimum width
        // of 0 under AT_MOST 200 measures 0 wide.
        final int newWidthMeasureSpec = resolveMeasureSpec(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int newHeightMeasureSpec = resolveMeasureSpec(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}
