/*
 * Wraps one payment tab row so callers reach a bonus text and two images through typed fields.
 * inflate creates the tree from its layout and passes it to bind, which looks up bonus, check and
 * icon in that order. The first missing child makes bind throw with that child's resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Same fields, ids and checks as ListItemPayTabChapterEndBinding, ListItemPayTabCoinDialogBinding
 * and ListItemPayTabShelfCoinDialogBinding; only the inflated layout differs.
 */
public final class ListItemPayTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  public ListItemPayTabBinding(@NonNull LinearLayout rootView, @NonNull TextView bonus,
      @NonNull ImageView check, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.check = check;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ListItemPayTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams during inflation; attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_pay_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayTabBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the throw below reports the first absent id.
    missingId: {
      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.check;
      // check and icon are both ImageViews; a view with either id that is of another type throws
      // ClassCastException on assignment.
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ListItemPayTabBinding((LinearLayout) rootView, bonus, check, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
