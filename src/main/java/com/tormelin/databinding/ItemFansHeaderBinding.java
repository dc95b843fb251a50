/*
 * Binds the item_fans_header layout, whose root must be a FrameLayout, to thirteen required
 * children: three parallel sets of header, jifen text, level image and name, plus one bottom view.
 * inflate inflates the layout and passes the root to bind. bind checks every id in left, middle,
 * right order, then the bottom view, before constructing the object. If any id is absent, bind
 * throws naming that id, so an instance always holds all thirteen views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ItemFansHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The three headers are typed UserHeadView; if the layout puts a view of another type under one
   * of these ids, the assignment in bind throws ClassCastException instead of the missing-id
   * error.
   */
  @NonNull
  public final UserHeadView leftHeader;

  @NonNull
  public final TextView leftJifen;

  @NonNull
  public final ImageView leftLevel;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final UserHeadView middleHeader;

  @NonNull
  public final TextView middleJifen;

  @NonNull
  public final ImageView middleLevel;

  @NonNull
  public final TextView middleName;

  @NonNull
  public final UserHeadView rightHeader;

  @NonNull
  public final TextView rightJifen;

  @NonNull
  public final ImageView rightLevel;

  @NonNull
  public final TextView rightName;

  @NonNull
  public final View viewHeaderBottom;

  /**
   * bind passes arguments in this exact order, and the jifen and name slots on each side are both
   * TextView, so swapping two same-typed parameters would still compile but would silently
   * exchange the views.
   */
  public ItemFansHeaderBinding(@NonNull FrameLayout rootView, @NonNull UserHeadView leftHeader,
      @NonNull TextView leftJifen, @NonNull ImageView leftLevel, @NonNull TextView leftName,
      @NonNull UserHeadView middleHeader, @NonNull TextView middleJifen,
      @NonNull ImageView middleLevel, @NonNull TextView middleName, @NonNull UserHeadView rightHeader,
      @NonNull TextView rightJifen, @NonNull ImageView rightLevel, @NonNull TextView rightName,
      @NonNull View viewHeaderBottom) {
    this.rootView = rootView;
    this.leftHeader = leftHeader;
    this.leftJifen = leftJifen;
    this.leftLevel = leftLevel;
    this.leftName = leftName;
    this.middleHeader = middleHeader;
    this.middleJifen = middleJifen;
    this.middleLevel = middleLevel;
    this.middleName = middleName;
    this.rightHeader = rightHeader;
    this.rightJifen = rightJifen;
    this.rightLevel = rightLevel;
    this.rightName = rightName;
    this.viewHeaderBottom = viewHeaderBottom;
  }

  /**
   * Returns the same object as getRoot, typed as FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFansHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFansHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fans_header, parent, false);
    // attachToParent true requires a non-null parent, and the root is added before bind runs, so a
    // bind failure leaves the root already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFansHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // For example, with middle_level and right_name both missing, the break fires at middle_level
    // and right_name is never searched.
    missingId: {
      id = R.id.left_header;
      UserHeadView leftHeader = ViewBindings.findChildViewById(rootView, id);
      if (leftHeader == null) {
        break missingId;
      }

      id = R.id.left_jifen;
      TextView leftJifen = ViewBindings.findChildViewById(rootView, id);
      if (leftJifen == null) {
        break missingId;
      }

      id = R.id.left_level;
      ImageView leftLevel = ViewBindings.findChildViewById(rootView, id);
      if (leftLevel == null) {
        break missingId;
      }

      id = R.id.left_name;
      TextView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }

      id = R.id.middle_header;
      UserHeadView middleHeader = ViewBindings.findChildViewById(rootView, id);
      if (middleHeader == null) {
        break missingId;
      }

      id = R.id.middle_jifen;
      TextView middleJifen = ViewBindings.findChildViewById(rootView, id);
      if (middleJifen == null) {
        break missingId;
      }

      id = R.id.middle_level;
      ImageView middleLevel = ViewBindings.findChildViewById(rootView, id);
      if (middleLevel == null) {
        break missingId;
      }

      id = R.id.middle_name;
      TextView middleName = ViewBindings.findChildViewById(rootView, id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.right_header;
      UserHeadView rightHeader = ViewBindings.findChildViewById(rootView, id);
      if (rightHeader == null) {
        break missingId;
      }

      id = R.id.right_jifen;
      TextView rightJifen = ViewBindings.findChildViewById(rootView, id);
      if (rightJifen == null) {
        break missingId;
      }

      id = R.id.right_level;
      ImageView rightLevel = ViewBindings.findChildViewById(rootView, id);
      if (rightLevel == null) {
        break missingId;
      }

      id = R.id.right_name;
      TextView rightName = ViewBindings.findChildViewById(rootView, id);
      if (rightName == null) {
        break missingId;
      }

      id = R.id.view_header_bottom;
      View viewHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBottom == null) {
        break missingId;
      }

      // The FrameLayout cast is the last check; a root of another type passes every id lookup and
      // then throws ClassCastException here.
      return new ItemFansHeaderBinding((FrameLayout) rootView, leftHeader, leftJifen, leftLevel,
          leftName, middleHeader, middleJifen, middleLevel, middleName, rightHeader, rightJifen,
          rightLevel, rightName, viewHeaderBottom);
    }
    // The full resource name lets the message show an entry such as id/middle_level instead of the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
