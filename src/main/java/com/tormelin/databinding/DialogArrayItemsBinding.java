/*
 * Binds the array items dialog layout, a FrameLayout holding a divider view, an
 * ExpandableHeightListView and a title TextView, to typed fields. The inflate overloads build the
 * layout and pass its root to bind. bind requires all three children and otherwise reports the
 * first missing id by name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class DialogArrayItemsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Bound as a plain View, so a view of any type with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ExpandableHeightListView items;

  @NonNull
  public final TextView title;

  public DialogArrayItemsBinding(@NonNull FrameLayout rootLayout, @NonNull View divider,
      @NonNull ExpandableHeightListView items, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.items = items;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogArrayItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArrayItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the return value the dialog root. The parent, if given, only
    // contributes layout params until the optional addView below.
    View root = inflater.inflate(R.layout.dialog_array_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArrayItemsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups go divider, items, title. The first null ends the block with id still holding
    // that lookup's value.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.items;
      ExpandableHeightListView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout. The three children are passed in the constructor's order.
      return new DialogArrayItemsBinding((FrameLayout) rootView, divider, items, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
