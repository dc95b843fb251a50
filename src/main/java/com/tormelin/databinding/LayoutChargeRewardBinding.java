/*
 * Binds the charge reward layout, whose root is a FrameLayout, to eleven required children held in
 * final fields. inflate and inflateWithParent inflate the layout and pass its root to bind. bind
 * looks each child up by ID in a fixed order, stopping at the first missing one with an exception
 * naming that ID. Only when every lookup succeeds does it build the binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class LayoutChargeRewardBinding implements ViewBinding {
  /**
   * A FrameLayout here, unlike the ConstraintLayout roots of the buy-now bindings; bind casts the
   * given view to this class.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Found under ID bg as a ConstraintLayout, while other bindings look bg up as a SpaceView; the
   * class is fixed by each binding's variable, not by the ID.
   */
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as plain View, so a view of any class under divider_left or divider_right passes the
   * lookup.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final ImageView rewardIcon;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references together.
   */
  @NonNull
  public final Group rewardGroup;

  @NonNull
  public final TextView rewardTitleText;

  /**
   * Holds the reward pages; bind only checks that a ViewPager2 exists under ID rewards.
   */
  @NonNull
  public final ViewPager2 rewardsPager;

  @NonNull
  public final TextView subTitleText;

  /**
   * Typed as the custom widget, so a plain TextView under ID title would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextViewAdapterItalic titleText;

  @NonNull
  public final TextView titleRewardText;

  public LayoutChargeRewardBinding(@NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout backgroundLayout, @NonNull ImageView closeButton,
      @NonNull View leftDivider, @NonNull View rightDivider, @NonNull ImageView rewardIcon,
      @NonNull Group rewardGroup, @NonNull TextView rewardTitleText,
      @NonNull ViewPager2 rewardsPager, @NonNull TextView subTitleText,
      @NonNull TextViewAdapterItalic titleText, @NonNull TextView titleRewardText) {
    this.rootLayout = rootLayout;
    this.backgroundLayout = backgroundLayout;
    this.closeButton = closeButton;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.rewardIcon = rewardIcon;
    this.rewardGroup = rewardGroup;
    this.rewardTitleText = rewardTitleText;
    this.rewardsPager = rewardsPager;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.titleRewardText = titleRewardText;
  }

  /**
   * Same object as getRoot, typed as FrameLayout so callers need no cast.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChargeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeRewardBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives the FrameLayout root and not the parent; the parent only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_charge_reward, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeRewardBinding bind(@NonNull View view) {
    int id;
    // Each step records its ID in id before searching; with bg, close and divider_left present and
    // divider_right absent, the block is left with id equal to R.id.divider_right.
    missingId: {
      id = R.id.bg;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(view, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider_left;
      View leftDivider = ViewBindings.findChildViewById(view, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View rightDivider = ViewBindings.findChildViewById(view, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.icon_reward;
      ImageView rewardIcon = ViewBindings.findChildViewById(view, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.reward_part;
      Group rewardGroup = ViewBindings.findChildViewById(view, id);
      if (rewardGroup == null) {
        break missingId;
      }

      id = R.id.reward_title;
      TextView rewardTitleText = ViewBindings.findChildViewById(view, id);
      if (rewardTitleText == null) {
        break missingId;
      }

      id = R.id.rewards;
      ViewPager2 rewardsPager = ViewBindings.findChildViewById(view, id);
      if (rewardsPager == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitleText = ViewBindings.findChildViewById(view, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewAdapterItalic titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_reward;
      TextView titleRewardText = ViewBindings.findChildViewById(view, id);
      if (titleRewardText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if view is not this layout's FrameLayout root,
      // after all eleven lookups succeeded.
      return new LayoutChargeRewardBinding((FrameLayout) view, backgroundLayout, closeButton,
          leftDivider, rightDivider, rewardIcon, rewardGroup, rewardTitleText, rewardsPager,
          subTitleText, titleText, titleRewardText);
    }
    // The resource name of the ID that was not found goes into the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
