/*
 * Keeps one page's rendered bitmap and draws it onto the view's canvas, clipped to the page's
 * content area. setSize stores the page size and allocates the bitmap on an IO thread. setBitmap
 * then binds it on the main thread to the PageCanvas shared with the PageBitmapDrawThread renderer
 * and schedules a redraw. setPage and detachPage bind or unbind the TextPage, registering this
 * holder as its listener and informing the renderer. The draw methods paint the page only when
 * bitmap, page and ready are all set, and pause defers scheduled draws until resume. release
 * unbinds the page and frees the bitmap, canvas and renderer.
 */
package app.bookread.draw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.UiThread;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.ReadSettings;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.PageBitmapDrawThread;
import app.cyrovio.TextPanelListener;
import app.cyrovio.VisibilityListener;
import app.util.core.ErrorLogger;

import java.lang.ref.WeakReference;

// Holds the rendered bitmap of a page and draws it onto a target canvas.
public class PageBitmapHolder implements VisibilityListener {

	public static final String TAG = "BitmapHolder";

	public Bitmap bitmap;
	public TextPage page;
	/**
	 * Set on every visibility change; requestRedraw clears it, and once the page is drawn it skips
	 * a redraw unless this is set.
	 */
	public volatile boolean dirty;
	public volatile boolean ready = false;
	public boolean paused = false;
	/**
	 * Records a draw that was requested while paused; resume replays it through applyPendingDraw.
	 */
	public boolean deferredDraw = false;

	public int pageWidth;
	public int pageHeight;
	/**
	 * Scratch rectangle shared by the draw paths; the not-ready branch of draw paints the
	 * background into whatever value it last held.
	 */
	public final Rect clipRect = new Rect();
	/**
	 * Set by release; a bitmap that finishes loading afterwards is recycled instead of attached.
	 */
	public boolean released = false;
	public boolean drawn = false;
	public PageBitmapDrawThread.PageCanvas canvas = new PageBitmapDrawThread.PageCanvas();
	public PageBitmapDrawThread renderer;

	public PageBitmapHolder(Activity activity, DrawExecutor executor) {
		renderer = new PageBitmapDrawThread(activity, this, canvas, executor);
	}

	/**
	 * When either size is not positive, both fall back to the screen width and cached screen
	 * height; e.g. 0 × 1200 gives a full-screen bitmap. Read mode 1 gives RGB_565, otherwise
	 * ARGB_8888.
	 */
	public static Bitmap createBitmap(int w, int h) {
		if (w <= 0 || h <= 0) {
			w = AppUtils.getScreenSize()[0];
			h = DeviceUtils2.getCachedScreenSize()[1];
		}

		Bitmap.Config cfg = ReadSettings.getInstance().readMode == 1 ?
				Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
		return Bitmap.createBitmap(w, h, cfg);
	}

	/**
	 * Any call marks the page dirty; becoming visible also schedules a draw and asks the page's
	 * callback to detach its panel.
	 */
	@Override
	public void setVisible(boolean show) {
		dirty = true;
		if (show) {
			scheduleDraw(true);
			if (page != null) {
				TextPanelListener callback = page.getCallback();
				if (callback != null) {
					callback.detachPanel();
				}
			}
		}
	}

	/**
	 * In read mode 0, setting a page with the current pageId keeps all state and triggers no
	 * redraw. Otherwise drawn and ready are reset, the listener moves from the old page to the new
	 * one, and the renderer gets the new page.
	 */
	public void setPage(TextPage newPage) {
		if (ReadSettings.getInstance().readMode == 0 && page != null && newPage != null
				&& page.pageId == newPage.pageId) {
			return;
		}
		drawn = false;
		ready = false;
		if (page != null) {
			page.setPageListener(null);
		}
		page = newPage;
		if (newPage != null) {
			newPage.setPageListener(this);
		}
		if (renderer != null) {
			renderer.updatePage(newPage, true);
		}
	}

