/*
 * Maps the layout_chapter_pay_all_batch_buy layout, rooted in a ConstraintLayout, onto six
 * TextViews. Callers either inflate the layout through an inflate overload or pass an existing
 * root to bind. bind finds the six views by ID in the order chapter, coin, discount, dot, origin,
 * title, and throws a NullPointerException naming the first absent one. The resulting instance
 * holds only these references.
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

public final class LayoutChapterPayAllBatchBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView chapter;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  public LayoutChapterPayAllBatchBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapter, @NonNull TextView coin, @NonNull TextView discount,
      @NonNull TextView dot, @NonNull TextView origin, @NonNull TextView title) {
    this.rootView = rootView;
    this.chapter = chapter;
    this.coin = coin;
    this.discount = discount;
    this.dot = dot;
    this.origin = origin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored, and a later parent gives the
    // view default params unless the caller sets some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call returns the layout's own root. A given parent still lets
    // its layout params be built from the layout file, while attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_chapter_pay_all_batch_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so on a break it names the first missing view. For
    // example, a layout lacking both dot and title reports only dot.
    missingId: {
      id = R.id.chapter;
      TextView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six views are found. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new LayoutChapterPayAllBatchBuyBinding((ConstraintLayout) rootView, chapter, coin,
          discount, dot, origin, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/name form, so a missing title produces a message
    // ending in id/title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
