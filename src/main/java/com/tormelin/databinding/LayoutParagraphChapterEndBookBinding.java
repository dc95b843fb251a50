/*
 * Holds direct references to the views of the layout_paragraph_chapter_end_book layout, so callers
 * reach the cover, names, description, tag list and read label without repeated lookups. A caller
 * either uses inflate, which builds the view tree and hands its root to bind, or calls bind on a
 * root it already has. bind looks up all nine required child ids in a fixed order and builds an
 * instance only when every one is found. Each field is final and set once in the constructor, so
 * an instance reflects exactly the views present when bind ran.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutParagraphChapterEndBookBinding implements ViewBinding {
  /**
   * The root view that was passed to bind, cast to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConnerMarkView cornerInCover;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView read;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView title;

  /**
   * Only stores the references it is given and checks none of them. bind is the path that
   * guarantees each view was found, so a direct caller must supply non-null views itself.
   */
  public LayoutParagraphChapterEndBookBinding(@NonNull FrameLayout rootView,
      @NonNull SpaceView bgView, @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull Space bottomSpace, @NonNull ConnerMarkView cornerInCover,
      @NonNull RoundedImageView cover, @NonNull TextView read, @NonNull RecyclerView tagList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bottomSpace = bottomSpace;
    this.cornerInCover = cornerInCover;
    this.cover = cover;
    this.read = read;
    this.tagList = tagList;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagraphChapterEndBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes cannot be resolved against a container, and
    // the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphChapterEndBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and applied by hand below. This makes inflate
    // return the layout's own root rather than the parent, which is what bind needs; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_paragraph_chapter_end_book, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphChapterEndBookBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Any lookup that returns null breaks out of this block, which skips the return and falls
    // through to the exception below. The checks run in the order listed, so only the first absent
    // id is reported.
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.read;
      TextView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a FrameLayout, even
      // when every child is present.
      return new LayoutParagraphChapterEndBookBinding((FrameLayout) rootView, bgView, bookDesc,
          bookName, bottomSpace, cornerInCover, cover, read, tagList, title);
    }
    // getResourceName gives the package-qualified name. For example, if book_desc is the first
    // absent view, the message ends in :id/book_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
