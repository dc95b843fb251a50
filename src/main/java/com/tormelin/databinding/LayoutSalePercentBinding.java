/*
 * Binds the layout_sale_percent layout to typed fields: a LinearLayout root holding two TextViews,
 * pre and suffix, around a RollingTextView. The inflate overloads create the root and pass it to
 * bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first missing id.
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
import com.tormelin.widgets.RollingTextView;

public final class LayoutSalePercentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView pre;

  @NonNull
  public final RollingTextView saleTv;

  @NonNull
  public final TextView suffix;

  public LayoutSalePercentBinding(@NonNull LinearLayout rootView, @NonNull TextView pre,
      @NonNull RollingTextView saleTv, @NonNull TextView suffix) {
    this.rootView = rootView;
    this.pre = pre;
    this.saleTv = saleTv;
    this.suffix = suffix;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSalePercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSalePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sale_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSalePercentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that view's id. If suffix is missing, pre
    // and sale_tv were found and the message names suffix.
    missingId: {
      id = R.id.pre;
      TextView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.sale_tv;
      RollingTextView saleTv = ViewBindings.findChildViewById(rootView, id);
      if (saleTv == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups. A root that is not a LinearLayout
      // therefore fails with ClassCastException rather than a missing-id error.
      return new LayoutSalePercentBinding((LinearLayout) rootView, pre, saleTv, suffix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
