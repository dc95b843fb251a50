/*
 * Binds R.layout.layout_friends, a LinearLayout root with a NavigationBar, a TabGroup, two
 * ListViews, two RefreshGroups and two included empty-state layouts. bind finds each included
 * layout's root view by id and passes it to LayoutFriendsEmptyBinding.bind, so the result holds
 * two nested bindings rather than raw views. All nine parts are resolved once, in a fixed order,
 * and a NullPointerException names the first id that cannot be found. Either inflate overload
 * leads to the same bind, so every instance is fully populated or never built.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

/**
 * 关注，粉丝的视图Binding
 **/
public final class LayoutFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field holds a child binding, not a View; its root and hint text are reached through it,
   * for example emptyViewFans.getRoot().
   */
  @NonNull
  public final LayoutFriendsEmptyBinding emptyViewFans;

  @NonNull
  public final LayoutFriendsEmptyBinding emptyViewInterest;

  @NonNull
  public final ListView fans;

  @NonNull
  public final ListView flowInterest;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshGroup refreshFans;

  @NonNull
  public final RefreshGroup refreshInterest;

  @NonNull
  public final TabGroup tabGroup;

  /**
   * The constructor takes already-resolved parts, including the two child bindings, and performs
   * no checks itself.
   */
  public LayoutFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFriendsEmptyBinding emptyViewFans,
      @NonNull LayoutFriendsEmptyBinding emptyViewInterest, @NonNull ListView fans,
      @NonNull ListView flowInterest, @NonNull NavigationBar navigationBar,
      @NonNull RefreshGroup refreshFans, @NonNull RefreshGroup refreshInterest,
      @NonNull TabGroup tabGroup) {
    this.rootView = rootView;
    this.emptyViewFans = emptyViewFans;
    this.emptyViewInterest = emptyViewInterest;
    this.fans = fans;
    this.flowInterest = flowInterest;
    this.navigationBar = navigationBar;
    this.refreshFans = refreshFans;
    this.refreshInterest = refreshInterest;
    this.tabGroup = tabGroup;
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly after inflation.
    View root = inflater.inflate(R.layout.layout_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view_fans;
      View emptyViewFans = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewFans == null) {
        break missingId;
      }
      // The nested bind does its own lookup and cast, so an included layout without its required
      // child throws with that inner id, and a wrong root type fails with a ClassCastException.
      LayoutFriendsEmptyBinding binding_emptyViewFans = LayoutFriendsEmptyBinding.bind(emptyViewFans);

      id = R.id.empty_view_interest;
      View emptyViewInterest = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewInterest == null) {
        break missingId;
      }
      // Both included views are bound in the same way, which gives two independent child bindings
      // whose root views are distinct instances.
      LayoutFriendsEmptyBinding binding_emptyViewInterest = LayoutFriendsEmptyBinding.bind(emptyViewInterest);

      id = R.id.fans;
      ListView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.flow_interest;
      ListView flowInterest = ViewBindings.findChildViewById(rootView, id);
      if (flowInterest == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_fans;
      RefreshGroup refreshFans = ViewBindings.findChildViewById(rootView, id);
      if (refreshFans == null) {
        break missingId;
      }

      id = R.id.refresh_interest;
      RefreshGroup refreshInterest = ViewBindings.findChildViewById(rootView, id);
      if (refreshInterest == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // Only after all eight lookups and both nested binds succeed is the binding built, so no
      // field can be null.
      return new LayoutFriendsBinding((LinearLayout) rootView, 
              binding_emptyViewFans,
              binding_emptyViewInterest,
              fans, flowInterest,
              navigationBar, refreshFans, refreshInterest, tabGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
