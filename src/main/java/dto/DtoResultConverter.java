package dto;

import com.tormelin.netprotocol.ProtocolData;

import app.reader.widget.BookListItem;

import java.util.ArrayList;

/**
 * Turns a book-list response into the DtoResult page that the store frames show: its result code,
 * message, paging marks and lists.
 */
public final class DtoResultConverter {

    private DtoResultConverter() {
    }

    /** The store channel's page (protocol 141), with its VIP block. */
    public static ProtocolData.DtoResult convert(ProtocolData.Response141 response) {
        ProtocolData.DtoResult result = ProtocolData.getInstance().new DtoResult();
        result.resultState = response.resultState;
        result.errMsg = response.errMsg;
        result.vipData = response.vip;
        result.skip = response.skip;
        result.skipBooks = response.skipBooks;
        result.bookList = response.bookList;
        return result;
    }

    /** The end-of-book recommendation page (protocol 147). */
    public static ProtocolData.DtoResult convert(ProtocolData.Response147 response) {
        ProtocolData.DtoResult result = ProtocolData.getInstance().new DtoResult();
        result.resultState = response.resultState;
        result.errMsg = response.errMsg;
        result.skip = response.skip;
        result.bookList = response.bookList == null ? null : new ArrayList<ProtocolData.BookListViewDto>(response.bookList);
        return result;
    }

    /**
     * The author page (protocol 149): its books as one list of A1 rows. A missing response (the request
     * failed) gives an empty result whose state is not 10000.
     */
    public static ProtocolData.DtoResult convert(ProtocolData.Response149 response) {
        ProtocolData.DtoResult result = ProtocolData.getInstance().new DtoResult();
        if (response == null) {
            return result;
        }
        result.resultState = response.resultState;
        result.errMsg = response.errMsg;
        if (response.bookList != null) {
            ProtocolData.BookListViewDto list = ProtocolData.getInstance().new BookListViewDto();
            list.books = response.bookList;
            list.header = ProtocolData.getInstance().new BookListHeaderInfoDto(); // no header, no rows: the books in A1 rows
            list.header.style = BookListItem.STYLE_A1;
            result.bookList = new ArrayList<ProtocolData.BookListViewDto>();
            result.bookList.add(list);
        }
        return result;
    }

    /** The VIP page's books (protocol 153). */
    public static ProtocolData.DtoResult convert(ProtocolData.Response153 response) {
        ProtocolData.DtoResult result = ProtocolData.getInstance().new DtoResult();
        result.resultState = response.resultState;
        result.errMsg = response.errMsg;
        result.bookList = response.bookList;
        return result;
    }
}
