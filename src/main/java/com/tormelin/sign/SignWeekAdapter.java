/*
 * Binds one cell per day of a sign-in week into a RecyclerView, with a connector line on each side
 * of a day except at the two ends. Each day shows either its point count or an icon. A signed day
 * shows the signed icon, and position 6 always shows the lottery icon. That icon shakes only when
 * it is today, the day is signed, its lottery flag is unset and animations are enabled.
 */
package com.tormelin.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import app.device.ActivityRunner;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class SignWeekAdapter extends AbsRecycleViewAdapter<ProtocolData.DateInfo, SignWeekAdapter.ViewHolder>{
    public SignWeekAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createAbsViewHolder(ViewGroup parent, int viewType) {
        // Passes the adapter into each holder so that bindData can ask it whether an item is the
        // last one.
        return new ViewHolder(inflate(R.layout.item_sign_week),this);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.DateInfo> {
        View lineLeft;
        View lineRight;
        TextView dayView;
        TextView creditView;
        ImageView creditStateView;

        private SignWeekAdapter adapter;

        public ViewHolder(View itemView,SignWeekAdapter adapter) {
            super(itemView);
            lineLeft = itemView.findViewById(R.id.line_left);
            lineRight = itemView.findViewById(R.id.line_right);
            dayView = (TextView)itemView.findViewById(R.id.day);
            creditView = (TextView)itemView.findViewById(R.id.credit);
            creditStateView = itemView.findViewById(R.id.img_credit_state);
            this.adapter = adapter;
        }

        @Override
        public void bindData(ProtocolData.DateInfo item, int position) {
            // The first day has no left neighbour and the last day no right one, so those line
            // halves are hidden.
            lineLeft.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            lineRight.setVisibility(adapter.isLast(item)?View.INVISIBLE:View.VISIBLE);
            dayView.setText(item.date);
            creditView.setText(String.valueOf(item.jiFenNum));
            boolean signed = item.stat == 1;
            // the seventh day shows the lottery icon
            boolean isWeekEnd = position == 6;

            // The count text and the state icon swap: a signed day or position 6 shows the icon,
            // and every other day shows its points.
            creditView.setVisibility(signed || isWeekEnd ? View.GONE : View.VISIBLE);
            creditStateView.setVisibility(signed || isWeekEnd ? View.VISIBLE : View.GONE);
            creditStateView.setImageResource(isWeekEnd ? R.drawable.img_week_end_lottery : R.drawable.img_week_signed);

            if (item.isToday && isWeekEnd && signed && !item.hasLottery && ActivityRunner.isAnimationEnabled()) {
                Animation shake = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.animation_shake);
                shake.setRepeatMode(Animation.REVERSE);
                creditStateView.startAnimation(shake);
            }else {
                creditStateView.clearAnimation();
            }
        }
    }
}
