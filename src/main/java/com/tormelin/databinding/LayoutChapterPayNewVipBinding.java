/*
 * Binds the views of layout_chapter_pay_new_vip, a ConstraintLayout with text fields and several
 * SpaceView children, to typed final fields. inflate creates the layout and delegates to bind.
 * bind looks up the nine children in a fixed order and builds the binding only once all of them
 * are found. The first missing child ends the lookups and is reported by resource name in a
 * NullPointerException.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayNewVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView action;

  /**
   * Filled from the view with id bg, so a search of the layout for this field must use that id
   * rather than the field name.
   */
  @NonNull
  public final SpaceView background;

  @NonNull
  public final TextView corner;

  @NonNull
  public final SpaceView iconVip;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView origin;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public LayoutChapterPayNewVipBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView action, @NonNull SpaceView background, @NonNull TextView corner,
      @NonNull SpaceView iconVip, @NonNull SpaceView mask, @NonNull TextView origin,
      @NonNull SpaceView stateDefault, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.action = action;
    this.background = background;
    this.corner = corner;
    this.iconVip = iconVip;
    this.mask = mask;
    this.origin = origin;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayNewVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters, since attachment is always
    // false there. The addView below does the attaching, and it throws a NullPointerException if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    // Every check below reassigns id before its lookup, so a break leaves exactly the failing id
    // for the report after the block. A full set of nine views returns from inside the block and
    // never reaches that report.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      SpaceView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.state_default;
      SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
      if (stateDefault == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a root of
      // another type throws ClassCastException at this point.
      return new LayoutChapterPayNewVipBinding((ConstraintLayout) rootView, action, background,
          corner, iconVip, mask, origin, stateDefault, subTitle, title);
    }
    // Only the first missing id in lookup order is reported; for example, if both corner and title
    // are absent, the message names corner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
