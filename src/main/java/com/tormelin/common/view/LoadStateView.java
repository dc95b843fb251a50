/*
 * Contract for a view showing a loading state and its scroll behaviour.
 */
package com.tormelin.common.view;

import android.view.View;

public interface LoadStateView {
	boolean isShowing();

	boolean canScroll();

	void show();

	void hide();

	void refresh();

	void setScrollable(boolean canScroll);

	void reset();

	void restore();

	boolean isFinished();

	void attachView(View view);
}
