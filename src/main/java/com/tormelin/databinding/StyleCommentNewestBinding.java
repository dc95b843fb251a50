/*
 * Gives typed access to every view in the style_comment_newest layout, whose root must be a
 * RelativeLayout. Callers either inflate through the one-argument inflate, which forwards to the
 * three-argument form with no parent, or pass an existing view tree to bind. bind looks up
 * thirty-four child ids in a fixed order and, only when all are found, hands them to the
 * constructor in the same order as the fields. The first missing id stops the lookup and becomes a
 * NullPointerException that names its resource, and no binding is returned in that case. All
 * fields are final and set once, so the binding holds no other state.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * 最新评论
 */
public final class StyleCommentNewestBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot and getRootLayout both return this
     * same object.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView appCover;

    @NonNull
    public final UserHeadView avatar;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final TextView chapterName;

    /**
     * Holds the ViewStub itself as found at bind time; if the stub is later inflated it removes
     * itself from its parent, so this field keeps pointing at the detached stub rather than at the
     * inflated content.
     */
    @NonNull
    public final ViewStub childPanel;

    @NonNull
    public final TextView commentTitle;

    @NonNull
    public final TextView content;

    @NonNull
    public final StyleBookCoverView cover;

    @NonNull
    public final TextView extend;

    @NonNull
    public final ImageView newsCover;

    @NonNull
    public final TextView note;

    @NonNull
    public final ILinearLayout panelInfo;

    @NonNull
    public final LinearLayout panelLeft;

    @NonNull
    public final LinearLayout panelRight;

    @NonNull
    public final ImageView replyImageView;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView statInfo;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView subTitleNew;

    @NonNull
    public final ImageView subTitleNew1;

    @NonNull
    public final ImageView subTitleNew2;

    @NonNull
    public final ImageView subTitleNew3;

    @NonNull
    public final RelativeLayout top;

    @NonNull
    public final TextView userName;

    /**
     * Eight separate image views resolved from ids vip_1 through vip_8; each one is required, so a
     * layout with fewer of them fails in bind.
     */
    @NonNull
    public final ImageView vip1;

    @NonNull
    public final ImageView vip2;

    @NonNull
    public final ImageView vip3;

    @NonNull
    public final ImageView vip4;

    @NonNull
    public final ImageView vip5;

    @NonNull
    public final ImageView vip6;

    @NonNull
    public final ImageView vip7;

    @NonNull
    public final ImageView vip8;

    @NonNull
    public final LinearLayout vipStar;

    @NonNull
    public final ImageView vipV;

    /**
     * Stores each reference as given, with no null or type checks; the non-null guarantee comes
     * from bind, which calls this constructor only after every lookup has succeeded. Arguments are
     * positional and many share a type, so swapping two ImageView or TextView arguments still
     * compiles and binds the wrong views to the fields.
     */
    public StyleCommentNewestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appCover,
            @NonNull UserHeadView avatar, @NonNull LinearLayout bottom, @NonNull TextView chapterName,
            @NonNull ViewStub childPanel, @NonNull TextView commentTitle, @NonNull TextView content,
            @NonNull StyleBookCoverView cover, @NonNull TextView extend, @NonNull ImageView newsCover,
            @NonNull TextView note, @NonNull ILinearLayout panelInfo, @NonNull LinearLayout panelLeft,
            @NonNull LinearLayout panelRight, @NonNull ImageView replyImageView, @NonNull TextView score,
            @NonNull TextView statInfo, @NonNull TextView subTitle, @NonNull TextView subTitleNew,
            @NonNull ImageView subTitleNew1, @NonNull ImageView subTitleNew2, @NonNull ImageView subTitleNew3,
            @NonNull RelativeLayout top, @NonNull TextView userName, @NonNull ImageView vip1,
            @NonNull ImageView vip2, @NonNull ImageView vip3, @NonNull ImageView vip4, @NonNull ImageView vip5,
            @NonNull ImageView vip6, @NonNull ImageView vip7, @NonNull ImageView vip8, @NonNull LinearLayout vipStar,
            @NonNull ImageView vipV) {
        this.root = rootView;
        this.appCover = appCover;
        this.avatar = avatar;
        this.bottom = bottom;
        this.chapterName = chapterName;
        this.childPanel = childPanel;
        this.commentTitle = commentTitle;
        this.content = content;
        this.cover = cover;
        this.extend = extend;
        this.newsCover = newsCover;
        this.note = note;
        this.panelInfo = panelInfo;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.replyImageView = replyImageView;
        this.score = score;
        this.statInfo = statInfo;
        this.subTitle = subTitle;
        this.subTitleNew = subTitleNew;
        this.subTitleNew1 = subTitleNew1;
        this.subTitleNew2 = subTitleNew2;
        this.subTitleNew3 = subTitleNew3;
        this.top = top;
        this.userName = userName;
        this.vip1 = vip1;
        this.vip2 = vip2;
        this.vip3 = vip3;
        this.vip4 = vip4;
        this.vip5 = vip5;
        this.vip6 = vip6;
        this.vip7 = vip7;
        this.vip8 = vip8;
        this.vipStar = vipStar;
        this.vipV = vipV;
    }

    /**
     * Same object as getRoot, but typed as RelativeLayout so callers can use its layout API
     * without a cast.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    /**
     * Satisfies the ViewBinding contract by returning root widened to View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the XML are not resolved
     * against any container until the caller adds it somewhere.
     */
    @NonNull
    public static StyleCommentNewestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it is dereferenced to add the
     * view; when it is false, parent may be null and only supplies layout parameters.
     */
    @NonNull
    public static StyleCommentNewestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the inflated layout itself rather than the parent,
        // which is what bind needs; parent is still given so the root gets layout parameters
        // generated from it.
        View root = inflater.inflate(R.layout.style_comment_newest, parent, false);
        // Adding the view by hand after inflating gives the same hierarchy as attaching during
        // inflation, while bind still receives the inflated root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a new binding on every call and stores nothing on rootView, so binding the same tree
     * twice gives two independent objects that hold the same views.
     */
    @NonNull
    public static StyleCommentNewestBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup fails it still holds that lookup's id for the
        // error message below.
        int id;
        // Every null check breaks out of this labelled block to the throw; the only normal return
        // is the constructor call at the block's end.
        missingId: {
            // Lookups search below rootView and run in field order, so when two ids are missing,
            // for example app_cover and avatar, only the earlier one, app_cover, is reported.
            id = R.id.app_cover;
            // findChildViewById is generic, so the cast to the declared type happens at this
            // assignment; a view of another class under the id throws ClassCastException instead
            // of breaking out to the missing-id error.
            ImageView appCover = ViewBindings.findChildViewById(rootView, id);
            if (appCover == null) {
                break missingId;
            }

            id = R.id.avatar;
            UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bottom;
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.chapter_name;
            TextView chapterName = ViewBindings.findChildViewById(rootView, id);
            if (chapterName == null) {
                break missingId;
            }

            id = R.id.child_panel;
            ViewStub childPanel = ViewBindings.findChildViewById(rootView, id);
            if (childPanel == null) {
                break missingId;
            }

            id = R.id.commentTitle;
            TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentTitle == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cover;
            StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.extend;
            TextView extend = ViewBindings.findChildViewById(rootView, id);
            if (extend == null) {
                break missingId;
            }

            id = R.id.news_cover;
            ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
            if (newsCover == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.panel_info;
            ILinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
            if (panelInfo == null) {
                break missingId;
            }

            id = R.id.panel_left;
            LinearLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
            if (panelLeft == null) {
                break missingId;
            }

            id = R.id.panel_right;
            LinearLayout panelRight = ViewBindings.findChildViewById(rootView, id);
            if (panelRight == null) {
                break missingId;
            }

            id = R.id.replyImageView;
            ImageView replyImageView = ViewBindings.findChildViewById(rootView, id);
            if (replyImageView == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.statInfo;
            TextView statInfo = ViewBindings.findChildViewById(rootView, id);
            if (statInfo == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.subTitle_new;
            TextView subTitleNew = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew == null) {
                break missingId;
            }

            id = R.id.subTitle_new1;
            ImageView subTitleNew1 = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew1 == null) {
                break missingId;
            }

            id = R.id.subTitle_new2;
            ImageView subTitleNew2 = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew2 == null) {
                break missingId;
            }

            id = R.id.subTitle_new3;
            ImageView subTitleNew3 = ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew3 == null) {
                break missingId;
            }

            id = R.id.top;
            RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.vip_1;
            ImageView vip1 = ViewBindings.findChildViewById(rootView, id);
            if (vip1 == null) {
                break missingId;
            }

            id = R.id.vip_2;
            ImageView vip2 = ViewBindings.findChildViewById(rootView, id);
            if (vip2 == null) {
                break missingId;
            }

            id = R.id.vip_3;
            ImageView vip3 = ViewBindings.findChildViewById(rootView, id);
            if (vip3 == null) {
                break missingId;
            }

            id = R.id.vip_4;
            ImageView vip4 = ViewBindings.findChildViewById(rootView, id);
            if (vip4 == null) {
                break missingId;
            }

            id = R.id.vip_5;
            ImageView vip5 = ViewBindings.findChildViewById(rootView, id);
            if (vip5 == null) {
                break missingId;
            }

            id = R.id.vip_6;
            ImageView vip6 = ViewBindings.findChildViewById(rootView, id);
            if (vip6 == null) {
                break missingId;
            }

            id = R.id.vip_7;
            ImageView vip7 = ViewBindings.findChildViewById(rootView, id);
            if (vip7 == null) {
                break missingId;
            }

            id = R.id.vip_8;
            ImageView vip8 = ViewBindings.findChildViewById(rootView, id);
            if (vip8 == null) {
                break missingId;
            }

            id = R.id.vip_star;
            LinearLayout vipStar = ViewBindings.findChildViewById(rootView, id);
            if (vipStar == null) {
                break missingId;
            }

            id = R.id.vip_v;
            ImageView vipV = ViewBindings.findChildViewById(rootView, id);
            if (vipV == null) {
                break missingId;
            }

            // The root is cast only after all thirty-four lookups succeed, so a root of the wrong
            // type surfaces here as ClassCastException rather than as a missing-id error.
            return new StyleCommentNewestBinding((RelativeLayout) rootView, appCover, avatar, bottom, chapterName,
                    childPanel, commentTitle, content, cover, extend, newsCover, note, panelInfo, panelLeft,
                    panelRight, replyImageView, score, statInfo, subTitle, subTitleNew, subTitleNew1, subTitleNew2,
                    subTitleNew3, top, userName, vip1, vip2, vip3, vip4, vip5, vip6, vip7, vip8, vipStar, vipV);
        }
        // getResourceName expands the id to its full package:type/entry name, so a missing avatar
        // gives a name of the form package:id/avatar; it throws Resources.NotFoundException if the
        // id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the non-null promise of bind, and both inflate
        // methods pass this exception on because they return bind's result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
