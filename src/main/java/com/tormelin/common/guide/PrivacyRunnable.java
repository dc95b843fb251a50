/*
 * Shows the privacy dialog for a `GuideActivity` held only weakly, passing the given bundle
 * through.
 */
package com.tormelin.common.guide;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class PrivacyRunnable implements Runnable {

	public final GuideActivity activity;
	public final WeakReference<Activity> reference;
	public final Bundle bundle;

	public PrivacyRunnable(GuideActivity activity, WeakReference<Activity> reference, Bundle bundle) {
		this.activity = activity;
		this.reference = reference;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		// If the activity has been collected, nothing happens.
		GuideActivity localActivity = (GuideActivity) reference.get();
		if (localActivity == null) {
			return;
		}

		GuideActivity.requestPrivacyDialog(localActivity, this.bundle);
	}
}
