/*
 * Binds the book_detail_svip_layout layout to typed, final references: its ConstraintLayout root,
 * an ImageView and two TextViews. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the three children by id and fails on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailSvipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView vipDoBtn;

  @NonNull
  public final ImageView vipImg;

  @NonNull
  public final TextView vipTitleTv;

  public BookDetailSvipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView vipDoBtn, @NonNull ImageView vipImg, @NonNull TextView vipTitleTv) {
    this.rootView = rootView;
    this.vipDoBtn = vipDoBtn;
    this.vipImg = vipImg;
    this.vipTitleTv = vipTitleTv;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no layout params from a container until the caller
   * adds it to one.
   */
  @NonNull
  public static BookDetailSvipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailSvipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is only added to parent when attachToParent is true, and then only once, because
    // the inflater itself is told not to attach it.
    View root = inflater.inflate(R.layout.book_detail_svip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailSvipLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // Lookups run in the order vip_do_btn, vip_img, vip_title_tv. A break leaves id holding the
    // first id whose view was not found, for example R.id.vip_img when only the button exists.
    missingId: {
      id = R.id.vip_do_btn;
      TextView vipDoBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipDoBtn == null) {
        break missingId;
      }

      id = R.id.vip_img;
      ImageView vipImg = ViewBindings.findChildViewById(rootView, id);
      if (vipImg == null) {
        break missingId;
      }

      id = R.id.vip_title_tv;
      TextView vipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's top view is not a ConstraintLayout.
      return new BookDetailSvipLayoutBinding((ConstraintLayout) rootView, vipDoBtn, vipImg,
          vipTitleTv);
    }
    // Converts the id to its resource name so the exception message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
