/*
 * View contract for book detail, with its lifecycle from PresenterLifecycle, plus a nested class
 * of static helpers. By default showComment goes through BookDetailViewKt.addTopComment to
 * addComment with empty content, so implementers need only addComment to handle it.
 */
package bookdetail;

import android.os.Bundle;

import com.tormelin.bookdetail.adapter.DetailItem;
import com.tormelin.bookdetail.data.BookDetailData;
import com.tormelin.netprotocol.data.DetailCommentInfoDto;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import app.mvp.PresenterLifecycle;

import org.jetbrains.annotations.NotNull;

public interface BookDetailView extends PresenterLifecycle {
    default void showComment(@Nullable DetailCommentInfoDto result) {
        BookDetailViewKt.addTopComment(this, result);
    }

    void showRecommendList(@NotNull ArrayList<BookDetailData> list);

    void showBookInfo(@NotNull BookDetailData data);

    void refreshBookInfo(boolean intro);

    void updateBookInfo(@NotNull BookDetailData data);

    void setLoadingVisible(boolean b);

    void setAdapter(@NotNull DetailItem adapter);

    void restoreState(@NotNull Bundle savedInstanceState);

    void addNewComment(@NotNull DetailCommentInfoDto result);

    void showBookDetail(@NotNull BookDetailData data);

    /** The page shows this book now (the pager's current item), which may be null. */
    void onBookDetailShown(@Nullable BookDetailData data);

    void updateComment(@NotNull DetailCommentInfoDto result);

    void onLoadFailed();

    void addComment(@NotNull String content, @Nullable DetailCommentInfoDto item);

    /**
     * Static helpers that take the view as a parameter instead of being called on it.
     */
    public final class BookDetailViewKt {
        public static void refreshCurrentBookInfo(
                BookDetailView view,
                boolean isIntro,
                int mask,
                Object unused) {
            // Only a null last argument is accepted; any other value throws.
            if (unused != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target,"
                                + " function: refreshCurrentBookInfo");
            } else {
                // Bit 1 of mask forces true: mask 1 passes true whatever isIntro is, and mask 0
                // passes isIntro through unchanged.
                view.refreshBookInfo((mask & 1) != 0 ? true : isIntro);
            }
        }

        public static void addTopComment(
                @NotNull BookDetailView $this, @Nullable DetailCommentInfoDto result) {
            $this.addComment("", result);
        }
    }
}
