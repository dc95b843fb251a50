/*
 * Wraps the inflated remove-chapter hint dialog layout, a LinearLayout root holding four
 * TextViews, so callers reach each view through a field instead of searching for it. Both inflate
 * methods end in bind, and bind can also take a root the caller inflated itself. bind either finds
 * all four children and returns a binding with every field set, or throws, so a returned binding
 * never holds a null view.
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

public final class DialogBookAdvertiseRemoveChapterHintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView message;

  public DialogBookAdvertiseRemoveChapterHintBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView hint,
      @NonNull TextView message) {
    this.rootLayout = rootLayout;
    this.cancel = cancel;
    this.confirm = confirm;
    this.hint = hint;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBookAdvertiseRemoveChapterHintBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, if the labeled block is left early, it still holds the
    // ID of the view that was not found; the lines after the block turn that ID into the exception
    // message.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, R.id.hint);
      if (hint == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type fails
      // here with a ClassCastException, even when all four children were found.
      return new DialogBookAdvertiseRemoveChapterHintBinding((LinearLayout) rootView, cancel,
          confirm, hint, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBookAdvertiseRemoveChapterHintBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookAdvertiseRemoveChapterHintBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so the root takes layout parameters
    // from the parent without joining it; the next lines attach it only on request, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_book_advertise_remove_chapter_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
