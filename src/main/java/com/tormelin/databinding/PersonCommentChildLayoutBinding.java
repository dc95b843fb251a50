/*
 * Gives typed access to one comment entry's views: the UserHeadView header, name, time, rating
 * bar, comment title, title star text, content, divider line and report text. inflate builds the
 * person_comment_child_layout tree and delegates to bind, and bind can also be used on an existing
 * tree such as a recycled row. bind resolves each child by id in a fixed order and, at the first
 * absent one, throws a NullPointerException carrying that id's resource name. getRoot returns the
 * RelativeLayout at the top of the tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class PersonCommentChildLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView report;

  @NonNull
  public final RatingBar star;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleStar;

  public PersonCommentChildLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentTitle, @NonNull TextView content, @NonNull UserHeadView header,
      @NonNull View line, @NonNull TextView name, @NonNull TextView report, @NonNull RatingBar star,
      @NonNull TextView timeTv, @NonNull TextView titleStar) {
    this.rootView = rootView;
    this.commentTitle = commentTitle;
    this.content = content;
    this.header = header;
    this.line = line;
    this.name = name;
    this.report = report;
    this.star = star;
    this.timeTv = timeTv;
    this.titleStar = titleStar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCommentChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCommentChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the root's layout_ attributes produce matching LayoutParams;
    // attaching is a separate addView below, done only when attachToParent is true and then
    // needing a non-null parent.
    View root = inflater.inflate(R.layout.person_comment_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCommentChildLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so whichever lookup first returns null leaves its own id
    // for the error message; later views are not searched.
    missingId: {
      id = R.id.commentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      // findChildViewById is generic and the cast happens on assignment, so a view of another
      // class under this id throws ClassCastException rather than the missing-id error.
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line;
      // Kept as a plain View because only its presence and basic View properties are exposed.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_star;
      TextView titleStar = ViewBindings.findChildViewById(rootView, id);
      if (titleStar == null) {
        break missingId;
      }

      // Built only after all nine lookups returned views; the layout root must be a RelativeLayout
      // for this cast to succeed.
      return new PersonCommentChildLayoutBinding((RelativeLayout) rootView, commentTitle, content,
          header, line, name, report, star, timeTv, titleStar);
    }
    // The resource name, not the raw integer, goes into the message so the absent view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
