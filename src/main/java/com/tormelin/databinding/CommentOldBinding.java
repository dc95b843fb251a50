/*
 * Holds typed references to each view the comment_old layout needs to compose a comment. These
 * include the title and content editors, the rating bar with its two labels, the record row, the
 * smiley panel and its container, the navigation bar and the bottom panel. inflate inflates
 * R.layout.comment_old and passes the root to bind. bind checks seventeen child IDs one after
 * another and stops at the first one not found with a NullPointerException naming it. The root
 * must be a LinearLayout, and it is stored twice, as rootView and as contentRoot.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ResizeLayout;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.view.NavigationBar;

public final class CommentOldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout chatLayoutTypeSelected;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final SpanEditText editContent;

  @NonNull
  public final EditText editTitle;

  /**
   * Found under the ID linearLayout2, not under an ID that matches this field's name.
   */
  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ResizeLayout panelBottom;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ImageView recordClose;

  @NonNull
  public final LinearLayout recordContainer;

  @NonNull
  public final TextView recordContent;

  @NonNull
  public final LinearLayout smileyContainer;

  @NonNull
  public final SmileyView smileyView;

  /**
   * Found under the ID title; the EditText for the title text is editTitle, not this layout.
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRatingStr;

  /**
   * Stores the given views as they are, without checking them; bind is the path that first
   * confirms each one was found under its ID.
   */
  public CommentOldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected,
      @NonNull LinearLayout chatLayoutTypeSelected, @NonNull LinearLayout contentRoot,
      @NonNull SpanEditText editContent, @NonNull EditText editTitle,
      @NonNull LinearLayout innerLayout, @NonNull NavigationBar navigationBar,
      @NonNull ResizeLayout panelBottom, @NonNull RatingBar ratingBar,
      @NonNull ImageView recordClose, @NonNull LinearLayout recordContainer,
      @NonNull TextView recordContent, @NonNull LinearLayout smileyContainer,
      @NonNull SmileyView smileyView, @NonNull LinearLayout titleLayout,
      @NonNull View titleLine, @NonNull TextView tvRating, @NonNull TextView tvRatingStr) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.chatLayoutTypeSelected = chatLayoutTypeSelected;
    this.contentRoot = contentRoot;
    this.editContent = editContent;
    this.editTitle = editTitle;
    this.innerLayout = innerLayout;
    this.navigationBar = navigationBar;
    this.panelBottom = panelBottom;
    this.ratingBar = ratingBar;
    this.recordClose = recordClose;
    this.recordContainer = recordContainer;
    this.recordContent = recordContent;
    this.smileyContainer = smileyContainer;
    this.smileyView = smileyView;
    this.titleLayout = titleLayout;
    this.titleLine = titleLine;
    this.tvRating = tvRating;
    this.tvRatingStr = tvRatingStr;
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
  public static CommentOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout parameters for the new view.
    // Attaching happens afterwards through addView, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.comment_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentOldBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so the message built after the block names the view whose
    // lookup returned null. For example, if chat_img_type_selected is absent, the lookups stop at
    // the first step and later IDs are never tried.
    int id;
    missingId: {
      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.chat_layout_type_selected;
      LinearLayout chatLayoutTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatLayoutTypeSelected == null) {
        break missingId;
      }

      // The root is cast here, after the first two lookups, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error. id is not changed because no
      // lookup happens at this step.
      LinearLayout contentRoot = (LinearLayout) rootView;

      // Field names differ from ID names here: editContent comes from editText_content and
      // editTitle from editText_title.
      id = R.id.editText_content;
      SpanEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.editText_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      ResizeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.record_close;
      ImageView recordClose = ViewBindings.findChildViewById(rootView, id);
      if (recordClose == null) {
        break missingId;
      }

      id = R.id.record_container;
      LinearLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = R.id.record_content;
      TextView recordContent = ViewBindings.findChildViewById(rootView, id);
      if (recordContent == null) {
        break missingId;
      }

      id = R.id.smiley_container;
      LinearLayout smileyContainer = ViewBindings.findChildViewById(rootView, id);
      if (smileyContainer == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_rating_str;
      TextView tvRatingStr = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStr == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. rootView is cast again for the first
      // argument, which gives the same object as contentRoot.
      return new CommentOldBinding((LinearLayout) rootView, chatImgTypeSelected,
          chatLayoutTypeSelected, contentRoot, editContent, editTitle, innerLayout, navigationBar,
          panelBottom, ratingBar, recordClose, recordContainer, recordContent, smileyContainer,
          smileyView, titleLayout, titleLine, tvRating, tvRatingStr);
    }
    // getResourceName returns the full package:type/entry name of the failed ID, and it throws
    // Resources.NotFoundException if the ID is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
