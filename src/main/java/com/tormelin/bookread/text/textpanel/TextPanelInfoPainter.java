/*
 * Draws the reader's info row: reading progress as a percentage, a label drawn at the current
 * scale, the clock time and an optional widget of text and icon taken from the chapter's data. A
 * single shared instance also holds page layout values (content size, top margin, page index) that
 * other code sets and reads back. draw sets fixed padding and then calls drawContent. The time
 * shown changes only when updateTimeText is called, and setScale always clears the label.
 */
package com.tormelin.bookread.text.textpanel;

import app.data.AppUtils;
import app.data.CryptoProxy;
import app.device.DeviceUtils2;
import app.cyrovio.DetailTextDrawer;
import app.cyrovio.PaintFactory;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.view.DrawStyle;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.setting.ReadSettings;
import com.tormelin.viewmodel.BatteryActiveHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TextPanelInfoPainter {
    public DrawStyle infoView;

    public String label;

    public Bitmap iconBitmap;

    public Bitmap arrowBitmap;

    public float scale = 1;

    /** 界面上的显示索引 */
    public int pageIndex = 0;

    public int contentWidth;

    public int contentHeight;

    public float topMargin;

    public DateFormat timeFormat;

    /**
     * Shared instance, created on the first call to getInstance.
     */
    public static TextPanelInfoPainter instance;

    /**
     * Stays at its last value until updateTimeText runs again; draw does not refresh it.
     */
    public String timeText = "";

    public CryptoProxy styleConfig = CryptoProxy.getInstance();

    public ReadSettings readSettings;

    public void updateTimeText() {
        timeText = timeFormat.format(Calendar.getInstance().getTime());
    }

    public interface ViewListener {
        void onVisibilityChanged(boolean visibility);

        void onAttach(View view);

        void onDetach(View view);
    }

    public TextPanelInfoPainter() {
        infoView = PaintFactory.createDetailPadding();
        // 24-hour clock in the default locale, so nine past five in the afternoon becomes "17:09".
        timeFormat = new SimpleDateFormat("HH:mm");
        readSettings = ReadSettings.getInstance();

        // If the resource is not a BitmapDrawable, arrowBitmap stays null and getArrowBitmap
        // returns null.
        Drawable drawable = ResourceExtractor.getDrawable(R.drawable.state_banner_tag_icon_arrow);
        if(drawable instanceof BitmapDrawable) {
            arrowBitmap = ((BitmapDrawable)drawable).getBitmap();
        }

        updateTimeText();
        // Besides setting the scale, this empties label, so a new painter draws an empty label
        // until one is assigned.
        setScale(1f);
    }

    public static TextPanelInfoPainter getInstance() {
        if (instance == null) {
            synchronized (TextPanelInfoPainter.class) {
                instance = new TextPanelInfoPainter();
            }
        }
        return instance;
    }

    public void draw(Canvas canvas, float progress, BookChapterInfo bcInfo, int w, int h) {
        // Left and right padding are both 14 dp, converted by two different helpers; top and
        // bottom padding are zero.
        infoView.setPadding(AppUtils.dpToPxPlain(14f), 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14f), 0);
        drawContent(canvas, progress, infoView, bcInfo, w, h);
    }

    /**
     *
     * @param progress 阅读进度
     */
    public void drawContent(Canvas canvas, float progress, DrawStyle param, BookChapterInfo bcInfo, int w, int h) {
        // Reads the global ReadSettings instance, not the readSettings field, so a value given to
        // setReadSettings does not affect this check.
        if (ReadSettings.getInstance().isShowReadInfo()) {
            try {
                // A progress of 0.4567 becomes "45.7%". Any error here is logged and reported, and
                // the rest of the row is still drawn.
                DetailTextDrawer.drawDetailTextTop(canvas, PaintFactory.getFancyPaint(), String.format("%.1f", progress * 100) + "%", param, w, h);
            } catch (Throwable e) {
                ErrorLogger.logError(e);
                CrashReporter.report(e);
            }
            DetailTextDrawer.drawReadDetailTop(canvas, PaintFactory.getFancyPaint(), scale, label, param, w, h);
            DetailTextDrawer.drawRightAlignedTextTop(canvas, PaintFactory.getFancyPaint(), param, timeText, label, w, h);

            // Each step falls back to null when the one before it is missing. A null bcInfo gives
            // empty text and no icon, and drawBitmapWithText is still called with them.
            BatteryActiveHelper.BatteryActiveData data = bcInfo == null ? null : bcInfo.getBatteryActiveData();//获取小部件内容
            BatteryCompartmentDto compartmentDto = data == null ? null : data.getCompartment(); //获取组件内容
            String text = compartmentDto == null ? "" : compartmentDto.text;
            Bitmap icon = data == null ? null : data.getIcon(); //获取图片内容

            // A non-null compartmentDto implies data is non-null, so data is set as loaded only
            // when non-empty widget text was found.
            if(!TextUtils.isEmpty(text) && compartmentDto != null){
                //阅读组件已显示
                data.setLoaded(true);
            }

            DetailTextDrawer.drawBitmapWithText(canvas,PaintFactory.getFancyPaint(),text,icon,param,w,h);
        }
    }

    public float getScale() {
        return scale;
    }

    public CryptoProxy getStyleConfig() {
        return styleConfig;
    }

    public Bitmap getArrowBitmap() {
        return arrowBitmap;
    }

    /**
     * 获得章节名的高度，新模式和旧模式的高度不一致
     */
    public float getChapterNameHeight() {
        float height = 0;
        if (true == ReadSettings.getInstance().isChapterNameShown()) {
            // Adding 0.5 before the int cast rounds to the nearest pixel, for example 23.6 becomes
            // 24.0. The height is 0 when chapter names are hidden.
            height = (int)(0.5f + ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_chapter_name_height));
        }
        return height;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public ReadSettings getReadSettings() {
        return readSettings;
    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    /**
     * 重置显示索引
     */
    public void resetPageIndex() {
        pageIndex = 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Every scale change clears the label, so a label must be set again after each setScale
        // call.
        this.label = "";
    }

    public void setStyleConfig(CryptoProxy config) {
        this.styleConfig = config;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public void setContentHeight(int textHeight) {
        this.contentHeight = textHeight;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setReadSettings(ReadSettings settings) {
        this.readSettings = settings;
    }

    /**
     * 设置界面上的显示索引
     *
     */
    public void setPageIndex(int index) {
        this.pageIndex = index;
    }
}
