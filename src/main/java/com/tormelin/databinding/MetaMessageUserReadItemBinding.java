/*
 * Ties the meta_message_user_read_item layout to 18 typed child views: six LinearLayout rows, six
 * StyleBookCoverView covers and six TextView names, numbered 1 to 6. inflate builds the tree from
 * R.layout.meta_message_user_read_item and passes the root to bind. bind looks up every child by
 * id and throws a NullPointerException naming the first missing one. Otherwise it returns a
 * binding whose fields point at the found views. The numbering links the fields by position:
 * readBook2, readBookCover2 and readBookName2 come from the ids ending in 2.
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
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * A view binding class for the layout file layout/meta_message_user_read_item.xml.
 * 
 * @see ViewBinding
 */
public final class MetaMessageUserReadItemBinding implements ViewBinding {

  /**
   * The view given to bind, cast to LinearLayout, so this layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * readBook1 to readBook6 come from user_read_book1 to user_read_book6; the number in each field
   * matches the number in its id.
   */
  @NonNull
  public final LinearLayout readBook1;

  @NonNull
  public final LinearLayout readBook2;

  @NonNull
  public final LinearLayout readBook3;

  @NonNull
  public final LinearLayout readBook4;

  @NonNull
  public final LinearLayout readBook5;

  @NonNull
  public final LinearLayout readBook6;

  /**
   * readBookCover1 to readBookCover6 come from user_read_book_cover1 to 6, and each must be a
   * StyleBookCoverView or the cast in bind fails.
   */
  @NonNull
  public final StyleBookCoverView readBookCover1;

  @NonNull
  public final StyleBookCoverView readBookCover2;

  @NonNull
  public final StyleBookCoverView readBookCover3;

  @NonNull
  public final StyleBookCoverView readBookCover4;

  @NonNull
  public final StyleBookCoverView readBookCover5;

  @NonNull
  public final StyleBookCoverView readBookCover6;

  /**
   * readBookName1 to readBookName6 come from user_read_book_name1 to 6 and are plain TextViews.
   */
  @NonNull
  public final TextView readBookName1;

  @NonNull
  public final TextView readBookName2;

  @NonNull
  public final TextView readBookName3;

  @NonNull
  public final TextView readBookName4;

  @NonNull
  public final TextView readBookName5;

  @NonNull
  public final TextView readBookName6;

