/*
 * Wraps one book-list row so callers reach its cover image and two text views through typed
 * fields. Both inflate overloads create the tree and pass it to bind, which checks the three
 * children in order and then casts the root to LinearLayout. The first missing child stops the
 * checks and produces an exception naming its id.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ListItemOtherBookBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  public ListItemOtherBookBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView cover, @NonNull TextView name, @NonNull TextView score) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.score = score;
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
  public static ListItemOtherBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOtherBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams during inflation; attaching happens separately, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_other_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOtherBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the ids: cover comes from iv_book_cover, name from tv_name and
      // score from tv_score. Renaming an id in the layout means changing the id used here, not the
      // field.
      id = R.id.iv_book_cover;
      // The target type is inferred from the assignment, so a view with this id that is not a
      // RoundedImageView throws ClassCastException.
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast requires a LinearLayout
      // root.
      return new ListItemOtherBookBinding((LinearLayout) rootView, cover, name, score);
    }
    // id still holds the last id tried, which is the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
