/*
 * Binds R.layout.layout_chapter_pay_watch_ads_new, holding three required children under a
 * ConstraintLayout root: a background view, an icon and a message text. inflate builds the tree
 * and passes the root to bind. bind resolves the ids in order and returns a binding only when all
 * three exist, otherwise it throws, naming the first id that is missing.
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

public final class LayoutChapterPayWatchAdsNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This field is filled from the view with id bg_view, not bg. A layout must use bg_view for
     * bind to succeed, even though the field is named bg.
     */
    @NonNull
    public final SpaceView bg;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    /**
     * Assigns the three views and the root without checks. Only bind verifies that each lookup
     * succeeded.
     */
    public LayoutChapterPayWatchAdsNewBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg, @NonNull ImageView icon, @NonNull TextView message) {
        this.rootView = rootView;
        this.bg = bg;
        this.icon = icon;
        this.message = message;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChapterPayWatchAdsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent for layout params only, so the inflater returns the layout root. Attaching
        // happens after inflation and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsNewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // This lookup runs first, so if bg_view is absent the exception names bg_view,
            // regardless of whether icon or message exist.
            id = R.id.bg_view;
            SpaceView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // All three children were found. The cast throws ClassCastException if the root is not
            // a ConstraintLayout.
            return new LayoutChapterPayWatchAdsNewBinding((ConstraintLayout) rootView, bg, icon,
                    message);
        }
        // Resolves the int id of the first failed lookup to its resource name, so the message
        // reads as a view id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
