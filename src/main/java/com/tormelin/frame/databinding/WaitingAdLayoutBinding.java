/*
 * Binds waiting_ad_layout: a FrameLayout root holding an ad container, a background view, a
 * loading text, an AdProgressBar and an SVGA animation view. inflate creates the tree and
 * delegates to bind, which resolves the five children by ID in a fixed order and throws on the
 * first one missing. The root is exposed twice, as rootView and contentLayout, so content added
 * through either lands in the same FrameLayout.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.frame.R;
import com.tormelin.widgets.AdProgressBar;
import com.opensource.svgaplayer.SVGAImageView;

public final class WaitingAdLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adViewMain;

  /**
   * Typed only as View, so bind accepts any view class under ID bg_view.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView loading;

  @NonNull
  public final AdProgressBar progressBar;

  @NonNull
  public final SVGAImageView svgaAnimImg;

  /**
   * The same FrameLayout object as rootView, assigned from the root in bind rather than found by
   * ID.
   */
  @NonNull
  public final FrameLayout contentLayout;

  public WaitingAdLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adViewMain, @NonNull View bgView, @NonNull TextView loading,
      @NonNull AdProgressBar progressBar, @NonNull SVGAImageView svgaAnimImg,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.adViewMain = adViewMain;
    this.bgView = bgView;
    this.loading = loading;
    this.progressBar = progressBar;
    this.svgaAnimImg = svgaAnimImg;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, whereas true would return
    // parent and break bind's cast. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.waiting_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingAdLayoutBinding bind(@NonNull View rootView) {
    // Checks run in the order ad_view_main, bg_view, loading, progress_bar, svga_anim_img. For
    // example, a tree lacking both loading and svga_anim_img reports loading.
    int id = R.id.ad_view_main;
    ConstraintLayout adViewMain = ViewBindings.findChildViewById(rootView, id);
    if (adViewMain == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.bg_view;
    View bgView = ViewBindings.findChildViewById(rootView, id);
    if (bgView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.loading;
    TextView loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.progress_bar;
    // The found view is cast to the declared type, so an ID progress_bar on a view that is not an
    // AdProgressBar fails here with ClassCastException.
    AdProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    id = R.id.svga_anim_img;
    SVGAImageView svgaAnimImg = ViewBindings.findChildViewById(rootView, id);
    if (svgaAnimImg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // This is the first cast of the root, so a non-FrameLayout root fails here, after all five
    // children were found.
    @SuppressWarnings("UnnecessaryLocalVariable")
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new WaitingAdLayoutBinding((FrameLayout) rootView, adViewMain, bgView, loading,
        progressBar, svgaAnimImg, contentLayout);
  }
}
