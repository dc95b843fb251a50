/*
 * Inflates paragraph_mark_show_layout and keeps typed references to its RelativeLayout root and
 * seven views inside it: two ImageView indicators, a divider line, a ListView, an inner
 * RelativeLayout, a RefreshGroup and a hint TextView. Inflation always ends in bind, which looks
 * up every child by id and fails with the name of the first missing one. The constructor only
 * stores references, and all fields are final.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;

public final class BeltaVoShowLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView indicatorBottom;

  @NonNull
  public final ImageView indicatorTop;

  @NonNull
  public final View line;

  @NonNull
  public final ListView listMark;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final TextView textHint;

  public BeltaVoShowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView indicatorBottom,
      @NonNull ImageView indicatorTop, @NonNull View line, @NonNull ListView listMark,
      @NonNull RelativeLayout mainLayout, @NonNull RefreshGroup refreshGroup,
      @NonNull TextView textHint) {
    this.rootView = rootView;
    this.indicatorBottom = indicatorBottom;
    this.indicatorTop = indicatorTop;
    this.line = line;
    this.listMark = listMark;
    this.mainLayout = mainLayout;
    this.refreshGroup = refreshGroup;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeltaVoShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeltaVoShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment is done by hand below so bind gets
    // the root view, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.paragraph_mark_show_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeltaVoShowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.indicator_bottom;
      ImageView indicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBottom == null) {
        break missingId;
      }

      id = R.id.indicator_top;
      ImageView indicatorTop = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTop == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as a plain View, so any widget with that id in the layout passes this check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.list_mark;
      ListView listMark = ViewBindings.findChildViewById(rootView, id);
      if (listMark == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // This line runs only after all seven lookups return non-null. The cast requires the
      // layout's top element to be a RelativeLayout.
      return new BeltaVoShowLayoutBinding((RelativeLayout) rootView,
          indicatorBottom, indicatorTop, line, listMark, mainLayout, refreshGroup, textHint);
    }
    // If, say, list_mark is absent, id holds R.id.list_mark here and the exception message ends in
    // id/list_mark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
