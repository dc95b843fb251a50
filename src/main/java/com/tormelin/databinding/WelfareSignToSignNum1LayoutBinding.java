/*
 * Binds welfare_sign_to_sign_num_1_layout, a ConstraintLayout root with an ImageView and a
 * TextView; WelfareSignGroupItemBinding uses it for its num_1_group include. The private
 * constructor leaves bind, called directly or through inflate, as the only way to build one, and
 * bind ensures both fields are non-null.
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

public final class WelfareSignToSignNum1LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView num1Icon;

  @NonNull
  public final TextView num1Tv;

  private WelfareSignToSignNum1LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView num1Icon, @NonNull TextView num1Tv) {
    this.rootView = rootView;
    this.num1Icon = num1Icon;
    this.num1Tv = num1Tv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignToSignNum1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the root has no container layout params until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum1LayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; if num_1_tv is absent after num_1_icon was found, the
    // break leaves id equal to R.id.num_1_tv.
    missingId: {
      id = R.id.num_1_icon;
      ImageView num1Icon = ViewBindings.findChildViewById(rootView, id);
      if (num1Icon == null) {
        break missingId;
      }

      id = R.id.num_1_tv;
      TextView num1Tv = ViewBindings.findChildViewById(rootView, id);
      if (num1Tv == null) {
        break missingId;
      }

      return new WelfareSignToSignNum1LayoutBinding((ConstraintLayout) rootView, num1Icon, num1Tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as a NullPointerException carrying the resource name, never as null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
