/*
 * Wraps the mfooterview layout, rooted in a LinearLayout, in typed references to an image, a
 * progress bar and a text view. inflate and inflateAttach build the tree and pass the root to
 * bind. bind looks up the three IDs in order and builds the binding only when all are found;
 * otherwise it throws with the missing ID's name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MfooterviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.mFooterImageView; the field name drops the leading m, as do the other two view
   * fields.
   */
  @NonNull
  public final ImageView footerImageView;

  @NonNull
  public final ProgressBar footerProgressBar;

  @NonNull
  public final TextView footerTextView;

  public MfooterviewBinding(@NonNull LinearLayout root, @NonNull ImageView footerImageView,
      @NonNull ProgressBar footerProgressBar, @NonNull TextView footerTextView) {
    this.root = root;
    this.footerImageView = footerImageView;
    this.footerProgressBar = footerProgressBar;
    this.footerTextView = footerTextView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MfooterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MfooterviewBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root layout params from its XML attributes;
    // addView below attaches it only if attachToParent is true.
    View root = inflater.inflate(R.layout.mfooterview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfooterviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still naming that view. For example, a layout
    // lacking mFooterProgressBar reports mFooterProgressBar and never looks up mFooterTextView.
    missingId: {
      id = R.id.mFooterImageView;
      ImageView footerImageView = ViewBindings.findChildViewById(rootView, id);
      if (footerImageView == null) {
        break missingId;
      }

      id = R.id.mFooterProgressBar;
      ProgressBar footerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (footerProgressBar == null) {
        break missingId;
      }

      id = R.id.mFooterTextView;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      return new MfooterviewBinding((LinearLayout) rootView, footerImageView, footerProgressBar,
          footerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
