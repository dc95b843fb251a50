/*
 * Holds the six child views of the activity_reader_rank layout, one of them a ListView, alongside
 * its LinearLayout root. inflate creates the tree, and bind resolves each child by id before the
 * constructor stores them in final fields. Any absent id aborts with a NullPointerException naming
 * that id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActivityReaderRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bookImg;

  /**
   * Bound as a RelativeLayout. A different class under R.id.book_info in the layout makes bind
   * throw a ClassCastException.
   */
  @NonNull
  public final RelativeLayout bookInfo;

  @NonNull
  public final TextView bookIntro;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookStat;

  /**
   * The ListView is exposed as found; this class sets no adapter or rows on it.
   */
  @NonNull
  public final ListView readerList;

  public ActivityReaderRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImg,
      @NonNull RelativeLayout bookInfo, @NonNull TextView bookIntro, @NonNull TextView bookName,
      @NonNull TextView bookStat, @NonNull ListView readerList) {
    this.rootView = rootView;
    this.bookImg = bookImg;
    this.bookInfo = bookInfo;
    this.bookIntro = bookIntro;
    this.bookName = bookName;
    this.bookStat = bookStat;
    this.readerList = readerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActivityReaderRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reader_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With book_img present but book_info missing, the block exits holding R.id.book_info. The
    // error names that id, and the remaining four lookups are skipped.
    missingId: {
      id = R.id.book_img;
      ImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_info;
      RelativeLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_intro;
      TextView bookIntro = ViewBindings.findChildViewById(rootView, id);
      if (bookIntro == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_stat;
      TextView bookStat = ViewBindings.findChildViewById(rootView, id);
      if (bookStat == null) {
        break missingId;
      }

      id = R.id.readerList;
      ListView readerList = ViewBindings.findChildViewById(rootView, id);
      if (readerList == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. rootView must be a LinearLayout or the
      // cast throws.
      return new ActivityReaderRankBinding((LinearLayout) rootView, bookImg, bookInfo, bookIntro,
          bookName, bookStat, readerList);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