    public final void applyPendingDraw() {
        if (deferredDraw) {
            scheduleDraw(true);
            deferredDraw = false;
        }
    }

	public void detachPage() {
		ready = false;
		drawn = false;
		if (renderer != null) {
			renderer.updatePage(null, false);
		}
		if (page != null) {
			page.setPageListener(null);
		}
		page = null;
	}

	// ----- bitmap lifecycle -----

	public final void loadBitmapAsync() {
		// Only a weak reference reaches the worker, so a holder that has been collected skips the
		// work, and a bitmap created for it is recycled.
		final WeakReference<PageBitmapHolder> selfRef = new WeakReference<>(this);

		NetExecutors.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PageBitmapHolder holder = selfRef.get();
                if (holder == null) {
                    return;
                }

                Bitmap result = null;
                // OOM时重试三次
                for (int i = 0; result == null && i < 3; i++) {
                    try {
                        result = createBitmap(holder.pageWidth, holder.pageHeight);
                    } catch (Throwable ex) {
                        ErrorLogger.log(ex);
                        if (ex instanceof OutOfMemoryError) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                        } else {
                            // OOM之外问题不重试
                            break;
                        }
                    }
                }
                if (result == null) {
                    return;
                }

                if (selfRef.get() == null) {
                    BitmapUtil.recycleBitmap(result);
                    return;
                }

