/*
 * Ties a row layout's views to typed fields so code can set them directly. Both inflate overloads
 * inflate the layout and pass its root to bind, which can also be called on an existing root. bind
 * fetches eleven children by id in a fixed order, stops at the first one missing and throws with
 * that id's resource name. Otherwise it returns a binding whose fields stay fixed. The root must
 * be an ILinearLayout, and it is kept as both rootView and layout.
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

public final class StyleWinMixSearchCommonBinding implements ViewBinding {
    @NonNull
    public final ILinearLayout rootView;

    @NonNull
    public final TextView anchor;

    @NonNull
    public final TextView author;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ConnerMarkView corner;

    @NonNull
    public final StyleBookCoverView cover;

    @NonNull
    public final TextView introduce;

    @NonNull
    public final StriketTextView starInfo;

    @NonNull
    public final StriketTextView subTitle;

    @NonNull
    public final IconView subTitleIcon;

    /**
     * Refers to the root itself, not to a child: bind passes the cast root view here as well as to
     * rootView.
     */
    @NonNull
    public final ILinearLayout layout;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titlelayout;

    /**
     * Accepts views without checks, so the fields hold whatever the caller passes; bind is the
     * path that supplies only looked-up children.
     */
    public StyleWinMixSearchCommonBinding(@NonNull ILinearLayout rootView,
            @NonNull TextView anchor, @NonNull TextView author, @NonNull RelativeLayout container,
            @NonNull ConnerMarkView corner, @NonNull StyleBookCoverView cover,
            @NonNull TextView introduce, @NonNull StriketTextView starInfo,
            @NonNull StriketTextView subTitle, @NonNull IconView subTitleIcon,
            @NonNull ILinearLayout layout, @NonNull TextView title,
            @NonNull LinearLayout titlelayout) {
        this.rootView = rootView;
        this.anchor = anchor;
        this.author = author;
        this.container = container;
        this.corner = corner;
        this.cover = cover;
        this.introduce = introduce;
        this.starInfo = starInfo;
        this.subTitle = subTitle;
        this.subTitleIcon = subTitleIcon;
        this.layout = layout;
        this.title = title;
        this.titlelayout = titlelayout;
    }

    /**
     * Declared to return ILinearLayout rather than View, so callers can use the root's own type
     * without casting.
     */
    @Override
    @NonNull
    public ILinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root unattached and without parent layout params; the caller must add it to a
     * container.
     */
    @NonNull
    public static StyleWinMixSearchCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StyleWinMixSearchCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so root is the layout's root view and not the parent.
        // Attaching, when asked, is done just below and needs a non-null parent.
        View root = inflater.inflate(R.layout.style_win_mix_search_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns only when all eleven lookups succeed. The first failure decides the error, so if
     * anchor and subTitleIcon are both absent, only anchor, checked first, is reported.
     */
    @NonNull
    public static StyleWinMixSearchCommonBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // A break from any check skips to the throw after this block, carrying in id the resource
        // id whose lookup returned null.
        missingId: {
            id = R.id.anchor;
            TextView anchor = ViewBindings.findChildViewById(rootView, id);
            if (anchor == null) {
                break missingId;
            }

            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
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

            id = R.id.introduce;
            TextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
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

            // If the root is some other class, this cast throws ClassCastException after the first
            // nine lookups and before title and titlelayout are checked.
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

            return new StyleWinMixSearchCommonBinding((ILinearLayout) rootView, anchor, author,
                    container, corner, cover, introduce, starInfo, subTitle, subTitleIcon,
                    linearLayout, title, titlelayout);
        }
        // Turns the numeric id into its full resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
