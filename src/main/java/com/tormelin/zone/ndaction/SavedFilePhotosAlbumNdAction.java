/*
 * Handles a web action whose URL-encoded JSON body names an image URL under "img" and a video URL
 * under "file". It downloads each one on a background executor, then copies the downloaded files
 * into the device's shared image and video collections. Control moves from handleWebAction to
 * DownloadRunnable on the executor, then to UiCallbackRunnable on the UI thread, through
 * requestStoragePermission, and back to the executor for saveFilesToGallery. Each gallery copy
 * sends a message to the NdActionHandler, and the page receives savedfilesphotosalbum('1') or
 * ('0') through postJsCallback. The permissionLauncher field is shared by every request and is
 * unregistered when the activity is destroyed.
 */
package com.tormelin.zone.ndaction;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.common.ResultMessage2;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.device.DeviceUtils2;
import app.file.FileUtils;
import storage.PathUtils;
import app.util.FormatUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SavedFilePhotosAlbumNdAction extends ActionHandler {
    /**
     * The %s is replaced by "1" when at least one download succeeded. It is replaced by "0" when
     * none did or when permission is denied.
     */
    public static String jsCallbackFormat = "javascript:savedfilesphotosalbum('%s')";
    /**
     * Matches any URL that contains a question mark anywhere. parseExtension uses it to decide
     * whether to strip a query string from the last path segment.
     */
    public static final Pattern queryPattern = Pattern.compile("\\S*[?]\\S*");
    /**
     * Holds only the most recently registered launcher; each new permission request overwrites it.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Message codes sent to the handler after each gallery copy; resultOkCode keeps the int
     * default of 0.
     */
    public static int resultOkCode;
    public static int resultFailCode = -1;

    public SavedFilePhotosAlbumNdAction() {
        super(0);
    }

    /**
     * Always returns 0 at once, because the downloads and callbacks happen later. Nothing runs
     * when the request, the body or the parsed map is null or empty, and in that case the page
     * gets no callback.
     */
    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        if (actionRequest != null) {
            String str = actionRequest.getRawBody();
            if (!TextUtils.isEmpty(str)) {
                // The body arrives URL-encoded, so it must be decoded before JSON parsing.
                str = URLDecoder.decode(str);
                Map<String, ?> map = JSON.parseObject(str, Map.class);
                if(map != null && !map.isEmpty()){
                    // The downloads block, so they run off the calling thread on the shared
                    // network executor.
                    NetExecutors.getExecutor().execute(new DownloadRunnable(map, webView, handler));
                }
            }
        }
        return 0;
    }

    /**
     * Without a WebView, postJsCallback does nothing, so only the handler messages report the
     * outcome.
     */
    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        return handleWebAction(null, request, handler);
    }

    @Override
    public String getActionName() {
        return "savedfilesphotosalbum";
    }

    @Override
    public boolean shouldAppendPage() {
        return false;
    }

    /**
     * Posts to the WebView so the script URL is loaded on its UI thread; a null WebView means no
     * callback is made.
     */
    public final void postJsCallback(final WebView webView, final String result, NdActionHandler handler){
        if(webView != null){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if(webView != null){
                        String url = FormatUtils.format(jsCallbackFormat, result);
                        JSHookAop.loadUrl(webView, url);
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }


    /**
     * On Android 10 and later no write permission is requested, and the runnable goes straight to
     * the executor. On earlier versions a launcher is registered under a key made unique by the
     * activity's counter, so repeated requests do not collide, and then WRITE_EXTERNAL_STORAGE is
     * requested. The activity must be a BaseActivity for the casts to hold.
     */
    public final void requestStoragePermission(WebView webView, Runnable runnable, NdActionHandler handler){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NetExecutors.getExecutor().execute(runnable);
            return;
        }
        permissionLauncher = ((BaseActivity)getActivity()).registerLauncher(
            "startRequestPermission" + ((BaseActivity)getActivity()).getAndIncrement(),
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean isGranted) {
                    // A grant runs the work on the executor rather than on the callback's UI
                    // thread, because saving copies whole files.
                    if(isGranted){
                        NetExecutors.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                runnable.run();
                                registerLauncherCleanup();
                            }
                        });
                    }else {
                        // A denial tells the page "0" without saving anything.
                        postJsCallback(webView, "0", handler);
                        registerLauncherCleanup();//解注册
                    }
                }
            }
        );
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Inserts an empty row into the shared image collection, then copies the local file into the
     * stream the resolver opens for that row. The handler gets resultOkCode or resultFailCode
     * depending on the copy result. A FileNotFoundException is only printed and sends no message.
     */
    public final void saveImageToGallery(File imageFile, WebView webView, NdActionHandler handler){
        if(imageFile == null){
            return;
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try {
            OutputStream outputStream = contentResolver.openOutputStream(uri, "rw");
            boolean result = FileUtils.copyFileToStream(imageFile.getAbsolutePath(), outputStream);
            if(result){
                if(handler != null){
                    handler.sendMessage(handler.obtainMessage(resultOkCode));
                }
            }else {
                if(handler != null){
                    handler.sendMessage(handler.obtainMessage(resultFailCode));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as saveImageToGallery, against the shared video collection.
     */
    public final void saveVideoToGallery(File videoFile, WebView webView, NdActionHandler handler){
        if(videoFile == null){
            return;
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try {
            OutputStream outputStream = getActivity().getContentResolver().openOutputStream(uri, "rw");
            boolean result = FileUtils.copyFileToStream(videoFile.getAbsolutePath(), outputStream);
            if(result){
                if(handler != null){
                    handler.sendMessage(handler.obtainMessage(resultOkCode));
                }
            }else {
                if(handler != null){
                    handler.sendMessage(handler.obtainMessage(resultFailCode));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * The flags are the download results, so the page receives "1" when either download succeeded,
     * whatever the later gallery copies report to the handler. The image is saved before the
     * video.
     */
    public final void saveFilesToGallery(boolean hasImage, boolean hasVideo, String imagePath, String videoPath, WebView webView, NdActionHandler handler){
        if(hasImage){
            saveImageToGallery(new File(imagePath), webView, handler);
        }
        if(hasVideo){
            saveVideoToGallery(new File(videoPath), webView, handler);
        }
        if(hasImage || hasVideo){
            postJsCallback(webView, "1", handler);
        }else {
            postJsCallback(webView, "0", handler);
        }
    }

    /**
     * Posts to the main handler because lifecycle observers must be added on the main thread. The
     * observer reads permissionLauncher at ON_DESTROY, so it unregisters whichever launcher the
     * field holds at that moment. Nothing happens if no launcher was registered or the main
     * handler is not set.
     */
    public final void registerLauncherCleanup(){
        if(permissionLauncher == null)
            return;
        Handler mainHandler = ApplicationInit.mainHandler;
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((BaseActivity)getActivity()).getLifecycle().addObserver(new LifecycleEventObserver() {
                            @Override
                            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                                if(event == Lifecycle.Event.ON_DESTROY){
                                    if(permissionLauncher != null){
                                        permissionLauncher.unregister();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Runs on the network executor. map holds the parsed request body, and webView and handler are
     * carried through to the later callbacks.
     */
    class DownloadRunnable implements Runnable{
        final Map<String, ?> map;
        final WebView webView;

        NdActionHandler handler;

        public DownloadRunnable(Map<String, ?> map, WebView webView, NdActionHandler handler) {
            this.map = map;
            this.webView = webView;
            this.handler = handler;
        }

        @Override
        public void run() {
            // A missing or non-string "img" value leaves imageResult false and imagePath empty.
            Object obj = map.get("img");
            boolean imageResult = false;
            String imagePath = "";
            if (obj instanceof String) {
                String imageUrl = (String) obj;
                if(TextUtils.isEmpty(imageUrl)){
                    imageResult = false;
                }else {
                    String ext = parseExtension(imageUrl);
                    if(TextUtils.isEmpty(ext)){
                        ext = "jpg";
                    }
                    imagePath = "/download/"+obj.hashCode()+"."+ext;
                    imagePath = PathUtils.resolveStoragePath(imagePath);
                    File file = new File(imagePath);
                    // Any older file at the same path is removed first, because the name depends
                    // only on the URL's hash and a repeated request reuses it.
                    if (file.exists()) {
                        app.text2.FileUtils.deleteSafely(file);
                    }
                    String path = FileUtils.sanitizeFileName(imagePath);
                    // 20 * 1024 * 1024 is 20,971,520 bytes.
                    path = PathUtils.ensureMaxSize(path, 20 * 1024 * 1024L);
                    HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                    builder.dataClass = String.class;
                    builder.url = imageUrl;
                    builder.filePath = path;
                    builder.overwrite = true;
                    // sync makes download() return only after the transfer finishes, so the
                    // response can be checked right away.
                    builder.sync = true;
                    DownResponseData response = builder.download();
                    ResultMessage2 result;
                    // Only a response whose code equals ResultCode.OK_0 counts as success. Code -9
                    // keeps the response's error and -90 marks a null response, and both leave the
                    // flag false.
                    if (null != response) {
                        if (ResultCode.OK_0.getCode() == response.getCode()) {
                            result = new ResultMessage2(0);
                        } else {
                            result = new ResultMessage2(-9);
                            result.error = response.getT();
                        }
                    } else {
                        result = new ResultMessage2(-90);
                    }
                    imageResult = result.getCode() == 0;
                }
            }

            // The video half follows the image steps, but reads "file", defaults to mp4 and clears
            // the old file through deleteFileWithRecords.
            obj = map.get("file");
            boolean videoResult = false;
            String videoPath = "";
            if (obj instanceof String) {
                String videoUrl = (String) obj;
                if(TextUtils.isEmpty(videoUrl)){
                    videoResult = false;
                }else {
                    String ext = parseExtension(videoUrl);
                    if(TextUtils.isEmpty(ext)){
                        ext = "mp4";
                    }
                    videoPath = "/download/"+videoUrl.hashCode()+"."+ext;
                    videoPath = PathUtils.resolveStoragePath(videoPath);
                    File file = new File(videoPath);
                    FileUtils.deleteFileWithRecords(file);

                    String path = FileUtils.sanitizeFileName(videoPath);
                    path = PathUtils.ensureMaxSize(path, 20 * 1024 * 1024L);
                    HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                    builder.dataClass = String.class;
                    builder.url = videoUrl;
                    builder.filePath = path;
                    builder.overwrite = true;
                    builder.sync = true;
                    DownResponseData response = builder.download();
                    ResultMessage2 result;
                    if (null != response) {
                        if (ResultCode.OK_0.getCode() == response.getCode()) {
                            result = new ResultMessage2(0);
                        } else {
                            result = new ResultMessage2(-9);
                            result.error = response.getT();
                        }
                    } else {
                        result = new ResultMessage2(-90);
                    }
                    videoResult = result.getCode() == 0;
                }
            }
            // The results are handed to the UI thread only if the activity still exists; otherwise
            // nothing is saved and the page gets no callback.
            Activity activity = getActivity();
            if(!DeviceUtils2.isActivityDestroyed(activity))
                activity.runOnUiThread(new UiCallbackRunnable(activity, imageResult, videoResult, imagePath, videoPath));
        }
        /**
         * Carries the two download flags and local paths from the executor to the UI thread, where
         * the permission request must start.
         */
        class UiCallbackRunnable implements Runnable{

            final Activity activity;
            final boolean imageResult;
            final boolean videoResult;
            final String imagePath;
            final String videoPath;
            public UiCallbackRunnable(Activity activity, boolean imageResult, boolean videoResult, String imagePath, String videoPath) {
                this.activity = activity;
                this.imageResult = imageResult;
                this.videoResult = videoResult;
                this.imagePath = imagePath;
                this.videoPath = videoPath;
            }

            /**
             * Runs on the executor once storage access is settled, and hands the flags and paths
             * to saveFilesToGallery.
             */
            class SaveMediaRunnable implements Runnable {

                @Override
                public void run() {
                    saveFilesToGallery(imageResult, videoResult, imagePath, videoPath, webView, handler);//保存
                }
            }
            @Override
            public void run() {
                // Checked again because the activity may have been destroyed between posting and
                // running.
                if (DeviceUtils2.isActivityDestroyed(activity)){
                    return;
                }
                // Exceptions from the permission request, such as a failed cast when the activity
                // is not a BaseActivity, are swallowed, and the page then gets no callback.
                try {
                    requestStoragePermission(webView, new SaveMediaRunnable(), handler);//申请存储权限
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        }
    }
    /**
     * Builds the action URL; for example, format("x") gives "ndaction:savedfilesphotosalbum(x)".
     */
    public static String format(String url){
        return FormatUtils.format("ndaction:savedfilesphotosalbum(%s)", url);
    }

    // 取链接最后一段中的扩展名，取不到时返回空串
    public static String parseExtension(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        Matcher matcher = queryPattern.matcher(url);

        // The file name is the text after the last slash.
        String[] array = url.toString().split("/");
        String fileName = array[array.length - 1];
        String ext = null;
        String arr[] = null;
        String arr2[] = null;
        if(matcher.find()) {
            arr = fileName.split("\\?");
            arr2 = arr[0].split("\\.");
            ext = arr2.length > 1 ? arr2[1] : "";
        }else {
            // A one-character name, or a name without a dot, yields an empty string.
            if(fileName.length() > 1){
                String[] parts = fileName.split("\\.");
                ext = parts.length > 1 ? parts[1] : "";
            }else {
                ext = "";
            }
        }
        return ext;
    }
}
