/*
 * Gives typed access to the views of the new_download layout: a title, an icon, two buttons, a
 * progress bar with a text label and a divider view. The inflate methods inflate that layout and
 * pass it to bind, which also accepts an already inflated tree. bind looks up the seven children
 * by ID in a fixed order and constructs the binding only when every one is found. Otherwise it
 * throws a NullPointerException naming the first missing ID, and the views after it are never
 * searched.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class NewDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so any view class carrying the line ID satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView progressText;

  public NewDownloadBinding(@NonNull LinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull ProgressBar downloadProgress,
      @NonNull ImageView icon, @NonNull View line, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.downloadProgress = downloadProgress;
    this.icon = icon;
    this.line = line;
    this.progressText = progressText;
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
  public static NewDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the returned root wherever it
    // needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root; attaching waits for the addView below so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.new_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDownloadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // First in the search order, so a tree missing both alertTitle and btn_left reports
      // alertTitle.
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // Mixed-case resource names such as downloadprogress and progresstext must be matched
      // exactly as written here.
      id = R.id.downloadprogress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progresstext;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seven lookups succeed; a root of another
      // type throws ClassCastException at this point.
      return new NewDownloadBinding((LinearLayout) rootView, alertTitle, btnLeft, btnRight,
          downloadProgress, icon, line, progressText);
    }
    // id holds whichever lookup broke out; for example, if icon is found but line is not, the
    // message names line and progresstext is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
