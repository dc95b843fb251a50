/*
 * Ties the meta_payment_chapter layout, a LinearLayout root, to four TextViews: cost, direction,
 * lookUp and time. inflate builds the tree and passes it to bind, which finds each view by id and
 * throws a NullPointerException naming the first one missing. The returned binding only references
 * views owned by the inflated tree.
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

/**
 * A view binding class for the layout file layout/meta_payment_chapter.xml.
 * 
 * @see ViewBinding
 */
public final class MetaPaymentChapterBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView direction;

  @NonNull
  public final TextView lookUp;

  @NonNull
  public final TextView time;

  /**
   * Stores the root and the four TextViews as given; bind is the caller that ensures none is null.
   */
  public MetaPaymentChapterBinding(@NonNull LinearLayout rootView, @NonNull TextView cost,
      @NonNull TextView direction, @NonNull TextView lookUp, @NonNull TextView time) {
    this.rootLayout = rootView;
    this.cost = cost;
    this.direction = direction;
    this.lookUp = lookUp;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MetaPaymentChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaPaymentChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; addView below is what attaches it.
    View root = inflater.inflate(R.layout.meta_payment_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cost, direction, look_up and time in that order; if both direction and time are
   * missing, the error names direction. R.id.cost, R.id.direction and R.id.time are shared
   * constants, and only the views under this root are searched.
   */
  @NonNull
  public static MetaPaymentChapterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      // The field lookUp is found by R.id.look_up.
      id = R.id.look_up;
      TextView lookUp = ViewBindings.findChildViewById(rootView, id);
      if (lookUp == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new MetaPaymentChapterBinding((LinearLayout) rootView, cost, direction, lookUp, time);
    }
    // Only reached through a break, so id is the first id that was not found; the thrown
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
