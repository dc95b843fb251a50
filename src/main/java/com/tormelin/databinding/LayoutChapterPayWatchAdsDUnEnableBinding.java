/*
 * Binds R.layout.layout_chapter_pay_watch_ads_d_un_enable under a FrameLayout root, holding three
 * required children: icon, message and the panel_type_1 panel. These ids match three of those in
 * the watch-ads d binding, but this layout has none of its highlight, mask, second panel or star
 * views. inflate builds the tree and hands the root to bind. bind resolves the three ids in order
 * and throws, naming the first one not found.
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

public final class LayoutChapterPayWatchAdsDUnEnableBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    @NonNull
    public final ConstraintLayout panelType1;

    /**
     * Stores the views without checks. bind is the path that guarantees each one was found.
     */
    public LayoutChapterPayWatchAdsDUnEnableBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView message, @NonNull ConstraintLayout panelType1) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
        this.panelType1 = panelType1;
    }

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
    public static LayoutChapterPayWatchAdsDUnEnableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDUnEnableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the return value is the layout root. The
        // optional addView that follows requires parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_chapter_pay_watch_ads_d_un_enable, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChapterPayWatchAdsDUnEnableBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // With icon missing, the search stops here and neither message nor panel_type_1 is
            // looked up.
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

            id = R.id.panel_type_1;
            ConstraintLayout panelType1 = ViewBindings.findChildViewById(rootView, id);
            if (panelType1 == null) {
                break missingId;
            }

            // The cast requires a FrameLayout as the layout's top element, and throws
            // ClassCastException for any other root type.
            return new LayoutChapterPayWatchAdsDUnEnableBinding((FrameLayout) rootView, icon,
                    message, panelType1);
        }
        // Turns the int id of the first failed lookup into a resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
