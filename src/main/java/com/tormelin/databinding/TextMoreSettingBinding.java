/*
 * Binds the text_more_setting layout, a ConstraintLayout root holding thirty-one required
 * children, to one final field per view. bind resolves the children one after another by resource
 * ID, in the same order as the constructor's parameters, and builds the binding only after all
 * have been found. Any absent child aborts the whole bind with a NullPointerException naming that
 * child's ID. The inflate overloads inflate the layout, optionally attach it to a parent, and
 * delegate to bind, so every path yields either a complete binding or an exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextMoreSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView btnLighting;

  @NonNull
  public final TextView btnTraditional;

  /**
   * Declared as plain View, so the lookup for font_add_bg_view accepts a view of any class; the
   * same holds for the other fields typed View.
   */
  @NonNull
  public final View fontAddBgView;

  @NonNull
  public final ImageView fontAddImg;

  @NonNull
  public final TextView fontAddText;

  @NonNull
  public final View fontReduceBgView;

  @NonNull
  public final ImageView fontReduceImg;

  @NonNull
  public final TextView fontReduceText;

  @NonNull
  public final View fontResultBgView;

  @NonNull
  public final TextView fontResultTv;

  @NonNull
  public final View fontTypeGoBgView;

  @NonNull
  public final ImageView fontTypeGoImg;

  @NonNull
  public final TextView fontTypeGoTv;

  @NonNull
  public final ImageView iconMoreSetting;

  @NonNull
  public final ImageView iconScrollSwitch;

  @NonNull
  public final SeekBar lightSeekBar;

  @NonNull
  public final ImageView lightnessNumMax;

  @NonNull
  public final ImageView lightnessNumMin;

  /**
   * Guideline is itself a View, so middleLine and rightLine are resolved by the same lookup as the
   * visible children and are equally required.
   */
  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final TextView moreSettingTv;

  @NonNull
  public final HorizontalScrollView pagerHorScrollView;

  @NonNull
  public final TextView pagerTitle;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final RecyclerView scheme;

  @NonNull
  public final TextView scrollSwitchTv;

  @NonNull
  public final LinearLayout turnLlGroup;

  @NonNull
  public final TextView turnPageNoTv;

  @NonNull
  public final TextView turnPageSimTv;

  @NonNull
  public final TextView turnPageSliTv;

  @NonNull
  public final TextView turnPageUdTv;

  /**
   * Parameters are positional, and many share a type: twelve are TextViews and eight are
   * ImageViews. A swap in the argument order at the call in bind would still compile but would
   * store views in the wrong fields.
   */
  public TextMoreSettingBinding(@NonNull ConstraintLayout rootLayout, @NonNull Space bottomSpace,
      @NonNull ImageView btnLighting, @NonNull TextView btnTraditional,
      @NonNull View fontAddBgView, @NonNull ImageView fontAddImg, @NonNull TextView fontAddText,
      @NonNull View fontReduceBgView, @NonNull ImageView fontReduceImg,
      @NonNull TextView fontReduceText, @NonNull View fontResultBgView,
      @NonNull TextView fontResultTv, @NonNull View fontTypeGoBgView,
      @NonNull ImageView fontTypeGoImg, @NonNull TextView fontTypeGoTv,
      @NonNull ImageView iconMoreSetting, @NonNull ImageView iconScrollSwitch,
      @NonNull SeekBar lightSeekBar, @NonNull ImageView lightnessNumMax,
      @NonNull ImageView lightnessNumMin, @NonNull Guideline middleLine,
      @NonNull TextView moreSettingTv, @NonNull HorizontalScrollView pagerHorScrollView,
      @NonNull TextView pagerTitle, @NonNull Guideline rightLine, @NonNull RecyclerView scheme,
      @NonNull TextView scrollSwitchTv, @NonNull LinearLayout turnLlGroup,
      @NonNull TextView turnPageNoTv, @NonNull TextView turnPageSimTv,
      @NonNull TextView turnPageSliTv, @NonNull TextView turnPageUdTv) {
    // Each argument is stored unchanged and none is checked. The non-null annotations are kept
    // true only when construction goes through bind, which calls this after all thirty-one lookups
    // succeed.
    this.rootLayout = rootLayout;
    this.bottomSpace = bottomSpace;
    this.btnLighting = btnLighting;
    this.btnTraditional = btnTraditional;
    this.fontAddBgView = fontAddBgView;
    this.fontAddImg = fontAddImg;
    this.fontAddText = fontAddText;
    this.fontReduceBgView = fontReduceBgView;
    this.fontReduceImg = fontReduceImg;
    this.fontReduceText = fontReduceText;
    this.fontResultBgView = fontResultBgView;
    this.fontResultTv = fontResultTv;
    this.fontTypeGoBgView = fontTypeGoBgView;
    this.fontTypeGoImg = fontTypeGoImg;
    this.fontTypeGoTv = fontTypeGoTv;
    this.iconMoreSetting = iconMoreSetting;
    this.iconScrollSwitch = iconScrollSwitch;
    this.lightSeekBar = lightSeekBar;
    this.lightnessNumMax = lightnessNumMax;
    this.lightnessNumMin = lightnessNumMin;
    this.middleLine = middleLine;
    this.moreSettingTv = moreSettingTv;
    this.pagerHorScrollView = pagerHorScrollView;
    this.pagerTitle = pagerTitle;
    this.rightLine = rightLine;
    this.scheme = scheme;
    this.scrollSwitchTv = scrollSwitchTv;
    this.turnLlGroup = turnLlGroup;
    this.turnPageNoTv = turnPageNoTv;
    this.turnPageSimTv = turnPageSimTv;
    this.turnPageSliTv = turnPageSliTv;
    this.turnPageUdTv = turnPageUdTv;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextMoreSettingBinding bind(@NonNull View view) {
    int id;
    // Control leaves this labeled block either through the return at its end or through a break.
    // Each break keeps id at the ID just tried, so the throw after the block names it. For
    // example, if font_reduce_img is absent, the first seven lookups succeed, the eighth returns
    // null, and the message ends in id/font_reduce_img.
    missingId: {
      id = R.id.bottom_space;
      // findChildViewById is generic, so the cast to Space happens at this assignment. A view with
      // this ID but another class throws ClassCastException instead of reaching the break; the
      // same applies to every typed lookup below.
      Space bottomSpace = ViewBindings.findChildViewById(view, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_lighting;
      ImageView btnLighting = ViewBindings.findChildViewById(view, id);
      if (btnLighting == null) {
        break missingId;
      }

      id = R.id.btn_traditional;
      TextView btnTraditional = ViewBindings.findChildViewById(view, id);
      if (btnTraditional == null) {
        break missingId;
      }

      id = R.id.font_add_bg_view;
      // A plain View lookup can fail only by the view being absent, never by its class, because
      // every view matches View.
      View fontAddBgView = ViewBindings.findChildViewById(view, id);
      if (fontAddBgView == null) {
        break missingId;
      }

      id = R.id.font_add_img;
      ImageView fontAddImg = ViewBindings.findChildViewById(view, id);
      if (fontAddImg == null) {
        break missingId;
      }

      id = R.id.font_add_text;
      TextView fontAddText = ViewBindings.findChildViewById(view, id);
      if (fontAddText == null) {
        break missingId;
      }

      id = R.id.font_reduce_bg_view;
      View fontReduceBgView = ViewBindings.findChildViewById(view, id);
      if (fontReduceBgView == null) {
        break missingId;
      }

      id = R.id.font_reduce_img;
      ImageView fontReduceImg = ViewBindings.findChildViewById(view, id);
      if (fontReduceImg == null) {
        break missingId;
      }

      id = R.id.font_reduce_text;
      TextView fontReduceText = ViewBindings.findChildViewById(view, id);
      if (fontReduceText == null) {
        break missingId;
      }

      id = R.id.font_result_bg_view;
      View fontResultBgView = ViewBindings.findChildViewById(view, id);
      if (fontResultBgView == null) {
        break missingId;
      }

      id = R.id.font_result_tv;
      TextView fontResultTv = ViewBindings.findChildViewById(view, id);
      if (fontResultTv == null) {
        break missingId;
      }

      id = R.id.font_type_go_bg_view;
      View fontTypeGoBgView = ViewBindings.findChildViewById(view, id);
      if (fontTypeGoBgView == null) {
        break missingId;
      }

      id = R.id.font_type_go_img;
      ImageView fontTypeGoImg = ViewBindings.findChildViewById(view, id);
      if (fontTypeGoImg == null) {
        break missingId;
      }

      id = R.id.font_type_go_tv;
      TextView fontTypeGoTv = ViewBindings.findChildViewById(view, id);
      if (fontTypeGoTv == null) {
        break missingId;
      }

      id = R.id.icon_more_setting;
      ImageView iconMoreSetting = ViewBindings.findChildViewById(view, id);
      if (iconMoreSetting == null) {
        break missingId;
      }

      id = R.id.icon_scroll_switch;
      ImageView iconScrollSwitch = ViewBindings.findChildViewById(view, id);
      if (iconScrollSwitch == null) {
        break missingId;
      }

      id = R.id.light_seekBar;
      SeekBar lightSeekBar = ViewBindings.findChildViewById(view, id);
      if (lightSeekBar == null) {
        break missingId;
      }

      id = R.id.lightness_num_max;
      ImageView lightnessNumMax = ViewBindings.findChildViewById(view, id);
      if (lightnessNumMax == null) {
        break missingId;
      }

      id = R.id.lightness_num_min;
      ImageView lightnessNumMin = ViewBindings.findChildViewById(view, id);
      if (lightnessNumMin == null) {
        break missingId;
      }

      id = R.id.middle_line;
      // Finding the Guideline here only confirms that the layout declares it; bind does not read
      // its position.
      Guideline middleLine = ViewBindings.findChildViewById(view, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.more_setting_tv;
      TextView moreSettingTv = ViewBindings.findChildViewById(view, id);
      if (moreSettingTv == null) {
        break missingId;
      }

      id = R.id.pager_hor_scroll_view;
      HorizontalScrollView pagerHorScrollView = ViewBindings.findChildViewById(view, id);
      if (pagerHorScrollView == null) {
        break missingId;
      }

      id = R.id.pager_title;
      TextView pagerTitle = ViewBindings.findChildViewById(view, id);
      if (pagerTitle == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(view, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.scheme;
      // The RecyclerView is found but not given an adapter or layout manager here; that setup is
      // left to callers of the binding.
      RecyclerView scheme = ViewBindings.findChildViewById(view, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.scroll_switch_tv;
      TextView scrollSwitchTv = ViewBindings.findChildViewById(view, id);
      if (scrollSwitchTv == null) {
        break missingId;
      }

      id = R.id.turn_ll_group;
      LinearLayout turnLlGroup = ViewBindings.findChildViewById(view, id);
      if (turnLlGroup == null) {
        break missingId;
      }

      id = R.id.turn_page_no_tv;
      TextView turnPageNoTv = ViewBindings.findChildViewById(view, id);
      if (turnPageNoTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sim_tv;
      TextView turnPageSimTv = ViewBindings.findChildViewById(view, id);
      if (turnPageSimTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sli_tv;
      TextView turnPageSliTv = ViewBindings.findChildViewById(view, id);
      if (turnPageSliTv == null) {
        break missingId;
      }

      id = R.id.turn_page_ud_tv;
      TextView turnPageUdTv = ViewBindings.findChildViewById(view, id);
      if (turnPageUdTv == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter order exactly. The root is
      // passed as the cast view because it is not looked up by ID, and a root that is not a
      // ConstraintLayout throws ClassCastException here after all children were found.
      return new TextMoreSettingBinding((ConstraintLayout) view, bottomSpace, btnLighting,
          btnTraditional, fontAddBgView, fontAddImg, fontAddText, fontReduceBgView, fontReduceImg,
          fontReduceText, fontResultBgView, fontResultTv, fontTypeGoBgView, fontTypeGoImg,
          fontTypeGoTv, iconMoreSetting, iconScrollSwitch, lightSeekBar, lightnessNumMax,
          lightnessNumMin, middleLine, moreSettingTv, pagerHorScrollView, pagerTitle, rightLine,
          scheme, scrollSwitchTv, turnLlGroup, turnPageNoTv, turnPageSimTv, turnPageSliTv,
          turnPageUdTv);
    }
    // getResourceName turns the numeric ID back into a name of the form package:type/entry, which
    // makes the message readable. This line is reached only when the labeled block was left by a
    // break.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout parameters come only from
    // the layout file, and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than the
    // parent, which is what bind expects to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.text_more_setting, parent, false);
    // When this is true, parent must be non-null. The view is added after inflation, so it already
    // carries the parent's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
