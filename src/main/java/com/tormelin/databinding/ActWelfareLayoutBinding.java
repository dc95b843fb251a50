/*
 * Holds typed references to the views of the welfare screen layout, whose root is a
 * CoordinatorLayout, so callers read fields instead of calling findViewById. Creation runs
 * inflate, then bind, then the constructor. inflate builds the tree from
 * R.layout.act_welfare_layout, optionally adds it to a parent, and passes the root to bind. bind
 * resolves 37 child ids one at a time and throws a NullPointerException naming the first id it
 * cannot find. After construction every field is final, so the references never change, though the
 * views they point at stay mutable and belong to the inflated hierarchy.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class ActWelfareLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts its argument to CoordinatorLayout, so getRoot and
     * getRootLayout both return this one object under two static types.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ImageView backItemImgTop;

    @NonNull
    public final ImageView backTopItemImg;

    /**
     * A plain ViewStub placeholder. When a caller inflates it, the stub replaces itself in its
     * parent with the inflated content, so this field keeps pointing at the detached stub, not at
     * that content.
     */
    @NonNull
    public final ViewStub bottomFloatStub;

    @NonNull
    public final SpaceView cdvBgView;

    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views
     * it references, and those references are listed in the layout XML, not here.
     */
    @NonNull
    public final Group cdvViewGroup;

    @NonNull
    public final ImageView coinArrowIm;

    @NonNull
    public final ConstraintLayout coinGroup;

    @NonNull
    public final ImageView coinIconIm;

    @NonNull
    public final TextView coinLabel;

    @NonNull
    public final TextView coinTv;

    /**
     * Typed as the project's AsyncViewStub, so bind only succeeds if the view under
     * error_page_common is that class; how and when it inflates is up to that class.
     */
    @NonNull
    public final AsyncViewStub errorPageCommon;

    @NonNull
    public final ImageView giftArrowIm;

    @NonNull
    public final ConstraintLayout giftGroup;

    @NonNull
    public final ImageView giftIconIm;

    @NonNull
    public final TextView giftLabel;

    @NonNull
    public final TextView giftTv;

    @NonNull
    public final LinearLayout navigationBar;

    @NonNull
    public final ImageView pointArrowCdvImg;

    @NonNull
    public final ImageView pointArrowIm;

    @NonNull
    public final CountdownView pointCdv;

    @NonNull
    public final ConstraintLayout pointGroup;

    @NonNull
    public final ImageView pointIconIm;

    @NonNull
    public final TextView pointLabel;

    @NonNull
    public final TextView pointTv;

    @NonNull
    public final ImageView questionImgTop;

    @NonNull
    public final ImageView shadowImg;

    /**
     * The same ViewStub rule as bottomFloatStub applies: after inflation this reference still
     * points at the removed stub.
     */
    @NonNull
    public final ViewStub signRewardListStub;

    @NonNull
    public final LinearLayout tabGroup;

    /**
     * None of the three RecyclerViews gets an adapter or layout manager here. Callers must set
     * both before any items can show.
     */
    @NonNull
    public final RecyclerView tabList;

    @NonNull
    public final ConstraintLayout tabTopGroup;

    @NonNull
    public final RecyclerView tabTopList;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView topBgView;

    @NonNull
    public final ConstraintLayout topRootView;

    @NonNull
    public final SpaceView topViewBottomSpace;

    @NonNull
    public final ConstraintLayout userInfoGroup;

    @NonNull
    public final RecyclerView welfareList;

    public ActWelfareLayoutBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView backItemImgTop, @NonNull ImageView backTopItemImg,
            @NonNull ViewStub bottomFloatStub, @NonNull SpaceView cdvBgView,
            @NonNull Group cdvViewGroup, @NonNull ImageView coinArrowIm,
            @NonNull ConstraintLayout coinGroup, @NonNull ImageView coinIconIm,
            @NonNull TextView coinLabel, @NonNull TextView coinTv,
            @NonNull AsyncViewStub errorPageCommon,
            @NonNull ImageView giftArrowIm, @NonNull ConstraintLayout giftGroup,
            @NonNull ImageView giftIconIm, @NonNull TextView giftLabel, @NonNull TextView giftTv,
            @NonNull LinearLayout navigationBar, @NonNull ImageView pointArrowCdvImg,
            @NonNull ImageView pointArrowIm, @NonNull CountdownView pointCdv,
            @NonNull ConstraintLayout pointGroup, @NonNull ImageView pointIconIm,
            @NonNull TextView pointLabel, @NonNull TextView pointTv,
            @NonNull ImageView questionImgTop, @NonNull ImageView shadowImg,
            @NonNull ViewStub signRewardListStub, @NonNull LinearLayout tabGroup,
            @NonNull RecyclerView tabList, @NonNull ConstraintLayout tabTopGroup,
            @NonNull RecyclerView tabTopList, @NonNull TextView titleTv,
            @NonNull ImageView topBgView, @NonNull ConstraintLayout topRootView,
            @NonNull SpaceView topViewBottomSpace, @NonNull ConstraintLayout userInfoGroup,
            @NonNull RecyclerView welfareList) {
        // Fields, constructor parameters and the bind lookups and return all follow the same
        // order. A new view has to be added in each place at the matching position.
        this.rootView = rootView;
        this.backItemImgTop = backItemImgTop;
        this.backTopItemImg = backTopItemImg;
        this.bottomFloatStub = bottomFloatStub;
        this.cdvBgView = cdvBgView;
        this.cdvViewGroup = cdvViewGroup;
        this.coinArrowIm = coinArrowIm;
        this.coinGroup = coinGroup;
        this.coinIconIm = coinIconIm;
        this.coinLabel = coinLabel;
        this.coinTv = coinTv;
        this.errorPageCommon = errorPageCommon;
        this.giftArrowIm = giftArrowIm;
        this.giftGroup = giftGroup;
        this.giftIconIm = giftIconIm;
        this.giftLabel = giftLabel;
        this.giftTv = giftTv;
        this.navigationBar = navigationBar;
        this.pointArrowCdvImg = pointArrowCdvImg;
        this.pointArrowIm = pointArrowIm;
        this.pointCdv = pointCdv;
        this.pointGroup = pointGroup;
        this.pointIconIm = pointIconIm;
        this.pointLabel = pointLabel;
        this.pointTv = pointTv;
        this.questionImgTop = questionImgTop;
        this.shadowImg = shadowImg;
        this.signRewardListStub = signRewardListStub;
        this.tabGroup = tabGroup;
        this.tabList = tabList;
        this.tabTopGroup = tabTopGroup;
        this.tabTopList = tabTopList;
        this.titleTv = titleTv;
        this.topBgView = topBgView;
        this.topRootView = topRootView;
        this.topViewBottomSpace = topViewBottomSpace;
        this.userInfoGroup = userInfoGroup;
        this.welfareList = welfareList;
    }

    /**
     * Fulfils the ViewBinding contract by returning the root typed as View. Callers pass this to
     * setContentView or add it to a container.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to build params
     * from and are dropped. The root is not attached anywhere until the caller does it.
     */
    @NonNull
    public static ActWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true needs a non-null parent, because the root is then added with
     * parent.addView.
     */
    @NonNull
    public static ActWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so the parent only supplies layout
        // params and the inflater returns the layout's own root. With true it would return the
        // parent, and bind would search the wrong view. The add happens just below instead.
        View root = inflater.inflate(R.layout.act_welfare_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWelfareLayoutBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // The labeled block lets every failed lookup jump straight to the shared error code after
        // it. Reaching the return inside means all 37 views were found.
        missingId: {
            // Each step sets id before searching, so when a break leaves the block, id holds the
            // lookup that failed. Example: if back_item_img_top is found but back_top_item_img is
            // not, the error names back_top_item_img and nothing after it is checked. Only the
            // first missing id is reported, so fixing one can reveal the next.
            id = R.id.back_item_img_top;
            // findChildViewById returns a generic type. A view whose class does not match the
            // declared local type fails here with a ClassCastException, not through the missing-id
            // path.
            ImageView backItemImgTop = ViewBindings.findChildViewById(rootView, id);
            if (backItemImgTop == null) {
                break missingId;
            }

            id = R.id.back_top_item_img;
            ImageView backTopItemImg = ViewBindings.findChildViewById(rootView, id);
            if (backTopItemImg == null) {
                break missingId;
            }

            // A ViewStub is found only while it is still in the tree. Calling bind again after
            // this stub was inflated would break here, unless the inflated content carries the
            // same id.
            id = R.id.bottom_float_stub;
            ViewStub bottomFloatStub = ViewBindings.findChildViewById(rootView, id);
            if (bottomFloatStub == null) {
                break missingId;
            }

            id = R.id.cdv_bg_view;
            SpaceView cdvBgView = ViewBindings.findChildViewById(rootView, id);
            if (cdvBgView == null) {
                break missingId;
            }

            id = R.id.cdv_view_group;
            Group cdvViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (cdvViewGroup == null) {
                break missingId;
            }

            id = R.id.coin_arrow_im;
            ImageView coinArrowIm = ViewBindings.findChildViewById(rootView, id);
            if (coinArrowIm == null) {
                break missingId;
            }

            id = R.id.coin_group;
            ConstraintLayout coinGroup = ViewBindings.findChildViewById(rootView, id);
            if (coinGroup == null) {
                break missingId;
            }

            id = R.id.coin_icon_im;
            ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
            if (coinIconIm == null) {
                break missingId;
            }

            id = R.id.coin_label;
            TextView coinLabel = ViewBindings.findChildViewById(rootView, id);
            if (coinLabel == null) {
                break missingId;
            }

            id = R.id.coin_tv;
            TextView coinTv = ViewBindings.findChildViewById(rootView, id);
            if (coinTv == null) {
                break missingId;
            }

            id = R.id.error_page_common;
            AsyncViewStub errorPageCommon = ViewBindings.findChildViewById(rootView, id);
            if (errorPageCommon == null) {
                break missingId;
            }

            id = R.id.gift_arrow_im;
            ImageView giftArrowIm = ViewBindings.findChildViewById(rootView, id);
            if (giftArrowIm == null) {
                break missingId;
            }

            id = R.id.gift_group;
            ConstraintLayout giftGroup = ViewBindings.findChildViewById(rootView, id);
            if (giftGroup == null) {
                break missingId;
            }

            id = R.id.gift_icon_im;
            ImageView giftIconIm = ViewBindings.findChildViewById(rootView, id);
            if (giftIconIm == null) {
                break missingId;
            }

            id = R.id.gift_label;
            TextView giftLabel = ViewBindings.findChildViewById(rootView, id);
            if (giftLabel == null) {
                break missingId;
            }

            id = R.id.gift_tv;
            TextView giftTv = ViewBindings.findChildViewById(rootView, id);
            if (giftTv == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.point_arrow_cdv_img;
            ImageView pointArrowCdvImg = ViewBindings.findChildViewById(rootView, id);
            if (pointArrowCdvImg == null) {
                break missingId;
            }

            id = R.id.point_arrow_im;
            ImageView pointArrowIm = ViewBindings.findChildViewById(rootView, id);
            if (pointArrowIm == null) {
                break missingId;
            }

            id = R.id.point_cdv;
            CountdownView pointCdv = ViewBindings.findChildViewById(rootView, id);
            if (pointCdv == null) {
                break missingId;
            }

            id = R.id.point_group;
            ConstraintLayout pointGroup = ViewBindings.findChildViewById(rootView, id);
            if (pointGroup == null) {
                break missingId;
            }

            id = R.id.point_icon_im;
            ImageView pointIconIm = ViewBindings.findChildViewById(rootView, id);
            if (pointIconIm == null) {
                break missingId;
            }

            id = R.id.point_label;
            TextView pointLabel = ViewBindings.findChildViewById(rootView, id);
            if (pointLabel == null) {
                break missingId;
            }

            id = R.id.point_tv;
            TextView pointTv = ViewBindings.findChildViewById(rootView, id);
            if (pointTv == null) {
                break missingId;
            }

            id = R.id.question_img_top;
            ImageView questionImgTop = ViewBindings.findChildViewById(rootView, id);
            if (questionImgTop == null) {
                break missingId;
            }

            id = R.id.shadow_img;
            ImageView shadowImg = ViewBindings.findChildViewById(rootView, id);
            if (shadowImg == null) {
                break missingId;
            }

            // The same rule as bottom_float_stub applies: this lookup succeeds only while the stub
            // has not been inflated.
            id = R.id.sign_reward_list_stub;
            ViewStub signRewardListStub = ViewBindings.findChildViewById(rootView, id);
            if (signRewardListStub == null) {
                break missingId;
            }

            id = R.id.tab_group;
            LinearLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.tab_list;
            RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
            if (tabList == null) {
                break missingId;
            }

            id = R.id.tab_top_group;
            ConstraintLayout tabTopGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabTopGroup == null) {
                break missingId;
            }

            id = R.id.tab_top_list;
            RecyclerView tabTopList = ViewBindings.findChildViewById(rootView, id);
            if (tabTopList == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.top_bg_view;
            ImageView topBgView = ViewBindings.findChildViewById(rootView, id);
            if (topBgView == null) {
                break missingId;
            }

            id = R.id.top_root_view;
            ConstraintLayout topRootView = ViewBindings.findChildViewById(rootView, id);
            if (topRootView == null) {
                break missingId;
            }

            id = R.id.top_view_bottom_space;
            SpaceView topViewBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (topViewBottomSpace == null) {
                break missingId;
            }

            id = R.id.user_info_group;
            ConstraintLayout userInfoGroup = ViewBindings.findChildViewById(rootView, id);
            if (userInfoGroup == null) {
                break missingId;
            }

            id = R.id.welfare_list;
            RecyclerView welfareList = ViewBindings.findChildViewById(rootView, id);
            if (welfareList == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CoordinatorLayout. Binding any other root type
            // throws a ClassCastException here, after all child lookups have already passed.
            return new ActWelfareLayoutBinding((CoordinatorLayout) rootView, backItemImgTop,
                    backTopItemImg, bottomFloatStub, cdvBgView, cdvViewGroup, coinArrowIm, coinGroup,
                    coinIconIm, coinLabel, coinTv, errorPageCommon, giftArrowIm,
                    giftGroup, giftIconIm, giftLabel, giftTv, navigationBar, pointArrowCdvImg,
                    pointArrowIm, pointCdv, pointGroup, pointIconIm, pointLabel, pointTv,
                    questionImgTop, shadowImg, signRewardListStub, tabGroup, tabList, tabTopGroup,
                    tabTopList, titleTv, topBgView, topRootView, topViewBottomSpace, userInfoGroup,
                    welfareList);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message, and it throws Resources.NotFoundException if these resources do
        // not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name. For example, if welfare_list were
        // the first absent view, its resource name would follow the prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same object as getRoot, typed as CoordinatorLayout so callers can use its layout
     * methods without a cast.
     */
    @NonNull
    public CoordinatorLayout getRootLayout() {
        return rootView;
    }
}
