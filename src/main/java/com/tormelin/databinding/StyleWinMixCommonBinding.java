/*
 * Binds a row layout whose root is an ILinearLayout to typed fields, one per child view the code
 * needs, so callers can reach each view without repeated lookups. Callers either use an inflate
 * overload, which inflates the layout and hands its root to bind, or call bind directly on a root
 * they already hold. bind looks up twelve children by id in a fixed order and stops at the first
 * one that is absent, throwing with that id's resource name. When every lookup succeeds it builds
 * the binding, whose final fields never change afterwards.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * The root is exposed twice, as rootView and as layout; every other field is a child found by
 * bind.
 */
public final class StyleWinMixCommonBinding implements ViewBinding {
    @NonNull
    public final ILinearLayout rootView;

    @NonNull
    public final IconView author;

    @NonNull
    public final TextView capacity;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ConnerMarkView corner;

    @NonNull
    public final StyleBookCoverView cover;

    @NonNull
    public final IconView iconView;

    @NonNull
    public final TextView introduce;

    @NonNull
    public final TextView star;

    @NonNull
    public final StriketTextView starInfo;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final ILinearLayout layout;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titlelayout;

    public StyleWinMixCommonBinding(@NonNull ILinearLayout rootView, @NonNull IconView author,
            @NonNull TextView capacity, @NonNull RelativeLayout container,
            @NonNull ConnerMarkView corner, @NonNull StyleBookCoverView cover,
            @NonNull IconView iconView, @NonNull TextView introduce, @NonNull TextView star,
            @NonNull StriketTextView starInfo, @NonNull TextView subTitle,
            @NonNull ILinearLayout layout, @NonNull TextView title,
            @NonNull LinearLayout titlelayout) {
        this.rootView = rootView;
        this.author = author;
        this.capacity = capacity;
        this.container = container;
        this.corner = corner;
        this.cover = cover;
        this.iconView = iconView;
        this.introduce = introduce;
        this.star = star;
        this.starInfo = starInfo;
        this.subTitle = subTitle;
        this.layout = layout;
        this.title = title;
        this.titlelayout = titlelayout;
    }

    @Override
    @NonNull
    public ILinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * unattached for the caller to add.
     */
    @NonNull
    public static StyleWinMixCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null, because the root is added to it with
     * addView after inflation.
     */
    @NonNull
    public static StyleWinMixCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching and returning the parent. The returned
        // view is then the layout's own root, which bind needs, while a non-null parent still
        // supplies its layout params.
        View root = inflater.inflate(R.layout.style_win_mix_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required child not found. For example, if both
     * cover and title are absent, the message names cover, since cover is looked up fifth and
     * title eleventh.
     */
    @NonNull
    public static StyleWinMixCommonBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // Every break leaves this labelled block and falls through to the throw below, with id
        // still set to the lookup that failed; only the full success path returns from inside it.
        missingId: {
            id = R.id.author;
            IconView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.capacity;
            TextView capacity = ViewBindings.findChildViewById(rootView, id);
            if (capacity == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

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

            id = R.id.iconView;
            IconView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.introduce;
            TextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
                break missingId;
            }

            id = R.id.star;
            TextView star = ViewBindings.findChildViewById(rootView, id);
            if (star == null) {
                break missingId;
            }

            id = R.id.starInfo;
            StriketTextView starInfo = ViewBindings.findChildViewById(rootView, id);
            if (starInfo == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            // The root is cast only after ten children were found, so a root that is not an
            // ILinearLayout fails here with ClassCastException rather than with the missing-view
            // message.
            ILinearLayout linearLayout = (ILinearLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titlelayout;
            LinearLayout titlelayout = ViewBindings.findChildViewById(rootView, id);
            if (titlelayout == null) {
                break missingId;
            }

            // The same cast root is passed twice, so rootView and layout hold one object.
            return new StyleWinMixCommonBinding((ILinearLayout) rootView, author, capacity,
                    container, corner, cover, iconView, introduce, star, starInfo, subTitle,
                    linearLayout, title, titlelayout);
        }
        // getResourceName gives the full package:type/entry name, so the message ends with
        // something like id/author after the package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
