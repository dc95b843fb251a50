/*
 * Binds a ConstraintLayout section with two AsyncViewStubs, a RecyclerView, a
 * NestedScrollableHost, a Space, an ImageView and a SpaceView. It resolves the ids
 * LayoutBookStoreA15Binding does, plus book_1 and top_view_bg, and uses gift_box_icon in place of
 * dis_icon. A tree lacking any of those three fails here. inflate delegates to bind, which
 * resolves seven ids in order and throws naming the first missing one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreA16Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * book1 and header are both AsyncViewStub references kept as found; this binding resolves
   * nothing inside them.
   */
  @NonNull
  public final AsyncViewStub book1;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final NestedScrollableHost booksParent;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView giftBoxIcon;

  @NonNull
  public final AsyncViewStub header;

  /**
   * Typed as SpaceView from the app's widgets package, which differs from the android.widget.Space
   * held in bottomSpace.
   */
  @NonNull
  public final SpaceView topViewBg;

  public LayoutBookStoreA16Binding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub book1, @NonNull RecyclerView books,
      @NonNull NestedScrollableHost booksParent, @NonNull Space bottomSpace,
      @NonNull ImageView giftBoxIcon, @NonNull AsyncViewStub header, @NonNull SpaceView topViewBg) {
    this.rootView = rootView;
    this.book1 = book1;
    this.books = books;
    this.booksParent = booksParent;
    this.bottomSpace = bottomSpace;
    this.giftBoxIcon = giftBoxIcon;
    this.header = header;
    this.topViewBg = topViewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA16Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives layout params at inflation. The view joins it only through addView when
   * attachToParent is true, which throws NullPointerException for a null parent.
   */
  @NonNull
  public static LayoutBookStoreA16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_a16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA16Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when the required view is missing.
    int id;
    // Lookups run book_1, books, books_parent, bottom_space, gift_box_icon, header, top_view_bg.
    // With several missing, only the first in that order is reported.
    missingId: {
      id = R.id.book_1;
      AsyncViewStub book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.books_parent;
      NestedScrollableHost booksParent = ViewBindings.findChildViewById(rootView, id);
      if (booksParent == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.gift_box_icon;
      ImageView giftBoxIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftBoxIcon == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.top_view_bg;
      SpaceView topViewBg = ViewBindings.findChildViewById(rootView, id);
      if (topViewBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutBookStoreA16Binding((ConstraintLayout) rootView, book1, books, booksParent,
          bottomSpace, giftBoxIcon, header, topViewBg);
    }
    // getResourceName maps the id of the failed lookup to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
