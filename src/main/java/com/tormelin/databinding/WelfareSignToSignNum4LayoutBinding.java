/*
 * Binds welfare_sign_to_sign_num_4_layout: a ConstraintLayout root with seven ImageViews, three
 * under add_flag_1 to add_flag_3 and four under num_41_icon to num_44_icon. It serves as the
 * num4Group of WelfareSignGroupItemBinding, where bind runs on the included view. bind checks all
 * seven ids in order and builds the instance only when none is missing. The constructor is
 * private, so no instance exists with a null field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class WelfareSignToSignNum4LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addFlag1;

  @NonNull
  public final ImageView addFlag2;

  @NonNull
  public final ImageView addFlag3;

  @NonNull
  public final ImageView num41Icon;

  @NonNull
  public final ImageView num42Icon;

  @NonNull
  public final ImageView num43Icon;

  @NonNull
  public final ImageView num44Icon;

  private WelfareSignToSignNum4LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addFlag1, @NonNull ImageView addFlag2, @NonNull ImageView addFlag3,
      @NonNull ImageView num41Icon, @NonNull ImageView num42Icon, @NonNull ImageView num43Icon,
      @NonNull ImageView num44Icon) {
    this.rootView = rootView;
    this.addFlag1 = addFlag1;
    this.addFlag2 = addFlag2;
    this.addFlag3 = addFlag3;
    this.num41Icon = num41Icon;
    this.num42Icon = num42Icon;
    this.num43Icon = num43Icon;
    this.num44Icon = num44Icon;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same object as getRootView, exposed as View for the ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's own root rather than the
    // parent; a true attachToParent then adds it explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order is add_flag_1, add_flag_2, add_flag_3, then num_41_icon to num_44_icon. For example,
    // if only num_43_icon is absent, five lookups succeed, the sixth fails and num_44_icon is
    // never looked up.
    missingId: {
      id = R.id.add_flag_1;
      ImageView addFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag1 == null) {
        break missingId;
      }

      id = R.id.add_flag_2;
      ImageView addFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag2 == null) {
        break missingId;
      }

      id = R.id.add_flag_3;
      ImageView addFlag3 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag3 == null) {
        break missingId;
      }

      id = R.id.num_41_icon;
      ImageView num41Icon = ViewBindings.findChildViewById(rootView, id);
      if (num41Icon == null) {
        break missingId;
      }

      id = R.id.num_42_icon;
      ImageView num42Icon = ViewBindings.findChildViewById(rootView, id);
      if (num42Icon == null) {
        break missingId;
      }

      id = R.id.num_43_icon;
      ImageView num43Icon = ViewBindings.findChildViewById(rootView, id);
      if (num43Icon == null) {
        break missingId;
      }

      id = R.id.num_44_icon;
      ImageView num44Icon = ViewBindings.findChildViewById(rootView, id);
      if (num44Icon == null) {
        break missingId;
      }

      return new WelfareSignToSignNum4LayoutBinding((ConstraintLayout) rootView, addFlag1, addFlag2,
          addFlag3, num41Icon, num42Icon, num43Icon, num44Icon);
    }
    // At this point id equals the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
