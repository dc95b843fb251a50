/*
 * Gives typed access to the views of the text_browser_recommend_end_info layout through final
 * fields. Both inflate overloads inflate that layout and pass its root to bind. bind looks up five
 * children by resource ID and either returns a populated binding or throws an exception naming the
 * first ID it could not find.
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

import com.tormelin.R;

public final class TextBrowserRecommendEndInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView endingDesc;

  @NonNull
  public final View panelComment;

  @NonNull
  public final View panelTip;

  @NonNull
  public final TextView present;

  /**
   * Only stores the arguments and checks none of them, so the non-null guarantee holds for
   * bindings built through bind, which calls it after every lookup has succeeded.
   */
  public TextBrowserRecommendEndInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView comment, @NonNull TextView endingDesc, @NonNull View panelComment,
      @NonNull View panelTip, @NonNull TextView present) {
    this.rootLayout = rootLayout;
    this.comment = comment;
    this.endingDesc = endingDesc;
    this.panelComment = panelComment;
    this.panelTip = panelTip;
    this.present = present;
  }

  /**
   * getRootLayout and getRoot return the same object; this one keeps the ConstraintLayout type.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextBrowserRecommendEndInfoBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried,
    // so the code after the block reports that exact view. For example, a layout lacking
    // ending_desc stops at the second lookup, and the message names ending_desc.
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(view, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.ending_desc;
      TextView endingDesc = ViewBindings.findChildViewById(view, id);
      if (endingDesc == null) {
        break missingId;
      }

      id = R.id.panel_comment;
      View panelComment = ViewBindings.findChildViewById(view, id);
      if (panelComment == null) {
        break missingId;
      }

      id = R.id.panel_tip;
      View panelTip = ViewBindings.findChildViewById(view, id);
      if (panelTip == null) {
        break missingId;
      }

      id = R.id.present;
      TextView present = ViewBindings.findChildViewById(view, id);
      if (present == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID, so a root that is not a ConstraintLayout
      // throws ClassCastException here even when all five children exist.
      return new TextBrowserRecommendEndInfoBinding((ConstraintLayout) view, comment, endingDesc,
          panelComment, panelTip, present);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextBrowserRecommendEndInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBrowserRecommendEndInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent supplies layout parameters without the
    // view being attached. Attachment is done separately below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.text_browser_recommend_end_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
