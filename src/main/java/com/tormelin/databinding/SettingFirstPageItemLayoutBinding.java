/*
 * Gives typed access to the setting_first_page_item_layout views, whose root is a ConstraintLayout
 * with three required children. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up right_arrow, sub_title and title in that order and throws naming the first
 * one absent; otherwise it casts the root and stores everything through the constructor.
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

public final class SettingFirstPageItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public SettingFirstPageItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView rightArrow, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.rightArrow = rightArrow;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingFirstPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFirstPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root even when a parent is given; the
    // parent only contributes layout parameters until the addView below.
    View root = inflater.inflate(R.layout.setting_first_page_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFirstPageItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If right_arrow is found but sub_title is not, the break leaves id at R.id.sub_title and
    // title is never searched.
    missingId: {
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new SettingFirstPageItemLayoutBinding((ConstraintLayout) rootView, rightArrow,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
