/*
 * Binds an item layout with a ConstraintLayout root that holds an icon and a countdown group with
 * a label and the project's CustomCountDowView. inflate builds the tree and passes it to bind.
 * bind finds the four child views in order and either throws a NullPointerException naming the
 * first absent id, or returns a holder of final references to them.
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
import com.tormelin.widgets.CustomCountDowView;

public final class ActivityCenterItemLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cdvGroup;

    @NonNull
    public final TextView cdvLabel;

    /**
     * Declared as the project's CustomCountDowView, so the view under count_down must be that
     * class or a subclass. Otherwise bind fails with a ClassCastException rather than a missing-id
     * error.
     */
    @NonNull
    public final CustomCountDowView countDown;

    @NonNull
    public final ImageView iconView;

    public ActivityCenterItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cdvGroup, @NonNull TextView cdvLabel,
            @NonNull CustomCountDowView countDown, @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.cdvGroup = cdvGroup;
        this.cdvLabel = cdvLabel;
        this.countDown = countDown;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCenterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCenterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, with parent used only for
        // layout params. Attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_center_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCenterItemLayoutBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Each lookup overwrites id before it searches, so a break leaves id naming the failed
        // view. Example: with cdv_group and cdv_label present but count_down missing, the message
        // names count_down and icon_view is never looked up.
        missingId: {
            id = R.id.cdv_group;
            ConstraintLayout cdvGroup = ViewBindings.findChildViewById(rootView, id);
            if (cdvGroup == null) {
                break missingId;
            }

            id = R.id.cdv_label;
            TextView cdvLabel = ViewBindings.findChildViewById(rootView, id);
            if (cdvLabel == null) {
                break missingId;
            }

            id = R.id.count_down;
            CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
            if (countDown == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type throws a
            // ClassCastException after the four lookups succeed.
            return new ActivityCenterItemLayoutBinding((ConstraintLayout) rootView, cdvGroup,
                    cdvLabel, countDown, iconView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
