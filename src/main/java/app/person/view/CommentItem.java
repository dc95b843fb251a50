/*
 * Wraps a protocol BookComment_Book together with a mutable selected flag. The flag records
 * whether the book's comment list is expanded in CommentAdapter.
 */
package app.person.view;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {
    public ProtocolData.BookComment_Book book;
    public boolean selected = false;//是否展开显示多条点评数据

    public CommentItem( ProtocolData.BookComment_Book book){
        this.book = book;
    }


    public static CommentItem wrap(ProtocolData.BookComment_Book book) {
        return new CommentItem(book);
    }

    /**
     * Builds one unselected item per book, in list order. An empty list gives an empty result.
     */
    public static ArrayList<CommentItem> wrapAll(List<ProtocolData.BookComment_Book> bookList) {
        ArrayList<CommentItem> list = new ArrayList<CommentItem>();
        for (int i=0; i<bookList.size(); i++){
            ProtocolData.BookComment_Book book = bookList.get(i);
            list.add(new CommentItem(book));
        }
        return list;
    }
}
