/*
 * Binds R.layout.shelf_advertise_layout, whose ConstraintLayout root holds two SpaceView children
 * and a FrameLayout, into final fields. inflate passes the inflated root to bind. bind fetches bg,
 * container and shelf_cover in that order and throws a NullPointerException naming the first
 * missing one, so a returned binding has no null fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ShelfAdvertiseLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Looked up under the id bg, not under the field's name.
   */
  @NonNull
  public final SpaceView background;

  /**
   * 广告容器
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SpaceView shelfCover;

  public ShelfAdvertiseLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView background, @NonNull FrameLayout container,
      @NonNull SpaceView shelfCover) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.container = container;
    this.shelfCover = shelfCover;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShelfAdvertiseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfAdvertiseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.shelf_advertise_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfAdvertiseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the throw after the block can name whichever view came
    // back null first.
    missingId: {
      id = R.id.bg;
      SpaceView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shelf_cover;
      SpaceView shelfCover = ViewBindings.findChildViewById(rootView, id);
      if (shelfCover == null) {
        break missingId;
      }

      // The root is cast, not looked up, and the cast throws ClassCastException for any other root
      // type.
      return new ShelfAdvertiseLayoutBinding((ConstraintLayout) rootView, background, container,
          shelfCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
