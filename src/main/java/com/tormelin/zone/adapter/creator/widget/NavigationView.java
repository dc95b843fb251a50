/*
 * A title-bar widget: once inflated, it looks up a back image, back text, a title, two right text
 * buttons, a right image, a custom right panel, a red-point view and a three-slot segmented tab
 * row. Clicks on the back, title, right and tab views all go through one onClick, which passes
 * them to listener fields set by the setUp* methods. Back falls back to a global handler or to
 * finishing the hosting Activity. setTabs shows two or three segments and reports taps through
 * TabChangeListener, throttled by a shared one-second click guard. setBarOpaque fades these
 * children between two looks by adjusting LayerDrawable layers and text colours.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tormelin.ActivityUtils;
import ui.ViewUtils;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.imageviewlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NavigationView extends ConstraintLayout implements View.OnClickListener {
    public ImageView backView;
    public TextView titleView;
    public TextView rightView;
    public TextView rightView2;
    public View rightPanelView;
    public TextView backTextView;
    public ImageView rightImgView;
    /**
     * Listeners stay null until a setter assigns them, and onClick checks each for null; a null
     * upLeftListener lets back fall through to the default handling.
     */
    public OnClickListener upLeftListener;
    public OnClickListener upRightListener;
    public OnClickListener rightView2Listener;
    public OnClickListener rightImgListener;
    public OnClickListener titleListener;

    public View tabPanel;
    /**
     * After inflation this always holds three slots in the order left, middle, right; onClick,
     * setTabs, setTabPadding and setTabTextSize address them by index 0-2.
     */
    public TextView[] tabViews;
    public TabChangeListener tabChangeListener;
    /**
     * Titles from the last setTabs call, read by onClick when a tab is tapped; with two titles the
     * right slot maps to index 1.
     */
    public String[] tabTitles;
    public View rightPointView;

    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the single side on which setUpRightViewComponentDrawable places its drawable.
     */
    public static enum Direction {LEFT, TOP, RIGHT, BOTTOM}

    ;

    /**
     * Clears focus first, then asks the input method service to hide the keyboard for the view's
     * window; a null view is ignored.
     */
    public static void hideSoftInput(View view) {
        if (null != view) {
            view.clearFocus();
            InputMethodManager inputMgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Holds the one view installed by setUpRightPanel; setBarOpaque fades it only while the panel
     * is visible.
     */
    public FrameLayout rightCustomPanel;

    /**
     * Runs after the layout children exist, so these lookups must all succeed before initListeners
     * dereferences the views; the tab array order matches the index-based tab logic elsewhere.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        backView = findViewById(R.id.common_back);
        backTextView = findViewById(R.id.common_back_text);
        titleView = findViewById(R.id.topBarTitle);
        rightView = findViewById(R.id.right_view);
        rightView2 = findViewById(R.id.right_view2);
        rightImgView = findViewById(R.id.right_img_view);
        tabPanel = findViewById(R.id.tabPanel);
        tabViews = new TextView[3];
        tabViews[0] = findViewById(R.id.tab_left);
        tabViews[1] = findViewById(R.id.tab_middle);
        tabViews[2] = findViewById(R.id.tab_right);
        rightPointView = findViewById(R.id.rightPoint);
        rightCustomPanel = findViewById(R.id.rightCustomPanel);
        initListeners();
    }

    public final void initListeners() {
        // With the global debug flag on, a nonzero NavigationBar.defaultPaddingTop is used as the
        // back image resource, otherwise the layered selector; with the flag off the plain
        // selector is used.
        if (NavigationBar.debugEnabled) {
            if (NavigationBar.defaultPaddingTop != 0) {
                backView.setImageResource(NavigationBar.defaultPaddingTop);
            } else {
                backView.setImageResource(R.drawable.btn_topbar_back_layer_selector);
            }
        } else {
            backView.setImageResource(R.drawable.btn_topbar_back_selector);
        }
        // Starts in image-back mode: the back arrow is visible and the text variant is hidden.
        resetLeftState();
        backView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        rightView2.setOnClickListener(this);
        rightImgView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        tabViews[0].setOnClickListener(this);
        tabViews[1].setOnClickListener(this);
        tabViews[2].setOnClickListener(this);
    }

    public final void resetLeftState() {
        boolean canBack = false;
        updateLeftVisibility(canBack);
    }

    /**
     * Exactly one of the two back views is shown: true selects the text variant, false the image;
     * either view may be null and is then skipped.
     */
    public final void updateLeftVisibility(boolean isBack) {
        if (backView != null) {
            backView.setVisibility(isBack ? View.GONE : View.VISIBLE);
        }
        if (backTextView != null) {
            backTextView.setVisibility(isBack ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // May be null when the context does not resolve to an Activity; only the default finish
        // path uses it.
        Activity activity = ActivityUtils.getActivity(v.getContext());
        int id = v.getId();
        // Back priority: an explicit upLeftListener, then the global
        // NavigationBar.defaultRightListener, then hiding the keyboard and finishing the Activity.
        if (id == R.id.common_back || id == R.id.common_back_text) {
            if (upLeftListener == null) {
                if (NavigationBar.defaultRightListener != null) {
                    NavigationBar.defaultRightListener.onClick(v);
                } else if (null != activity) {
                    hideSoftInput(v);
                    activity.finish();
                }
            } else {
                upLeftListener.onClick(v);
            }

        } else if (id == R.id.right_view) {
            if (upRightListener != null) {
                upRightListener.onClick(v);
            }

        } else if (id == R.id.right_view2) {
            if (rightView2Listener != null) {
                rightView2Listener.onClick(v);
            }

        } else if (id == R.id.right_img_view) {
            if (rightImgListener != null) {
                rightImgListener.onClick(v);
            }

        } else if (id == R.id.topBarTitle) {
            if (titleListener != null) {
                titleListener.onClick(v);
            }

        } else if (id == R.id.tab_left || id == R.id.tab_middle || id == R.id.tab_right) {
            // A tab tap within a second of the last accepted click is dropped before the selection
            // changes; each early return still reports the click to analytics.
            if (isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                return;
            }
            // Exactly the tapped tab becomes selected, even when no listener is attached.
            for (int i = 0; i < tabViews.length; i++) {
                tabViews[i].setSelected((v == (tabViews[i])));
            }
            if (tabChangeListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                return;
            }
            // The right slot reports the last title index, so with two titles (middle hidden) it
            // reports position 1 and tabTitles[1]; with three it reports 2.
            if (v == tabViews[0]) {
                tabChangeListener.onTabChanged(0, tabTitles[0]);
            }
            if (v == tabViews[1]) {
                tabChangeListener.onTabChanged(1, tabTitles[1]);
            }
            if (v == tabViews[2]) {
                tabChangeListener.onTabChanged(tabTitles.length - 1, tabTitles[tabTitles.length - 1]);
            }

        }
        // Every path through onClick ends with exactly one analytics click record.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public boolean isTitleView(View view) {
        return view == titleView;
    }

    public boolean isBackView(View view) {
        return view == backView;
    }

    public boolean isRightView(View view) {
        return view == rightView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Null or empty text hides the title entirely rather than leaving an empty slot.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);

    }

    public void setTitleColorRes(@ColorRes int colorId) {
        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), colorId);
        // The list is kept as the view's tag only when it defines a nonzero colour for
        // state_middle; setBarOpaqueOnView later blends the default colour toward that one.
        if (colorStateList.getColorForState(new int[]{
                android.R.attr.state_middle
        }, 0) != 0) {
            titleView.setTag(colorStateList);
        }
        titleView.setTextColor(colorStateList);
    }

    public void setTitleTextStyle(Typeface tf, int style) {
        titleView.setTypeface(tf, style);
    }

    public void setTitleGravity(int gravity) {
        // 0 maps to left, 2 to bottom, and any other value to centre.
        if (gravity == 0) {
            titleView.setGravity(Gravity.LEFT);
        } else if (gravity == 2) {
            titleView.setGravity(Gravity.BOTTOM);
        } else {
            titleView.setGravity(Gravity.CENTER);
        }

    }

    public void setUpLeftListener(OnClickListener listener) {
        upLeftListener = listener;

    }

    public void setUpLeft(int resource) {
        backView.setImageResource(resource);
        // Changing the back image also returns to image mode, hiding any back text set by
        // setUpLeftView.
        resetLeftState();

    }

    public void setUpLeft(Drawable drawable) {
        backView.setImageDrawable(drawable);
        resetLeftState();

    }

    public void setUpLeftView(@DrawableRes int leftDrawableId, @StringRes int textId, @ColorRes int colorId) {
        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), colorId);
        if (colorStateList.getColorForState(new int[]{
                android.R.attr.state_middle
        }, 0) != 0) {
            backTextView.setTag(colorStateList);
        }
        backTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, 0, 0, 0);
        backTextView.setText(textId);
        backTextView.setTextColor(colorStateList);
        // Switches to text-back mode, so the image back view is hidden.
        updateLeftVisibility(true);
    }

    public void setDownLoadState(boolean isDownload) {

    }

    public void setUpRightListener(OnClickListener listener) {
        upRightListener = listener;

    }

    public void setUpRightText(String text) {
        rightView.setText(text);

    }

    public void setUpRightText(String text, int leftDrawableId, int bgDrawableId) {
        rightView.setText(text);
        if (leftDrawableId != 0) {
            rightView.setTextColor(leftDrawableId);
        }
        // A zero background id leaves the current background unchanged.
        Drawable bg = bgDrawableId != 0 ? getResources().getDrawable(bgDrawableId) : null;
        if (null != bg) {
            ViewUtils.setBackground(rightView, bg);
        }
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }

    }

    public void setUpRightViewVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpRightSelectState(boolean selected) {
        rightView.setSelected(selected);

    }

    public void setUpRightViewComponentDrawable(Drawable drawable, Direction direction) {
        // A side gets the drawable only if it matches direction; the other three are set to null,
        // so a drawable previously on another side is removed.
        rightView.setCompoundDrawablesWithIntrinsicBounds(direction != Direction.LEFT ? null : drawable,
                direction != Direction.TOP ? null : drawable,
                direction != Direction.RIGHT ? null : drawable,
                direction != Direction.BOTTOM ? null : drawable);
    }

    public void setUpRightViewLeftComponentDrawable(Drawable drawable) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setUpRightViewBg(Drawable drawable) {
        ViewUtils.setBackground(rightView, drawable);
    }

    public void setUpRightViewTextColor(int color) {
        rightView.setTextColor(color);

    }

    public void setUpRightViewTextColor(ColorStateList colors) {
        // Same tag rule as setTitleColorRes, so the right button also blends during setBarOpaque.
        if (colors.getColorForState(new int[]{
                android.R.attr.state_middle
        }, 0) != 0) {
            rightView.setTag(colors);
        }
        rightView.setTextColor(colors);

    }

    public void setUpRightViewTextColorRes(@ColorRes int colorId) {
        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), colorId);
        setUpRightViewTextColor(colorStateList);

    }

    public void setUpRightView(Drawable leftDrawable, String text,
                               Drawable backgroundDrawable,
                               ColorStateList colors,
                               OnClickListener listener) {
        // setCompoundDrawables uses the drawable's existing bounds, so leftDrawable needs bounds
        // set beforehand to appear; this overload also replaces upRightListener.
        rightView.setCompoundDrawables(leftDrawable, null, null, null);
        rightView.setText(text);
        upRightListener = listener;
        // A null colours argument keeps the current text colour, but the background is always
        // replaced.
        if (colors != null) {
            rightView.setTextColor(colors);
        }
        ViewUtils.setBackground(rightView, backgroundDrawable);
        rightView.setVisibility(View.VISIBLE);

    }

    public void setUpRightView(int leftDrawableId, int textId, int backgroundDrawableId, int colorId, OnClickListener listener) {
        // A zero colour id falls back to the bar's default text selector.
        if (colorId == 0) {
            setUpRightView(leftDrawableId, textId, backgroundDrawableId,
                    getResources().getColorStateList(R.color.btn_topbar_text_selector),
                    listener);
        } else {
            setUpRightView(leftDrawableId, textId, backgroundDrawableId, getResources().getColorStateList(colorId), listener);
        }

    }

    public void setUpRightView(int leftDrawableId, int textId, int backgroundDrawableId, final ColorStateList colors, OnClickListener listener) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, 0, 0, 0);
        // A nonpositive text id clears the text; the listener, colours and background are replaced
        // unconditionally and the button is shown.
        rightView.setText(textId <= 0 ? "" : getContext().getResources().getText(textId));
        upRightListener = listener;
        rightView.setTextColor(colors);
        rightView.setBackgroundResource(backgroundDrawableId);
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts visible slots, then fills the result for two (left and right, matching setTabs, which
     * hides the middle) or three; with zero or one visible the array is returned unfilled, holding
     * nulls.
     */
    public TextView[] getVisibleTabs() {
        int len = 0;
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getVisibility() == VISIBLE) {
                len++;
            }
        }
        TextView[] visibleTabs = new TextView[len];
        if (len == 2) {
            visibleTabs[0] = tabViews[0];
            visibleTabs[1] = tabViews[2];
        } else if (len == 3) {
            visibleTabs[0] = tabViews[0];
            visibleTabs[1] = tabViews[1];
            visibleTabs[2] = tabViews[2];
        }
        return visibleTabs;
    }

    /**
     * Static, so it is shared by every NavigationView in the process: a tab tap in one bar can
     * suppress a tab tap in another for a second.
     */
    public static long lastClickTime;

    /**
     * Accepted clicks move lastClickTime and rejected ones do not, so the window runs from the
     * last accepted click. Example: accepted at 5000 ms, a tap at 5600 gives 600 and is rejected,
     * and a tap at 6100 gives 1100, is accepted and becomes the new mark. A zero or negative
     * difference is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void setUpRightView2(Drawable leftDrawable, OnClickListener listener) {
        ViewUtils.setBackground(rightView2, leftDrawable);
        rightView2.setVisibility(View.VISIBLE);
        rightView2Listener = listener;
    }

    public void setUpRightView2SelectState(boolean selected) {
        rightView2.setSelected(selected);

    }

    public void setUpTitleListener(OnClickListener listener) {
        titleListener = listener;

    }

    public void setRightPointVisible(boolean visable) {
        rightPointView.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    /**
     * Last applied opacity; the initial -1 differs from any value in 0..1, so the first
     * setBarOpaque call always applies.
     */
    public float barOpaque = -1;

    /**
     * Cross-fades a layered drawable: layer 0 gets the inverse alpha and layer 1 the direct alpha,
     * while further layers are untouched; a single-layer drawable only has layer 0 set, to the
     * inverse.
     */
    public final void setLayerAlpha(LayerDrawable layerDrawable, int alpha, int alphaInverse) {
        int layerNum = layerDrawable.getNumberOfLayers();
        if (layerNum > 0) {
            layerDrawable.getDrawable(0).setAlpha(alphaInverse);
        }
        if (layerNum > 1) {
            layerDrawable.getDrawable(1).setAlpha(alpha);
        }
    }

    public void setBarOpaque(float opaque) {
        setBarOpaque(opaque, false);
    }

    public void setBarOpaqueOnView(float opaque, View view) {
        // opaque is expected in 0..1; at 0.4, alpha is 102 and alphaInverse is 153, so layer 1
        // shows at 40% and layer 0 at 60%.
        int alpha = (int) (opaque * 255);
        int alphaInverse = (int) ((1 - opaque) * 255);
        if (view.getBackground() instanceof LayerDrawable) {
            setLayerAlpha((LayerDrawable) view.getBackground(), alpha, alphaInverse);
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Drawable[] drawables = tv.getCompoundDrawables();
            for (Drawable d : drawables) {
                if (d instanceof LayerDrawable) {
                    setLayerAlpha((LayerDrawable) d, alpha, alphaInverse);
                }
            }
            // Blends each RGB channel from the default colour toward the state_middle colour; a
            // white default and a black state_middle at 0.4 give rgb(153,153,153), fully opaque.
            // The tag keeps the original list, so repeated calls blend from the same endpoints
            // even though setTextColor replaced the colours.
            if (tv.getTag() instanceof ColorStateList) {
                ColorStateList csl = (ColorStateList) tv.getTag();
                int factColor = csl.getColorForState(new int[]{
                        android.R.attr.state_middle
                }, 0);
                int normalColor = csl.getDefaultColor();
                if (factColor != 0) {
                    int currColor = Color.rgb((int) (Color.red(normalColor) * (1 - opaque) + Color.red(factColor) * opaque)
                            , (int) (Color.green(normalColor) * (1 - opaque) + Color.green(factColor) * opaque)
                            , (int) (Color.blue(normalColor) * (1 - opaque) + Color.blue(factColor) * opaque));
                    tv.setTextColor(currColor);
                }

            } else {
                // Without a tagged list, the text keeps its default RGB and only its alpha follows
                // opaque; 0.4 gives alpha 102.
                int color = (alpha << 24) | (0x00ffffff & tv.getTextColors().getDefaultColor());
                tv.setTextColor(color);
            }

        }
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable d = iv.getDrawable();
            if (d instanceof LayerDrawable) {
                setLayerAlpha((LayerDrawable) d, alpha, alphaInverse);
            }
            Drawable fd = iv.getForeground();
            if (fd instanceof LayerDrawable) {
                setLayerAlpha((LayerDrawable) fd, alpha, alphaInverse);
            }

        }
        // Recurses into every child, so TextViews and ImageViews nested in containers also fade.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View childView = vg.getChildAt(i);
                setBarOpaqueOnView(opaque, childView);
            }

        }
    }

    public void setBarOpaque(float opaque, boolean force2Modify) {
        // Float.compare skips a repeat of the same value unless force2Modify is set; pass it to
        // reapply after drawables or colours were replaced since the last call.
        if (!force2Modify && Float.compare(barOpaque, opaque) == 0) {
            return;
        }
        setBarOpaqueOnView(opaque, titleView);
        setBarOpaqueOnView(opaque, rightView);
        setBarOpaqueOnView(opaque, rightView2);
        setBarOpaqueOnView(opaque, rightImgView);
        setBarOpaqueOnView(opaque, backView);
        setBarOpaqueOnView(opaque, backTextView);
        // The custom panel is faded only while visible and only if it was found at inflation.
        if (rightCustomPanel != null && rightCustomPanel.getVisibility() == VISIBLE) {
            setBarOpaqueOnView(opaque, rightCustomPanel);
        }
        barOpaque = opaque;
    }

    public void setUpRightView2(Drawable leftDrawable) {
        ViewUtils.setBackground(rightView2, leftDrawable);
        rightView2.setVisibility(View.VISIBLE);
    }

    public void setTabSelected(int pos) {
        for (int i = 0; i < tabViews.length; i++) {
            // Only updates selection state; unlike a tap it neither calls tabChangeListener nor
            // counts toward the click throttle, and positions outside 0-2 leave every tab
            // unselected.
            tabViews[i].setSelected(pos == i);
        }
    }

    public void clickBack() {
        // Goes through onClick, so it follows the same back priority as a real tap.
        backView.performClick();
    }

    public void setRightImg(Drawable rightDrawable, OnClickListener listener) {
        rightImgView.setImageDrawable(rightDrawable);
        rightImgView.setVisibility(View.VISIBLE);
        rightImgListener = listener;
    }

    public void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setRightEnable(boolean enble) {
        rightView.setEnabled(enble);

    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setUpRightView2(int leftDrawableId, OnClickListener listener) {
        rightView2.setBackgroundResource(leftDrawableId);
        rightView2.setVisibility(View.VISIBLE);
        rightView2Listener = listener;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static interface TabChangeListener {

        void onTabChanged(int position, String title);

    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setTabPadding(int... padding) {
        // Needs at least four values in left, top, right, bottom order; fewer throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            tabViews[i].setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    public void setTabTextSize(float size) {
        for (int i = 0; i < 3; i++) {
            // The size is taken in raw pixels, not scaled sp.
            tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

    }

    public void setTabs(int[] titleRid, TabChangeListener listener) {
        // Resolves each string resource, then delegates; an empty id array ends with the tab panel
        // hidden.
        String[] titles = new String[titleRid.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getResources().getString(titleRid[i]);
        }
        setTabs(titles, listener);

    }

    public void setTabs(String[] titles, TabChangeListener listener) {
        // The listener and titles are stored before validation, so they are replaced even when the
        // panel ends up hidden or an exception is thrown.
        tabChangeListener = listener;
        tabTitles = titles;
        // Fewer than two titles hides the panel and returns, so the check below can only reject
        // more than three.
        if (titles == null || titles.length < 2) {
            tabPanel.setVisibility(GONE);
            return;
        }
        if (titles.length < 2 || titles.length > 3) {
            throw new IllegalArgumentException("导航条分段标签只能支持2-3个分段");
        }
        tabPanel.setVisibility(View.VISIBLE);
        // Two titles use the outer slots and hide the middle one.
        if (titles.length == 2) {
            tabViews[0].setText(titles[0]);
            tabViews[1].setVisibility(GONE);
            tabViews[2].setText(titles[1]);
        } else {
            tabViews[0].setText(titles[0]);
            tabViews[1].setText(titles[1]);
            // Three titles re-show a middle slot that an earlier two-title call may have hidden.
            tabViews[1].setVisibility(VISIBLE);
            tabViews[2].setText(titles[2]);
        }
        // Selects the first segment through onClick, which also notifies the listener with
        // position 0, unless the call lands within a second of another accepted click.
        tabViews[0].performClick();
    }

    public void setUpRightView2(View.OnClickListener listener) {
        rightView2Listener = listener;
    }

    public void setUpRightPanel(View view) {
        rightPanelView = view;
        // Replaces any previous custom panel content.
        rightCustomPanel.removeAllViews();
        rightCustomPanel.addView(rightPanelView);
        rightCustomPanel.setVisibility(VISIBLE);
    }

    public void setLeftVisible(boolean visible) {
        // Showing restores image-back mode, not the text variant; hiding hides both.
        if (visible) {
            boolean canBack = false;
            updateLeftVisibility(canBack);
        } else {
            backView.setVisibility(View.GONE);
            backTextView.setVisibility(View.GONE);
        }
    }
}
