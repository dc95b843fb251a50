/*
 * Holds typed references to the views of the style_detail_web_book layout: a ConstraintLayout root
 * with a cover, a corner mark, a rating bar, text fields and a price ViewStub. Both inflate
 * overloads pass the inflated root to bind. Callers can also call bind on a root they already
 * have. bind looks up nine child ids in a fixed order and fails on the first one that is absent.
 * An instance keeps only these final view references and holds no other state.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleDetailWebBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bookLevel;

  @NonNull
  public final TextView bookOtherInfo;

  @NonNull
  public final ConnerMarkView corner;

  @NonNull
  public final StyleBookCoverView cover;

  /**
   * Refers to the ViewStub itself. Once the stub is inflated, it removes itself from the
   * hierarchy, so this reference never points at the inflated price panel.
   */
  @NonNull
  public final ViewStub panelPrice;

  @NonNull
  public final TextView readNum;

  @NonNull
  public final TextView score;

  @NonNull
  public final RatingBar star;

  @NonNull
  public final TextView title;

  /**
   * Stores the given views without checking them; bind is the path that checks that each one
   * exists before calling this.
   */
  public StyleDetailWebBookBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bookLevel, @NonNull TextView bookOtherInfo,
      @NonNull ConnerMarkView corner, @NonNull StyleBookCoverView cover,
      @NonNull ViewStub panelPrice, @NonNull TextView readNum, @NonNull TextView score,
      @NonNull RatingBar star, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bookLevel = bookLevel;
    this.bookOtherInfo = bookOtherInfo;
    this.corner = corner;
    this.cover = cover;
    this.panelPrice = panelPrice;
    this.readNum = readNum;
    this.score = score;
    this.star = star;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StyleDetailWebBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailWebBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root that bind expects.
    // The parent only supplies layout parameters. Attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.style_detail_web_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailWebBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed; reaching the return
    // means every view was found. For example, if score is absent, id becomes R.id.score, the
    // lookup yields null, and the message below names that resource.
    missingId: {
      id = R.id.book_level;
      ImageView bookLevel = ViewBindings.findChildViewById(rootView, id);
      if (bookLevel == null) {
        break missingId;
      }

      id = R.id.bookOtherInfo;
      TextView bookOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookOtherInfo == null) {
        break missingId;
      }

      id = R.id.corner;
      ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ViewStub panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose root is not a ConstraintLayout
      // fails here with a ClassCastException instead of the missing-view error.
      return new StyleDetailWebBookBinding((ConstraintLayout) rootView, bookLevel, bookOtherInfo,
          corner, cover, panelPrice, readNum, score, star, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
