/*
 * Wraps one inflated chapter advertisement layout rooted in a FrameLayout. It gives typed
 * references to an ad container, an icon, a title and a message, an inner advertise_root frame, an
 * arrow, a default background image, a remove-ad panel with its label, and a SpaceView. The
 * inflate overloads build the view tree and hand its root to bind, which finds all ten children in
 * a set order, throws on the first one absent and otherwise calls the constructor. The fields are
 * final and are set only there.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterAdvertiseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * adContainer and advertiseRoot are both FrameLayout children, separate from rootView;
   * advertiseRoot is found by its own id, not taken from the root.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView advertiseIcon;

  @NonNull
  public final TextView advertiseMessage;

  @NonNull
  public final FrameLayout advertiseRoot;

  @NonNull
  public final TextView advertiseTitle;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView defaultBg;

  @NonNull
  public final LinearLayout panelRemoveAd;

  /**
   * Typed as SpaceView, so the view with id panel_reward must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final SpaceView panelReward;

  @NonNull
  public final TextView removeAd;

  /**
   * Public so a binding can be assembled from existing views; the arguments are stored as given,
   * without checks.
   */
  public LayoutChapterAdvertiseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView advertiseIcon,
      @NonNull TextView advertiseMessage, @NonNull FrameLayout advertiseRoot,
      @NonNull TextView advertiseTitle, @NonNull ImageView arrow, @NonNull ImageView defaultBg,
      @NonNull LinearLayout panelRemoveAd, @NonNull SpaceView panelReward,
      @NonNull TextView removeAd) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.advertiseIcon = advertiseIcon;
    this.advertiseMessage = advertiseMessage;
    this.advertiseRoot = advertiseRoot;
    this.advertiseTitle = advertiseTitle;
    this.arrow = arrow;
    this.defaultBg = defaultBg;
    this.panelRemoveAd = panelRemoveAd;
    this.panelReward = panelReward;
    this.removeAd = removeAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is always the layout's own root, which is what
    // bind expects; parent still supplies layout params, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_advertise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterAdvertiseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block is left at the first null. For example, with both arrow and remove_ad missing,
    // remove_ad is never looked up and the message names arrow.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.advertise_icon;
      ImageView advertiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (advertiseIcon == null) {
        break missingId;
      }

      id = R.id.advertise_message;
      TextView advertiseMessage = ViewBindings.findChildViewById(rootView, id);
      if (advertiseMessage == null) {
        break missingId;
      }

      id = R.id.advertise_root;
      FrameLayout advertiseRoot = ViewBindings.findChildViewById(rootView, id);
      if (advertiseRoot == null) {
        break missingId;
      }

      id = R.id.advertise_title;
      TextView advertiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertiseTitle == null) {
        break missingId;
      }

      id = R.id.arrow;
      // The generic lookup casts its result to the declared type, so a view found under this id
      // but of a different class throws ClassCastException instead of the missing-view exception.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.default_bg;
      ImageView defaultBg = ViewBindings.findChildViewById(rootView, id);
      if (defaultBg == null) {
        break missingId;
      }

      id = R.id.panel_remove_ad;
      LinearLayout panelRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (panelRemoveAd == null) {
        break missingId;
      }

      id = R.id.panel_reward;
      SpaceView panelReward = ViewBindings.findChildViewById(rootView, id);
      if (panelReward == null) {
        break missingId;
      }

      id = R.id.remove_ad;
      TextView removeAd = ViewBindings.findChildViewById(rootView, id);
      if (removeAd == null) {
        break missingId;
      }

      // The root cast happens only here, after all ten children have been found.
      return new LayoutChapterAdvertiseBinding((FrameLayout) rootView, adContainer, advertiseIcon,
          advertiseMessage, advertiseRoot, advertiseTitle, arrow, defaultBg, panelRemoveAd,
          panelReward, removeAd);
    }
    // Builds the message from the resource name of the id recorded just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
