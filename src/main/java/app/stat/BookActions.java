/*
 * String action names for book-interaction tracking events.
 */
package app.stat;

public interface BookActions {
    String CLICK_BOOK = "clickbook";

    String READ_BOOK = "readbook";

    String LIKE = "like";

    String DISLIKE = "dislike";

    String SWITCH = "switch";
}