                final Bitmap finalBitmap = result;
                // Binding happens on the main handler and checks again for collection and release,
                // since release may run while the bitmap is being created.
                ApplicationInit.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PageBitmapHolder latest = selfRef.get();
                        if (latest == null) {
                            BitmapUtil.recycleBitmap(finalBitmap);
							return;
						}
						if (latest.released) {
							BitmapUtil.recycleBitmap(finalBitmap);
							return;
						}
						latest.setBitmap(finalBitmap);
					}
				});
			}
		});
	}

	/**
	 * The page is detached and released is set before the bitmap is recycled, and the canvas is
	 * unbound first so it never points at a recycled bitmap. Afterwards renderer is null, so
	 * scheduleDraw returns early.
	 */
	public void release() {
		detachPage();

		released = true;
		if (canvas != null) {
			canvas.setBitmap(null);
			canvas = null;
		}
		BitmapUtil.recycleBitmap(bitmap);
		bitmap = null;

		renderer.release();
		renderer = null;
	}

	// ----- clipped drawing -----

	public final void drawClipped(Canvas surface) {
		TextPage src = page;
		if (src == null) {
			return;
		}
		// Read mode 0 uses its own margins. The clip spans x from 0 to content width minus both
		// side margins and y from the top margin to available height minus the bottom margin; e.g.
		// width 1080, sides 40 and 40, top 60, bottom 50 and height 1900 give (0, 60, 1000, 1850).
		Rect margins = PageTurnHelper.getPageMargins();
		if (ReadSettings.getInstance().readMode == 0) {
			margins = PageTurnHelper.getDefaultModeMargins();
		}
		clipRect.left = 0;
		clipRect.top = margins.top;
		clipRect.right = src.getContentWidth() - (margins.left + margins.right);
		clipRect.bottom = src.getAvailableHeight() - margins.bottom;
		surface.clipRect(clipRect);
		surface.drawBitmap(bitmap, 0, 0, null);
	}

	// ----- draw entry points -----

    @UiThread
	public void draw(Canvas target, float x, float y, Paint paint) {
		// Without a bitmap, a page or ready set, only the page-side background is drawn at the
		// offset.
		if (bitmap == null || page == null || !ready) {
			// 未准备好时绘制背景
			target.save();
			target.translate(x, y);
			TextDrawBackground.getInstance().drawPageSide(target, false, clipRect);
			target.restore();
			return;
		}

		target.save();
		target.translate(x, y);
		try {
			drawClipped(target);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		target.restore();
	}

    @UiThread
	public void drawWithOffset(Canvas target, float y) {
		if (bitmap == null || page == null || !ready) {
			return;
		}
		target.save();
		target.translate(0, y);
		try {
			drawClipped(target);
		} catch (Throwable ex) {
			ErrorLogger.log(ex);
		}
		target.restore();
	}

    @UiThread
	public void drawOverlay(Bitmap flag, Canvas target, float x, float y, Paint p) {
		if (bitmap == null || page == null || !ready) {
			return;
		}

		target.save();
		target.translate(x, 0);
		Rect margins = PageTurnHelper.getPageMargins();
		// The page bitmap is clipped to start one pixel above y and run to the available height,
		// so it shows only below the overlay line.
		clipRect.set(0, (int) (y - 1), page.getContentWidth() - margins.left - margins.right, page.getAvailableHeight());
		target.clipRect(clipRect);
		target.drawBitmap(bitmap, 0, 0, p);
		target.restore();

		// The flag is stretched into a 35-pixel strip from y - 12 to y + 23, as wide as the bitmap
		// plus x, and drawn without the translation; e.g. y = 100 covers rows 88 to 123.
		clipRect.set(0, (int) y - 12, (int) (bitmap.getWidth() + x), (int) y + 23);
		target.drawBitmap(flag, null, clipRect, null);
	}

	// ----- accessors -----

	public TextPage getPage() {
		return page;
	}

	public boolean hasContent() {
		return page != null && page.hasParagraphs();
	}

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        applyPendingDraw();
    }

    public void setSize(int w, int h) {
        pageWidth = w;
        pageHeight = h;
		loadBitmapAsync();
	}

	/**
	 * Skips when already drawn and not dirty. dirty is cleared before the renderer is asked, so a
	 * later setVisible is needed to force another draw.
	 */
	public void requestRedraw() {
		if (drawn && !dirty) {
			return;
		}
		if (page == null) {
			return;
		}
		dirty = false;
		renderer.drawViewsSafely(page.getHelper(), canvas, true);
	}

	/**
	 * A false argument only marks the page undrawn. With a page and a bitmap, a paused holder
	 * records deferredDraw; otherwise drawn is cleared and the renderer is asked to redraw.
	 */
	public void scheduleDraw(boolean show) {
		if (renderer == null) {
			return;
		}
		// 是否可绘制
		if (!show) {
			drawn = false;
			return;
		}
		// 是否有内容可绘制
		if (page == null) {
			return;
		}
		if (bitmap == null) {
			return;
		}
        if (paused) {
            deferredDraw = true;
            return;
        }
        if (deferredDraw) {
            deferredDraw = false;
        }
		drawn = false;
		renderer.scheduleRedraw();
	}

	/**
	 * The old bitmap is recycled only when a different one replaces it; passing the current bitmap
	 * again just rebinds the canvas and reschedules a draw.
	 */
	public final void setBitmap(Bitmap bmp) {
		if (bitmap != null && bitmap != bmp) {
			BitmapUtil.recycleBitmap(bitmap);
		}
		bitmap = bmp;
		canvas.setBitmap(bmp);
		scheduleDraw(true);
	}

	// Recreates the bitmap when the configured bitmap format no longer matches.
	public void refreshConfig() {
		// A bitmap whose format already matches the read mode is kept. Otherwise the page is
		// detached and the bitmap unbound and recycled before a new one is loaded at the stored
		// size, so nothing draws until setBitmap runs again.
		final Bitmap.Config wantedFormat = ReadSettings.getInstance().readMode == 1 ?
				Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

		Bitmap oldBitmap = bitmap;
		if (oldBitmap != null && oldBitmap.getConfig().equals(wantedFormat)) {
			return;
		}
		detachPage();
		bitmap = null;
		canvas.setBitmap(null);
		BitmapUtil.recycleBitmap(oldBitmap);
		loadBitmapAsync();
	}
}
