/*
 * Inflates or wraps the layout_chapter_pay_buy_now_item view tree and holds its ConstraintLayout
 * root with five required children: a SpaceView for bg and four TextViews. Both inflate overloads
 * hand the new root to bind. bind resolves the children in declaration order and constructs the
 * binding only when all of them are present, so callers can use every field without null checks.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayBuyNowItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView discountBig;

  @NonNull
  public final TextView extra;

  @NonNull
  public final TextView title;

  public LayoutChapterPayBuyNowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull TextView discount, @NonNull TextView discountBig,
      @NonNull TextView extra, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.discount = discount;
    this.discountBig = discountBig;
    this.extra = extra;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBuyNowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBuyNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from attaching, and the addView below does it instead.
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_chapter_pay_buy_now_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBuyNowItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break names the first missing child. For example, if bg,
    // discount and discount_big are found but extra is not, the title lookup never runs and the
    // message names extra.
    missingId: {
      id = R.id.bg;
      // bg must be a SpaceView. A view with this ID of another class throws ClassCastException at
      // this assignment, not the missing-view exception.
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_big;
      TextView discountBig = ViewBindings.findChildViewById(rootView, id);
      if (discountBig == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This point is reached only after all five lookups succeed. The root cast is the last check
      // before construction.
      return new LayoutChapterPayBuyNowItemBinding((ConstraintLayout) rootView, bg, discount,
          discountBig, extra, title);
    }
    // getResourceName maps the remaining id to a readable resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
