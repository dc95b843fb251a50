/*
 * Wraps the inflated layout_wizard_lr_text tree: a ConstraintLayout root plus a SpaceView
 * (bg_menu), three TextViews and an ImageView. inflate builds the tree and hands it to bind. bind
 * resolves the five children by id in order and fails with a NullPointerException naming the first
 * one not found.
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

public final class LayoutWizardLrTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootCL;

    @NonNull
    public final SpaceView bgMenu;

    @NonNull
    public final TextView btnMenu;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final TextView btnPrevious;

    @NonNull
    public final ImageView icon;

    public LayoutWizardLrTextBinding(@NonNull ConstraintLayout rootCL, @NonNull SpaceView bgMenu,
            @NonNull TextView btnMenu, @NonNull TextView btnNext, @NonNull TextView btnPrevious,
            @NonNull ImageView icon) {
        this.rootCL = rootCL;
        this.bgMenu = bgMenu;
        this.btnMenu = btnMenu;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootCL;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootCL;
    }

    @NonNull
    public static LayoutWizardLrTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWizardLrTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, and the optional parent only provides layout params.
        // Attaching is done by addView, so the inflater returns the inflated root itself rather
        // than the parent, and bind receives that root.
        View root = inflater.inflate(R.layout.layout_wizard_lr_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWizardLrTextBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the shared throw below reports the
        // view that broke the chain. With bg_menu and btn_menu present but btn_next absent, the
        // message names btn_next.
        int id;
        missingId: {
            id = R.id.bg_menu;
            SpaceView bgMenu = ViewBindings.findChildViewById(rootView, id);
            if (bgMenu == null) {
                break missingId;
            }

            id = R.id.btn_menu;
            // The local's declared type decides the cast from the generic lookup. If the view with
            // this id is not a TextView, a ClassCastException is thrown instead of the
            // missing-view error.
            TextView btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btn_next;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_previous;
            TextView btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the root cast requires the layout's
            // root to be a ConstraintLayout.
            return new LayoutWizardLrTextBinding((ConstraintLayout) rootView, bgMenu, btnMenu, btnNext, btnPrevious, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
