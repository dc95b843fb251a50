/*
 * View callbacks for a book detail page: showing and hiding loading, showing the detail and
 * related books, errors, chapter selection, adapter replacement and a full refresh.
 */
package bookdetail;

import com.tormelin.bookdetail.adapter.DetailItem;
import com.tormelin.bookdetail.data.BookDetailData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.mvp.PresenterView;

public interface BookDetailPageView extends PresenterView {
    void onChapterSelected(int chapterIndex);

    void onAdapterChanged(@NotNull DetailItem old, @NotNull DetailItem adapter);

    void showRelatedBooks(@NotNull ArrayList<BookDetailData> list);

    void hideLoading();

    void showDetail(@NotNull BookDetailData cache);

    void showLoading();

    void onError();

    void refreshPage();
}
