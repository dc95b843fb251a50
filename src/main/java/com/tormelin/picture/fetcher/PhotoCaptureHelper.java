package com.tormelin.picture.fetcher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Routes the camera, picker, permission and crop activities for one fragment through four
 * launchers registered at construction. Picker results go to handlePickedUri, which delivers the
 * Uri or sends a UriCopyTask to PictureFetcher.runAsync whose CopyResultTask crops the copy;
 * camera results go to handleCameraResult, which crops or delivers the fixed photo file's Uri.
 * Results end in deliverResult, fail or a permission denial, each of which detaches the fragment,
 * and release unregisters the launchers from the fragment's onDestroy.
 */
public class PhotoCaptureHelper {

    public static final String TAG = "PhotoCaptureHelper";
    public final FetchPictureAttachFragment fragment;
    public final PictureFetcher.FetchCallback callback;
    /**
     * All four launchers are assigned only in the constructor and unregistered together in
     * release.
     */
    public ActivityResultLauncher<CropImageContractOptions> cropLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> pickLauncher;
    public ActivityResultLauncher<Uri> cameraLauncher;
    public ActivityResultLauncher<String> permissionLauncher;

    /**
     * When true, picked images are copied to the photo file and cropped, and camera shots are
     * cropped; when false the Uri is delivered as it came.
     */
    public boolean copyRequired;

    /**
     * Defaults copyRequired to true; FetchPictureAttachFragment overwrites it from the request
     * immediately after construction.
     */
    public PhotoCaptureHelper(@NonNull FetchPictureAttachFragment fragment, PictureFetcher.FetchCallback callback) {
        this(fragment, callback, true);
    }

