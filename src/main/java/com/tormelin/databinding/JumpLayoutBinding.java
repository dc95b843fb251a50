/*
 * Exposes the six named child views of the jump_layout layout, including a MySeek view and the
 * jumpPanel container, as final fields beside the LinearLayout root. inflate creates the layout
 * and hands its root to bind, which resolves each ID in declaration order and constructs the
 * holder only once every lookup succeeds; otherwise it throws, naming the first missing ID.
 */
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
import com.tormelin.bookread.pdf.view.MySeek;

public final class JumpLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView buttonBackwark;

  @NonNull
  public final TextView buttonForware;

  @NonNull
  public final ImageView buttonRevoke;

  @NonNull
  public final LinearLayout jumpPanel;

  /**
   * MySeek is a project view type; bind obtains it by ID like the others, so the view found under
   * R.id.seek must be a MySeek or the assignment fails with a ClassCastException.
   */
  @NonNull
  public final MySeek seek;

  @NonNull
  public final TextView tvPercent;

  public JumpLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonBackwark,
      @NonNull TextView buttonForware, @NonNull ImageView buttonRevoke,
      @NonNull LinearLayout jumpPanel, @NonNull MySeek seek, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.buttonBackwark = buttonBackwark;
    this.buttonForware = buttonForware;
    this.buttonRevoke = buttonRevoke;
    this.jumpPanel = jumpPanel;
    this.seek = seek;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JumpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JumpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root, which bind needs; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.jump_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JumpLayoutBinding bind(@NonNull View rootView) {
    // Six lookups share one id variable; if, say, button_revoke is missing, the break happens with
    // id equal to R.id.button_revoke, and jump_panel, seek and tv_percent are not searched.
    int id;
    missingId: {
      id = R.id.button_backwark;
      TextView buttonBackwark = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackwark == null) {
        break missingId;
      }

      id = R.id.button_forware;
      TextView buttonForware = ViewBindings.findChildViewById(rootView, id);
      if (buttonForware == null) {
        break missingId;
      }

      id = R.id.button_revoke;
      ImageView buttonRevoke = ViewBindings.findChildViewById(rootView, id);
      if (buttonRevoke == null) {
        break missingId;
      }

      id = R.id.jump_panel;
      LinearLayout jumpPanel = ViewBindings.findChildViewById(rootView, id);
      if (jumpPanel == null) {
        break missingId;
      }

      id = R.id.seek;
      MySeek seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // Arguments follow constructor order, with the root cast to LinearLayout.
      return new JumpLayoutBinding((LinearLayout) rootView, buttonBackwark, buttonForware,
          buttonRevoke, jumpPanel, seek, tvPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
