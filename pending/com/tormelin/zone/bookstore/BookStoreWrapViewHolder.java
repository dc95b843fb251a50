/*
 * Hosts an externally built content view inside a plain ViewGroup item. Binding the same view
 * again leaves the container untouched; any other view replaces the container's children.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tormelin.R;

public class BookStoreWrapViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreWrapItem> {

    ViewGroup container;

    public BookStoreWrapViewHolder(Context rootView) {
        super(rootView, R.layout.common_item_wrap_view);

        View itemView = this.itemView;

        container = (ViewGroup) itemView;
    }

    @Override
    public void bindData(BookStoreWrapItem data, int position) {
        if (data == null) return;

        int indexOfChild = -1;
        View view = data.contentView;
        if (view != null) {
            indexOfChild = container.indexOfChild(view);
        }
        // The view is already a child here, so nothing is redone.
        if (indexOfChild >= 0) {
            // 已经加载过，不再重复加载
        } else {
            // Clears the views of whatever item this container showed before.
            container.removeAllViews();

            if (data.contentView != null) {
                ViewParent parent = data.contentView.getParent();
                // Android allows a view only one parent; adding it while attached elsewhere throws
                // IllegalStateException, so it is detached first.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(data.contentView);
                }
                container.addView(data.contentView);
            }
        }
    }
}
