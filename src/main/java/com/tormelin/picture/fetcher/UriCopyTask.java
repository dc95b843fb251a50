/*
 * Background job that copies a picked image Uri into the helper's fixed photo file and posts a
 * CopyResultTask with the outcome. It runs on the executor from PictureFetcher.runAsync, and the
 * result returns through PhotoCaptureHelper.runOnUiThread, where the cropper starts or the
 * original Uri is delivered.
 */
package com.tormelin.picture.fetcher;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import com.tormelin.net.utils.FileUtils;

public class UriCopyTask implements Runnable {

    public final PhotoCaptureHelper helper;
    public final Uri uri;
    public final WeakReference weakSelf;

    public UriCopyTask(PhotoCaptureHelper helper, Uri uri, WeakReference weakSelf) {
        this.helper = helper;
        this.uri = uri;
        this.weakSelf = weakSelf;
    }

    @Override
    public void run() {
        final File copiedFile = helper.createPhotoFile();
        final Context context = helper.fragment.getActivity();
        // Without an activity there is no ContentResolver; the task ends without posting any
        // result.
        if (null == context) {
            return;
        }

        boolean success = false;
        // Any failure, including a null target file, an unreadable Uri or a copy error, leaves
        // success false and is reported as a failed copy.
        try {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                FileOutputStream out = new FileOutputStream(copiedFile);
                try {
                    FileUtils.copyStream(inputStream, out);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } finally {
                    FileUtils.closeQuietly(out);
                }
            }
            success = true;
        } catch (Throwable ignore) {
        }

        final boolean ok = success;
        // The helper is re-read through the weak reference; if it has been collected, nothing is
        // posted.
        PhotoCaptureHelper helper = (PhotoCaptureHelper) weakSelf.get();

        if (null == helper) {
            return;
        }

        helper.runOnUiThread(new CopyResultTask(this, ok, copiedFile));
    }
}
