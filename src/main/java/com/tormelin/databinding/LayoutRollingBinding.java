/*
 * Binds the views of the layout_rolling layout to typed fields, following the same
 * inflate-then-bind path. The inflate overloads create the root and pass it to bind, which looks
 * up each required child by id and throws a NullPointerException naming the first one not found.
 * The root must be a ConstraintLayout and is stored twice, as rootView and rootLayoutDup. Three
 * children, exitGroup, mainPane and modeTypeView, are kept only as plain View, so callers get no
 * narrower type for them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ReadVelocityControlView;

public final class LayoutRollingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btScrollLeft;

  @NonNull
  public final TextView btScrollMid;

  @NonNull
  public final TextView btScrollRight;

  @NonNull
  public final ImageView btnRollingImg;

  @NonNull
  public final View exitGroup;

  @NonNull
  public final View mainPane;

  @NonNull
  public final View modeTypeView;

  @NonNull
  public final ConstraintLayout rootLayoutDup;

  @NonNull
  public final ReadVelocityControlView speedChoice;

  @NonNull
  public final TextView textRollingExit;

  @NonNull
  public final TextView txtPercent;

  public LayoutRollingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btScrollLeft, @NonNull TextView btScrollMid,
      @NonNull TextView btScrollRight, @NonNull ImageView btnRollingImg, @NonNull View exitGroup,
      @NonNull View mainPane, @NonNull View modeTypeView, @NonNull ConstraintLayout rootLayoutDup,
      @NonNull ReadVelocityControlView speedChoice, @NonNull TextView textRollingExit,
      @NonNull TextView txtPercent) {
    this.rootView = rootView;
    this.btScrollLeft = btScrollLeft;
    this.btScrollMid = btScrollMid;
    this.btScrollRight = btScrollRight;
    this.btnRollingImg = btnRollingImg;
    this.exitGroup = exitGroup;
    this.mainPane = mainPane;
    this.modeTypeView = modeTypeView;
    this.rootLayoutDup = rootLayoutDup;
    this.speedChoice = speedChoice;
    this.textRollingExit = textRollingExit;
    this.txtPercent = txtPercent;
  }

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
  public static LayoutRollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_rolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRollingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break leaves it on the missing one. If speed_choice is
    // absent, the error names speed_choice even though btn_rolling_img and the others before it
    // were found.
    int id;
    missingId: {
      id = R.id.bt_scroll_left;
      TextView btScrollLeft = ViewBindings.findChildViewById(rootView, id);
      if (btScrollLeft == null) {
        break missingId;
      }

      id = R.id.bt_scroll_mid;
      TextView btScrollMid = ViewBindings.findChildViewById(rootView, id);
      if (btScrollMid == null) {
        break missingId;
      }

      id = R.id.bt_scroll_right;
      TextView btScrollRight = ViewBindings.findChildViewById(rootView, id);
      if (btScrollRight == null) {
        break missingId;
      }

      id = R.id.btn_rolling_img;
      ImageView btnRollingImg = ViewBindings.findChildViewById(rootView, id);
      if (btnRollingImg == null) {
        break missingId;
      }

      id = R.id.exit_group;
      // Declared as View, so the lookup succeeds for whatever view class carries exit_group, and
      // no cast to a narrower type can fail here.
      View exitGroup = ViewBindings.findChildViewById(rootView, id);
      if (exitGroup == null) {
        break missingId;
      }

      id = R.id.main_pane;
      View mainPane = ViewBindings.findChildViewById(rootView, id);
      if (mainPane == null) {
        break missingId;
      }

      id = R.id.mode_type_view;
      View modeTypeView = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeView == null) {
        break missingId;
      }

      // Cast rather than looked up. A root that is not a ConstraintLayout fails here with
      // ClassCastException before speed_choice is checked.
      ConstraintLayout rootLayoutDup = (ConstraintLayout) rootView;

      id = R.id.speed_choice;
      ReadVelocityControlView speedChoice = ViewBindings.findChildViewById(rootView, id);
      if (speedChoice == null) {
        break missingId;
      }

      id = R.id.text_rolling_exit;
      TextView textRollingExit = ViewBindings.findChildViewById(rootView, id);
      if (textRollingExit == null) {
        break missingId;
      }

      id = R.id.txt_percent;
      TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      // Reached only when all ten id lookups succeeded. The root is passed twice, once for each
      // root field.
      return new LayoutRollingBinding((ConstraintLayout) rootView, btScrollLeft, btScrollMid,
          btScrollRight, btnRollingImg, exitGroup, mainPane, modeTypeView, rootLayoutDup,
          speedChoice, textRollingExit, txtPercent);
    }
    // Only reached through a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
