/*
 * Holds typed references to every child view of the dialog_limit_card_free_with_ad layout, under a
 * FrameLayout root. Callers either go through inflate, which builds the view tree and passes it
 * straight to bind, or call bind on a tree that is already inflated. bind looks up all thirteen
 * children in a fixed order. It returns a holder with every field set, or throws
 * NullPointerException naming the first id it could not find, so a holder never exists with only
 * some fields filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class DialogLimitCardFreeWithAdBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, the same object bind receives; it is typed
   * FrameLayout because bind casts to that type.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed only as View, so code using it gets no widget-specific methods without a cast of its
   * own.
   */
  @NonNull
  public final View adClickView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView bgAd;

  @NonNull
  public final SpaceView bgContent;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  /**
   * Bound as a RecyclerView under the id progress; nothing in this class sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView progress;

  @NonNull
  public final TextView textAd;

  @NonNull
  public final TextView tipLowPrice;

  @NonNull
  public final TextView title;

  public DialogLimitCardFreeWithAdBinding(@NonNull FrameLayout rootView, @NonNull View adClickView,
      @NonNull SpaceView bg, @NonNull SpaceView bgAd, @NonNull SpaceView bgContent,
      @NonNull TextView btn, @NonNull ImageView closeIm, @NonNull TextView hint,
      @NonNull TextView originPrice, @NonNull TextView price, @NonNull RecyclerView progress,
      @NonNull TextView textAd, @NonNull TextView tipLowPrice, @NonNull TextView title) {
    this.rootView = rootView;
    this.adClickView = adClickView;
    this.bg = bg;
    this.bgAd = bgAd;
    this.bgContent = bgContent;
    this.btn = btn;
    this.closeIm = closeIm;
    this.hint = hint;
    this.originPrice = originPrice;
    this.price = price;
    this.progress = progress;
    this.textAd = textAd;
    this.tipLowPrice = tipLowPrice;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitCardFreeWithAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to turn them into
    // LayoutParams, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitCardFreeWithAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies LayoutParams here; attaching is a
    // separate addView step, and bind still runs on the layout's own root rather than on parent.
    View root = inflater.inflate(R.layout.dialog_limit_card_free_with_ad, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitCardFreeWithAdBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it holds the id of the view
    // that was just found missing.
    int id;
    // The first lookup that returns null breaks out of this labeled block, so the constructor call
    // at its end runs only when every view was found.
    missingId: {
      id = R.id.ad_click_view;
      View adClickView = ViewBindings.findChildViewById(rootView, id);
      if (adClickView == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_ad;
      SpaceView bgAd = ViewBindings.findChildViewById(rootView, id);
      if (bgAd == null) {
        break missingId;
      }

      id = R.id.bg_content;
      SpaceView bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      RecyclerView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_ad;
      TextView textAd = ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      id = R.id.tip_low_price;
      TextView tipLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tipLowPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when every child
      // was found.
      return new DialogLimitCardFreeWithAdBinding((FrameLayout) rootView, adClickView, bg, bgAd,
          bgContent, btn, closeIm, hint, originPrice, price, progress, textAd, tipLowPrice, title);
    }
    // Example: if ad_click_view is found but bg is missing, id still equals R.id.bg here, so the
    // message ends with bg's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
