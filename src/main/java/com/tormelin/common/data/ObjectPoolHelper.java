/*
 * Gets objects straight from the factory with the context unused, and release does nothing, so no
 * pooling happens here.
 */
package com.tormelin.common.data;

import android.content.Context;

public final class ObjectPoolHelper
{
	public static Object obtain(ObjectFactory objectFactory, Context context)
	{
		return objectFactory.create();
	}
	
	public static void release(ObjectFactory objectFactory, Object object)
	{
		// do nothing
	}
}
