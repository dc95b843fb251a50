/*
 * Builds the row's item view as a FrameLayout that wraps an AsyncViewStub created for the given
 * layout id. The constructor builds the wrapper, lets subclasses adjust the root in onViewCreated,
 * and then asks createBinder for the content holder H that works with the stub. Refresh
 * (execute2), resume and expose events go on to that binder. The static helpers build the same
 * wrapper with preset sizes and set clip flags on a view group.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import analytics.Exposable;

import app.cyrovio.ReaderLayer;

import com.tormelin.frame.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;

public abstract class AsyncRecycleViewHolder<D, H extends AsyncViewStubHolder<?>> extends
        AbsRecycleViewHolder<D> implements ReaderLayer, Exposable {

    /**
     * Assigned only at the end of the constructor, so it is still null during onViewCreated.
     */
    @NonNull
    public H binder;

    public AsyncRecycleViewHolder(Context context, @LayoutRes int layoutId) {
        // Width 0 keeps the stub's default width, and the height is WRAP_CONTENT.
        this(context, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AsyncRecycleViewHolder(Context context, @LayoutRes int layoutId,
                                  int width, int height) {
        this(context, layoutId, width, height, false);
    }

    public AsyncRecycleViewHolder(Context context, @LayoutRes int layoutId, int height) {
        this(context, layoutId, 0, height, false);
    }

    public AsyncRecycleViewHolder(Context context, @LayoutRes int layoutId,
                                  int height, boolean matchParent) {
        this(context, layoutId, 0, height, matchParent);
    }

    public AsyncRecycleViewHolder(Context context, @LayoutRes int layoutId,
                                  int width, int height, boolean matchParent) {
        // The 0 selects AbsRecycleViewHolder's (View, int) constructor, which behaves like the
        // single-argument one.
        super(createWrappedView(context, layoutId, width, height, matchParent), 0);

        // Runs before createBinder, so an override cannot use binder yet.
        onViewCreated((ViewGroup) itemView);

        // Found by the id that createWrappedView gives the stub.
        AsyncViewStub viewStub = findViewById(R.id.content);

        binder = createBinder(viewStub);
    }

    public abstract H createBinder(AsyncViewStub viewStub);

    public void onViewCreated(@NonNull ViewGroup root) {
    }

    /**
     * A width or height of 0 keeps the value FrameLayout assigns in addView, which is MATCH_PARENT
     * in both directions. For example, width 0 and height 200 give a stub 200 px high that fills
     * the width. The wrapper always fills the parent's width, and it fills the height only when
     * matchParent is true.
     */
    public static View createWrappedView(Context context, @LayoutRes int viewId,
                                         int width, int height, boolean matchParent) {
        FrameLayout wrapper = new FrameLayout(context);

        AsyncViewStub viewStub = new AsyncViewStub(context, viewId);
        // This id is how both holder constructors find the stub again with findViewById.
        viewStub.setId(com.tormelin.frame.R.id.content);
        wrapper.addView(viewStub);

        // Not null here, because addView gave the stub default layout params from the FrameLayout.
        ViewGroup.LayoutParams params = viewStub.getLayoutParams();
        if (height != 0) {
            params.height = height;
        }
        if (width != 0) {
            params.width = width;
        }

        // Centers the stub inside the wrapper when the stub is smaller than the wrapper.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }

        wrapper.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));

        return wrapper;

    }

    public static View createDefaultView(Context context, @LayoutRes int viewId) {
        // Stub with the default width and content height, in a wrapper that fills the parent's
        // width.
        return createWrappedView(context, viewId, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public static View createViewWithHeight(Context context, @LayoutRes int viewId, int height) {
        // The height is in pixels or is a LayoutParams constant; 0 keeps MATCH_PARENT.
        return createWrappedView(context, viewId, 0, height, false);
    }

    public static View createViewWithWrap(Context context, @LayoutRes int viewId, int height,
                                          boolean matchParent) {
        return createWrappedView(context, viewId, 0, height, matchParent);
    }

    /** A refresh of the visible rows reaches the content holder. */
    @Override
    @CallSuper
    public void execute2() {
        binder.execute2();
    }

    @Override
    @CallSuper
    public void onResume() {
        // Resume is passed to the binder as refreshResumed.
        binder.refreshResumed();
    }

    @Override
    @CallSuper
    public void expose() {
        // The base callback gets onRecycle first, and then the binder is exposed.
        super.expose();
        binder.expose();
    }

    /**
     * A view that is not a ViewGroup is left unchanged.
     */
    public static void setClipFlags(View iv, boolean clipToPadding, boolean clipChildren) {
        if (iv instanceof ViewGroup) {
            ((ViewGroup) iv).setClipToPadding(clipToPadding);
            ((ViewGroup) iv).setClipChildren(clipChildren);
        }
    }
}
