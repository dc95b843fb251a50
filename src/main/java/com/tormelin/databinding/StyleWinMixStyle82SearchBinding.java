/*
 * Binds a layout whose root is a ConstraintLayout to typed fields for a cover, a corner mark,
 * three icon views, two dividers, two constraint Groups, a tag list and two text views. Both
 * inflate overloads inflate the layout and hand its root to bind, which may also be called on an
 * existing root. bind looks up twelve children by id in a set order and throws naming the first
 * one not found. Otherwise it casts the root and returns the filled binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleWinMixStyle82SearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConnerMarkView corner;

    @NonNull
    public final StyleBookCoverView cover;

    @NonNull
    public final ImageView divider2;

    @NonNull
    public final ImageView divider3;

    @NonNull
    public final IconView iconView1;

    @NonNull
    public final IconView iconView2;

    @NonNull
    public final IconView iconView3;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so hiding it
     * hides those views together; which views they are is set in the layout.
     */
    @NonNull
    public final Group iconViewGroup2;

    @NonNull
    public final Group iconViewGroup3;

    @NonNull
    public final TextView introduce;

    @NonNull
    public final RecyclerView tags;

    @NonNull
    public final TextView title;

    /**
     * Stores the root and twelve children as passed, without checks.
     */
    public StyleWinMixStyle82SearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConnerMarkView corner, @NonNull StyleBookCoverView cover,
            @NonNull ImageView divider2, @NonNull ImageView divider3, @NonNull IconView iconView1,
            @NonNull IconView iconView2, @NonNull IconView iconView3,
            @NonNull Group iconViewGroup2, @NonNull Group iconViewGroup3,
            @NonNull TextView introduce, @NonNull RecyclerView tags, @NonNull TextView title) {
        this.rootView = rootView;
        this.corner = corner;
        this.cover = cover;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.iconViewGroup2 = iconViewGroup2;
        this.iconViewGroup3 = iconViewGroup3;
        this.introduce = introduce;
        this.tags = tags;
        this.title = title;
    }

    /**
     * Typed as ConstraintLayout, so constraint-specific calls need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, leaving the caller to add the returned root
     * somewhere.
     */
    @NonNull
    public static StyleWinMixStyle82SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since the root is added to it with
     * addView.
     */
    @NonNull
    public static StyleWinMixStyle82SearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's root rather than the
        // parent; a non-null parent still lends its layout params to that root.
        View root = inflater.inflate(R.layout.style_win_mix_style82_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all twelve lookups succeed. If both tags and corner are missing,
     * the message names corner, which is checked first.
     */
    @NonNull
    public static StyleWinMixStyle82SearchBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // Breaking from this label jumps past the return to the throw, with id holding the lookup
        // that failed.
        missingId: {
            id = R.id.corner;
            ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
            if (corner == null) {
                break missingId;
            }

            id = R.id.cover;
            StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // Resource ids use underscores and the fields use camel case: divider_2 maps to
            // divider2, icon_view_1 to iconView1 and icon_view_group_2 to iconViewGroup2.
            id = R.id.divider_2;
            ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider_3;
            ImageView divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.icon_view_1;
            IconView iconView1 = ViewBindings.findChildViewById(rootView, id);
            if (iconView1 == null) {
                break missingId;
            }

            id = R.id.icon_view_2;
            IconView iconView2 = ViewBindings.findChildViewById(rootView, id);
            if (iconView2 == null) {
                break missingId;
            }

            id = R.id.icon_view_3;
            IconView iconView3 = ViewBindings.findChildViewById(rootView, id);
            if (iconView3 == null) {
                break missingId;
            }

            // The lookup result is assigned as a Group, so a view of another class under this id
            // throws ClassCastException rather than being reported as missing.
            id = R.id.icon_view_group_2;
            Group iconViewGroup2 = ViewBindings.findChildViewById(rootView, id);
            if (iconViewGroup2 == null) {
                break missingId;
            }

            id = R.id.icon_view_group_3;
            Group iconViewGroup3 = ViewBindings.findChildViewById(rootView, id);
            if (iconViewGroup3 == null) {
                break missingId;
            }

            id = R.id.introduce;
            TextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
                break missingId;
            }

            id = R.id.tags;
            RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root of another class throws
            // ClassCastException here.
            return new StyleWinMixStyle82SearchBinding((ConstraintLayout) rootView, corner, cover,
                    divider2, divider3, iconView1, iconView2, iconView3, iconViewGroup2,
                    iconViewGroup3, introduce, tags, title);
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
