/*
 * An ImageSpan subclass whose two constructors both hand the drawable, source string and vertical
 * alignment to ImageSpan.
 */
package com.tormelin.chat.smiley;

import android.graphics.drawable.Drawable;

import android.text.style.ImageSpan;

public class SmileySpan extends ImageSpan {


	public SmileySpan(Drawable d, String source, int verticalAlignment) {
		super(d, source, verticalAlignment);
	}
	
	public SmileySpan(Drawable d, String source, int verticalAlignment, int drawableRsId) {
		super(d, source, verticalAlignment);
	}
	

}
