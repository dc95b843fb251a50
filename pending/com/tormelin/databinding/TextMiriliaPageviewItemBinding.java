/*
 * Gives typed access to the view tree inflated from text_mirilia_pageview_item. Both inflate
 * overloads end in bind, which looks up each child by id and stops at the first one that is
 * absent. When every lookup succeeds, bind builds one instance whose fields never change, and
 * getRoot returns the root that was passed in.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.PagerLayout;

/**
 * Typed handles to the four children of text_mirilia_pageview_item, whose root must be a
 * FrameLayout.
 */
public final class TextMiriliaPageviewItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Bound from R.id.imageView2, so the field name does not match the layout id.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final PagerLayout pagerLayout;

  @NonNull
  public final TextView tvNone;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private TextMiriliaPageviewItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout layoutNone,
      @NonNull PagerLayout pagerLayout, @NonNull TextView tvNone) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.layoutNone = layoutNone;
    this.pagerLayout = pagerLayout;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextMiriliaPageviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextMiriliaPageviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but told not to attach, so it still builds LayoutParams
    // from it; attaching is left to addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.text_mirilia_pageview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextMiriliaPageviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // For example, if imageView2 is found but layout_none is not, id still holds R.id.layout_none
    // at the break, and the exception names that id.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_none;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.pager_layout;
      PagerLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.tv_none;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new TextMiriliaPageviewItemBinding((FrameLayout) rootView, imageView, layoutNone,
          pagerLayout, tvNone);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
