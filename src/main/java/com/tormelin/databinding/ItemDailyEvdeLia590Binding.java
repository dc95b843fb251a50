/*
 * Wraps an inflated row layout whose root must be a ConstraintLayout, and exposes its required
 * child views and three nested bindings as final fields. Callers either call inflate, which
 * inflates item_daily_coin_bundle_590 and hands the root to bind, or call bind directly on a view
 * they already hold. bind looks up each id in a fixed order and wraps the free-card child and the
 * two gift children in their own binding types. It constructs the object only when every lookup
 * succeeded, and otherwise throws naming the first missing id. No field changes after
 * construction, so each one stays tied to the view found at bind time.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class ItemDailyEvdeLia590Binding implements ViewBinding {
  /**
   * The root with its concrete ConstraintLayout type; getRoot returns the same object typed as
   * View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgHighLight;

  @NonNull
  public final SpaceView bottomPriceAndBg;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final TextView customTip;

  @NonNull
  public final SpaceView descBg;

  @NonNull
  public final ImageView descImg;

  @NonNull
  public final TextView descTv;

  /**
   * extraGroup and freeCardMonthGroup are ConstraintLayout Group helpers, which set the visibility
   * of every view they reference, so changing one of them changes several views at once rather
   * than a single one.
   */
  @NonNull
  public final Group extraGroup;

  /**
   * A nested binding rather than a raw view: bind finds the child under the free_card_group id
   * (not free_card) and passes it to ItemEvdeLia590OnceFreeCardBinding.bind, so the inner views
   * are reached through this field.
   */
  @NonNull
  public final ItemEvdeLia590OnceFreeCardBinding freeCard;

  @NonNull
  public final Group freeCardMonthGroup;

  @NonNull
  public final ImageView freeCardMonthImg;

  @NonNull
  public final TextView freeCardMonthLabel;

  @NonNull
  public final TextView freeCardMonthNumTv;

  @NonNull
  public final TextView freeCardTopAdd;

  @NonNull
  public final TextView freeCardTopTv;

  @NonNull
  public final View gap;

  @NonNull
  public final ConstraintLayout groupMonth;

  @NonNull
  public final ConstraintLayout groupOnce;

  /**
   * Both gift slots use the same nested binding type, so the top and bottom children must each
   * carry the full set of ids that ItemEvdeLia590OnceGiftBinding requires.
   */
  @NonNull
  public final ItemEvdeLia590OnceGiftBinding groupOnceGiftBottom;

  @NonNull
  public final ItemEvdeLia590OnceGiftBinding groupOnceGiftTop;

  @NonNull
  public final FrameLayout groupOnceSecond;

  /**
   * leftLine and rightLine are Guideline helpers that only position other children, yet they are
   * still required, so a layout without either of them makes bind throw.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final TextView monthActGift;

  @NonNull
  public final TextView monthActOldGift;

  @NonNull
  public final View monthBg;

  @NonNull
  public final TextView monthFlag;

  @NonNull
  public final ImageView monthGiftIcon;

  @NonNull
  public final View onceBg;

  @NonNull
  public final TextView onceCoin;

  @NonNull
  public final ImageView onceCoinImg;

  @NonNull
  public final TextView onceFlag;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceOrigin;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final TextView textRenew;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView totalNum;

  @NonNull
  public final TextView totalOrigin;

  @NonNull
  public final TextView totalText;

  /**
   * Stores the arguments as given, with no checks of its own; bind is the path that ensures each
   * one is a found, non-null view, so building an instance by hand skips that validation.
   */
  public ItemDailyEvdeLia590Binding(@NonNull ConstraintLayout rootView, @NonNull View bgHighLight,
      @NonNull SpaceView bottomPriceAndBg, @NonNull CustomCountDowView countDown,
      @NonNull TextView customTip, @NonNull SpaceView descBg, @NonNull ImageView descImg,
      @NonNull TextView descTv, @NonNull Group extraGroup,
      @NonNull ItemEvdeLia590OnceFreeCardBinding freeCard, @NonNull Group freeCardMonthGroup,
      @NonNull ImageView freeCardMonthImg, @NonNull TextView freeCardMonthLabel,
      @NonNull TextView freeCardMonthNumTv, @NonNull TextView freeCardTopAdd,
      @NonNull TextView freeCardTopTv, @NonNull View gap, @NonNull ConstraintLayout groupMonth,
      @NonNull ConstraintLayout groupOnce,
      @NonNull ItemEvdeLia590OnceGiftBinding groupOnceGiftBottom,
      @NonNull ItemEvdeLia590OnceGiftBinding groupOnceGiftTop,
      @NonNull FrameLayout groupOnceSecond, @NonNull Guideline leftLine,
      @NonNull TextView monthActGift, @NonNull TextView monthActOldGift, @NonNull View monthBg,
      @NonNull TextView monthFlag, @NonNull ImageView monthGiftIcon, @NonNull View onceBg,
      @NonNull TextView onceCoin, @NonNull ImageView onceCoinImg, @NonNull TextView onceFlag,
      @NonNull TextView percent, @NonNull TextView price, @NonNull TextView priceOrigin,
      @NonNull Guideline rightLine, @NonNull TextView textRenew, @NonNull View topBg,
      @NonNull TextView totalNum, @NonNull TextView totalOrigin, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.bgHighLight = bgHighLight;
    this.bottomPriceAndBg = bottomPriceAndBg;
    this.countDown = countDown;
    this.customTip = customTip;
    this.descBg = descBg;
    this.descImg = descImg;
    this.descTv = descTv;
    this.extraGroup = extraGroup;
    this.freeCard = freeCard;
    this.freeCardMonthGroup = freeCardMonthGroup;
    this.freeCardMonthImg = freeCardMonthImg;
    this.freeCardMonthLabel = freeCardMonthLabel;
    this.freeCardMonthNumTv = freeCardMonthNumTv;
    this.freeCardTopAdd = freeCardTopAdd;
    this.freeCardTopTv = freeCardTopTv;
    this.gap = gap;
    this.groupMonth = groupMonth;
    this.groupOnce = groupOnce;
    this.groupOnceGiftBottom = groupOnceGiftBottom;
    this.groupOnceGiftTop = groupOnceGiftTop;
    this.groupOnceSecond = groupOnceSecond;
    this.leftLine = leftLine;
    this.monthActGift = monthActGift;
    this.monthActOldGift = monthActOldGift;
    this.monthBg = monthBg;
    this.monthFlag = monthFlag;
    this.monthGiftIcon = monthGiftIcon;
    this.onceBg = onceBg;
    this.onceCoin = onceCoin;
    this.onceCoinImg = onceCoinImg;
    this.onceFlag = onceFlag;
    this.percent = percent;
    this.price = price;
    this.priceOrigin = priceOrigin;
    this.rightLine = rightLine;
    this.textRenew = textRenew;
    this.topBg = topBg;
    this.totalNum = totalNum;
    this.totalOrigin = totalOrigin;
    this.totalText = totalText;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Returns the root typed as View, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have no container to become
   * LayoutParams until the view is added somewhere.
   */
  @NonNull
  public static ItemDailyEvdeLia590Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyEvdeLia590Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent build LayoutParams from the
    // root's XML attributes without adding the view yet; the add happens below, and only when
    // asked.
    View root = inflater.inflate(R.layout.item_daily_coin_bundle_590, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a layout that lacks a required id throws here while the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Checks ids in field order and stops at the first one missing; for example, if desc_img and gap
   * were both absent, id still holds R.id.desc_img when the break fires, so only desc_img is
   * reported and gap is never searched.
   */
  @NonNull
  public static ItemDailyEvdeLia590Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The block ends in a return, so the only way to reach the code after it is a break, which
    // means id then always names a view that was not found.
    missingId: {
      id = R.id.bg_high_light;
      // ViewBindings.findChildViewById searches the root's descendants for the id and returns null
      // when no view matches.
      View bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.bottom_price_and_bg;
      SpaceView bottomPriceAndBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomPriceAndBg == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.custom_tip;
      TextView customTip = ViewBindings.findChildViewById(rootView, id);
      if (customTip == null) {
        break missingId;
      }

      id = R.id.desc_bg;
      SpaceView descBg = ViewBindings.findChildViewById(rootView, id);
      if (descBg == null) {
        break missingId;
      }

      id = R.id.desc_img;
      ImageView descImg = ViewBindings.findChildViewById(rootView, id);
      if (descImg == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.free_card_group;
      // Looked up as a plain View because it is handed to the nested binding's bind; the null
      // check here covers only the container, and any exception from that nested bind call leaves
      // this method directly instead of going through the missing-id report below.
      View freeCard = ViewBindings.findChildViewById(rootView, id);
      if (freeCard == null) {
        break missingId;
      }
      ItemEvdeLia590OnceFreeCardBinding binding_freeCard = ItemEvdeLia590OnceFreeCardBinding.bind(freeCard);

      id = R.id.free_card_month_group;
      Group freeCardMonthGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthGroup == null) {
        break missingId;
      }

      id = R.id.free_card_month_img;
      ImageView freeCardMonthImg = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthImg == null) {
        break missingId;
      }

      id = R.id.free_card_month_label;
      TextView freeCardMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthLabel == null) {
        break missingId;
      }

      id = R.id.free_card_month_num_tv;
      TextView freeCardMonthNumTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthNumTv == null) {
        break missingId;
      }

      id = R.id.free_card_top_add;
      TextView freeCardTopAdd = ViewBindings.findChildViewById(rootView, id);
      if (freeCardTopAdd == null) {
        break missingId;
      }

      id = R.id.free_card_top_tv;
      TextView freeCardTopTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCardTopTv == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.group_month;
      ConstraintLayout groupMonth = ViewBindings.findChildViewById(rootView, id);
      if (groupMonth == null) {
        break missingId;
      }

      id = R.id.group_once;
      ConstraintLayout groupOnce = ViewBindings.findChildViewById(rootView, id);
      if (groupOnce == null) {
        break missingId;
      }

      // The bottom gift slot is looked up before the top one, so if both are missing only
      // group_once_gift_bottom is reported.
      id = R.id.group_once_gift_bottom;
      View groupOnceGiftBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGiftBottom == null) {
        break missingId;
      }
      // The two gift slots get two separate ItemEvdeLia590OnceGiftBinding instances, each bound to
      // its own child container.
      ItemEvdeLia590OnceGiftBinding binding_groupOnceGiftBottom = ItemEvdeLia590OnceGiftBinding.bind(groupOnceGiftBottom);

      id = R.id.group_once_gift_top;
      View groupOnceGiftTop = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGiftTop == null) {
        break missingId;
      }
      ItemEvdeLia590OnceGiftBinding binding_groupOnceGiftTop = ItemEvdeLia590OnceGiftBinding.bind(groupOnceGiftTop);

      id = R.id.group_once_second;
      FrameLayout groupOnceSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceSecond == null) {
        break missingId;
      }

      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.month_act_gift;
      TextView monthActGift = ViewBindings.findChildViewById(rootView, id);
      if (monthActGift == null) {
        break missingId;
      }

      id = R.id.month_act_old_gift;
      TextView monthActOldGift = ViewBindings.findChildViewById(rootView, id);
      if (monthActOldGift == null) {
        break missingId;
      }

      id = R.id.month_bg;
      View monthBg = ViewBindings.findChildViewById(rootView, id);
      if (monthBg == null) {
        break missingId;
      }

      id = R.id.month_flag;
      TextView monthFlag = ViewBindings.findChildViewById(rootView, id);
      if (monthFlag == null) {
        break missingId;
      }

      id = R.id.month_gift_icon;
      ImageView monthGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (monthGiftIcon == null) {
        break missingId;
      }

      id = R.id.once_bg;
      View onceBg = ViewBindings.findChildViewById(rootView, id);
      if (onceBg == null) {
        break missingId;
      }

      id = R.id.once_coin;
      TextView onceCoin = ViewBindings.findChildViewById(rootView, id);
      if (onceCoin == null) {
        break missingId;
      }

      id = R.id.once_coin_img;
      ImageView onceCoinImg = ViewBindings.findChildViewById(rootView, id);
      if (onceCoinImg == null) {
        break missingId;
      }

      id = R.id.once_flag;
      TextView onceFlag = ViewBindings.findChildViewById(rootView, id);
      if (onceFlag == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_origin;
      TextView priceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.text_renew;
      TextView textRenew = ViewBindings.findChildViewById(rootView, id);
      if (textRenew == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.total_num;
      TextView totalNum = ViewBindings.findChildViewById(rootView, id);
      if (totalNum == null) {
        break missingId;
      }

      id = R.id.total_origin;
      TextView totalOrigin = ViewBindings.findChildViewById(rootView, id);
      if (totalOrigin == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type that still carries
      // every id passes all lookups and then throws ClassCastException here.
      return new ItemDailyEvdeLia590Binding((ConstraintLayout) rootView, bgHighLight,
          bottomPriceAndBg, countDown, customTip, descBg, descImg, descTv, extraGroup,
          binding_freeCard, freeCardMonthGroup, freeCardMonthImg, freeCardMonthLabel,
          freeCardMonthNumTv, freeCardTopAdd, freeCardTopTv, gap, groupMonth, groupOnce,
          binding_groupOnceGiftBottom, binding_groupOnceGiftTop, groupOnceSecond, leftLine,
          monthActGift, monthActOldGift, monthBg, monthFlag, monthGiftIcon, onceBg, onceCoin,
          onceCoinImg, onceFlag, percent, price, priceOrigin, rightLine, textRenew, topBg,
          totalNum, totalOrigin, totalText);
    }
    // getResourceName turns the int id back into its full name, of the form package:id/entry, so
    // the message names the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used even though nothing was dereferenced, so a caller that wants to
    // tell a mismatched layout apart from other failures has to catch this type and read the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
