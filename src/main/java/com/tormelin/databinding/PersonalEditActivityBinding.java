/*
 * Gives typed access to the views of the personal edit screen layout, found once by id when the
 * binding is built. inflate creates the tree from personal_edit_activity and passes its root to
 * bind. bind checks each required child in a fixed order, builds nested bindings for the VIP star
 * and wheel time sub-layouts, and calls the constructor only when every lookup succeeded. A single
 * missing view aborts the whole bind with a NullPointerException naming that view's resource, so
 * bind never returns a partly filled binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;

/**
 * All fields are final and set once by the constructor, so a binding keeps pointing at the views
 * of the tree it was built from; a new tree needs a fresh inflate or bind.
 */
public final class PersonalEditActivityBinding implements ViewBinding {
  /**
   * Top view of the tree; getRoot and getRootLayout both return it, and contentLayout refers to
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout introduceLayout;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final ImageView birthdayImage;

  @NonNull
  public final ImageView lifeAddrImage;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final UserHeadView headView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout touchLayout;

  /**
   * Nested binding over the layout_vip_star child; callers reach that sub-layout's views through
   * it rather than through fields here.
   */
  @NonNull
  public final ExpLevelViewBinding vipStarBinding;

  @NonNull
  public final LinearLayout locationLayout;

  /**
   * Not a separate child: bind fills it with the root view itself, so changes made through it
   * apply to rootLayout too.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView moreAvatarImage;

  @NonNull
  public final ImageView moreGenderImage;

  @NonNull
  public final ImageView nameArrowImage;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout birthdayLayout;

  @NonNull
  public final RelativeLayout lifeAddrLayout;

  @NonNull
  public final TextView changeOkButton;

  @NonNull
  public final TextView changeTipText;

  @NonNull
  public final ConstraintLayout changeTipGroup;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView genderSpinnerText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final TextView lifeAddrText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView userBirthdayText;

  @NonNull
  public final TextView userLifeAddrText;

  @NonNull
  public final TextView editGenderText;

  @NonNull
  public final TextView editNameText;

  @NonNull
  public final ImageView vjtImage;

  /**
   * Nested binding over the wheel_time child, built in bind only after that child is found.
   */
  @NonNull
  public final UsereditWheelTimeBinding wheelTimeBinding;

  public PersonalEditActivityBinding(@NonNull FrameLayout rootLayout,
      @NonNull LinearLayout introduceLayout, @NonNull RelativeLayout avatarLayout,
      @NonNull RelativeLayout genderLayout, @NonNull TextView nameText,
      @NonNull RelativeLayout nameLayout, @NonNull LinearLayout privacyLayout,
      @NonNull RelativeLayout vipLayout, @NonNull ImageView birthdayImage,
      @NonNull ImageView lifeAddrImage, @NonNull ImageView vipImage, @NonNull UserHeadView headView,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout touchLayout,
      @NonNull ExpLevelViewBinding vipStarBinding, @NonNull LinearLayout locationLayout,
      @NonNull FrameLayout contentLayout, @NonNull ImageView moreAvatarImage,
      @NonNull ImageView moreGenderImage, @NonNull ImageView nameArrowImage,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout birthdayLayout,
      @NonNull RelativeLayout lifeAddrLayout, @NonNull TextView changeOkButton,
      @NonNull TextView changeTipText, @NonNull ConstraintLayout changeTipGroup,
      @NonNull ImageView settingIcon, @NonNull TextView genderSpinnerText,
      @NonNull TextView accountText, @NonNull TextView birthdayText,
      @NonNull TextView introduceText, @NonNull TextView lifeAddrText,
      @NonNull TextView locationText, @NonNull TextView userBirthdayText,
      @NonNull TextView userLifeAddrText, @NonNull TextView editGenderText,
      @NonNull TextView editNameText, @NonNull ImageView vjtImage,
      @NonNull UsereditWheelTimeBinding wheelTimeBinding) {
    this.rootLayout = rootLayout;
    this.introduceLayout = introduceLayout;
    this.avatarLayout = avatarLayout;
    this.genderLayout = genderLayout;
    this.nameText = nameText;
    this.nameLayout = nameLayout;
    this.privacyLayout = privacyLayout;
    this.vipLayout = vipLayout;
    this.birthdayImage = birthdayImage;
    this.lifeAddrImage = lifeAddrImage;
    this.vipImage = vipImage;
    this.headView = headView;
    this.mainLayout = mainLayout;
    this.touchLayout = touchLayout;
    this.vipStarBinding = vipStarBinding;
    this.locationLayout = locationLayout;
    this.contentLayout = contentLayout;
    this.moreAvatarImage = moreAvatarImage;
    this.moreGenderImage = moreGenderImage;
    this.nameArrowImage = nameArrowImage;
    this.navigationBar = navigationBar;
    this.birthdayLayout = birthdayLayout;
    this.lifeAddrLayout = lifeAddrLayout;
    this.changeOkButton = changeOkButton;
    this.changeTipText = changeTipText;
    this.changeTipGroup = changeTipGroup;
    this.settingIcon = settingIcon;
    this.genderSpinnerText = genderSpinnerText;
    this.accountText = accountText;
    this.birthdayText = birthdayText;
    this.introduceText = introduceText;
    this.lifeAddrText = lifeAddrText;
    this.locationText = locationText;
    this.userBirthdayText = userBirthdayText;
    this.userLifeAddrText = userLifeAddrText;
    this.editGenderText = editGenderText;
    this.editNameText = editNameText;
    this.vjtImage = vjtImage;
    this.wheelTimeBinding = wheelTimeBinding;
  }

