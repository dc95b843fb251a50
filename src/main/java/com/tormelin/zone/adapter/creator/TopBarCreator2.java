/*
 * Builds a section header with a caption, a countdown to the form's end time and an optional tab
 * button. createHolder sets the button's label style and icon size once, and makes the countdown
 * hide itself when it ends. bindHolder then reads the form at the group's current index and sets
 * the caption, background, countdown and button for it. The background and child styles change for
 * three form styles. The button is shown and wired to the form's action only when it has a
 * caption.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import display.DisplayUtils;
import ui.ViewUtils;
import com.tormelin.frameutil.ResourceUtil;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ViewStyleUtils;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.CountdownView;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.StyleSectionItem;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.IconView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标题-时间倒计时-换一换按钮
 */
public class TopBarCreator2 extends BaseHolderCreator<TopBarCreator2.TopBarHolder, StyleSectionItem> {
    public static class TopBarHolder implements Holder {
        public View root;
        public TextView captionView;
        public IconView tabButton;
        public CountdownView countdownView;
    }

    public TopBarCreator2() {
        super(R.layout.style_panel_top_bar_new);
    }

    @Override
    public TopBarHolder createHolder(Context context, View root) {
        TopBarHolder holder = new TopBarHolder();
        holder.root = root;
        holder.captionView = root.findViewById(R.id.caption);
        holder.countdownView = root.findViewById(R.id.top_lefttime);
        holder.tabButton = (IconView) root.findViewById(R.id.right_text);
        @ColorInt int color = ResourceUtil.getColor(R.color.uniform_text_21);
        holder.tabButton.setLabelColor(color,color);
        holder.tabButton.setLabelTextSize(12F);//设置换一换文本大小
        holder.tabButton.setIconShape(ViewUtils.dpToPxPlain(10), DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 10));//设置换一换图标的大小
        holder.tabButton.setHorizontalGap(0);//设置图文间距
        holder.tabButton.setIconHorizontalAlign(false);//设置垂直排列
        // The end listener hides only the countdown; bindHolder shows it again when a later form
        // still has time left.
        holder.countdownView.setOnCountdownEndListener(new CountdownView.CountdownEndListener<CountdownView>() {
            @Override
            public void onEnd(CountdownView cv) {
                holder.countdownView.setVisibility(View.GONE);
            }
        });
        // This listener only reports the click to analytics; the action is bound later in
        // bindHolder through FormBinder.
        holder.tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(TopBarHolder holder, StyleSectionItem object, IDrawablePullover pullover, Context context) {
        StyleHelper.FormGroup formGroup = object.styleInfo;
        ProtocolData.PortalForm form = formGroup.getFormAt(formGroup.currentIndex);

        // 文案
        holder.captionView.setText(form.caption);
        boolean hasTabButton = !TextUtils.isEmpty(form.tabButtonCaption);

        holder.tabButton.setVisibility(hasTabButton ? View.VISIBLE : View.GONE);

        int formStyle = form.style;
        // These three form styles get a dark #1a1a1a background, and ViewStyleUtils switches the
        // child views to match.
        boolean isDarkStyle = formStyle == NdDataConst.FormStyle.STYLE_108.value
                || formStyle == NdDataConst.FormStyle.STYLE_102.value
                || formStyle == NdDataConst.FormStyle.STYLE_103.value;

        // Other forms get a transparent background, so a reused view never keeps the dark color.
        holder.root.setBackgroundColor(isDarkStyle ? Color.parseColor("#1a1a1a") : Color.TRANSPARENT);

        ViewStyleUtils.applyStyleRecursive(holder.root, isDarkStyle);

        // 倒计时
        long delayTime = form.endTimeStamp * 1000L - System.currentTimeMillis();
        boolean isShowCountdown = (delayTime > 0);
        holder.countdownView.setVisibility(isShowCountdown ? View.VISIBLE : View.GONE);

        if (isShowCountdown) {
            holder.countdownView.start(delayTime);
        }

        // Without a caption the button stays hidden and no click action is bound.
        if (!hasTabButton) {
            return;
        }

        String actionUrl = hasTabButton ? form.tabButtonAction : "";
        holder.tabButton.setIcon(form.tabButtonCaption);
        FormBinder.bindHeaderItemClick(holder.tabButton, object, actionUrl);
    }
}
