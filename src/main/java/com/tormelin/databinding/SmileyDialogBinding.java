/*
 * Binds the smiley dialog layout, a LinearLayout root containing two ImageViews, two inner
 * LinearLayouts and a ViewPager. inflate creates R.layout.smiley_dialog and hands it to bind. bind
 * looks up five children by id in a fixed order and reuses the root itself as main. If a lookup
 * fails, it throws a NullPointerException naming the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;

public final class SmileyDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgHistory;

  @NonNull
  public final ImageView imgNormal;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llNode;

  /**
   * main is not looked up by id: bind sets it to the root, so in a binding made by bind, main and
   * rootView are the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ViewPager viewPager;

  public SmileyDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgHistory,
      @NonNull ImageView imgNormal, @NonNull LinearLayout llFunction, @NonNull LinearLayout llNode,
      @NonNull LinearLayout main, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imgHistory = imgHistory;
    this.imgNormal = imgNormal;
    this.llFunction = llFunction;
    this.llNode = llNode;
    this.main = main;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmileyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmileyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smiley_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmileyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgHistory;
      ImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.imgNormal;
      ImageView imgNormal = ViewBindings.findChildViewById(rootView, id);
      if (imgNormal == null) {
        break missingId;
      }

      id = R.id.llFunction;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.llNode;
      LinearLayout llNode = ViewBindings.findChildViewById(rootView, id);
      if (llNode == null) {
        break missingId;
      }

      // Taken from rootView instead of a child lookup, so this step can never break out of the
      // block; it casts the root, failing with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      // The id is R.id.viewpager, all lowercase, while the field is viewPager. This lookup runs
      // last, so a missing ViewPager is only reported once the four earlier views were found.
      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SmileyDialogBinding((LinearLayout) rootView, imgHistory, imgNormal, llFunction,
          llNode, main, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
