/*
 * Decodes an image file into a bitmap, optionally scales it to an exact size and rounds its
 * corners, and wraps the result in a BitmapDrawable. Drawing is skipped when the held bitmap is
 * reported invalid, so a failed or recycled bitmap does not break rendering.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.tormelin.common.BitmapUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileBitmapDrawable extends BitmapDrawable {

    public FileBitmapDrawable() {
    }

    public FileBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public FileBitmapDrawable(InputStream is) {
        super(is);
    }

    public FileBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public FileBitmapDrawable(Resources res, InputStream is) {
        super(res, is);
    }

    public FileBitmapDrawable(Resources res, String filepath) {
        super(res, filepath);
    }

    public FileBitmapDrawable(Resources res) {
        super(res);
    }

    /**
     * Decodes through decodeScaledFile before the superclass is built; a null result from a
     * missing or unreadable file yields a drawable without a bitmap, which draw then skips.
     */
    public FileBitmapDrawable(String filePath, int width, int height, int radius) {
        this(decodeScaledFile(filePath, width, height, radius));
    }

    public static Bitmap decodeScaledFile(String filePath, int width, int height, int radius) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888; the purgeable and shareable flags are deprecated and newer Android releases
        // ignore them.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;

        try (InputStream stream = new FileInputStream(new File(filePath))) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, opts);

            try {
                Bitmap result = bitmap;
                // Scales only when both targets are positive and either side differs; for a
                // 200x300 image with width 100 and height 100 the result is a new 100x100 bitmap,
                // while width 0 keeps the original size. A null decode throws here, is caught
                // below, and the method returns null.
                if (width > 0 && height > 0 && (bitmap.getHeight() != height || bitmap.getWidth() != width)) {
                    result = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    BitmapUtil.copyInto(bitmap, result);
                }

                if (radius > 0) {
                    // The rounded copy replaces the intermediate, which is then recycled; when no
                    // scaling happened that intermediate is the decoded bitmap itself.
                    bitmap = BitmapUtil.roundCornersWithRadius(result, radius);
                    result.recycle();
                    result = bitmap;
                }
                // Only reached when every step succeeded; if an exception is thrown earlier,
                // bitmap keeps whatever it last held, usually the unscaled decode.
                bitmap = result;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return bitmap;
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Any exception while drawing is swallowed, so a bad bitmap leaves the area blank
            // instead of crashing the draw pass.
            if (!BitmapUtil.isInvalid(getBitmap())) {
                super.draw(canvas);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
