/*
 * Binds the views of R.layout.share_to_circle_layout into typed, final fields so callers avoid
 * repeated lookups. Both inflate methods inflate the layout and hand its root to bind. bind looks
 * up each of the nine child ids below a RelativeLayout root and builds the object only when all of
 * them are found. The first missing id is reported by resource name in a NullPointerException, so
 * an instance never holds a null view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShareToCircleLayoutBinding implements ViewBinding {
  /**
   * The layout's root; getRootLayout returns it typed and getRoot returns the same object as a
   * View.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView cover1;

  @NonNull
  public final ImageView cover2;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tip;

  public ShareToCircleLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView author,
      @NonNull TextView bookName, @NonNull TextView content, @NonNull ImageView cover,
      @NonNull ImageView cover1, @NonNull ImageView cover2, @NonNull View line,
      @NonNull ImageView qrCode, @NonNull TextView tip) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.bookName = bookName;
    this.content = content;
    this.cover = cover;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.line = line;
    this.qrCode = qrCode;
    this.tip = tip;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShareToCircleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareToCircleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so the inflater can read layout params from it;
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.share_to_circle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareToCircleLayoutBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // the labeled block, id still names the missing view; lookups run in this order, so only the
    // first absent id is reported.
    int id;
    missingId: {
      id = R.id.author;
      // findChildViewById searches the root's child subtrees in order and never matches the root
      // itself; with a duplicate id the first match in child order wins.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover1;
      ImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      ImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ShareToCircleLayoutBinding((RelativeLayout) rootView, author, bookName, content,
          cover, cover1, cover2, line, qrCode, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
