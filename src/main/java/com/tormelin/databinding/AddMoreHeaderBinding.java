/*
 * Gives typed access to the views of the add_more_header layout: a LinearLayout root holding three
 * TextViews. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * TextView by id and either returns a binding holding all of them or throws NullPointerException
 * naming the first id it could not find.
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

/**
 * Holds the root and its three TextView children. A binding is only built once every child has
 * been found.
 */
public final class AddMoreHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TextView moreRule;

  @NonNull
  public final TextView totalNum;

  public AddMoreHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView moreInfo,
      @NonNull TextView moreRule, @NonNull TextView totalNum) {
    this.rootView = rootView;
    this.moreInfo = moreInfo;
    this.moreRule = moreRule;
    this.totalNum = totalNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false, so the inflater returns the inflated root and not
    // the parent. The parent is still used to create the root's layout params, and attaching
    // happens separately below so bind receives the right view.
    View root = inflater.inflate(R.layout.add_more_header, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMoreHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // The id is stored before each lookup, so on a break it still names the view that was not
      // found. ViewBindings.findChildViewById searches below rootView, not rootView itself.
      id = R.id.tv_more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.tv_more_rule;
      TextView moreRule = ViewBindings.findChildViewById(rootView, id);
      if (moreRule == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView totalNum = ViewBindings.findChildViewById(rootView, id);
      if (totalNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-view error when the root is not
      // a LinearLayout.
      return new AddMoreHeaderBinding((LinearLayout) rootView, moreInfo, moreRule, totalNum);
    }
    // getResourceName turns the int id into its resource name. For example, a missing tv_total_num
    // is reported by that name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
