/*
 * Binds the sms_detail_img_type layout: an AdapterHeightImageView img, a TextView other_content
 * and a LinearLayout sms_detail_img. inflate adds the layout into the required parent and binds
 * the parent itself. getRoot therefore returns the caller's ViewGroup rather than a view created
 * from the layout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AdapterHeightImageView;

public final class SmsDetailImgTypeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AdapterHeightImageView img;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final LinearLayout smsDetailImg;

  public SmsDetailImgTypeBinding(@NonNull View rootView, @NonNull AdapterHeightImageView img,
      @NonNull TextView otherContent, @NonNull LinearLayout smsDetailImg) {
    this.rootView = rootView;
    this.img = img;
    this.otherContent = otherContent;
    this.smsDetailImg = smsDetailImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailImgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, since the layout needs a container to be added
    // to and bind needs a root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sms_detail_img_type, parent);
    return bind(parent);
  }

  @NonNull
  public static SmsDetailImgTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      AdapterHeightImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.sms_detail_img;
      LinearLayout smsDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (smsDetailImg == null) {
        break missingId;
      }

      // rootView is stored as given without a cast, so bind accepts any view whose descendants
      // carry the three ids.
      return new SmsDetailImgTypeBinding(rootView, img, otherContent, smsDetailImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
