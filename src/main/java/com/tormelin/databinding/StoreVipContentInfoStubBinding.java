/*
 * Holds typed references to the views of the store_vip_content_info_stub layout, so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up eighteen child views by id in a fixed order and fails fast on the
 * first id it cannot find. Each field is set once in the constructor and points into the single
 * tree under rootView.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.welfare.view.NestedScrollableHost;
import com.tormelin.widgets.MaxHeightNestScrollView;
import com.tormelin.widgets.SpaceView;

public final class StoreVipContentInfoStubBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the passed view to ConstraintLayout only after every
   * lookup succeeds, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final SpaceView bottomView;

  /**
   * Found under id buy_btn, just as subTitle comes from sub_title_tv and userName from
   * user_name_tv. Field names and layout ids differ, so renaming one does not rename the other.
   */
  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final UserHeadView userHeader;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View vipContentBg;

  /**
   * A ConstraintLayout Group reapplies its own visibility to the views it references, so a
   * visibility set on one of those members alone can be overridden by the group.
   */
  @NonNull
  public final Group vipGainGroup;

  @NonNull
  public final View vipGainLine;

  @NonNull
  public final TextView vipGainMore;

  @NonNull
  public final TextView vipGainTitle;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipRenewalTip;

  @NonNull
  public final RecyclerView vipRightList;

  /**
   * Looked up separately from vipRightList, and both are required, so removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final NestedScrollableHost vipRightListParent;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaxHeightNestScrollView maxHeightLayout;

  /**
   * Stores each view exactly as given. bind is the path that finds them all in one tree first, so
   * a caller building the object directly must supply matching views itself.
   */
  public StoreVipContentInfoStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull SpaceView bottomView, @NonNull TextView buyButton,
      @NonNull TextView specialCorner, @NonNull TextView subTitle,
      @NonNull UserHeadView userHeader, @NonNull TextView userName, @NonNull View vipContentBg,
      @NonNull Group vipGainGroup, @NonNull View vipGainLine, @NonNull TextView vipGainMore,
      @NonNull TextView vipGainTitle, @NonNull ImageView vipIcon, @NonNull TextView vipRenewalTip,
      @NonNull RecyclerView vipRightList, @NonNull NestedScrollableHost vipRightListParent,
      @NonNull LinearLayout contentLayout, @NonNull MaxHeightNestScrollView maxHeightLayout) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomView = bottomView;
    this.buyButton = buyButton;
    this.specialCorner = specialCorner;
    this.subTitle = subTitle;
    this.userHeader = userHeader;
    this.userName = userName;
    this.vipContentBg = vipContentBg;
    this.vipGainGroup = vipGainGroup;
    this.vipGainLine = vipGainLine;
    this.vipGainMore = vipGainMore;
    this.vipGainTitle = vipGainTitle;
    this.vipIcon = vipIcon;
    this.vipRenewalTip = vipRenewalTip;
    this.vipRightList = vipRightList;
    this.vipRightListParent = vipRightListParent;
    this.contentLayout = contentLayout;
    this.maxHeightLayout = maxHeightLayout;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Satisfies ViewBinding by exposing the same root as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreVipContentInfoStubBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and it stays detached until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreVipContentInfoStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a given parent still
    // supplies the root's layout params. Attaching separately below keeps the returned view the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.store_vip_content_info_stub, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the ConstraintLayout root of this layout, such as one inflated from
   * store_vip_content_info_stub.
   */
  @NonNull
  public static StoreVipContentInfoStubBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If both bg_view and
      // max_height_layout are missing, the error names only bg_view.
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      SpaceView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.user_header;
      UserHeadView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_content_bg;
      View vipContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vipContentBg == null) {
        break missingId;
      }

      id = R.id.vip_gain_group;
      Group vipGainGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGainGroup == null) {
        break missingId;
      }

      id = R.id.vip_gain_line;
      View vipGainLine = ViewBindings.findChildViewById(rootView, id);
      if (vipGainLine == null) {
        break missingId;
      }

      id = R.id.vip_gain_more;
      TextView vipGainMore = ViewBindings.findChildViewById(rootView, id);
      if (vipGainMore == null) {
        break missingId;
      }

      id = R.id.vip_gain_title;
      TextView vipGainTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipGainTitle == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_renewal_tip;
      TextView vipRenewalTip = ViewBindings.findChildViewById(rootView, id);
      if (vipRenewalTip == null) {
        break missingId;
      }

      id = R.id.vip_right_list;
      // The list and its host are two separate lookups. A layout that keeps the RecyclerView but
      // drops the vip_right_list_parent view still fails bind.
      RecyclerView vipRightList = ViewBindings.findChildViewById(rootView, id);
      if (vipRightList == null) {
        break missingId;
      }

      id = R.id.vip_right_list_parent;
      NestedScrollableHost vipRightListParent = ViewBindings.findChildViewById(rootView, id);
      if (vipRightListParent == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.max_height_layout;
      MaxHeightNestScrollView maxHeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view, and the root cast happens only here.
      return new StoreVipContentInfoStubBinding((ConstraintLayout) rootView, bgView, bottomView,
          buyButton, specialCorner, subTitle, userHeader, userName, vipContentBg, vipGainGroup,
          vipGainLine, vipGainMore, vipGainTitle, vipIcon, vipRenewalTip, vipRightList,
          vipRightListParent, contentLayout, maxHeightLayout);
    }
    // id still holds the failing lookup's id, and getResourceName turns it into the
    // package:type/entry form, so the message ends in something like id/bg_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that handle a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
