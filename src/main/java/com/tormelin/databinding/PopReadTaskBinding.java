/*
 * Binds the pop_read_task layout: a FrameLayout root holding eighteen required child views of
 * image, text, layout and RecyclerView types. inflate builds the view tree from the layout and
 * passes its root to bind, and bind can also be called on an existing tree. bind looks up each
 * child by id in the same order as the fields and constructs the binding only if every lookup
 * succeeds; otherwise it throws with the resource name of the first missing id. All fields are
 * final, so a binding never changes which views it refers to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PopReadTaskBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnAction;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView jifen;

  /**
   * Typed as plain View, so any view class with this id passes bind, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View mask;

  /**
   * Also a plain View; bind checks only that a view with this id exists, not its class.
   */
  @NonNull
  public final View mastAction;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView newPrice;

  @NonNull
  public final LinearLayout panelBalance;

  @NonNull
  public final ConstraintLayout panelCenter;

  @NonNull
  public final ConstraintLayout panelContent;

  /**
   * The only RecyclerView in the binding. bind checks that it is present but sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView progress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textBigColdTime;

  @NonNull
  public final TextView textWatchAd;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtEarnMore;

  /**
   * Takes nineteen views by position. Many of them share the TextView or ImageView type, so
   * swapping two arguments still compiles; the argument order in bind must match this parameter
   * list.
   */
  public PopReadTaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAction,
      @NonNull ImageView close, @NonNull TextView gift, @NonNull TextView jifen,
      @NonNull View mask, @NonNull View mastAction, @NonNull TextView message,
      @NonNull TextView newPrice, @NonNull LinearLayout panelBalance,
      @NonNull ConstraintLayout panelCenter, @NonNull ConstraintLayout panelContent,
      @NonNull RecyclerView progress, @NonNull TextView subTitle,
      @NonNull TextView textBigColdTime, @NonNull TextView textWatchAd, @NonNull ImageView tip,
      @NonNull TextView title, @NonNull TextView txtEarnMore) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.close = close;
    this.gift = gift;
    this.jifen = jifen;
    this.mask = mask;
    this.mastAction = mastAction;
    this.message = message;
    this.newPrice = newPrice;
    this.panelBalance = panelBalance;
    this.panelCenter = panelCenter;
    this.panelContent = panelContent;
    this.progress = progress;
    this.subTitle = subTitle;
    this.textBigColdTime = textBigColdTime;
    this.textWatchAd = textWatchAd;
    this.tip = tip;
    this.title = title;
    this.txtEarnMore = txtEarnMore;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent, which bind
    // needs. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.pop_read_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReadTaskBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // The first null lookup breaks out of this block to the throw; the return inside runs only
    // when all eighteen views were found.
    missingId: {
      id = R.id.btn_action;
      // The generic result is cast to ImageView on assignment, so a view with this id of another
      // class throws ClassCastException instead of breaking out to the missing-view error.
      ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.jifen;
      TextView jifen = ViewBindings.findChildViewById(rootView, id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.mast_action;
      View mastAction = ViewBindings.findChildViewById(rootView, id);
      if (mastAction == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.new_price;
      TextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.panel_balance;
      LinearLayout panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_center;
      ConstraintLayout panelCenter = ViewBindings.findChildViewById(rootView, id);
      if (panelCenter == null) {
        break missingId;
      }

      id = R.id.panel_content;
      ConstraintLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.progress;
      RecyclerView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_big_cold_time;
      TextView textBigColdTime = ViewBindings.findChildViewById(rootView, id);
      if (textBigColdTime == null) {
        break missingId;
      }

      id = R.id.text_watch_ad;
      TextView textWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (textWatchAd == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_earn_more;
      TextView txtEarnMore = ViewBindings.findChildViewById(rootView, id);
      if (txtEarnMore == null) {
        break missingId;
      }

      // The cast requires the root view given to bind to be a FrameLayout.
      return new PopReadTaskBinding((FrameLayout) rootView, btnAction, close, gift, jifen, mask,
          mastAction, message, newPrice, panelBalance, panelCenter, panelContent, progress, subTitle,
          textBigColdTime, textWatchAd, tip, title, txtEarnMore);
    }
    // For example, if mask is missing, the lookups from btn_action through jifen have already
    // passed, and id still holds R.id.mask, so its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
