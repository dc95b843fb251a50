/*
 * Static helpers for Android bitmaps and drawables: cropping and scaling to a size, rounding
 * corners, rendering a View or a framed label into a bitmap, sampled decoding from files or
 * assets, saving to disk, recycling and validity checks, plus size and save-folder helpers.
 * fitCenter recycles its source, and scaleBitmap does so when recycleSource is set, so callers
 * must not reuse a source after those. Several helpers read resources and display metrics through
 * ApplicationInit.appContext, which has to be set before they run. The static maskPaint and
 * useDrawingCache fields are shared state read by roundCornersWithRadius and captureView.
 */
package com.tormelin.common;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.data.Recyclable;

import app.data.AppUtils;
import image.filter.BlurFilter;
import image.filter.TopCropProcessor;
import storage.PathUtils;
import app.text2.FileUtils;
import app.text2.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtil {
    /**
     * Shared anti-aliased paint in SRC_IN mode; roundCornersWithRadius clears its mode to draw the
     * mask and then sets SRC_IN again.
     */
    public static Paint maskPaint = new Paint();

    static {
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xFF424242);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha channel, so fitCenter results lose any
     * transparency of the source.
     */
    public static final Bitmap.Config PREFERRED_CONFIG = Bitmap.Config.RGB_565;

    /**
     * While false, captureView skips the view's drawing cache and always measures, lays out and
     * draws the view itself.
     */
    public static boolean useDrawingCache = false;
    public static Drawable toDrawable(Bitmap bitmap) {
        return bitmap != null ? new BitmapDrawable(bitmap) : null;
    }
    /**
     * Fills a new targetWidth x targetHeight bitmap with the source scaled by one factor and
     * centered, cropping what overflows; note the height-before-width parameter order.
     */
    public static Bitmap fitCenter(Bitmap sourceBitmap, int targetHeight,
                                   int targetWidth) {
        int sourceHeight = sourceBitmap.getHeight();
        int sourceWidth = sourceBitmap.getWidth();
        Paint p = new Paint();
        p.setAntiAlias(true);

        if (sourceHeight != targetHeight || sourceWidth != targetWidth) {
            Matrix m = new Matrix();
            float scale = 1.0f;
            float scaleH = targetWidth / (float) sourceWidth;
            float scaleV = targetHeight / (float) sourceHeight;
            // Every branch takes the larger ratio, so the image covers the target. The factor
            // stays 1 only when one side matches and the other target side is larger: a 100x100
            // source for a 200x100 target gives ratios 2 and 1, no branch fires, and it is drawn
            // unscaled.
            if (targetHeight > sourceHeight && targetWidth > sourceWidth) {
                scale = Math.max(scaleH, scaleV);
            } else if (targetHeight < sourceHeight && targetWidth < sourceWidth) {
                scale = Math.max(scaleH, scaleV);
            } else if (scaleV < 1 || scaleH < 1) {
                scale = Math.max(scaleH, scaleV);
            }
            m.postScale(scale, scale);

            Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                    targetHeight, PREFERRED_CONFIG);
            Canvas canvas = new Canvas(targetBitmap);

            // A 400x200 source for a 100x100 target: ratios 0.25 and 0.5, scale 0.5, scaled size
            // 200x100, offsets (100-200)/2 = -50 and 0, so 50 pixels are cut from each side.
            m.postTranslate((targetWidth - sourceWidth * scale) / 2,
                    (targetHeight - sourceHeight * scale) / 2);

            canvas.drawBitmap(sourceBitmap, m, p);
            // From here on only the returned bitmap is usable; an equal-size source is instead
            // returned as is and not recycled.
            sourceBitmap.recycle();
            return targetBitmap;
        }
        return sourceBitmap;
    }

    public static boolean saveJpeg(Bitmap bitmap, int quality, String path,
            boolean overwrite) {
        return saveBitmap(bitmap, quality, path, overwrite,
                Bitmap.CompressFormat.JPEG);
    }

    /**
     * Creates missing parent folders, keeps an existing file untouched when overwrite is false,
     * and otherwise deletes it before writing. True is returned on every path, even when writing
     * throws, since the exception is only printed.
     */
    public static boolean saveBitmap(Bitmap bitmap, int quality, String path,
            boolean overwrite, Bitmap.CompressFormat f) {
        File file = new File(path);

        // 如果文件所在的文件夹路径不存在，则创建
        if (!(file.getParentFile() == null || file.getParentFile().exists()))
            file.getParentFile().mkdirs();

        if (file.exists() && !overwrite) {
            return true;
        }

        if (file.exists()) {
            FileUtils.deleteSafely(file);
        }

        try (FileOutputStream out = new FileOutputStream(file);) {
            bitmap.compress(f, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    @SuppressLint("NewApi")
	public static void copyInto(Bitmap backReference, Bitmap other) {
	}
	
    /**
     * Uses the view's drawing cache when useDrawingCache is set and a cache is available;
     * otherwise it measures, lays out and draws the view into a new RGB_565 bitmap.
     */
    @SuppressLint("NewApi")
    public static Bitmap captureView(View view, int viewWidth, int viewHeight) {
		Bitmap bitmap = null;
		
		if(useDrawingCache) {//说明view进行了setDrawingCacheEnabled(true)操作，才执行getDrawingCache
			if (view.getDrawingCache() == null) {
				boolean enable = view.isDrawingCacheEnabled();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				
				view.setDrawingCacheEnabled(enable);
			}
			bitmap = view.getDrawingCache();
		}

		if (bitmap == null) {
			// Width is forced to viewWidth, while height is measured UNSPECIFIED, so the bitmap is
			// as tall as the content wants. A measured size of 0 makes createBitmap throw, and
			// layout at the origin replaces the view's current layout.
			int measuredWidth = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY);
			int measuredHeight = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.UNSPECIFIED);
			view.measure(measuredWidth, measuredHeight);

			int height = view.getMeasuredHeight();
			int width = view.getMeasuredWidth();

			view.layout(0, 0, width, height);

			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
		}

		return bitmap;
    }
	/**
	 * 获得圆角图片的方法
	 */
	public static Bitmap roundCorners(Bitmap bitmap){
		int dp = AppUtils.dpToPxInt(9f);
		return roundCornersWithRadius(bitmap, dp);
	}
	
    /**
     * Returns a new ARGB_8888 bitmap with corners cut to radius pixels and left transparent; the
     * source is not recycled, and a null or recycled source gives null.
     */
    public static Bitmap roundCornersWithRadius(Bitmap bitmap, int radius) {
        Bitmap output = null;
        try {
            if (isInvalid(bitmap)) {
                return null;
            }
            // 创建一个和图片大小次的bitmap，这个bitmap的目的
            // 是为我们目标的图片添加圆角
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
            		Bitmap.Config.ARGB_8888);
            final Paint paint = maskPaint;
            // The mask is drawn without a transfer mode; SRC_IN afterwards keeps source pixels
            // only where the mask has alpha, which trims the image to the rounded shape.
            paint.setXfermode(null);
            // 创建一个矩形， 就想一个纸片似的
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            // 初始化一个新的画布， output是上面new出来的一个空的bitmap
            Canvas canvas = new Canvas(output);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // 将我们要加成圆角的图片按照矩形画到画布上
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }catch (Exception e) {
        	// The exception is dropped and output is returned as it stands: null if allocation
        	// failed, else a partly drawn bitmap.
        	e.getMessage();
        }
        return output;
    }
	//按屏幕尺寸采样解码图片文件
	public static Bitmap decodeFile(String path){  
		if (StringUtils.isEmpty(path)) return null;
		return decodeFileSampled(path, Bitmap.Config.RGB_565);
	}
	
	/**
	 * Decodes in two passes, bounds first, then pixels at a sample size
	 * AppUtils.calculateSampleSize derives from the screen's pixel size and those bounds. Any
	 * Throwable, including an out-of-memory error, yields null.
	 */
	public static Bitmap decodeFileSampled(String pathName, Bitmap.Config inPreferredConfig) {
		if (pathName == null) return null;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;

			Resources resources = ApplicationInit.appContext.getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();

			BitmapFactory.decodeFile(pathName, opt);
			opt.inPreferredConfig = inPreferredConfig;
			opt.inJustDecodeBounds = false;

			opt.inSampleSize = AppUtils.calculateSampleSize(displayMetrics.widthPixels, displayMetrics.heightPixels, opt);

			bitmap = BitmapFactory.decodeFile(pathName, opt);
			
		} catch (Throwable ignore) {
			
		}
		return bitmap;
	}
	 
	//获取Drawable资源的Bitmap对象
	public static Bitmap getBitmapFromDrawable(Drawable drawable) {
		// Null and every drawable that is not a BitmapDrawable, LayerDrawable included, give null.
		if(drawable != null && (drawable instanceof BitmapDrawable)) {
			return ((BitmapDrawable)drawable).getBitmap();
		}
		
		return null;
	}
	
	//处理书籍的保存路径（主要是压缩包文件要求放在Temp目录，其它目录直接取书籍的保存目录）
	public static String resolveSavePath(String filePath, String fileName) {
		// Picks the save folder from fileName: empty or .epub names take the folder part of
		// filePath ("/data/books/a.epub" becomes "/data/books"), .zip and .rar names take the
		// resolved TEMP_DIR, and any other name keeps filePath. Matching is case-sensitive, and an
		// empty filePath is returned unchanged.
		String savePath = filePath;
		if(!TextUtils.isEmpty(savePath)) {
			if(TextUtils.isEmpty(fileName) || fileName.endsWith(".epub")) {
				int lastIndex = savePath.lastIndexOf(File.separator);
				if(lastIndex >= 0) {
					savePath = savePath.substring(0, lastIndex);
				}
			
			} else if(!TextUtils.isEmpty(fileName) && fileName.endsWith(".zip")) {
				savePath = PathUtils.resolvePath(FileBrowser.TEMP_DIR);//书籍下载到 temp目录			
			} else if(!TextUtils.isEmpty(fileName) && fileName.endsWith(".rar")) {
				savePath = PathUtils.resolvePath(FileBrowser.TEMP_DIR);//书籍下载到 temp目录			
			}
		}
		
		return savePath;
	}
	
	/**
	 * 获取Drawable的原始大小（像素）
	 */
	public static ScreenSize getDrawableSize(int id){
		// Id 0, a failed lookup or a null drawable give 0 x 0; drawables without an intrinsic
		// size, such as a plain color, report -1.
		ScreenSize size = new ScreenSize(0, 0);
		if (id != 0){
			try {
				Drawable drawable = ApplicationInit.appContext.getResources().getDrawable(id);
				if (drawable != null)
					size = new ScreenSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return size;
	}
	
	
	/**
	 * 将指定单位的尺寸转换为像素值
	 */
	public static ScreenSize dimensionsToSize(int width,int height, int unit){
		// Converts from the TypedValue unit and truncates toward zero: 10 dp at density 2.625 is
		// 26.25, stored as 26.
		Resources resources = ApplicationInit.appContext.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		
		float sWidth = TypedValue.applyDimension(unit, width, metrics);
		float sHeight = TypedValue.applyDimension(unit, height, metrics);
		return new ScreenSize((int)sWidth, (int)sHeight);
	}

    /**
     * Null counts as invalid here but not as recycled in isRecycled, so non-bitmap drawables are
     * invalid yet not recycled.
     */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isDrawableInvalid(Drawable drawable) {
        Bitmap bitmap = getBitmapFromDrawable(drawable);
        return isInvalid(bitmap);
    }

    public static boolean isRecycled(Bitmap bitmap) {
        return bitmap != null && bitmap.isRecycled();
    }

    public static boolean isDrawableRecycled(Drawable drawable) {
        Bitmap bitmap = getBitmapFromDrawable(drawable);
        return isRecycled(bitmap);
    }

    public static Bitmap blurBitmap(Bitmap bitmap, float ratio,int newWidth,float angle,int radius){
        return processBitmap(bitmap,ratio,newWidth,angle,radius,true);
    }

    /**
     * Crops with TopCropProcessor and then always applies BlurFilter with radius; the blur flag
     * only sets the processor's filterColors. A null crop or any Throwable gives null.
     */
    public static Bitmap processBitmap(Bitmap source,float ratio,int newWidth,float angle,int radius,boolean blur){
        try {
            TopCropProcessor processor = new TopCropProcessor(ratio, newWidth, angle, 1);
            processor.filterColors = blur;
            Bitmap src = processor.process(source);
            if (src == null)
                return null;
            return new BlurFilter(radius,true).process(src);
        }catch (Throwable e){
            e.printStackTrace();
        }

        return null;
    }
    public static void reserved(int resId) {
    }

    /**
     * onRelease recycles the bitmap and clears the field, so a second release finds null and does
     * nothing.
     */
    public static class RecyclableBitmap implements Recyclable {
        public Bitmap bitmap;

        public RecyclableBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onRelease() {
            BitmapUtil.recycleBitmap(bitmap);
            bitmap = null;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void clearDrawableCallbacks(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // Recurses into each layer of a LayerDrawable, nested ones included, clearing callbacks on
        // the leaf drawables while the container's own callback is left in place.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;

            int count = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < count; i++) {
                clearDrawableCallbacks(layerDrawable.getDrawable(i));
            }
        } else {
            drawable.setCallback(null);
        }
    }

    /**
     * Null file or bitmap, or a recycled bitmap, give false before anything is written; a null
     * format falls back to PNG, which ignores the quality of 100.
     */
    public static boolean saveToFile(Bitmap bitmap,File file,Bitmap.CompressFormat format){
        boolean compress=false;
        if (file==null||bitmap==null||bitmap.isRecycled())
            return compress;
        try {

            if (!file.exists()) {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
            }

        }catch (Exception pe){
            pe.printStackTrace();
        }
        try (OutputStream out=new BufferedOutputStream(new FileOutputStream(file));){

            if (format==null){
                format= Bitmap.CompressFormat.PNG;
            }
            compress =bitmap.compress(format,100,out);
            // compress is set before flushing, so an exception from flush or close keeps a true
            // result already returned by compress.
            out.flush();
        }catch (Exception e){
            e.getMessage();
        }
        return compress;
    }

    public static boolean saveToPath(Bitmap bitmap,String path, Bitmap.CompressFormat format){
        if (!TextUtils.isEmpty(path)){
            return saveToFile(bitmap,new File(path),format);
        }
        return false;
    }

    /**
     * Scales to width x height (a size of 0 or less keeps the source); config, when given, is the
     * copy's pixel format. A null source gives null. With recycleSource the source is recycled
     * once a new bitmap replaced it.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height, Bitmap.Config config, boolean recycleSource) {
        if (source == null) {
            return null;
        }
        Bitmap result = source;
        if (width > 0 && height > 0 && (source.getWidth() != width || source.getHeight() != height)) {
            result = Bitmap.createScaledBitmap(source, width, height, true);
        }
        if (config != null && result.getConfig() != config) {
            Bitmap copy = result.copy(config, false);
            if (result != source) {
                result.recycle();
            }
            result = copy;
        }
        // A 100x100 ARGB_8888 source scaled to 50x50 as RGB_565 with recycleSource: the scaled
        // intermediate is converted and recycled, the source is recycled, and only the copy is
        // returned.
        if (recycleSource && result != source) {
            source.recycle();
        }
        return result;
    }

    /** Decodes a file sampled down by powers of two until it fits within maxLong x maxShort. */
    public static Bitmap decodeFile(String path, int maxLong, int maxShort) {
        if (StringUtils.isEmpty(path)) return null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int longSide = Math.max(opt.outWidth, opt.outHeight);
        int shortSide = Math.min(opt.outWidth, opt.outHeight);
        int sample = 1;
        // A non-positive limit ends the loop at once. For 4000x3000 with limits 1920 and 1080: at
        // 1, 4000 > 1920; at 2, 2000 > 1920; at 4, 1000 and 750 fit, so it decodes at about
        // 1000x750.
        while (maxLong > 0 && maxShort > 0 && (longSide / sample > maxLong || shortSide / sample > maxShort)) {
            sample *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sample;
        // If the bounds pass failed, BitmapFactory left outWidth and outHeight at -1, so the loop
        // never ran and this decode is tried at sample 1.
        return BitmapFactory.decodeFile(path, opt);
    }

    /** An image from a file path, else from the app's assets; null when neither holds it. */
    public static Drawable loadDrawable(String path) {
        if (StringUtils.isEmpty(path)) return null;
        Resources res = ApplicationInit.appContext.getResources();
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            // A path that is not a regular file or did not decode is retried as an asset name; a
            // missing asset makes open throw, which returns null.
            try (java.io.InputStream in = ApplicationInit.appContext.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap == null ? null : new BitmapDrawable(res, bitmap);
    }

    /** The drawable framed by a stroke of strokeWidth pixels, the label written across its middle. */
    public static Drawable createLabeledDrawable(String label, int strokeColor, int strokeWidth, Drawable drawable) {
        // Sides are clamped to 1 since drawables without an intrinsic size report -1; setBounds
        // below also changes the caller's drawable.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(strokeWidth / 2f, strokeWidth / 2f, w - strokeWidth / 2f, h - strokeWidth / 2f, paint);
        if (!TextUtils.isEmpty(label)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(h / 4f);
            // Text is a quarter of the height, in the stroke color. As ascent is negative,
            // baseline (h - ascent - descent)/2 puts the midpoint of ascent and descent at h/2,
            // centering the glyphs.
            canvas.drawText(label, w / 2f, (h - paint.ascent() - paint.descent()) / 2f, paint);
        }
        return new BitmapDrawable(ApplicationInit.appContext.getResources(), bitmap);
    }
}
