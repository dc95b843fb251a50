/*
 * Binds the children of layout_chapter_subscribe_module: main_view, night_mask and txt_price are
 * looked up by id, and the root itself is kept as container. Either inflate overload creates the
 * tree and calls bind. bind returns a binding with every field non-null or throws a
 * NullPointerException naming the first missing id.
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

public final class LayoutChapterSubscribeModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view at main_view must be an AsyncViewStub, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AsyncViewStub mainView;

  @NonNull
  public final SpaceView nightMask;

  /**
   * Set to the root, not a child, so container and getRoot() always refer to the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView price;

  /**
   * Private, so the only way to get an instance is through bind or inflate, after every lookup has
   * succeeded.
   */
  private LayoutChapterSubscribeModuleBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutChapterSubscribeModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static LayoutChapterSubscribeModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; the attach itself follows
    // separately.
    View root = inflater.inflate(R.layout.layout_chapter_subscribe_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubscribeModuleBinding bind(@NonNull View rootView) {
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

      // Uses the root directly, with no lookup or id change. A failure after this point still
      // reports txt_price, not the root.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The last check. If only txt_price is missing, the first two lookups succeed and the
      // message names txt_price.
      id = R.id.txt_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is passed both as rootView and as container.
      return new LayoutChapterSubscribeModuleBinding((ConstraintLayout) rootView, mainView,
          nightMask, container, price);
    }
    // id holds the value from the lookup that returned null, because each lookup assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
