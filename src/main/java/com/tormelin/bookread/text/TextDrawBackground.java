/*
 * Builds a background bitmap at a fraction (SCALE) of the page size, holds it in one shared
 * instance, and draws all of it or parts of it onto page canvases. rebuild() runs buildBackground
 * on a NetExecutors thread, which fills the reading-settings colour, decodes an optional image and
 * lays it out with drawScaledMode, and can add edge shadows. The finished bitmap and its shaders
 * are then published together on the main thread through ActivityRunner, and listeners are
 * notified. attach() and detach() keep a count: the first attach triggers a build, and the last
 * detach schedules release() after IDLE_DELAY_MS. Until a bitmap exists, every draw method falls
 * back to the plain background colour.
 */
package com.tormelin.bookread.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.ReadSettings;

import display.DisplayUtils;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.text2.FileUtils;
import app.text2.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class TextDrawBackground {

    public static final String TAG = "TextDrawBackground";

    /**
     * Delay in milliseconds (15 s) between the last detach() and the posted release() of the
     * bitmap.
     */
    public static final int IDLE_DELAY_MS = 15_000;

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Fraction of the view size used for the bitmap, so a 1080x1920 view gets a 540x960 bitmap,
     * and every view-space rect is multiplied by it before it is used as a bitmap source.
     */
    public static float SCALE = 0.5f;
    /**
     * Vertical length of both gradient shaders in view pixels; in bitmap space each gradient ends
     * at GRADIENT_LENGTH * SCALE.
     */
    public static int GRADIENT_LENGTH = DisplayUtils.dpToPxPlain(300);

    /**
     * Created lazily by the synchronized getInstance().
     */
    public static TextDrawBackground INSTANCE;

    /**
     * Called on the main thread after a newly built bitmap and its shaders have replaced the old
     * ones.
     */
    public final List<BackgroundListener> listeners = new ArrayList<>();
    public final Rect clipBounds = new Rect();
    /**
     * Scratch rect, because drawScaledBitmap scales its src argument in place; copying into it
     * leaves the caller's rect untouched.
     */
    public final Rect srcRect = new Rect();
    /**
     * Volatile because a worker-built bitmap is published here while draw methods read it; each
     * draw method copies it into a local once and checks isRecycled before use.
     */
    public volatile Bitmap bitmap;
    public PorterDuffXfermode xfermode;
    public Shader composeShader;
    public Shader gradientShader;
    /**
     * Full view bounds; bitmapRect holds the scaled bitmap bounds. Both are set in rebuild().
     */
    public Rect pageRect = new Rect();
    public Rect bitmapRect = new Rect();
    public int width;
    public int height;
    /**
     * Number of attach() calls not yet matched by detach(); builds only happen while it is
     * positive.
     */
    public int attachCount = 0;
    /**
     * Pending background build; it is cancelled before each new build and in release().
     */
    public Future<?> loadTask;
    /**
     * Registered on attach() and posted with a delay on detach(); when it runs, it releases the
     * bitmap and shaders.
     */
    public final ManagedRunnable activityListener = new ManagedRunnable() {
        @Override
        public void execute() {
            release();
        }
    };

    /**
     * Draws bitmap onto canvas in the layout named by path, which is a mode string rather than a
     * file; unknown modes and "stretch" fall to the default full-canvas stretch, and a null mode
     * throws from the string switch.
     */
    public static void drawScaledMode(Canvas canvas, Bitmap bitmap, int canvas_width, int canvas_height, Paint paint, String path) {
        if (canvas == null || bitmap == null) {
            return;
        }

        int type = -1;
        switch (path) {
            case "matrix_match_top":
                type = 0;
                break;
            case "matrix":
                type = 1;
                break;
            case "matrix_left_top":
                type = 2;
                break;
            case "matrix_right_top":
                type = 3;
                break;
            case "repeat":
                type = 4;
                break;
            case "mirror":
                type = 5;
                break;
            case "stretch":
                type = 6;
                break;
        }

        switch (type) {
            // Fits the canvas width, keeps the aspect ratio and anchors at the top; the height may
            // overshoot or fall short, e.g. a 540-wide canvas and a 100x200 image give 540x1080.
            case 0: {
                int matchWidth = canvas.getWidth();
                int matchHeight = canvas.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                RectF matchRect = new RectF(0, 0, matchWidth, matchHeight);

                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, null, matchRect, paint);
                }
            }
            break;

            // Fits the image inside the canvas with its aspect ratio kept: the side with less room
            // fills; e.g. a 540x960 canvas and a 400x400 image give ratios 1.35 and 2.4, so the
            // width fills and the result is 540x540.
            case 1:
            case 2:
            case 3: {
                int matrixWidth, matrixHeight;
                if ((float) canvas.getWidth() / (float) bitmap.getWidth() > (float) canvas.getHeight() / bitmap.getHeight()) {
                    matrixHeight = canvas.getHeight();
                    matrixWidth = matrixHeight * bitmap.getWidth() / bitmap.getHeight();
                } else {
                    matrixWidth = canvas.getWidth();
                    matrixHeight = bitmap.getHeight() * matrixWidth / bitmap.getWidth();
                }

                int left = 0;
                int top = 0;
                int right = matrixWidth;
                int bottom = matrixHeight;

                // alignment of the scaled image; plain "matrix" is centered
                type = -1;
                switch (path) {
                    case "matrix_right_top":
                        type = 0;
                        break;
                    case "matrix_left_top":
                        type = 1;
                        break;
                    case "matrix_match_top":
                        type = 2;
                        break;
                }
                switch (type) {
                    case 1:
                    case 2:
                        break;

                    // Right-aligned at the top: the scaled image ends at the canvas's right edge.
                    case 0:
                        left = canvas.getWidth() - matrixWidth;
                        right = canvas.getWidth();
                        break;


                    // Centered on both axes; 540x540 in 540x960 gives top 210 and bottom 750.
                    default:
                        left = (canvas.getWidth() - matrixWidth) / 2;
                        top = (canvas.getHeight() - matrixHeight) / 2;
                        right = canvas.getWidth() - left;
                        bottom = canvas.getHeight() - top;
                        break;
                }
                RectF rectF = new RectF(left, top, right, bottom);

                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, null, rectF, paint);
                }
            }
            break;

            // "repeat" and "mirror" both tile unflipped copies from the origin, with ceiling
            // division of the passed width and height rather than the canvas size; e.g. 1080 over
            // a 500-wide image gives 3 columns.
            case 4:
            case 5: {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                int columnTile = canvas_width % bitmapWidth == 0 ? canvas_width / bitmapWidth : (canvas_width / bitmapWidth + 1);
                int rowTile = canvas_height % bitmapHeight == 0 ? canvas_height / bitmapHeight : (canvas_height / bitmapHeight + 1);

                for (int startRow = 0; startRow < rowTile; startRow++) {
                    for (int startColumn = 0; startColumn < columnTile; startColumn++) {
                        float left = startColumn * bitmapWidth;
                        float top = startRow * bitmapHeight;

                        if (!bitmap.isRecycled()) {
                            canvas.drawBitmap(bitmap, left, top, paint);
                        }
                    }
                }
            }
            break;

            default: {
                RectF defaultRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, null, defaultRect, paint);
                }
            }
            break;
        }
    }

    /**
     * Decodes the left-edge drawable on every call and recycles it in finally; it is drawn SCALE
     * times its own width and at full canvas height.
     */
    public static void drawLeftShadow(Canvas canvas, boolean isHorizontalLayout) {
        Bitmap bitmap = null;
        try {
            if (isHorizontalLayout) {
                bitmap = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.bookbox_hori_left);
            } else {
                bitmap = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.bookbox_left);
            }

            RectF rectF = new RectF(0, 0, bitmap.getWidth() * SCALE, canvas.getHeight());
            if (isHorizontalLayout) {
                // Horizontal layout rotates the canvas 90 degrees about (width/2, width/2) and
                // limits the rect's bottom to width * SCALE.
                canvas.rotate(90, canvas.getWidth() / 2, canvas.getWidth() / 2);
                rectF.bottom = canvas.getWidth() * SCALE;
            }

            canvas.save();
            canvas.drawBitmap(bitmap, null, rectF, null);
            canvas.restore();
        } finally {
            BitmapUtil.recycleBitmap(bitmap);
        }
    }

    /**
     * Same as drawLeftShadow but anchored to the right edge; in horizontal layout the rect is
     * placed against the canvas height after the rotation.
     */
    public static void drawRightShadow(Canvas canvas, boolean isHorizontalLayout) {
        Bitmap bitmap = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.bookbox_right);
        try {
            RectF rectF = new RectF(canvas.getWidth() - bitmap.getWidth() * SCALE, 0, canvas.getWidth(), canvas.getHeight());
            if (isHorizontalLayout) {
                canvas.rotate(90, canvas.getWidth() / 2, canvas.getWidth() / 2);
                rectF.left = canvas.getHeight() - bitmap.getWidth() * SCALE;
                rectF.right = canvas.getHeight();
                rectF.bottom = canvas.getWidth();
            }

            canvas.save();
            canvas.drawBitmap(bitmap, null, rectF, null);
            canvas.restore();
        } finally {
            BitmapUtil.recycleBitmap(bitmap);
        }
    }

    /**
     * Static accessors used by the main-thread callback in rebuild() to swap the bitmap.
     */
    public static Bitmap getBitmap(TextDrawBackground background) {
        return background.bitmap;
    }

    public static void setBitmap(TextDrawBackground background, Bitmap bitmap) {
        background.bitmap = bitmap;
    }

    public static void recycle(Bitmap bitmap) {
        recycleAsync(bitmap);
    }

    /**
     * Recycles on an executor thread instead of the caller's; null or already recycled bitmaps are
     * ignored.
     */
    public static void recycleAsync(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BitmapUtil.recycleBitmap(bitmap);
            }
        });
    }

    /**
     * Tries the allocation a second time after an OutOfMemoryError and returns null if that also
     * fails; fillBackground then leaves the bundle empty.
     */
    public static Bitmap createRgb565Bitmap(int width, int height) {
        Bitmap bmp;
        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError err) {
            ErrorLogger.logError(err);
            try {
                bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError err1) {
                bmp = null;
                ErrorLogger.logError(err);
            }
        }
        return bmp;
    }

    /**
     * Always returns a bundle; when filling throws, the error is logged and the bitmap is
     * recycled, and draw methods treat a recycled bitmap like a missing one.
     */
    public static BackgroundBundle buildBackground(int viewWidth, int viewHeight, int bitmapWidth, int bitmapHeight) {
        BackgroundBundle bundle = new BackgroundBundle();
        try {
            fillBackground(bundle, viewWidth, viewHeight, bitmapWidth, bitmapHeight);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            CrashReporter.log(e, 5, TAG);
            BitmapUtil.recycleBitmap(bundle.bitmap);
        }

        return bundle;
    }

    /**
     * Steps, in order: allocate, fill the setting colour, decode an optional image, draw it in the
     * chosen mode, then add shadows. Interruption from cancelTask is polled between steps, and the
     * partial bitmap is recycled when it is seen.
     */
    public static void fillBackground(@NonNull BackgroundBundle bundle, int viewWidth, int viewHeight, int bitmapWidt, int bitmapHeight) {
        Bitmap background = createRgb565Bitmap(bitmapWidt, bitmapHeight);

        if (background == null || background.isRecycled()) {
            return;
        }

        Thread cur = Thread.currentThread();
        if (cur.isInterrupted()) {
            BitmapUtil.recycleBitmap(background);
            return;
        }

        // Stored before the shaders are built, so buildBackground can recycle it if a later step
        // throws.
        bundle.bitmap = background;

        BitmapShader bitmapShader = new BitmapShader(background, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Goes from transparent at the top to the gradient colour; drawRectWithShader pairs it
        // with the DST_OUT xfermode below in pageMode 0.
        bundle.gradientShader = new LinearGradient(0, 0, 0, GRADIENT_LENGTH * SCALE, Color.TRANSPARENT, ReadSettings.get().getGradientColor(), Shader.TileMode.CLAMP);
        bundle.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        Shader gradientShader2 = new LinearGradient(0, 0, 0, GRADIENT_LENGTH * SCALE, Color.TRANSPARENT, ReadSettings.get().getBackgroundColor(), Shader.TileMode.CLAMP);
        // With the gradient as destination and the bitmap as source, SRC_ATOP gives the bitmap's
        // colours with the gradient's alpha, so the background fades in from transparent at the
        // top.
        bundle.composeShader = new ComposeShader(gradientShader2, bitmapShader, PorterDuff.Mode.SRC_ATOP);

        Canvas canvas = new Canvas(background);

        // The solid colour goes in first, so it is the result when there is no image or the image
        // fails to load.
        background.eraseColor(ReadSettings.get().getBackgroundColor());

        if (cur.isInterrupted()) {
            BitmapUtil.recycleBitmap(background);
            return;
        }

        String path = ReadSettings.get().getBackgroundPath();
        InputStream is = null;
        Bitmap bg = null;

        try {
            // The literal string "null" is also treated as "no image".
            if (!StringUtils.isEmpty(path) && !path.equals("null")) {
                // The default config keeps alpha; names ending in .jpg or .jpeg decode as RGB_565
                // instead.
                Bitmap.Config defaultConfig = Bitmap.Config.ARGB_4444;
                String lowerPath = path.toLowerCase();
                if (lowerPath.endsWith(".jpg") || path.endsWith(".jpeg")) {
                    defaultConfig = Bitmap.Config.RGB_565;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Two-pass decode: the first pass reads only the bounds to pick inSampleSize
                // against the screen's pixel size, and the second pass decodes.
                options.inJustDecodeBounds = true;

                DisplayMetrics metrics = ApplicationInit.appContext.getResources().getDisplayMetrics();
                // Paths containing this folder segment are read from the file system; all other
                // paths are opened as asset names.
                if (path.contains("/smiley_image/Custom/")) {

                    BitmapFactory.decodeFile(path, options);

                    options.inPreferredConfig = defaultConfig;
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = DisplayUtils.calculateInSampleSize(
                            metrics.widthPixels, metrics.heightPixels,
                            options);
                    bg = BitmapFactory.decodeFile(path, options);
                } else {
                    is = ApplicationInit.appContext.getAssets().open(path);

                    BitmapFactory.decodeStream(is, null, options);
                    // The bounds pass consumed the stream, so it is closed and the asset is opened
                    // again; the second stream is closed in finally.
                    FileUtils.closeQuietly(is);

                    options.inPreferredConfig = defaultConfig;
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = DisplayUtils.calculateInSampleSize(
                            metrics.widthPixels, metrics.heightPixels,
                            options);
                    is = ApplicationInit.appContext.getAssets().open(path);

                    bg = BitmapFactory.decodeStream(is, null, options);
                }
            }

        } catch (IOException e) {
            ErrorLogger.logError(e);
            CrashReporter.logException(e);
        } finally {
            FileUtils.closeQuietly(is);
        }

        if (bg != null) {
            if (cur.isInterrupted()) {
                BitmapUtil.recycleBitmap(bg);
                BitmapUtil.recycleBitmap(background);
                return;
            }

            try {
                // Fills with the image's bottom-left pixel, so areas the layout leaves uncovered
                // blend with the image; on failure the error is logged and the setting colour is
                // kept.
                background.eraseColor(bg.getPixel(0, bg.getHeight() - 1));
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

            try {
                // The canvas is bitmap-sized, while the tile counts for repeat and mirror get the
                // full view size.
                drawScaledMode(canvas, bg, viewWidth, viewHeight, null, ReadSettings.get().getBackgroundMode());
            } finally {
                BitmapUtil.recycleBitmap(bg);
            }
        }

        // Shadows are drawn only in pageMode 1 with shadows enabled.
        boolean isShowPageShadow = ReadSettings.get().pageMode == 1 && ReadSettings.get().isShadowEnabled();

        if (cur.isInterrupted()) {
            BitmapUtil.recycleBitmap(background);
            return;
        }

        if (isShowPageShadow) {
            drawLeftShadow(canvas, false);
        }

        if (isShowPageShadow) {
            drawRightShadow(canvas, false);
        }
    }

    /**
     * Converts src from view to bitmap coordinates in place, truncating to int; e.g.
     * (100,200,300,400) at 0.5 becomes (50,100,150,200). Callers pass a scratch rect.
     */
    public static void drawScaledBitmap(Canvas canvas, @NonNull Bitmap bitmap, Rect src, Rect dst) {
        src.left *= SCALE;
        src.right *= SCALE;
        src.top *= SCALE;
        src.bottom *= SCALE;

        if (bitmap.isRecycled()) {
            return;
        }

        canvas.drawBitmap(bitmap, src, dst, null);
    }

    /**
     * Fallback while no bitmap exists: a null dst fills the whole canvas, otherwise the fill is
     * clipped to dst inside save/restore.
     */
    public static void drawBackgroundColor(Canvas canvas, Rect dst) {
        if (dst == null) {
            canvas.drawColor(ReadSettings.get().getBackgroundColor());
        } else {
            canvas.save();
            canvas.clipRect(dst);
            canvas.drawColor(ReadSettings.get().getBackgroundColor());
            canvas.restore();
        }
    }

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized TextDrawBackground getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TextDrawBackground();
        }

        return INSTANCE;
    }

    /**
     * Non-positive and unchanged sizes are ignored, so repeated layout passes don't trigger
     * rebuilds.
     */
    public void setSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }

        if (this.width == width && this.height == height) {
            return;
        }

        this.width = width;
        this.height = height;
        rebuildIfAttached();
    }

    /**
     * Registers the release callback on every call; only the first attach after the count was zero
     * triggers a build.
     */
    public void attach() {
        ActivityRunner.register(activityListener);

        attachCount++;
        if (attachCount == 1) {
            rebuildIfAttached();
        }
    }

    /**
     * When the count reaches zero it is clamped there, so extra detach calls can't push it
     * negative, and release is scheduled after IDLE_DELAY_MS.
     */
    public void detach() {
        attachCount--;
        if (attachCount > 0) {
            return;
        }

        attachCount = 0;
        ActivityRunner.postDelayed(activityListener, IDLE_DELAY_MS);
    }

    /**
     * Fields are cleared first so draw calls fall back to the colour at once; then the pending
     * build is cancelled and the old bitmap is recycled off this thread.
     */
    public final void release() {
        Bitmap bmp = this.bitmap;
        this.bitmap = null;
        composeShader = null;
        gradientShader = null;
        xfermode = null;

        cancelTask();
        recycleAsync(bmp);
    }

    public void rebuildIfAttached() {
        if (attachCount > 0) {
            rebuild();
        }
    }

    public void addListener(BackgroundListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(BackgroundListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * 重建
     */
    public void refresh() {
        // Same guard as rebuildIfAttached; nothing is rebuilt while detached.
        if (attachCount <= 0) {
            return;
        }

        rebuildIfAttached();
    }

    public void rebuild() {
        // Cancels any running build first, so a stale result is interrupted before it can be
        // published.
        cancelTask();

        if (pageRect == null) {
            pageRect = new Rect();
        }

        // Sizes are copied into finals for the worker, so a later setSize doesn't change a build
        // already in progress.
        final int viewWidth = width;
        final int viewHeight = height;
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        pageRect.set(0, 0, viewWidth, viewHeight);

        // E.g. 1080x1920 with SCALE 0.5 gives a 540x960 bitmapRect.
        final int bitmapWidth = (int) (viewWidth * SCALE);
        final int bitmapHeight = (int) (viewHeight * SCALE);

        if (bitmapRect == null) {
            bitmapRect = new Rect();
        }
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);

        final WeakReference<TextDrawBackground> ref = new WeakReference<>(this);

        loadTask = NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final BackgroundBundle bundle = buildBackground(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
                    // A cancelled build recycles its bitmap and publishes nothing.
                    if (Thread.currentThread().isInterrupted()) {
                        recycleAsync(bundle.bitmap);
                        return;
                    }

                    // Publishing on the main thread swaps the bitmap and all three shader fields
                    // together, recycles the old bitmap asynchronously, and then notifies
                    // listeners.
                    ActivityRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the weak reference has been cleared, the new bitmap is recycled
                            // instead of being published.
                            if (ref.get() == null) {
                                recycle(bundle.bitmap);
                                return;
                            }

                            Bitmap oldBitmap = getBitmap(TextDrawBackground.this);
                            setBitmap(TextDrawBackground.this, bundle.bitmap);
                            TextDrawBackground.this.composeShader = bundle.composeShader;
                            TextDrawBackground.this.gradientShader = bundle.gradientShader;
                            TextDrawBackground.this.xfermode = bundle.xfermode;
                            if (oldBitmap != null) {
                                recycleAsync(oldBitmap);
                            }

                            notifyListeners();
                        }
                    });
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        });
    }

    /**
     * cancel(true) interrupts the worker, and fillBackground polls for that interruption; loadTask
     * is cleared either way.
     */
    public final void cancelTask() {
        if (loadTask != null && !loadTask.isDone()) {
            loadTask.cancel(true);
        }

        loadTask = null;
    }

    public void drawPage(Canvas canvas) {
        // Draws the whole bitmap, through bitmapRect, into the full page rect.
        drawBitmapAt(canvas, 0, 0, pageRect);
    }

    /**
     * Shifts the canvas by the negated offsets times SCALE before drawing, and catches Throwable
     * so a failed draw is only logged.
     */
    public final void drawBitmapAt(Canvas canvas, int leftOffset, int topOffset, Rect dst) {
        try {
            Bitmap bgBitmap = bitmap;
            if (bgBitmap == null || bgBitmap.isRecycled()) {
                drawBackgroundColor(canvas, dst);
            } else {
                canvas.save();
                canvas.translate(-leftOffset * SCALE, -topOffset * SCALE);
                canvas.drawBitmap(bgBitmap, bitmapRect, dst, null);
                canvas.restore();
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public void drawBackground(Canvas canvas, Rect rect) {
        // Uses the same rect as source (in view space) and destination.
        drawBackgroundSection(canvas, rect, rect);
    }

    /**
     * 取背景图片，并按指定区域裁剪
     *
     * @param srcRect background的裁剪范围
     * @param dstRect 画到canvas哪个范围
     */
    public void drawBackgroundSection(Canvas canvas, Rect srcRect, Rect dstRect) {
        // A null destination draws nothing; the source is copied to the scratch srcRect because
        // drawScaledBitmap scales it in place.
        if (dstRect == null) {
            return;
        }

        try {
            Bitmap bgBitmap = bitmap;
            if (bgBitmap == null || bgBitmap.isRecycled()) {
                drawBackgroundColor(canvas, dstRect);
            } else {
                this.srcRect.set(srcRect);
                drawScaledBitmap(canvas, bgBitmap, this.srcRect, dstRect);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            CrashReporter.logException(e);
        }
    }

    public void drawPageSide(Canvas sideCanvas, boolean isLeft, Rect sideRect) {
        // The left side, or any side with shadows disabled, gets the whole page.
        if (isLeft || !ReadSettings.get().isShadowEnabled()) {
            drawPage(sideCanvas);
            return;
        }

        try {
            Bitmap bgBitmap = bitmap;
            if (bgBitmap == null || bgBitmap.isRecycled()) {
                drawBackgroundColor(sideCanvas, sideRect);
            } else {
                // With shadows on, the right side samples the page width minus the left and right
                // margins, over sideRect's vertical span, and scaling then maps it into bitmap
                // space.
                srcRect.set(pageRect);
                srcRect.left += PageTurnHelper.getPageMargins().left;
                srcRect.right -= PageTurnHelper.getPageMargins().right;
                srcRect.top = sideRect.top;
                srcRect.bottom = sideRect.bottom;
                drawScaledBitmap(sideCanvas, bgBitmap, srcRect, sideRect);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            CrashReporter.logException(e);
        }
    }

    /**
     * Clips away the inner area and draws the page only in the margin band; the bottom inset is
     * twice the bottom margin, and nothing is drawn while there is no bitmap.
     */
    public void drawPageClipped(Canvas canvas) {
        canvas.save();
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                clipBounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
                clipBounds.left += PageTurnHelper.getPageMargins().left;
                clipBounds.right -= PageTurnHelper.getPageMargins().right;
                clipBounds.top += PageTurnHelper.getPageMargins().top;
                clipBounds.bottom -= PageTurnHelper.getPageMargins().bottom * 2;

                canvas.clipRect(clipBounds, Region.Op.DIFFERENCE);
                drawPage(canvas);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            CrashReporter.logException(e);
        } finally {
            canvas.restore();
        }
    }

    public void drawWithPaint(Canvas canvas, Paint paint, Rect clipRect) {
        // Without a usable bitmap nothing is drawn, not even the colour, unlike the other draw
        // methods.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        try {
            drawRectWithShader(canvas, paint, clipRect);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            CrashReporter.logException(e);
        }
    }

    /**
     * Fills the rect with the background shader; the rect is scaled into bitmap space
     * and the paint's shader and xfermode are restored afterwards.
     */
    public final void drawRectWithShader(Canvas canvas, Paint paint, Rect rect) {
        // Mutates rect into bitmap space, e.g. (0,100,1080,400) becomes (0,50,540,200), then
        // scales the canvas by 1/SCALE so it lands at full size. pageMode 0 erases the destination
        // by the gradient's alpha through DST_OUT; other modes paint the compose shader with no
        // xfermode.
        Bitmap bgBitmap = bitmap;
        if (bgBitmap == null) {
            return;
        }

        Shader savedShader = paint.getShader();
        Xfermode saveXfermode = paint.getXfermode();

        try {
            rect.top *= SCALE;
            rect.bottom *= SCALE;
            rect.right *= SCALE;
            rect.left *= SCALE;

            if (ReadSettings.get().pageMode == 0) {
                if (gradientShader == null) {
                    return;
                }

                paint.setShader(gradientShader);
                paint.setXfermode(xfermode);
            } else {
                if (composeShader == null) {
                    return;
                }

                paint.setShader(composeShader);
                paint.setXfermode(null);
            }

            canvas.scale(1 / SCALE, 1 / SCALE);
            if (!bgBitmap.isRecycled()) {
                canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            CrashReporter.logException(e);
        } finally {
            paint.setShader(savedShader);
            paint.setXfermode(saveXfermode);
        }
    }

    public final void notifyListeners() {
        // Iterates in registration order and skips null entries.
        for (BackgroundListener listener : this.listeners) {
            if (listener != null) {
                listener.onBackgroundChanged();
            }
        }
    }

    /**
     * Implemented by views that redraw once a new background has been published.
     */
    public interface BackgroundListener {
        void onBackgroundChanged();
    }

    /**
     * Carries one build's bitmap and shaders from the worker thread to the main thread so they can
     * be swapped in together.
     */
    public static class BackgroundBundle {
        public Bitmap bitmap;
        public Shader gradientShader, composeShader;
        public PorterDuffXfermode xfermode;
    }
}
