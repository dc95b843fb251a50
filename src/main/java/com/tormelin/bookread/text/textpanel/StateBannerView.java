/*
 * Status strip view for the reading page. onDraw fills the reader background color and hands
 * drawing to TextPanelInfoPainter with the current percent and chapter info. Its height comes from
 * DetailTextDrawer using the paint, the padding style and the 9 dp text size. When the chapter
 * carries a battery compartment with text, the view claims touches in a 222 dp band centered
 * horizontally and calls the hot-area listener on ACTION_UP inside that band.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.data.AppUtils;
import app.cyrovio.DetailTextDrawer;
import app.cyrovio.PaintFactory;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.view.DrawStyle;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.setting.ReadSettings;
import com.tormelin.viewmodel.BatteryActiveHelper;

public class StateBannerView extends View {
    /**
     * Null in edit mode because init is skipped; measureHeight then returns 0.
     */
    public DrawStyle batteryIcon;

    public float percent;
    /**
     * Stored and triggers a redraw, but onDraw here passes only percent and chapter info to the
     * painter.
     */
    public float battery;
    public Paint paint;
    /**
     * Separate from the paint's 10 sp text size. It is used only when measuring height, and
     * setTextSize does not change it.
     */
    public float textSize;
    public BookChapterInfo chapterInfo;

    public interface OnReadingStatusHotAreaClickListener {
        void onHotAreaClick();
    }

    public OnReadingStatusHotAreaClickListener hotAreaListener;

    // 边界缓存
    public float hotAreaHalfWidth = -1; // 热区的矩形边界

    public StateBannerView(Context context) {
        this(context, null);
    }

    public StateBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (isInEditMode()) {
            return;
        }

        init();
    }

    public final void handleHotAreaClick() {
        if (hotAreaListener != null) {
            hotAreaListener.onHotAreaClick();
        }
    }

    public float getBattery() {
        return battery;
    }

    public float getPercent() {
        return percent;
    }

    public final void init() {
        if (isInEditMode()) {
            return;
        }

        batteryIcon = PaintFactory.createDetailPadding();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setColor(0xFF000000);
        this.paint.setTextSize(AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0F));
        this.textSize = AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        // Both setters call invalidate, so the view redraws with zeroed values.
        setPercent(0f);
        setBattery(0f);
    }

    public final boolean isInHotArea(float eventX, float eventY) {
        int viewW = getWidth();
        if (viewW <= 0) {
            return false;
        }

        if (this.hotAreaHalfWidth < 0) { // 缓存
            // Half of 222 dp in pixels; at density 2 this is 444 / 2 = 222 px.
            this.hotAreaHalfWidth = (float) AppUtils.dpToPx(222.0F) / 2;
        }

        float halfW = (float) getWidth() / 2;
        // Only x is tested, so the area spans the full height. For example, width 1080 and a half
        // width of 333 accept x from 207 to 873.
        return Math.abs(halfW - eventX) <= hotAreaHalfWidth;
    }

    public final int measureHeight(int spec) {
        return batteryIcon == null ? 0 : DetailTextDrawer.measureDetailHeight(spec, this.paint, batteryIcon,
                textSize);
    }

    public final int measureWidth(int spec) {
        return View.getDefaultSize(this.getSuggestedMinimumWidth(), spec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        int viewW = getWidth();
        int viewH = getHeight();

        // 画背景
        canvas.drawColor(ReadSettings.getInstance().getBackgroundColor());

        TextPanelInfoPainter.getInstance().draw(canvas, percent, chapterInfo, viewW, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without compartment text, touches get default View handling and the hot area is
        // inactive.
        BatteryActiveHelper.BatteryActiveData batteryActiveData = chapterInfo == null ? null : chapterInfo.getBatteryActiveData();
        BatteryCompartmentDto compartment = batteryActiveData == null ? null : batteryActiveData.getCompartment();
        if (compartment == null || TextUtils.isEmpty(compartment.text)) {
            return super.onTouchEvent(event);
        }

        boolean isTouchHotArea = false;
        if (event != null) {

            int action = event.getAction();
            int eid = action & MotionEvent.ACTION_MASK;
            float eventX = event.getX();
            float eventY = event.getY();

            isTouchHotArea = isInHotArea(eventX, eventY);
            if (isTouchHotArea && eid == MotionEvent.ACTION_UP) {
                handleHotAreaClick();
            }
        }

        // Returning true for events inside the band, including ACTION_DOWN, lets the view keep
        // receiving the gesture through to ACTION_UP. The click fires only when the UP position is
        // inside the band.
        if (isTouchHotArea || super.onTouchEvent(event)) {
            return true;
        } else {
            return false;
        }
    }

    public void setBattery(float battery) {
        this.battery = battery;
        invalidate();
    }

    public void setBookChapterInfo(BookChapterInfo bookChapterInfo) {
        // Does not invalidate; the new chapter info appears on the next redraw.
        this.chapterInfo = bookChapterInfo;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    public void setOnReadingStatusHotAreaClickListener(OnReadingStatusHotAreaClickListener listener) {
        this.hotAreaListener = listener;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setTextSize(float size) {
        this.paint.setTextSize(size);
        invalidate();
    }

    /**
     * Only forces a redraw, which repaints with the current state.
     */
    public void setToNow() {
        invalidate();
    }
}
