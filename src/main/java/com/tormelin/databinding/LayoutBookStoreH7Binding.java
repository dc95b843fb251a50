/*
 * Binds the layout_book_store_h7 layout. bind finds seven children, among them a ViewPager2 with a
 * NestedScrollableHost, an AsyncViewStub header and an EndTextPanel under read_tv, and stores them
 * with the ConstraintLayout root in final fields. inflate constructs the tree and hands its root
 * to bind, so both inflate overloads and direct bind calls apply the same checks. Binding is
 * all-or-nothing: the first absent ID stops the lookups and raises an exception naming it.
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
import com.tormelin.bookread.text.textpanel.EndTextPanel;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreH7Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookIntroduce;

  @NonNull
  public final TextView bookName;

  /**
   * Bound separately from bookPagerListParent; bind checks each ID only for presence, not for how
   * the two views are nested.
   */
  @NonNull
  public final ViewPager2 bookPagerList;

  @NonNull
  public final NestedScrollableHost bookPagerListParent;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final AsyncViewStub header;

  /**
   * Typed as EndTextPanel here, whereas the H5 layout binds its read_tv ID as a TextView. The view
   * in each layout must match its binding's type, or the lookup assignment throws
   * ClassCastException.
   */
  @NonNull
  public final EndTextPanel readTv;

  public LayoutBookStoreH7Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookIntroduce, @NonNull TextView bookName,
      @NonNull ViewPager2 bookPagerList, @NonNull NestedScrollableHost bookPagerListParent,
      @NonNull TextView chapterName, @NonNull AsyncViewStub header, @NonNull EndTextPanel readTv) {
    this.rootView = rootView;
    this.bookIntroduce = bookIntroduce;
    this.bookName = bookName;
    this.bookPagerList = bookPagerList;
    this.bookPagerListParent = bookPagerListParent;
    this.chapterName = chapterName;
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
  public static LayoutBookStoreH7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; a non-null parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.layout_book_store_h7, parent, false);
    // The attach is manual, so a true flag with a null parent cannot succeed; callers must pass a
    // parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH7Binding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error names the first missing ID, in the order
    // book_introduce, book_name, book_pager_list, book_pager_list_parent, chapter_name, header,
    // read_tv.
    int id;
    missingId: {
      id = R.id.book_introduce;
      TextView bookIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (bookIntroduce == null) {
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

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.read_tv;
      EndTextPanel readTv = ViewBindings.findChildViewById(rootView, id);
      if (readTv == null) {
        break missingId;
      }

      // Every lookup has succeeded here, but the cast still requires the root to be a
      // ConstraintLayout.
      return new LayoutBookStoreH7Binding((ConstraintLayout) rootView, bookIntroduce, bookName,
          bookPagerList, bookPagerListParent, chapterName, header, readTv);
    }
    // getResourceName turns the numeric ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
