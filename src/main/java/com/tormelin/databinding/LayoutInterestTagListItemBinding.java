/*
 * Binds layout_interest_tag_list_item, a CardView whose four required children are a content
 * image, a tag text, and two plain Views with ids view_bottom_bar_bg and view_select. bind looks
 * them up in that order. It stops at the first one missing and reports it by resource name. Both
 * inflate overloads reach bind after building the tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutInterestTagListItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvTag;

  /**
   * Held as a plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View viewBottomBarBg;

  /**
   * Also typed as a plain View, so any view class placed under the view_select id satisfies the
   * lookup.
   */
  @NonNull
  public final View viewSelect;

  public LayoutInterestTagListItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivContent, @NonNull TextView tvTag, @NonNull View viewBottomBarBg,
      @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvTag = tvTag;
    this.viewBottomBarBg = viewBottomBarBg;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterestTagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the item root itself. This method attaches
   * that root when asked, which needs a non-null parent.
   */
  @NonNull
  public static LayoutInterestTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_interest_tag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before testing the result, so the error path always reports the view
   * whose check just failed.
   */
  @NonNull
  public static LayoutInterestTagListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.view_bottom_bar_bg;
      View viewBottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBarBg == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      return new LayoutInterestTagListItemBinding((CardView) rootView, ivContent, tvTag,
          viewBottomBarBg, viewSelect);
    }
    // Example: a tree lacking view_bottom_bar_bg but containing view_select reports
    // view_bottom_bar_bg, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
