/*
 * Scales drawables in place by a given factor: GradientDrawable padding and corner radii,
 * LayerDrawable padding, layer sizes and insets, and PaintDrawable corner radius, recursing into
 * each layer. A drawable is scaled at most once per ConstantState hash. This is tracked in a
 * shared cache of weak references whose size limit grows or shrinks as entries are cleared.
 * scaleDrawable wraps the recursion with a pooled Rect and Outline, which the recursive calls
 * reuse as scratch space.
 */
package app.screen;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import app.localize.OutlinePool;
import app.localize.RectPool;
import app.localize.ThreadUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class DrawableScaler {
    /**
     * Starting size limit and the cache's initial capacity; cacheLimit then adapts at run time.
     */
    public static final int MAX_CACHE_SIZE = 512;
    public static int cacheLimit = MAX_CACHE_SIZE;

    @WorkerThread
    public static synchronized void scaleDrawable(int resId, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // The pooled objects go back right after the walk; the recursion uses them only as scratch
        // and keeps no reference to them.
        Outline outline = OutlinePool.obtain();
        Rect sharedRect = RectPool.obtain();
        scaleDrawableRecursive(drawable, AutoSize.scale, sharedRect, outline);
        OutlinePool.recycle(outline);
        RectPool.recycle(sharedRect);
    }

    public static void scaleDrawableRecursive(Drawable drawable, float scale, Rect rect, Outline outline) {
        if (drawable == null) {
            return;
        }

        if (scale == 0 || scale == 1.0f) {
            return;
        }

        // Returns without scaling when ThreadUtil.isMainThread() reports true, so drawables are
        // only changed from other threads.
        if (ThreadUtil.isMainThread()) {
            return;
        }

        Drawable.ConstantState constantState = drawable.getConstantState();
        // A drawable without a ConstantState gets hash 0 and bypasses the cache, so it is scaled
        // on every call.
        int hashCode = constantState == null ? 0 : constantState.hashCode();

        if (hashCode != 0) {
            synchronized (DrawableScaler.class) {
                try {
                    // Hash codes are the key, so any state whose hash is already present is
                    // skipped, including a different state with the same hash.
                    if (constantStateCache.indexOfKey(hashCode) >= 0) {
                        return;
                    }

                    constantStateCache.append(hashCode, new WeakReference<>(constantState));

                    int size = constantStateCache.size();

                    // Pruning walks from the end so that removeAt does not shift indices not yet
                    // visited. Example with a limit of 512: if 500 live entries remain, that is
                    // above 512 * 5 / 6 = 426, so the limit becomes 768. If 80 remain, that is
                    // below 512 / 6 = 85, so the limit drops to 256.
                    if (size > cacheLimit) {
                        for (int index = size - 1; index >= 0; index--) {
                            Reference<Drawable.ConstantState> ref = constantStateCache.valueAt(index);
                            if (ref == null || ref.get() == null) {
                                constantStateCache.removeAt(index);
                            }
                        }

                        // 使用率 > 5/6 时扩容，< 1/6 时缩小至一半
                        int remaining = constantStateCache.size();
                        if (remaining > cacheLimit * 5 / 6) {
                            // 扩容为当前 1.5 倍
                            cacheLimit = cacheLimit * 3 / 2;
                        } else if (remaining < (cacheLimit / 6)) {
                            cacheLimit = cacheLimit / 2;
                        }
                    }
                } catch (Throwable thr) {
                    // Any failure in the cache bookkeeping ends the call without scaling the
                    // drawable.
                    return;
                }
            }
        }

        // 处理不同 Drawable 类型的缩放

        if (drawable instanceof GradientDrawable) {
            // 处理 GradientDrawable

            GradientDrawable gradientDrawable = (GradientDrawable)drawable;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 获取并缩放 Padding

                rect.set(0, 0, 0, 0);
                // rect is shared scratch, so it is zeroed just above to keep values from another
                // drawable out of this read.
                gradientDrawable.getPadding(rect);

                if (rect.left != 0 || rect.right != 0 || rect.top != 0 || rect.bottom != 0) {
                    int paddingLeft = AutoSize.scalePixels(rect.left);
                    int paddingTop = AutoSize.scalePixels(rect.top);
                    int paddingRight = AutoSize.scalePixels(rect.right);
                    int paddingBottom = AutoSize.scalePixels(rect.bottom);
                    gradientDrawable.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 缩放圆角半径

                float[] radii = null;
                // The per-corner radii are read before setCornerRadius runs and applied after it,
                // so they are the values set last. Reading may throw, which leaves radii null.
                try {
                    radii = gradientDrawable.getCornerRadii();
                } catch (Throwable ignore) {
                }

                float radius = gradientDrawable.getCornerRadius();
                if (radius > 0) {
                    gradientDrawable.setCornerRadius(radius * scale);
                }

                try {
                    // 缩放各个角的半径（如果设置了多个角）


                    if (radii != null && radii.length == 8) {
                        // Eight floats hold an x and a y radius for each corner; zero entries stay
                        // zero.
                        for (int index = 0; index < radii.length; index++) {
                            float r = radii[index];
                            if (r > 0) {
                                radii[index] = r * scale;
                            }
                        }
                        gradientDrawable.setCornerRadii(radii);
                    }
                } catch (Throwable ignore) {
                }
            }

        } else if (drawable instanceof LayerDrawable) {
            // 处理 LayerDrawable（包含多层drawable）

            LayerDrawable layerDrawable = (LayerDrawable)drawable;
            int layerCount = layerDrawable.getNumberOfLayers();

            // 缩放 LayerDrawable 的 Padding
            layerDrawable.getPadding(rect);
            // Compound assignment on the int fields truncates: 7 at scale 1.5 becomes 10, where
            // scalePixels on the layer sizes below would give 11.
            rect.left *= scale;
            rect.right *= scale;
            rect.top *= scale;
            rect.bottom *= scale;
            layerDrawable.setPadding(rect.left, rect.top, rect.right, rect.bottom);

            for (int index = 0; index < layerCount; index++) {
                // 设置每层的内边距和尺寸
                int width = layerDrawable.getLayerWidth(index);
                if (width > 0) {
                    layerDrawable.setLayerWidth(index, AutoSize.scalePixels(width));
                }

                int height = layerDrawable.getLayerHeight(index);
                if (height > 0) {
                    layerDrawable.setLayerHeight(index, AutoSize.scalePixels(height));
                }

                int bottomInset = layerDrawable.getLayerInsetBottom(index);
                if (bottomInset > 0) {
                    layerDrawable.setLayerInsetBottom(index, AutoSize.scalePixels(bottomInset));
                }

                int topInset = layerDrawable.getLayerInsetTop(index);
                if (topInset > 0) {
                    layerDrawable.setLayerInsetTop(index, AutoSize.scalePixels(topInset));
                }

                int leftInset = layerDrawable.getLayerInsetLeft(index);
                if (leftInset > 0) {
                    layerDrawable.setLayerInsetLeft(index, AutoSize.scalePixels(leftInset));
                }

                int rightInset = layerDrawable.getLayerInsetRight(index);
                if (rightInset > 0) {
                    layerDrawable.setLayerInsetRight(index, AutoSize.scalePixels(rightInset));
                }

                // 递归处理每层的drawable
                Drawable layerDrawableInner = layerDrawable.getDrawable(index);
                // Inner layers go through the same cache check, so a layer whose state was seen
                // before is left alone.
                scaleDrawableRecursive(layerDrawableInner, scale, rect, outline);
            }
        }

        // 通过 Outline 缩放 PaintDrawable 的圆角

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && outline != null) { // 7.0
            // Runs for every drawable, after the type branches above, but only a PaintDrawable's
            // radius is rewritten. The outline is scratch and is overwritten by each getOutline.
            drawable.getOutline(outline);
            float radius = outline.getRadius();
            if (radius > 0 && drawable instanceof PaintDrawable) {
                ((PaintDrawable)drawable).setCornerRadius(radius * scale);
            }
        }
    }

    public static boolean isScalable(Drawable drawable) {
        if (drawable instanceof LayerDrawable) {
            return true;
        }

        if (drawable instanceof GradientDrawable) {
            return true;
        }

        if (drawable instanceof PaintDrawable) {
            return true;
        }

        return false;
    }

    /**
     * Read and changed inside the DrawableScaler.class lock, the same monitor that the
     * synchronized static scaleDrawable holds, so calls made from scaleDrawable re-enter it.
     */
    public static SparseArray<WeakReference<Drawable.ConstantState>> constantStateCache = new SparseArray<>(MAX_CACHE_SIZE);
}
