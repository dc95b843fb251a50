/*
 * Lays out a horizontal row of tab views and tracks which one is selected. Construction calls
 * createTabView six times and adds each result with wrap-content width, full height, vertical
 * centring and zero weight; setTabs then binds titles and hides the tabs that get no item.
 * Subclasses supply creation, binding, gravity, text size and title colours through the abstract
 * hooks, while most bulk setters loop over every tab and delegate to per-index versions that
 * ignore out-of-range indexes. Selection goes through TabClickListener, which debounces taps,
 * updates selectedIndex and the views' selected state, and then tells the OnTabChangeListener.
 */
package com.tormelin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import ui.inflate.ViewUtil;

/**
 * Tab页分类
 */
@SuppressWarnings("deprecation")
public abstract class AbstractTabGroup<T extends View> extends LinearLayout {

    public static final int DEFAULT_TEXT_SIZE = 14;
    /**
     * Number of tab views created once in the constructor; setTabs can show at most this many, so
     * extra items are stored but never bound.
     */
    public static final int DEFAULT_TAB_COUNT = 6;

    public static final int TIMEOUT_MILLIS = 1000;

    /**
     * Time of the last accepted tap in epoch milliseconds, shared by every TabClickListener,
     * including those setSelectedTabIndex creates; it starts at 0, so the first tap always passes
     * the 100 ms debounce.
     */
    public long lastClickTime;
    /**
     * Starts at 0, but no view is marked selected until updateTabSelection runs; it may point at a
     * tab that setTabs has hidden.
     */
    public int selectedIndex;

    // when false, all touch events are swallowed
    public boolean touchEnabled = true;

    public int pendingIndex = 0;

    /**
     * Tabs get click listeners only while this is non-null, as set by setOnTabChangeListener.
     */
    public OnTabChangeListener tabChangeListener;

    /**
     * Filled once by createTabViews and never shrunk, so its size stays DEFAULT_TAB_COUNT and each
     * position matches the view id 0 to 5.
     */
    public List<T> tabViews = new ArrayList<T>(AbstractTabGroup.DEFAULT_TAB_COUNT);

    /**
     * Last array given to setTabs; null until then.
     */
    public TabItem[] tabItems;

    public AbstractTabGroup(Context context) {
        this(context, null);
    }

