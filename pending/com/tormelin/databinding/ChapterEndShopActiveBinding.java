/*
 * Wraps the inflated chapter_end_shop_active layout, whose root is a ShopDataParaView, and keeps
 * direct references to its nine required child views so callers skip repeated lookups. Both
 * inflate overloads end in bind, which finds each child by id in a fixed order and wraps the three
 * item subtrees in their own ChapterEndShopActiveItemBinding. The instance is built only when
 * every view is found. A missing view stops the search at once and raises a NullPointerException
 * naming that id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ShopDataParaView;

public final class ChapterEndShopActiveBinding implements ViewBinding {
  /**
   * Typed as ShopDataParaView rather than a plain View, so getRoot hands callers that class
   * directly; bind casts the given root to it.
   */
  @NonNull
  public final ShopDataParaView rootView;

  @NonNull
  public final View divider;

  /**
   * Nested binding for the item_0 subtree; item1 and item2 follow the same pattern for item_1 and
   * item_2.
   */
  @NonNull
  public final ChapterEndShopActiveItemBinding item0;

  @NonNull
  public final ChapterEndShopActiveItemBinding item1;

  @NonNull
  public final ChapterEndShopActiveItemBinding item2;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout panelActive;

  /**
   * Separate from panelActive; both are looked up by their own ids, so neither is assumed to
   * contain the other.
   */
  @NonNull
  public final LinearLayout panelActiveGoods;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView viewMoreView;

  public ChapterEndShopActiveBinding(@NonNull ShopDataParaView rootView, @NonNull View divider,
      @NonNull ChapterEndShopActiveItemBinding item0, @NonNull ChapterEndShopActiveItemBinding item1,
      @NonNull ChapterEndShopActiveItemBinding item2, @NonNull TextView nameView,
      @NonNull LinearLayout panelActive, @NonNull LinearLayout panelActiveGoods,
      @NonNull TextView subTitleView, @NonNull TextView viewMoreView) {
    this.rootView = rootView;
    this.divider = divider;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.nameView = nameView;
    this.panelActive = panelActive;
    this.panelActiveGoods = panelActiveGoods;
    this.subTitleView = subTitleView;
    this.viewMoreView = viewMoreView;
  }

  @Override
  @NonNull
  public ShopDataParaView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterEndShopActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because attaching calls addView on
   * it.
   */
  @NonNull
  public static ChapterEndShopActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; a non-null parent still
    // supplies layout params, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.chapter_end_shop_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterEndShopActiveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in declaration order, so only the first missing id is reported and later ids are
    // not checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // Each item subtree is bound as soon as it is found; any failure inside that nested bind is
      // not caught here and reaches the caller.
      ChapterEndShopActiveItemBinding binditem0 = ChapterEndShopActiveItemBinding.bind(item0);

      id = R.id.item_1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ChapterEndShopActiveItemBinding binditem1 = ChapterEndShopActiveItemBinding.bind(item1);

      id = R.id.item_2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ChapterEndShopActiveItemBinding binditem2 = ChapterEndShopActiveItemBinding.bind(item2);

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.panel_active;
      LinearLayout panelActive = ViewBindings.findChildViewById(rootView, id);
      if (panelActive == null) {
        break missingId;
      }

      id = R.id.panel_active_goods;
      LinearLayout panelActiveGoods = ViewBindings.findChildViewById(rootView, id);
      if (panelActiveGoods == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMoreView = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ShopDataParaView, even when
      // every child was found.
      return new ChapterEndShopActiveBinding((ShopDataParaView) rootView, divider, binditem0,
          binditem1, binditem2, nameView, panelActive, panelActiveGoods, subTitleView, viewMoreView);
    }
    // For example, if item_1 is absent, id still holds R.id.item_1, and the message carries that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
