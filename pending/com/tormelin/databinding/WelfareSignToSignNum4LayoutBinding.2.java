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

/**
 * Binds welfare_sign_to_sign_num_4_layout. It holds three add flags, add_flag_1 to add_flag_3, and
 * four icons, num_4_1_icon to num_4_4_icon, one fewer flag than icons.
 */
public final class WelfareSignToSignNum4LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addFlag1;

  @NonNull
  public final TextView addFlag2;

  @NonNull
  public final TextView addFlag3;

  @NonNull
  public final ImageView num41Icon;

  @NonNull
  public final ImageView num42Icon;

  @NonNull
  public final ImageView num43Icon;

  @NonNull
  public final ImageView num44Icon;

  public WelfareSignToSignNum4LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFlag1, @NonNull TextView addFlag2, @NonNull TextView addFlag3,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. The parent only provides layout params, and attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_4_layout, parent, false);
    // This requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum4LayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // The seven ids are checked in order, flags first and then icons. The first absent one ends
      // the block and is named in the error.
      id = R.id.add_flag_1;
      TextView addFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag1 == null) {
        break missingId;
      }

      id = R.id.add_flag_2;
      TextView addFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag2 == null) {
        break missingId;
      }

      id = R.id.add_flag_3;
      TextView addFlag3 = ViewBindings.findChildViewById(rootView, id);
      if (addFlag3 == null) {
        break missingId;
      }

      id = R.id.num_4_1_icon;
      ImageView num41Icon = ViewBindings.findChildViewById(rootView, id);
      if (num41Icon == null) {
        break missingId;
      }

      id = R.id.num_4_2_icon;
      ImageView num42Icon = ViewBindings.findChildViewById(rootView, id);
      if (num42Icon == null) {
        break missingId;
      }

      id = R.id.num_4_3_icon;
      ImageView num43Icon = ViewBindings.findChildViewById(rootView, id);
      if (num43Icon == null) {
        break missingId;
      }

      id = R.id.num_4_4_icon;
      ImageView num44Icon = ViewBindings.findChildViewById(rootView, id);
      if (num44Icon == null) {
        break missingId;
      }

      // The flags and icons are same-typed runs, so a reordering here would compile but bind the
      // wrong views. The root must be a ConstraintLayout for the cast.
      return new WelfareSignToSignNum4LayoutBinding((ConstraintLayout) rootView, addFlag1, addFlag2,
          addFlag3, num41Icon, num42Icon, num43Icon, num44Icon);
    }
    // This resolves the id of the first missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
