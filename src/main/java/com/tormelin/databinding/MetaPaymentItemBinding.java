/*
 * Ties the meta_payment_item layout, a LinearLayout root, to five child views: the TextViews cost,
 * direction, name and time, and the LinearLayout more. inflate builds the tree from
 * R.layout.meta_payment_item, may attach it to a parent, and passes it to bind. bind finds each
 * child by id and throws a NullPointerException naming the first one missing; otherwise it returns
 * the binding.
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
 * A view binding class for the layout file layout/meta_payment_item.xml.
 * 
 * @see ViewBinding
 */
public final class MetaPaymentItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView direction;

  /**
   * The only non-TextView child, so the view with id more must be a LinearLayout or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * Assigns the references without checks; swapping two TextView arguments would compile, so the
   * argument order in bind must match this signature.
   */
  public MetaPaymentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cost,
      @NonNull TextView direction, @NonNull LinearLayout more, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootLayout = rootView;
    this.cost = cost;
    this.direction = direction;
    this.more = more;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MetaPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false so the root gets layout params for that parent,
   * and it is added with addView only when attachToParent is true.
   */
  @NonNull
  public static MetaPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of checks is cost, direction, more, name, time. Example: with name and more both absent,
   * the loop breaks at more, because it is checked first.
   */
  @NonNull
  public static MetaPaymentItemBinding bind(@NonNull View rootView) {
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

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Runs only when all five lookups returned views, so every field of the binding is non-null.
      return new MetaPaymentItemBinding((LinearLayout) rootView, cost, direction, more, name,
          time);
    }
    // Converts the id left by the failed lookup into a package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
