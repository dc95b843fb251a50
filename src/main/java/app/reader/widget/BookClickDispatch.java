/*
 * Forwards a click to the listener's onItemAction with the fixed code 66.
 */
package app.reader.widget;

import android.view.View;

import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;

public final class BookClickDispatch {
	public static void dispatchClick(BookItemListener listener, View view, BookInfoViewDto item) {
		listener.onItemAction(view, item, 66);
	}
}
