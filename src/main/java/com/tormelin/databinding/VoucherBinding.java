/*
 * Binds the voucher layout: a LinearLayout root holding an image, a text, a ListView, a bottom bar
 * with a Button and an ImageView, a ViewStub for a footer, and two LinearLayout sections under
 * voucher_isempty and voucher_main. bind resolves nine ids in sequence and fails on the first
 * absent one, and inflate produces the tree and delegates to bind. Field names differ from ids:
 * image comes from imageView1, textContent from text, bodyList from voucher_body_lv.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class VoucherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final ListView bodyList;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button bottomConfirm;

  @NonNull
  public final ImageView bottomUnuse;

  /**
   * This reference is useful only until the stub is inflated, because a ViewStub replaces itself
   * in the hierarchy with the inflated layout.
   */
  @NonNull
  public final ViewStub footerStub;

  /**
   * emptyLayout (voucher_isempty) and mainLayout (voucher_main) are both resolved and held; this
   * class does not switch which one is visible.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * The ten parameters are positional, ImageView appears twice and LinearLayout three times, so
   * swapped arguments compile without error but wire the wrong views.
   */
  public VoucherBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView textContent, @NonNull ListView bodyList,
      @NonNull RelativeLayout bottomLayout, @NonNull Button bottomConfirm,
      @NonNull ImageView bottomUnuse, @NonNull ViewStub footerStub,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.image = image;
    this.textContent = textContent;
    this.bodyList = bodyList;
    this.bottomLayout = bottomLayout;
    this.bottomConfirm = bottomConfirm;
    this.bottomUnuse = bottomUnuse;
    this.footerStub = footerStub;
    this.emptyLayout = emptyLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static VoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives parent for layout params only; the root joins parent solely through
    // addView, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView1;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView1);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.voucher_body_lv;
      ListView bodyList = (ListView) ViewBindings.findChildViewById(rootView, R.id.voucher_body_lv);
      if (bodyList == null) {
        break missingId;
      }

      id = R.id.voucher_bottom;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.voucher_bottom);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.voucher_bottom_confirm;
      Button bottomConfirm = (Button) ViewBindings.findChildViewById(rootView, R.id.voucher_bottom_confirm);
      if (bottomConfirm == null) {
        break missingId;
      }

      id = R.id.voucher_bottom_unuse;
      ImageView bottomUnuse = (ImageView) ViewBindings.findChildViewById(rootView, R.id.voucher_bottom_unuse);
      if (bottomUnuse == null) {
        break missingId;
      }

      id = R.id.voucher_footer;
      // Since an inflated ViewStub leaves the tree, bind must run before voucher_footer is
      // inflated; afterwards this lookup misses the stub or returns a view that fails the ViewStub
      // cast.
      ViewStub footerStub = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.voucher_footer);
      if (footerStub == null) {
        break missingId;
      }

      id = R.id.voucher_isempty;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.voucher_isempty);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.voucher_main;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.voucher_main);
      if (mainLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new VoucherBinding((LinearLayout) rootView, image, textContent, bodyList, bottomLayout,
          bottomConfirm, bottomUnuse, footerStub, emptyLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
