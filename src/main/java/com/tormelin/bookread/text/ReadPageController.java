/*
 * Tracks the reader's current chapter and page and tells the TextViewerActivity when either one
 * changes. Touch-mode changes and resets call scheduleRefresh, which debounces refreshChapter.
 * refreshChapter compares the activity's chapter with lastChapter, reports any change, then calls
 * checkPageChanged to compare page ids with lastPageIndex. The activity is held through a
 * WeakReference, and the refresh task holds the controller the same way, so a pending task keeps
 * neither of them alive.
 */
package com.tormelin.bookread.text;

import app.canvas.touch.TouchCallback;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.frame.activity.ManagedRunnable;

import java.lang.ref.WeakReference;

public class ReadPageController implements TouchCallback {

    public final WeakReference<TextViewerActivity> activityRef;

    public final ManagedRunnable refreshTask;

    /**
     * Page id last passed to onPageChanged. It is 0 after construction or reset, so a page whose
     * id is 0 is not reported until a different id has been seen.
     */
    public int lastPageIndex;

    public BookChapterInfo lastChapter;

    public ReadPageController(TextViewerActivity activity) {
        activityRef = new WeakReference<>(activity);

        // The posted task reaches the controller only through this weak reference; once the
        // controller has been collected, the task does nothing.
        WeakReference<ReadPageController> weakThis = new WeakReference<>(this);
        refreshTask = new ManagedRunnable() {
            @Override
            public void execute() {
                ReadPageController controller = weakThis.get();
                if (controller == null)
                    return;

                controller.refreshChapter();
            }
        };
    }

    public void refreshChapter() {
        TextViewerActivity activity = activityRef.get();
        if (activity == null)
            return;

        if (DeviceUtils2.isActivityDestroyed(activity))
            return;

        BookChapterInfo chapterInfo = activity.getCurrentBookChapterInfo();
        if (chapterInfo == null) {
            return;
        }

        // Example: with the same book and file, moving from chapter 3 to chapter 4 fires
        // onChapterChanged; staying in the same chapter while hasPayOrHintInfo flips also fires
        // it. The first chapter seen, when lastChapter is null, is always reported with a null old
        // chapter.
        if (lastChapter != null) {
            boolean bookChanged = !StringUtils.isEqualOrBothEmpty(lastChapter.bookId, chapterInfo.bookId) ||
                    !StringUtils.isEqualOrBothEmpty(lastChapter.filePath, chapterInfo.filePath);
            boolean bookStateChanged = lastChapter.chapterIndex != chapterInfo.chapterIndex ||
                    lastChapter.hasPayOrHintInfo() != chapterInfo.hasPayOrHintInfo();
            if (bookChanged || bookStateChanged) {
                onChapterChanged(lastChapter, chapterInfo);
            }
        } else {
            onChapterChanged(lastChapter, chapterInfo);
        }

        // Stored after the comparison so that the next refresh compares against this chapter; the
        // page check runs even when no chapter change fired.
        lastChapter = chapterInfo;
        checkPageChanged();
    }

    public final void scheduleRefresh() {
        TextViewerActivity activity = activityRef.get();
        // Removing the task before posting it debounces the refresh: repeated calls within the 300
        // delay leave a single pending refresh, which runs 300 after the last call.
        ActivityRunner.removeCallback(activity, refreshTask);
        ActivityRunner.postDelayed(activity, refreshTask, 300L);
    }

    public final void checkPageChanged() {
        TextViewerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        TextPage bitmap = activity.getCurrentPageBitmap();

        if (bitmap == null)
            return;

        if (bitmap.pageId == lastPageIndex)
            return;

        onPageChanged(bitmap);
        // Recorded after notifying, so each page is reported once until a different id appears.
        lastPageIndex = bitmap.pageId;
    }


    public void resetState() {
        lastChapter = null;
        lastPageIndex = 0;
    }

    public void cancelRefresh() {
        TextViewerActivity activity = activityRef.get();
        ActivityRunner.removeCallback(activity, refreshTask);
    }

    @Override
    public void onModeChanged(int mode) {
        TextViewerActivity act = activityRef.get();
        if (act == null)
            return;

        // Any mode other than 0 pauses the readers and stops the loader before the refresh is
        // scheduled; mode 0 only schedules the refresh.
        if (mode != 0) {
            act.pauseReaders();
            act.stopLoader();
        }
        scheduleRefresh();
    }

    @Override
    public boolean canHandle(int mode) {
        return false;
    }

    @Override
    public void onReset() {
        TextViewerActivity act = activityRef.get();
        if (act == null)
            return;

        act.stopPlayer();
        act.stopLoader();
        scheduleRefresh();
    }

    public final void onChapterChanged(BookChapterInfo oldChapter, BookChapterInfo newChapter) {
        TextViewerActivity activity = activityRef.get();
        if (activity == null)
            return;

        activity.onChapterChanged(oldChapter,newChapter);
    }

    public final void onPageChanged(TextPage bitmap) {
        if (bitmap == null)
            return;

        TextViewerActivity activity = activityRef.get();
        if (activity == null)
            return;
        activity.onPageReady(bitmap);
    }

    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onScrolled(int index) {

    }

    public void clearState() {
        lastChapter = null;
        lastPageIndex = 0;
    }
}
