package search;

import app.db.entity.HistoryRecord;

/**
 * One row of the search list. type: 0 the clear-history row, 4096 a related word, 4097 a history word,
 * 4352 a store book suggestion (data is its PortalItem_Style4), 17 the header of their group, 1048832 / 1114368 the cache rows; data
 * holds the row's object, text its display text.
 */
public class SearchData {

    public int type;
    public Object data;
    public CharSequence text;
    /** The reading history of a shelf book row, when it has one. */
    public HistoryRecord historyData;

    public SearchData(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
