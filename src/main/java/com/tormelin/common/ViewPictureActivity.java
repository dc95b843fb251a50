/*
 * Shows one picture full screen, taking its URL and an optional book name from the intent extras
 * that start sets. The image is loaded by an IDrawablePullover and faded in; tapping the picture
 * or the background fades it out and finishes. The download button copies the loader's local file
 * into temp/savedImage on a NetExecutors thread. onImageSaved then moves back to the main thread,
 * where onSaveFinished hides the waiting indicator, shows a toast and asks the media scanner to
 * index the file. releaseAnimators cancels the shared fade fields before each new fade and in
 * onDestroy.
 */
package com.tormelin.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import anim.AnimatorUtils;
import animation.FadeAnimator;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.file.FileUtils;
import storage.PathUtils;
import android.text.TextUtils;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.net.utils.NetExecutors;
import app.text2.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

public class ViewPictureActivity extends BaseActivity {
    public final static String EXTRA_PICTURE_URL = "pictureUrl";

    public final static String EXTRA_BOOK_NAME = "bookName";

    public View rootView;

    public ImageView pictureView;

    public View downloadButton;

    public IDrawablePullover drawablePullover;

    public FadeAnimator fadeInAnimator;

    public FadeAnimator fadeOutAnimator;

    /**
     * If url is null or empty, the download button ends up hidden.
     */
    public static final void start(Activity context, String url, String bookName) {
        Intent intent = new Intent(context, ViewPictureActivity.class);

        intent.putExtra(EXTRA_PICTURE_URL, url);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);

        context.startActivity(intent);
    }

    private void initView() {
        downloadButton = findViewById(R.id.download);
        pictureView = (ImageView) findViewById(R.id.picture);
        rootView = findViewById(R.id.root);

        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        String url = "";
        String bookName = "";
        // getStringExtra returns null for a missing key, so these defaults can become null; later
        // checks use isEmpty, which covers both cases.
        if (getIntent() != null) {
            url = getIntent().getStringExtra(EXTRA_PICTURE_URL);
            bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        }

        // Lets the animation callbacks check whether the activity is destroyed without keeping it
        // alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(this);
        // 显示图片
        drawablePullover.pullForImageView(url, pictureView,
                new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onPulled(int status, Bitmap bitmap, String displayUrl) {
                        // Cancels any earlier fade so that two animators never write alpha to the
                        // view at once.
                        releaseAnimators();

                        // 显示渐变动画
                        fadeInAnimator = FadeAnimator.ofInt(0, 255);
                        // Runs from 0 to 255 over 600 ms, covering the full range of
                        // ImageView.setAlpha(int).
                        fadeInAnimator.setDuration(600L);
                        // 将动画透明度值写入到图片上
                        fadeInAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
                            @Override
                            public void onAnimationUpdate(FadeAnimator animation) {
                                if (DeviceUtils2.isActivityDestroyed(activityRef.get()))
                                    return;

                                // ofInt produces boxed Integer values, hence the cast.
                                Integer d = (Integer) animation.getAnimatedValue();
                                if (pictureView != null) {
                                    pictureView.setAlpha(d.intValue());
                                }
                            }
                        });
                        fadeInAnimator.start();
                    }
                });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAnimators();

                // Fades from 255 down to 0 in 300 ms; finish is called right after start without
                // waiting, and the callback stops writing once the activity is reported destroyed.
                fadeOutAnimator = FadeAnimator.ofInt(255, 0);
                fadeOutAnimator.setDuration(300L);
                // 将动画透明度值写入到图片上
                fadeOutAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
                    @Override
                    public void onAnimationUpdate(FadeAnimator animation) {
                        if (DeviceUtils2.isActivityDestroyed(activityRef.get()))
                            return;

                        Integer d = (Integer) animation.getAnimatedValue();
                        if (pictureView != null) {
                            pictureView.setAlpha(d.intValue());
                        }
                    }
                });
                fadeOutAnimator.start();

                finish();
            }
        };
        pictureView.setOnClickListener(onClickListener);
        rootView.setOnClickListener(onClickListener);
        // The download button is hidden when there is no URL, and onClick checks the URL again.
        downloadButton.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);

        final String displayUrl = url;
        final String displayName = bookName;
        downloadButton.setOnClickListener(new View.OnClickListener() {

            private void saveImage(String url, String bookName, File srcFile) {
                try {
                    // 目标文件夹
                    File destDirectory = new File(PathUtils.getAbsolutePath("temp/savedImage"));

                    // 生成目标文件名
                    int from = url.lastIndexOf("/");
                    int to = url.lastIndexOf("?");
                    String suffix = null;
                    if (from == -1) {
                        suffix = String.valueOf(Calendar.getInstance().getTimeInMillis());
                    } else if (to > 0 && to > from) {
                        suffix = url.substring(from + 1, to);
                    } else {
                        suffix = url.substring(from + 1);
                    }
                    File destFile = new File(destDirectory, bookName + suffix);

                    // 将原图文件复制到目标文件夹
                    FileUtils.copyFile(srcFile.getPath(), destFile.getPath());

                    // Runs on the executor thread; onImageSaved moves the result to the main
                    // thread.
                    onImageSaved(destFile);
                } catch (Throwable e) {
                    e.printStackTrace();

                    // Any failure, including a failed copy, is reported as null, which
                    // onSaveFinished shows as a failed save.
                    onImageSaved(null);
                }
            }

            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(displayUrl)) {
                    ToastUtil.show(getString(R.string.picture_not_found));
                    return;
                }
                // This is the loader's local copy for the URL; a null or nonexistent file means
                // there is nothing to copy.
                File source = drawablePullover.getFile(displayUrl);
                if (source == null || !source.exists()) {
                    ToastUtil.show(getString(R.string.picture_not_found));
                    return;
                }

                final String url = displayUrl;
                final String bookName = displayName;
                final File srcFile = source;

                // Both outcomes of saveImage reach onSaveFinished through onImageSaved, and
                // onSaveFinished hides this indicator.
                showWaiting(0);

                // 将文件复制到别的路径下
                NetExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        saveImage(url, bookName, srcFile);
                    }
                });
            }
        });
    }

    public final void onSaveFinished(File file) {
        hideWaiting();

        if (file == null || !file.exists()) {
            ToastUtil.show(getString(R.string.picture_save_failed));
            return;
        }

        ToastUtil.show(getString(R.string.picture_save_to) + file.getPath());

        // 通知系统媒体库更新
        notifyMediaScanner(file);
    }

    public final void notifyMediaScanner(File file) {
        // The broadcast asks the media scanner to add the new file so it shows up in the media
        // library.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(file));
        sendBroadcast(scannerIntent);
    }

    /**
     * Fields are cleared after cancelling, so a later call does not cancel the same animator
     * again.
     */
    private void releaseAnimators() {
        AnimatorUtils.cancel(fadeInAnimator);
        fadeInAnimator = null;
        AnimatorUtils.cancel(fadeOutAnimator);
        fadeOutAnimator = null;
    }

    public final void onImageSaved(File file) {
        final File f = file;
        // Can be called from any thread; the toasts and the waiting indicator in onSaveFinished
        // are handled on the main thread.
        ActivityRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onSaveFinished(f);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);

        // initView looks up views by id, so the layout must be set first.
        initView();
    }

    @Override
    public void onDestroy() {
        // Stops any running fade before the activity is torn down.
        releaseAnimators();

        super.onDestroy();
    }
}
