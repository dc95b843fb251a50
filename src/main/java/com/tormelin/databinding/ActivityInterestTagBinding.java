/*
 * Wraps activity_interest_tag under a ConstraintLayout root. inflate builds the tree, and bind
 * then fetches seven required children by ID, including an AsyncViewStub, and stores them in final
 * fields. Lookups follow a fixed order, and the first one that returns null ends the search with a
 * NullPointerException naming that ID. A binding is returned only when every view exists.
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
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActivityInterestTagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from R.id.avs_layout_error; the stub must be present in the tree when bind runs.
   */
  @NonNull
  public final AsyncViewStub errorLayoutStub;

  /**
   * Bound from R.id.iv_bg.
   */
  @NonNull
  public final ImageView bg;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * cancel, other, save and title come from R.id.tv_cancel, tv_other, tv_save and tv_title.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView other;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  /**
   * No checks are done here; only bind guarantees that the arguments were found.
   */
  public ActivityInterestTagBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub errorLayoutStub, @NonNull ImageView bg,
      @NonNull RecyclerView recyclerView, @NonNull TextView cancel, @NonNull TextView other,
      @NonNull TextView save, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.errorLayoutStub = errorLayoutStub;
    this.bg = bg;
    this.recyclerView = recyclerView;
    this.cancel = cancel;
    this.other = other;
    this.save = save;
    this.title = title;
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
  public static ActivityInterestTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root unattached. A given parent supplies layout params only, and
    // addView below requires it to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_interest_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the failing ID. If iv_bg and
    // tv_title are both missing, iv_bg is reported.
    missingId: {
      id = R.id.avs_layout_error;
      AsyncViewStub errorLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutStub == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ActivityInterestTagBinding((ConstraintLayout) rootView, errorLayoutStub, bg,
          recyclerView, cancel, other, save, title);
    }
    // getResourceName converts the numeric ID into a "package:id/name" string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
