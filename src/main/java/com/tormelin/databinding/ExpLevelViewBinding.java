/*
 * Wraps the level view layout, whose root is an ExpLevelView, and holds eight ImageView references
 * in four numbered pairs: crown, month, star and sun. inflate builds the hierarchy and hands its
 * root to bind. bind resolves the children by id in field order and creates the binding only when
 * all eight are found. The first missing child ends the lookup with a NullPointerException that
 * carries its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ExpLevelView;

public final class ExpLevelViewBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; getRootView gives it typed as ExpLevelView so callers need
   * no cast.
   */
  @NonNull
  public final ExpLevelView rootView;

  @NonNull
  public final ImageView vipCrown1;

  @NonNull
  public final ImageView vipCrown2;

  @NonNull
  public final ImageView vipMonth1;

  @NonNull
  public final ImageView vipMonth2;

  @NonNull
  public final ImageView vipStar1;

  @NonNull
  public final ImageView vipStar2;

  @NonNull
  public final ImageView vipSun1;

  @NonNull
  public final ImageView vipSun2;

  /**
   * Stores the views without checks. All eight parameters share the ImageView type, so swapping
   * two arguments would compile and bind the wrong images.
   */
  public ExpLevelViewBinding(@NonNull ExpLevelView rootView, @NonNull ImageView vipCrown1,
      @NonNull ImageView vipCrown2, @NonNull ImageView vipMonth1, @NonNull ImageView vipMonth2,
      @NonNull ImageView vipStar1, @NonNull ImageView vipStar2, @NonNull ImageView vipSun1,
      @NonNull ImageView vipSun2) {
    this.rootView = rootView;
    this.vipCrown1 = vipCrown1;
    this.vipCrown2 = vipCrown2;
    this.vipMonth1 = vipMonth1;
    this.vipMonth2 = vipMonth2;
    this.vipStar1 = vipStar1;
    this.vipStar2 = vipStar2;
    this.vipSun1 = vipSun1;
    this.vipSun2 = vipSun2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ExpLevelView getRootView() {
    return rootView;
  }

  @NonNull
  public static ExpLevelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters from, so its
    // layout attributes are dropped until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpLevelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, and the parent, if given, is used only to create layout
    // parameters.
    View root = inflater.inflate(R.layout.exp_level_view, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpLevelViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and break leaves the
    // block, id still names that view. For example, if vip_month1 is absent, the error names
    // vip_month1 even though both crown views were found. When several views are missing, only the
    // first one in this order is reported.
    missingId: {
      id = R.id.vip_crown1;
      ImageView vipCrown1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown1 == null) {
        break missingId;
      }

      id = R.id.vip_crown2;
      ImageView vipCrown2 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown2 == null) {
        break missingId;
      }

      id = R.id.vip_month1;
      ImageView vipMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth1 == null) {
        break missingId;
      }

      id = R.id.vip_month2;
      ImageView vipMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth2 == null) {
        break missingId;
      }

      id = R.id.vip_star1;
      ImageView vipStar1 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar1 == null) {
        break missingId;
      }

      id = R.id.vip_star2;
      ImageView vipStar2 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar2 == null) {
        break missingId;
      }

      id = R.id.vip_sun1;
      ImageView vipSun1 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun1 == null) {
        break missingId;
      }

      id = R.id.vip_sun2;
      ImageView vipSun2 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun2 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be an ExpLevelView. Any other root type throws
      // ClassCastException here, after all eight children were found.
      return new ExpLevelViewBinding((ExpLevelView) rootView, vipCrown1, vipCrown2, vipMonth1,
          vipMonth2, vipStar1, vipStar2, vipSun1, vipSun2);
    }
    // This line is reached only through break. getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
