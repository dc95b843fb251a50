/*
 * Static hooks for binding a book list, handling a request and resetting a view-holder callback;
 * every body is empty, so each call currently changes nothing.
 */
package app.reader.widget;

import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.bookstore.DtoFrameView;

/**
 * No fields exist, so these calls share no state.
 */
public final class DtoFrameActions {
    public static void bindBookList(DtoFrameView.ViewHolderCallback parent, ProtocolData.BookListViewDto bookListDto) {

    }

    public static void handleRequest(DtoFrameView.ViewHolderCallback parent, int requestCode, NetWriter netWriter, Class dtoClass, HttpCallback netReadCallback) {

    }

    public static void reset(DtoFrameView.ViewHolderCallback parent) {

    }
}
