/*
 * Restyles a view tree from style strings kept in each view's plain tag, picking one
 * comma-separated variant per property by index. applyNightStyle maps night to index 0 and day to
 * index 1, applyStyleRecursive walks the tree children first, applyStyleMode parses the tag, and
 * applyStyleProperty turns one key and variant into a color or drawable on the view. The last
 * applied index is stored under the style_view_mode_index tag key, so repeated calls share that
 * state.
 */
package com.tormelin.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.frame.R;

import analytics.CrashReporter;
import app.util.core.ErrorLogger;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

/**
 * 根据控件 tag 中的样式描述应用样式
 */
public class StyleApplier {
    public static final String TEXT_COLOR_KEY = "textColor";
    public static final String SRC_KEY = "src";
    public static final String BACKGROUND_COLOR_KEY = "backgroundColor";
    public static final String DRAWABLE_RIGHT_KEY = "drawableRight";
    public static final String DRAWABLE_LEFT_KEY = "drawableLeft";
    public static final String DRAWABLE_BOTTOM_KEY = "drawableBottom";
    public static final String DRAWABLE_TOP_KEY = "drawableTop";
    public static final String BACKGROUND_KEY = "background";

    /**
     * Clears drawing caches depth first, children before parents; unlike applyStyleRecursive it
     * also descends into lists and pagers.
     */
    public static void destroyDrawingCacheRecursive(View view) {
        if (view == null) return;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                destroyDrawingCacheRecursive(child);
            }
        }
        view.destroyDrawingCache();
    }

    public static ColorStateList parseColorState(String value) {
        try {
            // A leading # is parsed as a literal color such as #FF0000; any other text is looked
            // up as a color resource name. A malformed literal makes parseColor throw, which lands
            // in the catch and yields null.
            return value.startsWith("#") ? ColorStateList.valueOf(Color.parseColor(value)) : ResourceExtractor.getColorStateListByName(value);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static Drawable loadDrawable(String value) {
        // An id of 0 means no drawable or mipmap with that name was found, so null is returned and
        // callers leave the view unchanged.
        int resId = ResourceExtractor.getDrawableOrMipmapId(value);
        if (resId == 0) return null;

        return ResourceExtractor.getDrawable(resId);
    }

    public static void applyStyleProperty(View view, String key, String value, int index) {
        // String.split drops trailing empty pieces, so "a,b," gives two variants and index 2
        // returns early.
        String[] values = value.split(",");
        if (values == null || values.length <= index) return;
        String v = values[index];
        // Unknown keys are ignored, as are views of the wrong type; only backgroundColor and
        // background apply to any view.
        switch (key) {
            case TEXT_COLOR_KEY:
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    ColorStateList colorStateList = parseColorState(v);
                    if (null != colorStateList) {
                        textView.setTextColor(colorStateList);
                    }
                }
                break;
            case SRC_KEY:
                if (view instanceof ImageView) {
                    Drawable drawable = loadDrawable(v);
                    if (drawable != null) {
                        ((ImageView) view).setImageDrawable(drawable);
                    }
                }
                break;
            case BACKGROUND_COLOR_KEY:
                ColorStateList colorStateList = parseColorState(v);
                if (null != colorStateList) {
                    // Only the list's default color is used, so per-state colors from a named
                    // resource are lost for backgrounds.
                    view.setBackgroundColor(colorStateList.getDefaultColor());
                }
                break;
            case DRAWABLE_RIGHT_KEY:
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    Drawable drawable = loadDrawable(v);
                    if (drawable != null) {
                        // getCompoundDrawables returns left, top, right, bottom; the other three
                        // are passed back unchanged so only the right slot is replaced.
                        Drawable[] drawables = textView.getCompoundDrawables();
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
                    }
                }
                break;
            case DRAWABLE_LEFT_KEY:
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    Drawable drawable = loadDrawable(v);
                    if (drawable != null) {
                        Drawable[] drawables = textView.getCompoundDrawables();
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
                    }
                }
                break;
            case DRAWABLE_BOTTOM_KEY:
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    Drawable drawable = loadDrawable(v);
                    if (drawable != null) {
                        Drawable[] drawables = textView.getCompoundDrawables();
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawable);
                    }
                }
                break;
            case DRAWABLE_TOP_KEY:
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    Drawable drawable = loadDrawable(v);
                    if (drawable != null) {
                        Drawable[] drawables = textView.getCompoundDrawables();
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
                    }
                }
                break;
            case BACKGROUND_KEY:
                Drawable drawable = loadDrawable(v);
                if (null != drawable) {
                    ViewCompat.setBackground(view, drawable);
                }
                break;
        }
    }

    /**
     * 应用样式
     *
     * @param view 应用的控件
     * @param index 分割index
     */
    public static void applyStyleMode(View view, int index) {
        if (view == null) return;
        // A view already at this index skips parsing entirely, so a changed tag string takes
        // effect only once a different index is applied.
        Object tag = view.getTag(R.id.style_view_mode_index);
        if(tag instanceof Integer && (int)tag == index){
            return;
        }
        // The index is recorded before the tag is checked, so views without a style string are
        // also marked and skipped next time.
        view.setTag(R.id.style_view_mode_index, index);
        Object item = view.getTag();
        if (!(item instanceof String)) return;

        String style = (String) item;
        if (StringUtils.isEmpty(style)) return;

        String[] split = style.split(";");
        if (split == null) return;

        for (String s : split) {
            if (StringUtils.isEmpty(s)) continue;

            // Each entry is key:values; for textColor:#FFFFFF,#000000 with index 0 the text
            // becomes #FFFFFF. Parts after a second colon are dropped.
            String[] temp = s.split(":");
            if (temp.length <= 1 || StringUtils.isEmpty(temp[0]) || StringUtils.isEmpty(temp[1])) continue;

            applyStyleProperty(view, temp[0], temp[1], index);
        }
    }

    public static void applyStyleRecursive(View view, int index) {
        if (view == null) return;
        // Children of RecyclerView, ViewPager, ViewPager2 and AdapterView are not visited, so
        // their item views need styling elsewhere; the container itself is still styled.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView || view instanceof ViewPager2 || view instanceof AdapterView || view instanceof ViewPager)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                applyStyleRecursive(child, index);
            }
        }
        // Each view has its own catch, so a bad style on one view is logged and reported without
        // stopping its siblings or parent.
        try {
            applyStyleMode(view, index);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    public static void applyDayNightStyle(View view, boolean night) {
        applyNightStyle(view, night);
    }

    public static void applyNightStyle(View view, boolean night) {
        // Night selects the first variant in each comma list and day the second, so a tag with a
        // single variant is applied at night only.
        applyStyleRecursive(view, night ? 0 : 1);
    }
}
