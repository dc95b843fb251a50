/*
 * Binds the views of the welfare_task_game_list_item layout so callers get typed references
 * instead of repeated id lookups. Either inflate overload inflates the layout and hands the root
 * to bind. Bind looks up three AsyncViewStub children and two SpaceView children and throws on the
 * first one it cannot find. The binding keeps the root and those five children in final fields
 * that the constructor sets once, and getRootLayout and getRoot return the same LinearLayout.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class WelfareTaskGameListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AsyncViewStub item1Stub;

  @NonNull
  public final AsyncViewStub item2Stub;

  @NonNull
  public final AsyncViewStub item3Stub;

  @NonNull
  public final SpaceView line2;

  @NonNull
  public final SpaceView line3;

  public WelfareTaskGameListItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull AsyncViewStub item1Stub, @NonNull AsyncViewStub item2Stub,
      @NonNull AsyncViewStub item3Stub, @NonNull SpaceView line2, @NonNull SpaceView line3) {
    this.rootLayout = rootLayout;
    this.item1Stub = item1Stub;
    this.item2Stub = item2Stub;
    this.item3Stub = item3Stub;
    this.line2 = line2;
    this.line3 = line3;
  }

  /**
   * Returns the root typed as LinearLayout, whereas getRoot returns the same object typed as View
   * to satisfy ViewBinding.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WelfareTaskGameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so a non-null parent only supplies
   * layout parameters; attaching is done separately by addView, which requires a non-null parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static WelfareTaskGameListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_task_game_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // child; for example, if item_1 and item_2 are found but item_3 is not, the exception names
    // item_3 and line2 and line3 are never looked up.
    missingId: {
      id = R.id.item_1;
      AsyncViewStub item1Stub = ViewBindings.findChildViewById(rootView, id);
      if (item1Stub == null) {
        break missingId;
      }

      id = R.id.item_2;
      AsyncViewStub item2Stub = ViewBindings.findChildViewById(rootView, id);
      if (item2Stub == null) {
        break missingId;
      }

      id = R.id.item_3;
      AsyncViewStub item3Stub = ViewBindings.findChildViewById(rootView, id);
      if (item3Stub == null) {
        break missingId;
      }

      id = R.id.line2;
      SpaceView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      SpaceView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new WelfareTaskGameListItemBinding((LinearLayout) rootView, item1Stub, item2Stub,
          item3Stub, line2, line3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
