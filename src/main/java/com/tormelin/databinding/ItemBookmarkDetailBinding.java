/*
 * Gives typed access to the children of the item_bookmark_detail layout, so callers can fill a
 * bookmark row without repeated id lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each required child by id, fails with an exception if one is
 * absent, and otherwise builds the holder. bind can also wrap a tree that was inflated elsewhere.
 * Every field is final and set once, and getRoot hands back the ConstraintLayout root for placing
 * into a parent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ItemBookmarkDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView bookmarkDetail;

    @NonNull
    public final TextView content;

    @NonNull
    public final SpaceView divider;

    @NonNull
    public final SpaceView endLine;

    @NonNull
    public final ImageView iconEye;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView percent;

    @NonNull
    public final TextView time;

    /**
     * Only stores the references it is given and checks nothing, so bind is the path that ensures
     * all of them come from one inflated tree.
     */
    public ItemBookmarkDetailBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bookmarkDetail,
      @NonNull TextView content,
      @NonNull SpaceView divider,
      @NonNull SpaceView endLine,
      @NonNull ImageView iconEye,
      @NonNull TextView name,
      @NonNull TextView percent,
      @NonNull TextView time) {
        this.rootLayout = rootLayout;
        this.bookmarkDetail = bookmarkDetail;
        this.content = content;
        this.divider = divider;
        this.endLine = endLine;
        this.iconEye = iconEye;
        this.name = name;
        this.percent = percent;
        this.time = time;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemBookmarkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookmarkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false, and attaching is done by hand below. A non-null
        // parent still supplies layout parameters to the new root. If attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_bookmark_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookmarkDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this labeled block leaves
        // id naming the first child not found. With both content and time absent, the message
        // names content, because lookups run in field order.
        missingId: {
            id = R.id.bookmark_detail;
            ImageView bookmarkDetail = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkDetail == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider;
            SpaceView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.end_line;
            SpaceView endLine = ViewBindings.findChildViewById(rootView, id);
            if (endLine == null) {
                break missingId;
            }

            id = R.id.icon_eye;
            ImageView iconEye = ViewBindings.findChildViewById(rootView, id);
            if (iconEye == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up, so a layout whose top element is not
            // a ConstraintLayout fails here with a ClassCastException.
            return new ItemBookmarkDetailBinding((ConstraintLayout) rootView, bookmarkDetail,
              content, divider, endLine, iconEye, name, percent, time);
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // exception message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
