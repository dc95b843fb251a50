/*
 * Keeps a ViewPager and a TabGroup pointing at the same index. pageListener forwards each pager
 * callback to an optional outside listener and, on selection, moves the tab highlight to the same
 * position. tabChangeListener does the reverse, jumping the pager to the chosen tab without
 * animation. setViewPager only stores the pager, so both listeners must be registered on the pager
 * and the tab group by whoever sets the view up.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerTabIndicator extends FrameLayout implements ViewPagerBinder {
    public ViewPager.OnPageChangeListener pageChangeListener;
    public TabGroup tabGroup;
    public ViewPager viewPager;
    public int lastTabIndex;

    public PagerTabIndicator(Context context) {
        super(context);
        initTabGroup(context);
    }

    public PagerTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabGroup(context);
    }

    public PagerTabIndicator(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initTabGroup(context);
    }

    /**
     * Every constructor calls this, so tabGroup is never null after construction and is the only
     * child added here.
     */
    public final void initTabGroup(Context context) {
        tabGroup = new TabGroup(context);
        addView(tabGroup);
    }

    @Override
    public void detach() {
        if (viewPager != null) {
            viewPager.getAdapter();
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        public final int toPageIndex(int position) {
            return position;
        }

        public void onPageScrollStateChanged(int arg0) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(arg0);
            }
        }

        /**
         * This method will be invoked when the current page is scrolled, either as part of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed. Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1)
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        public void onPageSelected(int position) {

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            // The tab highlight is moved after the outside listener has run, and the same flags
            // are used as in setSelectedTabIndex.
            tabGroup.setSelectedTabIndex(position, false, false);
        }
    };
    public TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {

        @Override
        public void onTabChanged(TabGroup tabGroup, int newTabIndex) {
            if (viewPager != null) {
                viewPager.getAdapter();
                // Passing false skips the smooth scroll, so the pager lands on the tab's page in
                // one step. Tab indexes are used directly as page positions.
                viewPager.setCurrentItem(newTabIndex, false);
            }
        }
    };

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.getAdapter();
        }
    }

    /**
     * Moves only the tab highlight; the pager keeps its page until the tab group reports a change
     * through tabChangeListener.
     */
    public void setSelectedTabIndex(int newTabIndex) {
        tabGroup.setSelectedTabIndex(newTabIndex, false, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setLastTabIndex(int lastTabIndex) {
        this.lastTabIndex = lastTabIndex;
    }

    /**
     * A tab whose label is held in the text field; none of the constructors fill it, so it stays
     * null until setText is called, and getSubtext always returns null.
     */
    public static class TextTab extends TabGroup.TabItem {
        public String text;

        public TextTab(CharSequence tabId) {
            super(tabId);
        }

        public TextTab(CharSequence tabId, int textId, int iconId) {
            super(tabId);
        }

        public TextTab(CharSequence tabId, int textId, TabGroup.TabParams params) {
            super(tabId, textId, params);
        }

        public TextTab(CharSequence tabId, int resid) {
            super(tabId, resid, null);
        }

        public TextTab(CharSequence tabId, Drawable icon) {
            super(tabId, icon, null);
        }

        public String getText() {
            return text;
        }

        public String getSubtext() {
            return null;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
