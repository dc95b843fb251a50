/*
 * Shows a content popup whose message reports the day count from an ad-based chapter unlock,
 * themed for day or night reading. The constructor reads the day-mode setting once, colors the
 * views the holder has bound, routes clicks to this window and formats the message. The window
 * closes when the action button or the root is tapped.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.JustifyTextView;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

/**
 * <p> 章节权益到期弹窗 </p>
 */
public class ChapterExpireWindow extends ContentPopupWindow<ChapterExpireWindow.ChapterExpireHolder> implements View.OnClickListener {

    /**
     * Set once at construction, so the colors applied below stay as they are if the reading mode
     * changes while this window exists.
     */
    public final boolean dayMode;

    public ChapterExpireWindow(Context context, ProtocolData.BuyChapterFromAd buyChapterFromAd) {
        super(context, null);

        dayMode = ReadSettings.getInstance().isDayMode();

        ChapterExpireHolder viewHolder = getViewHolder();

        // The background is an 8dp rounded drawable, white in day mode and dark grey at night.
        viewHolder.background.setBackground(DrawableUtils.createDrawable(context, Color.parseColor(dayMode ? "#ffffff" : "#3b3b3b"), 0, 0, DeviceUtils2.dipToPx(8.0F)));
        viewHolder.title.setTextColor(dayMode ? ResourceExtractor.getColor(R.color.uniform_text_1) : ColorUtils.withAlpha(Color.WHITE,0.8f));
        viewHolder.message.setTextColor(dayMode ? ResourceExtractor.getColor(R.color.uniform_text_2) : Color.parseColor("#61ffffff"));
        TextViewHelper.applyButtonStyle(viewHolder.action, dayMode, AppUtils.dpToPxPlain(19));

        // The background also gets this listener, but onClick dismisses only for the action and
        // root ids. A tap on the background panel is therefore taken by that view and does not
        // close the window.
        viewHolder.background.setOnClickListener(this);
        viewHolder.root.setOnClickListener(this);
        viewHolder.action.setOnClickListener(this);

        // unlockType 0 picks chapter_expire_win_4 and any other value picks chapter_expire_win_2.
        // The day count fills the format argument, so 7 becomes "7".
        String labelString = FormatUtils.format(
                ResourceExtractor.getString(buyChapterFromAd.unlockType == 0 ? R.string.chapter_expire_win_4 : R.string.chapter_expire_win_2),
                String.valueOf(buyChapterFromAd.unlockExpireDays)
        );

        viewHolder.message.setText(labelString);
    }

    @Override
    public ChapterExpireHolder createViewHolder() {
        return new ChapterExpireHolder();
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.layout_chapter_pay_expire, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action || id == R.id.root) {
            dismiss();
        }
        // Tracking runs for every click, including background taps that do not dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    /**
     * Holds views looked up by id from layout_chapter_pay_expire. bind must have run before the
     * constructor styles these fields.
     */
    public static final class ChapterExpireHolder implements BasePopupWindow.ViewHolder {

        public View root;
        public TextView title;
        public JustifyTextView message;
        public TextView action;
        public View background;

        @Override
        public void bind(View rootView) {
            root = rootView.findViewById(R.id.root);
            title = rootView.findViewById(R.id.title);
            message = rootView.findViewById(R.id.message);
            action = rootView.findViewById(R.id.action);
            background = rootView.findViewById(R.id.bg);
        }
    }
}
