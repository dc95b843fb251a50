/*
 * A toolbar container that inflates a NavigationView, adds it as its only child and forwards
 * almost every setter and query to it. Construction reads styled attributes (title, right button
 * text, color and background, comma-separated tab labels and paddings, tab text size, title
 * gravity) and applies the static default sizes. It then inserts top padding equal to the status
 * bar height and pushes the values into the inner view in a fixed order. barOpaque and
 * lastBarOpaque track the bar's opacity, so the host activity's status bar switches between opaque
 * and transparent styles only when the value crosses opaqueThreshold.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import com.tormelin.imageviewlib.R;
import com.tormelin.zone.adapter.creator.widget.NavigationView;

import java.lang.ref.WeakReference;

import com.tormelin.ActivityUtils;
import com.tormelin.common.StatusBarUtils;
import ui.ViewUtils;

public class NavigationBar extends FrameLayout {
    public NavigationView navigationView;
    public Drawable rightBackground;
    public String title;
    public String rightText;
    public ColorStateList rightColor;
    public String[] tabTexts;

    /**
     * -1 means no opacity has been set yet. lastBarOpaque holds the value from the last
     * setBarOpaque call that reached an activity and changed by more than 0.0001.
     */
    public float barOpaque = -1;
    public float lastBarOpaque = -1;
    /**
     * Shared by every bar; a value exactly equal to it triggers no style change in either
     * direction.
     */
    public static float opaqueThreshold = 0.5f;

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_NONE = -1;

    /**
     * Defaults applied to bars constructed afterwards; zero keeps the sizes from the inflated
     * layout.
     */
    public static int defaultBarHeight = 0;
    public static int defaultBackWidth = 0;
    public static int defaultPaddingTop = 0;
    public static OnClickListener defaultRightListener;

    public static boolean debugEnabled = false;

    public NavigationBar(Context context) {
        this(context,null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public Drawable getDefaultBackground() {
        Resources rsc = getResources();
        return rsc.getDrawable(R.drawable.topbar_bg);
    }

    /**
     * All attribute values are read before recycle. The inner view does not exist yet, so the
     * values are held in fields and locals until after inflation.
     */
    public final void initAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationView, defStyleAttr, 0);
        title = attributes.getString(R.styleable.NavigationView_title);
        rightText = attributes.getString(R.styleable.NavigationView_rightText);
        rightColor = attributes.getColorStateList(R.styleable.NavigationView_rightColor);

        String tabText = attributes.getString(R.styleable.NavigationView_tabTexts);
        if (tabText != null)
            tabTexts = tabText.split(",");
        int gravity = attributes.getInt(R.styleable.NavigationView_titleGravity, ALIGN_CENTER);

        int bgDrawable = R.styleable.NavigationView_rightBg;
        if (attributes.hasValue(bgDrawable)) {
            rightBackground = attributes.getDrawable(bgDrawable);
            // Registering this view as the callback lets the drawable request redraws of the bar.
            rightBackground.setCallback(this);
        }

        String padding = attributes.getString(R.styleable.NavigationView_tab_Padding);
        int[] tabPadding = null;
        // Either four comma-separated dp values are used one per slot, or, for any other count,
        // the first value fills all four. Each value is converted to pixels with rounding: 3 dp at
        // density 2.5 gives 7.5 + 0.5, so 8 px. A non-integer entry throws NumberFormatException
        // out of the constructor.
        if (padding != null) {
            String[] temp = padding.split(",");
            if (temp != null && temp.length > 0) {
                tabPadding = new int[4];
                float density = getContext().getResources().getDisplayMetrics().density;
                for (int i = 0; i < 4; i++) {
                    String num = null;
                    if (temp.length == 4) {
                        num = temp[i];
                    } else {
                        num = temp[0];
                    }
                    tabPadding[i] = (int) (Integer.valueOf(num).intValue() * density + 0.5f);
                }
            }
        }

        float tabTextSize = attributes.getDimension(R.styleable.NavigationView_tab_TextSize, 0);

        attributes.recycle();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against this parent without attaching, so it gets layout params that the size
        // defaults below can edit before addView.
        navigationView = (NavigationView) inflater.inflate(R.layout.layout_navigation_bar, this, false);

        Activity activity = ActivityUtils.fromView(this);

        if (activity != null) {
            // The weak reference keeps the queued task from holding the bar alive. The padding set
            // there replaces all four paddings with just the status bar height on top.
            final WeakReference<NavigationBar> weakBar = new WeakReference<NavigationBar>(this);
            // 为状态栏留出顶部间距
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NavigationBar self = weakBar.get();
                        if (self == null)
                            return;
                        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
                        self.setPadding(0, statusBarHeight, 0, 0); // 设置padding
                    } catch (Throwable ignored) {
                    }
                }
            });
        }

        if (defaultBackWidth > 0) {
            setIconSize(R.id.common_back, defaultBackWidth);
            setIconSize(R.id.right_img_view, defaultBackWidth);
        }
        if (defaultBarHeight > 0) {
            setNavigationBarHeight(defaultBarHeight);
        }


        // Added after the default sizes are written into its layout params, so they take effect on
        // the first layout.
        addView(navigationView);

        ViewUtils.setBackground(this, getDefaultBackground());

        // Right view first, then tabs, title, tab padding and text size, with gravity last, after
        // the title and tabs are in place.
        setUpRightView(null, rightText, rightBackground, rightColor, null);

        setTabs(tabTexts);
        setTitle(title);

        if (tabPadding != null) {
            setTabPadding(tabPadding);
        }

        if (tabTextSize > 0)
            setTabTextSize(tabTextSize);


        setTitleGravity(gravity);

    }

    public boolean isLeftTarget(View v) {
        return navigationView.isBackView(v);
    }

    public boolean isRightTarget(View v) {
        return navigationView.isRightView(v);
    }

    public boolean isTabTarget(View v) {
        return navigationView.isTitleView(v);
    }

    /**
     * mutate gives this bar its own drawable state, so later changes to its background do not
     * reach other drawables loaded from the same resource.
     */
    public void tintBackground() {
        try {
            Drawable drawable = getDefaultBackground().mutate();

            ViewUtils.setBackground(this, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setTitleGravity(int gravity) {
        navigationView.setTitleGravity(gravity);
    }

    /**
     * Writes width and height into the existing params in place; a missing view or missing params
     * is skipped, and no relayout is requested here.
     */
    public final void setIconSize(int id, int wh) {
        if (navigationView != null) {
            View view = navigationView.findViewById(id);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.width = wh;
                    params.height = wh;
                }
            }
        }
    }

    /**
     * Posted so it runs on the UI thread after pending work. Unset opacity (-1) or opacity above
     * the threshold gets the opaque style, below it the transparent style, and exactly at the
     * threshold nothing changes. Unlike setBarOpaque, it applies the style whatever the previous
     * value was.
     */
    public void updateStatusBarStyle() {
        post(new Runnable() {
            @Override
            public void run() {
                Activity activity = resolveActivity(NavigationBar.this.getContext());

                if (barOpaque == -1) {
                    StatusBarUtils.applyOpaqueStyle(activity);
                } else if (barOpaque > opaqueThreshold) {
                    StatusBarUtils.applyOpaqueStyle(activity);
                } else if (barOpaque < opaqueThreshold) {
                    StatusBarUtils.applyTransparentStyle(activity);
                }
            }
        });
    }

    public static Activity getResolvedActivity(NavigationBar bar, Context context) {
        return bar.resolveActivity(context);
    }

    /**
     * Climbs getParent to the outermost activity, so the status bar helpers receive the top-level
     * activity; null when the context yields no activity.
     */
    public final Activity resolveActivity(Context context) {
        Activity activity = ActivityUtils.fromContext(context);

        if (activity != null) {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
        }

        return activity;
    }

    @Override
    public void setBackgroundResource(int resid) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        super.setBackgroundResource(resid);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setBarOpaque(float barOpaque) {
        setBarOpaque(barOpaque, false);
    }

    /**
     * With all set, the background alpha becomes barOpaque * 255 truncated (0.5 gives 127), and
     * the inner view is updated too. The status bar style changes only when the threshold is
     * crossed: from unset (-1) to 0.3 goes transparent, 0.3 to 0.8 goes opaque, and 0.6 to 0.8
     * changes nothing. Without an activity the method returns before lastBarOpaque is updated.
     */
    public void setBarOpaque(float barOpaque, boolean all) {
        this.barOpaque = barOpaque;

        if (all) {
            final Drawable drawable = getBackground();
            if (drawable != null) {
                final int opaque = (int) (barOpaque * 255);
                drawable.setAlpha(opaque);
            }

            navigationView.setBarOpaque(barOpaque, all);
        }

        Activity activity = resolveActivity(getContext());

        if (activity == null)
            return;

        // Changes under 0.0001 count as no change and leave lastBarOpaque as it was.
        if (Math.abs(barOpaque - lastBarOpaque) > 0.0001f) {
            if (barOpaque > opaqueThreshold && lastBarOpaque < opaqueThreshold) {
                StatusBarUtils.applyOpaqueStyle(activity);
            } else if (barOpaque < opaqueThreshold && (lastBarOpaque > opaqueThreshold || lastBarOpaque < 0)) {
                StatusBarUtils.applyTransparentStyle(activity);
            }

            lastBarOpaque = barOpaque;
        }
    }

    public float getBarOpaqueValue() {
        return barOpaque;

    }

    public static float getBarOpaque(NavigationBar bar) {
        return bar.barOpaque;
    }

    public static float getOpaqueThreshold() {
        return opaqueThreshold;
    }

    /**
     * Only stores the drawable for getRightBackground; it is not passed to the inner view here.
     */
    public void setExampleDrawable(Drawable exampleDrawable) {
        this.rightBackground = exampleDrawable;
    }

    public void setLeftVisible(boolean leftVisible) {
        navigationView.setLeftVisible(leftVisible);
    }

    /**
     * Edits the existing params in place, or creates match-parent params with the given height
     * when there are none.
     */
    public void setNavigationBarHeight(int height) {
        ViewGroup.LayoutParams params = navigationView.getLayoutParams();
        if (params != null) {
            params.height = height;
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            navigationView.setLayoutParams(params);
        }
    }

    public void setUpLeftView(@DrawableRes int left, @StringRes int text, @ColorRes int color) {
        navigationView.setUpLeftView(left, text, color);
    }

    public void setRightEnable(boolean enable) {
        navigationView.setRightEnable(enable);
    }

    public void setRightImg(Drawable cd, OnClickListener listener) {
        navigationView.setRightImg(cd, listener);
    }

    public void setUpLeftBg(Drawable drawable) {
        navigationView.setUpLeft(drawable);
    }

    public void setUpLeftBg(int resId) {
        navigationView.setUpLeft(resId);
    }

    public void setUpLeftListener(OnClickListener l) {
        navigationView.setUpLeftListener(l);
    }

    /** Presses the back button (its listener runs as on a tap). */
    public void performBackClick() {
        View back = findViewById(R.id.common_back);
        if (back != null) {
            back.performClick();
        }
    }

    public void setUpRightListener(OnClickListener l) {
        navigationView.setUpRightListener(l);
    }

    public void setUpRightSelectState(boolean selected) {
        navigationView.setUpRightSelectState(selected);
    }

    public void setUpTitleListener(OnClickListener l) {
        navigationView.setUpTitleListener(l);
    }

    public void setUpRightView(int rightImgId, int rightTextId, int rightBtnBg, int rightTextColor, OnClickListener listener) {
        navigationView.setUpRightView(rightImgId, rightTextId, rightBtnBg, rightTextColor, listener);
    }

    public void setUpRightView(int rightImgId, int rightTextId, int rightBtnBg, OnClickListener listener) {
        setUpRightView(rightImgId, rightTextId, rightBtnBg, 0, listener);
    }

    /**
     * Delegates with color 0, so the inner view receives a null color list.
     */
    public void setUpRightView(Drawable rightImgId, String rightTextId, Drawable rightBtnBg, OnClickListener listener) {
        setUpRightView(rightImgId, rightTextId, rightBtnBg, 0, listener);
    }

    public void setUpRightView(Drawable rightImg, String rightText, Drawable rightBtnBg, int rightTextColor, OnClickListener listener) {
        // 颜色资源为0时不设置文字颜色
        ColorStateList colorList = rightTextColor == 0 ? null : getContext().getResources().getColorStateList(rightTextColor);
        navigationView.setUpRightView(rightImg, rightText, rightBtnBg, colorList, listener);
    }

    public void setUpRightView(Drawable rightImg,
                               String rightText,
                               Drawable rightBtnBg,
                               ColorStateList rightTextColor, OnClickListener listener) {
        navigationView.setUpRightView(rightImg, rightText, rightBtnBg, rightTextColor, listener);
    }

    public void setUpRightViewTextColor(int rightTextColor) {
        navigationView.setUpRightViewTextColor(rightTextColor);
    }

    public void setUpRightViewTextColor(ColorStateList rightTextColor) {
        navigationView.setUpRightViewTextColor(rightTextColor);
    }

    public void setUpRightViewTextColorRes(@ColorRes int rightTextColor) {
        navigationView.setUpRightViewTextColorRes(rightTextColor);
    }

    public void setUpRightViewBg(Drawable rightBtnBg) {
        navigationView.setUpRightViewBg(rightBtnBg);
    }

    public void setUpRightViewComponentDrawable(Drawable drawable, NavigationView.Direction direction) {
        navigationView.setUpRightViewComponentDrawable(drawable, direction);
    }

    public void setUpRightPanel(View panel) {
        navigationView.setUpRightPanel(panel);
    }

    public void setUpRightViewLeftComponentDrawable(Drawable drawable) {
        navigationView.setUpRightViewLeftComponentDrawable(drawable);
    }

    public void setUpRightView2(View.OnClickListener listener) {
        navigationView.setUpRightView2(listener);
    }

    public void setUpRightView2(int iconId, View.OnClickListener listener) {
        navigationView.setUpRightView2(iconId, listener);
    }

    public void setUpRightView2(Drawable drawable, View.OnClickListener listener) {
        navigationView.setUpRightView2(drawable, listener);
    }

    public void setUpRightView2(Drawable drawable) {
        navigationView.setUpRightView2(drawable);
    }

    public void setUpRightView2SelectState(boolean selected) {
        navigationView.setUpRightView2SelectState(selected);
    }

    public void setRightPointVisible(boolean visible) {
        navigationView.setRightPointVisible(visible);
    }

    public void setRightVisible(boolean visible) {
        navigationView.setRightVisible(visible);
    }

    public void setRightVisibility(int visibility) {
        navigationView.setRightVisibility(visibility);
    }

    public void resetTabState() {
        navigationView.clickBack();
    }

    /**
     * Forwarded as given; the constructor passes the four pixel values built from the tab_Padding
     * attribute.
     */
    public void setTabPadding(int... padding) {
        navigationView.setTabPadding(padding);
    }

    public void setRightText(String text) {
        navigationView.setUpRightText(text);
    }

    public void setTabChangeListener(NavigationView.TabChangeListener listener) {
        this.navigationView.setTabChangeListener(listener);
    }

    /**
     * Kept in this bar's field as well as set on the inner view.
     */
    public void setTitle(String title) {
        this.title = title;
        this.navigationView.setTitle(title);
    }

    public void setTitleTextStyle(Typeface typeface, int bold) {
        navigationView.setTitleTextStyle(typeface, bold);
    }

    public String getTitleText() {
        return navigationView.getTitle();
    }

    public void setTitleColor(int color) {
        navigationView.setTitleColor(color);
    }

    public void setTitleColorRes(@ColorRes int color) {
        navigationView.setTitleColorRes(color);
    }

    public void setTabTextSize(float fontSize) {
        this.navigationView.setTabTextSize(fontSize);
    }

    public TextView[] getTabViews() {
        return navigationView.getVisibleTabs();
    }

    /**
     * Kept in tabTexts, then passed to the inner view with null as the second argument.
     */
    public void setTabs(String[] tabs) {
        this.tabTexts = tabs;
        navigationView.setTabs(tabs, null);
    }

    public void setTabSelected(int tabIndex) {
        navigationView.setTabSelected(tabIndex);
    }

    public Drawable getRightBackground() {
        return rightBackground;
    }

    public void setRootBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Goes through the padding-preserving setBackgroundResource override above.
     */
    public void setRootBackGroundResource(int res) {
        setBackgroundResource(res);
    }

    public void setRootBackGround(Drawable back) {
        ViewCompat.setBackground(this, back);
    }

    /**
     * Same square sizing the constructor applies from defaultBackWidth, but usable on an already
     * attached inner view.
     */
    public void setTopImgWh(int wh) {
        setIconSize(R.id.common_back, wh);
        setIconSize(R.id.right_img_view, wh);
    }

}
