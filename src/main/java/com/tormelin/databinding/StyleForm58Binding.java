/*
 * Binds the style_form58 layout: a LinearLayout root with a book cover and three text views. Both
 * inflate overloads end in bind. bind resolves the four children in the order anchor, bookName,
 * cover, num, stops at the first one that is absent, and reports it by resource name.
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
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleForm58Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView num;

  /**
   * Takes views that are assumed to be present; unlike bind, it does no lookup or null check.
   */
  public StyleForm58Binding(@NonNull LinearLayout rootLayout, @NonNull TextView anchor,
      @NonNull TextView bookName, @NonNull StyleBookCoverView cover, @NonNull TextView num) {
    this.rootLayout = rootLayout;
    this.anchor = anchor;
    this.bookName = bookName;
    this.cover = cover;
    this.num = num;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StyleForm58Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleForm58Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view joins the parent only through the
    // addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.style_form58, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleForm58Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of these lookups decides which id is reported when several views are missing. With
    // both bookName and num absent, the break happens at bookName, and only that name appears in
    // the message.
    missingId: {
      id = R.id.anchor;
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // R.id.cover is also looked up by StyleDetailWebBookBinding. Each lookup searches only under
      // the given rootView, so the two layouts sharing the id does not clash.
      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      return new StyleForm58Binding((LinearLayout) rootView, anchor, bookName, cover, num);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
