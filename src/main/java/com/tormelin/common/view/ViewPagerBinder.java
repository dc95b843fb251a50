/*
 * Attaches to a ViewPager and later detaches from it.
 */
package com.tormelin.common.view;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerBinder {
	void setViewPager(ViewPager pager);

	void detach();
}
