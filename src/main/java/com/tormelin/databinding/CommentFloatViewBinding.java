/*
 * Holds typed references to the LinearLayout root of R.layout.comment_float_view, its header image
 * and its message text. Either inflate overload inflates that layout and passes the result to
 * bind, which looks up each child by ID in a fixed order and builds the binding. A view inflated
 * elsewhere can also be passed to bind directly. If a child is absent, construction stops with a
 * NullPointerException that names that child's resource ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;

public final class CommentFloatViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView header;

  @NonNull
  public final TextView message;

  public CommentFloatViewBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView header,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.header = header;
    this.message = message;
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
  public static CommentFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attaching, so parent only supplies
    // layout parameters. The addView below does the attaching, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.comment_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFloatViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the message names the first view
    // not found. For example, with neither child present it names header, because header is
    // checked first.
    int id;
    missingId: {
      id = R.id.header;
      RoundImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new CommentFloatViewBinding((LinearLayout) rootView, header, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
