/*
 * Binds the activity_qa_config_page_layout tree: both inflate methods inflate it and defer to
 * bind. bind fetches six child views by id in a fixed order and builds an immutable holder around
 * them and the LinearLayout root. The first absent view aborts binding with an exception naming
 * its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityQaConfigPageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView doBuy;

  /**
   * Bound from R.id.et_ndaction as an EditText. Declaring a different widget type under that id in
   * the layout breaks bind with a ClassCastException.
   */
  @NonNull
  public final EditText ndAction;

  /**
   * Bound from R.id.ll_2, so the field name does not follow the layout id. Search the layout for
   * ll_2 when changing it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final AppCompatSpinner pageSpinner;

  /**
   * Bound from R.id.tv_title_2, another field whose name differs from its id.
   */
  @NonNull
  public final TextView titleText;

  public ActivityQaConfigPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doBuy, @NonNull EditText ndAction, @NonNull LinearLayout contentLayout,
      @NonNull NavigationBar navigationBar, @NonNull AppCompatSpinner pageSpinner,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.doBuy = doBuy;
    this.ndAction = ndAction;
    this.contentLayout = contentLayout;
    this.navigationBar = navigationBar;
    this.pageSpinner = pageSpinner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaConfigPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaConfigPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The inflater reads parent only for layout
    // params here, and addView does the attaching.
    View root = inflater.inflate(R.layout.activity_qa_config_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaConfigPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If do_buy and et_ndaction are found but ll_2 is missing, id is left at R.id.ll_2 and the
    // error names it. The later lookups never run.
    missingId: {
      id = R.id.do_buy;
      TextView doBuy = ViewBindings.findChildViewById(rootView, id);
      if (doBuy == null) {
        break missingId;
      }

      id = R.id.et_ndaction;
      EditText ndAction = ViewBindings.findChildViewById(rootView, id);
      if (ndAction == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.page_spinner;
      AppCompatSpinner pageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pageSpinner == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. rootView must be a LinearLayout for the
      // cast to succeed.
      return new ActivityQaConfigPageLayoutBinding((LinearLayout) rootView, doBuy, ndAction,
          contentLayout, navigationBar, pageSpinner, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
