/*
 * Wraps the price row of the book detail screen: three IconView widgets and a text view. inflate
 * loads the layout and bind looks up the four children, failing with a NullPointerException that
 * names the first ID it cannot find.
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
import com.tormelin.zone.style.view.IconView;

/** View binding class for layout_book_detail_price.xml. */
public final class LayoutBookDetailPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields map to IDs by position: priceIcon to price, priceIcon1 to price1, priceIcon2 to price2,
   * and priceText to price3, which is a TextView rather than an IconView.
   */
  @NonNull
  public final IconView priceIcon;

  @NonNull
  public final IconView priceIcon1;

  @NonNull
  public final IconView priceIcon2;

  @NonNull
  public final TextView priceText;

  public LayoutBookDetailPriceBinding(@NonNull LinearLayout rootView,
      @NonNull IconView priceIcon, @NonNull IconView priceIcon1, @NonNull IconView priceIcon2,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.priceIcon = priceIcon;
    this.priceIcon1 = priceIcon1;
    this.priceIcon2 = priceIcon2;
    this.priceText = priceText;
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
  public static LayoutBookDetailPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns this layout's root for bind; the optional manual addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailPriceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so a break out of this block leaves the missing ID
    // for the message.
    missingId: {
      id = R.id.price;
      IconView priceIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.price1;
      IconView priceIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon1 == null) {
        break missingId;
      }

      id = R.id.price2;
      IconView priceIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon2 == null) {
        break missingId;
      }

      id = R.id.price3;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new LayoutBookDetailPriceBinding((LinearLayout) rootView, priceIcon, priceIcon1,
          priceIcon2, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