  /**
   * Satisfies ViewBinding by returning the top view, the one a caller places on screen.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Typed variant of getRoot that spares callers a cast to FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static PersonalEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never adds the view itself; when a parent is given,
    // its layout params still shape the root's params.
    View root = inflater.inflate(R.layout.personal_edit_activity, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static PersonalEditActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Labeled block used as an early exit: each null lookup breaks to the error path below instead
    // of nesting ifs, e.g. if et_name is absent, lookups stop there and the message names et_name.
    missingId: {
      id = R.id.er_introduce;
      // findChildViewById returns the view typed by the assignment, so a view with the right id
      // but another class fails with ClassCastException here rather than returning null.
      LinearLayout introduceLayout = ViewBindings.findChildViewById(rootView, id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = R.id.et_avatar_rt;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.et_gender_rt;
      RelativeLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.et_name_rt;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.et_privacy;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.et_vip_rt;
      RelativeLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.img_brithday;
      ImageView birthdayImage = ViewBindings.findChildViewById(rootView, id);
      if (birthdayImage == null) {
        break missingId;
      }

      id = R.id.img_life_addr;
      ImageView lifeAddrImage = ViewBindings.findChildViewById(rootView, id);
      if (lifeAddrImage == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      // The lookup casts to UserHeadView, so the layout must declare that type or a subclass under
      // this id.
      id = R.id.iv_change_head;
      UserHeadView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.l_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.l_touch;
      LinearLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      id = R.id.layout_vip_star;
      // Looked up as a plain View because it only anchors the nested binding and is not kept as a
      // field.
      View layoutVipStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipStar == null) {
        break missingId;
      }
      // Built only after the null check, so ExpLevelViewBinding.bind never receives null.
      ExpLevelViewBinding vipStarBinding = ExpLevelViewBinding.bind(layoutVipStar);

      id = R.id.ll_location;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it cannot be missing; a root that is not a
      // FrameLayout throws ClassCastException here, after the earlier lookups have already run.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.more_avatar;
      ImageView moreAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (moreAvatarImage == null) {
        break missingId;
      }

      id = R.id.more_gender;
      ImageView moreGenderImage = ViewBindings.findChildViewById(rootView, id);
      if (moreGenderImage == null) {
        break missingId;
      }

      id = R.id.name_jiantou;
      ImageView nameArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (nameArrowImage == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // rt_brithday, img_brithday, tv_brithday and user_brithday are distinct ids, and each is
      // required on its own.
      id = R.id.rt_brithday;
      RelativeLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.rt_life_addr;
      RelativeLayout lifeAddrLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifeAddrLayout == null) {
        break missingId;
      }

      id = R.id.setting_change_btn_ok;
      TextView changeOkButton = ViewBindings.findChildViewById(rootView, id);
      if (changeOkButton == null) {
        break missingId;
      }

      id = R.id.setting_change_tip;
      TextView changeTipText = ViewBindings.findChildViewById(rootView, id);
      if (changeTipText == null) {
        break missingId;
      }

      id = R.id.setting_change_tip_group;
      ConstraintLayout changeTipGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeTipGroup == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.sp_gender;
      TextView genderSpinnerText = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinnerText == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.tv_brithday;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView introduceText = ViewBindings.findChildViewById(rootView, id);
      if (introduceText == null) {
        break missingId;
      }

      id = R.id.tv_life_addr;
      TextView lifeAddrText = ViewBindings.findChildViewById(rootView, id);
      if (lifeAddrText == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.user_brithday;
      TextView userBirthdayText = ViewBindings.findChildViewById(rootView, id);
      if (userBirthdayText == null) {
        break missingId;
      }

      id = R.id.user_life_addr;
      TextView userLifeAddrText = ViewBindings.findChildViewById(rootView, id);
      if (userLifeAddrText == null) {
        break missingId;
      }

      id = R.id.usergrade_edit_gender;
      TextView editGenderText = ViewBindings.findChildViewById(rootView, id);
      if (editGenderText == null) {
        break missingId;
      }

      id = R.id.usergrade_edit_name;
      TextView editNameText = ViewBindings.findChildViewById(rootView, id);
      if (editNameText == null) {
        break missingId;
      }

      id = R.id.vjt;
      ImageView vjtImage = ViewBindings.findChildViewById(rootView, id);
      if (vjtImage == null) {
        break missingId;
      }

      // Last lookup; any earlier missing view stops the method before this point, so it is reached
      // only when all others were found.
      id = R.id.wheel_time;
      View wheelTime = ViewBindings.findChildViewById(rootView, id);
      if (wheelTime == null) {
        break missingId;
      }
      // Wraps the found sub-layout; its inner views are resolved by UsereditWheelTimeBinding.bind.
      UsereditWheelTimeBinding wheelTimeBinding = UsereditWheelTimeBinding.bind(wheelTime);

      // The root is cast again for rootLayout, giving the same object as contentLayout; the
      // argument order must match the constructor, since many parameters share a type and a swap
      // would still compile.
      return new PersonalEditActivityBinding((FrameLayout) rootView, introduceLayout, avatarLayout,
          genderLayout, nameText, nameLayout, privacyLayout, vipLayout, birthdayImage, lifeAddrImage,
          vipImage, headView, mainLayout, touchLayout, vipStarBinding, locationLayout, contentLayout,
          moreAvatarImage, moreGenderImage, nameArrowImage, navigationBar, birthdayLayout,
          lifeAddrLayout, changeOkButton, changeTipText, changeTipGroup, settingIcon, genderSpinnerText,
          accountText, birthdayText, introduceText, lifeAddrText, locationText, userBirthdayText,
          userLifeAddrText, editGenderText, editNameText, vjtImage, wheelTimeBinding);
    }
    // Only reached through a break; getResourceName turns the int id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the name appended, e.g. a missing tv_account gives a
    // message ending in id/tv_account.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
