/*
 * Binds the children of layout_chapter_subscribe to typed fields. bind looks up main_view,
 * night_mask and txt_price by id, stops at the first one missing and names it in the thrown
 * exception. The root is exposed both through getRoot and through the container field.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed AsyncViewStub, so the view at main_view must be that class; what it inflates and when is
   * decided inside that class.
   */
  @NonNull
  public final AsyncViewStub mainView;

  @NonNull
  public final SpaceView nightMask;

  /**
   * Holds the root itself rather than a child, so container and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView price;

  private LayoutChapterSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub mainView, @NonNull SpaceView nightMask,
      @NonNull ConstraintLayout container, @NonNull TextView price) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.nightMask = nightMask;
    this.container = container;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null; the root is attached before bind checks
   * its children.
   */
  @NonNull
  public static LayoutChapterSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.main_view;
      AsyncViewStub mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.night_mask;
      SpaceView nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      // Needs no lookup and so cannot fail, but the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Found under id txt_price. A missing view here is reported only after main_view and
      // night_mask have passed.
      id = R.id.txt_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as container.
      return new LayoutChapterSubscribeBinding((ConstraintLayout) rootView, mainView, nightMask,
          container, price);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
