/*
 * Drives the empty-shelf view inflated from a ViewStub. It counts the shelf as empty when the list
 * is null or has no items, styles the two action buttons and sends their clicks to an
 * EmptyShelfListener. Only the new-book button is visible; the local button is set up but hidden.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.data.AppUtils;

import java.util.List;

/* 空状态处理 */
public class EmptyShelfHolder extends AbsDetailViewHolder<List<BookShelfItem>> implements View.OnClickListener {
    public TextView localButton;
    public TextView newBookButton;
    public final EmptyShelfListener listener;

    public EmptyShelfHolder(ViewStub viewStub, EmptyShelfListener listener) {
        super(viewStub, 0);
        this.listener = listener;
    }

    /**
     * The empty view shows no shelf data, so there is nothing to bind.
     */
    @Override
    public void bindData(View view, List<BookShelfItem> data) {

    }

    @Override
    public boolean isEmptyData(List<BookShelfItem> data) {
        return data == null || data.size() == 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeat click on the same id within 2000 ms is dropped by AppUtils.isClickAllowed. The
        // click is still reported to Sensors tracking before returning, so each path reports it
        // exactly once.
        if (!AppUtils.isClickAllowed(v.getId(), 2000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.goto_newbook:
                listener.gotoNewBook();
                break;
            case R.id.goto_local:
                listener.gotoLocal();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initView(View view) {
        Context context = view.getContext();

        newBookButton = (TextView) findView(R.id.goto_newbook);
        int color = Color.parseColor("#fd3993");
        // Both buttons get a background from DrawableUtils.createDrawable with the same color, a
        // 1dp size and an 18dp size; this 1dp goes through AppUtils, while the local button's goes
        // through DeviceUtils2 and the application context.
        Drawable normal = DrawableUtils.createDrawable(context, 0, color, AppUtils.dpToPxPlain(1.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 18.0F));
        ViewCompat.setBackground(newBookButton, normal);
        newBookButton.setOnClickListener(this);

        localButton = (Button) findView(R.id.goto_local);
        int colorLocal = Color.parseColor("#fd3993");
        Drawable drawable = DrawableUtils.createDrawable(context, 0, colorLocal, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 18.0F));
        ViewCompat.setBackground(localButton, drawable);
        // Hidden, so only the new-book action shows, though its click is still routed to
        // gotoLocal.
        localButton.setVisibility(View.GONE);
        localButton.setOnClickListener(this);
    }

    /**
     * Receives the two button actions; onClick picks gotoNewBook or gotoLocal by view id.
     */
    public interface EmptyShelfListener {

        void gotoNewBook();

        void gotoLocal();
    }
}
