/*
 * Marks its TabGroup as having a pending change when the animation starts. When the animation
 * ends, it posts two messages 10 ms later to the group's handler: code 1000 with the tab index as
 * arg1, then the empty code 1020. Nothing is posted if the handler is null.
 */
package com.tormelin.common.view;

import android.os.Handler;
import android.view.animation.Animation;

public class TabGroupAnimationListener implements Animation.AnimationListener {

	public final TabGroup   group;
	public final int        idx;

	public TabGroupAnimationListener(TabGroup navigationBar, int idx) {
		this.group   = navigationBar;
		this.idx     = idx;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		group.pendingChange = true;
		return;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (group.handler != null) {
		    Handler handler = group.handler;
			handler.sendMessageDelayed(handler.obtainMessage(1000, idx, 0, null), 10L);

			group.handler.sendEmptyMessageDelayed(1020, 10L);
		}
		return;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
