/*
 * Collects the seven child views of layout_dialog_third_page_tip_layout under its ConstraintLayout
 * root. inflate builds the layout and calls bind, which checks the ids one by one in a fixed order
 * and stops at the first missing one by throwing with its resource name. Only a root with all
 * seven present yields a binding, and since the fields are final they stay fixed after
 * construction.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

/**
 * Interface to a desired View from the layout layout_dialog_third_page_tip_layout.xml.
 */
public final class LayoutDialogThirdPageTipLayoutBinding implements ViewBinding {
  /**
   * The root {@link ConstraintLayout} of layout_dialog_third_page_tip_layout.xml.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bgHighLight;

  @NonNull
  public final SpaceView bgTopView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Arguments are stored as passed. bgTopView and bgView share the SpaceView type, and btn,
   * contentTv and titleTv share TextView, so mixing up their order still compiles but binds the
   * wrong views.
   */
  public LayoutDialogThirdPageTipLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bgHighLight, @NonNull SpaceView bgTopView, @NonNull SpaceView bgView,
      @NonNull TextView btn, @NonNull ImageView close, @NonNull TextView contentTv,
      @NonNull TextView titleTv) {
    this.rootLayout = rootLayout;
    this.bgHighLight = bgHighLight;
    this.bgTopView = bgTopView;
    this.bgView = bgView;
    this.btn = btn;
    this.close = close;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same root as getRoot, typed as ConstraintLayout so constraint-specific calls need
   * no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDialogThirdPageTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogThirdPageTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate receives false even when attachToParent is true, so it returns the inflated root for
    // bind; parent only supplies layout params until addView.
    View root = inflater.inflate(R.layout.layout_dialog_third_page_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogThirdPageTipLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. Because id
    // is reassigned before each search, it names the view that was not found. For example, if
    // close is missing, btn and the three before it were found, and title_tv is never searched.
    missingId: {
      id = R.id.bg_high_light;
      ImageView bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.bg_top_view;
      SpaceView bgTopView = ViewBindings.findChildViewById(rootView, id);
      if (bgTopView == null) {
        break missingId;
      }

      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // bind accepts any View, so a root of another type reaches this cast and fails with
      // ClassCastException.
      return new LayoutDialogThirdPageTipLayoutBinding((ConstraintLayout) rootView, bgHighLight,
          bgTopView, bgView, btn, close, contentTv, titleTv);
    }
    // getResourceName turns the numeric id into package:type/entry text, such as
    // <package>:id/close, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
