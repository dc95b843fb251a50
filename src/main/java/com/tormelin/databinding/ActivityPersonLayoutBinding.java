/*
 * Binds the activity_person_layout layout: a LinearLayout root containing a StyleListView, a
 * NavigationBar and a RefreshGroup, all required. inflate builds the view tree, attaches it only
 * on request, and passes it to bind. bind looks up the three ids in order and either returns a
 * populated instance or throws a NullPointerException naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.zone.style.view.StyleListView;

public final class ActivityPersonLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StyleListView list;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshGroup refreshGroup;

  public ActivityPersonLayoutBinding(@NonNull LinearLayout rootView, @NonNull StyleListView list,
      @NonNull NavigationBar navigationBar, @NonNull RefreshGroup refreshGroup) {
    this.rootView = rootView;
    this.list = list;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false uses the parent only for layout params. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_person_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // If list resolves but navigationBar does not, id still equals R.id.navigationBar and
    // refreshGroup is never searched.
    missingId: {
      id = R.id.list;
      StyleListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // This layout uses the id refreshGroup, where the payment bindings in this package use
      // refresh_group.
      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityPersonLayoutBinding((LinearLayout) rootView, list, navigationBar,
          refreshGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
