/*
 * Draws a page's watermark text five times, rotated and faint, at positions scaled to the page
 * size. computeOffsets must run before draw; otherwise draw returns without drawing. draw also
 * skips pages with no watermark text or with pay or hint info. It creates and styles the paint on
 * first use, and lifts every position by the banner ad height when the page takes an inline
 * banner.
 */
package app.cyrovio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;

import app.recycle.ColorUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

public class WatermarkDrawer {
   public BookChapterInfo page;
   public Paint paint;

   public int adHeight = 0;

   /**
    * Five x,y pairs, with x at even indices and y at odd ones, filled by computeOffsets.
    */
   public int[] offsets;
   public int offsetCount = 10;

   public WatermarkDrawer(){
      adHeight = (int) ResourceExtractor.getDimension2(com.tormelin.R.dimen.read_banner_ad_height);
   }

   public void draw(Canvas canvas){
      if(page==null) return;

      if(page.hasPayOrHintInfo())
          return;

      ProtocolData.WaterMark waterMark = page.waterMark;
      if (waterMark == null || StringUtils.isEmpty(waterMark.imgWterMark))
          return;
      if (paint == null) {
          paint = new Paint();
          updatePaint();
      }

      if(offsets==null || offsets.length!=offsetCount) return;

      int offset = page.isSupportBannerInjectOnContent() ? adHeight : 0;
      for (int i = 0; i < 5; i++) {
          canvas.save();
          canvas.translate(offsets[2 * i], offsets[2 * i + 1] - offset);
          canvas.rotate(-30);
          canvas.drawText(waterMark.imgWterMark, 0, 0, paint);
         canvas.restore();
      }
   }

    public void onThemeChanged() {
        updatePaint();
    }

    public void onSettingsChanged() {
        updatePaint();
    }

   /**
    * Each coordinate is a fixed fraction of the size. For 1000 by 2000 the first point is (-50,
    * 1200), slightly past the left edge.
    */
   public void computeOffsets(int width,int height){

      if(offsets==null) offsets = new int[offsetCount];

      offsets[0]= -width/20 ;
      offsets[1]= 3*height/5 ;

      offsets[2]= 9*width/10 ;
      offsets[3]= height/3 ;

      offsets[4]= 4*width/5 ;
      offsets[5]= 3*height/4 ;

      offsets[6]= width/3 ;
      offsets[7]= 7*height/8 ;

      offsets[8]= 9*width/10 ;
      offsets[9]= 19*height/20 ;
   }

   public void setPage(BookChapterInfo page) {
      this.page = page;
   }

   public final void updatePaint() {
       // Does nothing until draw has created the paint; draw calls it at that point, so earlier
       // theme changes are still picked up.
       if (paint == null)
           return;

       boolean isNightMode = ReadSettings.getInstance().isNightMode();
       int bgColor = ReadSettings.getInstance().getBackgroundColor();
       int color = Color.BLACK;
       float alpha;
       // Night mode uses black at alpha 0.03 and the size 14 dimension. Day mode uses white at
       // alpha 0.06 on a black background or 0.02 otherwise, with the size 15 dimension.
       if (isNightMode) {
           alpha = 0.03f;
       } else {
           alpha = bgColor == Color.BLACK ? 0.06f : 0.02f;
           color = Color.WHITE;
       }
       paint.setColor(ColorUtils.withAlpha(color, alpha));
       paint.setTextSize(ResourceExtractor.getDimension2(isNightMode ? com.tormelin.R.dimen.text_size_14 : com.tormelin.R.dimen.text_size_15));
   }
}
