package app.bookshelf;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

import app.mvp.PresenterView;

/**
 * The shelf screen as its presenter (com.tormelin.bookshelf.BookShelfPresenter2) drives it;
 * BookShelfActivity implements it.
 */
public interface BookShelfPageView extends PresenterView {

    void showLoading();

    void hideLoading();

    void showError(String error);

    void showSnapshot(List<BookShelfItem> datas, List<BookShelfItem> selectItems, String classId, boolean isEditModel);

    void setItemMoveListener(BookShelfPresenter.ItemMoveListener listener);

    void showGroup(List<BookShelfItem> chirdDatas, String classId);

    void showDeleteDialog(List<BookShelfItem> selection);

    void showItemDetail(BookShelfItem data);

    void showItemMenu(BookShelfItem data);

    void showRecommend(ProtocolData.Response_3525 data);

    void executeNdAction(String ndAction);

    void runOnUiThread(Runnable action);

    void openWebPage(String url);
}
