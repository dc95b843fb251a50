/*
 * Binds the item_bookmark_main layout: inflate creates the tree and bind collects its cover image,
 * text views and the SpaceView named more into one immutable holder. The cover is a
 * RoundedImageView from an image library, looked up like any other child. Lookups stop at the
 * first missing id and end in a NullPointerException naming that id. Callers then read the fields
 * directly and use getRoot to insert the row.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ItemBookmarkMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView content;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final SpaceView more;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView time;

    /**
     * Plain assignment with no checks; a holder built here directly can mix views from different
     * trees.
     */
    public ItemBookmarkMainBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull TextView content,
      @NonNull RoundedImageView cover,
      @NonNull SpaceView more,
      @NonNull TextView name,
      @NonNull TextView time) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.cover = cover;
        this.more = more;
        this.name = name;
        this.time = time;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemBookmarkMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookmarkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps attachment under
        // attachToParent. A null parent together with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.item_bookmark_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookmarkMainBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump straight past the return to the error path, with
        // id still holding the id that failed. For example, a tree lacking R.id.more breaks out at
        // the third check.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cover;
            RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.more;
            SpaceView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The cast of rootView assumes a ConstraintLayout top element; any other root type
            // throws ClassCastException even when all children are present.
            return new ItemBookmarkMainBinding((ConstraintLayout) rootView, content, cover, more,
              name, time);
        }
        // Translates the last assigned id into a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
