/*
 * Holds typed references for a layout with a LinearLayout root containing a button and two images
 * named man and woman. inflate builds the hierarchy and passes its root to bind. bind finds each
 * child by id in order and throws a NullPointerException naming the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FirstGenderSelectLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btUnknow;

  @NonNull
  public final ImageView man;

  @NonNull
  public final ImageView woman;

  /**
   * Stores the three views as given. man and woman share the ImageView type, so swapping them
   * would compile unnoticed.
   */
  public FirstGenderSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btUnknow,
      @NonNull ImageView man, @NonNull ImageView woman) {
    this.rootView = rootView;
    this.btUnknow = btUnknow;
    this.man = man;
    this.woman = woman;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching; a non-null parent is used only for the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.first_gender_select_layout, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view.
    missingId: {
      id = R.id.bt_unknow;
      Button btUnknow = ViewBindings.findChildViewById(rootView, id);
      if (btUnknow == null) {
        break missingId;
      }

      id = R.id.man;
      ImageView man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.woman;
      ImageView woman = ViewBindings.findChildViewById(rootView, id);
      if (woman == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FirstGenderSelectLayoutBinding((LinearLayout) rootView, btUnknow, man, woman);
    }
    // getResourceName turns the stored id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
