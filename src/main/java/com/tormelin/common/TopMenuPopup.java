/*
 * Drives the reader's top menu: a RecyclerView inside a given root view lists MenuItem2 entries
 * through MenuAdapter2 and MenuViewHolder, and clicks reach a MenuItemClickListener. The
 * constructor takes the activity from the root view and calls setup, which builds the adapter,
 * wires clicks, configures the list and loads fade animations. show and hide toggle the root's
 * visibility and fade the list container, while applyNightMode and refresh restyle the menu for
 * the day or night mode reported by ReadSettings.
 */
package com.tormelin.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils2;
import app.cyrovio.ReaderLayer;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.ItemTopMenuBinding;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 阅读器顶部菜单
 */
public class TopMenuPopup {
    public Activity activity;
    public MenuAdapter2 adapter;
    public View rootView;
    public RecyclerView menuList;

    public Animation fadeInAnimation = null;
    public Animation fadeOutAnimation = null;

    @Deprecated
    public static final int MENU_TYPE_1 = 1;
    public static final int MENU_TYPE_2 = 2;
    public static final int MENU_TYPE_3 = 3;
    public static final int MENU_TYPE_4 = 4;
    public static final int MENU_TYPE_5 = 5;
    public static final int MENU_TYPE_6 = 6;
    public static final int MENU_TYPE_7 = 7;
    public static final int MENU_TYPE_8 = 8;

    /**
     * rootView is assigned before setup because initRecyclerView and applyNightMode look up the
     * list inside it.
     */
    public TopMenuPopup(View root, List<MenuItem2> menuDatas,
                        final MenuItemClickListener listener) {
        this.rootView = root;
        this.activity = ActivityUtils.getActivity(rootView);
        setup(activity, menuDatas, listener);
    }

