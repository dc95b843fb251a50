/*
 * Flattens server book lists into pooled rows for a list adapter. Each row pairs a BookListViewDto
 * with an itemPosition that marks it as a book index, the single, title or gap row, a VIP row or a
 * footer, and refreshType turns that pair into viewType. The add methods append rows in display
 * order, obtaining items from ObjectPoolCenter and filling them with bind. recycleAll hands the
 * items back to the pool, and onRelease resets their fields. Header style strings choose both the
 * row view types and the gap heights between rows.
 */
package app.reader.widget;

import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.data.Recyclable;
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;
import com.tormelin.netprotocol.ProtocolData.BookListHeaderInfoDto;
import com.tormelin.netprotocol.ProtocolData.BookListViewDto;
import com.tormelin.netprotocol.ProtocolData.DtoResult;
import com.tormelin.netprotocol.data.UserBookStoreVipVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics.TrackingConstants;
import app.data.AppUtils;
import app.text2.StringUtils;

public class BookListItem extends ListItemBase implements Recyclable {
    /**
     * An opaque payload set by the two-argument constructor; it is copied and cleared but not
     * interpreted here.
     */
    public Object extra;

    // 0~n: book index
    // -1: single book item
    // -2: title item
    // < -3: gap item, its height is the negated value
    public int itemPosition;

    public BookListViewDto listData;

    /**
     * Cached result of computeStyleCode. getViewType returns it, so it goes stale until
     * refreshType runs after itemPosition or listData change.
     */
    public int viewType;

    public Object getExtra() {
        return extra;
    }

    public static final String STYLE_A1 = "A1";
    public static final String STYLE_A2 = "A2";
    public static final String STYLE_A3 = "A3";
    public static final String STYLE_A4 = "A4";
    public static final String STYLE_A5 = "A5";
    public static final String STYLE_A6 = "A6";
    public static final String STYLE_A7 = "A7";
    public static final String STYLE_A8 = "A8";
    public static final String STYLE_A9 = "A9";
    public static final String STYLE_A10 = "A10";
    public static final String STYLE_A11 = "A11";
    public static final String STYLE_A12 = "A12";
    public static final String STYLE_A13 = "A13";
    public static final String STYLE_S17 = "S17";
    public static final String STYLE_S5 = "S5";
    public static final String STYLE_A15 = "A15";
    public static final String STYLE_A16 = "A16";
    public static final String STYLE_H10 = "H10";
    public static final String STYLE_H11 = "H11";
    public static final String STYLE_H12 = "H12";

    public static final String STYLE_S1 = "S1";
    public static final String STYLE_S12 = "S12";
    public static final String STYLE_S14 = "S14";
    public static final String STYLE_S15 = "S15";
    public static final String STYLE_S16 = "S16";
    public static final String STYLE_H1 = "H1";
    public static final String STYLE_H2 = "H2";
    public static final String STYLE_H3 = "H3";
    public static final String STYLE_H4 = "H4";
    public static final String STYLE_H5 = "H5";
    public static final String STYLE_H6 = "H6";
    public static final String STYLE_H7 = "H7";

    public static final String STYLE_S6 = "S6";
    public static final String STYLE_S2 = "S2";

    /**
     * TYPE_VIP and TYPE_FOOTER are also below POSITION_GAP, so any gap test must rule them out
     * first, as computeStyleCode does.
     */
    public static final int POSITION_SINGLE = -1;
    public static final int POSITION_TITLE = -2;
    public static final int POSITION_GAP = -3;
    public static final int TYPE_VIP = -100;
    public static final int TYPE_FOOTER = -101;

    /**
     * Only these six styles are expanded into a title row plus one row per book; every other style
     * becomes a single row.
     */
    public static boolean isStyleWithBooks(String style) {
        return STYLE_A4.equals(style) || STYLE_S12.equals(style) ||
                STYLE_A5.equals(style) || STYLE_A2.equals(style) || STYLE_A3.equals(style) || STYLE_A1.equals(style);
    }

