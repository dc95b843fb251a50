/*
 * Stores a parsed EPUB book, possibly null, on the loading task's loader, then calls that task's
 * finish callback if one was given.
 */
package app.elsaza.loader;

import app.chapter2.EpubBook;

public class EpubLoadCompleteRunnable implements Runnable{
    public final EpubLoadTask task;

    public final EpubBook book;

    public EpubLoadCompleteRunnable(EpubLoadTask task,EpubBook book){
        this.task = task;
        this.book = book;
    }

    @Override
    public void run() {
        task.loader.book = book;
        if (task.callback != null) {
            task.callback.onFinish();
        }
    }
}
