/*
 * Binds the views of R.layout.share_ui_layout into typed fields for callers. inflate inflates the
 * layout and passes its root to bind, which looks up the eight child views by id. It stops at the
 * first missing one and throws a NullPointerException that names it. shareContainer is not a
 * separate view: bind fills it with the root itself, so it and rootLayout point to the same
 * FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ShareUiLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final View bgView;

  /**
   * Same object as rootLayout; bind assigns the root cast to FrameLayout rather than looking up a
   * child.
   */
  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView qrCodeView;

  @NonNull
  public final RelativeLayout face2faceLayout;

  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip1Content;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip2Content;

  public ShareUiLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull View bgView,
      @NonNull FrameLayout shareContainer, @NonNull NavigationBar navigationBar,
      @NonNull ImageView qrCodeView, @NonNull RelativeLayout face2faceLayout,
      @NonNull FrameLayout shareLayout, @NonNull TextView tip1, @NonNull TextView tip1Content,
      @NonNull TextView tip2, @NonNull TextView tip2Content) {
    this.rootLayout = rootLayout;
    this.bgView = bgView;
    this.shareContainer = shareContainer;
    this.navigationBar = navigationBar;
    this.qrCodeView = qrCodeView;
    this.face2faceLayout = face2faceLayout;
    this.shareLayout = shareLayout;
    this.tip1 = tip1;
    this.tip1Content = tip1Content;
    this.tip2 = tip2;
    this.tip2Content = tip2Content;
  }

  /**
   * Returns the root typed as FrameLayout; getRoot below returns the same object for the
   * ViewBinding interface.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShareUiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params; attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.share_ui_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareUiLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a break; id is set just before each lookup,
    // so after the block it holds the id that came back null.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById only searches below the root; the
      // cast throws ClassCastException if the root is not a FrameLayout, and it runs after the
      // bgView check, so a missing bg_view is reported before a wrong root type.
      FrameLayout shareContainer = (FrameLayout) rootView;

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.qrcodeview;
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.rl_face2face;
      RelativeLayout face2faceLayout = ViewBindings.findChildViewById(rootView, id);
      if (face2faceLayout == null) {
        break missingId;
      }

      id = R.id.share_layout;
      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip1_content;
      TextView tip1Content = ViewBindings.findChildViewById(rootView, id);
      if (tip1Content == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip2_content;
      TextView tip2Content = ViewBindings.findChildViewById(rootView, id);
      if (tip2Content == null) {
        break missingId;
      }

      return new ShareUiLayoutBinding((FrameLayout) rootView, bgView, shareContainer,
          navigationBar, qrCodeView, face2faceLayout, shareLayout, tip1, tip1Content, tip2,
          tip2Content);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so a
    // missing tip2 view is reported by its tip2 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
