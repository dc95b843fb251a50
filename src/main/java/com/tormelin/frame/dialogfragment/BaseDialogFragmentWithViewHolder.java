/*
 * Dialog whose content comes from a CloseableItemHolder instead of a layout: the holder is built
 * in the constructor through createViewHolder when an activity is given, and its view becomes the
 * dialog content. The fragment forwards its lifecycle to the holder: hide before resume, expose on
 * the first visibility callback, pause, onDestroy with the view, and it dismisses itself when the
 * holder reports close. The base layout hooks are final and unused.
 */
package com.tormelin.frame.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.viewholder.CloseableItemHolder;

public abstract class BaseDialogFragmentWithViewHolder<D, H extends CloseableItemHolder<D>> extends BaseDialogFragment
        implements CloseableItemHolder.OnCloseListener {
    /**
     * 显式指定布局的时候，不应该再调用该方法
     */
    @Override
    public final int getLayoutResId() {
        return 0;
    }

    /**
     * 显式指定布局的时候，不应该再调用该方法
     */
    @Override
    public final void initView(View view) {
        //don't call it
    }

    @Nullable
    public H viewHolder;


    /**
     * 实例化contentView
     */
    @Override
    public final View createContentView(@NonNull LayoutInflater inflater) {
        //显式交给具体的viewHolder
        View view = viewHolder == null ? null : viewHolder.getContentView();

        // Falls back to the base inflation of getLayoutResId when there is no holder or the holder
        // has no view.
        return view != null ? view : super.createContentView(inflater);
    }

    /**
     * The no-argument path, which the system uses when recreating a fragment, leaves viewHolder
     * null.
     */
    public BaseDialogFragmentWithViewHolder() {
        this(null);
    }

    public BaseDialogFragmentWithViewHolder(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        viewHolder = createViewHolder(activity);
    }

    public H createViewHolder(@NonNull FragmentActivity activity) {
        return null;
    }

    @Override
    public final void onVisibleChanged(boolean isVisible) {
        // The base passes true on every call after the first, so expose runs only on the first
        // visibility.
        if (isVisible) {
            return;
        }
        // 可见
        if (viewHolder != null) {
            viewHolder.expose();
        }
    }

    @Override
    public void onClose() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment without a holder has no content, so it is dismissed; otherwise the
        // holder's close is routed to onClose.
        if (savedInstanceState != null && viewHolder == null) {
            dismissAllowingStateLoss();
        } else {
            if (viewHolder != null) {
                viewHolder.setCloseListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        viewHolder = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewHolder != null) {
            viewHolder.onDestroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (viewHolder != null) {
            viewHolder.pause();
        }
    }

    @Override
    public void onResume() {
        // hide runs before super.onResume, whose posted visibility callback later calls expose.
        if (viewHolder != null) {
            viewHolder.hide();
        }
        super.onResume();
    }

    public void bindData(D data) {
        if (viewHolder != null) {
            viewHolder.updateData(data);
        }
    }

    @Nullable
    public H getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(H viewHolder) {
        this.viewHolder = viewHolder;
    }
}
