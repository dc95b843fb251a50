/*
 * Exposes the choice dialog layout, a LinearLayout root with a title, one item and a bottom tip,
 * all TextViews, as typed fields. inflate creates the view tree and passes its root to bind. bind
 * finds each child by ID or throws naming the absent one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogChoiceUtilBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView bottomTip;

  /**
   * Bound from R.id.item_1; this is the only item view the binding holds.
   */
  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView title;

  public DialogChoiceUtilBinding(@NonNull LinearLayout rootLayout, @NonNull TextView bottomTip,
      @NonNull TextView item1, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bottomTip = bottomTip;
    this.item1 = item1;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogChoiceUtilBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup. For example, if item_1 is absent, the lookup of bottom_tip
    // succeeds, id becomes R.id.item_1, and that lookup returns null. The break then leaves id at
    // item_1, so the message reads the fixed text followed by that ID's full name, such as
    // com.tormelin:id/item_1.
    int id;
    missingId: {
      id = R.id.bottom_tip;
      TextView bottomTip = ViewBindings.findChildViewById(rootView, R.id.bottom_tip);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.item_1;
      TextView item1 = ViewBindings.findChildViewById(rootView, R.id.item_1);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws a ClassCastException.
      return new DialogChoiceUtilBinding((LinearLayout) rootView, bottomTip, item1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogChoiceUtilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceUtilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, only on request.
    View root = inflater.inflate(R.layout.dialog_choice_util, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
