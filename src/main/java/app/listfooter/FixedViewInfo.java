/*
 * Holds one fixed header or footer row: its view, item data and selectability.
 */
package app.listfooter;

import android.view.View;

public class FixedViewInfo {
	public View view;
	public Object data;
	public boolean enabled;

	public FixedViewInfo(View view, Object data, boolean enabled) {
		this.view = view;
		this.data = data;
		this.enabled = enabled;
	}
}
