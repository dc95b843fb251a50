/*
 * Draws a one-line header: an optional background strip, a tinted back icon and a title shortened
 * to fit. refreshText takes the title from the attached panel's chapter info, otherwise the page
 * state's cover, otherwise a loading hint. truncateText then cuts the title using the current
 * paint and also fills the font metrics that draw relies on. So a paint must be set before draw
 * can place text correctly, and setHeight gives the strip height used for centering.
 */
package app.cyrovio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.mainutil.ReadLanguageUtil;
import com.tormelin.setting.ReadSettings;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import java.util.Objects;

public class HeaderTextDrawer {
   /**
    * Filled by truncateText from paint. It stays zero until truncateText gets past its guard, and
    * until then draw places text and icon as if the font had no height.
    */
   public final Paint.FontMetrics fontMetrics =new Paint.FontMetrics();

   public ReadPageState info;
   public Paint paint;
   public int height;

   public int padding=0;
   public String text;
   public boolean clipBackground=false;
   public boolean nightMode;
   public boolean iconVisible=true;
   public TextPage panel;
   public Rect bounds;

    public Drawable icon;

    public HeaderTextDrawer(){
        this(false);
    }

    public HeaderTextDrawer(boolean clipBackground){
        nightMode = ReadSettings.getInstance().isNightMode();
        this.clipBackground=clipBackground;
        loadIcon();
    }

    public void setPanel(TextPage panel){
        this.panel = panel;
        refreshText();
    }

    public final void loadIcon(){
        icon = ResourceExtractor.getTintedDrawable(ReadSettings.getInstance().getTextColor(), R.drawable.btn_topbar_back_unsel_685);
        if (bounds != null && icon != null)
            icon.setBounds(bounds);
    }

    public int getHeight() {
        return height;
    }

    public final void truncateText(){
        if(panel!=null || this.info!=null){
            if(paint==null) return;
        }else{
            return;
        }

        // Available width is the panel content width (or the screen width), less 20dp plus padding
        // when padding is positive, less the left margin, less the status font size in pixels. For
        // example, at density 3 with a 16dp margin and a 12dp status font: 1080 - 48 - 36 = 996.
        int screenWidth= panel == null ? AppUtils.getScreenSize()[0] :  panel.getContentWidth();
        int contentWidth = screenWidth - (padding > 0 ? AppUtils.dpToPxPlain(20) + padding : 0) - AppUtils.dpToPxInt(ReadSettings.getInstance().getLeftMargin());
        float statusFontSize = ReadSettings.getInstance().getStatusFontSize();
        int statusTextSize = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, statusFontSize);
        int width = contentWidth - statusTextSize;
        paint.getFontMetrics(fontMetrics);
        String ellipsize = text;
        float ellipsizeWidth = paint.measureText(ellipsize);
        if(ellipsizeWidth < width)
            return;

        // Scales the length by the width ratio, minus 1 for the ellipsis, and keeps at least 3
        // characters (or the whole text if shorter). For example, 40 characters at 500px into
        // 300px gives 23.
        int len = Math.min(text.length(), Math.max(3, (int)(text.length()*width/ellipsizeWidth)-1));
        ellipsize = text.substring(0, len) + "...";
        // The shortened string replaces text, so refreshText later compares new titles against
        // this shortened form.
        this.text = ellipsize;
    }

    /**
     * Acts only when night mode differs from the last recorded value; it then reloads the tinted
     * icon and recolors the paint.
     */
    public void onThemeChanged(){
        boolean isNight = ReadSettings.getInstance().isNightMode();
        if (nightMode == isNight)
            return;
        loadIcon();
        if (paint != null)
            paint.setColor(ReadSettings.getInstance().getTextColor());
        nightMode = isNight;
    }

    public void draw(Canvas canvas, float baseline){
        if(clipBackground){
            canvas.save();
            canvas.clipRect(0,0, panel == null ? AppUtils.getScreenSize()[0] : panel.getContentWidth(), height);
            canvas.drawColor(ReadSettings.getInstance().getBackgroundColor());
            canvas.restore();
        }
        if(StringUtils.isEmpty(text)) return;

        float h=(fontMetrics.bottom- fontMetrics.top);
        // Centers the font's full height in the strip. With height 60, top -30, bottom 8 and
        // descent 7, h is 38 and y is baseline + 49 - 7.
        float y=baseline+(height+h)/2-fontMetrics.descent;

        float x=AppUtils.dpToPxInt(ReadSettings.getInstance().getLeftMargin());
        if(iconVisible){
            if(icon!=null){
                int width=DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,10);

                float offset = (fontMetrics.ascent - fontMetrics.top) / 2;
                icon.setBounds((int)x,(int)((height-width)/2f+offset+baseline),(int)(x+width),(int)((height+width)/2f+offset+baseline));
                icon.draw(canvas);
            }
            // Text moves right by 15dp whenever the icon should be visible, even if the icon
            // failed to load.
            x+= DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,15);
        }

        canvas.drawText(text,x,y,paint);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPaint(Paint paint) {
        // Only a different Paint instance triggers truncation; changing the text size on the same
        // paint leaves the text as it is.
        if(this.paint !=paint){
            this.paint = paint;
            truncateText();
        }
    }

    public void setInfo(ReadPageState info) {
        this.info = info;

        refreshText();
    }

    public final void refreshText(){
        String text = null;

        if(panel !=null){
            BookChapterInfo chapterInfo=panel.getChapterInfo();

            if(chapterInfo !=null){
                text = panel.isDirty?chapterInfo.bookName: chapterInfo.chapterName;
            }
        }

        if(text==null) {
            if (this.info != null){
                text = this.info.cover;
            }
        }

        text = ReadLanguageUtil.convertText(text == null ? ResourceExtractor.getString(R.string.hint_loading) : text);

        // An unchanged title skips truncation. Because text holds the shortened form, a title that
        // needed cutting never matches and is cut again.
        if (Objects.equals(text,this.text)) return;

        this.text = text;
        truncateText();
    }

    public void setPadding(int padding) {
        if(this.padding!=padding){
            this.padding=padding;
            truncateText();
        }
    }
}