  /**
   * Assigns the arguments in the order they are declared; since many share a type, swapping two of
   * them here or in bind would compile and silently mismatch rows, covers and names.
   */
  public MetaMessageUserReadItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout readBook1, @NonNull LinearLayout readBook2,
      @NonNull LinearLayout readBook3, @NonNull LinearLayout readBook4,
      @NonNull LinearLayout readBook5, @NonNull LinearLayout readBook6,
      @NonNull StyleBookCoverView readBookCover1, @NonNull StyleBookCoverView readBookCover2,
      @NonNull StyleBookCoverView readBookCover3, @NonNull StyleBookCoverView readBookCover4,
      @NonNull StyleBookCoverView readBookCover5, @NonNull StyleBookCoverView readBookCover6,
      @NonNull TextView readBookName1, @NonNull TextView readBookName2,
      @NonNull TextView readBookName3, @NonNull TextView readBookName4,
      @NonNull TextView readBookName5, @NonNull TextView readBookName6) {
    this.rootLayout = rootView;
    this.readBook1 = readBook1;
    this.readBook2 = readBook2;
    this.readBook3 = readBook3;
    this.readBook4 = readBook4;
    this.readBook5 = readBook5;
    this.readBook6 = readBook6;
    this.readBookCover1 = readBookCover1;
    this.readBookCover2 = readBookCover2;
    this.readBookCover3 = readBookCover3;
    this.readBookCover4 = readBookCover4;
    this.readBookCover5 = readBookCover5;
    this.readBookCover6 = readBookCover6;
    this.readBookName1 = readBookName1;
    this.readBookName2 = readBookName2;
    this.readBookName3 = readBookName3;
    this.readBookName4 = readBookName4;
    this.readBookName5 = readBookName5;
    this.readBookName6 = readBookName6;
  }

  /**
   * Returns the LinearLayout stored at construction, unchanged between calls.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as passing a null parent and false, so the root carries no layout params from any
   * container.
   */
  @NonNull
  public static MetaMessageUserReadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater receives the parent only to build layout params and never attaches the root;
   * attaching happens through addView when attachToParent is true, and bind then checks all 18
   * ids.
   */
  @NonNull
  public static MetaMessageUserReadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_message_user_read_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run by kind rather than by slot: all six rows, then all six covers, then all six
   * names. Example: if user_read_book_name1 and user_read_book_cover2 are both absent, the cover
   * check comes first, so the error names user_read_book_cover2.
   */
  @NonNull
  public static MetaMessageUserReadItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.user_read_book1;
      LinearLayout readBook1 = ViewBindings.findChildViewById(rootView, id);
      if (readBook1 == null) {
        break missingId;
      }

      id = R.id.user_read_book2;
      LinearLayout readBook2 = ViewBindings.findChildViewById(rootView, id);
      if (readBook2 == null) {
        break missingId;
      }

      id = R.id.user_read_book3;
      LinearLayout readBook3 = ViewBindings.findChildViewById(rootView, id);
      if (readBook3 == null) {
        break missingId;
      }

      id = R.id.user_read_book4;
      LinearLayout readBook4 = ViewBindings.findChildViewById(rootView, id);
      if (readBook4 == null) {
        break missingId;
      }

      id = R.id.user_read_book5;
      LinearLayout readBook5 = ViewBindings.findChildViewById(rootView, id);
      if (readBook5 == null) {
        break missingId;
      }

      id = R.id.user_read_book6;
      LinearLayout readBook6 = ViewBindings.findChildViewById(rootView, id);
      if (readBook6 == null) {
        break missingId;
      }

      // Reached only after all six rows were found; id now moves on to the covers.
      id = R.id.user_read_book_cover1;
      StyleBookCoverView readBookCover1 = ViewBindings.findChildViewById(rootView, id);
      if (readBookCover1 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover2;
      StyleBookCoverView readBookCover2 = ViewBindings.findChildViewById(rootView, id);
      if (readBookCover2 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover3;
      StyleBookCoverView readBookCover3 = ViewBindings.findChildViewById(rootView, id);
      if (readBookCover3 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover4;
      StyleBookCoverView readBookCover4 = ViewBindings.findChildViewById(rootView, id);
      if (readBookCover4 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover5;
      StyleBookCoverView readBookCover5 = ViewBindings.findChildViewById(rootView, id);
      if (readBookCover5 == null) {
        break missingId;
      }

      id = R.id.user_read_book_cover6;
      StyleBookCoverView readBookCover6 = ViewBindings.findChildViewById(rootView, id);
      if (readBookCover6 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name1;
      TextView readBookName1 = ViewBindings.findChildViewById(rootView, id);
      if (readBookName1 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name2;
      TextView readBookName2 = ViewBindings.findChildViewById(rootView, id);
      if (readBookName2 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name3;
      TextView readBookName3 = ViewBindings.findChildViewById(rootView, id);
      if (readBookName3 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name4;
      TextView readBookName4 = ViewBindings.findChildViewById(rootView, id);
      if (readBookName4 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name5;
      TextView readBookName5 = ViewBindings.findChildViewById(rootView, id);
      if (readBookName5 == null) {
        break missingId;
      }

      id = R.id.user_read_book_name6;
      TextView readBookName6 = ViewBindings.findChildViewById(rootView, id);
      if (readBookName6 == null) {
        break missingId;
      }

      // Built only after all 18 lookups succeeded, so no field of the binding is ever null.
      return new MetaMessageUserReadItemBinding((LinearLayout) rootView, readBook1, readBook2,
          readBook3, readBook4, readBook5, readBook6, readBookCover1, readBookCover2, readBookCover3,
          readBookCover4, readBookCover5, readBookCover6, readBookName1, readBookName2,
          readBookName3, readBookName4, readBookName5, readBookName6);
    }
    // id still holds the first id whose lookup returned null, and getResourceName turns it into
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
