/*
 * Binds welfare_sign_make_up_num_2_layout, a ConstraintLayout root with three ImageViews under
 * add_flag, num_21_icon and num_22_icon. The constructor and the rootView field are private.
 * Instances therefore come only from bind or the inflate overloads, and the root is read through
 * getRootView or getRoot.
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

public final class WelfareSignMakeUpNum2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addFlag;

  @NonNull
  public final ImageView num21Icon;

  @NonNull
  public final ImageView num22Icon;

  private WelfareSignMakeUpNum2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addFlag, @NonNull ImageView num21Icon, @NonNull ImageView num22Icon) {
    this.rootView = rootView;
    this.addFlag = addFlag;
    this.num21Icon = num21Icon;
    this.num22Icon = num22Icon;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootView, typed as View to satisfy ViewBinding.
    return rootView;
  }

  @NonNull
  public static WelfareSignMakeUpNum2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignMakeUpNum2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; a true attachToParent needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.welfare_sign_make_up_num_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignMakeUpNum2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // The three ids are checked in the order add_flag, num_21_icon, num_22_icon, and the first
    // null one is the one reported.
    missingId: {
      id = R.id.add_flag;
      ImageView addFlag = ViewBindings.findChildViewById(rootView, id);
      if (addFlag == null) {
        break missingId;
      }

      id = R.id.num_21_icon;
      ImageView num21Icon = ViewBindings.findChildViewById(rootView, id);
      if (num21Icon == null) {
        break missingId;
      }

      id = R.id.num_22_icon;
      ImageView num22Icon = ViewBindings.findChildViewById(rootView, id);
      if (num22Icon == null) {
        break missingId;
      }

      return new WelfareSignMakeUpNum2LayoutBinding((ConstraintLayout) rootView, addFlag, num21Icon,
          num22Icon);
    }
    // Resolves the failing id to its resource name for the exception message, e.g. the entry for
    // add_flag when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
