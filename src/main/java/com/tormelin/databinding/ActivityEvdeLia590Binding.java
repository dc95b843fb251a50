/*
 * Builds the view binding for a NestedScrollView-rooted layout with eighteen required children,
 * among them background views, arrow and icon images, a BundleScrollView, a RecyclerView, a
 * CustomCountDowView, two ConstraintLayout Groups, two Guidelines, an ExpandableHeightListView and
 * text views. The inflate methods inflate the activity_coin_bundle_590 layout and pass its root to
 * bind. Bind looks up each id in the order the fields are declared and builds the object only when
 * all eighteen are found. Otherwise it throws a NullPointerException naming the first missing id.
 * The resulting fields are final, and they keep the references that bind found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.pay.bundle.BundleScrollView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class ActivityEvdeLia590Binding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Bound as plain View, so callers can use only View members on it unless they cast it.
   */
  @NonNull
  public final View actBg;

  @NonNull
  public final View actBgBottom;

  @NonNull
  public final View bundleExtraBg;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references;
   * bind requires it to be present like any other child.
   */
  @NonNull
  public final Group bundleExtraGroup;

  @NonNull
  public final ImageView bundleExtraJiantou;

  @NonNull
  public final BundleScrollView bundleExtraScroll;

  @NonNull
  public final ImageView bundleLeftTimeArrow;

  @NonNull
  public final ImageView bundleRightTimeArrow;

  @NonNull
  public final ImageView bundleTopNextIcon;

  @NonNull
  public final RecyclerView bundles;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final Group countDownGroup;

  /**
   * A Guideline is a ConstraintLayout positioning helper; like every other child here, it must be
   * present for bind to succeed.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final ExpandableHeightListView rules;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Argument order follows the field order and the lookup order in bind; the constructor stores
   * the references as given without checks.
   */
  public ActivityEvdeLia590Binding(@NonNull NestedScrollView rootView, @NonNull View actBg,
      @NonNull View actBgBottom, @NonNull View bundleExtraBg, @NonNull Group bundleExtraGroup,
      @NonNull ImageView bundleExtraJiantou, @NonNull BundleScrollView bundleExtraScroll,
      @NonNull ImageView bundleLeftTimeArrow, @NonNull ImageView bundleRightTimeArrow,
      @NonNull ImageView bundleTopNextIcon, @NonNull RecyclerView bundles,
      @NonNull CustomCountDowView countDown, @NonNull Group countDownGroup,
      @NonNull Guideline leftLine, @NonNull Guideline rightLine, @NonNull TextView ruleTv,
      @NonNull ExpandableHeightListView rules, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actBg = actBg;
    this.actBgBottom = actBgBottom;
    this.bundleExtraBg = bundleExtraBg;
    this.bundleExtraGroup = bundleExtraGroup;
    this.bundleExtraJiantou = bundleExtraJiantou;
    this.bundleExtraScroll = bundleExtraScroll;
    this.bundleLeftTimeArrow = bundleLeftTimeArrow;
    this.bundleRightTimeArrow = bundleRightTimeArrow;
    this.bundleTopNextIcon = bundleTopNextIcon;
    this.bundles = bundles;
    this.countDown = countDown;
    this.countDownGroup = countDownGroup;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.ruleTv = ruleTv;
    this.rules = rules;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvdeLia590Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvdeLia590Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_coin_bundle_590, a layout whose name does not follow the class name; the
    // parent supplies layout params only, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coin_bundle_590, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvdeLia590Binding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in sequence, each setting id first; if count_down is missing, the ten
    // lookups before it pass, the break leaves id at count_down, and the seven after it are never
    // tried.
    missingId: {
      id = R.id.act_bg;
      View actBg = ViewBindings.findChildViewById(rootView, id);
      if (actBg == null) {
        break missingId;
      }

      id = R.id.act_bg_bottom;
      View actBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (actBgBottom == null) {
        break missingId;
      }

      id = R.id.bundle_extra_bg;
      View bundleExtraBg = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraBg == null) {
        break missingId;
      }

      id = R.id.bundle_extra_group;
      Group bundleExtraGroup = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraGroup == null) {
        break missingId;
      }

      id = R.id.bundle_extra_jiantou;
      ImageView bundleExtraJiantou = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraJiantou == null) {
        break missingId;
      }

      id = R.id.bundle_extra_scroll;
      BundleScrollView bundleExtraScroll = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraScroll == null) {
        break missingId;
      }

      id = R.id.bundle_left_time_arrow;
      ImageView bundleLeftTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (bundleLeftTimeArrow == null) {
        break missingId;
      }

      id = R.id.bundle_right_time_arrow;
      ImageView bundleRightTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (bundleRightTimeArrow == null) {
        break missingId;
      }

      id = R.id.bundle_top_next_icon;
      ImageView bundleTopNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (bundleTopNextIcon == null) {
        break missingId;
      }

      id = R.id.bundles;
      RecyclerView bundles = ViewBindings.findChildViewById(rootView, id);
      if (bundles == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.count_down_group;
      Group countDownGroup = ViewBindings.findChildViewById(rootView, id);
      if (countDownGroup == null) {
        break missingId;
      }

      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.rule_tv;
      TextView ruleTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTv == null) {
        break missingId;
      }

      // The rules list is looked up with the project's ExpandableHeightListView type, so the view
      // under this id must be of that type.
      id = R.id.rules;
      ExpandableHeightListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; a different root type fails
      // here with a ClassCastException.
      return new ActivityEvdeLia590Binding((NestedScrollView) rootView, actBg, actBgBottom,
          bundleExtraBg, bundleExtraGroup, bundleExtraJiantou, bundleExtraScroll,
          bundleLeftTimeArrow, bundleRightTimeArrow, bundleTopNextIcon, bundles, countDown,
          countDownGroup, leftLine, rightLine, ruleTv, rules, subTitle, title);
    }
    // Reached only through a break, so id holds the id from the lookup that failed, and that id is
    // the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
