/*
 * Wraps one operation tab of the book detail screen: a centre view, a content container, an icon,
 * a name and a tip text. Besides standalone inflate, LayoutBookDetailBottomMenuBinding calls bind
 * on each of its four tab views, so every tab in that menu gets its own instance. A missing child
 * raises a NullPointerException naming its ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/** View binding class for layout_book_detail_oper_tab.xml. */
public final class LayoutBookDetailOperTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget with ID center satisfies the lookup and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tipText;

  public LayoutBookDetailOperTabBinding(@NonNull RelativeLayout rootView,
      @NonNull View centerView, @NonNull LinearLayout contentLayout, @NonNull ImageView icon,
      @NonNull TextView nameText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.nameText = nameText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailOperTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailOperTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the tab's own root; attaching follows by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_oper_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailOperTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order center, content, icon, name, tip; a break leaves id on the first
    // absent one, which the message names.
    missingId: {
      id = R.id.center;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, so each tab view handed in by the bottom menu
      // must be one.
      return new LayoutBookDetailOperTabBinding((RelativeLayout) rootView, centerView,
          contentLayout, icon, nameText, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
