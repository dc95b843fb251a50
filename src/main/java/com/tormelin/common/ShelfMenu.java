/*
 * Shows a vertical list menu of icon-and-title rows inside an asynchronously inflated stub, and
 * reports show, hide and item clicks to a MenuListener. The constructor turns parallel title and
 * icon id arrays into MenuItem2 rows and passes them to updateData. Once the view exists,
 * setupView creates the adapter and bindData2 feeds it the list. show5 and hide3 toggle shown2,
 * which isDataValid requires along with a non-empty list, and then call refresh2. A fade-in
 * animation runs on the list each time the holder becomes visible.
 */
package com.tormelin.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.databinding.CommonMenuBinding;
import com.tormelin.databinding.ItemShelfMenuBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.widgets.LinearVerticalLayoutManager;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUtils2;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;

public class ShelfMenu extends AsyncViewStubHolder<List<ShelfMenu.MenuItem2>> {
    public static class MenuItem2 {
        @StringRes
        public int titleRes;
        @DrawableRes
        public int iconRes;
    }

    public static class MenuItemHolder extends AdapterItemHolder<ShelfMenu.MenuItem2> {
        public ItemShelfMenuBinding menuItemBinding;

        public MenuItemHolder() {
            super(0);
            enableKeepAlive();
        }

        @Override
        public void setupView(@NonNull View rootView) {
            menuItemBinding = ItemShelfMenuBinding.bind(rootView);
            menuItemBinding.title.setTextColor(ResourceExtractor.getColorStateList(R.color.common_menu_text_selector));
            menuItemBinding.rootView.setBackgroundResource(R.drawable.common_menu_selector);
        }

        @Override
        public void bindData2(View holderView, ShelfMenu.MenuItem2 data) {
            // bindData2 can run before setupView has bound the row; in that case it does nothing.
            if (menuItemBinding == null) return;
            menuItemBinding.title.setText(data.titleRes);
            menuItemBinding.icon.setImageResource(data.iconRes);
        }
    }

    public static class MenuAdapter2 extends AbsRecycleViewAdapter<ShelfMenu.MenuItem2, AsyncRecycleViewHolder2<ShelfMenu.MenuItem2, ShelfMenu.MenuItemHolder>> {

        public MenuAdapter2(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ShelfMenu.MenuItem2, ShelfMenu.MenuItemHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row fills the parent's width, is 40dp tall and is inflated from
            // item_shelf_menu.
            return new AsyncRecycleViewHolder2<>(parent.getContext(), R.layout.item_shelf_menu,ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(40.0f), false, new ShelfMenu.MenuItemHolder());
        }
    }

    public MenuAdapter2 adapter;

    public MenuListener listener;

    public ShelfMenu(@NonNull AsyncViewStub host, int[] titleIds, int[] iconIds, MenuListener listener) {
        super(host);
        this.listener = listener;

        ViewGroup.LayoutParams layoutParams = host.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Pushes the menu down by the navigation bar height, but only when the host uses
            // margin layout params.
            int navigationBarHeight = SmartBarUtils.getNavigationBarHeight(ActivityUtils.getActivity(host));
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = navigationBarHeight;
        }
        ArrayList<MenuItem2> menuItems = new ArrayList<>();
        // The rows follow iconIds. titleIds needs at least as many entries or indexing throws, and
        // any extra titles are dropped. For example, three icons and four titles yield three rows.
        for (int i = 0; i < iconIds.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.titleRes = titleIds[i];
            item.iconRes = iconIds[i];
            menuItems.add(item);
        }

        updateData(menuItems);
        enableKeepAlive();
    }

    @Override
    public void bindData2(View view, List<MenuItem2> data) {
        // Data may arrive before setupView has created the adapter; it is then not pushed.
        if (adapter == null) return;
        adapter.setDataArray(data);
    }

    public CommonMenuBinding menuBinding;
    public Animation showAnimation;
    public boolean shown2 = false;

    public void hide3() {
        // Before setupView has bound the view, hiding does nothing and onHide is not reported.
        if (menuBinding == null) return;

        shown2 = false;
        refresh2();

        if (listener != null) listener.onHide();
    }

    public boolean isVisible() {
        View view = getHostView();
        // Reads the host view's visibility directly, so the result can differ from shown2.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isDataValid(List<MenuItem2> data) {
        // Combines the visibility flag with the data, so an empty or null list is invalid even
        // while the menu is shown.
        return shown2 && data != null && !data.isEmpty();
    }

    public void show5() {
        // Unlike hide3, this does not wait for the binding, so onShow is reported even before
        // setupView.
        shown2 = true;
        refresh2();

        if (listener != null) listener.onShow();
    }

    @Override
    public void setupView(@NonNull View view) {
        menuBinding = CommonMenuBinding.bind(view);
        adapter = new MenuAdapter2(getContext3());
        menuBinding.menuList.setLayoutManager(new LinearVerticalLayoutManager(getContext3()));
        menuBinding.menuList.setAdapter(adapter);
        showAnimation = AnimationUtils.loadAnimation(getContext3(), R.anim.fade_in_syn_bookshelf);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped unless DeviceUtils2.isSameDimension accepts the view id with
                // 500, and also when there is no listener.
                if (!DeviceUtils2.isSameDimension(v.getId(), 500) || listener == null)
                    return;

                // The row's item is read back from the style_click_wrap_data tag, and its title
                // resource id serves as the item identifier passed to onItemClick.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag instanceof MenuItem2) {
                    MenuItem2 item = (MenuItem2) tag;

                    listener.onItemClick(v, item.titleRes);
                }
            }
        });
        // Tapping the menu's root view hides the menu, behind the same isSameDimension gate.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isSameDimension(v.getId(), 500)) return;

                hide3();
            }
        });
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Visibility can change before the binding exists, and then there is no list to animate.
        if (menuBinding == null) return;

        if (View.VISIBLE == visibility) {
            menuBinding.menuList.startAnimation(showAnimation);
        } else {
            menuBinding.menuList.clearAnimation();
        }
    }

    public interface MenuListener {
        void onShow();

        void onHide();

        void onItemClick(View v, @StringRes int textResId);
    }
}
