/*
 * Binds the item_chapter_pay_foot_link layout, a FrameLayout root with a single text child named
 * content. inflate creates the tree and bind resolves content by id. If that child is absent, bind
 * throws, naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemChapterPayFootLinkBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView content;

    /**
     * Stores the root and its one child without checking them.
     */
    public ItemChapterPayFootLinkBinding(@NonNull FrameLayout rootLayout, @NonNull TextView content
  ) {
        this.rootLayout = rootLayout;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemChapterPayFootLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChapterPayFootLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, and the root is added manually only when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_chapter_pay_foot_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChapterPayFootLinkBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the only way to break out is a missing R.id.content, so the error
        // always names content.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemChapterPayFootLinkBinding((FrameLayout) rootView, content);
        }
        // Turns the missing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
