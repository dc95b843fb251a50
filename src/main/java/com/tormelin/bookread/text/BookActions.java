package com.tormelin.bookread.text;

import android.graphics.Rect;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.activity.BaseActivity;

import app.device.ActivityStack;

/**
 * Actions that panels, dialogs and other screens ask of the open reader. Each call finds the
 * TextViewerActivity in the activity stack and does nothing when no reader is open.
 */
public final class BookActions {

    private BookActions() {
    }

    /** The open reader, or null. */
    public static TextViewerActivity getReader() {
        BaseActivity activity = ActivityStack.getInstance().findActivity(a -> a instanceof TextViewerActivity);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return (TextViewerActivity) activity;
    }

    public static boolean isReaderOpen() {
        return getReader() != null;
    }

    /** Opens the chapter again (the current one when chapter is null) with the given unlock flags. */
    public static void reloadChapter(boolean fromLeft, int flags, BookChapterInfo chapter) {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(() -> reader.turnPage(fromLeft, flags, chapter));
        }
    }

    public static void reload(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    public static void refresh(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    public static void refresh(boolean fromLeft) {
        reloadChapter(fromLeft, 1, null);
    }

    public static void refreshPage(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    public static void requestRefresh(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    public static void notifyRefresh(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    public static void notifyChange(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    public static void performAction(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    public static void onAdRewardResult(boolean fromLeft, int flags, BookChapterInfo chapter) {
        reloadChapter(fromLeft, flags, chapter);
    }

    /** Lays out and draws the current page again. */
    public static void refresh() {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(reader::refreshPage);
        }
    }

    public static void refreshReader() {
        refresh();
    }

    public static void refreshReader(boolean fromLeft) {
        refresh();
    }

    public static void updateCardState(boolean apply) {
        refresh();
    }

    public static void onLimitCardPurchased() {
        reloadChapter(false, 1, null);
    }

    public static void onReadTaskClicked() {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(reader::startCurrentChapterTask);
        }
    }

    public static void showBatteryCharge(BookChapterInfo chapter) {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(() -> reader.showBatteryCompartment(chapter));
        }
    }

    public static void openParagraphComments(Rect rect, String chapterId, String text, String bookId, int paragraphIndex) {
        BookReadReceiver.sendParagraphComment(rect, chapterId, text, bookId, paragraphIndex);
    }

    /** Runs the reader's pending paid action (the span that asked for payment). */
    public static void execute() {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(reader::retryPendingAction);
        }
    }

    public static void execute2() {
        execute();
    }

    public static void openAction() {
        execute();
    }

    public static void openLink(String href) {
        BookReadReceiver.sendJump(href);
    }

    public static void goBack() {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(reader::handleBackKey);
        }
    }

    public static void continueReading() {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(() -> reader.turnPage(true));
        }
    }

    public static void showLoadFailed() {
        TextViewerActivity reader = getReader();
        if (reader != null) {
            reader.runOnUiThread(reader::loadFirstPageSafely);
        }
    }
}
