/*
 * Wraps the view tree of layout_paragraph_book_info in a holder with a ConstraintLayout root and
 * twenty typed child fields. The children are three AsyncViewStubs, five TextViews, six
 * ImageViews, two SpaceViews and one each of StoreBookCoverView, Group, ConstraintLayout and
 * RecyclerView. Both inflate overloads build the tree and hand its root to bind. bind performs
 * twenty id lookups in a fixed order and either builds the holder or throws naming the first id it
 * could not find. Every field is final and non-null once constructed, so users never need null
 * checks on them.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutParagraphBookInfoBinding implements ViewBinding {
    /**
     * The outer ConstraintLayout, returned by both getRoot and getRootLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AsyncViewStub asyncReward;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final ImageView back;

    @NonNull
    public final SpaceView bgAction;

    @NonNull
    public final AsyncViewStub bookMarket;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final SpaceView bottomGap;

    @NonNull
    public final StoreBookCoverView cover;

    @NonNull
    public final ImageView detail;

    @NonNull
    public final ImageView expandIm;

    @NonNull
    public final Group groupAction;

    @NonNull
    public final ImageView iconAction;

    @NonNull
    public final ImageView iconAction1;

    @NonNull
    public final TextView introduce;

    /**
     * Unlike the bindings that use a NavigationBar under navigationBar, this field is a plain
     * ConstraintLayout found under navigation_bar.
     */
    @NonNull
    public final ConstraintLayout navigationBar;

    @NonNull
    public final AsyncViewStub panelComment;

    @NonNull
    public final ImageView reward;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TextView tagTv;

    @NonNull
    public final TextView textAction;

    /**
     * All twenty-one arguments are positional and many share types, such as the five TextViews.
     * Passing authorName and bookName in swapped order would compile and silently bind each field
     * to the other view, so the order must stay aligned with the bind call below.
     */
    public LayoutParagraphBookInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull AsyncViewStub asyncReward, @NonNull TextView authorName,
            @NonNull ImageView back, @NonNull SpaceView bgAction,
            @NonNull AsyncViewStub bookMarket, @NonNull TextView bookName,
            @NonNull SpaceView bottomGap, @NonNull StoreBookCoverView cover,
            @NonNull ImageView detail, @NonNull ImageView expandIm, @NonNull Group groupAction,
            @NonNull ImageView iconAction, @NonNull ImageView iconAction1,
            @NonNull TextView introduce, @NonNull ConstraintLayout navigationBar,
            @NonNull AsyncViewStub panelComment, @NonNull ImageView reward,
            @NonNull RecyclerView tagList, @NonNull TextView tagTv, @NonNull TextView textAction) {
        this.rootView = rootView;
        this.asyncReward = asyncReward;
        this.authorName = authorName;
        this.back = back;
        this.bgAction = bgAction;
        this.bookMarket = bookMarket;
        this.bookName = bookName;
        this.bottomGap = bottomGap;
        this.cover = cover;
        this.detail = detail;
        this.expandIm = expandIm;
        this.groupAction = groupAction;
        this.iconAction = iconAction;
        this.iconAction1 = iconAction1;
        this.introduce = introduce;
        this.navigationBar = navigationBar;
        this.panelComment = panelComment;
        this.reward = reward;
        this.tagList = tagList;
        this.tagTv = tagTv;
        this.textAction = textAction;
    }

    /**
     * Same reference as getRoot, kept as ConstraintLayout so callers can use constraint-specific
     * methods without a cast.
     */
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
    public static LayoutParagraphBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only for layout params. Attaching is a separate addView
     * call so the returned view is the new root, which bind requires. A true attachToParent needs
     * a non-null parent.
     */
    @NonNull
    public static LayoutParagraphBookInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_paragraph_book_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutParagraphBookInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // findChildViewById infers its return type from the assignment. A view found under
            // this id but of another class causes a ClassCastException here, not a null, so only
            // absence takes the break path.
            id = R.id.async_reward;
            AsyncViewStub asyncReward = ViewBindings.findChildViewById(rootView, id);
            if (asyncReward == null) {
                break missingId;
            }

            id = R.id.author_name;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bg_action;
            SpaceView bgAction = ViewBindings.findChildViewById(rootView, id);
            if (bgAction == null) {
                break missingId;
            }

            id = R.id.book_market;
            AsyncViewStub bookMarket = ViewBindings.findChildViewById(rootView, id);
            if (bookMarket == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.bottom_gap;
            SpaceView bottomGap = ViewBindings.findChildViewById(rootView, id);
            if (bottomGap == null) {
                break missingId;
            }

            id = R.id.cover;
            StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.detail;
            ImageView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.expand_im;
            ImageView expandIm = ViewBindings.findChildViewById(rootView, id);
            if (expandIm == null) {
                break missingId;
            }

            // A ConstraintLayout Group is itself a View child of the layout, so it is found by id
            // like the visible widgets.
            id = R.id.group_action;
            Group groupAction = ViewBindings.findChildViewById(rootView, id);
            if (groupAction == null) {
                break missingId;
            }

            id = R.id.icon_action;
            ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
            if (iconAction == null) {
                break missingId;
            }

            id = R.id.icon_action1;
            ImageView iconAction1 = ViewBindings.findChildViewById(rootView, id);
            if (iconAction1 == null) {
                break missingId;
            }

            id = R.id.introduce;
            TextView introduce = ViewBindings.findChildViewById(rootView, id);
            if (introduce == null) {
                break missingId;
            }

            // A lookup failing this far in leaves id as navigation_bar, even though fourteen
            // earlier views were already found. Those finds are discarded because the holder is
            // never built.
            id = R.id.navigation_bar;
            ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.panel_comment;
            AsyncViewStub panelComment = ViewBindings.findChildViewById(rootView, id);
            if (panelComment == null) {
                break missingId;
            }

            id = R.id.reward;
            ImageView reward = ViewBindings.findChildViewById(rootView, id);
            if (reward == null) {
                break missingId;
            }

            id = R.id.tag_list;
            RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
            if (tagList == null) {
                break missingId;
            }

            id = R.id.tag_tv;
            TextView tagTv = ViewBindings.findChildViewById(rootView, id);
            if (tagTv == null) {
                break missingId;
            }

            id = R.id.text_action;
            TextView textAction = ViewBindings.findChildViewById(rootView, id);
            if (textAction == null) {
                break missingId;
            }

            // Reaching here means all twenty lookups returned views. The root cast throws
            // ClassCastException if bind was given a view that is not a ConstraintLayout.
            return new LayoutParagraphBookInfoBinding((ConstraintLayout) rootView, asyncReward,
                    authorName, back, bgAction, bookMarket, bookName, bottomGap, cover, detail,
                    expandIm, groupAction, iconAction, iconAction1, introduce, navigationBar,
                    panelComment, reward, tagList, tagTv, textAction);
        }
        // getResourceName turns the int id back into a readable name, for example one ending in
        // id/tag_list when only the RecyclerView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
