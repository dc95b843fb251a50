/*
 * Binds user_head_layout, whose root view is itself the single ZoomImageView. bind needs no child
 * lookup and can never report a missing id. inflate builds the view, can add it to a parent, and
 * wraps it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ZoomImageView;

public final class UserHeadLayoutBinding implements ViewBinding {
  @NonNull
  public final ZoomImageView rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one root view for both.
   */
  @NonNull
  public final ZoomImageView headImage;

  public UserHeadLayoutBinding(@NonNull ZoomImageView rootView, @NonNull ZoomImageView headImage) {
    this.rootView = rootView;
    this.headImage = headImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ZoomImageView getRootView() {
    return rootView;
  }

  @NonNull
  public static UserHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the ZoomImageView itself, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.user_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHeadLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, the binding would be built holding null
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the head image itself.
    ZoomImageView headImage = (ZoomImageView) rootView;
    // Both fields get the cast root. A root of any other type has already failed with
    // ClassCastException at the cast.
    return new UserHeadLayoutBinding(headImage, headImage);
  }
}
