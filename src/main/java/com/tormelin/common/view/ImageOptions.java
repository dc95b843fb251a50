/*
 * Holds a fixed palette of nine two-colour pairs and builds top-right to bottom-left gradient
 * drawables from it through DrawableUtils, either from a random pair or from a fixed default pair.
 */
package com.tormelin.common.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import app.recycle.DrawableUtils;

import com.tormelin.ApplicationInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageOptions {

	/**
	 * One shared Random serves every call.
	 */
	public static Random random = new Random();
	
	public static final List<int[]> colorPairs = new ArrayList<>();
	
	static {
		colorPairs.add(new int[]{Color.parseColor("#b8d8f5"), Color.parseColor("#a5b3fb")});
		
		colorPairs.add(new int[]{Color.parseColor("#fcc2e0"), Color.parseColor("#d5bafe")});
		
		colorPairs.add(new int[]{Color.parseColor("#bdf9ea"), Color.parseColor("#97d9e6")});
		
		colorPairs.add(new int[]{Color.parseColor("#ffd5ba"), Color.parseColor("#f9b996")});
		
		colorPairs.add(new int[]{Color.parseColor("#ffbac6"), Color.parseColor("#b5d4ff")});
		
		colorPairs.add(new int[]{Color.parseColor("#ffc4fb"), Color.parseColor("#fac6b9")});
		
		colorPairs.add(new int[]{Color.parseColor("#b1f2e8"), Color.parseColor("#c7bfff")});

		colorPairs.add(new int[]{Color.parseColor("#bfdbf5"), Color.parseColor("#aab7fa")});

		colorPairs.add(new int[]{Color.parseColor("#ffc9ba"), Color.parseColor("#ffbad0")});
	}
	
	/**
	 * Returns null only when the palette is empty; otherwise nextInt(size) picks an index from 0
	 * to size - 1, so with nine pairs from 0 to 8.
	 */
	public static GradientDrawable randomGradient() {
		GradientDrawable gd = null;
		
		int size = colorPairs.size();
		if (size > 0) {
			gd = DrawableUtils.createGradientDrawableWithRadius(ApplicationInit.appContext, 
				colorPairs.get(random.nextInt(size)), GradientDrawable.Orientation.TR_BL, 0, 0, 0);
		}
		
		return gd;
	}
	
	public static GradientDrawable create() {
		return defaultGradient();
	}

	/**
	 * Always uses index 5, the sixth pair, with no randomness.
	 */
	public static GradientDrawable defaultGradient() {
		return DrawableUtils.createGradientDrawableWithRadius(ApplicationInit.appContext, 
				colorPairs.get(5), GradientDrawable.Orientation.TR_BL, 0, 0, 0);
	}
}
