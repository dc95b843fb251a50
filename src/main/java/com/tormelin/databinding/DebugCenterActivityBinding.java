/*
 * Wraps the debug_center_activity layout in an object with typed final fields for two export text
 * views, the database name input, the navigation bar, the scroll view and the root layout. Inflate
 * builds the tree and passes it to bind. Bind finds each child by id and gives them to the
 * constructor. Bind can also take a tree that was inflated elsewhere.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class DebugCenterActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView exportBookShelfItemDb;

  @NonNull
  public final TextView exportDb;

  @NonNull
  public final EditText exportDbName;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout rootlayout;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Bind passes the same object for rootView and rootlayout, so they are two names for one view.
   */
  public DebugCenterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exportBookShelfItemDb, @NonNull TextView exportDb,
      @NonNull EditText exportDbName, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout rootlayout, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.exportBookShelfItemDb = exportBookShelfItemDb;
    this.exportDb = exportDb;
    this.exportDbName = exportDbName;
    this.navigationBar = navigationBar;
    this.rootlayout = rootlayout;
    this.scrollview = scrollview;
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
  public static DebugCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.debug_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugCenterActivityBinding bind(@NonNull View rootView) {
    int id;
    // Id is set before every lookup, so a break leaves it holding the first missing view in this
    // order; if export_db and scrollview are both absent, the message names export_db.
    missingId: {
      id = R.id.export_book_shelf_item_db;
      TextView exportBookShelfItemDb = ViewBindings.findChildViewById(rootView, id);
      if (exportBookShelfItemDb == null) {
        break missingId;
      }

      id = R.id.export_db;
      TextView exportDb = ViewBindings.findChildViewById(rootView, id);
      if (exportDb == null) {
        break missingId;
      }

      id = R.id.export_db_name;
      EditText exportDbName = ViewBindings.findChildViewById(rootView, id);
      if (exportDbName == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // No lookup here: rootlayout is the root itself, cast, so a root that is not a LinearLayout
      // throws ClassCastException, and no id check can fail on it.
      LinearLayout rootlayout = (LinearLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new DebugCenterActivityBinding((LinearLayout) rootView, exportBookShelfItemDb,
          exportDb, exportDbName, navigationBar, rootlayout, scrollview);
    }
    // GetResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
