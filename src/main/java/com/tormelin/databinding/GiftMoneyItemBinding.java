/*
 * Binds the gift_money_item layout, whose LinearLayout root holds four views found as line_bottom,
 * line_left, line_right and line_top, plus a selector panel and a text view. inflate builds the
 * tree and calls bind, which looks up six required children by ID in a fixed order and builds the
 * holder. It throws on the first missing ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class GiftMoneyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final View topLine;

  /**
   * This field is filled from the scale ID, not from an ID that matches the field name.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout selectorPanel;

  /**
   * selectorPanel comes before contentText here, although the fields are declared the other way
   * round. The four line Views share one type, so changing their order would still compile and
   * silently swap edges.
   */
  public GiftMoneyItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull View leftLine, @NonNull View rightLine,
      @NonNull View topLine, @NonNull RelativeLayout selectorPanel,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.topLine = topLine;
    this.contentText = contentText;
    this.selectorPanel = selectorPanel;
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
  public static GiftMoneyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftMoneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so it gets LayoutParams from parent, and it is
    // attached below only when requested.
    View root = inflater.inflate(R.layout.gift_money_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftMoneyItemBinding bind(@NonNull View rootView) {
    int id;
    // The label shares its name with the String below; Java keeps labels and variables in separate
    // namespaces, so both compile.
    missingId: {
      id = R.id.line_bottom;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.line_left;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.line_right;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.line_top;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.panel_selector;
      RelativeLayout selectorPanel = ViewBindings.findChildViewById(rootView, id);
      if (selectorPanel == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all six lookups, so a missing child is reported before a
      // wrong root type would be.
      return new GiftMoneyItemBinding((LinearLayout) rootView, bottomLine, leftLine, rightLine,
          topLine, selectorPanel, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
