/*
 * Static no-op defaults for TouchCallback actions that ignore the callback argument; canHandle
 * always returns false, so any mode checked through it counts as not accepted.
 */
package app.canvas.touch;

/**
 * TouchCallback 各方法的空实现
 */
public final class TouchHelper {

	public static void onScrolled(TouchCallback callback, int mode) {}

	public static void onReset(TouchCallback callback, int mode) {}

	public static boolean canHandle(TouchCallback callback, int mode) {
		return false;
	}

	public static void onItemSelected(TouchCallback callback, int id) {}

	public static void onModeChanged(TouchCallback callback) {}

}
