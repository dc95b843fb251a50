/*
 * Binds the views of R.layout.recommend_dialog_fragment_layout to typed final fields so callers
 * can use them without repeated lookups. Either inflate overload inflates the layout and passes
 * its root to bind. bind finds each required child by id and wraps the two included book sections
 * in their own binding classes. It then builds the instance, or throws a NullPointerException
 * naming the first child it could not find.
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

public final class RecommendDialogFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final SpaceView bottomView;

  @NonNull
  public final SpaceView bottomView2;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RecommendBookMultLayouytBinding multiBook;

  @NonNull
  public final TextView readBookText;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final RecommendBookSimpleLayouytBinding singleBook;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final SpaceView topView;

  public RecommendDialogFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull SpaceView bottomView, @NonNull SpaceView bottomView2,
      @NonNull TextView contentText, @NonNull RecommendBookMultLayouytBinding multiBook,
      @NonNull TextView readBookText, @NonNull TextView refreshText,
      @NonNull RecommendBookSimpleLayouytBinding singleBook, @NonNull TextView title,
      @NonNull ImageView topIcon, @NonNull SpaceView topView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomView = bottomView;
    this.bottomView2 = bottomView2;
    this.contentText = contentText;
    this.multiBook = multiBook;
    this.readBookText = readBookText;
    this.refreshText = refreshText;
    this.singleBook = singleBook;
    this.title = title;
    this.topIcon = topIcon;
    this.topView = topView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs; the
    // root is then added by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_dialog_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDialogFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found; lookups run in this order, so only the first missing view is reported.
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      SpaceView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottom_view_2;
      SpaceView bottomView2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomView2 == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.mulit_book;
      View multiBook = ViewBindings.findChildViewById(rootView, id);
      if (multiBook == null) {
        break missingId;
      }
      // The included section's root is handed to its own binding's bind here, before the remaining
      // lookups run.
      RecommendBookMultLayouytBinding binding_multiBook = RecommendBookMultLayouytBinding.bind(multiBook);

      id = R.id.read_book_tv;
      TextView readBookText = ViewBindings.findChildViewById(rootView, id);
      if (readBookText == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.single_book;
      View singleBook = ViewBindings.findChildViewById(rootView, id);
      if (singleBook == null) {
        break missingId;
      }
      RecommendBookSimpleLayouytBinding binding_singleBook = RecommendBookSimpleLayouytBinding.bind(singleBook);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.top_view;
      SpaceView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // throws ClassCastException, but only after every child lookup has succeeded.
      return new RecommendDialogFragmentLayoutBinding((ConstraintLayout) rootView, bgView,
          bottomView, bottomView2, contentText, binding_multiBook, readBookText, refreshText,
          binding_singleBook, title, topIcon, topView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, so if
    // content_tv is missing the message ends with a name of the form package:id/content_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
