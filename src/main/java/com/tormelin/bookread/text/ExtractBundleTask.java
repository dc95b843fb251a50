/*
 * Builds the jump-state bundle from the intent and hands it to ExtractBundleUiRunnable through
 * ActivityRunner.runOnUi with the weakly held activity.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import analytics.CrashReporter;
import app.device.ActivityRunner;

import java.lang.ref.WeakReference;

public class ExtractBundleTask implements Runnable {

	public final TextViewerActivity activity;

	public final Intent intent;

	public final WeakReference activityRef;

	public final Bundle savedBundle;

	public ExtractBundleTask(TextViewerActivity activity, Intent intent, WeakReference activityRef, Bundle savedBundle) {
		this.activity = activity;
		this.intent = intent;
		this.activityRef = activityRef;
		this.savedBundle = savedBundle;
	}

	@Override
	public void run() {
		Bundle local;
		try {
			local = TextViewerActivity.buildJumpStateBundle(intent);
		} catch (Exception e) {
			local = null;
			CrashReporter.reportException(e);
		}
		ActivityRunner.runOnUi((Activity) activityRef.get(), new ExtractBundleUiRunnable(this, local));
	}

}