    public PhotoCaptureHelper(@NonNull FetchPictureAttachFragment fragment, PictureFetcher.FetchCallback callback, boolean copyRequired) {
        this.fragment = fragment;
        this.callback = callback;
        this.copyRequired = copyRequired;

        // The picker, camera and permission callbacks reach the helper through this weak reference
        // and drop the result if it has been collected.
        final WeakReference<PhotoCaptureHelper> weakSelf = new WeakReference<>(this);

        cropLauncher = fragment.registerForActivityResult(new CropImageContract(), new ActivityResultCallback<CropImageView.CropResult>() {
            @Override
            public void onActivityResult(CropImageView.CropResult result) {
                // A successful crop delivers the cropped content Uri; otherwise the crop error
                // goes to fail.
                if (result.isSuccessful()) {
                    deliverResult(result.getUriContent());
                } else {
                    fail(result.getError());
                }
            }
        });

        pickLauncher = fragment.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri result) {
                PhotoCaptureHelper helper = weakSelf.get();
                if (null == helper) {
                    return;
                }

                helper.handlePickedUri(result);
            }
        });

        cameraLauncher = fragment.registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                PhotoCaptureHelper helper = weakSelf.get();
                if (null == helper) {
                    return;
                }

                helper.handleCameraResult(result);
            }
        });

        permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                PhotoCaptureHelper helper = weakSelf.get();
                if (null == helper) {
                    return;
                }

                helper.handlePermissionResult(result);
            }
        });
    }

    /**
     * Detaches before notifying, so detach happens even with a null callback; CopyResultTask also
     * calls this with the original Uri when copying fails.
     */
    public final void deliverResult(Uri uri) {
        PhotoCaptureHelper.this.fragment.detach();
        if (null != callback) {
            callback.onResult(uri);
        }
    }

    public final void handlePickedUri(Uri imageUri) {
        // The photo picker returns null when the user leaves without choosing, which is reported
        // as fail(null).
        if (imageUri == null) {
            fail(null);
            return;
        }

        if (copyRequired) {
            // UriCopyTask re-reads the helper through this reference before posting its result and
            // stops if it is gone.
            WeakReference<PhotoCaptureHelper> weakSelf = new WeakReference<>(this);

            PictureFetcher.runAsync(new UriCopyTask(this, imageUri, weakSelf));
        } else {


            deliverResult(imageUri);
        }
    }

    /**
     * Depth first: children are removed before their directory because File.delete fails on a
     * non-empty directory; delete results are ignored.
     */
    public final void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }

        file.delete();
    }

    /**
     * Returns null when the fragment has no activity; the authority is the package name plus
     * ".fileProvider", and FileProvider.getUriForFile throws if no provider with that authority
     * covers the file.
     */
    public final Uri toContentUri(File file) {
        Context c = fragment.getActivity();
        if (c == null) {
            return null;
        }

        String authority = c.getPackageName() + ".fileProvider";
        return FileProvider.getUriForFile(c, authority, file);
    }

    public final File createPhotoFile() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return null;
        }

        File cacheDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // The path is fixed, so every call yields the same file: camera output, copied picks and
        // the crop source share one location, and each new capture or copy overwrites the last.
        File file = new File(cacheDir, "/temp/cache_file/photo.jpg");
        try {
            // A directory sitting at the file's name is removed so the image can be written there.
            if (file.exists() && file.isDirectory()) {
                deleteRecursively(file);
            }

            if (!file.exists()) {
                File dirFile = file.getParentFile();
                // A plain file occupying the parent path would make mkdirs fail, so it is deleted
                // first; the photo file itself is not created here, the camera or copy writes it.
                if (dirFile.isFile()) {
                    dirFile.delete();
                }

                dirFile.mkdirs();
            }
        } catch (Exception e) {
            // Any exception is swallowed and the File is still returned, so callers learn of
            // problems only when writing.
            e.getMessage();
        }

        return file;
    }

    public final Uri createCaptureUri() {
        File file = createPhotoFile();
        if (file == null) {
            return null;
        }

        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider 获取 Content Uri
            contentUri = toContentUri(file);
        } else {
            contentUri = Uri.fromFile(file);
        }

        return contentUri;
    }

    public final void handleCameraResult(Boolean result) {
        // The camera returns true once it has written to the Uri given in launchCamera; since
        // createPhotoFile always names the same file, createCaptureUri here rebuilds that same
        // Uri.
        if (result) {
            Uri contentUri = createCaptureUri();
            if (copyRequired) {
                // 拍照成功，开始裁剪
                startCrop(contentUri);
            } else {
                deliverResult(contentUri);
            }
        } else {
            fail(null);
        }
    }

    /**
     * Granted leads straight to launchCamera; denied reports the CAMERA permission through
     * onPermissionDenied and detaches without calling onError.
     */
    public final void handlePermissionResult(Boolean result) {
        if (result) {
            launchCamera();
        } else {
            if (null != callback) {
                callback.onPermissionDenied(Manifest.permission.CAMERA);
            }
            fragment.detach();
        }
    }

    /**
     * Called from the fragment's onDestroy; the launchers cannot be null because the constructor
     * assigns all four.
     */
    public void release() {
        cropLauncher.unregister();
        cameraLauncher.unregister();
        pickLauncher.unregister();
        permissionLauncher.unregister();
    }

    /**
     * Cancelling is reported exactly like a failure with a null error.
     */
    public final void cancel() {
        fail(null);
    }

    public void fail(Throwable error) {
        if (null != callback) {
            callback.onError(error);
        }
        fragment.detach();
    }

    // 启动系统相机拍照
    public final void launchCamera() {
        // Returns without notifying or detaching when the fragment has no activity; otherwise
        // onActionStarted fires before the camera opens.
        Uri outputUri = createCaptureUri();
        if (outputUri == null) {
            return;
        }

        if (null != callback) {
            callback.onActionStarted(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        cameraLauncher.launch(outputUri);
    }

    /**
     * Posts through the activity, which runs the task at once if already on the UI thread; the
     * task is dropped when the fragment has no activity.
     */
    public void runOnUiThread(Runnable task) {
        if (null == fragment) {
            return;
        }

        Activity activity = fragment.getActivity();

        if (null != activity) {
            activity.runOnUiThread(task);
        }
    }

    // 检查相机权限并启动拍照
    public void launchCameraWithPermission() {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // With the permission already granted the camera opens directly; otherwise the answer
        // arrives later in handlePermissionResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    // 启动图片裁剪
    public void startCrop(Uri uri) {
        // Crops with guidelines shown and fixAspectRatio locking the 1:1 ratio, so the result is
        // always square.
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
        CropImageOptions options = new CropImageOptions();
        options.guidelines = guidelines;
        options.activityBackgroundColor = 0;
        options.activityMenuIconColor = -1;
        options.activityMenuTextColor = -1;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.fixAspectRatio = true;

        CropImageContractOptions cropLauncherOptions = new CropImageContractOptions(uri, options);
        cropLauncher.launch(cropLauncherOptions);
    }


    public void launchPicker() {
        // Limits the photo picker to images, and announces ACTION_PICK through onActionStarted
        // before it opens.
        PickVisualMediaRequest.Builder builder = new PickVisualMediaRequest.Builder();
        builder.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
        PickVisualMediaRequest request = builder.build();

        if (null != callback) {
            callback.onActionStarted(Intent.ACTION_PICK);
        }
        pickLauncher.launch(request);
    }
}
