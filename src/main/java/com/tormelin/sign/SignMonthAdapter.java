/*
 * Binds each sign item to one day cell of the sign-in grid. createAbsViewHolder inflates a cell,
 * and ViewHolder.bindData turns the item's date, stat, type, canLottery and currentDay into the
 * selected, enabled and visibility states of the cell's icon, day number, lottery badge and label.
 */
package com.tormelin.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignMonthAdapter extends AbsRecycleViewAdapter<ProtocolData.Response_40046_SignItem, SignMonthAdapter.ViewHolder> {

    public SignMonthAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createAbsViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the cell's XML root are not applied when
        // inflating.
        View itemView = View.inflate(parent.getContext(), R.layout.activity_signs_item, null);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Response_40046_SignItem> {

        private static final int STATUS_NONE = 0;
        private static final int STATUS_PENDING = 1;
        private static final int STATUS_SIGNED = 2;
        private static final int STATUS_MISSED = 3;

        /**
         * Types 2 and 3 get a label, and only 3 shows it selected; any negative type hides the
         * icon and the lottery badge.
         */
        private final int lastTypeA = 1;
        private final int lastTypeB = 2;
        private final int lastTypeC = 3;

        private final ImageView signIcon;
        private final TextView dayText;
        private final View lotteryView;
        private final TextView lastText;

        public ViewHolder(View itemView) {
            super(itemView);
            signIcon = (ImageView) itemView.findViewById(R.id.sign);
            dayText = (TextView) itemView.findViewById(R.id.day);
            lotteryView = itemView.findViewById(R.id.lottery);
            lastText = (TextView) itemView.findViewById(R.id.last_tv);
        }

        @Override
        public void bindData(ProtocolData.Response_40046_SignItem data, int position) {
            int type = data.type;
            boolean isSunday;
            String dayStr = null;
            try {
                // date is an eight-digit yyyyMMdd string; getDay gives 0 for Sunday and getDate
                // gives the day of the month. If parsing fails, the cell is not treated as a
                // Sunday and the day text is empty.
                Date date = new SimpleDateFormat("yyyyMMdd").parse(data.date);
                isSunday = date.getDay() == 0;
                dayStr = date.getDate() + "";
            } catch (ParseException e) {
                isSunday = false;
                e.printStackTrace();
            }

            // 是否选中
            signIcon.setSelected(data.stat == STATUS_SIGNED || data.stat == STATUS_MISSED);
            // Signed is selected and enabled, missed is selected but disabled, pending is enabled
            // only, and none is neither.
            signIcon.setEnabled(data.stat == STATUS_PENDING || data.stat == STATUS_SIGNED);
            lotteryView.setSelected(data.canLottery);

            // The lottery badge shows only on Sunday cells with a non-negative type, unless the
            // Spain product flag is set.
            lotteryView.setVisibility(isSunday && isValidType(type) && !ResUtil.getBoolean(R.bool.is_ereader_spain_product) ? View.VISIBLE : View.GONE);
            signIcon.setVisibility(isValidType(type) ? View.VISIBLE : View.GONE);

            dayText.setText(dayStr);
            // Only the current day's number is enabled.
            dayText.setEnabled(data.currentDay);
            dayText.setSelected(isValidType(type));
            if (hasLastLabel(type)) {
                lastText.setVisibility(View.VISIBLE);
                lastText.setText(getLastLabelRes(type));
                lastText.setSelected(isLastType(type));
            } else lastText.setVisibility(View.GONE);


        }

        private int getLastLabelRes(int type) {
            if (type == lastTypeB)
                return R.string.sign_last_1;
            else if (type == lastTypeC)
                return R.string.sign_last_2;
            // Never reached, since hasLastLabel admits only types 2 and 3.
            return 0;
        }

        private boolean isValidType(int type) {
            return type >= 0;
        }

        private boolean isLastType(int type) {
            return type == lastTypeC;
        }

        private boolean hasLastLabel(int type) {
            return type == lastTypeC || type == lastTypeB;
        }
    }
}
