/*
 * Holds typed references to the views of the person list head layout, found once by id so callers
 * need no repeated lookups. Both inflate overloads build the tree and hand its root to bind, which
 * checks each required child in turn and creates the binding only when all are present. The
 * recent-read child is wrapped in its own nested binding, and the other-book entry is kept as a
 * ViewStub reference.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PersonListHeadLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView recentReadText;

  @NonNull
  public final View readMoreDivider;

  @NonNull
  public final TextView readMoreText;

  /**
   * Nested binding over the recent_read child; that sub-layout's views are reached through it.
   */
  @NonNull
  public final ItemFormTopGridImageBinding recentReadBinding;

  @NonNull
  public final TextView noRecordText;

  @NonNull
  public final ViewStub otherBookStub;

  public PersonListHeadLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView commentText, @NonNull TextView recentReadText,
      @NonNull View readMoreDivider, @NonNull TextView readMoreText,
      @NonNull ItemFormTopGridImageBinding recentReadBinding, @NonNull TextView noRecordText,
      @NonNull ViewStub otherBookStub) {
    this.rootLayout = rootLayout;
    this.commentText = commentText;
    this.recentReadText = recentReadText;
    this.readMoreDivider = readMoreDivider;
    this.readMoreText = readMoreText;
    this.recentReadBinding = recentReadBinding;
    this.noRecordText = noRecordText;
    this.otherBookStub = otherBookStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PersonListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only provides layout params during inflation; a true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.person_list_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonListHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id being searched, so
    // the code after the block names exactly the first missing view, e.g. if read_more_tv is
    // absent the message ends with its resource name.
    missingId: {
      id = R.id.comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.person_recent_read_tv;
      TextView recentReadText = ViewBindings.findChildViewById(rootView, id);
      if (recentReadText == null) {
        break missingId;
      }

      id = R.id.read_more_divider;
      View readMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (readMoreDivider == null) {
        break missingId;
      }

      id = R.id.read_more_tv;
      TextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = R.id.recent_read;
      View recentRead = ViewBindings.findChildViewById(rootView, id);
      if (recentRead == null) {
        break missingId;
      }
      // Reached only after recentRead is confirmed non-null, so the nested bind always gets a real
      // view.
      ItemFormTopGridImageBinding recentReadBinding = ItemFormTopGridImageBinding.bind(recentRead);

      id = R.id.view_no_record;
      TextView noRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noRecordText == null) {
        break missingId;
      }

      id = R.id.view_stub_other_book;
      ViewStub otherBookStub = ViewBindings.findChildViewById(rootView, id);
      if (otherBookStub == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PersonListHeadLayoutBinding((LinearLayout) rootView, commentText,
          recentReadText, readMoreDivider, readMoreText, recentReadBinding, noRecordText,
          otherBookStub);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
