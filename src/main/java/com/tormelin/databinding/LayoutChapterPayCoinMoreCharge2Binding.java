/*
 * Wraps a layout whose root is a ConstraintLayout containing an icon and a text view, and exposes
 * both children as final fields. Both inflate overloads end in bind, which finds each child by ID
 * and throws naming the first one that is absent. A binding produced by bind or inflate therefore
 * holds every child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayCoinMoreCharge2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final TextView moreText;

  public LayoutChapterPayCoinMoreCharge2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconMore, @NonNull TextView moreText) {
    this.rootLayout = rootLayout;
    this.iconMore = iconMore;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayCoinMoreCharge2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the lookup that
    // failed. For example, if icon_more is found but more_text is not, id equals R.id.more_text
    // and the exception names that resource.
    missingId: {
      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type fails here with
      // ClassCastException rather than the missing-view error.
      return new LayoutChapterPayCoinMoreCharge2Binding((ConstraintLayout) rootView, iconMore,
          moreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPayCoinMoreCharge2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayCoinMoreCharge2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, while
    // the check below decides attachment. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_more_charge_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
