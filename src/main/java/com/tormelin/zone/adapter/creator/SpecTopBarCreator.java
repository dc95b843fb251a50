/*
 * Builds the top bar of a style section: a caption plus an optional switch icon that moves the
 * section to another form. createHolder finds the two views. bindHolder fills them from the form
 * at the group's current index, and keeps the bound item both in the shared data field and on the
 * icon's tag. A tap on the icon switches the form on the tagged item and then calls the group
 * listener of the item bound last, so the section can be redrawn.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.ViewUtils;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.StyleSectionItem;
import com.tormelin.zone.style.StyleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标题+切换图标按钮
 */
public class SpecTopBarCreator extends BaseHolderCreator<SpecTopBarCreator.SpecTopBarHolder, StyleSectionItem> implements View.OnClickListener {
    public static class SpecTopBarHolder implements Holder {
        public TextView captionView;
        public ImageView switchImage;
        public View root;
    }

    public StyleSectionItem data;

    public SpecTopBarCreator() {
        super(R.layout.style_panel_top_bar_spec);
    }

    @Override
    public SpecTopBarHolder createHolder(Context context, View root) {
        SpecTopBarHolder holder = new SpecTopBarHolder();
        holder.captionView = (TextView) root.findViewById(R.id.caption);
        holder.switchImage = (ImageView) root.findViewById(R.id.switchImage);
        holder.root = root;

        // Cleared for each new holder; bindHolder sets it again before the icon can be tapped.
        data = null;

        return holder;
    }

    @Override
    public void bindHolder(SpecTopBarHolder holder, StyleSectionItem object, IDrawablePullover pullover, Context context) {
        this.data = object;
        StyleHelper.FormGroup formGroup = object.styleInfo;
        ProtocolData.PortalForm form = formGroup.getFormAt(formGroup.currentIndex);

        // 文案
        holder.captionView.setText(form.caption);

        // 切换按钮
        boolean isEmptySwitchImage = TextUtils.isEmpty(form.switchIcon);
        holder.switchImage.setVisibility(isEmptySwitchImage ? View.GONE : View.VISIBLE);

        // With no icon URL the icon stays hidden and gets no listener or tag, so it cannot be
        // tapped.
        if (isEmptySwitchImage) {
            return;
        }

        pullover.pullForImageView(
                form.switchIcon,
                holder.switchImage);
        holder.switchImage.setOnClickListener(this);
        holder.switchImage.setTag(this.data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The form is switched only when ViewUtils.checkDeviceFlag accepts this view's hash code
        // with 1000; the click is tracked either way.
        if (ViewUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            StyleSectionItem data = (StyleSectionItem) v.getTag();
            data.styleInfo.switchForm();

            this.data.groupListener.group();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
