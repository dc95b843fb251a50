/*
 * A headless fragment that carries one fetch: attach swaps it in for any earlier instance under
 * the same tag, onCreate builds a PhotoCaptureHelper and starts either the camera or the image
 * picker, and the helper calls detach when the flow ends. Request and callback exist only in
 * fields, so attach sets them before committing, and onDestroy clears them and unregisters the
 * helper's launchers.
 */
package com.tormelin.picture.fetcher;

import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FetchPictureAttachFragment extends Fragment {

    public static final String TAG = "FetchPicture";
    public PictureFetcher.FetchRequest request;
    public PictureFetcher.FetchCallback callback;

    public PhotoCaptureHelper helper;

    /**
     * Any exception from the transaction is swallowed; in that case no helper is created and the
     * callback is never invoked.
     */
    public static void attach(FragmentActivity activity, PictureFetcher.FetchRequest request, PictureFetcher.FetchCallback callback) {
        FetchPictureAttachFragment fragment = new FetchPictureAttachFragment();
        fragment.request = request;
        fragment.callback = callback;

        try {
            FragmentManager flManager = activity.getSupportFragmentManager();
            Fragment f = flManager.findFragmentByTag(TAG);

            FragmentTransaction transaction = flManager.beginTransaction();
            // Removing the earlier fragment under TAG leaves only one fetch fragment under that
            // tag, so a new request replaces an unfinished one.
            if (f != null) {
                transaction.remove(f);
            }
            transaction.add(fragment, TAG);
            transaction.commit();
        } catch (Exception e) {
            // ignore
        }
    }

    public void detach() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        try {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * With no request this returns an empty string, which onCreate treats as a picker request.
     */
    public final String getAction() {
        if (request != null) {
            return request.action;
        }
        return "";
    }

    public final boolean isCopyRequired() {
        if (request != null) {
            return request.copyRequired;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment has lost its request and callback, so it removes itself instead of
        // launching again.
        if (savedInstanceState != null) {
            detach();
            return;
        }
        // The helper registers its launchers in its constructor, and AndroidX requires
        // registerForActivityResult before the fragment is started, so it is built here in
        // onCreate.
        helper = new PhotoCaptureHelper(this, callback);
        helper.copyRequired = isCopyRequired();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(getAction())) {
            helper.launchCameraWithPermission();
        } else {
            helper.launchPicker();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null!=helper) {
            helper.release();
            helper=null;
        }

        this.request=null;
        this.callback=null;
    }
}
