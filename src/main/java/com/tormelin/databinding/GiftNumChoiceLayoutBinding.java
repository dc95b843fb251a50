/*
 * Binds gift_num_choice_layout, whose ConstraintLayout root holds one required TextView found by
 * gift_num_tv. inflate builds the tree, and bind finds that view or throws.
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

public final class GiftNumChoiceLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView numText;

  public GiftNumChoiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView numText) {
    this.rootView = rootView;
    this.numText = numText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GiftNumChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftNumChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is inflated against parent for its
    // LayoutParams and added with addView only when requested; otherwise the caller attaches it.
    View root = inflater.inflate(R.layout.gift_num_choice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftNumChoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means gift_num_tv was absent, so the message below
    // names that ID.
    missingId: {
      id = R.id.gift_num_tv;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout; a root of
      // another type throws ClassCastException.
      return new GiftNumChoiceLayoutBinding((ConstraintLayout) rootView, numText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
