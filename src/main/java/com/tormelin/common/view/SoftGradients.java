/*
 * Holds nine pale two-colour pairs and builds top-right to bottom-left gradients from a random or
 * a given index, wrapping the index over the list.
 */
package com.tormelin.common.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import app.recycle.DrawableUtils;

import com.tormelin.ApplicationInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoftGradients {
	public static Random random = new Random();
	
	public static final List<int[]> colorPairs = new ArrayList<>();
	static {
		// The first and last pairs are equal, so that pair comes out twice as often from
		// randomGradient.
		colorPairs.add(new int[]{Color.parseColor("#ffd6f0"), Color.parseColor("#fffbf4")});
		colorPairs.add(new int[]{Color.parseColor("#fdfdd3"), Color.parseColor("#fdffe2")});
		colorPairs.add(new int[]{Color.parseColor("#ffdcce"), Color.parseColor("#fffad8")});
		colorPairs.add(new int[]{Color.parseColor("#eee2ff"), Color.parseColor("#f8e5ff")});
		colorPairs.add(new int[]{Color.parseColor("#d8f1ff"), Color.parseColor("#eaf0ff")});
		colorPairs.add(new int[]{Color.parseColor("#e9e9e9"), Color.parseColor("#f7f7f7")});
		colorPairs.add(new int[]{Color.parseColor("#f3ebd6"), Color.parseColor("#fffded")});
		colorPairs.add(new int[]{Color.parseColor("#d4fff0"), Color.parseColor("#dbffdb")});
		colorPairs.add(new int[]{Color.parseColor("#ffd6f0"), Color.parseColor("#fffbf4")});
	}
	
	public static GradientDrawable randomGradient() {
		return gradientAt(random.nextInt(colorPairs.size()));
	}
	
	/**
	 * idx % size wraps large indexes, e.g. 11 with nine pairs gives 2; a negative idx gives a
	 * negative remainder and get throws.
	 */
	public static GradientDrawable gradientAt(int idx) {
		GradientDrawable gd = null;
		
		int size = colorPairs.size();
		if (size > 0) {
			gd = DrawableUtils.createGradientDrawableWithRadius(ApplicationInit.appContext, 
				colorPairs.get(idx % size), GradientDrawable.Orientation.TR_BL, 0, 0, 0);
		}
		
		return gd;
	}
}
