/*
 * Wraps the free-card layout, holding a ConstraintLayout root and six required children: action,
 * tip, title and subtitle texts plus bg and mask SpaceViews. Each inflate path inflates without
 * attaching and passes the root to bind, which resolves the children in alphabetical id order and
 * throws for the first absent one.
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

public final class LayoutChapterSubModuleCardFreeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  /**
   * bg and mask are both SpaceViews, so ids swapped between them in the layout still bind; only
   * the class of each found view is checked, through the cast on assignment.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  public LayoutChapterSubModuleCardFreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull SpaceView bg, @NonNull SpaceView mask,
      @NonNull TextView subTitle, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.bg = bg;
    this.mask = mask;
    this.subTitle = subTitle;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubModuleCardFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root because attachToRoot is false; attachToParent
    // true calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_card_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFreeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutChapterSubModuleCardFreeBinding((ConstraintLayout) rootView, action, bg,
          mask, subTitle, tip, title);
    }
    // The break leaves id at the failed lookup, so a missing tip is reported as tip even when
    // title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
