/*
 * Holds direct references to every child view of the style_comment_detail layout, so callers can
 * reach each one through a field instead of looking it up by id. Control runs from inflate to
 * inflateAttached to bind and then to the constructor. bind can also be called on its own with a
 * view that is already inflated. bind looks up every required id in a fixed order and stops at the
 * first one it cannot find. The root view must be a RelativeLayout, because bind casts it to that
 * type. All fields are final and are set once in the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Implementing ViewBinding lets generic code get the inflated tree through getRoot without knowing
 * this concrete type.
 */
public final class StyleCommentDetailBinding implements ViewBinding {
    @NonNull
    public final ImageView appCover;
    @NonNull
    public final UserHeadView avatar;
    @NonNull
    public final LinearLayout bottom;
    @NonNull
    public final TextView commentTitle;
    @NonNull
    public final TextView content;
    @NonNull
    public final StyleBookCoverView cover;
    @NonNull
    public final ImageView dislike;
    @NonNull
    public final TextView extend;
    @NonNull
    public final TextView msgCount;
    @NonNull
    public final ImageView newsCover;
    @NonNull
    public final TextView note;
    /**
     * The declared type is the project's own ILinearLayout, so bind requires the layout to declare
     * that class or a subclass of it; a plain LinearLayout with this id would make the cast in
     * bind fail.
     */
    @NonNull
    public final ILinearLayout panelInfo;
    @NonNull
    public final LinearLayout panelLeft;
    @NonNull
    public final LinearLayout panelRight;
    @NonNull
    public final TextView rightInfo;
    /**
     * ScaleRatingBar comes from the com.willy.ratingbar library; bind casts the found view to it,
     * so the layout must use that widget for this id.
     */
    @NonNull
    public final ScaleRatingBar score;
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
    public final TextView upCount;
    @NonNull
    public final TextView userName;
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
     * This is the same object passed to bind, cast to RelativeLayout; getRoot and getRootLayout
     * both return it.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * The parameter order must match the call at the end of bind exactly. Many neighbouring
     * parameters share a type (TextView or ImageView), so swapping two arguments still compiles
     * and silently binds the wrong view to a field.
     */
    public StyleCommentDetailBinding(@NonNull RelativeLayout root,
                                      @NonNull ImageView appCover,
                                      @NonNull UserHeadView avatar,
                                      @NonNull LinearLayout bottom,
                                      @NonNull TextView commentTitle,
                                      @NonNull TextView content,
                                      @NonNull StyleBookCoverView cover,
                                      @NonNull ImageView dislike,
                                      @NonNull TextView extend,
                                      @NonNull TextView msgCount,
                                      @NonNull ImageView newsCover,
                                      @NonNull TextView note,
                                      @NonNull ILinearLayout panelInfo,
                                      @NonNull LinearLayout panelLeft,
                                      @NonNull LinearLayout panelRight,
                                      @NonNull TextView rightInfo,
                                      @NonNull ScaleRatingBar score,
                                      @NonNull TextView statInfo,
                                      @NonNull TextView subTitle,
                                      @NonNull TextView subTitleNew,
                                      @NonNull ImageView subTitleNew1,
                                      @NonNull ImageView subTitleNew2,
                                      @NonNull ImageView subTitleNew3,
                                      @NonNull RelativeLayout top,
                                      @NonNull TextView upCount,
                                      @NonNull TextView userName,
                                      @NonNull ImageView vip1,
                                      @NonNull ImageView vip2,
                                      @NonNull ImageView vip3,
                                      @NonNull ImageView vip4,
                                      @NonNull ImageView vip5,
                                      @NonNull ImageView vip6,
                                      @NonNull ImageView vip7,
                                      @NonNull ImageView vip8,
                                      @NonNull LinearLayout vipStar,
                                      @NonNull ImageView vipV) {
        // Only references are stored here; the views stay owned by the inflated tree, and this
        // object does no checks of its own.
        this.root = root;
        this.appCover = appCover;
        this.avatar = avatar;
        this.bottom = bottom;
        this.commentTitle = commentTitle;
        this.content = content;
        this.cover = cover;
        this.dislike = dislike;
        this.extend = extend;
        this.msgCount = msgCount;
        this.newsCover = newsCover;
        this.note = note;
        this.panelInfo = panelInfo;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.rightInfo = rightInfo;
        this.score = score;
        this.statInfo = statInfo;
        this.subTitle = subTitle;
        this.subTitleNew = subTitleNew;
        this.subTitleNew1 = subTitleNew1;
        this.subTitleNew2 = subTitleNew2;
        this.subTitleNew3 = subTitleNew3;
        this.top = top;
        this.upCount = upCount;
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
     * Inflates with no parent, so the root element's layout_ attributes are not turned into
     * LayoutParams; the caller must set params when it adds the view somewhere.
     */
    @NonNull
    public static StyleCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * When attached is true, the parent must be non-null, because the method calls addView on it.
     * When attached is false, a non-null parent is still useful, because the inflater uses it to
     * build the root's LayoutParams.
     */
    @NonNull
    public static StyleCommentDetailBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        // Inflating with attachToRoot set to false makes the inflater return the layout's own
        // root. With true, LayoutInflater would return the parent instead, and bind would then
        // search and cast the wrong view.
        View root = inflater.inflate(R.layout.style_comment_detail, parent, false);

        if (attached) {
            // The view is added by hand after inflation, keeping the LayoutParams the parent
            // generated during inflate, so the result matches attaching during inflation while the
            // returned root stays the layout's own.
            parent.addView(root);
        }

        // Binding happens after any attaching, so the lookups see the complete subtree either way;
        // an attached view is not removed from the parent if bind then throws.
        return bind(root);
    }

