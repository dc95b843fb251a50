/*
 * Binds one buy-now item layout: a ConstraintLayout root and five required children.
 * inflateWithParent inflates without attaching, adds the root to the parent itself when asked, and
 * passes the root to bind. bind looks up the children in order and stops at the first missing one
 * with an exception naming its ID.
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

public final class LayoutChargeBuyNowItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Looked up as a SpaceView, so a view of another class under ID bg makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SpaceView backgroundView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView chaptersText;

  @NonNull
  public final TextView originChaptersText;

  @NonNull
  public final TextView extraText;

  public LayoutChargeBuyNowItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView backgroundView, @NonNull TextView buyButton,
      @NonNull TextView chaptersText, @NonNull TextView originChaptersText,
      @NonNull TextView extraText) {
    this.rootLayout = rootLayout;
    this.backgroundView = backgroundView;
    this.buyButton = buyButton;
    this.chaptersText = chaptersText;
    this.originChaptersText = originChaptersText;
    this.extraText = extraText;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChargeBuyNowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no container is ever touched.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeBuyNowItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs, instead of
    // the parent.
    View root = inflater.inflate(R.layout.layout_charge_buy_now_item, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeBuyNowItemBinding bind(@NonNull View view) {
    int id;
    // Breaking out of this block skips the constructor and leaves id holding the ID that was not
    // found.
    missingId: {
      id = R.id.bg;
      SpaceView backgroundView = ViewBindings.findChildViewById(view, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView buyButton = ViewBindings.findChildViewById(view, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.text_chapters;
      TextView chaptersText = ViewBindings.findChildViewById(view, id);
      if (chaptersText == null) {
        break missingId;
      }

      id = R.id.text_chapters_origin;
      TextView originChaptersText = ViewBindings.findChildViewById(view, id);
      if (originChaptersText == null) {
        break missingId;
      }

      id = R.id.text_extra;
      TextView extraText = ViewBindings.findChildViewById(view, id);
      if (extraText == null) {
        break missingId;
      }

      // The cast assumes view is this layout's root ConstraintLayout.
      return new LayoutChargeBuyNowItemBinding((ConstraintLayout) view, backgroundView, buyButton,
          chaptersText, originChaptersText, extraText);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
