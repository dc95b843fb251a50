/*
 * Binds panel_pdf_jump, a LinearLayout root containing a jump_count TextView and a jump_edit
 * EditText. inflate creates and optionally attaches the tree, then calls bind, which looks up
 * jump_count first and jump_edit second. bind returns a binding only when both exist and otherwise
 * throws a NullPointerException with the first missing id's resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PanelPdfJumpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView jumpCount;

  /**
   * The lookup result is assigned to an EditText, so the view with id jump_edit must be an
   * EditText; a plain TextView there would throw ClassCastException at that assignment.
   */
  @NonNull
  public final EditText jumpEdit;

  public PanelPdfJumpBinding(@NonNull LinearLayout rootView, @NonNull TextView jumpCount,
      @NonNull EditText jumpEdit) {
    this.rootView = rootView;
    this.jumpCount = jumpCount;
    this.jumpEdit = jumpEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PanelPdfJumpBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root gets no layout parameters derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelPdfJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_pdf_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelPdfJumpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jump_count;
      TextView jumpCount = ViewBindings.findChildViewById(rootView, id);
      if (jumpCount == null) {
        break missingId;
      }

      id = R.id.jump_edit;
      EditText jumpEdit = ViewBindings.findChildViewById(rootView, id);
      if (jumpEdit == null) {
        break missingId;
      }

      return new PanelPdfJumpBinding((LinearLayout) rootView, jumpCount, jumpEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
