/*
 * Binds a layout with a title text view and a ViewPager2 under a ConstraintLayout root. bind finds
 * both by id and throws, naming the first missing one, if either is absent. inflate wraps this
 * with inflation from the layout resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;

public final class RecommendBookMultLayouytBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTv;

  /**
   * The pager is looked up under the id mulit_book_pager, whose spelling differs from this field's
   * name. Searching the layout for the field name will not find it.
   */
  @NonNull
  public final ViewPager2 multBookPager;

  public RecommendBookMultLayouytBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookNameTv, @NonNull ViewPager2 multBookPager) {
    this.rootView = rootView;
    this.bookNameTv = bookNameTv;
    this.multBookPager = multBookPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookMultLayouytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. The root is attached with addView when attachToParent
   * is true, which needs a non-null parent, and then it is bound.
   */
  @NonNull
  public static RecommendBookMultLayouytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_book_mult_layouyt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two lookups. If book_name_tv is missing, the pager is never searched for and the message
   * names book_name_tv.
   */
  @NonNull
  public static RecommendBookMultLayouytBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.book_name_tv;
      TextView bookNameTv = ViewBindings.findChildViewById(rootView, R.id.book_name_tv);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.mulit_book_pager;
      ViewPager2 multBookPager = ViewBindings.findChildViewById(rootView, R.id.mulit_book_pager);
      if (multBookPager == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new RecommendBookMultLayouytBinding((ConstraintLayout) rootView, bookNameTv,
          multBookPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
