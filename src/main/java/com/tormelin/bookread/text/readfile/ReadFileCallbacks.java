/*
 * Declares OnActionListener, a nested interface with one no-argument method, onAction, for callers
 * to implement.
 */
package com.tormelin.bookread.text.readfile;

public class ReadFileCallbacks {
	public static interface OnActionListener {
		
		public void onAction();
	}
	
}
