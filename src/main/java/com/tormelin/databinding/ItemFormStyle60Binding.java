/*
 * Holds typed references to the image, the SmartTextView and the title TextView of one inflated
 * item layout rooted in a LinearLayout. inflate builds the view tree and passes it to bind. bind
 * resolves the three children in a fixed order and either returns a filled binding or throws,
 * naming the first child it could not find. The fields are final, so a binding stays tied to the
 * one view tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.SmartTextView;

public final class ItemFormStyle60Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SmartTextView introduce;

  @NonNull
  public final TextView title;

  public ItemFormStyle60Binding(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull SmartTextView introduce, @NonNull TextView title) {
    this.root = root;
    this.image = image;
    this.introduce = introduce;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemFormStyle60Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so a break leaves it naming the failed lookup. For
    // example, if image is found but introduce is not, the message names R.id.introduce and title
    // is never searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.introduce;
      SmartTextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemFormStyle60Binding((LinearLayout) rootView, image, introduce, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFormStyle60Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle60Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_style60, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
