/*
 * Keeps typed references to the views of the sms_detail_msg_type_104 layout, whose root must be a
 * LinearLayout. The one-argument inflate calls the three-argument form with no parent and no
 * attaching. That form inflates the layout detached, adds the root to parent only when asked, and
 * hands the root to bind. bind finds eight required children in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first missing ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class SmsDetailMsgType104Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout panelComment;

  @NonNull
  public final ExpandableHeightGridView tags;

  @NonNull
  public final ExpandableHeightGridView tagstrs;

  @NonNull
  public final TextView title;

  public SmsDetailMsgType104Binding(@NonNull LinearLayout rootView, @NonNull EditText comment,
      @NonNull TextView commit, @NonNull TextView content, @NonNull TextView hint,
      @NonNull LinearLayout panelComment, @NonNull ExpandableHeightGridView tags,
      @NonNull ExpandableHeightGridView tagstrs, @NonNull TextView title) {
    this.rootView = rootView;
    this.comment = comment;
    this.commit = commit;
    this.content = content;
    this.hint = hint;
    this.panelComment = panelComment;
    this.tags = tags;
    this.tagstrs = tagstrs;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailMsgType104Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsDetailMsgType104Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters for
    // parent, and leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.sms_detail_msg_type_104, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsDetailMsgType104Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order comment, commit, content, hint, panel_comment, tags, tagstrs,
    // title, and stop at the first miss; if both tags and title are absent, the error names tags.
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.panel_comment;
      LinearLayout panelComment = ViewBindings.findChildViewById(rootView, id);
      if (panelComment == null) {
        break missingId;
      }

      id = R.id.tags;
      ExpandableHeightGridView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagstrs;
      ExpandableHeightGridView tagstrs = ViewBindings.findChildViewById(rootView, id);
      if (tagstrs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type fails here with
      // ClassCastException even after every child was found.
      return new SmsDetailMsgType104Binding((LinearLayout) rootView, comment, commit, content, hint,
          panelComment, tags, tagstrs, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
