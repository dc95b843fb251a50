/*
 * A plain View whose only drawing is one solid ARGB fill over its whole canvas; setColor replaces
 * the four colour fields and invalidates, so the next onDraw uses them.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class OutKeepLayer extends View {
	
	private int alpha, red, green, blue;

    public OutKeepLayer(Context context) {
        super(context);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	canvas.drawARGB(alpha, red, green, blue);
    }
    
    public void setColor(int a, int r, int g, int b) {
    	alpha = a;
    	red = r;
    	green = g;
    	blue = b;
    	invalidate();
    }
}
