/*
 * Binds one bundle scroll item: a LinearLayout root holding five card ImageViews, a card
 * background LinearLayout and a text view. inflate builds the tree from
 * bundle_scroll_view_item_layout and then calls bind. bind checks card_1 through card_5, then
 * card_bg and text_tv, in that order, and constructs the binding only when all seven are present.
 * The first missing id raises a NullPointerException naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BundleScrollViewItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * card1 to card5 map to ids card_1 to card_5 in order; all five are required, so a layout with
   * fewer cards cannot be bound.
   */
  @NonNull
  public final ImageView card1;

  @NonNull
  public final ImageView card2;

  @NonNull
  public final ImageView card3;

  @NonNull
  public final ImageView card4;

  @NonNull
  public final ImageView card5;

  /**
   * Found by card_bg; a separate child of the root, not the root itself.
   */
  @NonNull
  public final LinearLayout cardBackground;

  @NonNull
  public final TextView textView;

  public BundleScrollViewItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView card1, @NonNull ImageView card2, @NonNull ImageView card3,
      @NonNull ImageView card4, @NonNull ImageView card5, @NonNull LinearLayout cardBackground,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.cardBackground = cardBackground;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleScrollViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleScrollViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.bundle_scroll_view_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleScrollViewItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The seven lookups stop at the first gap, so if card_3 and text_tv are both missing, only
    // card_3 is reported.
    missingId: {
      id = R.id.card_1;
      ImageView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_2;
      ImageView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_3;
      ImageView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card_4;
      ImageView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card_5;
      ImageView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card_bg;
      LinearLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The constructor takes the cards in the same card1 to card5 order in which they were found.
      return new BundleScrollViewItemLayoutBinding((LinearLayout) rootView, card1, card2, card3,
          card4, card5, cardBackground, textView);
    }
    // id still holds the value set just before the failed lookup, which names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
