/*
 * Binds the chapter_list_item layout to typed fields: a FrameLayout root with name, price,
 * original price, lock and coin icons and a download state panel. The inflate overloads create the
 * tree and delegate to bind. bind checks nine child ids in sequence and either returns a binding
 * holding all of them or throws for the first one not found. A binding refers to exactly one
 * inflated tree; binding the same root twice yields two objects pointing at the same views.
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

/**
 * A view binding for the layout file chapter_list_item.xml
 */
public final class ChapterListItemBinding implements ViewBinding {

  /**
   * Returned by both getRoot, which satisfies ViewBinding, and getRootLayout, which keeps the
   * FrameLayout type for callers that need it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgDownloadState;

  @NonNull
  public final ImageView lockType;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final FrameLayout panelDownload;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView textDownloadState;

  /**
   * Assigns the nine children and the root without checks; only bind guarantees that each one was
   * actually found in the tree.
   */
  public ChapterListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinIcon,
      @NonNull LinearLayout content, @NonNull ImageView imgDownloadState,
      @NonNull ImageView lockType, @NonNull TextView name, @NonNull TextView originPrice,
      @NonNull FrameLayout panelDownload, @NonNull TextView price,
      @NonNull TextView textDownloadState) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.content = content;
    this.imgDownloadState = imgDownloadState;
    this.lockType = lockType;
    this.name = name;
    this.originPrice = originPrice;
    this.panelDownload = panelDownload;
    this.price = price;
    this.textDownloadState = textDownloadState;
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
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false and a non-null parent, the parent is used only for layout params and
   * the caller attaches the view itself; with true, parent must not be null because addView is
   * called on it.
   */
  @NonNull
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chapter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so when several ids are absent, for example both lock_type and
    // price, the message names lock_type because it is checked first.
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_download_state;
      ImageView imgDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadState == null) {
        break missingId;
      }

      id = R.id.lock_type;
      ImageView lockType = ViewBindings.findChildViewById(rootView, id);
      if (lockType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.panel_download;
      FrameLayout panelDownload = ViewBindings.findChildViewById(rootView, id);
      if (panelDownload == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.text_download_state;
      TextView textDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadState == null) {
        break missingId;
      }

      return new ChapterListItemBinding((FrameLayout) rootView, coinIcon, content, imgDownloadState,
          lockType, name, originPrice, panelDownload, price, textDownloadState);
    }
    // getResourceName gives the full package:type/entry name of the id left in id after the break,
    // which identifies the view better than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
