/*
 * Binds a small panel layout whose LinearLayout root holds two ImageViews. inflate builds the view
 * tree from the layout resource and hands its root to bind, which finds both images by id and
 * stores them, with the root, in final fields. bind throws if either id is absent, so a returned
 * binding always has both images.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookDetailRightUpPanel685Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookDetailSendGift;

  @NonNull
  public final ImageView bookDetailShare;

  private LayoutBookDetailRightUpPanel685Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView bookDetailSendGift, @NonNull ImageView bookDetailShare) {
    this.rootView = rootView;
    this.bookDetailSendGift = bookDetailSendGift;
    this.bookDetailShare = bookDetailShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailRightUpPanel685Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailRightUpPanel685Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. The optional
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_right_up_panel_685, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailRightUpPanel685Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both images missing, book_detail_send_gift
      // is the one named.
      id = R.id.book_detail_send_gift;
      ImageView bookDetailSendGift = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailSendGift == null) {
        break missingId;
      }

      id = R.id.book_detail_share;
      ImageView bookDetailShare = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailShare == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutBookDetailRightUpPanel685Binding((LinearLayout) rootView, bookDetailSendGift,
          bookDetailShare);
    }
    // Turns the int id left by the break into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
