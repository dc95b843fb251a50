/*
 * Gives typed access to the views of the layout_book_store_h5 layout. inflate builds the view tree
 * and hands its root to bind, which looks up eleven child views by ID and wraps them, with the
 * ConstraintLayout root, in one binding object. Every field is final and set once in the
 * constructor, so a binding always refers to the tree it was bound to. bind stops at the first ID
 * it cannot find and throws an exception naming it, so callers get either a complete binding or
 * none.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;
import com.tormelin.widgets.DisableTouchRecyclerView;

/**
 * Holds the root plus one reference per looked-up child. getRoot and getRootLayout return the same
 * root object, typed as View for the ViewBinding interface and as ConstraintLayout for direct use.
 */
public final class LayoutBookStoreH5Binding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails with ClassCastException rather than with a missing-ID error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group under the add_shelf ID. The H7 attach layout binds the same ID name
   * as an ImageView, so code sharing this ID across layouts cannot assume one view type.
   */
  @NonNull
  public final Group addShelf;

  @NonNull
  public final ImageView addShelfIcon;

  @NonNull
  public final TextView addShelfText;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ViewPager2 bookPagerList;

  @NonNull
  public final NestedScrollableHost bookPagerListParent;

  @NonNull
  public final DisableTouchRecyclerView bookTag;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final AsyncViewStub header;

  @NonNull
  public final TextView readTv;

  /**
   * Stores the references without checking them, because the non-null annotations are only a
   * contract. bind is the path that ensures every argument was actually found.
   */
  public LayoutBookStoreH5Binding(@NonNull ConstraintLayout rootView, @NonNull Group addShelf,
      @NonNull ImageView addShelfIcon, @NonNull TextView addShelfText, @NonNull TextView bookDesc,
      @NonNull TextView bookName, @NonNull ViewPager2 bookPagerList,
      @NonNull NestedScrollableHost bookPagerListParent,
      @NonNull DisableTouchRecyclerView bookTag, @NonNull Guideline guide,
      @NonNull AsyncViewStub header, @NonNull TextView readTv) {
    this.rootView = rootView;
    this.addShelf = addShelf;
    this.addShelfIcon = addShelfIcon;
    this.addShelfText = addShelfText;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookPagerList = bookPagerList;
    this.bookPagerListParent = bookPagerListParent;
    this.bookTag = bookTag;
    this.guide = guide;
    this.header = header;
    this.readTv = readTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the XML root are not applied until
    // the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the call returns the layout's own root rather than
    // the parent. When a parent is given, it still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.layout_book_store_h5, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH5Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so leaving the labeled block early names the first
    // view that was not found. The lookups run in a fixed order: if both book_name and read_tv
    // were absent, the error reports book_name.
    int id;
    missingId: {
      id = R.id.add_shelf;
      Group addShelf = ViewBindings.findChildViewById(rootView, id);
      if (addShelf == null) {
        break missingId;
      }

      id = R.id.add_shelf_icon;
      ImageView addShelfIcon = ViewBindings.findChildViewById(rootView, id);
      if (addShelfIcon == null) {
        break missingId;
      }

      id = R.id.add_shelf_text;
      TextView addShelfText = ViewBindings.findChildViewById(rootView, id);
      if (addShelfText == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_pager_list;
      ViewPager2 bookPagerList = ViewBindings.findChildViewById(rootView, id);
      if (bookPagerList == null) {
        break missingId;
      }

      id = R.id.book_pager_list_parent;
      NestedScrollableHost bookPagerListParent = ViewBindings.findChildViewById(rootView, id);
      if (bookPagerListParent == null) {
        break missingId;
      }

      id = R.id.book_tag;
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.read_tv;
      TextView readTv = ViewBindings.findChildViewById(rootView, id);
      if (readTv == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new LayoutBookStoreH5Binding((ConstraintLayout) rootView, addShelf, addShelfIcon,
          addShelfText, bookDesc, bookName, bookPagerList, bookPagerListParent, bookTag, guide,
          header, readTv);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
