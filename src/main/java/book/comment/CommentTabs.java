/*
 * Defines the three tab codes (0 newest, 1 hottest, 2 author) and builds the tab list in that
 * order with localized titles. The presenter sends the selected code as the page request's type
 * parameter.
 */
package book.comment;

import com.tormelin.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ResourceExtractor;

public class CommentTabs {

    public static final int TAB_NEWEST = 0;
    public static final int TAB_HOTTEST = 1;
    public static final int TAB_AUTHOR = 2;

    /**
     * Marker for int tab codes; it declares no retention or allowed values, so it checks nothing.
     */
    public @interface TabType {
    }

    public static class Tab {
        @CommentTabs.TabType
        public int type;
        public String title;

        public Tab() {
        }

        // The argument is not used.
        public Tab(int ignored) {
        }
    }

    public static final List<CommentTabs.Tab> createTabs() {
        List<CommentTabs.Tab> list = new ArrayList<CommentTabs.Tab>();

        Tab tab = new Tab();
        tab.type = CommentTabs.TAB_NEWEST;
        tab.title = ResourceExtractor.getString(R.string.book_details_coments_new);
        list.add(tab);

        tab = new Tab();
        tab.type = CommentTabs.TAB_HOTTEST;
        tab.title = ResourceExtractor.getString(R.string.book_details_coments_hot);
        list.add(tab);

        tab = new Tab();
        tab.type = CommentTabs.TAB_AUTHOR;
        tab.title = ResourceExtractor.getString(R.string.book_details_coments_writer);
        list.add(tab);

        return list;
    }
}
