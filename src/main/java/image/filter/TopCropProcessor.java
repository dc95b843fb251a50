/*
 * Scales a bitmap down to at most targetWidth, crops it to a width/height ratio from the top or
 * the bottom, and writes it pixel by pixel into a new ARGB_8888 bitmap. While copying, it
 * multiplies alpha by a fixed factor and, when filterColors is on, halves channels above 128.
 */
package image.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class TopCropProcessor implements BitmapFilter {

    public static final String TAG = "TopCropProcessor";

    public static final int ALIGN_TOP = 0x1;
    public static final int ALIGN_BOTTOM = 0x2;

    public final float aspectRatio;
    public final int targetWidth;

    public boolean filterColors = true;
    public final float alpha; //透明度
    public int alignment;

    /**
     *
     * @param aspectRatio 宽/高
     * @param targetWidth 输出的最大宽度
     */
    public TopCropProcessor(float aspectRatio, int targetWidth, float alpha) {
        this(aspectRatio, targetWidth, alpha, ALIGN_TOP);
    }

    public TopCropProcessor(float aspectRatio, int targetWidth, float alpha, int alignment) {
        this.aspectRatio = aspectRatio;
        this.targetWidth = targetWidth;
        this.alpha = alpha;
        this.alignment = alignment;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();

        int width = Math.min(src_w, targetWidth);
        // The height is the smaller of the scaled source height and width / aspectRatio. Example:
        // a 1080x1920 source with targetWidth 540 and aspectRatio 2 gives width 540, a scaled
        // height of 960 and a ratio height of 270, so the height is 270.
        int height = Math.max(0, Math.min((int)(src_h * (width / (float) src_w)), (int)(width / aspectRatio)));

        // Null is returned for an empty result size or a recycled source, and no bitmap is
        // allocated.
        if (width <= 0 || height <= 0)
            return null;

        if (bitmap.isRecycled())
            return null;

        Bitmap output = createOutputBitmap(width, height, bitmap);
        // The same factor maps x and y back to the source. In the example above the factor is 2.
        float scale = src_w / (float) width;
        float y_offset = 0;

        if (alignment == ALIGN_BOTTOM) {
            // Bottom alignment starts sampling lower down. In the example the offset is 1920 - 270
            // * 2 = 1380, so source rows 1380 to 1918 are used. Top alignment starts at row 0.
            y_offset = Math.max(0, src_h - height * scale);
        }

        for (int x = 0;x < width;x++) {
            for (int y = 0;y < height ;y++) {
                // Nearest-pixel sampling: each output pixel takes one source pixel, with no
                // averaging.
                int bx = (int)(x * scale);
                int by = (int)(y * scale + y_offset);

                // Sampling stops for this column once it passes the source's last row. The
                // remaining output pixels stay transparent, as a new ARGB_8888 bitmap starts that
                // way.
                if (by >= src_h)
                    break;

                if (bitmap.isRecycled())
                    return null;

                int pixelColor = bitmap.getPixel(bx, by);
                // Alpha is multiplied by the alpha factor and then capped at 255 below. A factor
                // of 0.5 turns 255 into 127.
                int pixelAlpha = (int)(Color.alpha(pixelColor) * alpha);

                int pixelRed = Color.red(pixelColor);
                pixelRed = filterColors && pixelRed > 128 ? darken(pixelRed) : pixelRed;
                int pixelGreen = Color.green(pixelColor);
                pixelGreen = filterColors && pixelGreen > 128 ? darken(pixelGreen) : pixelGreen;
                int pixelBlue = Color.blue(pixelColor);
                pixelBlue = filterColors && pixelBlue > 128 ? darken(pixelBlue) : pixelBlue;

                pixelColor = Color.argb(Math.min(255, pixelAlpha), pixelRed, pixelGreen, pixelBlue);
                output.setPixel(x, y, pixelColor);
            }
        }
        return output;
    }

    public final int clamp(int value, int max, int min) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Public hook for the output bitmap. It always allocates a new ARGB_8888 bitmap and ignores
     * input.
     */
    public Bitmap createOutputBitmap(int width, int height, Bitmap input) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Halves a channel by integer arithmetic: 200 becomes 100. process calls it only for values
     * above 128.
     */
    public final int darken(int color) {
        return color * 2 / 4;
    }

    public boolean isFilterColors() {
        return filterColors;
    }

    /**
     * Returns this so the setting can be chained on the constructor.
     */
    public TopCropProcessor setFilterColors(boolean filterColors) {
        this.filterColors = filterColors;
        return this;
    }

}
