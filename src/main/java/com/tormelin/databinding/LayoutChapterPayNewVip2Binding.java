/*
 * Binds the six required views of layout_chapter_pay_new_vip_2 to typed fields. inflate builds the
 * tree and hands its root to bind, which checks each id in turn. bind returns a fully populated
 * binding or throws a NullPointerException naming the first missing id.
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

public final class LayoutChapterPayNewVip2Binding implements ViewBinding {
  /**
   * The layout root, which getRoot returns unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  /**
   * Found under id bg. The field is typed SpaceView, so the view at that id must be that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpaceView background;

  @NonNull
  public final TextView corner;

  /**
   * Also typed SpaceView rather than an image view, so code that sets images on it depends on what
   * SpaceView supports.
   */
  @NonNull
  public final SpaceView iconVip;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private LayoutChapterPayNewVip2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull SpaceView background, @NonNull TextView corner,
      @NonNull SpaceView iconVip, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.background = background;
    this.corner = corner;
    this.iconVip = iconVip;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws before bind runs.
   */
  @NonNull
  public static LayoutChapterPayNewVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. Passing parent only lets the inflater derive layout params
    // that fit it.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_vip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks action, bg, corner, icon_vip, sub_title and title in that order. If both corner and
   * title are missing, only corner is reported, because the block exits at the first failure.
   */
  @NonNull
  public static LayoutChapterPayNewVip2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // Casts the root to ConstraintLayout only once every child has been found.
      return new LayoutChapterPayNewVip2Binding((ConstraintLayout) rootView, action, background,
          corner, iconVip, subTitle, title);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
