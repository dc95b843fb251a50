/*
 * Builds the view binding for the coin shop screen: a ConstraintLayout root that holds a
 * navigation bar and three AsyncViewStub placeholders. The inflate methods create the hierarchy
 * and pass its root to bind. Bind resolves the four ids in a fixed order and returns the filled
 * object. If an id is not found, it throws a NullPointerException naming the first id that is
 * missing. The stub fields hold the stub views exactly as they were found when bind ran.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActivityCoinShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the layout_coin_shop_590_stub id, whose name differs from this field's name.
   */
  @NonNull
  public final AsyncViewStub coinShopStub;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final AsyncViewStub thirdPayBubbleStub;

  @NonNull
  public final AsyncViewStub thirdPayGuideStub;

  public ActivityCoinShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub coinShopStub, @NonNull NavigationBar navigationBar,
      @NonNull AsyncViewStub thirdPayBubbleStub, @NonNull AsyncViewStub thirdPayGuideStub) {
    this.rootView = rootView;
    this.coinShopStub = coinShopStub;
    this.navigationBar = navigationBar;
    this.thirdPayBubbleStub = thirdPayBubbleStub;
    this.thirdPayGuideStub = thirdPayGuideStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coin_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinShopBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break reports the id that failed; with
    // third_pay_bubble_stub missing, the message names it and third_pay_guide_stub goes unchecked.
    missingId: {
      id = R.id.layout_coin_shop_590_stub;
      AsyncViewStub coinShopStub = ViewBindings.findChildViewById(rootView, id);
      if (coinShopStub == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.third_pay_bubble_stub;
      AsyncViewStub thirdPayBubbleStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdPayBubbleStub == null) {
        break missingId;
      }

      id = R.id.third_pay_guide_stub;
      AsyncViewStub thirdPayGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdPayGuideStub == null) {
        break missingId;
      }

      return new ActivityCoinShopBinding((ConstraintLayout) rootView, coinShopStub, navigationBar,
          thirdPayBubbleStub, thirdPayGuideStub);
    }
    // getResourceName turns the numeric id from the failed step into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
