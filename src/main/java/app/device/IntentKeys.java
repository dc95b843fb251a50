/*
 * String keys for intent extras carrying a book id and a source id.
 */
package app.device;

public interface IntentKeys {
    public static final String bookIdKey = "BOOK_ID_KEY";
    public static final String fromId = "from_id";
}
