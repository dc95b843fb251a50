/*
 * Wraps a ConstraintLayout built from book_detail_discount_view_layout and keeps typed references
 * to four of its child views, so callers need no repeated lookups. Both inflate overloads create
 * the view tree and end in bind. bind finds each child by id and either builds the binding or
 * throws. Callers can also call bind directly on a tree they already hold. Every field is final
 * and set once in the constructor.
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
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class BookDetailDiscountViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCountDowView discountCountDown;

  @NonNull
  public final ImageView discountImg;

  @NonNull
  public final TextView discountTitleTv;

  @NonNull
  public final SpaceView highLight;

  public BookDetailDiscountViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView discountCountDown, @NonNull ImageView discountImg,
      @NonNull TextView discountTitleTv, @NonNull SpaceView highLight) {
    this.rootView = rootView;
    this.discountCountDown = discountCountDown;
    this.discountImg = discountImg;
    this.discountTitleTv = discountTitleTv;
    this.highLight = highLight;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailDiscountViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no container-specific LayoutParams for the root, and the
    // root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailDiscountViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams that match it. Attaching
    // is done below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_discount_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailDiscountViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in a fixed order, and the first absent one breaks out of this block.
    // At that point id still holds the failed id, so the exception names exactly the first missing
    // view.
    missingId: {
      id = R.id.discount_count_down;
      CustomCountDowView discountCountDown = ViewBindings.findChildViewById(rootView, id);
      if (discountCountDown == null) {
        break missingId;
      }

      id = R.id.discount_img;
      ImageView discountImg = ViewBindings.findChildViewById(rootView, id);
      if (discountImg == null) {
        break missingId;
      }

      id = R.id.discount_title_tv;
      TextView discountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTitleTv == null) {
        break missingId;
      }

      id = R.id.high_light;
      SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new BookDetailDiscountViewLayoutBinding((ConstraintLayout) rootView,
          discountCountDown, discountImg, discountTitleTv, highLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
