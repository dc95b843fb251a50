/*
 * Holds typed references to the views of the layout_readview_author_word layout, whose root is an
 * AuthorWordView. Callers either inflate the layout through an inflate method or pass an already
 * inflated tree to bind. Both paths end in bind, which looks up fifteen child views by id in a
 * fixed order and fails on the first one that is absent. An instance only stores the views it was
 * given and keeps no other state.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.AuthorWordView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;

public final class LayoutReadviewAuthorWordBinding implements ViewBinding {
  @NonNull
  public final AuthorWordView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView authorTitle;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final LinearLayout bookPanel;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundImageView head;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final TextView recommendLink;

  @NonNull
  public final RatingBar star;

  @NonNull
  public final RatingBar starNight;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView title;

  /**
   * Stores each argument as given, with no checks. Only bind guarantees that none is null, so
   * direct callers must supply every view themselves.
   */
  public LayoutReadviewAuthorWordBinding(@NonNull AuthorWordView rootView,
      @NonNull TextView author, @NonNull TextView authorTitle, @NonNull RoundedImageView bookCover,
      @NonNull TextView bookName, @NonNull LinearLayout bookPanel, @NonNull TextView content,
      @NonNull RoundImageView head, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull TextView recommend, @NonNull TextView recommendLink, @NonNull RatingBar star,
      @NonNull RatingBar starNight, @NonNull TextView starText, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.authorTitle = authorTitle;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.bookPanel = bookPanel;
    this.content = content;
    this.head = head;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.recommend = recommend;
    this.recommendLink = recommendLink;
    this.star = star;
    this.starNight = starNight;
    this.starText = starText;
    this.title = title;
  }

  /**
   * Returns the root with its concrete AuthorWordView type. getRoot below exposes the same object
   * as a plain View for the ViewBinding interface.
   */
  @NonNull
  public AuthorWordView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static LayoutReadviewAuthorWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadviewAuthorWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build the root's
    // layout params from that parent, and attachment is then done by hand below when requested.
    View root = inflater.inflate(R.layout.layout_readview_author_word, parent, false);
    // With attachToParent true, a parent must be given, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated root of this layout. Children are searched only below it, and it
   * is cast to AuthorWordView once every lookup succeeds.
   */
  @NonNull
  public static LayoutReadviewAuthorWordBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the lookup that failed. For example, if
    // every view down to starText is found but title is not, id equals R.id.title and the code
    // after the block reports it.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_title;
      TextView authorTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorTitle == null) {
        break missingId;
      }

      id = R.id.bookCover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bookPanel;
      LinearLayout bookPanel = ViewBindings.findChildViewById(rootView, id);
      if (bookPanel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head;
      RoundImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.recommend;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommendLink;
      TextView recommendLink = ViewBindings.findChildViewById(rootView, id);
      if (recommendLink == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star_night;
      RatingBar starNight = ViewBindings.findChildViewById(rootView, id);
      if (starNight == null) {
        break missingId;
      }

      id = R.id.starText;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. A root of another class would
      // throw ClassCastException here, not the missing-view error.
      return new LayoutReadviewAuthorWordBinding((AuthorWordView) rootView, author, authorTitle,
          bookCover, bookName, bookPanel, content, head, lineLeft, lineRight, recommend,
          recommendLink, star, starNight, starText, title);
    }
    // getResourceName turns the integer id back into its full name, of the form package:id/entry,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
