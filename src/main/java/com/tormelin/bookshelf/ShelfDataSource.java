/*
 * Read access a shelf view needs: items, grid metrics, edit mode, per-item download data and group
 * indexes keyed by string.
 */
package com.tormelin.bookshelf;

import com.tormelin.download.DownloadData;

import java.util.List;
import java.util.Map;

public interface ShelfDataSource {
    List<BookShelfItem> getItems();
    BookShelfActivity.GridMetrics getCallback();
    boolean isEditMode();
    DownloadData getDownloadData(BookShelfItem item);

    Map<String,Integer> getGroupIndexes();
}
