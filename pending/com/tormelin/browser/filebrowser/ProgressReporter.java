package com.tormelin.browser.filebrowser;

class ProgressReporter implements ProgressListener {

    final FileListTask fileListTask;

    ProgressReporter(FileListTask fileListTask) {
        this.fileListTask = fileListTask;
    }

    @Override
    public void onProgress() {
        // Passes the browser's current loadTask as progress, so the UI reads whatever task the
        // browser is tracking at that moment.
        fileListTask.publishProgress(fileListTask.browser.loadTask);
    }

}
