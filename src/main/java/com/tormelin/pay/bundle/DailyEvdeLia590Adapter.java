/*
 * Adapter for CardStatus items whose holders build their view through an AsyncViewStub and hand
 * display work to an EvdeLiaHolder binder. One BundleViewHelper, built with the adapter, is given
 * to every holder as its style. Click and countdown listeners are stored on the adapter and pushed
 * into the holder on every bind, so a listener set later reaches a holder the next time it is
 * bound.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.evdelia.BundleViewHelper;
import app.evdelia.CardStatus;
import app.evdelia.EvdeLiaHolder;
import app.data.AppUtils;
import app.device.DeviceUtils2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class DailyEvdeLia590Adapter extends AbsRecycleViewAdapter<CardStatus, DailyEvdeLia590Adapter.ViewHolder> {

    /**
     * Shared by all holders and created once per adapter from its context.
     */
    public BundleViewHelper bundleHelper;

    public View.OnClickListener clickListener;

    public CountdownView.CountdownCallback<CustomCountDowView> countdownListener;

    public DailyEvdeLia590Adapter(Context context) {
        super(context);

        bundleHelper = new BundleViewHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent and viewType are not used; every holder gets the adapter's context and the shared
        // helper.
        return new ViewHolder(context, bundleHelper);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CardStatus item, int realPosition, int viewType) {
        // After the base bind, listeners are reapplied from the current fields, so ones set after
        // creation reach the holder on its next bind.
        super.onBindViewHolder(holder, item, realPosition, viewType);
        holder.setClickListener(clickListener);
        holder.setCountdownListener(countdownListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCountdownListener(CountdownView.CountdownCallback<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    public static class ViewHolder extends AsyncRecycleViewHolder<CardStatus, EvdeLiaHolder> {

        public ViewHolder(Context context, BundleViewHelper bundleHelper) {
            // Passes the item layout and two sizes taken from 205 and 364 dp, with the second
            // converted through the application context.
            super(context, R.layout.item_daily_coin_bundle_590,
                    AppUtils.dpToPxPlain(205), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 364), false);
            // The style is set once per holder here, not on each bind.
            binder.setStyle(bundleHelper);
        }

        @Override
        public void bindData(CardStatus item, int position) {
            // Each bind hands the whole item to the binder.
            binder.updateData(item);
        }

        @Override
        public EvdeLiaHolder createBinder(AsyncViewStub asyncViewStub) {
            return new EvdeLiaHolder(asyncViewStub);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            binder.setClickListener(clickListener);
        }

        public void setCountdownListener(CountdownView.CountdownCallback<CustomCountDowView> listener) {
            binder.setCountdownListener(listener);
        }

        @Override
        public void onViewCreated(@NonNull ViewGroup view) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // Width becomes wrap_content only when the view already has layout params; without
                // them nothing changes.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Turning off padding and child clipping lets children draw outside the view's padding
            // and bounds.
            view.setClipToPadding(false);
            view.setClipChildren(false);
        }
    }
}
