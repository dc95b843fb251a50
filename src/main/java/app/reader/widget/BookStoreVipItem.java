/*
 * Book-list item holding VIP info and reporting view type 6; both constructors pass 0 upward, and
 * the second ignores its argument.
 */
package app.reader.widget;

import com.tormelin.netprotocol.data.UserBookStoreVipVo;

public class BookStoreVipItem extends BookListItem {
    public UserBookStoreVipVo vipInfo;

    public BookStoreVipItem() {
        super(0);
    }

    @Override
    public int getViewType() {
        return 6;
    }

    public BookStoreVipItem(int type) {
        super(0);
    }
}
