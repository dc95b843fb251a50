/*
 * Binds the three required views of the sms_detail_original_type layout. inflate places the
 * layout's views directly into a required parent and then binds that parent, so the root is the
 * caller's own group. bind can also be called on an existing view tree, and it throws a
 * NullPointerException that names the first required ID it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmsDetailOriginalTypeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final LinearLayout smsDetailOriginal;

  public SmsDetailOriginalTypeBinding(@NonNull View rootView, @NonNull ImageView imageContent,
      @NonNull TextView otherContent, @NonNull LinearLayout smsDetailOriginal) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.otherContent = otherContent;
    this.smsDetailOriginal = smsDetailOriginal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailOriginalTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is always inflated into it and the binding then uses
    // it as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent here, so bind receives parent itself and searches
    // its descendants.
    inflater.inflate(R.layout.sms_detail_original_type, parent);
    return bind(parent);
  }

  @NonNull
  public static SmsDetailOriginalTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searches run in the order image_content, other_content, sms_detail_original, and the first
      // miss ends the search.
      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.sms_detail_original;
      LinearLayout smsDetailOriginal = ViewBindings.findChildViewById(rootView, id);
      if (smsDetailOriginal == null) {
        break missingId;
      }

      return new SmsDetailOriginalTypeBinding(rootView, imageContent, otherContent,
          smsDetailOriginal);
    }
    // The numeric ID is turned into its resource name so the message shows a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
