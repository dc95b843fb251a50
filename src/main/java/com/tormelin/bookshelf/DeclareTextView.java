/*
 * TextView that reads an optional boolean book_name attribute, with no namespace, when it is
 * built; the flag is false when the attribute is absent or when the view is created in code.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DeclareTextView extends TextView {

	public boolean bookNameFlag;

	public DeclareTextView(Context context) {
		this(context, null);
	}

	public DeclareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bookNameFlag = attrs != null && attrs.getAttributeBooleanValue(null,"book_name",false);
	}

	public boolean isBookNameFlag(){
		return bookNameFlag;
	}
}
