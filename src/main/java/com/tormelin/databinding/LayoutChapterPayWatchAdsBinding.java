/*
 * Binds R.layout.layout_chapter_pay_watch_ads, holding six required descendants in final fields:
 * an icon, a mask, a message text, a nested progress panel, a progress list and a progress text.
 * inflate builds the tree from the layout and passes its root to bind. bind looks the ids up in
 * fixed order and constructs the binding only when all six resolve, otherwise it throws, naming
 * the first id missing. The root must be a ConstraintLayout because bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayWatchAdsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as a plain View, so the layout may declare any view class under the mask id without
     * breaking this lookup.
     */
    @NonNull
    public final View mask;

    @NonNull
    public final TextView message;

    /**
     * A ConstraintLayout nested under the root, separate from rootView even though both share the
     * type. It is found by the panel_progress id, never by position.
     */
    @NonNull
    public final ConstraintLayout panelProgress;

    @NonNull
    public final RecyclerView rcvProgress;

    @NonNull
    public final TextView textProgress;

    /**
     * Stores the six views and the root as given. Callers bypassing bind are responsible for
     * passing views from the same inflated tree.
     */
    public LayoutChapterPayWatchAdsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull View mask, @NonNull TextView message, @NonNull ConstraintLayout panelProgress, @NonNull RecyclerView rcvProgress, @NonNull TextView textProgress) {
        this.rootView = rootView;
        this.icon = icon;
        this.mask = mask;
        this.message = message;
        this.panelProgress = panelProgress;
        this.rcvProgress = rcvProgress;
        this.textProgress = textProgress;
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
    public static LayoutChapterPayWatchAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Using parent only for layout params, and attaching afterwards by hand, makes inflate
        // return the layout root in both cases. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in this order. The first null stops the search, so with icon and message
            // both absent only icon is reported.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.panel_progress;
            ConstraintLayout panelProgress = ViewBindings.findChildViewById(rootView, id);
            if (panelProgress == null) {
                break missingId;
            }

            id = R.id.rcv_progress;
            RecyclerView rcvProgress = ViewBindings.findChildViewById(rootView, id);
            if (rcvProgress == null) {
                break missingId;
            }

            id = R.id.text_progress;
            TextView textProgress = ViewBindings.findChildViewById(rootView, id);
            if (textProgress == null) {
                break missingId;
            }

            // Every lookup has succeeded here. The root cast is the last check, and it throws
            // ClassCastException when the top element is not a ConstraintLayout.
            return new LayoutChapterPayWatchAdsBinding((ConstraintLayout) rootView, icon, mask,
                    message, panelProgress, rcvProgress, textProgress);
        }
        // Converts the int id left by the failed lookup into its resource name, so the exception
        // text shows the view id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
