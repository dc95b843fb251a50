/*
 * Gives typed access to the views of the download layout: a LinearLayout root holding a
 * DialogTitle, two buttons, a progress bar, a text view and two images. Either inflate overload
 * inflates the layout and passes the root to bind, and bind may also be used on a root that
 * already exists. bind looks up the seven children in a fixed order and builds the binding only if
 * all are present. Otherwise it throws a NullPointerException with the resource name of the first
 * missing id.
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

public final class DownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView progressText;

  /**
   * Assigns the views without checks; only bind verifies beforehand that each one was found.
   */
  public DownloadBinding(@NonNull LinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull Button downloadButton, @NonNull ProgressBar downloadProgress,
      @NonNull Button exitButton, @NonNull ImageView icon, @NonNull ImageView line,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.downloadButton = downloadButton;
    this.downloadProgress = downloadProgress;
    this.exitButton = exitButton;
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
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the parent, if given, only shapes the layout
    // parameters. The later addView does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps to the throw with id left at the failed lookup. For example, if
    // downloadprogress is missing, the lookups for exit_button onward are skipped and that id is
    // the one reported.
    missingId: {
      id = R.id.alertTitle;
      // The view with this id must be an appcompat DialogTitle or a subclass of it, or the
      // assignment throws ClassCastException.
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // Field names do not follow the ids: the id spelt downloadprogress fills downloadProgress.
      // Renaming an id in the layout therefore means changing it here as well.
      id = R.id.downloadprogress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progresstext;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type in the layout throws
      // ClassCastException.
      return new DownloadBinding((LinearLayout) rootView, alertTitle, downloadButton,
          downloadProgress, exitButton, icon, line, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
