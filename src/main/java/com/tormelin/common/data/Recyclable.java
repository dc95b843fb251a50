package com.tormelin.common.data;

/**
 * 可回收的对象，主要适用于 {@link ObjectPool}
 * */

public interface Recyclable {

	
	/**
	 * Called by ObjectPool before an object is handed to the factory release and put back in the
	 * pool.
	 */
	public void onRelease();
}
