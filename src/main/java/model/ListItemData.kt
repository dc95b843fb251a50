package model

import app.reader.widget.BookListItem

/** A row of the VIP page's list that is not a book: its view type and what its holder shows. */
class ListItemData(type: Int, val data: Any? = null) : BookListItem() {
    init {
        viewType = type
    }
}
