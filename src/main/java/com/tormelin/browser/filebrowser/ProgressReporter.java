/*
 * Forwards each scan change notification to its FileListTask, reporting progress with the owning
 * browser's loadTask value.
 */
package com.tormelin.browser.filebrowser;

import filescan.ChangeListener;

class ProgressReporter implements ChangeListener {

    final FileListTask fileListTask;

    ProgressReporter(FileListTask fileListTask) {
        this.fileListTask = fileListTask;
    }

    @Override
    public void onChanged() {
        fileListTask.reportProgress(fileListTask.browser.loadTask);
    }

}
