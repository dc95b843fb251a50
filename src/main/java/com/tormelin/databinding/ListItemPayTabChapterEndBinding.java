/*
 * Wraps a payment tab row that uses the chapter-end layout, exposing bonus text, check image and
 * icon image as typed fields. inflate hands the created tree to bind, which resolves the three
 * children in order and throws at the first one not found. The id set is the same as in
 * ListItemPayTabBinding, so bind would accept either layout's tree if both carry these ids and a
 * LinearLayout root.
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

public final class ListItemPayTabChapterEndBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  public ListItemPayTabChapterEndBinding(@NonNull LinearLayout rootView, @NonNull TextView bonus,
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
  public static ListItemPayTabChapterEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayTabChapterEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's LayoutParams;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_pay_tab_chapter_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayTabChapterEndBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return, and id then names the view that was not found.
    missingId: {
      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.check;
      // A null result means no descendant has this id; a non-ImageView with it throws
      // ClassCastException instead.
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemPayTabChapterEndBinding((LinearLayout) rootView, bonus, check, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
