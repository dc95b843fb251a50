/*
 * Binds the tree inflated from R.layout.exit_reading_layout: a FrameLayout root with eleven named
 * descendants, including a ViewPager2 and a RoundedImageView. inflate creates the tree and hands
 * it to bind. bind resolves all eleven IDs in a fixed order, from author to title2, and constructs
 * the immutable binding only when every one is present. Callers then reach the views through the
 * public final fields or getRoot.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ExitReadingLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundedImageView bg;

  @NonNull
  public final ImageView bookAuthorMask;

  @NonNull
  public final TextView bookName;

  /**
   * Holds only the pager view; this binding sets up no adapter or pages for it.
   */
  @NonNull
  public final ViewPager2 books;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView descMask;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Parameters follow field order, and bind passes the views in the same order it found them.
   */
  public ExitReadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView author,
      @NonNull RoundedImageView bg, @NonNull ImageView bookAuthorMask, @NonNull TextView bookName,
      @NonNull ViewPager2 books, @NonNull ImageView cancel, @NonNull TextView confirm,
      @NonNull TextView desc, @NonNull ImageView descMask, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.author = author;
    this.bg = bg;
    this.bookAuthorMask = bookAuthorMask;
    this.bookName = bookName;
    this.books = books;
    this.cancel = cancel;
    this.confirm = confirm;
    this.desc = desc;
    this.descMask = descMask;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the result is a detached tree whose root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced off lets the inflater build layout params for that
    // parent's type. The manual addView below then does the attaching, and the method returns the
    // child, not the parent.
    View root = inflater.inflate(R.layout.exit_reading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as an early exit: any null lookup breaks to the throw below while
    // id still holds that lookup's ID. For example, with bg missing, author resolves, id becomes
    // R.id.bg, and every later check is skipped.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bg;
      RoundedImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.book_author_mask;
      ImageView bookAuthorMask = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthorMask == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.books;
      ViewPager2 books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_mask;
      ImageView descMask = ViewBindings.findChildViewById(rootView, id);
      if (descMask == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the inflated root to be a
      // FrameLayout.
      return new ExitReadingLayoutBinding((FrameLayout) rootView, author, bg, bookAuthorMask,
          bookName, books, cancel, confirm, desc, descMask, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes a NullPointerException that carries the resource name, never a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
