package com.tormelin.bookread.text.readfile.discount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.common.view.CountdownView;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.widgets.CustomCountDowView;

/**
 * The discount card offer of the batch-buy dialog: its note and the time left to buy it, counted
 * down in the container's CustomCountDowView. The container is hidden when there is no offer.
 */
public class DiscountCountdownView {
    public final View container;
    public final CustomCountDowView countdown;
    public final TextView remarkView;
    public boolean autoStart;
    public DiscountCardInfoDto data;
    private CountdownView.CountdownListener<CustomCountDowView> listener;

    public DiscountCountdownView(View container) {
        this.container = container;
        this.countdown = find(container, CustomCountDowView.class);
        this.remarkView = find(container, TextView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setCountDownListener(CountdownView.CountdownListener<CustomCountDowView> listener) {
        this.listener = listener;
        if (countdown != null) {
            countdown.setOnCountdownListener(1000, listener);
        }
    }

    public void setData(DiscountCardInfoDto data) {
        this.data = data;
        boolean show = data != null && data.discountLimitTime > 0;
        if (container != null) {
            container.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show) {
            if (countdown != null) {
                countdown.stop();
            }
            return;
        }
        if (remarkView != null && data.remark != null) {
            remarkView.setText(data.remark);
        }
        refreshCountdown();
    }

    /** Shows the time left of the offer again, and runs the countdown when autoStart is set. */
    public void refreshCountdown() {
        if (countdown == null || data == null) {
            return;
        }
        countdown.setCountdownMillis(data.discountLimitTime * 1000L);
        if (autoStart) {
            countdown.start();
        }
    }

    public void destroy() {
        if (countdown != null) {
            countdown.stop();
            countdown.setOnCountdownListener(1000, null);
        }
        listener = null;
    }
}
