/*
 * Binds the chapter-discount info dialog layout to ten typed fields under a FrameLayout root. The
 * children include a nested ConstraintLayout named content, text views for titles and discount
 * text, and icons and SpaceViews around the action. The inflate methods inflate the layout and
 * pass the root to bind. bind fills every field or throws, so code using the binding can read any
 * field without a null check. getRoot and getRootLayout return the same root object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class DialogChapterDiscountInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView action;

  @NonNull
  public final SpaceView bgAction;

  /**
   * Read from R.id.close_im, not from an ID named close.
   */
  @NonNull
  public final ImageView close;

  /**
   * content is a nested ConstraintLayout, so the other children may sit inside it rather than
   * directly under the root. The lookups below still reach them, because each search covers the
   * whole subtree under the root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final SpaceView highLightAction;

  @NonNull
  public final ImageView iconAction;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textDiscountTip;

  @NonNull
  public final TextView title;

  public DialogChapterDiscountInfoBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView action, @NonNull SpaceView bgAction, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull SpaceView highLightAction,
      @NonNull ImageView iconAction, @NonNull TextView subTitle, @NonNull TextView textDiscount,
      @NonNull TextView textDiscountTip, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.action = action;
    this.bgAction = bgAction;
    this.close = close;
    this.content = content;
    this.highLightAction = highLightAction;
    this.iconAction = iconAction;
    this.subTitle = subTitle;
    this.textDiscount = textDiscount;
    this.textDiscountTip = textDiscountTip;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding bind(@NonNull View rootView) {
    // Before each of the ten lookups, id is updated to the ID about to be searched. On a break, id
    // names the first view not found, and lookups after it are skipped.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg_action;
      // SpaceView is a custom widget type; if the view with ID bg_action is of a different class,
      // the assignment throws a ClassCastException instead of reaching the null check.
      SpaceView bgAction = ViewBindings.findChildViewById(rootView, R.id.bg_action);
      if (bgAction == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close_im);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.high_light_action;
      SpaceView highLightAction = ViewBindings.findChildViewById(rootView,
          R.id.high_light_action);
      if (highLightAction == null) {
        break missingId;
      }

      id = R.id.icon_action;
      ImageView iconAction = ViewBindings.findChildViewById(rootView, R.id.icon_action);
      if (iconAction == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, R.id.sub_title);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_discount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, R.id.text_discount);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_discount_tip;
      TextView textDiscountTip = ViewBindings.findChildViewById(rootView,
          R.id.text_discount_tip);
      if (textDiscountTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, and the FrameLayout cast fails with a
      // ClassCastException if the layout root is of another type.
      return new DialogChapterDiscountInfoBinding((FrameLayout) rootView, action, bgAction, close,
          content, highLightAction, iconAction, subTitle, textDiscount, textDiscountTip, title);
    }
    // Reached only by a break out of the labeled block. Successful binding returns from inside the
    // block, so these lines run only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chapter_discount_info, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and needs a non-null parent; the inflater was told
      // not to attach, so this is the only place the root is added.
      parent.addView(root);
    }
    return bind(root);
  }
}
