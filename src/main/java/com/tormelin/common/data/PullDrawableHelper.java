/*
 * Thin wrappers that forward image requests to an IDrawablePullover. Each wrapper picks a
 * pullForImageView or pullForViewBg overload and fills in the arguments it leaves out. Variants
 * without a listener pass null.
 */
package com.tormelin.common.data;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class PullDrawableHelper
{
	public static void pullImage(IDrawablePullover drawablePullover, String imageUrl, Drawable placeHolder, ImageView target)
    {
        // Loads into the ImageView itself, with no listener.
        drawablePullover.pullForImageView(imageUrl, placeHolder, target, null);
    }
	
	public static void pullBackgroundSized (IDrawablePullover drawablePullover, String imageUrl, int placeHolder, int halfW, int halfH, int viewWidthAlignSide, View target)
	{
		// Size arguments are passed through in the order halfW, halfH, viewWidthAlignSide.
		drawablePullover.pullForViewBg(imageUrl, placeHolder, halfW, halfH, viewWidthAlignSide, target, null);
	}
	
	public static void pullBackgroundRes (IDrawablePullover drawablePullover, String imageUrl, int placeHolder, View target)
	{
		drawablePullover.pullForViewBg(imageUrl, placeHolder, target, null);
	}
	
	public static void pullBackgroundResWithListener (IDrawablePullover drawablePullover, String imageUrl, int placeHolder, View target, IDrawablePullover.OnPullDrawableListener l)
	{
		// Uses the sized overload with all three size arguments set to 0, so a listener can be
		// given.
		drawablePullover.pullForViewBg(imageUrl, placeHolder, 0, 0, 0, target, l);
	}
	
	public static void pullBackgroundDrawable (IDrawablePullover drawablePullover, String imageUrl, Drawable placeHolder, View target)
	{
		drawablePullover.pullForViewBg(imageUrl, placeHolder, target, null);
	}
	
	public static void pullBackgroundDrawableWithListener (IDrawablePullover drawablePullover, String imageUrl, Drawable placeHolder, View target, IDrawablePullover.OnPullDrawableListener l)
	{
		// Same as the resource variant above, but with a Drawable placeholder.
		drawablePullover.pullForViewBg(imageUrl, placeHolder, 0, 0, 0, target, l);
	}
	
	public static void pullBackgroundOnly (IDrawablePullover drawablePullover, String imageUrl, View target)
	{
		// No placeholder overload, and no listener.
		drawablePullover.pullForViewBg(imageUrl, target, null);
	}
	
	public static void pullBackgroundWithListener (IDrawablePullover drawablePullover, String imageUrl, View target, IDrawablePullover.OnPullDrawableListener l)
	{
		// Passes 0 for the placeholder and for all three size arguments, only to reach the
		// overload that takes a listener.
		drawablePullover.pullForViewBg(imageUrl, 0, 0, 0, 0, target, l);
	}
}
