/*
 * Binds R.layout.layout_chapter_pay_vip_d, a layout whose required children carry the same ids,
 * vip_text and vip_tip, as the plain vip layout, to final fields under a ConstraintLayout root.
 * inflate creates the tree and delegates to bind. bind resolves both ids in order and either
 * returns a complete binding or throws, naming the first id it could not find.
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

public final class LayoutChapterPayVipDBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView vipText;

    @NonNull
    public final ImageView vipTip;

    /**
     * Assigns the views without checking them. Only bind ensures that both came from a successful
     * lookup.
     */
    public LayoutChapterPayVipDBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipText, @NonNull ImageView vipTip) {
        this.rootView = rootView;
        this.vipText = vipText;
        this.vipTip = vipTip;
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
    public static LayoutChapterPayVipDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayVipDBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so the returned view is the
        // layout root. If attachToParent is true, parent is dereferenced below and must not be
        // null.
        View root = inflater.inflate(R.layout.layout_chapter_pay_vip_d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChapterPayVipDBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.vip_text;
            TextView vipText = ViewBindings.findChildViewById(rootView, id);
            if (vipText == null) {
                break missingId;
            }

            id = R.id.vip_tip;
            ImageView vipTip = ViewBindings.findChildViewById(rootView, id);
            if (vipTip == null) {
                break missingId;
            }

            return new LayoutChapterPayVipDBinding((ConstraintLayout) rootView, vipText, vipTip);
        }
        // Runs only after a break. If vip_text is missing, id is still R.id.vip_text and vip_tip
        // is never looked up, so one message names exactly one id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
