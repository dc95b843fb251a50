/*
 * Shows a chapter-end promotion as a paragraph item on a reader page, with a message and a button
 * built from the endData payload. createView inflates the layout, and bindView creates the click
 * holder on the first call and fills it from endData. A click on the holder's root view reports a
 * click event and then runs the payload's href action. expose reports an exposure event through
 * the same tracking path. That path does nothing until endData is set and contentView exists.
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
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.TextLayoutBase;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import analytics.EventTracker;
import analytics.TrackingConstants;
import tracking.ClickTrackUtils;
import com.tormelin.zone.ndaction.ActionHandler;

public class ChapterEndView extends ParagraphItemView<View> implements PageLayer, PointHitListener {

    public ChapterEndButtonHolder buttonHolder;
    public ProtocolData.ChapterEndActiveData endData;

    /**
     * Wraps the inflated chapter-end views and handles clicks on the whole root view.
     */
    public class ChapterEndButtonHolder implements View.OnClickListener {

        public View bgView, rootView;
        public TextView actionView, messageView;

        public ChapterEndButtonHolder(View view) {
            actionView = (TextView) view.findViewById(R.id.action);
            messageView = (TextView) view.findViewById(R.id.message);
            bgView = view.findViewById(R.id.bg);
            rootView=view;

            Context context = view.getContext();
            // The action button gets a rounded background with a 12 dp radius, and the outer
            // background gets a 9 dp radius.
            actionView.setBackground(DrawableUtils.createDrawable(context, Color.parseColor("#1abb6024"), 0, 0, AppUtils.dpToPxPlain(12)));
            bgView.setBackground(DrawableUtils.createDrawable(context, Color.parseColor("#0fdea287"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,9)));

            view.setOnClickListener(this);
        }

        public void bind(ProtocolData.ChapterEndActiveData data) {
            messageView.setText(data.title);
            actionView.setText(data.buttonText);
            // The payload is stored on the root view so onClick reads it from the clicked view
            // rather than from the outer field.
            rootView.setTag(R.id.style_click_wrap_data, data);
        }
        public void recycle() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // When DeviceUtils2.isSameDimension returns false for the view's hash code and 1000,
            // the click is only recorded by the analytics helper and nothing else runs.
            if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Object tag = v.getTag(R.id.style_click_wrap_data);

            if (tag instanceof ProtocolData.ChapterEndActiveData) {
                ProtocolData.ChapterEndActiveData data = (ProtocolData.ChapterEndActiveData) tag;

                // Tracking runs before the link is dispatched and reads the outer view's endData,
                // not the tagged payload.
                openChapterEndLink(ChapterEndView.this, false);

                // An empty href still counts as a click for tracking but opens nothing.
                if (!StringUtils.isEmpty(data.href)) {
                    ActionDispatcher.executeForViewWithCallback(v, data.href, null);
                }
            }
            // Every path out of onClick calls trackViewOnClick, as the instrumented analytics hook
            // expects.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public ChapterEndView(Context context, StringBuffer sb, ProtocolData.ChapterEndActiveData data, TextLayoutBase textLayout) {
        super(context, sb, textLayout.getWidth(), null);
        this.endData = data;
    }

    public ChapterEndView(ChapterEndView chapterEndView) {
        super(chapterEndView);
        // The copy shares the same holder object and payload as the source, so both bind into the
        // same inflated views.
        buttonHolder=chapterEndView.buttonHolder;
        endData=chapterEndView.endData;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paragraph_chapter_end_text, null);
        return view;
    }

    @Override
    public void bindView(View contentView) {
        // The holder is built once, so a later call with another view still fills the first view's
        // holder.
        if (buttonHolder==null){
            buttonHolder = new ChapterEndButtonHolder(contentView);
        }
        buttonHolder.bind(endData);
    }

    /**
     * Static entry used by both the click handler (isExpose false) and expose (isExpose true).
     */
    public static void openChapterEndLink(ChapterEndView data, boolean isExpose) {
        data.trackAndOpenLink(isExpose);
    }

    private void trackAndOpenLink(boolean isExpose) {
        if (endData == null) {
            return;
        }

        // contentView is null until the item has a view, so calls made earlier send no events.
        if (contentView == null) {
            return;
        }

        // Both the countdown event and the book click or exposure event use this same position id.
        String sourceId = TrackingConstants.chapterEndActivityPushPaymentEntry.positionId;
        EventTracker.trackCountdown(contentView, chapterInfo, 0, null, endData.sensorsData, sourceId, isExpose);

        // A book id is taken from the href; when it is empty, only the countdown event is sent.
        String bookId = ActionHandler.getBookId(endData.href);
        if (!StringUtils.isEmpty(bookId)) {
            if (isExpose) {
                ClickTrackUtils.trackExpose(contentView.getContext(), bookId, sourceId);
            } else {
                ClickTrackUtils.trackClick(contentView.getContext(), bookId, sourceId);
            }
        }
    }

    @Override
    public void attachToView(ViewGroup view) {
        super.attachToView(view);
    }

    @Override
    public void execute2() {
        if(buttonHolder!=null){
            buttonHolder.recycle();
        }
    }

    @Override
    public void expose() {
        // The superclass exposure runs first, then the chapter-end exposure event is reported.
        super.expose();
        openChapterEndLink(this, true);
    }
}
