/*
 * Shared keys and values for shortcuts and widgets: names of launch extras, shortcut ids, action
 * URIs paired with source labels, request codes for pending intents, and the widget book limit.
 */
package com.tormelin.desk

class DesktopConstants() {
    companion object {
        const val EXTRA_URI = "changdu_uri"

        const val EXTRA_FROM = "from"

        const val SHORTCUT_SEARCH_ID = "shortcut_search"

        const val SHORTCUT_SIGNIN_ID = "shortcut_signin"

        const val SHORTCUT_LAST_READ_ID = "shortcut_last_read"


        const val ACTION_SEARCH = "ndaction:tosearch()"

        const val LABEL_SEARCH = "shortcut-搜索"

        const val ACTION_SIGNIN = "ndaction:towelfarecenter()"

        const val LABEL_SIGNIN = "shortcut-签到"

        const val ACTION_LAST_READ = "ndaction:lastread()"

        const val LABEL_LAST_READ = "shortcut-最近阅读"


        const val ACTION_BOOKSTORE = "ndaction:tobookstore()"

        const val LABEL_WIDGET_BOOKSTORE = "widget-书城"

        const val LABEL_WIDGET_SIGNIN = "widget-签到"

        const val LABEL_WIDGET_JUMP = "widget-跳书"

        /**
         * The %s is filled with a book id to build a last-read action for one specific book.
         */
        const val ACTION_LAST_READ_FORMAT = "ndaction:lastread(bookid=%s)"


        const val REQUEST_CODE_RESUME = 100001

        const val REQUEST_CODE_SIGNIN = 100002

        const val REQUEST_CODE_BOOK = 100101


        /**
         * Limits both the number of books shown in the bookshelf widget and the size of its
         * history query.
         */
        const val MAX_WIDGET_BOOKS = 4

        const val WIDGET_GROUP_NAME = "桌面组件"
    }
}
