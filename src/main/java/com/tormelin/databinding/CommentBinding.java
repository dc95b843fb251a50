/*
 * Binds the comment layout to typed final fields: a LinearLayout root holding a rating bar with
 * its label, a text input with smiley panel and expand toggle, a record area with close button, a
 * submit view and a navigation bar stub. Either inflate overload builds the tree and passes the
 * root to bind, or a caller binds an existing tree directly. bind looks up thirteen child ids in a
 * fixed order and throws for the first one absent, so a partially matching layout never yields a
 * binding. The binding keeps no state beyond these references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.tormelin.widgets.NavigationBarStub;
import com.tormelin.widgets.ratingbar.AndRatingBar;

/**
 * A view binding for the layout file comment.xml
 */
public final class CommentBinding implements ViewBinding {

  /**
   * Both getRoot and getRootLayout return this reference; getRootLayout keeps the LinearLayout
   * type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout editPanel;

  @NonNull
  public final SpanEditText editTextContent;

  @NonNull
  public final FrameLayout emptyArea;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final NavigationBarStub navigationBar;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final ImageView recordClose;

  @NonNull
  public final LinearLayout recordContainer;

  @NonNull
  public final TextView recordContent;

  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvRatingStr;

  /**
   * Assigns each view as given with no checks; bind is the path that ensures every argument was
   * found in the tree.
   */
  public CommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatImgTypeSelected,
      @NonNull LinearLayout editPanel, @NonNull SpanEditText editTextContent,
      @NonNull FrameLayout emptyArea, @NonNull ImageView expand,
      @NonNull NavigationBarStub navigationBar, @NonNull AndRatingBar ratingBar,
      @NonNull ImageView recordClose, @NonNull LinearLayout recordContainer,
      @NonNull TextView recordContent, @NonNull SmileyView smileyView, @NonNull TextView submit,
      @NonNull TextView tvRatingStr) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.editPanel = editPanel;
    this.editTextContent = editTextContent;
    this.emptyArea = emptyArea;
    this.expand = expand;
    this.navigationBar = navigationBar;
    this.ratingBar = ratingBar;
    this.recordClose = recordClose;
    this.recordContainer = recordContainer;
    this.recordContent = recordContent;
    this.smileyView = smileyView;
    this.submit = submit;
    this.tvRatingStr = tvRatingStr;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attachToParent true adds the root
    // afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen lookups sets id first and breaks on null, so the block either returns
    // or exits with id set to the first missing id. With both ratingBar and submit missing,
    // ratingBar is reported because it is checked earlier.
    missingId: {
      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.edit_panel;
      LinearLayout editPanel = ViewBindings.findChildViewById(rootView, id);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.editText_content;
      SpanEditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.empty_area;
      FrameLayout emptyArea = ViewBindings.findChildViewById(rootView, id);
      if (emptyArea == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // Typed as NavigationBarStub; if the view with this id is of another type, the assignment
      // from the generic lookup fails with ClassCastException.
      NavigationBarStub navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.record_close;
      ImageView recordClose = ViewBindings.findChildViewById(rootView, id);
      if (recordClose == null) {
        break missingId;
      }

      id = R.id.record_container;
      LinearLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = R.id.record_content;
      TextView recordContent = ViewBindings.findChildViewById(rootView, id);
      if (recordContent == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_rating_str;
      TextView tvRatingStr = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStr == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root must be a LinearLayout or
      // the cast throws.
      return new CommentBinding((LinearLayout) rootView, chatImgTypeSelected, editPanel,
          editTextContent, emptyArea, expand, navigationBar, ratingBar, recordClose,
          recordContainer, recordContent, smileyView, submit, tvRatingStr);
    }
    // The id left over from the break is turned into its package:type/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
