/*
 * Mutable holder of a view's width and height, plus an int array named pixels.
 */
package app.canvas.touch;

// 视图大小
public class ViewSize {
	public int[] pixels;
	public int width;
	public int height;
}
