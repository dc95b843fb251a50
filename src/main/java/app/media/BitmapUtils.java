/*
 * Static helpers for images, streams and files. Bitmaps are decoded from files or byte arrays and
 * reduced to a target size, with decodeBytes handing its result to scaleBitmap. Bounds, rotation
 * and the fitting of a box into a target area are computed separately from the decoding. A view
 * can be captured from its drawing cache. Byte arrays can be passed through Encypt, and byte data
 * can be copied between streams or written to a file.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tormelin.changdulib.parser.ndb.Encypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

	/**
	 * The pixel rows of bottomBmp are copied into the pixel buffer of leftBmp's bitmap, starting
	 * at column overlayX of row overlayY. The result has leftBmp's size in ARGB_4444, and
	 * bottomBmp must fit inside it at that offset or arraycopy throws. leftBmp must be a
	 * BitmapDrawable.
	 */
	public static Bitmap overlayBitmap(Drawable leftBmp, int overlayX, int overlayY, Bitmap bottomBmp) {
		BitmapDrawable ch = (BitmapDrawable) leftBmp;
		int w = bottomBmp.getWidth(), h = bottomBmp.getHeight();
		int len = w * h;
		int[] bottomPixels = new int[len];
		bottomBmp.getPixels(bottomPixels, 0, w, 0, 0, w, h);
		int ww = ch.getBitmap().getWidth(), wh = ch.getBitmap().getHeight();
		int[] topPixels = new int[ww * wh];
		ch.getBitmap().getPixels(topPixels, 0, ww, 0, 0, ww, wh);
		int lineStartPosInTop = ww * overlayY + overlayX;

		// The same constant is subtracted from every pixel value before any row is copied.
		for (int i = 0; i < len; i++) {
			bottomPixels[i] = bottomPixels[i] - (0x99000000);
		}

		// i walks bottomPixels one row (w values) at a time, and j counts rows, so each row lands
		// ww values below the previous one in the top buffer.
		for (int i = 0, j = 0; i < len; i += w, j++) {
			System.arraycopy(bottomPixels, i, topPixels, lineStartPosInTop + j * ww, w);
		}
		return Bitmap.createBitmap(topPixels, 0, ww, ww, wh, Config.ARGB_4444);
	}

	/**
	 * The second argument is passed on as the mode of decryptIfNeeded, and the array's own size is
	 * passed as the length, so a null array gives a length of 0.
	 */
	public static byte[] decrypt(byte[] array, int length) {
		return decryptIfNeeded(array, length, null == array ? 0 : array.length);
	}

	public static byte[] decryptIfNeeded(byte[] array, int mode, int length) {
		// The array is returned as given when mode is 0, when it is null or when length is 0; only
		// the remaining cases reach Encypt.
		if (mode == 0 || array == null || length == 0)
			return array;

		return Encypt.decodeWith(array, mode, length);
	}

	public static Options decodeBounds(InputStream is) {
		Options o0 = new Options();
		// With inJustDecodeBounds set, BitmapFactory fills in only outWidth, outHeight and the
		// MIME type and returns no bitmap, so the image size can be read cheaply.
		o0.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, o0);
		return o0;
	}

    public static Options readBounds(byte[] bytes) {
        Options o0 = new Options();
        o0.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o0);
        return o0;
    }

	public static Bitmap rotateBitmap(Bitmap bm, int degress) {
		// Angles that are multiples of 360, including 0 and -360, return the same bitmap object. A
		// 90 degree turn swaps width and height in the new bitmap.
		if (null != bm && degress % 360 != 0) {
			Matrix m = new Matrix();
			m.postRotate(degress);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		}

		return bm;
	}

	public static Drawable rotateDrawable(Drawable drawable, int degress) {
		// Only a BitmapDrawable is rotated; any other Drawable comes back unchanged.
		if (null != drawable && drawable instanceof BitmapDrawable && degress % 360 != 0) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

			bitmap = rotateBitmap(bitmap, degress);

			return new BitmapDrawable(bitmap);
		}

		return drawable;
	}

	/**
	 * 等比缩放
	 * 
	 * @param srcRect
	 * @param expand
	 *            带来白边
	 */
	public static Rect fitRect(Rect srcRect, int width, int height, boolean expand) {
		float scaleWidth = width * 1.0f / srcRect.width();
		float scaleHeight = height * 1.0f / srcRect.height();
		Rect result = null;
		if (expand) {
			result = new Rect(0, 0, (short) width, (short) height);
		} else {
			// The smaller scale factor decides the fit, and the spare space is split evenly on
			// both sides. For example, a 100x50 source in 200x200 gives scales 2 and 4, so y =
			// (200 - 50*2)/2 = 50 and the result is (0,50,200,150).
			if (scaleWidth >= scaleHeight) {
				int x = (int) ((width - srcRect.width() * scaleHeight) / 2);
				result = new Rect(x, 0, width - x, height);
			} else {
				int y = (int) ((height - srcRect.height() * scaleWidth) / 2);
				result = new Rect(0, y, width, height - y);
			}
		}

		return result;
	}
	
	/**
	 * 等比放入目标的最大区域
	 * 
	 * @param srcRect 源图的大小
	 * @param dst 目标区域
	 * @return 返回对应在目标中的rect
	 */
	public static Rect fitRectInto(Rect srcRect, Rect dst) {
		Rect rect = fitRect(srcRect, dst.width(), dst.height(), false);
		
		// fitRect works in coordinates starting at 0,0, so the result is shifted by dst's top-left
		// corner into dst's coordinate space.
		rect.offset(dst.left, dst.top);
		
		return rect;
	}

	/**
	 * Returns {width, height} scaled by the smaller of the two ratios. For example, 100x50 into
	 * 200x200 gives ratios 2 and 4, so the result is {200, 100}.
	 */
	public static int[] fitSize(int sW, int sH, int dW, int dH) {
		int[] result = new int[2];
		float scaleWidth = dW * 1.0f / sW;
		float scaleHeight = dH * 1.0f / sH;
		if (scaleWidth >= scaleHeight) {
			result[0] = (int) (sW * scaleHeight);
			result[1] = dH;
		} else {
			result[1] = (int) (sH * scaleWidth);
			result[0] = dW;
		}
		return result;
	}

	public static Bitmap decodeFile(String path, BitmapFactory.Options options, int reqWidth, int reqHeight) {
		if (options == null) {
			options = new BitmapFactory.Options();
		}

		// This is reset because an Options object reused from a bounds-only pass would otherwise
		// give back no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeBytes(byte[] bytes, BitmapFactory.Options opt, int targetWidth, int targetHeight) {
		Bitmap result = null;

		opt = opt != null ? opt : new BitmapFactory.Options();

		opt.inJustDecodeBounds = false;
		// Decoding is tried first in RGB_565. If that gives null, it is retried in ARGB_4444.
		// Exceptions are caught, so the result may be null.
		opt.inPreferredConfig = Config.RGB_565;

		try {
			result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
			if (result == null) {
				opt.inPreferredConfig = Config.ARGB_4444;
				result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
			}
		} catch (Exception e) {
			String msg = e.getMessage();
		}

		// Scaling is attempted whenever the decoded size differs from the target, but scaleBitmap
		// only shrinks. For example, an 800x600 image with a 400x300 target becomes 400x300, while
		// a 1000x900 target leaves it as it is.
		if (opt.outHeight != targetHeight || opt.outWidth != targetWidth) { // 比例不
			try {
				result = scaleBitmap(result, opt, targetWidth, targetHeight);

			} catch (Exception e) {
				String msg = e.getMessage();
			}
		}

		return result;
	}

	public static String tagFor(Class<?> clazz) {
		return "[" + clazz.getSimpleName() + "]";
	}

	public static void writeFile(String filePath, byte[] array) throws IOException {
		File file = new File(filePath);
		// Creates the file if it is absent; write errors are printed and then rethrown.
		file.createNewFile();
		// FileOutputStream replaces any existing content, and try-with-resources closes the stream
		// even when the write fails.
		try (OutputStream os = new FileOutputStream(file)) {
			os.write(array);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	public static Bitmap scaleBitmap(Bitmap bmp, Options opt, int targetWidth, int targetHeight) {
		// Nothing is scaled for a null bitmap or a target width of 0 or less, or when neither
		// reported dimension is larger than the target. Scaling ignores the aspect ratio.
		if (bmp != null && targetWidth > 0 && (opt.outWidth > targetWidth || opt.outHeight > targetHeight)) { // 比例不
			if (bmp.getHeight() == targetHeight && bmp.getWidth() == targetWidth) {
				return bmp;
			}
			bmp = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, true);
		}

		return bmp;
	}

	public static void sleepQuietly(long millis) {
		try {
			// An interrupt ends the sleep early and is not rethrown, and catching
			// InterruptedException clears the thread's interrupt flag.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
	
	public static Bitmap captureView(View v) {
		Bitmap result = null;
		if (v == null) {
			return result;
		}
		boolean drawingCacheEnable = v.isDrawingCacheEnabled();
		// The cache is turned on only long enough to take a copy, and the view's previous cache
		// setting is put back afterwards.
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		
		Bitmap bitmap = v.getDrawingCache();
		if (bitmap != null && !bitmap.isRecycled()) {
			// A mutable ARGB_4444 copy is taken so the result is separate from the view's drawing
			// cache. A null view, or a missing or recycled cache, gives null.
			result = bitmap.copy(Config.ARGB_4444, true);
		}
		
		v.setDrawingCacheEnabled(drawingCacheEnable);
		
		return result;
	}
	
	public static void copyStream(InputStream is, OutputStream os) throws IOException{
        // Data is copied in 1024-byte chunks until read returns -1. Neither stream is flushed or
        // closed here.
        byte[] bytes=new byte[1024];
        int len=0;
        while((len=is.read(bytes))!=-1){
            os.write(bytes, 0, len);
        }
    }
}
