/*
 * Pager adapter for daily task cards. createPageView inflates a card and stores a
 * DayTaskViewHolder in the view's tag. The holder captures whatever action and state listeners are
 * set at that moment, so setActionListener and setStateListener must be called before pages are
 * created. bindPage takes the holder back from the tag and fills it from the data. transformPage
 * shrinks, fades and shifts pages by their distance from the centre. onClick forwards the item
 * stored in the clicked view's plain tag to the inherited itemClickListener.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DayTaskPageViewAdapter extends AbsPagerAdapter<ProtocolData.DayTaskContent> implements View.OnClickListener, ViewPager.PageTransformer {

    /**
     * Both listeners are read only in createPageView, so a listener set afterwards does not reach
     * cards that already exist.
     */
    private View.OnClickListener stateListener,actionListener;

    @Override
    public void bindPage(View view, List<ProtocolData.DayTaskContent> datas, int position) {
        // The cast relies on createPageView having stored a DayTaskViewHolder as the view's plain
        // tag.
        DayTaskViewHolder holder = (DayTaskViewHolder) view.getTag();
        holder.bind(datas, position, this);
    }

    @Override
    public View createPageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.page_item_newer_task, null);
        view.setTag(new DayTaskViewHolder(view, actionListener, stateListener));
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A view with no plain tag forwards a null item.
        ProtocolData.DayTaskContent item = (ProtocolData.DayTaskContent) view.getTag();
        if (itemClickListener != null) itemClickListener.onItemClick(view, item);
        // The analytics click is recorded after the click is forwarded, including when no item
        // listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        Float absPos = Math.abs(position);
        try {
            // Height scales down linearly with distance: position 0 keeps 1.0, and position 1 or
            // -1 gives 0.85.
            view.setScaleY(Math.min(1f,1f - Math.abs(position) * 0.15f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Neighbours are pulled back toward the centre so they peek in from the sides. At position
        // 1 the page moves left by 32dp × 5/3 (about 53dp), and at position -1 it moves right by
        // the same amount.
        view.setTranslationX(-position * ((CommonUtil.dipToPx(32f) * 5f / 3f)));
        // Opacity falls by 0.35 per page of distance, so a direct neighbour is drawn at 0.65.
        view.setAlpha(Math.min(1f,1f - Math.abs(position) * 0.35f));
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setStateListener(View.OnClickListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Holds one card's views. Its constructor wires the listeners and fixed backgrounds once, and
     * bind refreshes the contents each time the page is bound.
     */
    public static class DayTaskViewHolder {
        private View rootView;
        private final TextView actionButton, stateButton;
        private final TextView dayTitleView, daySubTitleView, dayLabelView;
        private final TextView taskTitleView,endTipView;
        private final ExpandableHeightGridView taskGrid;
        private ImageView showTypeImage;
        private final View bgView,taskPanel;
        WelfareGridAdapter welfareAdapter;

        public DayTaskViewHolder(View view, View.OnClickListener actionListener, View.OnClickListener stateListener) {
            rootView = view;
            Context context = view.getContext();
            actionButton = view.findViewById(R.id.action);
            actionButton.setOnClickListener(actionListener);
            // The action button gets a rounded outline of 1dp stroke and 11dp radius.
            ViewCompat.setBackground(actionButton, DrawableFactory.getRoundRectDrawable(context, 0, Color.parseColor("#fc5c3a"), CommonUtil.dipToPx(1f), CommonUtil.dipToPx(11f)));
            bgView=view.findViewById(R.id.bg_day_task_item);
            ViewCompat.setBackground(bgView, DrawableFactory.getRoundRectDrawable(context, Color.WHITE, 0, 0, CommonUtil.dipToPx(13f)));
            stateButton = view.findViewById(R.id.txt_task_state);
            // This selector pairs two 17dp rounded fills. bind picks between them through
            // setSelected, based on showType.
            ViewCompat.setBackground(stateButton, DrawableFactory.getSelectorDrawable(DrawableFactory.getRoundRectDrawable(context, Color.parseColor("#ffe9e0"), 0, 0, CommonUtil.dipToPx(17f)),
                    DrawableFactory.getRoundRectDrawable(context, Color.parseColor("#fc5c3a"), 0, 0, CommonUtil.dipToPx(17f))));
            // The state listener finds out which task was tapped from the item that bind stores
            // under the style_click_wrap_data tag key.
            stateButton.setOnClickListener(stateListener);
            dayTitleView = view.findViewById(R.id.day_title);
            endTipView= view.findViewById(R.id.end_tip);
            taskPanel =  view.findViewById(R.id.panel_task);
            showTypeImage = view.findViewById(R.id.show_type_img);
            dayLabelView = view.findViewById(R.id.day_label);
            daySubTitleView = view.findViewById(R.id.day_sub_title);
            taskTitleView = view.findViewById(R.id.day_task_title);
            taskGrid = view.findViewById(R.id.day_task_items);
            taskGrid.setExpanded(true);
            taskGrid.setTouchable(true);
            // The grid keeps a single WelfareGridAdapter for the holder's lifetime, and bind only
            // swaps its data.
            taskGrid.setAdapter(welfareAdapter = new WelfareGridAdapter(view.getContext()));
        }

        /**
         * Reads only the first entry of datas. A null or empty list returns early, so the card
         * keeps whatever it showed before.
         */
        public void bind(List<ProtocolData.DayTaskContent> datas, int position, View.OnClickListener clickListener) {
            if (datas == null || datas.size() == 0) return;
            ProtocolData.DayTaskContent item = datas.get(0);
            dayTitleView.setText(item.dayTitle);
            dayLabelView.setVisibility(StringUtil.isEmpty(item.dayLabel) ? View.GONE : View.VISIBLE);
            dayLabelView.setText(item.dayLabel);
            daySubTitleView.setText(item.daySubTitle);
            taskTitleView.setText(item.taskTitle);
            stateButton.setText(item.btnName);
            // The item is stored under a keyed tag rather than the plain tag, so listeners must
            // read it back with the same key.
            stateButton.setTag(R.id.style_click_wrap_data, item);
            actionButton.setText(item.taskToComplete);
            actionButton.setTag(R.id.style_click_wrap_data, item);
            actionButton.setVisibility(StringUtil.isEmpty(item.taskToComplete) ? View.GONE : View.VISIBLE);
            // showType 2 dims the action button to 40% and stops it taking clicks. Any other value
            // restores full opacity and clickability.
            actionButton.setAlpha(item.showType==2?0.4f:1f);
            actionButton.setClickable(item.showType!=2);
            // welfareInfoList must not be null here. One entry (or none) gives a single column,
            // and two or more give two columns.
            welfareAdapter.setDataArray(item.welfareInfoList);
            taskGrid.setNumColumns(item.welfareInfoList.size() > 1 ? 2 : 1);
            endTipView.setText(item.endTip);
            stateButton.setSelected(item.showType==2);
            // showType 0 or 1 shows the status image and end tip and hides the grid, task panel
            // and subtitle. Every other value does the reverse.
            boolean showEndtip=item.showType==0||item.showType==1;
            showTypeImage.setVisibility(showEndtip? View.VISIBLE:View.GONE);
            endTipView.setVisibility(showEndtip?View.VISIBLE:View.GONE);
            taskGrid.setVisibility(showEndtip?View.GONE:View.VISIBLE);
            taskPanel.setVisibility(showEndtip?View.GONE:View.VISIBLE);
            daySubTitleView.setVisibility(showEndtip?View.GONE:View.VISIBLE);

            // The image is set only when visible: showType 0 shows the completed image, and 1
            // shows the uncompleted one.
            if(showEndtip)
            showTypeImage.setImageResource(item.showType==0?R.drawable.img_daily_task_complted:R.drawable.img_daily_task_uncompleted);

        }
    }
}
