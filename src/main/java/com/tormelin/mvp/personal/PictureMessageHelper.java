package com.tormelin.mvp.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Gets a picture for a page's upload: a photo from the camera or one picked from the album, handed
 * to the listener as a Uri (null when the user gave none).
 */
public class PictureMessageHelper {
    public static final int REQUEST_TAKE_PHOTO = 0x5301;
    public static final int REQUEST_PICK_PHOTO = 0x5302;

    public interface OnPictureFetchListener {
        void OnPictureFetched(Uri uri);
    }

    private final Activity activity;
    private final OnPictureFetchListener listener;

    public PictureMessageHelper(Activity activity, OnPictureFetchListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void takePhoto() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public void pickFromAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*"), REQUEST_PICK_PHOTO);
    }

    public void pickPhoto() {
        pickFromAlbum();
    }

    /** Hands the picture of a finished request on; other requests are not this helper's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            uri = requestCode == REQUEST_PICK_PHOTO ? data.getData() : savePhoto((Bitmap) data.getParcelableExtra("data"));
        }
        listener.OnPictureFetched(uri);
    }

    /** The camera's photo as a file in the cache; null when there is none. */
    private Uri savePhoto(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
