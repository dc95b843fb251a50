/*
 * Gives typed access to the eight child views of the style_121 layout. These are the author, coin,
 * introduce, origin and title texts, a corner ConnerMarkView, a rounded cover image and an icon.
 * Both inflate paths end in bind, which checks each id in turn and builds the object only when all
 * eight are present. A missing id ends the search and throws with that id's resource name, and the
 * remaining ids are never looked up.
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
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class Style121Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView coin;

  /**
   * Typed as ConnerMarkView, so the layout's view with id corner must be that class or a subclass.
   * Otherwise the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ConnerMarkView corner;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given; only bind proves they came from one tree.
   */
  public Style121Binding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView coin, @NonNull ConnerMarkView corner, @NonNull RoundedImageView cover,
      @NonNull ImageView icon, @NonNull TextView introduce, @NonNull TextView origin,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.coin = coin;
    this.corner = corner;
    this.cover = cover;
    this.icon = icon;
    this.introduce = introduce;
    this.origin = origin;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Style121Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Style121Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent. Calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.style_121, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Style121Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for the error message: author is checked first and title last. With both
      // cover and title missing, the message names cover.
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.corner;
      ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight views were found; this cast needs the root to be a ConstraintLayout.
      return new Style121Binding((ConstraintLayout) rootView, author, coin, corner, cover, icon,
          introduce, origin, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
