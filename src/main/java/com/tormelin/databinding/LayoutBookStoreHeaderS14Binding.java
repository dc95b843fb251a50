/*
 * Binds the views of the layout_book_store_header_s14 layout to typed final fields: a
 * ConstraintLayout root with a Group, two SpaceViews, a CustomCountDowView, two ImageViews (icon
 * and titleIcon) and two TextViews. Both inflate overloads inflate the layout and hand its root to
 * bind, which can also be called on a view that is already inflated. bind finds the eight children
 * in a fixed order and returns a binding only when every one exists. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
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
 * Besides the fields it shares with the H1 header, this binding also carries titleIcon, which bind
 * requires to be present.
 */
public final class LayoutBookStoreHeaderS14Binding implements ViewBinding {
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

  @NonNull
  public final ImageView titleIcon;

  public LayoutBookStoreHeaderS14Binding(@NonNull ConstraintLayout rootView,
      @NonNull Group button, @NonNull SpaceView clickView, @NonNull CustomCountDowView countView,
      @NonNull SpaceView gap, @NonNull ImageView icon, @NonNull TextView more,
      @NonNull TextView title, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.button = button;
    this.clickView = clickView;
    this.countView = countView;
    this.gap = gap;
    this.icon = icon;
    this.more = more;
    this.title = title;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreHeaderS14Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreHeaderS14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself. A non-null parent only
    // supplies layout params here, and attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_book_store_header_s14, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null, so callers
      // must pair true with a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreHeaderS14Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Each break leaves id at the value that failed. For example, if every view up to title exists
    // but title_icon does not, the exception reports R.id.title_icon.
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

      // This last lookup is the one the H1 header lacks. A layout without title_icon fails here
      // even when the other seven views are present.
      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new LayoutBookStoreHeaderS14Binding((ConstraintLayout) rootView, button, clickView,
          countView, gap, icon, more, title, titleIcon);
    }
    // Reached only through a break, so id always holds a real id that was searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
