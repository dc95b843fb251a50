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
 * Interface to a desired View from the layout layout_favorite_none.xml.
 */
public final class LayoutFavoriteNoneBinding implements ViewBinding {
  /**
   * The root {@link LinearLayout} of layout_favorite_none.xml.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Views of layout_favorite_none.xml is {@link View} with ID R.id.detail
   */
  @NonNull
  public final TextView detailText;

  /**
   * Views of layout_favorite_none.xml is {@link View} with ID R.id.image
   */
  @NonNull
  public final ImageView imageIcon;

  /**
   * Views of layout_favorite_none.xml is {@link View} with ID R.id.text
   */
  @NonNull
  public final TextView textView;

  /**
   * Field names differ from the XML ids: detailText is detail, imageIcon is image, textView is
   * text.
   */
  public LayoutFavoriteNoneBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView detailText, @NonNull ImageView imageIcon, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.detailText = detailText;
    this.imageIcon = imageIcon;
    this.textView = textView;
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
  public static LayoutFavoriteNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoriteNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_favorite_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up detail, image and text in that order; the root must be a LinearLayout.
   */
  @NonNull
  public static LayoutFavoriteNoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // On the first null result, control leaves this block with id naming that view.
    missingId: {
      id = R.id.detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutFavoriteNoneBinding((LinearLayout) rootView, detailText, imageIcon,
          textView);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
