/*
 * Binds book_detail_style_comment, a ConstraintLayout holding eight required children. They are a
 * SpaceView, a plain View, four TextViews, a RecyclerView and a ViewPager2. inflate builds the
 * tree and always returns through bind. bind resolves the children in a fixed order and either
 * constructs the binding or throws, naming the first id it could not find. The binding stores
 * references only; any adapters, text or visibility changes for these views are left to callers.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class BookDetailStyleCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  /**
   * Typed as plain View, so the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final TextView comment;

  /**
   * Both a RecyclerView and a ViewPager2 are held. The binding gives neither an adapter, so
   * callers choose and configure what each shows.
   */
  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final ViewPager2 commentsPage;

  @NonNull
  public final TextView noComment;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewAll;

  public BookDetailStyleCommentBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull View bottom, @NonNull TextView comment, @NonNull RecyclerView commentsList,
      @NonNull ViewPager2 commentsPage, @NonNull TextView noComment, @NonNull TextView title,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottom = bottom;
    this.comment = comment;
    this.commentsList = commentsList;
    this.commentsPage = commentsPage;
    this.noComment = noComment;
    this.title = title;
    this.viewAll = viewAll;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.book_detail_style_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleCommentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is bg, bottom, comment, comments_list, comments_page, no_comment, title,
    // view_all. For example, if comments_page is absent, the first four are found and id stays at
    // R.id.comments_page. Its resource name then goes into the message, and no_comment through
    // view_all are never looked up.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_page;
      ViewPager2 commentsPage = ViewBindings.findChildViewById(rootView, id);
      if (commentsPage == null) {
        break missingId;
      }

      id = R.id.no_comment;
      TextView noComment = ViewBindings.findChildViewById(rootView, id);
      if (noComment == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type fails with ClassCastException
      // despite every child being present.
      return new BookDetailStyleCommentBinding((ConstraintLayout) rootView, bg, bottom, comment,
          commentsList, commentsPage, noComment, title, viewAll);
    }
    // getResourceName gives the id's readable "package:type/entry" form, or throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
