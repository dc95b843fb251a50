/*
 * Adds a paragraph item to the reading text that inflates a layout with a single action button,
 * styles that button for day or night reading, and sends taps on it to BookActions.openAction. The
 * nested holder is created on the first bindView and reused after that, so onStyleChanged restyles
 * nothing until a view has been bound. During scroll layout, the item hides its content view when
 * too little height is left, but only in one page-turn mode.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import display.DisplayUtils;
import app.cyrovio.TextLayoutBase;
import app.recycle.DrawableUtils;

public class ParagraphEndPraiseView extends ParagraphItemView<View> {

    public ParagraphEndPraiseView(Context context, StringBuffer desc, TextLayoutBase textLayout) {
        // Only the layout width is taken from textLayout, and null is passed as the last parent
        // argument.
        super(context, desc, textLayout.getWidth(), null);
    }

    public ParagraphEndPraiseView(ParagraphItemView other) {
        super(other);
    }

    public ParagraphEndPraiseView(ParagraphEndPraiseView other) {
        super(other);
    }

    @Override
    public void bindView(View view) {
        // Created once, on the first bind; later binds reuse the same holder and the button view
        // it looked up.
        if(this.actionHolder == null) {
            this.actionHolder = new PraiseActionHolder(view);
        }
        this.actionHolder.bindData(null);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_paragraph_chapter_end_praise, null);
    }

    @Override
    public boolean isTopDown() {
        // Only pageTurnMode 0 counts as top-down; any other value returns false.
        return ReadSettings.getInstance().pageTurnMode == 0;
    }

    @Override
    public void expose() {
        super.expose();
    }

    @Override
    public void onStyleChanged() {
        if(this.actionHolder == null) {
            return;
        }
        this.actionHolder.applyStyle();
    }

    @Override
    public float computeScrollY(float offset, float bottom, int page) {
        float newY = layoutContent(offset, bottom, page, true);
        if (this.contentView != null) {
            // The view hides only when the space below bottom is smaller than its minimum height
            // and pageTurnMode is 1. For example, newY 900, bottom 850 and a minimum height of 60
            // give 50 < 60, so the view is GONE in mode 1 but stays VISIBLE in mode 0.
            boolean hide = newY - bottom < contentView.getMinimumHeight();
            boolean setting = ReadSettings.getInstance().pageTurnMode == 1;
            contentView.setVisibility(hide && setting ? View.GONE : View.VISIBLE);
        }
        return newY;
    }

    @Override
    public void attachToView(ViewGroup parentView) {
        super.attachToView(parentView);
    }

    public ParagraphEndPraiseView.PraiseActionHolder actionHolder;

    public class PraiseActionHolder implements View.OnClickListener {
        public TextView actionView;

        public PraiseActionHolder(View view) {
            actionView = view.findViewById(R.id.action);

            actionView.setOnClickListener(this);

            applyStyle();
        }

        public void bindData(Object data) {
        }

        public void applyStyle() {
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            // The stroke color depends on day or night mode, the fill stays transparent, and the
            // 1dp and 22dp values are converted to pixels before the drawable is built.
            actionView.setBackground(DrawableUtils.createDrawable(actionView.getContext(), Color.TRANSPARENT, Color.parseColor(isDayMode ? "#80d8d8d8" : "#33ffffff"), DisplayUtils.dpToPxPlain(1.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 22f)));
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Tracking runs after this check on every click, including clicks with other ids.
            if (v.getId() == R.id.action) {
                BookActions.openAction();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
