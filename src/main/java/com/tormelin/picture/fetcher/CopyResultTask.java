/*
 * Runs on the UI thread after a UriCopyTask: a failed copy delivers the original picked Uri
 * unchanged, while a successful copy turns the copied file into a FileProvider content Uri and
 * opens the cropper on it.
 */
package com.tormelin.picture.fetcher;

import android.net.Uri;

import java.io.File;

public class CopyResultTask implements Runnable {

    public final UriCopyTask owner;
    public final boolean success;
    public final File file;

    public CopyResultTask(UriCopyTask owner, boolean success, File file) {
        this.owner = owner;
        this.success = success;
        this.file = file;
    }

    @Override
    public void run() {
        if (!success) {
            owner.helper.deliverResult(owner.uri);
            return;
        }

        Uri contentUri = owner.helper.toContentUri(file);
        // 复制成功，开始裁剪
        owner.helper.startCrop(contentUri);
    }
}
