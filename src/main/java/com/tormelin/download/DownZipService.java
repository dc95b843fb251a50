/*
 * Downloads one file per start request into a cache file under a given directory, then renames
 * that cache file to the requested name and stops the service. onStart reads url, directory and
 * file name from the intent. It builds a callback and hands the url and a storage path, resolved
 * from the temp path, to the HTTP builder. When the download is pulled, the callback renames the
 * temp file only if the target stays inside its directory. It then posts stopSelf on the handler
 * created in onCreate.
 */
package com.tormelin.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.file.FileUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import java.io.File;
import java.io.IOException;

import storage.PathUtils;

/**
 * 下载zip的服务
 */
public class DownZipService extends Service {

    public HttpCallback<String> pullCallback;
    public Handler handler;

    public DownZipService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Handler() binds to the looper of the thread running onCreate; stopSelf is later posted
        // here.
        handler = new Handler();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }
        final String url = intent.getStringExtra("url");
        final String path = intent.getStringExtra("path");//存放目录
        // Example: path "/d/x" gives "/d/x/temp.cache"; a missing path extra concatenates to
        // "null/temp.cache".
        final String tempPath = path + File.separator + "temp.cache";
        String fileName = intent.getStringExtra("file");
        pullCallback = new HttpCallback<String>(0) {
            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {

            }

            @Override
            public void onPulled(@Nullable String t) {
                File tempFile = new File(tempPath);
                File targetFile = new File(path + File.separator + fileName);
                // Rename only when the target resolves under the temp file's parent, so a file
                // name such as "../a.zip" cannot move it out of path.
                if (isInsideDir(tempFile.getParentFile(), targetFile)) {
                    tempFile.renameTo(targetFile);//完成后把临时文件更改名字
                }
                // Posting defers stopSelf until after this callback has returned.
                handler.post(new Runnable() {//放到下一帧
                    @Override
                    public void run() {
                        stopSelf();
                    }
                });
            }
        };
        // The limit passed is 1024 * 1024 * 20 = 20971520 bytes; the resolved result, not tempPath
        // itself, becomes the download destination.
        String cacheFileName = PathUtils.resolveStoragePath(FileUtils.sanitizeFileName(tempPath), 1024 * 1024 * 20);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = String.class;
        builder.url = url;
        builder.filePath = cacheFileName;
        builder.callback = pullCallback;
        builder.download();
    }

    /**
     * Canonical paths resolve ".." and links before comparing; a null dir or an IOException gives
     * false.
     */
    private static boolean isInsideDir(File dir, File target) {
        if (dir == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops "/a/b" from matching a sibling such as "/a/bc/x".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
