/*
 * Shows a grid of batch chapter purchase options inside a half-screen pay panel and sends a tap on
 * an option to the recharge dialog. initView wires the adapter, a two-column grid whose span
 * lookup lets a lone option fill the whole row, and a gap decoration. bindData loads the model's
 * option list and preselects the first item flagged default, or else the first item. hasPayData
 * accepts only style 2 models with a non-empty list. Each item holder builds its day and night
 * backgrounds once and picks between them in execute2, using the reading setting.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.ReaderLayer;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;
import analytics.AnalyticsHub;
import analytics.EventTracker;
import analytics.TrackingConstants;

import java.util.ArrayList;

public class ChapterPayBatchGridViewHolder extends AbstractPanel<ProtocolData.HalfScreenModel> implements View.OnClickListener {
    /**
     * These three are assigned in initView, so they stay null until it has run.
     */
    public GridLayoutManager layoutManager;
    public GridBatchBuyAdapter adapter;
    public RecyclerView recyclerView;

    public ChapterPayBatchGridViewHolder(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initView(View parent) {
        // The inflated stub root must be a RecyclerView, or this cast throws ClassCastException.
        recyclerView = (RecyclerView) parent;

        Context context = parent.getContext();
        adapter = new GridBatchBuyAdapter(context);

        recyclerView = (RecyclerView) parent;

        recyclerView.setAdapter(adapter);

        // Two spans per row, so ordinary options sit side by side.
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter reports view type 1 only when it holds exactly one item. That item
                // takes both spans. With three items each one takes a single span, giving rows of
                // two and then one.
                return adapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // The second constructor argument is 15dp converted to pixels. The top gap is set
        // separately, to 19dp, before the decoration is attached.
        SimpleHGapItemDecorator simpleHGapItemDecorator = new SimpleHGapItemDecorator(0, AppUtils.dpToPxPlain(15), 0);
        simpleHGapItemDecorator.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19);
        recyclerView.addItemDecoration(simpleHGapItemDecorator);

        // Item clicks from the adapter come back to this panel's onClick.
        adapter.setItemClickListener(this);
    }

    @Override
    public void expose() {
    }

    @Override
    public void release() {
        RecyclerViewHelper.rebindAll(recyclerView);
    }

    @Override
    public void bindData(View viewRoot, ProtocolData.HalfScreenModel pageStyleInfo) {
        // A null list returns without touching the adapter, so whatever was bound before stays on
        // screen.
        if (pageStyleInfo.data.pandaMulityWMLInfoList == null) {
            return;
        }

        MulityWMLInfo selectItem = null;
        // Only the first item flagged isDefault is taken. Any later defaults are ignored.
        for (MulityWMLInfo multiWMLInfo : pageStyleInfo.data.pandaMulityWMLInfoList) {
            if (multiWMLInfo.isDefault) {
                selectItem = multiWMLInfo;
                break;
            }
        }

        ArrayList<MulityWMLInfo> data = pageStyleInfo.data.pandaMulityWMLInfoList;
        adapter.setDataArray(data);

        // With no default item the first entry is selected. An empty non-null list would throw
        // here, so callers are expected to pass hasPayData first.
        if (selectItem == null) {
            adapter.setSelectItem(data.get(0));
        } else {
            adapter.setSelectItem(selectItem);
        }
    }

    @Override
    public boolean hasPayData(ProtocolData.HalfScreenModel halfScreenModel) {
        // All four conditions must hold. For example, a style 1 model with items, or a style 2
        // model with an empty list, gives false.
        if (halfScreenModel != null && halfScreenModel.data != null && 2 == halfScreenModel.style) {
            if (halfScreenModel.data.pandaMulityWMLInfoList != null && halfScreenModel.data.pandaMulityWMLInfoList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The view's hash code is checked against 1000 through DeviceUtils2.isSameDimension, and
        // the click is dropped when that check fails.
        int id = v.hashCode();
        if (!DeviceUtils2.isSameDimension(id, 1000)) {
            return;
        }

        // Each option is carried as the clicked view's tag. A view without a tag does nothing.
        MulityWMLInfo multiWMLInfo = (MulityWMLInfo) v.getTag();
        if (multiWMLInfo == null) {
            return;
        }

        AnalyticsHub.getAdapter().logEvent("UnlockChapters");
        TextSpanInfo spanInfo = new TextSpanInfo();

        // The literal is the receiver of equals, so a null autoID falls to the else branch. When
        // autoID matches this value the span starts at 0 and gets no tag. Otherwise it takes the
        // model's style and the item's href.
        if ("-100000".equals(multiWMLInfo.autoID)) {
            spanInfo.start = 0;
            spanInfo.text = multiWMLInfo.chargeUrl;
        } else {
            // model is cast to HalfScreenModel. Given hasPayData, its style is 2 here.
            spanInfo.start = ((ProtocolData.HalfScreenModel) model).style;
            spanInfo.text = multiWMLInfo.chargeUrl;
            spanInfo.tag = multiWMLInfo.href;
        }

        BookChapterInfo chapterInfo = getPageConfig();
        // When there is no chapter info, an empty sensors string is passed on for tracking.
        String chapterSensorsData = chapterInfo == null ? "" : chapterInfo.getSensorsData();
        EventTracker.trackCountdown(v, chapterInfo, 0, multiWMLInfo.eleSensorsData, chapterSensorsData, TrackingConstants.halfScreenBalanceEnough2Position.positionId, false);

        // Tracking runs before the recharge dialog is shown, using the same clicked view.
        ChapterChargeRouter.showRechargeDialog(v.getContext(), spanInfo);
    }

    /**
     * Serves the option list. Every position gets the same view type, chosen from the total item
     * count.
     */
    public static class GridBatchBuyAdapter extends AbsRecycleViewAdapter<MulityWMLInfo, GridBatchBuyAdapter.ViewHolder> {

        public GridBatchBuyAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on the count, not the position. One item gives 1 and any other
            // count gives 0 for every row.
            return (getItemCount() == 1) ? 1 : 0;
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Type 1 inflates the single-option layout with ViewHolder1, which uses a larger
            // corner radius. Every other type uses the grid item layout.
            if (viewType == 1) {
                View view = View.inflate(viewGroup.getContext(), R.layout.layout_chapter_pay_batch_item_single, null);
                return new ViewHolder1(view);
            } else {
                View view = View.inflate(viewGroup.getContext(), R.layout.layout_chapter_pay_batch_item, null);
                return new ViewHolder0(view);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, MulityWMLInfo item, int position, int viewType) {
            super.onBindViewHolder(holder, item, position, viewType);
            // The selected flag is recomputed on every bind, so a recycled holder never keeps the
            // previous item's selection.
            holder.bgView.setSelected(isSelected(item));
        }

        public static class ViewHolder0 extends ViewHolder {

            public ViewHolder0(View itemView) {
                super(itemView);
            }
        }

        public static class ViewHolder1 extends ViewHolder {

            public ViewHolder1(View itemView) {
                super(itemView);
            }

            /**
             * The base constructor reads this to get its corner radius. It therefore runs before
             * ViewHolder1's own fields exist and must not depend on them.
             */
            @Override
            public int getItemHeight() {
                return AppUtils.dpToPxPlain(33);
            }
        }

        /**
         * Binds one option: chapter count, coin price, optional struck-through original price and
         * an optional discount corner label. It restyles itself for day or night through execute2.
         */
        public static class ViewHolder extends AbsRecycleViewHolder<MulityWMLInfo> implements ReaderLayer {
            public View bgView;
            public TextView cornerText;
            public TextView chaptersText;
            public TextView coinsText;
            public TextView originText;
            public TextView unitText;

            /**
             * Day mode uses selectedBackground and night mode uses normalBackground (see
             * execute2).
             */
            public Drawable selectedBackground;
            public Drawable normalBackground;

            public ViewHolder(View itemView) {
                super(itemView);

                bgView = itemView.findViewById(R.id.bg);
                chaptersText = itemView.findViewById(R.id.chapters);
                coinsText = itemView.findViewById(R.id.coins);
                originText = itemView.findViewById(R.id.origin);
                unitText = itemView.findViewById(R.id.unit);
                // originText may be absent from the inflated layout. When present, its price is
                // always drawn struck through.
                if (null != originText) {
                    TextPaint paint = originText.getPaint();
                    paint.setStrikeThruText(true);

                }
                // All shapes below share this radius: 7dp for grid items and 33dp for the
                // single-option holder.
                int cornerRadius = getItemHeight();
                Context context = itemView.getContext();

                GradientDrawable unselectedNightBackground = DrawableUtils.createDrawable(context,
                        Color.parseColor("#99fff3fa"),
                        Color.parseColor("#fd39a3"),
                        AppUtils.dpToPxPlain(2F),
                        cornerRadius
                );

                Drawable nightBg = DrawableUtils.createDrawable(
                        context,
                        0,
                        Color.parseColor("#e5e5e5"),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1),
                        cornerRadius);
                // The pair built from nightBg and unselectedNightBackground becomes the day-mode
                // background chosen in execute2.
                selectedBackground = DrawableUtils.createSelectedStateDrawable(
                        nightBg,
                        unselectedNightBackground
                );

                GradientDrawable unselectedDayBackground = DrawableUtils.createDrawable(context,
                        0,
                        Color.parseColor("#d03d7b"),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2),
                        cornerRadius
                );
                Drawable dayBg = DrawableUtils.createDrawable(
                        context,
                        0,
                        Color.parseColor("#61ffffff"),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1),
                        cornerRadius);
                // The pair built from dayBg and unselectedDayBackground becomes the night-mode
                // background.
                normalBackground = DrawableUtils.createSelectedStateDrawable(
                        dayBg,
                        unselectedDayBackground
                );

                cornerText = itemView.findViewById(R.id.corner);
                // The corner label's background uses a 6dp radius on the corners given non-zero
                // values in the array below.
                int radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6);
                cornerText.setBackground(DrawableUtils.createCornerRadiiDrawable(context,
                        Color.parseColor("#f966a9"),
                        0,
                        0,
                        new float[]{radius, radius, 0, 0, radius, radius, 0, 0}));

                // Runs at the end of construction, so a new holder matches the current mode before
                // its first bind.
                execute2();
            }

            @Override
            public void execute2() {
                boolean isDayMode = ReadSettings.getInstance().isDayMode();
                bgView.setBackground(isDayMode ? selectedBackground : normalBackground);
                // After the background is set, the night style is applied to the whole item view.
                StyleApplier.applyNightStyle(itemView, isDayMode);
                updateTextColor();
            }

            public final void updateTextColor() {
                // Layouts without a unit label skip recoloring.
                if (unitText == null) return;
                boolean isDayMode = ReadSettings.getInstance().isDayMode();
                int windowColor = ResourceExtractor.getColor(R.color.uniform_text_21);
                int normalWhite = Color.parseColor("#DEFFFFFF");
                // Day mode always uses uniform_text_21. Night mode uses it only while the original
                // price is visible, and otherwise the fixed white. For example, at night with coin
                // 80 and origin 100, the unit takes uniform_text_21.
                unitText.setTextColor(isDayMode
                        ? windowColor
                        : (originText != null && originText.getVisibility() == View.VISIBLE)
                        ? windowColor
                        : normalWhite);
            }

            @Override
            public void bindData(MulityWMLInfo itemObject, int position) {
                String name = itemObject.name;

                chaptersText.setText(SpanUtils.createIndexedIntegerSpan(itemView.getContext(), name, 1.3846153846153846f, 0, -1));

                // An empty discount hides the corner label, and its text is updated only when it
                // will be shown.
                boolean empty = StringUtils.isEmpty(itemObject.discount);
                cornerText.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty) {
                    cornerText.setText(itemObject.discount);
                }

                coinsText.setText(String.valueOf(itemObject.coin));
                if (null != originText) {
                    // The original price shows only when it is positive and differs from the
                    // current price. With coin 80 and origin_Coin 100, "100" appears struck
                    // through. With origin_Coin 0 or 80 it is hidden.
                    boolean isDiscount = itemObject.origin_Coin > 0 && (itemObject.origin_Coin != itemObject.coin);
                    originText.setVisibility(isDiscount ? View.VISIBLE : View.GONE);
                    if (isDiscount) {
                        originText.setText(String.valueOf(itemObject.origin_Coin));
                    }
                }
                // Must follow the visibility change above, because the unit color depends on
                // whether originText is visible.
                updateTextColor();
            }

            /**
             * Default corner radius for grid items.
             */
            public int getItemHeight() {
                return AppUtils.dpToPxPlain(7);
            }
        }
    }
}
