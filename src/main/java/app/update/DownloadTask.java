/*
 * A Runnable that passes the listener's dialog, activity and update info to
 * UpdateDialog.startDownload on the executor thread.
 */
package app.update;

/**
 * 下载任务
 */
public class DownloadTask implements Runnable {
    public final DownloadClickListener listener;

    public DownloadTask(DownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UpdateDialog.startDownload(listener.dialog, listener.activity, listener.info);
    }
}
