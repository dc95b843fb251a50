/*
 * Owns the special task holder and the activity entry holder and keeps them in step. Both share
 * one AdProgressListener. The activity holder checks the task holder, and the task holder's close
 * listener refreshes the activity holder so it can reappear. Callers pass page changes through
 * updateForPage, data through bindTask and bindActivityInfo, and margin changes through
 * refreshLayoutMargins.
 */
package com.tormelin.bookread.text.advertise;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.SpecialTask;

import app.viewholder.CloseableItemHolder;

/**
 * @Description 阅读任务广告
 */
public class ReadTaskAdController {

    /**
     * Callbacks from the holders: onWidthMeasured after rendering a width that differs from the
     * page value, and onFinish when the task countdown ends with no seconds left.
     */
    public interface AdProgressListener{

        void onWidthMeasured(int width);

        void onFinish();
    }

    public final ReadPageActivityHolder activityHolder;

    public final SpecialTaskHolder taskHolder;

    public ReadTaskAdController(BaseActivity activity, AsyncViewStub activityStubView, AsyncViewStub specialTaskStubView, AdProgressListener callback) {
        // The anonymous listener reads activityHolder only when invoked, which is after the
        // constructor has assigned it below.
        taskHolder = new SpecialTaskHolder(specialTaskStubView, callback, new CloseableItemHolder.OnCloseListener() {
            @Override
            public void onClose() {
                activityHolder.refresh2();
            }
        });
        activityHolder = new ReadPageActivityHolder(activityStubView, taskHolder, callback);
    }

    public void release() {
    }

    public void updateForPage(TextPage textPage) {
        // A null page, missing chapter info or a local book hides both holders; only network
        // chapters show them.
        BookChapterInfo chapterInfo = textPage == null ? null : textPage.getChapterInfo();
        boolean isNetChapter = (chapterInfo != null && !chapterInfo.isLocalBook());
        taskHolder.updateVisibility(isNetChapter);
        activityHolder.updateVisibility(isNetChapter);
    }

    public void reload() {
        hideActivity();
        hideTaskHolder();
    }

    public void bindActivityInfo(ProtocolData.ReadPageActivityInfo readPageActivityInfo) {
        activityHolder.updateData(readPageActivityInfo);
        activityHolder.expose();
    }

    public final void hideActivity() {
        activityHolder.refreshResumed();
    }

    public void refreshLayoutMargins() {
        activityHolder.updateLayoutMargins();
        taskHolder.updateLayoutMargins();
    }

    public final void hideTaskHolder() {
        taskHolder.refreshResumed();
    }

    public void bindTask(SpecialTask specialTask) {
        // While a task is already shown, a null task is ignored so it cannot clear the current
        // one. Afterwards the activity holder is refreshed whenever the task is shown, so it
        // re-checks and hides itself.
        if (taskHolder.handlesBackPress()) {
            if (specialTask == null) {
                return;
            }
        }

        taskHolder.updateData(specialTask);
        taskHolder.expose();
        if (taskHolder.handlesBackPress()) {
            activityHolder.refresh2();
        }
    }

}
