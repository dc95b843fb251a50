/*
 * Collects the views of the item_changdu_tab layout: an icon, a label, a corner tip text, a plain
 * View named readPoint and a SpaceView for height. inflate turns the layout into a tree and passes
 * the root to bind. bind checks each id in turn and either returns a filled holder or throws
 * naming the missing id. The holder is immutable, and getRoot returns the ConstraintLayout that
 * contains the tab.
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

public final class ItemChangduTabBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as a plain View, so the lookup below accepts any view class that has this id.
     */
    @NonNull
    public final View readPoint;

    @NonNull
    public final SpaceView tabHeight;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView topRightTip;

    /**
     * Does no validation itself; callers using it directly must pass views that belong together.
     */
    public ItemChangduTabBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView icon,
      @NonNull View readPoint,
      @NonNull SpaceView tabHeight,
      @NonNull TextView text,
      @NonNull TextView topRightTip) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.readPoint = readPoint;
        this.tabHeight = tabHeight;
        this.text = text;
        this.topRightTip = topRightTip;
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
    public static ItemChangduTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChangduTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached, and then added only when attachToParent is true.
        // That case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_changdu_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChangduTabBinding bind(@NonNull View rootView) {
        int id;
        // Any null result breaks out with id left at the failed lookup. For example, a layout
        // without R.id.tab_height stops after icon and readPoint have been found, and reports
        // tab_height.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.read_point;
            View readPoint = ViewBindings.findChildViewById(rootView, id);
            if (readPoint == null) {
                break missingId;
            }

            id = R.id.tab_height;
            SpaceView tabHeight = ViewBindings.findChildViewById(rootView, id);
            if (tabHeight == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.top_right_tip;
            TextView topRightTip = ViewBindings.findChildViewById(rootView, id);
            if (topRightTip == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a different top element type throws
            // ClassCastException here.
            return new ItemChangduTabBinding((ConstraintLayout) rootView, icon, readPoint, tabHeight,
              text, topRightTip);
        }
        // Only reached after a break; the id becomes a resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
