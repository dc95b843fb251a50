/*
 * Binds the choice_photo_layout layout to typed fields so a caller can set text and click
 * handlers: a LinearLayout root with title, from-album, from-photo and cancel TextViews. inflate
 * builds the tree and passes its root to bind. bind finds each of the four children by id in order
 * and throws naming the first missing one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * A view binding for the layout file choice_photo_layout.xml
 */
public final class ChoicePhotoLayoutBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView fromAlbum;

  @NonNull
  public final TextView fromPhoto;

  @NonNull
  public final TextView title;

  public ChoicePhotoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView fromAlbum, @NonNull TextView fromPhoto, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fromAlbum = fromAlbum;
    this.fromPhoto = fromPhoto;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoicePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoicePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choice_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoicePhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if cancel and title are both missing,
      // the message names cancel.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.from_album;
      TextView fromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fromAlbum == null) {
        break missingId;
      }

      id = R.id.from_photo;
      TextView fromPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fromPhoto == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ChoicePhotoLayoutBinding((LinearLayout) rootView, cancel, fromAlbum, fromPhoto,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
