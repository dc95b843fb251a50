/*
 * Main-thread step after ChapterLoadTask: hands the chapter duration and resume position, both in
 * ms, to the player view.
 */
package com.tormelin.realvoice.service;

public class PageUpdateTask implements Runnable {
    public final int position;
    public final ChapterLoadTask task;

    public PageUpdateTask(ChapterLoadTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void run() {
        // The view may have detached while the background task ran, so it is checked again here.
        if (task.callback.service.playerView != null) {
            task.callback.service.playerView.onDurationChanged(task.duration, position);
        }
    }
}
