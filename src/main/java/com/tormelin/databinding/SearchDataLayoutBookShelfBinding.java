/*
 * Holds the views of one book-shelf search result row from search_data_layout_book_shelf: cover,
 * title, author, reading progress, right-side info, and a delete button with its confirm text.
 * inflate creates the row and passes its root to bind. bind checks that each required child exists
 * under the root and builds the holder; if a check fails, it throws with the name of the missing
 * id. The root also serves as the container field, so the holder exposes the same RelativeLayout
 * twice.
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
import com.tormelin.common.view.BookCoverImageView2;

public final class SearchDataLayoutBookShelfBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * This is the same object as rootView; bind fills it from the cast root, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView btnDelete;

  /**
   * This field has a project view type. The lookup result is cast on assignment, so if the view
   * under R.id.cover has another class, bind throws ClassCastException instead of breaking out.
   */
  @NonNull
  public final BookCoverImageView2 cover;

  @NonNull
  public final TextView deleteConfirm;

  @NonNull
  public final TextView readProgress;

  @NonNull
  public final TextView rightInfo;

  @NonNull
  public final TextView title;

  public SearchDataLayoutBookShelfBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView author, @NonNull RelativeLayout container, @NonNull ImageView btnDelete,
      @NonNull BookCoverImageView2 cover, @NonNull TextView deleteConfirm,
      @NonNull TextView readProgress, @NonNull TextView rightInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.container = container;
    this.btnDelete = btnDelete;
    this.cover = cover;
    this.deleteConfirm = deleteConfirm;
    this.readProgress = readProgress;
    this.rightInfo = rightInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDataLayoutBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDataLayoutBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added by hand so that bind receives the row root rather
    // than parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_data_layout_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDataLayoutBookShelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here, ahead of any missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cover;
      BookCoverImageView2 cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.deleteConfirm;
      TextView deleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (deleteConfirm == null) {
        break missingId;
      }

      id = R.id.readProgress;
      TextView readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }

      id = R.id.rightInfo;
      TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchDataLayoutBookShelfBinding((RelativeLayout) rootView, author, container,
          btnDelete, cover, deleteConfirm, readProgress, rightInfo, title);
    }
    // Only the first missing id is reported, in lookup order: author, btn_delete, cover,
    // deleteConfirm, readProgress, rightInfo, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
