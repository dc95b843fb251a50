/*
 * Returns the book-list tracking position id, whatever provider is passed in.
 */
package app.reader.widget;

import analytics.TrackingConstants;
import com.tormelin.zone.bookstore.BookClickHandler;

public final class BookTrackLabel {

    public static String labelOf(BookClickHandler.BookProvider provider) {
        return TrackingConstants.bookList.positionId;
    }

}
