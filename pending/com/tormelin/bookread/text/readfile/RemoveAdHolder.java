/*
 * Shows a tappable "remove ads" row inside the chapter text, sized to the text layout's width,
 * whose label comes from the server's DelAdInfo remark. Each constructor sets the remark label and
 * the info object, bindData writes the remark into the label, and attachToView adds a click
 * listener. A tap dispatches the info's URL with a request code, and every tap is reported to
 * Sensors Data.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cyrovio.TextLayoutBase;
import app.util.ActionDispatcher;

public class RemoveAdHolder extends ParagraphItemView<View> {

    public TextView remarkView;

    public ProtocolData.DelAdInfo delAdInfo;

    public RemoveAdHolder(Context context, StringBuffer errorMss, ProtocolData.DelAdInfo info, TextLayoutBase textLayout) {
        // The text layout's width is the only thing taken from textLayout, and no view is passed
        // up; the next line relies on the superclass constructor having already set contentView.
        super(context, errorMss, textLayout.getWidth(), null);
        this.delAdInfo = info;
        this.remarkView = contentView.findViewById(R.id.msg);
    }

    /**
     * Copies references, so the copy shares the same TextView and info object as the source
     * holder.
     */
    public RemoveAdHolder(RemoveAdHolder unit) {
        super(unit);
        this.remarkView = unit.remarkView;
        this.delAdInfo = unit.delAdInfo;
    }

    @Override
    public void bindData(View ignore) {
        // A missing info object clears the label to an empty string instead of failing.
        this.remarkView.setText(delAdInfo == null ? "" : delAdInfo.delAdRemark);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_chapter_remove_ad, null);
    }

    @Override
    public void attachToView(ViewGroup parent) {
        super.attachToView(parent);

        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (delAdInfo != null) {
                    // The URL gets a request_code parameter of 178 appended; with no info object
                    // nothing is dispatched, but the click is still tracked below.
                    ActionDispatcher.executeForViewWithCallback(
                            view,
                            ActionHandler.appendUrlParam(delAdInfo.delAdUrl, "request_code", 178),
                            null
                    );
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Static accessor for the holder's info; throws NullPointerException if holder is null.
     */
    public static ProtocolData.DelAdInfo getDelAdInfo(RemoveAdHolder holder) {
        return holder.delAdInfo;
    }

}