    /**
     * The adapter is created before initRecyclerView so the list is given a ready adapter; the
     * activity field is overwritten with act.
     */
    public final void setup(Activity act, List<MenuItem2> menuDatas, final MenuItemClickListener listener) {
        adapter = new MenuAdapter2(act, 0);
        activity = act;
        adapter.setDataArray(menuDatas);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When this check on the view id with 800 fails, the click is only tracked and the
                // listener is not called.
                if (!DeviceUtils2.isSameDimension(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The item comes from the row's tag under R.id.style_click_wrap_data; with no tag
                // set, the listener receives null.
                MenuItem2 item = (MenuItem2) v.getTag(R.id.style_click_wrap_data);
                listener.onMenuItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initRecyclerView();
        // Any failure loading the fade animations is swallowed, leaving the fields null; show and
        // hide then skip the animation.
        try {
            fadeInAnimation = AnimationUtils.loadAnimation(ApplicationInit.appContext, R.anim.fade_in_text_top);

            fadeOutAnimation = AnimationUtils.loadAnimation(ApplicationInit.appContext, R.anim.fade_out_text_top);
        } catch (Exception e) {
        }
    }

    /**
     * 当前菜单是否正在显示
     */
    public boolean isShowing() {
        // Reports visibility of the root only, without regard to a fade animation still running.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void clearData() {
        setData(null);
    }

    /**
     * A null list does not replace the adapter's data; it only calls updateDataSetChange, which is
     * the path clearData takes.
     */
    public void setData(List<MenuItem2> data) {
        if (adapter != null) {
            if (data != null) {
                adapter.setDataArray(data);
            } else {
                adapter.updateDataSetChange();
            }
        }
    }

    public void refresh() {
        // Restyles the root and background first, then has RecyclerViewHelper notify the rows
        // currently on screen.
        applyNightMode(ReadSettings.getInstance().isDayMode());
        RecyclerViewHelper.notifyVisibleItemsChanged(menuList);
    }

    public final void initRecyclerView() {
        menuList = rootView.findViewById(R.id.common_menu_contain);
        menuList.setAdapter(adapter);
        // Keeps up to 10 recycled rows of view type 0 in the list's pool.
        RecyclerViewHelper.setMaxRecycledViews2(menuList, 0, 10);
        menuList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The initial style is applied here, so a menu built at night starts dark without a
        // refresh call.
        applyNightMode(ReadSettings.getInstance().isDayMode());
    }

    /**
     * Always shows with animation; the activity argument has no effect.
     */
    public void show(Activity act) {
        showAnimated(true);
    }

    public void showAnimated(boolean animated) {
        if (rootView != null) {
            View contain = rootView.findViewById(R.id.common_menu_contain);
            // Cancels any running fade-out on the container before the fade-in, as hide starts its
            // animation on the same view.
            contain.clearAnimation();
            rootView.setVisibility(View.VISIBLE);
            if (animated && fadeInAnimation != null) {
                try {
                    contain.startAnimation(fadeInAnimation);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (rootView != null) {
            // The root is set to GONE before the fade-out is started on the container inside it.
            rootView.setVisibility(View.GONE);
            try {
                if (fadeOutAnimation != null) {
                    rootView.findViewById(R.id.common_menu_contain).startAnimation(fadeOutAnimation);
                }
            } catch (Exception e) {
            }
        }
    }

    public Rect getVisibleRect() {
        Rect rect = new Rect();
        // With a null rootView the returned Rect stays empty.
        if (rootView != null) {
            rootView.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * Row data: selected switches to selectedTitle when that is non-empty, disabled disables and
     * dims the row, id is compared with MENU_TYPE_8, and a non-empty iconUrl takes precedence over
     * iconRes.
     */
    public static class MenuItem2 {
        public String title;
        public String selectedTitle;
        public int id;
        public String iconUrl;

        @DrawableRes
        public int iconRes;

        public boolean selected;
        public boolean disabled;

        public MenuItem2() {
        }

        public MenuItem2(int type) {
        }
    }

    public static class MenuAdapter2 extends AbsRecycleViewAdapter<MenuItem2, AsyncRecycleViewHolder2<MenuItem2, MenuViewHolder>> {
        public MenuAdapter2(Context context) {
            super(context);
        }

        public MenuAdapter2(Context context, int type) {
            super(context);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<MenuItem2, MenuViewHolder> createAbsViewHolder(@NonNull ViewGroup parent, int type) {
            // Each row is full width and a fixed 45 dp high, converted to pixels, and wraps a new
            // MenuViewHolder tied to this adapter.
            return new AsyncRecycleViewHolder2<MenuItem2, MenuViewHolder>(context, R.layout.item_top_menu, ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(45.0F), false, new MenuViewHolder(this));
        }
    }

    public static class MenuViewHolder extends AdapterItemHolder<MenuItem2> implements ReaderLayer {

        public MenuAdapter2 adapter4;

        public ItemTopMenuBinding binding;

        public MenuViewHolder(MenuAdapter2 adapter) {
            super(0);
            adapter4 = adapter;
        }

        @Override
        public void setupView(@NonNull View itemView) {
            binding = ItemTopMenuBinding.bind(itemView);
        }

        public final void onItemBound(MenuItem2 menuItem) {

        }

        @Override
        public void bindData(final View itemView, MenuItem2 item) {
            // Example: selected true with an empty selectedTitle shows title; selected true with
            // selectedTitle set shows selectedTitle.
            String title = (item.selected && !TextUtils.isEmpty(item.selectedTitle)) ? item.selectedTitle : item.title;

            binding.title.setText(title);
            binding.title.setSelected(item.selected);
            binding.icon.setSelected(item.selected);

            itemView.setEnabled(!item.disabled);
            // A disabled row cannot be clicked and is drawn at half opacity.
            itemView.setAlpha(item.disabled ? 0.5f : 1.0f);
        }

        @Override
        public void execute2() {
            // Returns early until setupView has bound the layout or when the holder has no item.
            if (binding == null) {
                return;
            }

            MenuItem2 time = getData();
            if (time == null) {
                return;
            }

            // 类型8的菜单不使用选中态颜色
            boolean colorfulStyle = time.id != MENU_TYPE_8;
            boolean dayMode = ReadSettings.getInstance().isDayMode();

            // Other items get a color list that switches on the selected state set in bindData;
            // type 8 gets one fixed color.
            if (colorfulStyle) {
                ColorStateList textColor = ColorUtils.createSelectedStateList(dayMode ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#61ffffff"),
                        dayMode ? ResourceExtractor.getColor(R.color.uniform_button_bg_normal) : Color.parseColor("#dd377b"));
                binding.title.setTextColor(textColor);
            } else {
                int color = dayMode ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#61ffffff");
                binding.title.setTextColor(color);
            }

            // With a non-empty iconUrl the drawable comes from ThemeResources for the current day
            // or night mode; otherwise iconRes is used.
            if (!StringUtils.isEmpty(time.iconUrl)) {
                binding.icon.setImageDrawable(
                        ThemeResources
                                .getDrawable3(time.iconUrl, 0, ReadSettings.getInstance().isDayMode()));
            } else {
                binding.icon.setImageResource(time.iconRes);
            }

        }
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(MenuItem2 item);
    }

    public final void applyNightMode(boolean dayMode) {
        if (rootView == null) {
            return;
        }
        // StyleApplier receives 1 at night and 0 by day and walks the whole root view tree.
        StyleApplier.applyStyleRecursive(rootView, !dayMode ? 1 : 0);

        // The container background is rebuilt on every call from a day or night fill color and an
        // 8 dp value converted to pixels.
        GradientDrawable gradientDrawable = DrawableUtils.createDrawable(rootView.getContext()
                , dayMode ? Color.WHITE : Color.parseColor("#3b3b3b"), Color.TRANSPARENT, 0, DeviceUtils2.dipToPx(8.0F));
        View contain = rootView.findViewById(R.id.common_menu_contain);
        contain.setBackground(gradientDrawable);

    }
}
