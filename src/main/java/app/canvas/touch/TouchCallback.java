/*
 * Contract for a touch handler that reports scrolling, selection, reset and mode changes;
 * canHandle tells whether a mode (none 0, scroll 1, zoom 2) is accepted.
 */
package app.canvas.touch;

public interface TouchCallback {
	int MODE_NONE  = 0x00;
	int MODE_SCROLL  = 0x01;
    int MODE_ZOOM      = 0x02;
    
	void onScrolled(int mode);

	void onItemSelected(int id);

	void onReset();
	
	void onModeChanged(int mode);
	/**
	 * 是否接受指定事件
	 * 
	 * @param mode
	 * @return
	 */
	boolean canHandle(int mode);
}
