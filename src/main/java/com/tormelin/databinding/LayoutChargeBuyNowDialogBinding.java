/*
 * Holds typed references to the views of the buy-now dialog layout, so callers reach each child
 * through a field instead of repeated lookups. inflate and inflateWithParent build the view tree
 * and hand its root to bind. bind finds all ten required children and passes them with the root to
 * the constructor. The first child it cannot find stops the search and raises an exception naming
 * that ID, so no binding object exists with a missing view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class LayoutChargeBuyNowDialogBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind fills it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references together rather
   * than holding them as children.
   */
  @NonNull
  public final Group oneItemGroup;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as the custom widget, so the lookup in bind fails with ClassCastException if the view
   * with this ID is of another class.
   */
  @NonNull
  public final MaxHeightRecyclerView itemsRecyclerView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView chaptersText;

  @NonNull
  public final TextView originChaptersText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView titleText;

  public LayoutChargeBuyNowDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView buyButton, @NonNull ImageView closeButton, @NonNull Group oneItemGroup,
      @NonNull ImageView icon, @NonNull MaxHeightRecyclerView itemsRecyclerView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView chaptersText,
      @NonNull TextView originChaptersText, @NonNull TextView extraText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.buyButton = buyButton;
    this.closeButton = closeButton;
    this.oneItemGroup = oneItemGroup;
    this.icon = icon;
    this.itemsRecyclerView = itemsRecyclerView;
    this.mainLayout = mainLayout;
    this.chaptersText = chaptersText;
    this.originChaptersText = originChaptersText;
    this.extraText = extraText;
    this.titleText = titleText;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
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
  public static LayoutChargeBuyNowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and attachToParent false
    // keeps the null parent from ever being used.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeBuyNowDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters for the root.
    // Attaching is done by hand below, so bind always receives the layout root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_charge_buy_now_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeBuyNowDialogBinding bind(@NonNull View view) {
    int id;
    // Each step stores its ID in id before searching, so on a break id names the view that was
    // missing; if btn_buy is found and close is not, the block is left with id equal to
    // R.id.close.
    missingId: {
      id = R.id.btn_buy;
      // findChildViewById searches the views below view, not view itself, so the root's own ID is
      // never matched here.
      TextView buyButton = ViewBindings.findChildViewById(view, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.group_one_item;
      Group oneItemGroup = ViewBindings.findChildViewById(view, id);
      if (oneItemGroup == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.items;
      MaxHeightRecyclerView itemsRecyclerView = ViewBindings.findChildViewById(view, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(view, id);
      if (mainLayout == null) {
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

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes bind was given the root of this layout; any other view type fails here
      // with ClassCastException, only after all ten children were found.
      return new LayoutChargeBuyNowDialogBinding((ConstraintLayout) view, buyButton, closeButton,
          oneItemGroup, icon, itemsRecyclerView, mainLayout, chaptersText, originChaptersText,
          extraText, titleText);
    }
    // Reached only through a break; the resource name of the last ID tried goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
