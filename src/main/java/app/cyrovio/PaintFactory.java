/*
 * Hands out two shared Paint instances and two DrawStyle paddings built from reading-UI
 * dimensions, all read through the application context. Each getter reapplies getTextColor, so a
 * font colour changed in ReadSettings shows on the next call. Any other setting a caller changes,
 * such as alignment or alpha, stays on the shared instance for the next caller.
 */
package app.cyrovio;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.DrawStyle;
import com.tormelin.setting.ReadSettings;

public class PaintFactory {

    public static Paint sPlainPaint;

    public static Paint sFancyPaint;

    /**
     * Returns the padding used for detail bars.
     */
    public static DrawStyle createDetailPadding() {
        Resources resources = ApplicationInit.appContext.getResources();
        // Adding 0.5 before the cast rounds each dimension to the nearest pixel.
        int horizontal = (int) (resources.getDimension(R.dimen.read_ui_real_padding_lr) + 0.5f);
        int vertical = (int) (resources.getDimension(R.dimen.read_ui_real_read_detail_padding_tb) + 0.5f);
        return new DrawStyle(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Returns padding for chapter title elements.
     */
    public static DrawStyle createChapterNamePadding() {
        // Zeros remain if reading the dimensions throws an Error, which is printed rather than
        // rethrown; the fourth constructor argument is 0 in every case.
        int horizontal = 0;
        int vertical = 0;
        try {
            Resources resources = ApplicationInit.appContext.getResources();
            horizontal = (int) (resources.getDimension(R.dimen.read_ui_real_padding_lr) + 0.5f);
            vertical = (int) (resources.getDimension(R.dimen.read_ui_real_chapter_name_padding_tb) + 0.5f);
        } catch (Error error) {
            error.printStackTrace();
        }
        return new DrawStyle(horizontal, vertical, horizontal, 0);
    }

    /**
     * Returns a shared plain paint in the text color.
     */
    public static Paint getPlainPaint() {
        Paint paint = sPlainPaint;
        if (paint == null) {
            paint = new Paint();
            sPlainPaint = paint;
        }
        paint.setColor(getTextColor());

        return paint;
    }

    /**
     * Returns a shared antialiased paint with the reading text size.
     */
    public static Paint getFancyPaint() {
        Paint paint = sFancyPaint;
        if (paint == null) {
            paint = new Paint();
            sFancyPaint = paint;
            // Antialiasing, dithering, round joins and caps and the text size are set only when
            // the paint is first created; later calls reapply only the colour.
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setTextSize(ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_textsize));
        }
        paint.setColor(getTextColor());

        return paint;
    }

    public static int getTextColor() {
        int red = Color.red(ReadSettings.getInstance().getFontColor());
        int green = Color.green(ReadSettings.getInstance().getFontColor());
        int blue = Color.blue(ReadSettings.getInstance().getFontColor());

        // Keeps the font colour's red, green and blue but fixes alpha at 230, so the font colour's
        // own alpha is not used.
        return Color.argb(230, red, green, blue);
    }
}