    /**
     * Returns a binding only when every required id is found under rootView with a compatible
     * class. Otherwise it throws, naming the first id that was missing in lookup order.
     */
    @NonNull
    public static StyleCommentDetailBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // The labeled block gives one exit for every failed lookup: break skips the return and
        // lands on the throw, with id still holding the last id tried. For example, if app_cover
        // is found but avatar is not, id equals R.id.avatar when control reaches the throw, and
        // the already found appCover is discarded.
        missingId:
        {
            id = R.id.app_cover;
            // ViewBindings.findChildViewById walks rootView's children and their descendants, not
            // rootView itself. A view that exists with this id but has an unrelated class causes a
            // ClassCastException here instead of the named missing-view error.
            ImageView appCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appCover == null) {
                break missingId;
            }

            id = R.id.avatar;
            UserHeadView avatar = (UserHeadView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bottom;
            LinearLayout bottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.commentTitle;
            TextView commentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (commentTitle == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cover;
            StyleBookCoverView cover = (StyleBookCoverView) ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.dislike;
            ImageView dislike = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dislike == null) {
                break missingId;
            }

            id = R.id.extend;
            TextView extend = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (extend == null) {
                break missingId;
            }

            id = R.id.msgCount;
            TextView msgCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (msgCount == null) {
                break missingId;
            }

            id = R.id.news_cover;
            ImageView newsCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (newsCover == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            // Same pattern as the other lookups; this cast is the one that enforces the custom
            // ILinearLayout type noted on the field.
            id = R.id.panel_info;
            ILinearLayout panelInfo = (ILinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelInfo == null) {
                break missingId;
            }

            id = R.id.panel_left;
            LinearLayout panelLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelLeft == null) {
                break missingId;
            }

            id = R.id.panel_right;
            LinearLayout panelRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelRight == null) {
                break missingId;
            }

            id = R.id.rightInfo;
            TextView rightInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightInfo == null) {
                break missingId;
            }

            // Because the cast happens before the null check, a wrong widget type for score fails
            // with ClassCastException even though the id is present.
            id = R.id.score;
            ScaleRatingBar score = (ScaleRatingBar) ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.statInfo;
            TextView statInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statInfo == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            // The ids in this group use the layout's underscore spelling (subTitle_new,
            // subTitle_new1 and so on), while the fields drop the underscore; the R.id names must
            // stay in line with the layout file.
            id = R.id.subTitle_new;
            TextView subTitleNew = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew == null) {
                break missingId;
            }

            id = R.id.subTitle_new1;
            ImageView subTitleNew1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew1 == null) {
                break missingId;
            }

            id = R.id.subTitle_new2;
            ImageView subTitleNew2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew2 == null) {
                break missingId;
            }

            id = R.id.subTitle_new3;
            ImageView subTitleNew3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (subTitleNew3 == null) {
                break missingId;
            }

            id = R.id.top;
            RelativeLayout top = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.upCount;
            TextView upCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (upCount == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The eight vip_N ImageViews are each required separately, so removing any one from
            // the layout makes bind throw with that id's name even if the others are present.
            id = R.id.vip_1;
            ImageView vip1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip1 == null) {
                break missingId;
            }

            id = R.id.vip_2;
            ImageView vip2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip2 == null) {
                break missingId;
            }

            id = R.id.vip_3;
            ImageView vip3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip3 == null) {
                break missingId;
            }

            id = R.id.vip_4;
            ImageView vip4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip4 == null) {
                break missingId;
            }

            id = R.id.vip_5;
            ImageView vip5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip5 == null) {
                break missingId;
            }

            id = R.id.vip_6;
            ImageView vip6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip6 == null) {
                break missingId;
            }

            id = R.id.vip_7;
            ImageView vip7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip7 == null) {
                break missingId;
            }

            id = R.id.vip_8;
            ImageView vip8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip8 == null) {
                break missingId;
            }

            // vipStar is looked up by its own id, independently of the vip_N views, so its
            // position in the hierarchy relative to them does not matter to this search.
            id = R.id.vip_star;
            LinearLayout vipStar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (vipStar == null) {
                break missingId;
            }

            id = R.id.vip_v;
            ImageView vipV = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vipV == null) {
                break missingId;
            }

            // The root cast happens only after every child lookup has succeeded. A layout whose
            // root is not a RelativeLayout therefore fails here with a ClassCastException, not
            // with the missing-id message.
            return new StyleCommentDetailBinding((RelativeLayout) rootView, appCover, avatar,
                    bottom, commentTitle, content, cover, dislike, extend, msgCount, newsCover,
                    note, panelInfo, panelLeft, panelRight, rightInfo, score, statInfo, subTitle,
                    subTitleNew, subTitleNew1, subTitleNew2, subTitleNew3, top, upCount, userName,
                    vip1, vip2, vip3, vip4, vip5, vip6, vip7, vip8, vipStar, vipV);
        }
        // getResourceName returns the full resource name in package:type/entry form, so the
        // message points to the exact layout id. It relies on id being a real resource, which
        // holds because every value assigned to id comes from R.id.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is signalled as a NullPointerException, not a custom type, so a caller that
        // wants to recover from a layout mismatch has to catch that exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root already typed as RelativeLayout, so callers that need
     * RelativeLayout-specific calls avoid casting the View from getRoot.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    /**
     * Satisfies the ViewBinding contract by returning the same root as getRootLayout, widened to
     * View.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
