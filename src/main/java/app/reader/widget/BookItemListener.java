/*
 * Callbacks for a book item: click, an action carrying an int code, and exposure.
 */
package app.reader.widget;

import android.view.View;

import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;

public interface BookItemListener {
	void onItemClick(View view, BookInfoViewDto item);

	void onItemAction(View view, BookInfoViewDto item, int num);

	void onItemExpose(View view, BookInfoViewDto item);
}
