/*
 * Holds a ConstraintLayout built from book_detail_fens_layout, plus an arrow ImageView, a title
 * TextView and six UserHeadView children named fend1 to fend6. inflate builds the view tree and
 * always finishes through bind. bind finds every child under the root and passes them all to the
 * constructor, which stores them as final public fields. Instances share no state, so each inflate
 * or bind call gives an independent wrapper around one tree.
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
import com.tormelin.UserHeadView;

public final class BookDetailFensLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final UserHeadView fend1;

  @NonNull
  public final UserHeadView fend2;

  @NonNull
  public final UserHeadView fend3;

  @NonNull
  public final UserHeadView fend4;

  @NonNull
  public final UserHeadView fend5;

  @NonNull
  public final UserHeadView fend6;

  @NonNull
  public final TextView title;

  public BookDetailFensLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull UserHeadView fend1, @NonNull UserHeadView fend2,
      @NonNull UserHeadView fend3, @NonNull UserHeadView fend4, @NonNull UserHeadView fend5,
      @NonNull UserHeadView fend6, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.fend1 = fend1;
    this.fend2 = fend2;
    this.fend3 = fend3;
    this.fend4 = fend4;
    this.fend5 = fend5;
    this.fend6 = fend6;
    this.title = title;
  }

  /**
   * Same object as getRoot, but typed as ConstraintLayout.
   */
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
  public static BookDetailFensLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailFensLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams, and attachToRoot stays false. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.book_detail_fens_layout, parent, false);
    if (attachToParent) {
      // addView appends the inflated root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailFensLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order: arrow_icon, fend_1 to fend_6, then title. For example,
    // if fend_4 is absent, the first four lookups succeed and id is left at R.id.fend_4. The
    // message then carries that resource's name.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.fend_1;
      UserHeadView fend1 = ViewBindings.findChildViewById(rootView, id);
      if (fend1 == null) {
        break missingId;
      }

      id = R.id.fend_2;
      UserHeadView fend2 = ViewBindings.findChildViewById(rootView, id);
      if (fend2 == null) {
        break missingId;
      }

      id = R.id.fend_3;
      UserHeadView fend3 = ViewBindings.findChildViewById(rootView, id);
      if (fend3 == null) {
        break missingId;
      }

      id = R.id.fend_4;
      UserHeadView fend4 = ViewBindings.findChildViewById(rootView, id);
      if (fend4 == null) {
        break missingId;
      }

      id = R.id.fend_5;
      UserHeadView fend5 = ViewBindings.findChildViewById(rootView, id);
      if (fend5 == null) {
        break missingId;
      }

      id = R.id.fend_6;
      UserHeadView fend6 = ViewBindings.findChildViewById(rootView, id);
      if (fend6 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight children were found by this point. The cast still requires the root to be a
      // ConstraintLayout.
      return new BookDetailFensLayoutBinding((ConstraintLayout) rootView, arrowIcon, fend1, fend2,
          fend3, fend4, fend5, fend6, title);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
