/*
 * Callback notified with a style value; STYLE_ONE and STYLE_TWO are the defined values.
 */
package com.tormelin.advertise;

public interface StyleChangeListener {
	int STYLE_ONE = 1;
	int STYLE_TWO = 2;

	void onStyleChange(int style);
}
