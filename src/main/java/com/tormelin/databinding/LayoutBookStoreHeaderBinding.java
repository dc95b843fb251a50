/*
 * Binds the layout_book_store_header layout. bind looks up eight children by ID, including a
 * Group, two SpaceViews, a CustomCountDowView and an AsyncViewStub, and keeps them with the
 * ConstraintLayout root in a binding of final fields. inflate builds the tree from the layout
 * resource and delegates to bind, which throws on the first absent ID instead of returning a
 * partial binding.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group bound under the button ID, not a clickable widget type.
   */
  @NonNull
  public final Group button;

  /**
   * clickView and gap share the SpaceView type, so only their IDs, click_view and gap, tell them
   * apart.
   */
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

  /**
   * Last in the lookup order, so it is checked only after the other seven views have been found.
   */
  @NonNull
  public final AsyncViewStub watchAdGroup;

  public LayoutBookStoreHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Group button,
      @NonNull SpaceView clickView, @NonNull CustomCountDowView countView,
      @NonNull SpaceView gap, @NonNull ImageView icon, @NonNull TextView more,
      @NonNull TextView title, @NonNull AsyncViewStub watchAdGroup) {
    this.rootView = rootView;
    this.button = button;
    this.clickView = clickView;
    this.countView = countView;
    this.gap = gap;
    this.icon = icon;
    this.more = more;
    this.title = title;
    this.watchAdGroup = watchAdGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the header's own root, which bind needs for its
    // ConstraintLayout cast.
    View root = inflater.inflate(R.layout.layout_book_store_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. If count_view and title were both absent, the lookups stop at
    // count_view and only that ID is reported.
    int id;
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

      id = R.id.watch_ad_group;
      AsyncViewStub watchAdGroup = ViewBindings.findChildViewById(rootView, id);
      if (watchAdGroup == null) {
        break missingId;
      }

      // All eight lookups have succeeded; the given root must be a ConstraintLayout for the cast
      // to pass.
      return new LayoutBookStoreHeaderBinding((ConstraintLayout) rootView, button, clickView,
          countView, gap, icon, more, title, watchAdGroup);
    }
    // Resolves the failed numeric ID to its resource name, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
