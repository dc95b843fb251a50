/*
 * Holds typed references to the views of a layout whose root is an ILinearLayout and whose
 * children include a RatingBar, text views, icon views and several nested LinearLayouts. The
 * inflate overloads inflate the layout and pass the root to bind, and bind can also wrap a root
 * obtained elsewhere. bind resolves sixteen children by id, one after another, and on the first id
 * not found throws an exception carrying that id's resource name. Only after all sixteen are found
 * is the root cast and the binding built.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.common.view.SmartTextView;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * The root is kept only in rootView; every other field is a descendant found by bind.
 */
public final class StyleWinMixSpecialBinding implements ViewBinding {
    @NonNull
    public final ILinearLayout rootView;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final StyleBookCoverView cover;

    @NonNull
    public final SmartTextView introduce;

    @NonNull
    public final LinearLayout panelContent;

    @NonNull
    public final LinearLayout panelLabel;

    @NonNull
    public final LinearLayout panelRight;

    @NonNull
    public final IconView rightIcon;

    @NonNull
    public final TextView rightInfo;

    @NonNull
    public final ImageView rightMore;

    @NonNull
    public final RatingBar star;

    @NonNull
    public final StriketTextView starInfo;

    @NonNull
    public final StriketTextView subTitle;

    @NonNull
    public final IconView subTitleIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout top;

    @NonNull
    public final SmartTextView updateInfo;

    /**
     * Copies each argument into the matching field with no checks. The annotations do not stop
     * null at run time, so a binding built here directly may hold null.
     */
    public StyleWinMixSpecialBinding(@NonNull ILinearLayout rootView,
            @NonNull LinearLayout bottom, @NonNull StyleBookCoverView cover,
            @NonNull SmartTextView introduce, @NonNull LinearLayout panelContent,
            @NonNull LinearLayout panelLabel, @NonNull LinearLayout panelRight,
            @NonNull IconView rightIcon, @NonNull TextView rightInfo, @NonNull ImageView rightMore,
            @NonNull RatingBar star, @NonNull StriketTextView starInfo,
            @NonNull StriketTextView subTitle, @NonNull IconView subTitleIcon,
            @NonNull TextView title, @NonNull LinearLayout top, @NonNull SmartTextView updateInfo) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.cover = cover;
        this.introduce = introduce;
        this.panelContent = panelContent;
        this.panelLabel = panelLabel;
        this.panelRight = panelRight;
        this.rightIcon = rightIcon;
        this.rightInfo = rightInfo;
        this.rightMore = rightMore;
        this.star = star;
        this.starInfo = starInfo;
        this.subTitle = subTitle;
        this.subTitleIcon = subTitleIcon;
        this.title = title;
        this.top = top;
        this.updateInfo = updateInfo;
    }

    /**
     * Returns the object given to the constructor as rootView, typed as ILinearLayout.
     */
    @Override
    @NonNull
    public ILinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument overload with a null parent and no attach, so the root
     * gets no parent layout params.
     */
    @NonNull
    public static StyleWinMixSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, since that path calls addView on
     * it.
     */
    @NonNull
    public static StyleWinMixSpecialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, which would otherwise return the parent; this
        // keeps root pointing at the layout's own root for bind.
        View root = inflater.inflate(R.layout.style_win_mix_special, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds children in the order of the checks below and throws on the first absent one. If both
     * star and top were missing, the message would name star, the tenth lookup, not top, the
     * fifteenth.
     */
    @NonNull
    public static StyleWinMixSpecialBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this label to the throw that follows, leaving id set to
        // the view that was not found.
        missingId: {
            id = R.id.bottom;
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.cover;
            StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.introduce;
            SmartTextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
                break missingId;
            }

            // The resource id uses underscores while the field uses camel case: panel_content
            // becomes panelContent, as panel_label and panel_right do below.
            id = R.id.panel_content;
            LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
            if (panelContent == null) {
                break missingId;
            }

            id = R.id.panel_label;
            LinearLayout panelLabel = ViewBindings.findChildViewById(rootView, id);
            if (panelLabel == null) {
                break missingId;
            }

            id = R.id.panel_right;
            LinearLayout panelRight = ViewBindings.findChildViewById(rootView, id);
            if (panelRight == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.rightInfo;
            TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
            if (rightInfo == null) {
                break missingId;
            }

            id = R.id.rightMore;
            ImageView rightMore = ViewBindings.findChildViewById(rootView, id);
            if (rightMore == null) {
                break missingId;
            }

            // The found view is assigned as a RatingBar, so a view of a different class with this
            // id throws ClassCastException here instead of producing the missing-view message.
            id = R.id.star;
            RatingBar star = ViewBindings.findChildViewById(rootView, id);
            if (star == null) {
                break missingId;
            }

            id = R.id.starInfo;
            StriketTextView starInfo = ViewBindings.findChildViewById(rootView, id);
            if (starInfo == null) {
                break missingId;
            }

            id = R.id.subTitle;
            StriketTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.subTitleIcon;
            IconView subTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (subTitleIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.updateInfo;
            SmartTextView updateInfo = ViewBindings.findChildViewById(rootView, id);
            if (updateInfo == null) {
                break missingId;
            }

            // The root is cast only here, after all sixteen lookups; a root that is not an
            // ILinearLayout throws ClassCastException at this point.
            return new StyleWinMixSpecialBinding((ILinearLayout) rootView, bottom, cover, introduce,
                    panelContent, panelLabel, panelRight, rightIcon, rightInfo, rightMore, star,
                    starInfo, subTitle, subTitleIcon, title, top, updateInfo);
        }
        // The name comes from the id left by the failed check, in full package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
