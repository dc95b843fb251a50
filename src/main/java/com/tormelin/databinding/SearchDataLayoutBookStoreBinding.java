/*
 * Holds the views of one book-store search result from search_data_layout_book_store, laid out in
 * a ConstraintLayout. These are a cover with a corner mark, title, introduction, right-side info,
 * a read icon, a star rating with its text and group, and a stat line. inflate builds the layout
 * and hands the root to bind. bind resolves ten required children under that root by id and
 * returns the holder, or throws naming the first absent id. The root is exposed both as rootView
 * and as layout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class SearchDataLayoutBookStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same ConstraintLayout as rootView, taken from the cast root rather than found by
   * id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConnerMarkView corner;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView rightInfo;

  @NonNull
  public final ImageView searchReadIcon;

  @NonNull
  public final RatingBar star;

  /**
   * This is a ConstraintLayout Group, so the views it references can be shown or hidden together
   * through this one view.
   */
  @NonNull
  public final Group starGroup;

  @NonNull
  public final TextView starTv;

  @NonNull
  public final IconView statInfo;

  @NonNull
  public final TextView title;

  public SearchDataLayoutBookStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ConnerMarkView corner,
      @NonNull RoundedImageView cover, @NonNull TextView introduce, @NonNull TextView rightInfo,
      @NonNull ImageView searchReadIcon, @NonNull RatingBar star, @NonNull Group starGroup,
      @NonNull TextView starTv, @NonNull IconView statInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.corner = corner;
    this.cover = cover;
    this.introduce = introduce;
    this.rightInfo = rightInfo;
    this.searchReadIcon = searchReadIcon;
    this.star = star;
    this.starGroup = starGroup;
    this.starTv = starTv;
    this.statInfo = statInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDataLayoutBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDataLayoutBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand, so the new root, not parent, goes to
    // bind. Passing true for attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.search_data_layout_book_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDataLayoutBookStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root of another type fails with ClassCastException before any id
      // lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Each assignment to id comes before its lookup, so after a break id names the view that was
      // not found. For example, if star is absent, corner through search_read_icon have passed and
      // the message names star.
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

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.rightInfo;
      TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.search_read_icon;
      ImageView searchReadIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchReadIcon == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star_group;
      Group starGroup = ViewBindings.findChildViewById(rootView, id);
      if (starGroup == null) {
        break missingId;
      }

      id = R.id.star_tv;
      TextView starTv = ViewBindings.findChildViewById(rootView, id);
      if (starTv == null) {
        break missingId;
      }

      id = R.id.stat_info;
      // As with the other project types, the result is cast on assignment. A view of another class
      // under this id therefore throws ClassCastException rather than breaking out.
      IconView statInfo = ViewBindings.findChildViewById(rootView, id);
      if (statInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchDataLayoutBookStoreBinding((ConstraintLayout) rootView, layout, corner, cover,
          introduce, rightInfo, searchReadIcon, star, starGroup, starTv, statInfo, title);
    }
    // getResourceName gives the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
