/*
 * Wraps one inflated chapter-end charge layout rooted in a FrameLayout: a title, a content
 * LinearLayout, a RecyclerView for pay channels, a platform ViewStub and two AsyncViewStub
 * placeholders. bind locates all six children in order and throws, naming the first absent one,
 * and the inflate overloads feed it a freshly inflated root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterEndChargeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub card;

  /**
   * A platform ViewStub removes itself from the hierarchy when inflated, and this field keeps
   * referring to the stub, not to the inflated view.
   */
  @NonNull
  public final ViewStub coin;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView payChannels;

  @NonNull
  public final AsyncViewStub svip;

  @NonNull
  public final TextView title;

  public LayoutChapterEndChargeBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub card, @NonNull ViewStub coin, @NonNull LinearLayout content,
      @NonNull RecyclerView payChannels, @NonNull AsyncViewStub svip, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.coin = coin;
    this.content = content;
    this.payChannels = payChannels;
    this.svip = svip;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterEndChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterEndChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_chapter_end_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterEndChargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For coin to resolve, bind must run while a view with id coin is still in the tree, and it
    // must be a ViewStub, or the implicit cast throws ClassCastException.
    missingId: {
      id = R.id.card;
      AsyncViewStub card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.coin;
      ViewStub coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pay_channels;
      RecyclerView payChannels = ViewBindings.findChildViewById(rootView, id);
      if (payChannels == null) {
        break missingId;
      }

      id = R.id.svip;
      AsyncViewStub svip = ViewBindings.findChildViewById(rootView, id);
      if (svip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to FrameLayout only after all six lookups have passed.
      return new LayoutChapterEndChargeBinding((FrameLayout) rootView, card, coin, content,
          payChannels, svip, title);
    }
    // Reports the first missing id by resource name. For example, if svip and title are both
    // absent, the message names svip, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
