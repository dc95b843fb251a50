package app.bookshelf;

import com.tormelin.bookshelf.BookShelfItem;

import app.mvp.PresenterLifecycle;

/**
 * What BookShelfActivity, its folder and drag controllers and the shelf ad loader ask of the shelf
 * presenter (com.tormelin.bookshelf.BookShelfPresenter2).
 */
public interface BookShelfPresenter extends PresenterLifecycle {

    /** Drag-and-drop on the shelf grid (ShelfDragController). */
    interface ItemMoveListener {
        void onRangeInserted(int positionStart, int itemCount);

        void onRangeRemoved(int positionStart, int positionEnd);

        boolean canDrag(int positionStart, int positionEnd);

        void onRangeMoved(int positionStart, int positionEnd);
    }

    /** Result of a folder operation that finishes in the background. */
    interface OperationCallback {
        void onSuccess();

        void onFailed();
    }

    void onPause();

    void onResume();

    void setLoading(boolean isLoading);

    void onItemClicked(BookShelfItem item);

    boolean onBackPressed();

    void fetchGroupItems(String group, OperationCallback callback);

    void fetchSnapshot(String group, OperationCallback callback);

    void start();

    void startEdit();

    void stop();

    void clearMissingItems();

    void requestRefresh();

    void setEditState(boolean selectMode, boolean loadData);

    void onDeletePrepare();

    void showGroupOf();

    void toggleItem(BookShelfItem item);

    void selectAll();

    void deselectAll();

    void deleteSelected();

    void onItemSelected(boolean selected, BookShelfItem item);
}
