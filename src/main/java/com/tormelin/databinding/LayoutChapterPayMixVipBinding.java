/*
 * Binds the views of the layout_chapter_pay_mix_vip layout to typed final fields. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up six ids in a fixed order
 * and wraps panel_buy in a LayoutChargeMixItemPriceBinding. It calls the constructor only when
 * every lookup found a view, and otherwise throws, naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.LinearColorTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayMixVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView bg;

  /**
   * Nested binding over the panel_buy view, so the views inside it are reached through this field
   * and not looked up by this class.
   */
  @NonNull
  public final LayoutChargeMixItemPriceBinding panelBuy;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearColorTextView title;

  @NonNull
  public final AsyncViewStub topGroup;

  public LayoutChapterPayMixVipBinding(@NonNull ConstraintLayout rootLayout, @NonNull SpaceView bg,
      @NonNull LayoutChargeMixItemPriceBinding panelBuy, @NonNull SpaceView stateDefault,
      @NonNull TextView subTitle, @NonNull LinearColorTextView title,
      @NonNull AsyncViewStub topGroup) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.panelBuy = panelBuy;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.title = title;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayMixVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayMixVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; the addView
    // below attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_mix_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayMixVipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // A failed lookup breaks out here with id left on the missing view, skipping every lookup
    // after it. For example, a missing title leaves id at R.id.title, and top_group is never
    // searched.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.panel_buy;
      View panelBuy = ViewBindings.findChildViewById(rootView, id);
      if (panelBuy == null) {
        break missingId;
      }
      // Built before state_default is checked, so this nested bind has already run even if a later
      // lookup then fails.
      LayoutChargeMixItemPriceBinding binding_panelBuy = LayoutChargeMixItemPriceBinding.bind(panelBuy);

      id = R.id.state_default;
      SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
      if (stateDefault == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      LinearColorTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout; any other type throws ClassCastException at
      // this cast.
      return new LayoutChapterPayMixVipBinding((ConstraintLayout) rootView, bg, binding_panelBuy,
          stateDefault, subTitle, title, topGroup);
    }
    // Reached only via break; the numeric id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
