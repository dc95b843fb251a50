/*
 * Holds references to the root and nineteen child views of the book_detail_book_content_info_stub
 * layout, so callers can reach each view without repeating id lookups. A caller gets an instance
 * from inflate, which builds the layout from resources and hands the new tree to bind, or from
 * bind alone when the tree already exists. bind looks up each child id in turn. It then either
 * constructs the binding with all of them or throws, naming the first id it could not find. Every
 * field is final, so a binding stays tied to the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.willy.ratingbar.BaseRatingBar;

public final class BookDetailBookContentInfoStubBinding implements ViewBinding {
  /**
   * This is a ConstraintLayout whenever the binding comes from bind, because bind casts the root
   * to that type; getRoot and getRootLayout both return it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView chapterNameTv;

  @NonNull
  public final ImageView contentArrow;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final TextView contentStatusTv;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView expandIm;

  @NonNull
  public final View hLine;

  @NonNull
  public final View middle;

  @NonNull
  public final SpaceView quarter3Line;

  @NonNull
  public final TextView readTitleTv;

  @NonNull
  public final TextView readTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final BaseRatingBar star;

  @NonNull
  public final Group tagGroup;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView workNumTv;

  @NonNull
  public final TextView workTitleTv;

  /**
   * Only assigns the references and checks nothing. bind is the path that confirms every view
   * exists before calling it, so a direct caller must supply the matching views itself.
   */
  public BookDetailBookContentInfoStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapterNameTv, @NonNull ImageView contentArrow,
      @NonNull LinearLayout contentGroup, @NonNull TextView contentStatusTv,
      @NonNull TextView contentTitleTv, @NonNull TextView descTv, @NonNull ImageView expandIm,
      @NonNull View hLine, @NonNull View middle, @NonNull SpaceView quarter3Line,
      @NonNull TextView readTitleTv, @NonNull TextView readTv, @NonNull TextView scoreTv,
      @NonNull BaseRatingBar star, @NonNull Group tagGroup, @NonNull RecyclerView tagList,
      @NonNull TextView tagTv, @NonNull TextView workNumTv, @NonNull TextView workTitleTv) {
    this.rootView = rootView;
    this.chapterNameTv = chapterNameTv;
    this.contentArrow = contentArrow;
    this.contentGroup = contentGroup;
    this.contentStatusTv = contentStatusTv;
    this.contentTitleTv = contentTitleTv;
    this.descTv = descTv;
    this.expandIm = expandIm;
    this.hLine = hLine;
    this.middle = middle;
    this.quarter3Line = quarter3Line;
    this.readTitleTv = readTitleTv;
    this.readTv = readTv;
    this.scoreTv = scoreTv;
    this.star = star;
    this.tagGroup = tagGroup;
    this.tagList = tagList;
    this.tagTv = tagTv;
    this.workNumTv = workNumTv;
    this.workTitleTv = workTitleTv;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast to use
   * layout-specific methods.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the view, so the root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static BookDetailBookContentInfoStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBookContentInfoStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards, so the returned root is the layout's own
    // root and not the parent. The parent is still passed so the inflater can build layout params
    // from it.
    View root = inflater.inflate(R.layout.book_detail_book_content_info_stub, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBookContentInfoStubBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, leaving id at the
    // value that failed. Lookups run in field order, so only the first missing view is reported.
    // For example, if chapter_name_tv is found and content_arrow is absent, the search stops at
    // content_arrow.
    missingId: {
      id = R.id.chapter_name_tv;
      TextView chapterNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameTv == null) {
        break missingId;
      }

      id = R.id.content_arrow;
      ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
      if (contentArrow == null) {
        break missingId;
      }

      id = R.id.content_group;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.content_status_tv;
      TextView contentStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (contentStatusTv == null) {
        break missingId;
      }

      id = R.id.content_title_tv;
      TextView contentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.expand_im;
      ImageView expandIm = ViewBindings.findChildViewById(rootView, id);
      if (expandIm == null) {
        break missingId;
      }

      id = R.id.h_line;
      View hLine = ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
        break missingId;
      }

      id = R.id.middle;
      View middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.quarter_3_line;
      SpaceView quarter3Line = ViewBindings.findChildViewById(rootView, id);
      if (quarter3Line == null) {
        break missingId;
      }

      id = R.id.read_title_tv;
      TextView readTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (readTitleTv == null) {
        break missingId;
      }

      id = R.id.read_tv;
      TextView readTv = ViewBindings.findChildViewById(rootView, id);
      if (readTv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.star;
      BaseRatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.tag_group;
      Group tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.work_num_tv;
      TextView workNumTv = ViewBindings.findChildViewById(rootView, id);
      if (workNumTv == null) {
        break missingId;
      }

      id = R.id.work_title_tv;
      TextView workTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (workTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child id was found.
      return new BookDetailBookContentInfoStubBinding((ConstraintLayout) rootView, chapterNameTv,
          contentArrow, contentGroup, contentStatusTv, contentTitleTv, descTv, expandIm, hLine,
          middle, quarter3Line, readTitleTv, readTv, scoreTv, star, tagGroup, tagList, tagTv,
          workNumTv, workTitleTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form, such as the package followed by :id/content_arrow in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
