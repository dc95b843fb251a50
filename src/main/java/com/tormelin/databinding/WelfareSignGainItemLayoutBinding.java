/*
 * Binds the welfare_sign_gain_item_layout view tree, a ConstraintLayout root with an ImageView and
 * a TextView, to public final fields. WelfareSignGainToastLayoutBinding calls bind on five
 * included copies of this layout, each found under a different id. Because each copy is searched
 * on its own, the same child ids icon_img and name_tv resolve separately inside each copy.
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

public final class WelfareSignGainItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView nameTv;

  public WelfareSignGainItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImg, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.nameTv = nameTv;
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
  public static WelfareSignGainItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignGainItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added with
    // addView afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.welfare_sign_gain_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignGainItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded, so the constructor never receives a null view.
      return new WelfareSignGainItemLayoutBinding((ConstraintLayout) rootView, iconImg, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces here as a NullPointerException carrying the resource name, rather
    // than as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
