/*
 * Binds the search filter screen under a FrameLayout root. inflate creates the view tree, and bind
 * collects the confirm and reset buttons, the NavigationBar, the RefreshListLayout and the
 * toolbar. Both paths end in bind, so the five children are checked in one fixed order and the
 * first one absent stops construction with an exception naming its ID. The holder only stores
 * references, so its fields keep pointing into the tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshListLayout;

public final class LayoutSearchFilterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshListLayout refreshListLayout;

  @NonNull
  public final LinearLayout toolbar;

  public LayoutSearchFilterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView confirmButton, @NonNull TextView resetButton,
      @NonNull NavigationBar navigationBar, @NonNull RefreshListLayout refreshListLayout,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.resetButton = resetButton;
    this.navigationBar = navigationBar;
    this.refreshListLayout = refreshListLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. Attachment happens only
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so after a break id is exactly the ID whose view
    // was missing.
    missingId: {
      // Field names and IDs differ here: confirmButton is read from btn_confirm and resetButton
      // from btn_reset. Renaming either ID in the layout means changing this lookup too.
      id = R.id.btn_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refreshListLayout;
      RefreshListLayout refreshListLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshListLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all five lookups return non-null. The root cast assumes the
      // layout's top element is a FrameLayout.
      return new LayoutSearchFilterBinding((FrameLayout) rootView, confirmButton, resetButton,
          navigationBar, refreshListLayout, toolbar);
    }
    // getResourceName turns the numeric ID into its readable name for the message. For example, a
    // missing toolbar yields the name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
