/*
 * Binds the mulity_info_item_list layout, whose ConstraintLayout root holds three TextViews: desc,
 * percent and title. inflate creates the tree, and bind looks the three up in that order,
 * returning the binding only when all three exist and throwing otherwise.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MulityInfoItemListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView title;

  public MulityInfoItemListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView percent, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.percent = percent;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    // Gives the root already typed as ConstraintLayout, so callers need not cast the View from
    // getRoot.
    return rootView;
  }

  @NonNull
  public static MulityInfoItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MulityInfoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mulity_info_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MulityInfoItemListBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child that is missing.
    int id;
    // Breaks out of this labeled block on the first null lookup, and id then holds that view's ID.
    // So if desc is found but percent is not, the exception names percent and title is never
    // searched.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MulityInfoItemListBinding((ConstraintLayout) rootView, desc, percent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown here, so a binding with a null field is never constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
