/*
 * Binds a discount strip whose root is a LinearLayout containing a countdown widget, a tips image
 * and a text view. Inflation and binding share one path: the inflate overloads produce the root
 * and pass it to bind. Bind resolves the three children by ID and either returns a complete
 * binding or throws naming the first missing ID. Unlike the neighbouring bindings, getRoot returns
 * a LinearLayout.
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
import com.tormelin.widgets.CustomCountDowView;

public final class LayoutChapterPayDiscountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CustomCountDowView countDownView;

  @NonNull
  public final ImageView discountTipsImage;

  @NonNull
  public final TextView discountText;

  public LayoutChapterPayDiscountBinding(@NonNull LinearLayout rootLayout,
      @NonNull CustomCountDowView countDownView, @NonNull ImageView discountTipsImage,
      @NonNull TextView discountText) {
    this.rootLayout = rootLayout;
    this.countDownView = countDownView;
    this.discountTipsImage = discountTipsImage;
    this.discountText = discountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayDiscountBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // The lookup order is the countdown, then the tips image, then the text. The first null result
    // stops the search, and only that ID is reported.
    missingId: {
      // The field names here differ from the resource IDs they read, so renaming
      // count_down_view_discount, iv_discount_tips or tv_discount in the layout means updating
      // these lookups.
      id = R.id.count_down_view_discount;
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.iv_discount_tips;
      ImageView discountTipsImage = ViewBindings.findChildViewById(rootView, id);
      if (discountTipsImage == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      // The cast here is to LinearLayout, not ConstraintLayout. A root of any other type throws
      // ClassCastException after all three children were found.
      return new LayoutChapterPayDiscountBinding((LinearLayout) rootView, countDownView,
          discountTipsImage, discountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPayDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The flag below adds the root to parent, which must then
    // be non-null, before bind runs.
    View root = inflater.inflate(R.layout.layout_chapter_pay_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
