/*
 * Holds the factory given to init and lazily creates one shared IDrawablePullover with its
 * no-argument create, so init must run before the first create call. The lifecycle and cache calls
 * are forwarded only once that instance exists.
 */
package com.tormelin.common.data;

public class DrawablePulloverFactory {

	private static ObjectFactory<IDrawablePullover> factory;
	private static IDrawablePullover uilDrawable;

	public static void init(ObjectFactory<IDrawablePullover> imageFactory) {
		factory = imageFactory;
	}

	public static IDrawablePullover createDrawablePullover() {
		if (uilDrawable == null) {
			synchronized (DrawablePulloverFactory.class) {
				uilDrawable = factory.create();
			}
		}
		return uilDrawable;
	}

	public static void onResume() {
		if (uilDrawable != null) {
			uilDrawable.resume();
		}
	}

	public static void onPause() {
		if (uilDrawable != null) {
			uilDrawable.pause();
		}
	}

	public static void destroyCache() {
		if(uilDrawable != null){
			uilDrawable.clearMemoryCache();
		}
	}
}
