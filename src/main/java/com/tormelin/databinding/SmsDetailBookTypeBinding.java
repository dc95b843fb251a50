/*
 * Binds the sms_detail_book_type layout: TextViews book_author, book_name and other_content, a
 * RoundedImageView book_img and a LinearLayout sms_detail_book. inflate adds the layout's contents
 * straight into the given parent and then binds that parent, not a root of the layout's own. As a
 * result, rootView is the caller's ViewGroup and the five views are found beneath it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class SmsDetailBookTypeBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because it is whatever view bind received, with no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final RoundedImageView bookImg;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final LinearLayout smsDetailBook;

  public SmsDetailBookTypeBinding(@NonNull View rootView, @NonNull TextView bookAuthor,
      @NonNull RoundedImageView bookImg, @NonNull TextView bookName, @NonNull TextView otherContent,
      @NonNull LinearLayout smsDetailBook) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookImg = bookImg;
    this.bookName = bookName;
    this.otherContent = otherContent;
    this.smsDetailBook = smsDetailBook;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and then used as the binding root;
    // passing null fails here with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why no
    // attachToParent flag or addView call exists here.
    inflater.inflate(R.layout.sms_detail_book_type, parent);
    return bind(parent);
  }

  @NonNull
  public static SmsDetailBookTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_img;
      RoundedImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.sms_detail_book;
      LinearLayout smsDetailBook = ViewBindings.findChildViewById(rootView, id);
      if (smsDetailBook == null) {
        break missingId;
      }

      return new SmsDetailBookTypeBinding(rootView, bookAuthor, bookImg, bookName, otherContent,
          smsDetailBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
