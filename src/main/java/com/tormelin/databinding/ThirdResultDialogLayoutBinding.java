/*
 * Binds the third_result_dialog_layout tree: a ConstraintLayout root holding a Space and three
 * text views. inflate builds the tree and hands it to bind, which looks the children up in order
 * and throws on the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ThirdResultDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Space child that is fetched like the others, so the layout must include bottom_space even
   * though it only takes up room.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView titleTv;

  public ThirdResultDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull TextView btnOk,
      @NonNull TextView cancel, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnOk = btnOk;
    this.cancel = cancel;
    this.titleTv = titleTv;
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
  public static ThirdResultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdResultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView means a parent, if any, supplies layout
    // parameters while the returned view is still the layout root. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.third_result_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdResultDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // bottom_space is checked first, so a layout missing both it and btn_ok reports
      // bottom_space.
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast comes last, after all four children are found, and throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ThirdResultDialogLayoutBinding((ConstraintLayout) rootView, bottomSpace,
          btnOk, cancel, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
