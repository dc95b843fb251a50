package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * View-binding holder for R.layout.item_history_content: the content of one reading history row.
 */
public final class ItemHistoryContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView eyeIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View moreView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView timeText;

  public ItemHistoryContentBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView coverImage,
      @NonNull ImageView eyeIcon,
      @NonNull TextView contentText,
      @NonNull View moreView,
      @NonNull TextView nameText,
      @NonNull TextView percentText,
      @NonNull TextView timeText) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.eyeIcon = eyeIcon;
    this.contentText = contentText;
    this.moreView = moreView;
    this.nameText = nameText;
    this.percentText = percentText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.eye_icon;
      ImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyeIcon == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.more_view;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemHistoryContentBinding((LinearLayout) rootView, coverImage, eyeIcon, contentText, moreView, nameText, percentText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