    /**
     * A book-index row returns the book at that index, or null past the end. The single row
     * returns the first book, and title, gap, VIP and footer rows return null.
     */
    public BookInfoViewDto getBookInfo() {
        BookInfoViewDto item = null;
        if (itemPosition >= 0) {
            try {
                if (listData != null
                        && listData.books != null
                        && itemPosition < listData.books.size()) {
                    item = listData.books.get(itemPosition);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            return item;
        }
        if (POSITION_SINGLE == itemPosition) {
            if (listData != null
                    && listData.books != null) {
                if (!listData.books.isEmpty()) {
                    item = listData.books.get(0);
                }
            }
        }
        return item;
    }

    public ArrayList<BookInfoViewDto> getBooks() {
        return listData == null ? null : listData.books;
    }

    @Override
    public String getTrackPosition() {
        // Falls back to an empty string when the list or its header is missing.
        return listData == null ? "" : (listData.header == null ? "" : listData.header.trackPosition);
    }

    public String getLabel() {
        // 373 is the single-row code for S17 and 368 the book-row code for S12, as assigned by the
        // compute methods below; every other type reports as a book list.
        switch (viewType) {
            case 373:
                return TrackingConstants.vipChannelRecentRead.positionId;
            case 368:
                return TrackingConstants.bookWidget.positionId;
        }

        return TrackingConstants.bookList.positionId;
    }

    public BookListHeaderInfoDto getHeader() {
        return listData == null ? null : listData.header;
    }

    /**
     * Gap between consecutive books, in dp before conversion: 16 for A3, 15 for S12, and 19 for
     * any other style.
     */
    public static int getGapSize(String style) {
        return STYLE_A3.equals(style) ? 16 : STYLE_S12.equals(style) ? 15 : 19;
    }

    // view type of a single-book item, by header style
    public final int computeStyleIndex() {
        if (listData == null || listData.header == null) {
            return 0;
        }

        String style = listData.header.style == null ? "" : listData.header.style;

        // A switch on a String calls hashCode, so a missing style is read as an empty one.
        switch (style) {
            case STYLE_A1:
                return 257;
            case STYLE_A2:
                return 258;
            case STYLE_A3:
                return 259;
            case STYLE_A4:
                return 260;
            case STYLE_A5:
                return 261;
            case STYLE_A6:
                return 262;
            case STYLE_A7:
                return 263;
            case STYLE_A8:
                return 264;
            case STYLE_A9:
                return 265;
            case STYLE_H1:
                return 457;
            case STYLE_H2:
                return 458;
            case STYLE_H3:
                return 459;
            case STYLE_H4:
                return 460;
            case STYLE_H5:
                return 461;
            case STYLE_H6:
                return 462;
            case STYLE_H7:
                return 463;
            case STYLE_S1:
                return 357;
            case STYLE_S2:
                return 358;
            case STYLE_S5:
                return 361;
            case STYLE_S6:
                return 362;
            case STYLE_A10:
                return 266;
            case STYLE_A11:
                return 267;
            case STYLE_A12:
                return 268;
            case STYLE_A13:
                return 269;
            case STYLE_A15:
                return 271;
            case STYLE_A16:
                return 272;
            case STYLE_H10:
                return 466;
            case STYLE_S14:
                return 370;
            case STYLE_S15:
                return 371;
            case STYLE_S16:
                return 372;
            case STYLE_S17:
                return 373;

            // Unknown styles fall back to 0, the same value as a missing list or header.
            default:
                return 0;
        }
    }

    // view type of this item, by position and header style
    public final int computeStyleCode() {
        // The VIP and footer checks need no list data, which is why the two-argument constructor
        // can call refreshType while listData is still null.
        if (itemPosition == TYPE_VIP) {
            return 5;
        }
        if (itemPosition == TYPE_FOOTER) {
            return 7;
        }
        // Any position below -3 is a gap whose height is the negated value; for example, -45 is a
        // 45 px gap. All gaps share code 4.
        if (itemPosition < POSITION_GAP) {
            return 4;
        }
        if (listData == null || listData.header == null) {
            return 0;
        }

        switch (itemPosition) {
            case POSITION_SINGLE:
                return computeStyleIndex();
            case POSITION_TITLE:
                String style = listData.header.style;
                // Every title row gets code 2, whatever its style.
                switch (style == null ? "" : style) {
                    default:
                        return 2;
                }
            case POSITION_GAP:
                return 3;
            default: {
                // The six cases match isStyleWithBooks, the only styles for which addBookListItems
                // creates book-index rows; anything else falls through to 0.
                switch (listData.header.style) {
                    case STYLE_A1:
                        return 8224;
                    case STYLE_A2:
                        return 8256;
                    case STYLE_A3:
                        return 8288;
                    case STYLE_A4:
                        return 8320;
                    case STYLE_A5:
                        return 8352;
                    case STYLE_S12:
                        return 368;
                }

                return 0;
            }
        }
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * Call this after itemPosition or listData changes; bind already does.
     */
    public void refreshType() {
        viewType = computeStyleCode();
    }

    @Override
    public void onRelease() {
        listData = null;
        extra = null;
        itemPosition = POSITION_SINGLE;
        tag = "";
        viewType = 0;
    }

    /**
     * Inserts the VIP row at index 0 so it precedes every list already added; nothing is added
     * when the result has no VIP data.
     */
    public static void addVipItem(List<BookListItem> datas, DtoResult protocol) {
        final UserBookStoreVipVo vipData = protocol.vipData;
        if (vipData != null) {
            BookStoreVipItem vipItem = new BookStoreVipItem(0);
            vipItem.vipInfo = vipData;
            datas.add(0, vipItem);
        }
    }

    public static void addBookList(List<BookListItem> datas, BookListViewDto listData) {
        addBookListItems(datas, listData, false, true);
    }

    public static void addBookListWithFlag(List<BookListItem> datas, BookListViewDto listData, boolean handleFirstGap) {
        addBookListItems(datas, listData, handleFirstGap, true);
    }

    /**
     * Setting handleFirstGap suppresses the leading gap, while handleBottomGap false suppresses
     * both the leading and trailing gaps.
     */
    public static void addBookListItems(List<BookListItem> datas, BookListViewDto listData, boolean handleFirstGap, boolean handleBottomGap) {
        if (listData == null) return;
        if (listData.header == null) return;
        if (datas == null) return;

        // Captured before anything is appended, so this is the previous list's last row, whose
        // height the S15 and S16 branch below may shrink.
        BookListItem lastBookListItem = datas.isEmpty() ? null : datas.get(datas.size() - 1);

        String style = listData.header.style;

        // leading gap before the first list
        if (!handleFirstGap && datas.isEmpty() && handleBottomGap) {
            // S5, S1 and H1 lists get no leading gap, even when they come first.
            if (!STYLE_S5.equals(style) &&
                    !STYLE_S1.equals(style) &&
                    !STYLE_H1.equals(style)) {
                BookListItem resultItem = obtain();
                bind(resultItem, -AppUtils.dpToPxPlain(15.0F), listData);
                datas.add(resultItem);
            }
        }

        // Example: style A3 with a title and three books, added to an empty list with
        // handleFirstGap false, gives a 15 dp gap, the title, book 0, a 16 dp gap, book 1, a 16 dp
        // gap, book 2, and a 28 dp bottom gap.
        if (isStyleWithBooks(style)) {
            int position = 0;
            // A book style with a null book list is treated as having no books.
            int size = listData.books == null ? 0 : listData.books.size();
            if (!StringUtils.isEmpty(listData.header.title)) {
                BookListItem resultItem = obtain();
                bind(resultItem, POSITION_TITLE, listData);
                datas.add(resultItem);
            }

            // Gaps go only between books, so n books give n - 1 inner gaps and none after the
            // last.
            while (position < size) {
                BookListItem resultItem = obtain();
                bind(resultItem, position, listData);
                datas.add(resultItem);
                position += 1;

                if (position < size) {
                    BookListItem gapItem = obtain();
                    bind(gapItem, -AppUtils.dpToPxPlain(getGapSize(style)), listData);
                    datas.add(gapItem);
                }
            }
        } else {
            // Other styles show the whole list as one row, whose getBookInfo returns the first
            // book.
            BookListItem resultItem = obtain();
            bind(resultItem, POSITION_SINGLE, listData);
            datas.add(resultItem);
        }

        if (handleBottomGap) {
            BookListItem gapItem = obtain();
            int size;
            // Bottom gap heights in dp: 19 for S5, 17 for S15 and S16, and 28 for everything else.
            if (STYLE_S5.equals(style)) {
                size = 19;
            } else if (STYLE_S15.equals(style) ||
                    STYLE_S16.equals(style)) {
                size = 17;

                // When S15 or S16 follows an S5 list, the S5 list's trailing gap is cut from 19 dp
                // to 14 dp. The < -3 test limits this to gap rows, and refreshType is not called,
                // so that row keeps its viewType.
                if (lastBookListItem != null) {
                    String lastStyle = lastBookListItem.listData == null ? "" : (lastBookListItem.listData.header == null ? "" : lastBookListItem.listData.header.style);
                    if (STYLE_S5.equals(lastStyle)) {
                        if (lastBookListItem.itemPosition < -3) {
                            lastBookListItem.itemPosition = -AppUtils.dpToPxPlain(14);
                        }
                    }
                }
            } else {
                size = 28;
            }

            bind(gapItem, -AppUtils.dpToPxPlain(size), listData);
            datas.add(gapItem);
        }
    }

    /**
     * Appends every list in order with the leading gap allowed; a null list of results adds
     * nothing.
     */
    public static final void addBookListsAll(List<BookListItem> list, List<BookListViewDto> remoteDatas) {
        addBookListsWithFlag(list, remoteDatas, false);
    }

    /**
     * needForceTopGapItem is passed on as handleFirstGap, so true suppresses the leading gap for
     * the first list.
     */
    public static final void addBookListsWithFlag(List<BookListItem> list, List<BookListViewDto> remoteDatas, boolean needForceTopGapItem) {
        if (remoteDatas == null)
            return;

        for (BookListViewDto remoteData : remoteDatas) {
            addBookListWithFlag(list, remoteData, needForceTopGapItem);
        }
    }

    /**
     * Hands each item back to the shared pool. The list keeps its references, so it must not be
     * displayed afterwards.
     */
    public static void recycleAll(List<BookListItem> list) {
        if (list == null)
            return;

        for (BookListItem item : list) {
            ObjectPoolCenter.getInstance(BookListItem.class).release(item);
        }
    }

    public BookListItem() {
        super(0);
    }

    /**
     * Copies references, so the copy shares listData and extra with the source.
     */
    public BookListItem(BookListItem source) {
        super(0);
        itemPosition = source.itemPosition;
        extra = source.extra;
        listData = source.listData;
        viewType = source.viewType;
        tag = source.tag;
    }

    public BookListItem(int itemPosition, Object extra) {
        super(0);
        this.itemPosition = itemPosition;
        this.extra = extra;
        refreshType();
    }

    public BookListItem(int i) {
        super(0);
    }

    public String tag;

    /**
     * A pooled item may carry old fields; bind overwrites position, data and viewType, but not
     * extra or tag.
     */
    public static BookListItem obtain() {
        return ObjectPoolCenter.getInstance(BookListItem.class).create();
    }

    public static void bind(BookListItem item, int position, BookListViewDto listData) {
        item.itemPosition = position;
        item.listData = listData;
        item.refreshType();
    }


    @Override
    public int hashCode() {
        return Objects.hash(listData, itemPosition);
    }
}
