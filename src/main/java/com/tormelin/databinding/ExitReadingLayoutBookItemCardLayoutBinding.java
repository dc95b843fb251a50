/*
 * Binds the card layout R.layout.exit_reading_layout_book_item_card_layout, whose CardView root
 * holds a ConnerMarkView, an image, three text views, a plain mask View and two ViewStub
 * placeholders. inflate produces the tree and passes it to bind. bind resolves the eight IDs in
 * order and throws on the first one absent. The stubs are captured as stubs, so content they
 * inflate later is not reachable through these fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;

public final class ExitReadingLayoutBookItemCardLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ConnerMarkView cornerInCover;

  @NonNull
  public final ImageView ivContent;

  /**
   * Refers to the ViewStub object itself. Once the stub inflates, it swaps itself out of the
   * hierarchy, and this field still points at the stub, not at the inflated layout.
   */
  @NonNull
  public final ViewStub layoutEmptyContentViewStub;

  @NonNull
  public final ViewStub layoutGuideRightViewStub;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  /**
   * Typed as plain View, so bind accepts a view of any class under view_img_mask.
   */
  @NonNull
  public final View viewImgMask;

  public ExitReadingLayoutBookItemCardLayoutBinding(@NonNull CardView rootView,
      @NonNull ConnerMarkView cornerInCover, @NonNull ImageView ivContent,
      @NonNull ViewStub layoutEmptyContentViewStub, @NonNull ViewStub layoutGuideRightViewStub,
      @NonNull TextView tvAuthor, @NonNull TextView tvBookDesc, @NonNull TextView tvBookName,
      @NonNull View viewImgMask) {
    this.rootView = rootView;
    this.cornerInCover = cornerInCover;
    this.ivContent = ivContent;
    this.layoutEmptyContentViewStub = layoutEmptyContentViewStub;
    this.layoutGuideRightViewStub = layoutGuideRightViewStub;
    this.tvAuthor = tvAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
    this.viewImgMask = viewImgMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutBookItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutBookItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the card layout params suited to that parent
    // without attaching it. Attaching happens only through the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.exit_reading_layout_book_item_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutBookItemCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. The first null result decides which ID the exception
    // names, even when later views are also missing.
    missingId: {
      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.layout_empty_content_view_stub;
      // bind expects the stubs to still be in the tree. Once a stub has inflated and left the
      // hierarchy, this lookup no longer finds a ViewStub under that ID.
      ViewStub layoutEmptyContentViewStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyContentViewStub == null) {
        break missingId;
      }

      id = R.id.layout_guide_right_view_stub;
      ViewStub layoutGuideRightViewStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideRightViewStub == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView tvBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.view_img_mask;
      View viewImgMask = ViewBindings.findChildViewById(rootView, id);
      if (viewImgMask == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root class fails here rather than
      // in the null checks.
      return new ExitReadingLayoutBookItemCardLayoutBinding((CardView) rootView, cornerInCover,
          ivContent, layoutEmptyContentViewStub, layoutGuideRightViewStub, tvAuthor, tvBookDesc,
          tvBookName, viewImgMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
