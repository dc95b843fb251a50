package app.bookshelf;

import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.netprotocol.ProtocolData;

import java.util.HashMap;
import java.util.List;

import app.mvp.BaseModel;

/**
 * Model side of the shelf screen: the items of the shelf group on display, the selection, the
 * edit mode and the ad slots mixed into the list (com.tormelin.bookshelf.BookShelfPresenter).
 */
public interface BookShelfView extends BaseModel {

    void removeItem(BookShelfItem item);

    BookShelfItem getFocusedItem();

    void updateCounts(HashMap<String, Integer> updateCounts);

    List<BookShelfItem> getShelfItems();

    void showAd(NormalAdvertise adSource);

    void refreshList();

    void showMessage(String bookId);

    int getSelectedCount();

    String getTitle();

    boolean isEditing();

    boolean isSelected(BookShelfItem item);

    void reloadData();

    void setItems(List<BookShelfItem> items);

    void addItems(List<BookShelfItem> items);

    void setGroupName(String groupName);

    void setEditMode(boolean editMode);

    List<BookShelfItem> getDownloadedItems();

    List<BookShelfItem> getCheckedItems();

    void onDestroy();

    void clearSelection();

    List<BookShelfItem> getAllItems();

    boolean hasAd();

    void openItem(BookShelfItem item);

    void scrollToTop();

    void showShelfAd(ProtocolData.ShelfAdInfo adInfo);
}
