/*
 * Binds the LinearLayout-rooted person_comment_item_layout, exposing an ExpandableHeightListView
 * of comments and an extendTv text view. inflate builds the tree and hands it to bind, which finds
 * both children by id and throws with the resource name of the first one that is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class PersonCommentItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightListView commentList;

  @NonNull
  public final TextView extendTv;

  public PersonCommentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightListView commentList, @NonNull TextView extendTv) {
    this.rootView = rootView;
    this.commentList = commentList;
    this.extendTv = extendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root's layout_ attributes; the root is added to parent
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.person_comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCommentItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so if comment_list is missing the error names it and
    // extend_tv is not searched.
    missingId: {
      id = R.id.comment_list;
      ExpandableHeightListView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.extend_tv;
      TextView extendTv = ViewBindings.findChildViewById(rootView, id);
      if (extendTv == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires a LinearLayout root.
      return new PersonCommentItemLayoutBinding((LinearLayout) rootView, commentList, extendTv);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
