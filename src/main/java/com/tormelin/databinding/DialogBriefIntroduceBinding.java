/*
 * Gives typed access to the brief-introduce dialog layout: a ConstraintLayout root holding an
 * action TextView, a close ImageView, an introduce TextView and a RecyclerView tag list. Either
 * inflate method inflates the layout and passes the root to bind. bind resolves the four children
 * by ID and builds the binding, or throws if one is absent. Filling the RecyclerView is left to
 * the caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogBriefIntroduceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView introduce;

  /**
   * Only the RecyclerView itself is held here; it has no adapter or layout manager until the
   * caller sets them.
   */
  @NonNull
  public final RecyclerView tagList;

  public DialogBriefIntroduceBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView action,
      @NonNull ImageView close, @NonNull TextView introduce, @NonNull RecyclerView tagList) {
    this.rootLayout = rootLayout;
    this.action = action;
    this.close = close;
    this.introduce = introduce;
    this.tagList = tagList;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBriefIntroduceBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up at each step. When the block is left by a break, it
    // names the missing child for the error message below.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (action == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, R.id.introduce);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.tag_list;
      // The generic lookup casts to the variable's type. If a view with ID tag_list exists but is
      // not a RecyclerView, a ClassCastException is thrown instead of the missing-view exception.
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, R.id.tag_list);
      if (tagList == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogBriefIntroduceBinding((ConstraintLayout) rootView, action, close, introduce,
          tagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBriefIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBriefIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; the parent, when given, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_brief_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
