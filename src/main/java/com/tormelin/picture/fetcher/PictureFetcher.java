/*
 * Static entry points for getting a picture: each fetch method fills a FetchRequest with an action
 * and the copyRequired flag and passes it, with the callback, to
 * FetchPictureAttachFragment.attach, which runs the flow and reports through FetchCallback. The
 * class also holds the executor used for background Uri copies.
 */
package com.tormelin.picture.fetcher;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

public class PictureFetcher {

    /**
     * The plain takePhoto and pickImage variants always pass copyRequired as true, so their
     * results go through the cropper.
     */
    public static void takePhoto(FragmentActivity activity, FetchCallback callback) {
        takePhotoWithCrop(activity, true, callback);
    }

    public static void takePhotoWithCrop(FragmentActivity activity, boolean copyRequired, FetchCallback callback) {
        FetchRequest request = new FetchRequest();
        request.action = MediaStore.ACTION_IMAGE_CAPTURE;
        request.copyRequired = copyRequired;
        FetchPictureAttachFragment.attach(activity, request, callback);
    }

    /**
     * Read once per runAsync call into a local, so a concurrent setExecutor cannot swap it
     * mid-call; when null, AsyncTask.THREAD_POOL_EXECUTOR runs the task.
     */
    public static Executor executor;

    public static void runAsync(Runnable runnable) {
        Executor safeExecutor = executor;
        if (null == safeExecutor) {
            safeExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        }
        safeExecutor.execute(runnable);
    };

    public static void setExecutor(Executor executor) {
        PictureFetcher.executor = executor;
    }

    public static void pickImage(FragmentActivity activity, FetchCallback callback) {
        pickImageWithCrop(activity, true, callback);
    }

    public static void pickImageWithCrop(FragmentActivity activity, boolean copyRequired, FetchCallback callback) {
        FetchRequest request = new FetchRequest();
        request.action = Intent.ACTION_PICK;
        request.copyRequired = copyRequired;
        FetchPictureAttachFragment.attach(activity, request, callback);
    }

    public static class FetchRequest {
        public String action;
        public boolean copyRequired;
    }

    /**
     * onActionStarted fires before the camera or picker opens, onResult receives the final Uri,
     * onError may receive null for a cancel or empty pick, and onPermissionDenied receives the
     * permission name.
     */
    public interface FetchCallback {

        void onResult(Uri uri);

        void onError(Throwable throwable);

        void onPermissionDenied(String name);

        void onActionStarted(String action);

    }

}
