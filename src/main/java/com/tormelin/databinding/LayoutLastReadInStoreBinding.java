/*
 * Binds layout_last_read_in_store to typed references. It holds a ConstraintLayout root; text
 * views for action, book name and chapter name; a close image; a SpaceView named bg; and a
 * RoundedImageView cover. bind checks the six ids in the order action, bg, book_name,
 * chapter_name, close, cover, and fails on the first missing one. The inflate overloads only build
 * the tree and pass its root on.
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
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutLastReadInStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  /**
   * Typed as SpaceView, so the view under id bg must be that class or a subclass. Otherwise
   * assigning the findChildViewById result throws ClassCastException.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final ImageView close;

  /**
   * Typed as the imported RoundedImageView. The same class rule as bg applies to the view under id
   * cover.
   */
  @NonNull
  public final RoundedImageView cover;

  public LayoutLastReadInStoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull SpaceView bg, @NonNull TextView bookName, @NonNull TextView chapterName,
      @NonNull ImageView close, @NonNull RoundedImageView cover) {
    this.rootView = rootView;
    this.action = action;
    this.bg = bg;
    this.bookName = bookName;
    this.chapterName = chapterName;
    this.close = close;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLastReadInStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then attaches by hand when asked. A true attachToParent therefore
   * needs a non-null parent.
   */
  @NonNull
  public static LayoutLastReadInStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_last_read_in_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree holding these ids, not only one built by inflate here, as long as the root
   * is a ConstraintLayout.
   */
  @NonNull
  public static LayoutLastReadInStoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      return new LayoutLastReadInStoreBinding((ConstraintLayout) rootView, action, bg, bookName,
          chapterName, close, cover);
    }
    // Example: with book_name present but chapter_name absent, the checks pass action, bg and
    // book_name. The block then exits with id set to chapter_name, and the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
