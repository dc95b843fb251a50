/*
 * Binds the limit-card free dialog layout, a FrameLayout root with fifteen children, into typed
 * fields. The children are four SpaceViews, seven TextViews, a close ImageView, a plain View, and
 * a ConstraintLayout Group. The inflate methods create the tree and pass the root to bind. bind
 * looks up every child in a fixed order and returns a binding only if all fifteen are present,
 * otherwise it throws. Because every field is filled, callers can set text or visibility on any of
 * them without null checks.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class DialogLimitCardFreeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SpaceView bg2;

  @NonNull
  public final SpaceView bgBtn;

  @NonNull
  public final SpaceView bgContent;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btn;

  /**
   * Read from R.id.close_im, the same ID name the chapter-discount binding uses for its close
   * button.
   */
  @NonNull
  public final ImageView close;

  /**
   * Typed only as View, so any kind of view with ID gap_free satisfies the lookup.
   */
  @NonNull
  public final View gapFree;

  /**
   * A ConstraintLayout Group is itself found as a child view. Changing its visibility changes the
   * visibility of the views it references in the layout, not just the Group's own.
   */
  @NonNull
  public final Group groupPrice;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView saleTv;

  @NonNull
  public final TextView tipCorner;

  @NonNull
  public final TextView tipFree;

  @NonNull
  public final TextView tipSpecial;

  @NonNull
  public final TextView title;

  public DialogLimitCardFreeBinding(@NonNull FrameLayout rootLayout, @NonNull SpaceView bg2,
      @NonNull SpaceView bgBtn, @NonNull SpaceView bgContent, @NonNull SpaceView bgHighLight,
      @NonNull TextView btn, @NonNull ImageView close, @NonNull View gapFree,
      @NonNull Group groupPrice, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull TextView saleTv, @NonNull TextView tipCorner, @NonNull TextView tipFree,
      @NonNull TextView tipSpecial, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bg2 = bg2;
    this.bgBtn = bgBtn;
    this.bgContent = bgContent;
    this.bgHighLight = bgHighLight;
    this.btn = btn;
    this.close = close;
    this.gapFree = gapFree;
    this.groupPrice = groupPrice;
    this.originPrice = originPrice;
    this.price = price;
    this.saleTv = saleTv;
    this.tipCorner = tipCorner;
    this.tipFree = tipFree;
    this.tipSpecial = tipSpecial;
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
  public static DialogLimitCardFreeBinding bind(@NonNull View rootView) {
    // Holds the ID searched at each of the fifteen steps. For example, if price and title are both
    // absent, the thirteen lookups up to price run in field order. id then holds R.id.price when
    // its lookup returns null, and the break reports price; title is never searched.
    int id;
    missingId: {
      id = R.id.bg2;
      SpaceView bg2 = ViewBindings.findChildViewById(rootView, R.id.bg2);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg_btn;
      SpaceView bgBtn = ViewBindings.findChildViewById(rootView, R.id.bg_btn);
      if (bgBtn == null) {
        break missingId;
      }

      id = R.id.bg_content;
      SpaceView bgContent = ViewBindings.findChildViewById(rootView, R.id.bg_content);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.bg_high_light;
      SpaceView bgHighLight = ViewBindings.findChildViewById(rootView, R.id.bg_high_light);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close_im);
      if (close == null) {
        break missingId;
      }

      id = R.id.gap_free;
      View gapFree = ViewBindings.findChildViewById(rootView, R.id.gap_free);
      if (gapFree == null) {
        break missingId;
      }

      id = R.id.group_price;
      // The generic lookup casts to Group. If a view with ID group_price has another type, a
      // ClassCastException is thrown here instead of the missing-view exception.
      Group groupPrice = ViewBindings.findChildViewById(rootView, R.id.group_price);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, R.id.origin_price);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.sale_tv;
      TextView saleTv = ViewBindings.findChildViewById(rootView, R.id.sale_tv);
      if (saleTv == null) {
        break missingId;
      }

      id = R.id.tip_corner;
      TextView tipCorner = ViewBindings.findChildViewById(rootView, R.id.tip_corner);
      if (tipCorner == null) {
        break missingId;
      }

      id = R.id.tip_free;
      TextView tipFree = ViewBindings.findChildViewById(rootView, R.id.tip_free);
      if (tipFree == null) {
        break missingId;
      }

      id = R.id.tip_special;
      TextView tipSpecial = ViewBindings.findChildViewById(rootView, R.id.tip_special);
      if (tipSpecial == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the field order. The cast fails with a ClassCastException if the layout
      // root is not a FrameLayout.
      return new DialogLimitCardFreeBinding((FrameLayout) rootView, bg2, bgBtn, bgContent,
          bgHighLight, btn, close, gapFree, groupPrice, originPrice, price, saleTv, tipCorner,
          tipFree, tipSpecial, title);
    }
    // Reached only through a break; the successful path returns from inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLimitCardFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment, so the root carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitCardFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_limit_card_free, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true and requires a non-null parent, since the inflater
      // itself never attaches the root.
      parent.addView(root);
    }
    return bind(root);
  }
}
