/*
 * Binds the no-coins dialog layout, a LinearLayout root with buy and cancel TextViews, to typed
 * fields. The inflate overloads build the layout and pass its root to bind. bind requires both
 * children and otherwise throws naming the missing id.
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

public final class DialogBookAdvertiseNoCoinsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView cancel;

  /**
   * Keeps the given references as they are. Only bind checks that the views exist, so direct
   * callers must pass non-null views themselves.
   */
  public DialogBookAdvertiseNoCoinsBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView buy, @NonNull TextView cancel) {
    this.rootLayout = rootLayout;
    this.buy = buy;
    this.cancel = cancel;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBookAdvertiseNoCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookAdvertiseNoCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the dialog root. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_book_advertise_no_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookAdvertiseNoCoinsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // buy is looked up before cancel, so if both are missing the exception names buy.
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogBookAdvertiseNoCoinsBinding((LinearLayout) rootView, buy, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
