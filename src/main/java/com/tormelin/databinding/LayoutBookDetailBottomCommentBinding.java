/*
 * Binds the bottom comment bar of the book detail screen: a type-selection image, a SpanEditText
 * comment input, a comment count text, a send button, a SmileyView and an upvote image, all inside
 * a LinearLayout root. inflate creates the tree from the layout resource and passes the root to
 * bind. bind finds the six children in a fixed order and builds the binding only when every one is
 * present; the first missing one ends in an exception that names its ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;

public final class LayoutBookDetailBottomCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  /**
   * Typed as the project's SpanEditText, so the view with this ID in the layout must be that class
   * or a subclass.
   */
  @NonNull
  public final SpanEditText comments;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final ImageView upvote;

  public LayoutBookDetailBottomCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected, @NonNull SpanEditText comments,
      @NonNull TextView commentsCount, @NonNull Button sendBtn, @NonNull SmileyView smileyView,
      @NonNull ImageView upvote) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.comments = comments;
    this.commentsCount = commentsCount;
    this.sendBtn = sendBtn;
    this.smileyView = smileyView;
    this.upvote = upvote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches separately; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_book_detail_bottom_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBottomCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so a break leaves id pointing at the view
    // that was missing.
    missingId: {
      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.comments;
      SpanEditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.smileyView;
      // Found like the other children, under the smileyView ID, and typed as SmileyView.
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.upvote;
      ImageView upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the six found children are passed in field
      // order.
      return new LayoutBookDetailBottomCommentBinding((LinearLayout) rootView, chatImgTypeSelected,
          comments, commentsCount, sendBtn, smileyView, upvote);
    }
    // Reached only through a break; getResourceName turns the saved numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
