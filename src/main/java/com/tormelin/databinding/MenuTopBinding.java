/*
 * Binds the top menu bar layout, whose ConstraintLayout root is exposed both through getRootLayout
 * and through the public layout field. inflate builds the tree from R.layout.menu_top and passes
 * it to bind. bind casts the root first, then looks up ten children by id and throws on the first
 * one missing. stubTextCommonMenu is a ViewStub, so whatever it would inflate is not part of this
 * binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MenuTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView paraSwitch;

  @NonNull
  public final ImageView privateMessage;

  /**
   * Remains a ViewStub after bind. A ViewStub replaces itself in its parent when inflated, so
   * after that this reference no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub stubTextCommonMenu;

  @NonNull
  public final TextView tipDownload;

  @NonNull
  public final ImageView topBack;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvBatchToast;

  @NonNull
  public final ImageButton txtContent;

  @NonNull
  public final ImageView txtDownload;

  /**
   * Receives the root twice, once as rootLayout and once as layout, and stores both without
   * checks.
   */
  private MenuTopBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout layout,
      @NonNull TextView nameLabel, @NonNull ImageView paraSwitch,
      @NonNull ImageView privateMessage, @NonNull ViewStub stubTextCommonMenu,
      @NonNull TextView tipDownload, @NonNull ImageView topBack, @NonNull LinearLayout topBar,
      @NonNull TextView tvBatchToast, @NonNull ImageButton txtContent,
      @NonNull ImageView txtDownload) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.nameLabel = nameLabel;
    this.paraSwitch = paraSwitch;
    this.privateMessage = privateMessage;
    this.stubTextCommonMenu = stubTextCommonMenu;
    this.tipDownload = tipDownload;
    this.topBack = topBack;
    this.topBar = topBar;
    this.tvBatchToast = tvBatchToast;
    this.txtContent = txtContent;
    this.txtDownload = txtDownload;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MenuTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached only by addView below, and
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if name_label, para_switch and private_message are found but stub_text_common_menu is
   * missing, id is R.id.stub_text_common_menu when the block is left. The exception names it, and
   * tip_download through txt_download are never searched.
   */
  @NonNull
  public static MenuTopBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the id named in the exception is the first one
    // that failed.
    int id;
    missingId: {
      // Done before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException at once, and the missing-id path below is never reached.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.para_switch;
      ImageView paraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paraSwitch == null) {
        break missingId;
      }

      id = R.id.private_message;
      ImageView privateMessage = ViewBindings.findChildViewById(rootView, id);
      if (privateMessage == null) {
        break missingId;
      }

      id = R.id.stub_text_common_menu;
      ViewStub stubTextCommonMenu = ViewBindings.findChildViewById(rootView, id);
      if (stubTextCommonMenu == null) {
        break missingId;
      }

      id = R.id.tip_download;
      TextView tipDownload = ViewBindings.findChildViewById(rootView, id);
      if (tipDownload == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it, this id is written topBar, so the layout must use
      // that exact spelling.
      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_batch_toast;
      TextView tvBatchToast = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchToast == null) {
        break missingId;
      }

      id = R.id.txt_content;
      ImageButton txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_download;
      ImageView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      // rootView is cast again here and refers to the same object as layout.
      return new MenuTopBinding((ConstraintLayout) rootView, layout, nameLabel, paraSwitch,
          privateMessage, stubTextCommonMenu, tipDownload, topBack, topBar, tvBatchToast,
          txtContent, txtDownload);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
