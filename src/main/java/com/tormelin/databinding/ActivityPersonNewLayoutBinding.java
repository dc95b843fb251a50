/*
 * Binds the activity_person_new_layout layout to typed fields so callers reach its views without
 * their own ID lookups. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up every required child by ID, wraps the experience-level view and
 * three menu tabs in their own bindings, and calls the constructor. A missing child stops bind
 * with a NullPointerException naming the first absent ID, so the layout must keep all these IDs.
 * Once built, the fields never change and getRoot hands back the top RelativeLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.widgets.AutoScrollViewPager;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * Each field is set once in the constructor and is final, so a freshly inflated view tree needs a
 * new binding from bind or inflate rather than reuse of an old one.
 */
public final class ActivityPersonNewLayoutBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; when the binding comes from bind it is the same
   * object as parentLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AutoScrollViewPager autoScrollViewPager;

  @NonNull
  public final RoundedImageView bannerView;

  @NonNull
  public final LinearLayout bindEmailGiftGroup;

  @NonNull
  public final LinearLayout bindPhoneGiftGroup;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinTv;

  /**
   * A nested binding rather than a View: its fields reach the views inside the view found under
   * exp_level_view.
   */
  @NonNull
  public final ExpLevelViewBinding expLevelView;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftTv;

  @NonNull
  public final TextView goRecharge;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final View headerBg;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final Space lineIcon;

  /**
   * Not found by ID: bind fills it by casting the root view, so for bindings made there it always
   * refers to the same object as rootLayout.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout menuGroup;

  @NonNull
  public final RecyclerView menuList;

  /**
   * menuTab1, menuTab2 and menuTab3 share one binding class, but each wraps a different child
   * (menu_tab1, menu_tab2, menu_tab3), so the same inner field name points to a different view in
   * each tab.
   */
  @NonNull
  public final ActPersonal2MenuItemLayoutBinding menuTab1;

  @NonNull
  public final ActPersonal2MenuItemLayoutBinding menuTab2;

  @NonNull
  public final ActPersonal2MenuItemLayoutBinding menuTab3;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final RelativeLayout messageGroup;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final View middleLine;

  @NonNull
  public final View personalInfoClick;

  @NonNull
  public final TextView rechargeDis;

  @NonNull
  public final ImageView renewIcon;

  @NonNull
  public final TextView renewText;

  @NonNull
  public final RecyclerView rvPersonalAutoViewIndicator;

  @NonNull
  public final ImageView settingImg;

  @NonNull
  public final View settingNotify;

  @NonNull
  public final ImageView svipIcon;

  @NonNull
  public final TextView svipTitle;

  @NonNull
  public final ImageView svipTitleArrow;

  @NonNull
  public final TextView titleFreeCoins;

  @NonNull
  public final View toGiftDetailGroup;

  @NonNull
  public final LinearLayout topBarGroup;

  @NonNull
  public final ConstraintLayout userGroup;

  @NonNull
  public final LinearLayout userLevelGroup;

  @NonNull
  public final TextView userName;

  @NonNull
  public final FrameLayout vipGroup;

  @NonNull
  public final TextView vipTitleTv;

  @NonNull
  public final TextView weekReadTimeTv;

  public ActivityPersonNewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoScrollViewPager autoScrollViewPager, @NonNull RoundedImageView bannerView,
      @NonNull LinearLayout bindEmailGiftGroup, @NonNull LinearLayout bindPhoneGiftGroup,
      @NonNull ImageView coinIcon, @NonNull TextView coinTv,
      @NonNull ExpLevelViewBinding expLevelView, @NonNull ImageView giftIcon,
      @NonNull TextView giftTv, @NonNull TextView goRecharge, @NonNull UserHeadView header,
      @NonNull View headerBg, @NonNull FrameLayout headerFrame, @NonNull Space lineIcon,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout menuGroup,
      @NonNull RecyclerView menuList, @NonNull ActPersonal2MenuItemLayoutBinding menuTab1,
      @NonNull ActPersonal2MenuItemLayoutBinding menuTab2,
      @NonNull ActPersonal2MenuItemLayoutBinding menuTab3, @NonNull TextView messageCount,
      @NonNull RelativeLayout messageGroup, @NonNull ImageView messageIcon,
      @NonNull View middleLine, @NonNull View personalInfoClick, @NonNull TextView rechargeDis,
      @NonNull ImageView renewIcon, @NonNull TextView renewText,
      @NonNull RecyclerView rvPersonalAutoViewIndicator, @NonNull ImageView settingImg,
      @NonNull View settingNotify, @NonNull ImageView svipIcon, @NonNull TextView svipTitle,
      @NonNull ImageView svipTitleArrow, @NonNull TextView titleFreeCoins,
      @NonNull View toGiftDetailGroup, @NonNull LinearLayout topBarGroup,
      @NonNull ConstraintLayout userGroup, @NonNull LinearLayout userLevelGroup,
      @NonNull TextView userName, @NonNull FrameLayout vipGroup, @NonNull TextView vipTitleTv,
      @NonNull TextView weekReadTimeTv) {
    // The root arrives as rootView but is kept as rootLayout; bind passes the same object again as
    // parentLayout.
    this.rootLayout = rootView;
    this.autoScrollViewPager = autoScrollViewPager;
    this.bannerView = bannerView;
    this.bindEmailGiftGroup = bindEmailGiftGroup;
    this.bindPhoneGiftGroup = bindPhoneGiftGroup;
    this.coinIcon = coinIcon;
    this.coinTv = coinTv;
    this.expLevelView = expLevelView;
    this.giftIcon = giftIcon;
    this.giftTv = giftTv;
    this.goRecharge = goRecharge;
    this.header = header;
    this.headerBg = headerBg;
    this.headerFrame = headerFrame;
    this.lineIcon = lineIcon;
    this.parentLayout = parentLayout;
    this.menuGroup = menuGroup;
    this.menuList = menuList;
    this.menuTab1 = menuTab1;
    this.menuTab2 = menuTab2;
    this.menuTab3 = menuTab3;
    this.messageCount = messageCount;
    this.messageGroup = messageGroup;
    this.messageIcon = messageIcon;
    this.middleLine = middleLine;
    this.personalInfoClick = personalInfoClick;
    this.rechargeDis = rechargeDis;
    this.renewIcon = renewIcon;
    this.renewText = renewText;
    this.rvPersonalAutoViewIndicator = rvPersonalAutoViewIndicator;
    this.settingImg = settingImg;
    this.settingNotify = settingNotify;
    this.svipIcon = svipIcon;
    this.svipTitle = svipTitle;
    this.svipTitleArrow = svipTitleArrow;
    this.titleFreeCoins = titleFreeCoins;
    this.toGiftDetailGroup = toGiftDetailGroup;
    this.topBarGroup = topBarGroup;
    this.userGroup = userGroup;
    this.userLevelGroup = userLevelGroup;
    this.userName = userName;
    this.vipGroup = vipGroup;
    this.vipTitleTv = vipTitleTv;
    this.weekReadTimeTv = weekReadTimeTv;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root sits in no hierarchy and the
   * caller must place it somewhere itself.
   */
  @NonNull
  public static ActivityPersonNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is asked for, so inflate returns the layout's own
    // root instead of parent, which bind needs to cast to RelativeLayout; parent is still passed
    // so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.activity_person_new_layout, parent, false);
    // The caller must supply a non-null parent when attachToParent is true, or addView throws
    // NullPointerException. Adding happens before bind, so if bind then throws for a missing ID
    // the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup first stores its ID in id, so a break leaves id naming the view that was missing.
   * Lookups run in a fixed order and stop at the first absence: if banner_view and coin_tv were
   * both absent, id holds R.id.banner_view and only that name is reported.
   */
  @NonNull
  public static ActivityPersonNewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view to report it.
    int id;
    // The labeled block ends with the return, so the lines after it run only when a check breaks
    // out.
    missingId: {
      id = R.id.auto_scroll_view_pager;
      // findChildViewById returns a generic type, so the assignment casts implicitly: a view of
      // another class under this ID throws ClassCastException here instead of being reported as a
      // missing ID.
      AutoScrollViewPager autoScrollViewPager = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollViewPager == null) {
        break missingId;
      }

      id = R.id.banner_view;
      RoundedImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bind_email_gift_group;
      LinearLayout bindEmailGiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailGiftGroup == null) {
        break missingId;
      }

      id = R.id.bind_phone_gift_group;
      LinearLayout bindPhoneGiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneGiftGroup == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.exp_level_view;
      // Found as a plain View because the field keeps the binding made from it on the next line,
      // not the view itself.
      View expLevelView = ViewBindings.findChildViewById(rootView, id);
      if (expLevelView == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure inside ExpLevelViewBinding.bind propagates
      // out of this method unchanged and the lookups below never run.
      ExpLevelViewBinding binding_expLevelView = ExpLevelViewBinding.bind(expLevelView);

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = ViewBindings.findChildViewById(rootView, id);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.go_recharge;
      TextView goRecharge = ViewBindings.findChildViewById(rootView, id);
      if (goRecharge == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_bg;
      View headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.line_icon;
      Space lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      // Taken by casting the root instead of by ID lookup, so it never triggers a break; a root
      // that is not a RelativeLayout throws ClassCastException here, after the checks above have
      // passed.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.menu_group;
      LinearLayout menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.menu_tab1;
      // Each tab is found as a plain View and wrapped in its own
      // ActPersonal2MenuItemLayoutBinding, so the three bindings cover separate subtrees even
      // though their classes match.
      View menuTab1 = ViewBindings.findChildViewById(rootView, id);
      if (menuTab1 == null) {
        break missingId;
      }
      ActPersonal2MenuItemLayoutBinding binding_menuTab1 = ActPersonal2MenuItemLayoutBinding.bind(menuTab1);

      id = R.id.menu_tab2;
      View menuTab2 = ViewBindings.findChildViewById(rootView, id);
      if (menuTab2 == null) {
        break missingId;
      }
      ActPersonal2MenuItemLayoutBinding binding_menuTab2 = ActPersonal2MenuItemLayoutBinding.bind(menuTab2);

      id = R.id.menu_tab3;
      View menuTab3 = ViewBindings.findChildViewById(rootView, id);
      if (menuTab3 == null) {
        break missingId;
      }
      ActPersonal2MenuItemLayoutBinding binding_menuTab3 = ActPersonal2MenuItemLayoutBinding.bind(menuTab3);

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.message_group;
      RelativeLayout messageGroup = ViewBindings.findChildViewById(rootView, id);
      if (messageGroup == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.middle_line;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.personal_info_click;
      View personalInfoClick = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoClick == null) {
        break missingId;
      }

      id = R.id.recharge_dis;
      TextView rechargeDis = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDis == null) {
        break missingId;
      }

      id = R.id.renew_icon;
      ImageView renewIcon = ViewBindings.findChildViewById(rootView, id);
      if (renewIcon == null) {
        break missingId;
      }

      id = R.id.renew_text;
      TextView renewText = ViewBindings.findChildViewById(rootView, id);
      if (renewText == null) {
        break missingId;
      }

      id = R.id.rv_personal_auto_view_indicator;
      RecyclerView rvPersonalAutoViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonalAutoViewIndicator == null) {
        break missingId;
      }

      id = R.id.setting_img;
      ImageView settingImg = ViewBindings.findChildViewById(rootView, id);
      if (settingImg == null) {
        break missingId;
      }

      id = R.id.setting_notify;
      View settingNotify = ViewBindings.findChildViewById(rootView, id);
      if (settingNotify == null) {
        break missingId;
      }

      id = R.id.svip_icon;
      ImageView svipIcon = ViewBindings.findChildViewById(rootView, id);
      if (svipIcon == null) {
        break missingId;
      }

      id = R.id.svip_title;
      TextView svipTitle = ViewBindings.findChildViewById(rootView, id);
      if (svipTitle == null) {
        break missingId;
      }

      id = R.id.svip_title_arrow;
      ImageView svipTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (svipTitleArrow == null) {
        break missingId;
      }

      id = R.id.title_free_coins;
      TextView titleFreeCoins = ViewBindings.findChildViewById(rootView, id);
      if (titleFreeCoins == null) {
        break missingId;
      }

      id = R.id.to_gift_detail_group;
      View toGiftDetailGroup = ViewBindings.findChildViewById(rootView, id);
      if (toGiftDetailGroup == null) {
        break missingId;
      }

      id = R.id.top_bar_group;
      LinearLayout topBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (topBarGroup == null) {
        break missingId;
      }

      id = R.id.user_group;
      ConstraintLayout userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.user_level_group;
      LinearLayout userLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (userLevelGroup == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_group;
      FrameLayout vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_title_tv;
      TextView vipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleTv == null) {
        break missingId;
      }

      // Last of the 42 ID lookups; reaching the return below means every one of them found its
      // view.
      id = R.id.week_read_time_tv;
      TextView weekReadTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (weekReadTimeTv == null) {
        break missingId;
      }

      // Casts rootView a second time for rootLayout, so getRoot and parentLayout return one
      // object; the nested bindings are passed in place of the raw level and tab views.
      return new ActivityPersonNewLayoutBinding((RelativeLayout) rootView, autoScrollViewPager,
          bannerView, bindEmailGiftGroup, bindPhoneGiftGroup, coinIcon, coinTv,
          binding_expLevelView, giftIcon, giftTv, goRecharge, header, headerBg, headerFrame,
          lineIcon, parentLayout, menuGroup, menuList, binding_menuTab1, binding_menuTab2,
          binding_menuTab3, messageCount, messageGroup, messageIcon, middleLine, personalInfoClick,
          rechargeDis, renewIcon, renewText, rvPersonalAutoViewIndicator, settingImg, settingNotify,
          svipIcon, svipTitle, svipTitleArrow, titleFreeCoins, toGiftDetailGroup, topBarGroup,
          userGroup, userLevelGroup, userName, vipGroup, vipTitleTv, weekReadTimeTv);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name, so a missing coin_tv is reported by that entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
