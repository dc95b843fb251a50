/*
 * Binds book_detail_reward_layout, a ConstraintLayout whose only required child is an
 * AutoScrollViewPager. The inflate overloads create the tree and pass it to bind, which checks for
 * that child and wraps it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AutoScrollViewPager;

public final class BookDetailRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AutoScrollViewPager scroll;

  public BookDetailRewardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoScrollViewPager scroll) {
    this.rootView = rootView;
    this.scroll = scroll;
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
  public static BookDetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; attachment is done by addView, so attachToParent needs
    // a real parent.
    View root = inflater.inflate(R.layout.book_detail_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the only possible failure is a missing scroll, so the exception
    // always names R.id.scroll.
    missingId: {
      id = R.id.scroll;
      AutoScrollViewPager scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new BookDetailRewardLayoutBinding((ConstraintLayout) rootView, scroll);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
