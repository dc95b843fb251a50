/*
 * Callback contract with one pause hook and one resume hook.
 */
package com.tormelin.common.view;

public interface PauseResumeListener {
	public void onPause();
	public void onResume();
}
