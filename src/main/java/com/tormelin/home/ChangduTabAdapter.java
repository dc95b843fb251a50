/*
 * Builds the tab list from TabData items, each choosing its layout through viewType. Plain tabs
 * have an icon, optional text, a red dot and a numeric tip; activity tabs show only an image
 * loaded from a URL. Callers change tab state through setRedDot, setLanguageRedDot, setTip and
 * selectTab. These mutate the shared TabData objects in place, then refresh through
 * updateDataSetChange or setSelectItem. Plain tabs read their selected state back from the adapter
 * on each bind.
 */
package com.tormelin.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import tracking.ClickTrackUtils;
import app.stat.TrackParams;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdutab.TipBounceAnimator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.ItemChangduTabBinding;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter2;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.ndaction.ActionHandler;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import app.viewholder.AdapterItemHolder;
import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import app.text2.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ChangduTabAdapter extends AbsRecycleViewAdapter2<ChangduTabAdapter.TabData, AdapterItemHolder<ChangduTabAdapter.TabData>> {
    public final static int TYPE_NORMAL = 0;

    /**
     * 反光拟物（活动icon）按钮
     */
    public final static int TYPE_ACTIVITY = 1;

    public ChangduTabAdapter(Context context) {
        super(context, null);
    }

    public ChangduTabAdapter(Context context, ItemBinder binder) {
        super(context, binder);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the superclass view type.
        TabData data = getItem(position);
        return data != null ? data.viewType : super.getItemViewType(position);
    }

    @Override
    public void initHolder(@NonNull AsyncRecycleViewHolder2<TabData, AdapterItemHolder<TabData>> holder) {
        // No clipping, so a tab's top-right tip can bounce past the item's bounds.
        holder.setClipFlags(false, false);
    }

    @NonNull
    @Override
    public ItemParams<AdapterItemHolder<TabData>> getParams(int viewType) {
        // Both types use MATCH_PARENT width and a 66 dp height. TYPE_ACTIVITY gets IconTabHolder
        // with its own layout; any other value gets a TabHolder tied to this adapter for selection
        // lookups.
        AdapterItemHolder<TabData> holder;
        int layoutId;
        if (viewType == TYPE_ACTIVITY) {
            layoutId = R.layout.item_activity_changdu_tab;
            holder = new IconTabHolder();
        } else {
            layoutId = R.layout.item_changdu_tab;
            holder = new TabHolder(this);
        }

        return new ItemParams<>(layoutId, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxPlain(66F), false, holder);
    }

    public static class IconTabHolder extends AdapterItemHolder<TabData> {
        ImageView icon;

        public IconTabHolder(ChangduTabAdapter adapter) {
            super(0);
        }

        public IconTabHolder() {
            super(0);
        }

        @Override
        public void bindData2(View convertView, TabData data) {
            // The URL is kept in a view tag, so rebinding the same URL does not pull the image
            // again. A null URL on a fresh view matches the empty tag and loads nothing.
            if (!Objects.equals(icon.getTag(R.id.style_click_wrap_data), data.imgUrl)) {
                icon.setTag(R.id.style_click_wrap_data, data.imgUrl);
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.imgUrl, icon);
            }
        }

        @Override
        public void setupView(@NonNull View convertView) {
            icon = convertView.findViewById(R.id.icon);
        }

        @Override
        public void onVisible() {
            // Each time the tab becomes visible, it sends an exposure to EventTracker and reports
            // a view action for the book id taken from href.
            TabData data = getData();
            if (null != data) {
                // 神策埋点
                EventTracker.trackView(icon, TrackingConstants.tabBarOperationButton.positionId, data.sensorsData, true, null);

                String bookId = ActionHandler.getBookId(data.href);
                TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                TrackParams params = builder.params;
                params.sensorsData = data.sensorsData;
                ClickTrackUtils.reportAction(
                        icon.getContext(),
                        bookId,
                        TrackingConstants.tabBarOperationButton.positionId,
                        true,
                        params);
            }
        }
    }

    /**
     * Plain tab: an icon from a drawable resource, optional text, and either a red dot or a
     * bouncing numeric tip at the top right.
     */
    public static class TabHolder extends AdapterItemHolder<TabData> {
        private ItemChangduTabBinding binding;
        private TipBounceAnimator tabHelper;
        private final ChangduTabAdapter adapter6;

        public TabHolder(ChangduTabAdapter adapter) {
            super(0);
            this.adapter6 = adapter;
        }

        @Override
        public void bindData2(View convertView, TabData data) {
            ItemChangduTabBinding binding = this.binding;
            // If setupView failed before the binding was created, the item is left unbound.
            if (binding == null) return;

            // 设置position
            binding.rootLayout.setTag(R.id.style_click_position, position);

            boolean isTextGone = StringUtils.isEmpty(data.text);
            binding.text.setVisibility(isTextGone ? View.GONE : View.VISIBLE);

            if (!isTextGone) {
                binding.text.setText(data.text);
            }
            binding.icon.setImageDrawable(ResourceExtractor.getDrawable(data.drawableId));
            boolean selected = adapter6.isSelected(data);
            binding.icon.setSelected(selected);
            binding.text.setSelected(selected);
            // The tip takes precedence. A non-empty tipStr hides the red dot even when showRed or
            // showRedLanguage is set, and an empty one hides the tip and resets its animation.
            if (TextUtils.isEmpty(data.tipStr)) {
                // 展示红点
                binding.readPoint.setVisibility(data.isShowRed() ? View.VISIBLE : View.GONE);
                binding.topRightTip.setVisibility(View.GONE);
                if (tabHelper != null) {
                    tabHelper.reset();
                }
            } else {
                // 展示数字
                if (tabHelper != null) {
                    tabHelper.startIfVisible();
                }
                binding.topRightTip.setVisibility(View.VISIBLE);
                binding.topRightTip.setText(data.tipStr);
                binding.readPoint.setVisibility(View.GONE);
            }
        }

        @Override
        public void setupView(@NonNull View convertView) {
            // Any failure while binding or styling is logged and reported instead of thrown;
            // tabHelper may then stay null, which bindData2 tolerates.
            try {
                binding = ItemChangduTabBinding.bind(convertView);
                ViewCompat.setBackground(
                        binding.readPoint,
                        DrawableUtils.createDrawable(
                                convertView.getContext(),
                                Color.parseColor("#ff5959"),
                                Color.WHITE,
                                AppUtils.dpToPxPlain(1F),
                                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4F)
                        )
                );
                tabHelper = new TipBounceAnimator(binding.topRightTip);

                binding.text.setTextColor(
                        ApplicationInit.appContext.getResources().getColorStateList(R.color.tab_title_state_list)
                );
            } catch (Throwable e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Updates every item with this id, not only the first, and refreshes only when the flag
     * actually changes. An unknown id does nothing.
     */
    public void setRedDot(int id, boolean isShow) {
        List<TabData> items = getItems();
        for (TabData tabData : items) {
            if (tabData.id == id) {
                if (tabData.showRed != isShow) {
                    tabData.showRed = isShow;
                    updateDataSetChange();
                }
            }
        }
    }

    /**
     * Selects the first item whose id matches; with no match the selection is left unchanged.
     */
    public void selectTab(@IdRes int id) {
        for (TabData tabData : getItems()) {
            if (tabData.id == id) {
                setSelectItem(tabData);
                break;
            }
        }
    }


    /**
     * Same scan as setRedDot, but for the language flag. isShowRed ORs both flags, so the dot
     * stays visible while either one is set.
     */
    public void setLanguageRedDot(int id, boolean isShowLanguage) {
        List<TabData> items = getItems();
        for (TabData tabData : items) {
            if (tabData.id == id) {
                if (tabData.showRedLanguage != isShowLanguage) {
                    tabData.showRedLanguage = isShowLanguage;
                    updateDataSetChange();
                }
            }
        }
    }

    /**
     * Writes tipStr and showRed together and refreshes when either differs, so clearing the tip
     * can bring back the red dot. Example: setTip(id, "3", true) shows "3"; setTip(id, null, true)
     * then shows the dot.
     */
    public void setTip(int id, String tipStr, boolean isShow) {
        List<TabData> items = getItems();
        for (TabData tabData : items) {
            if (tabData.id == id) {
                // 判断文本，判断状态
                if (!Objects.equals(tipStr, tabData.tipStr) || tabData.showRed != isShow) {
                    tabData.tipStr = tipStr;
                    tabData.showRed = isShow;
                    updateDataSetChange();
                }
            }
        }
    }

    @Override
    public void setDataArray(List<TabData> items) {
        super.setDataArray(items);
    }

    /**
     * Mutable tab model. The setters find items by id and change their fields in place, so callers
     * holding the same objects see those changes.
     */
    public static class TabData implements Serializable {
        @DrawableRes
        public int drawableId;
        public String text;
        public boolean showRed;
        public boolean showRedLanguage;
        public int id;
        public String tipStr;
        /**
         * TYPE_NORMAL or TYPE_ACTIVITY; getParams treats any other value as normal.
         */
        public int viewType = TYPE_NORMAL;

        // 圆形 icon 单独的
        public String imgUrl;
        /**
         * Used by IconTabHolder only to extract a book id for tracking.
         */
        public String href;

        public String sensorsData;

        public boolean isShowRed() {
            return showRedLanguage || showRed;
        }
    }
}
