/*
 * Binds the empty-shelf layout: an image, a button, a text view and the LinearLayout root, which
 * is exposed both as rootView and as container. inflate builds the layout and calls bind, which
 * finds the three children in order, stopping with a NullPointerException that names the first one
 * missing. The root is not looked up by id but taken from the view passed to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfNoBookDisplayLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field keeps the capitalised name of its resource id, ImageView01.
   */
  @NonNull
  public final ImageView ImageView01;

  @NonNull
  public final Button gotoLocal;

  @NonNull
  public final TextView gotoNewbook;

  /**
   * Always the same object as rootView, since bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout container;

  public ShelfNoBookDisplayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageView01, @NonNull Button gotoLocal, @NonNull TextView gotoNewbook,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.ImageView01 = ImageView01;
    this.gotoLocal = gotoLocal;
    this.gotoNewbook = gotoNewbook;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfNoBookDisplayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfNoBookDisplayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.shelf_no_book_display_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfNoBookDisplayLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its lookup so the failure message can name the child that was
      // not found.
      id = R.id.ImageView01;
      ImageView ImageView01 = ViewBindings.findChildViewById(rootView, R.id.ImageView01);
      if (ImageView01 == null) {
        break missingId;
      }

      id = R.id.goto_local;
      Button gotoLocal = ViewBindings.findChildViewById(rootView, R.id.goto_local);
      if (gotoLocal == null) {
        break missingId;
      }

      id = R.id.goto_newbook;
      TextView gotoNewbook = ViewBindings.findChildViewById(rootView, R.id.goto_newbook);
      if (gotoNewbook == null) {
        break missingId;
      }

      // The root layout is also exposed as its own field.
      LinearLayout container = (LinearLayout) rootView;

      // The root is cast twice and passed as both rootView and container; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ShelfNoBookDisplayLayoutBinding((LinearLayout) rootView, ImageView01, gotoLocal,
          gotoNewbook, container);
    }
    // The missing numeric id is turned into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
