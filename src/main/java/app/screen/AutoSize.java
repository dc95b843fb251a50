/*
 * Scales a view tree in place by the global factor scale, and text by textScale; 0 or 1 in either
 * leaves the matching values as they are. applyAutoSize visits children depth first, before their
 * parent. For each view it scales layout params, min and max sizes, padding, drawables, text and
 * corner radii, then tags the view as done so a later pass skips it. The helpers differ in
 * rounding: scaleDimension keeps the float, scalePixels rounds to nearest, and scaleMinimum rounds
 * but never drops a positive value below 1.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.localize.ThreadUtil;

import com.tormelin.resource.dynamic.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class AutoSize {
    /**
     * Global factors read on every call; a value of 0 or 1 turns the matching scaling off.
     */
    public static float scale = 0f;
    public static float textScale = 0f;
    /**
     * Compared with the TextView auto-size getters, which return -1 when auto-size has not been
     * configured.
     */
    public static final int NONE = -1;

    public static  float scaleDimension(float original) {
        // 无缩放时返回原值
        if (scale == 0 || scale == 1.0f) return original;
        return original * scale;
    }

    /**
     * Rounds half up for positive input by adding 0.5 before truncating: 7 at scale 1.5 gives 10.5
     * + 0.5 = 11. It does not check the scale itself, so a scale of 0 yields 0.
     */
    public static int scalePixels(int value) {
        return (int)(value * scale + 0.5f);
    }

    /**
     * Example at scale 0.3: 1 becomes 0.3 + 0.5 = 0.8, which truncates to 0 and is then raised to
     * 1 by Math.max.
     */
    public static int scaleMinimum(int original) {
        // 保持最小1px逻辑
        if (scale == 0 || scale == 1.0f || original <= 0) return original;
        return Math.max(1, scalePixels(original));
    }

    public static float scaleText(float original) {
        if (textScale == 0 || textScale == 1.0f) return original;
        return original * textScale;
    }

    public static void applyAutoSize(View view, Rect sharedRect, Outline outline, AutoSizeListener autoSizeListener) {
        if (view == null) {
            return;
        }

        if (scale == 0 || scale == 1.0f) {
            return;
        }

        // AutoScaleInflater sets this tag from size_auto_scale. The identity test against
        // Boolean.FALSE works because autoboxing a false boolean yields that cached instance. The
        // return comes before the recursion, so an opted-out view's children are skipped too.
        Object disable = view.getTag(R.Id.tag_auto_size_disable);
        if (disable == Boolean.FALSE) {
            return;
        }

        // Children go first and each carries its own tags, so they are visited even when this view
        // is already marked done.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            int count = group.getChildCount();
            for (int index = 0; index < count; index++) {
                View child = group.getChildAt(index);
                applyAutoSize(child, sharedRect, outline, autoSizeListener);
            }
        }

        // 处理布局参数：缩放后设置标签，防止重复缩放
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Layout params have their own flag, checked before the done check, so they are scaled
        // once even on a view whose done tag is already set.
        if (layoutParams != null && view.getTag(R.Id.tag_auto_size_layout_params_done) != Boolean.TRUE) {
            LayoutParamsScaler.scaleLayoutParams(layoutParams, scale);
            view.setTag(R.Id.tag_auto_size_layout_params_done, true);
        }

        if (view.getTag(R.Id.tag_auto_size_done) == Boolean.TRUE) {
            // 防止重复缩放
            return;
        }

        if (view instanceof ConstraintLayout) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;

            // Max sizes use scaleDimension with a truncating cast, while min sizes use
            // scaleMinimum. So 101 at scale 1.5 gives a max of 151 but a min of 152.
            int maxWidth = constraintLayout.getMaxWidth();
            if (maxWidth > 0) {
                constraintLayout.setMaxWidth((int) scaleDimension(maxWidth));
            }

            int maxHeight = constraintLayout.getMaxHeight();
            if (maxHeight > 0) {
                constraintLayout.setMaxHeight((int) scaleDimension(maxHeight));
            }

            int minHeight = constraintLayout.getMinHeight();
            if (minHeight > 0) {
                constraintLayout.setMinHeight(scaleMinimum(minHeight));
            }

            int minWidth = constraintLayout.getMinWidth();
            if (minWidth > 0) {
                constraintLayout.setMinWidth(scaleMinimum(minWidth));
            }
        } else {
            int minimumHeight = view.getMinimumHeight();
            if (minimumHeight > 0) {
                view.setMinimumHeight(scaleMinimum(minimumHeight));
            }

            int minimumWidth = view.getMinimumWidth();
            if (minimumWidth > 0) {
                view.setMinimumWidth(scaleMinimum(minimumWidth));
            }
        }

        // Padding is read back from the view and multiplied each time, so this step relies on the
        // done tag to run once per view.
        applyPadding(view);

        Drawable bg = view.getBackground();
        if (bg != null) {
            DrawableScaler.scaleDrawableRecursive(bg, scale, sharedRect, outline);
        }

        Drawable fg = view.getForeground();
        DrawableScaler.scaleDrawableRecursive(fg, scale, sharedRect, outline);

        if (view instanceof ImageView) {
    
            ImageView imageView = (ImageView) view;

            int maxWidth = imageView.getMaxWidth();
            if (maxWidth > 0) {
                imageView.setMaxWidth((int) scaleDimension(maxWidth));
            }

            int maxHeight = imageView.getMaxHeight();
            if (maxHeight > 0) {
                imageView.setMaxHeight((int) scaleDimension(maxHeight));
            }

            // 缩放Drawable
            DrawableScaler.scaleDrawableRecursive(imageView.getDrawable(), scale, sharedRect, outline);

        }

        if (view instanceof TextView) {
    
            TextView textView = (TextView) view;
    
            // 文字尺寸
            float textSize = textView.getTextSize();
            // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to avoid a
            // second unit conversion; 42px at textScale 1.2 becomes 50.4px.
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleText(textSize));
            }

            int maxWidth = textView.getMaxWidth();
            if (maxWidth > 0) {
                textView.setMaxWidth((int) scaleDimension(maxWidth));
            }

            int maxHeight = textView.getMaxHeight();
            if (maxHeight > 0) {
                textView.setMaxHeight((int) scaleDimension(maxHeight));
            }

            // 自动调整文字大小

            try {
                boolean startApi26 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

                // Below API 26 the type is forced to 0, which is AUTO_SIZE_TEXT_TYPE_NONE, so the
                // auto-size getters are never reached there.
                int type = startApi26 ? textView.getAutoSizeTextType() : 0;

                if (type != TextView.AUTO_SIZE_TEXT_TYPE_NONE) {
                    // 自动调整文字大小已启用
                    int max = textView.getAutoSizeMaxTextSize();
                    int min = textView.getAutoSizeMinTextSize();
                    int step = textView.getAutoSizeStepGranularity();

                    if (max != NONE && min != NONE && step != NONE) {
                        // The min and max bounds follow textScale and are truncated, while the
                        // step granularity stays as it is. A failure here is logged and the
                        // remaining steps still run.
                        textView.setAutoSizeTextTypeUniformWithConfiguration((int) scaleText(min), (int) scaleText(max), step,TypedValue.COMPLEX_UNIT_PX);
                    }
                }
            } catch (Throwable e) {
                ThreadUtil.logError(e);
            }

            float lineSpacingExtra = textView.getLineSpacingExtra();
            if (lineSpacingExtra != 0) {
                textView.setLineSpacing(scaleDimension(lineSpacingExtra), textView.getLineSpacingMultiplier());
            }

        } else if (view instanceof RoundedImageView) {

            // Reached only for views that are not TextViews, since this is the else branch of that
            // check.
            RoundedImageView roundedImageView = (RoundedImageView)view;

            // Corner indices as passed to getCornerRadius(): 0 and 1 are top, 3 is read as right-bottom and 2 as
            // left-bottom.
            float leftTop = roundedImageView.getCornerRadius(0);
            float rightTop = roundedImageView.getCornerRadius(1);
            float rightBottom = roundedImageView.getCornerRadius(3);
            float leftBottom = roundedImageView.getCornerRadius(2);

            if (leftTop != 0 || rightTop != 0 || rightBottom != 0 || leftBottom != 0) {
                roundedImageView.setCornerRadius(leftTop * scale, rightTop * scale, rightBottom * scale, leftBottom * scale);
            }

            float borderWidth = roundedImageView.getBorderWidth();
            if (borderWidth > 0) {
                roundedImageView.setBorderWidth(borderWidth * scale);
            }

        }

        if (autoSizeListener != null) {
            autoSizeListener.onViewScaled(view);
        }

        // 统一处理完成后再置标签，避免中间状态被认为已处理

        view.setTag(R.Id.tag_auto_size_done, true);
    }

    @SuppressLint("NewApi")
    public static void applyPadding(View view) {
        // The absolute sides are scaled first and serve as start and end unless the view uses
        // relative padding, in which case start and end are read and scaled separately.
        int paddingLeft = scalePixels(view.getPaddingLeft());
        int paddingRight = scalePixels(view.getPaddingRight());
        int paddingTop = scalePixels(view.getPaddingTop());
        int paddingBottom = scalePixels(view.getPaddingBottom());

        int paddingStart = paddingLeft;
        int paddingEnd = paddingRight;
        if (view.isPaddingRelative()) {
            paddingStart = scalePixels(view.getPaddingStart());
            paddingEnd = scalePixels(view.getPaddingEnd());
        }

        // The check tests the scaled values, so when all of them come out 0, as with scale 0, the
        // existing padding is left in place.
        if (paddingStart != 0 || paddingEnd != 0 || paddingLeft != 0 || paddingRight != 0 || paddingTop != 0 || paddingBottom != 0) {
            if (view.isPaddingRelative()) {
                view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
            } else {
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }
}