    public AbstractTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without dispatching marks the event handled, so neither this layout nor
        // its tabs see it and taps cannot change the selection.
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * Called by setTabs for each tab that has an item, with position equal to the tab's index.
     */
    public abstract void bindTab(T tabView, TabItem item, int position);

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public abstract void applyTitleColorStateList(T tabView,
                                                  ColorStateList colors);

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        return super.invalidateChildInParent(location, dirty);
    }

    /**
     * Called from the base constructor through init, so it runs before the subclass's field
     * initializers and constructor body and must not rely on subclass fields.
     */
    public abstract T createTabView();

    /**
     * Each view gets its index as id and a fresh default params object, which is why the casts to
     * TabLayoutParams in setTabParams hold unless a caller replaces the params.
     */
    public final void createTabViews() {
        for (int i = 0; i < AbstractTabGroup.DEFAULT_TAB_COUNT; i++) {
            tabViews.add(createTabView());
            tabViews.get(i).setId(i);
            addView(tabViews.get(i), buildDefaultLayoutParams());
        }
    }

    public static TabLayoutParams createDefaultLayoutParams() {
        return buildDefaultLayoutParams();
    }

    public static TabLayoutParams buildDefaultLayoutParams() {
        TabLayoutParams lp = new TabLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 0;
        return lp;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getTabCount() {
        return null != tabViews ? tabViews.size() : 0;
    }

    /**
     * attrs and defStyle are not read.
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        selectedIndex = 0;

        createTabViews();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public abstract void setTabGravity(T tabView, int paramInt);

    public abstract void setTabTextSize(T tabView, int textSize);

    /**
     * Marks only the tab at selectedIndex as selected and clears the others; null entries are
     * skipped.
     */
    public final void updateTabSelection() {
        if (getTabCount() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                if (tabViews.get(i) != null) {
                    tabViews.get(i).setSelected(i == selectedIndex);
                }
            }
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener l) {
        setOnTabChangeListener(l, -1);
    }

    /**
     * The int argument is not read. A non-null listener gives every tab its own notifying
     * TabClickListener; null clears the tabs' click listeners, after which setSelectedTabIndex
     * with fireListener true only updates the index and selected state.
     */
    public void setOnTabChangeListener(OnTabChangeListener l, int dummy) {
        tabChangeListener = l;
        if (getTabCount() > 0) {
            for (T tabView : tabViews) {
                if (tabView != null) {
                    tabView.setOnClickListener(null != l ? new TabClickListener(
                            true) : null);
                }
            }
        }
    }

    public void setSelectedTabIndex(int index) {
        setSelectedTabIndex(index, true);
    }

    /**
     * With fireListener true the tap goes through performClick, so it reaches the listener only if
     * one is set, the debounce passes and the tab is not already selected; with false, a
     * non-notifying listener runs that only updates lastClickTime and click tracking.
     */
    public void setSelectedTabIndex(int index, boolean fireListener) {
        if (getTabCount() > 0 && index >= 0 && tabViews.size() > index
                && tabViews.get(index) != null) {
            if (fireListener) {
                tabViews.get(index).performClick();
            } else {
                new TabClickListener(false).onClick(tabViews.get(index));
            }

            // selectedIndex is set after the click is dispatched, so the click handler sees
            // position different from selectedIndex and calls onTabSelected.
            selectedIndex = index;

            // Runs even when the debounce dropped the click, so the index and selected state
            // change without onTabSelected being called.
            updateTabSelection();
        }
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        // Pushed down to each tab because the clicks, and their sounds, come from the tab views.
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        if (null != tabViews && tabViews.size() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                if (null != tabViews.get(i)) {
                    tabViews.get(i).setSoundEffectsEnabled(
                            soundEffectsEnabled);
                }
            }
        }
    }

    public void setTabBackgroundDrawable(Drawable back) {
        if (getTabCount() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                this.setTabBackgroundDrawable(i, back);
            }
        }
    }

    public void setTabBackgroundDrawable(int index, Drawable back) {
        if (getTabCount() > 0 && index >= 0 && tabViews.size() > index
                && tabViews.get(index) != null) {
            // A null drawable is ignored and the tab keeps its current background.
            if (back != null) {
                ViewUtil.setBackground(tabViews.get(index), back);
            }
        }
    }

    public void setTabBackgroundResource(int back) {
        if (getTabCount() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                this.setTabBackgroundResource(i, back);
            }
        }
    }

    public void setTabBackgroundResource(int index, int back) {
        if (getTabCount() > 0 && index >= 0 && tabViews.size() > index
                && tabViews.get(index) != null) {
            tabViews.get(index).setBackgroundResource(back);
        }
    }

    public void setTabGap(int gap) {
        int tabCount = tabViews.size();
        // Starts at 1 so only the space between tabs grows: with gap 8, tabs 1 to 5 get leftMargin
        // 8 and the first tab keeps its own margin.
        for (int i = 1; i < tabCount; i++) {
            View tabView = tabViews.get(i);
            LayoutParams layoutParams = (LayoutParams) tabView.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.leftMargin = gap;
                tabView.setLayoutParams(layoutParams);
            }
        }

    }

    public void setTabGravity(int gravity) {
        for (int i = 0; i < tabViews.size(); i++)
            setTabGravity(tabViews.get(i), gravity);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        if (getTabCount() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                setTabPadding(i, left, top, right, bottom);
            }
        }
    }

    /**
     * -1 in any side keeps that side's current padding: setTabPadding(2, 12, -1, 12, -1) changes
     * only the left and right of tab 2.
     */
    public void setTabPadding(int index, int left, int top, int right,
                              int bottom) {
        if (getTabCount() > 0 && index >= 0 && tabViews.size() > index
                && tabViews.get(index) != null) {
            tabViews.get(index).setPadding(
                    left == -1 ? tabViews.get(index).getPaddingLeft() : left,
                    top == -1 ? tabViews.get(index).getPaddingTop() : top,
                    right == -1 ? tabViews.get(index).getPaddingRight() : right,
                    (bottom == -1 ? tabViews.get(index).getPaddingBottom() : bottom));
        }
    }

    public void setTabParams(int width, int height, int weight) {
        if (getTabCount() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                setTabParams(i, width, height, weight);
            }
        }
    }

    /**
     * The int weight becomes the float LinearLayout weight; weight 1 with width 0 on every tab
     * shares the row equally.
     */
    public void setTabParams(int index, int width, int height, int weight) {
        if (getTabCount() > 0 && index >= 0 && tabViews.size() > index
                && tabViews.get(index) != null) {
            TabLayoutParams params = (TabLayoutParams) tabViews.get(index)
                    .getLayoutParams();
            params.width = width;
            params.height = height;
            params.weight = weight;
            tabViews.get(index).setLayoutParams(params);
        }
    }

    /**
     * Binds item i to tab i and shows it, hiding the rest with GONE so they take no space: with
     * four items, tabs 4 and 5 are hidden. The selection is not changed.
     */
    public void setTabs(TabItem... items) {
        tabItems = items;
        int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            if (i < items.length) {
                bindTab(tabViews.get(i), items[i], i);
            }
            tabViews.get(i).setVisibility(i < items.length ? View.VISIBLE : View.GONE);
        }
    }

    public void setTabTextSize(int textSize) {
        // Sizes of zero or less are ignored.
        if (textSize > 0 && getTabCount() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                this.setTabTextSize(i, textSize);
            }
        }
    }

    /**
     * Unlike the other per-index setters this does not check for a null view; tabItems.length is
     * read only when setTabs has been called.
     */
    public void setTabTextSize(int index, int textSize) {
        if (textSize > 0 && getTabCount() > 0 && index >= 0
                && tabViews.size() > index) {
            this.setTabTextSize(tabViews.get(index), textSize);
            int tabCount = null != tabItems ? tabItems.length : 0;
        }
    }

    public void setTabTitleColorStateList(ColorStateList colors) {
        if (null != colors && getTabCount() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                this.setTabTitleColorStateList(i, colors);
            }
        }
    }

    public void setTabTitleColorStateList(int index, ColorStateList colors) {
        if (null != colors && getTabCount() > 0 && index >= 0
                && index < tabViews.size() && tabViews.get(index) != null) {
            this.applyTitleColorStateList(tabViews.get(index), colors);
        }
    }

    /**
     * Takes a ColorStateList directly and only forwards it.
     */
    public void setTabTitleColorStateListResource(ColorStateList colorListId) {
        this.setTabTitleColorStateList(colorListId);
    }

    /**
     * Uses the deprecated Resources.getColorStateList(int) that the class-level suppression
     * covers; an unknown id throws Resources.NotFoundException before any tab changes.
     */
    public void setTabTitleColorStateListResource(int colorListId) {
        this.setTabTitleColorStateList(getResources().getColorStateList(colorListId));
    }

    public void setTabTitleColorStateListResource(int index, int colorListId) {
        this.setTabTitleColorStateList(
                index,
                getResources().getColorStateList(
                        colorListId));
    }

    public void setTabTitleColorStateListResource(int index,
                                                  ColorStateList colorListId) {
        this.setTabTitleColorStateList(index, colorListId);
    }

    /**
     * Listener for tab changes
     */
    public static abstract class OnTabChangeListener {

        public OnTabChangeListener() {
        }

        public OnTabChangeListener(int flag) {
        }

        // Called when a tab is selected
        public abstract void onTabSelected(AbstractTabGroup tabGroup, int index);

        // Called when a tab is scrolled
        public void onTabScrolled(int direct) {
            // nop
        }
    }

    public static class TabItem {
        public String title;

        public TabItem(String title) {
            this.title = title;
        }
    }

    public static class TabLayoutParams extends LinearLayout.LayoutParams {
        public Compound compound = Compound.TOP;
        public int textSize = DEFAULT_TEXT_SIZE;
        public TextStyle textStyle = TextStyle.NORMAL;

        /**
         * Copies the default params (wrap-content width, full height, vertical centring, zero
         * weight); compound, textSize and textStyle keep their field defaults.
         */
        @SuppressLint("NewApi")
        public TabLayoutParams() {
            super(createDefaultLayoutParams());
        }

        public TabLayoutParams(int width, int height) {
            super(width, height);
        }

        public TabLayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        /**
         * null falls back to LEFT, not to the TOP field default.
         */
        public TabLayoutParams setCompound(Compound compound) {
            this.compound = null == compound ? Compound.LEFT : compound;
            return this;
        }

        public TabLayoutParams setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public TabLayoutParams setTextStyle(TextStyle textStyle) {
            this.textStyle = textStyle;
            return this;
        }
    }

    /**
     * With notifyEnabled false it only does the bookkeeping, which is how setSelectedTabIndex uses
     * it.
     */
    public class TabClickListener implements OnClickListener {
        public boolean notifyEnabled;

        public TabClickListener(boolean notifyEnabled) {
            this.notifyEnabled = notifyEnabled;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            long clickTime = System.currentTimeMillis();

            // A tap counts only if more than 100 ms passed since the last accepted one, and
            // dropped taps do not move lastClickTime: with taps at 1000, 1080 and 1150 ms, the one
            // at 1080 is dropped (80 ms) and the one at 1150 passes (150 ms).
            if ((clickTime - lastClickTime > 100)) {
                if (null != tabChangeListener && this.notifyEnabled) {
                    // indexOf gives -1 for a view not in tabViews; tapping the tab that is already
                    // selected also does nothing.
                    int position = tabViews.indexOf(v);
                    if (position > -1 && position != selectedIndex) {
                        selectedIndex = position;

                        // State is updated before the callback, so onTabSelected already sees the
                        // new getSelectedIndex and selected views.
                        updateTabSelection();
                        tabChangeListener.onTabSelected(AbstractTabGroup.this,
                                selectedIndex);
                    }
                }

                lastClickTime = clickTime;
            }
            // Runs for every tap, including those dropped by the debounce.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    public enum Layer {
        TOPPER, LOWER
    }

    public enum Compound {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public enum TextStyle {
        NORMAL, BOLD, ITALIC, BOLD_ITALIC
    }

}
