/*
 * Binds the activity_private_setting layout to typed fields: a navigation bar and two image views
 * under a LinearLayout root. inflate builds the tree and passes its root to bind, which finds
 * my_comment, navigationBar and recent_read in that order and then calls the constructor. The
 * first missing ID stops bind with a NullPointerException naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityPrivateSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView myComment;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView recentRead;

  public ActivityPrivateSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myComment, @NonNull NavigationBar navigationBar,
      @NonNull ImageView recentRead) {
    this.rootLayout = rootView;
    this.myComment = myComment;
    this.navigationBar = navigationBar;
    this.recentRead = recentRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPrivateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own LinearLayout root, then adds it
    // by hand; attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_private_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view to report it.
    int id;
    // id always holds the ID being looked up, so after a break it names the missing view; with
    // both my_comment and recent_read absent, only my_comment is reported.
    missingId: {
      id = R.id.my_comment;
      ImageView myComment = ViewBindings.findChildViewById(rootView, id);
      if (myComment == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recent_read;
      ImageView recentRead = ViewBindings.findChildViewById(rootView, id);
      if (recentRead == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a root of another type throws ClassCastException
      // even when all three views exist.
      return new ActivityPrivateSettingBinding((LinearLayout) rootView, myComment, navigationBar,
          recentRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
