/*
 * Binds R.layout.layout_chapter_pay_watch_ads_d under a FrameLayout root, holding nine required
 * descendants in final fields. Among them are two panels found by the panel_type_1 and
 * panel_type_2 ids, a highlight image inside its own panel, a mask, and a star icon with its
 * message. inflate builds the tree and passes the root to bind. bind checks each id in fixed order
 * and returns a binding only if every one resolves, so no field of a returned instance is null. A
 * missing id ends the lookup and is reported by name in the exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayWatchAdsDBinding implements ViewBinding {
    /**
     * Typed FrameLayout, unlike the ConstraintLayout roots of the chapter pay vip and watch-ads
     * bindings. The cast in bind therefore requires a FrameLayout as the layout's top element.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView highLight;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SpaceView mask;

    @NonNull
    public final TextView message;

    /**
     * Found by the panel_high_light id. It is a FrameLayout, while the two type panels are
     * ConstraintLayouts.
     */
    @NonNull
    public final FrameLayout panelHighLight;

    @NonNull
    public final ConstraintLayout panelType1;

    @NonNull
    public final ConstraintLayout panelType2;

    @NonNull
    public final ImageView starIcon;

    @NonNull
    public final TextView starMessage;

    public LayoutChapterPayWatchAdsDBinding(@NonNull FrameLayout rootView, @NonNull ImageView highLight, @NonNull ImageView icon, @NonNull SpaceView mask, @NonNull TextView message, @NonNull FrameLayout panelHighLight, @NonNull ConstraintLayout panelType1, @NonNull ConstraintLayout panelType2, @NonNull ImageView starIcon, @NonNull TextView starMessage) {
        this.rootView = rootView;
        this.highLight = highLight;
        this.icon = icon;
        this.mask = mask;
        this.message = message;
        this.panelHighLight = panelHighLight;
        this.panelType1 = panelType1;
        this.panelType2 = panelType2;
        this.starIcon = starIcon;
        this.starMessage = starMessage;
    }

    /**
     * Returns rootView typed as FrameLayout. getRoot returns the same object as a View.
     */
    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and attach set to false returns the layout root itself. parent
        // only contributes layout params until the optional addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads_d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Ids are checked from high_light through star_message in this order. Only the first
            // id that is absent reaches the exception message.
            id = R.id.high_light;
            ImageView highLight = ViewBindings.findChildViewById(rootView, id);
            if (highLight == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.mask;
            SpaceView mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.panel_high_light;
            FrameLayout panelHighLight = ViewBindings.findChildViewById(rootView, id);
            if (panelHighLight == null) {
                break missingId;
            }

            // panel_type_1 is also looked up by the un-enable variant binding, so both layouts
            // must declare a view with this id.
            id = R.id.panel_type_1;
            ConstraintLayout panelType1 = ViewBindings.findChildViewById(rootView, id);
            if (panelType1 == null) {
                break missingId;
            }

            id = R.id.panel_type_2;
            ConstraintLayout panelType2 = ViewBindings.findChildViewById(rootView, id);
            if (panelType2 == null) {
                break missingId;
            }

            id = R.id.star_icon;
            ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
            if (starIcon == null) {
                break missingId;
            }

            id = R.id.star_message;
            TextView starMessage = ViewBindings.findChildViewById(rootView, id);
            if (starMessage == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new LayoutChapterPayWatchAdsDBinding((FrameLayout) rootView, highLight, icon,
                    mask, message, panelHighLight, panelType1, panelType2, starIcon, starMessage);
        }
        // id is whatever the failing lookup assigned. If star_icon was the first absent view, the
        // message names star_icon and star_message is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
