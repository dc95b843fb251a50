/*
 * Binds the views of the layout_book_store_header_h1 layout to typed final fields: a
 * ConstraintLayout root holding a Group, two SpaceViews, a CustomCountDowView, an ImageView and
 * two TextViews. Both inflate overloads inflate the layout and then pass its root to bind. Callers
 * that already have an inflated view can call bind directly. bind searches for each child by id in
 * a fixed order and builds the binding only when all seven are found; otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

/**
 * Holds direct references to the header's child views, so callers can reach them without further
 * id lookups.
 */
public final class LayoutBookStoreHeaderH1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group button;

  @NonNull
  public final SpaceView clickView;

  @NonNull
  public final CustomCountDowView countView;

  @NonNull
  public final SpaceView gap;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  public LayoutBookStoreHeaderH1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group button, @NonNull SpaceView clickView, @NonNull CustomCountDowView countView,
      @NonNull SpaceView gap, @NonNull ImageView icon, @NonNull TextView more,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.clickView = clickView;
    this.countView = countView;
    this.gap = gap;
    this.icon = icon;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreHeaderH1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreHeaderH1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_book_store_header_h1, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent. The one-argument
      // overload passes null with false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreHeaderH1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // The lookups stop at the first missing view. For example, if button is found but click_view
    // is not, id still equals R.id.click_view when the break leaves the block, and that name goes
    // into the exception.
    missingId: {
      id = R.id.button;
      Group button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.click_view;
      SpaceView clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.count_view;
      CustomCountDowView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.gap;
      SpaceView gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views. The cast throws
      // ClassCastException if the layout's root element is not a ConstraintLayout.
      return new LayoutBookStoreHeaderH1Binding((ConstraintLayout) rootView, button, clickView,
          countView, gap, icon, more, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
