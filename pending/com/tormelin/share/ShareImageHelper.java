/*
 * Turns book share data into JPEG images on disk and hands them to a ShareCallback.
 * requestShareInfo sends the 40076 GET request built from a ShareImageParams. On resultState
 * 10000, a shareType of 1 goes to shareFriendAsync with the cover URL, and any other type goes to
 * shareCircleAsync with the whole response. Each async method renders its layout on a pool thread
 * through createProgressImage or createCircleImage, writes a fixed file under the temp directory,
 * and reports on the main thread in onPostExecute. The build and share entry points are plain
 * aliases of the create and Async methods.
 */
package com.tormelin.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.ImageOptions;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import bookinfo.BookInfo;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import storage.PathUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;

public class ShareImageHelper {

    /**
     * Receives the outcome. The circle path passes the saved file path as code with a null object,
     * and the friend path passes an empty code with the BookInfo. Failures inside requestShareInfo
     * pass an empty code with null.
     */
    public interface ShareCallback {
        void onResult(String code, Object obj);
    }

    public static Bitmap buildCircleBitmap(Context context, ProtocolData.Response_40076 info) {
        return createCircleImage(context, info);
    }

    public static Bitmap buildFriendBitmap(Context context, String imgURL) {
        return createProgressImage(context, imgURL);
    }

    public static void shareCircleImage(Context context, final ProtocolData.Response_40076 info, final ShareCallback callback) {
        shareCircleAsync(context, info, callback);
    }

    public static void shareFriendImage(Context context, String imgUrl, BookInfo oldInfo, final ShareCallback callback) {
        shareFriendAsync(context, imgUrl, oldInfo, callback);
    }

    /**
     * Calls pullDrawabeSync twice and returns only after both, so shareCircleAsync runs it in
     * doInBackground rather than on the UI thread. The pulled cover counts as usable only when it
     * is non-null, not recycled and has a known config; otherwise the main cover shows the default
     * drawable, while cover1 and cover2 still receive the raw pulled result at half alpha. The
     * view is captured at 360 by 476 dp converted to pixels, and unlike createProgressImage
     * nothing here catches a capture failure.
     */
    public static Bitmap createCircleImage(Context context, ProtocolData.Response_40076 info) {
        int w = AppUtils.dpToPxPlain(360);
        int h = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 476);
        Bitmap cover = null;
        View view = View.inflate(context, com.tormelin.R.layout.share_to_circle_layout, null);
        ImageView img = (ImageView) view.findViewById(com.tormelin.R.id.cover);
        Bitmap drawable = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, info.coverUrl);
        if (drawable != null && !drawable.isRecycled() && drawable.getConfig() != null) {
            img.setImageBitmap(drawable);
        }else{
            img.setImageDrawable(ImageOptions.getDefaultDrawable());
        }
        cover = drawable;
        ImageView img1 = (ImageView) view.findViewById(com.tormelin.R.id.cover1);
        ImageView img2 = (ImageView) view.findViewById(com.tormelin.R.id.cover2);
        img1.setImageBitmap(cover);
        img2.setImageBitmap(cover);

        img2.setAlpha(0.5f);
        img1.setAlpha(0.5f);

        ((TextView) view.findViewById(com.tormelin.R.id.book_name)).setText(info.bookName);
        ((TextView) view.findViewById(com.tormelin.R.id.author)).setText(info.authorName);
        ((TextView) view.findViewById(R.id.content)).setText(info.description);
        ((ImageView) view.findViewById(com.tormelin.R.id.qr_code)).setImageBitmap(DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, info.qrCodeUrl));

        return BitmapUtil.captureView(view, w, h);
    }

    /**
     * Uses the same validity test as createCircleImage, but a failed pull is replaced by decoding
     * the DEFAULT cover style resource, so the cover is never left empty. The capture runs at 320
     * by 256 dp, and any Throwable from it is printed and turned into a null return, which
     * shareFriendAsync checks for.
     */
    public static Bitmap createProgressImage(Context context, String imgURL) {
        int w = AppUtils.dpToPxPlain(320);
        int h = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 256);
        Bitmap cover = null;
        View view = View.inflate(context, com.tormelin.R.layout.share_progress_layout, null);
        ImageView img = (ImageView) view.findViewById(com.tormelin.R.id.cover);
        Bitmap drawable = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, imgURL);
        if (drawable == null || drawable.isRecycled() || drawable.getConfig() == null) {
            drawable = BitmapFactory.decodeResource(context.getResources(),
                    BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
        }
        img.setImageBitmap(drawable);
        img.setImageBitmap(drawable);
        try {
            cover = BitmapUtil.captureView(view, w, h);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cover;
    }

    public static void shareCircleAsync(Context context, final ProtocolData.Response_40076 info, final ShareCallback callback) {
        // Holds the Context through a SoftReference so a pending task does not keep it alive. If
        // it has been cleared when the task starts, doInBackground returns null and the callback
        // receives a null code.
        final SoftReference<Context> contextRef = new SoftReference<Context>(context);
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                Context context = contextRef.get();
                if (context == null) {
                    return null;
                }
                Bitmap bm = createCircleImage(context, info);
                // The file name is fixed, so each call overwrites the image from the previous one.
                // The callback receives this plain path, not a URL.
                String tmpPath = PathUtils.getDirPath("temp") + "/share_circle.jpg";
                BitmapUtil.saveJpeg(bm, 100, tmpPath, true);
                // Recycled right after saving because only the JPEG is handed on; callers get the
                // file, not the bitmap.
                bm.recycle();
                return tmpPath;
            }

            @Override
            public void onPostExecute(String url) {
                super.onPostExecute(url);

                if (callback != null)
                    callback.onResult(url, null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the circle path, this one turns the file into a URL and stores it on the given
     * BookInfo instead of passing it as the code.
     */
    public static void shareFriendAsync(Context context, final String url, final BookInfo info, final ShareCallback callback) {
        final SoftReference<Context> contextRef = new SoftReference<Context>(context);
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                Context context = contextRef.get();
                if (context == null) {
                    return null;
                }
                String tmpPath = null;
                Bitmap bm = createProgressImage(context, url);
                // createProgressImage returns null when the capture throws. That null flows to
                // onPostExecute, which then shows the error toast.
                if (null == bm || bm.isRecycled()) {
                    return tmpPath;
                }

                tmpPath = PathUtils.getDirPath("temp") + "/share_friend.jpg";
                BitmapUtil.saveJpeg(bm, 100, tmpPath, true);
                bm.recycle();
                try {
                    // Converts the absolute path into a URL string with the file scheme; if that
                    // throws, the plain path is kept and returned.
                    tmpPath = new File(tmpPath).toURI().toURL().toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                return tmpPath;
            }

            @Override
            public void onPostExecute(String localUrl) {
                super.onPostExecute(localUrl);
                // A null result, from a cleared context or a failed capture, ends with the error
                // toast and never calls the callback.
                if (localUrl == null) {
                    ToastUtil.show(R.string.error_title);
                    return;
                }
                // Checked again because the context may have been cleared while the task ran; in
                // that case the result is dropped without any callback.
                if (contextRef.get() == null) {
                    return;
                }
                // The BookInfo passed in is changed in place, so the callback sees imagePath set
                // on the same object.
                info.imagePath = localUrl;
                if (callback != null) {
                    callback.onResult("", info);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * info must be a ShareImageParams, or the cast throws ClassCastException before any request is
     * sent. The query carries BookId, BookType and shareType, and the response is parsed into
     * Response_40076 with forcePullValue set.
     */
    public static void requestShareInfo(Context context, final int shareType, final ShareCallback callback, Object info) {
        NetWriter writer = new NetWriter();
        ShareImageParams params = (ShareImageParams) info;
        writer.append("BookId", params.getBookId());
        writer.append("BookType", params.getBookType());
        writer.append("ShareType", shareType);
        String url = writer.url(40076);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.url = url;
        builder.tag = 40076;
        builder.dataClass = ProtocolData.Response_40076.class;
        builder.forcePullValue = true;
        builder.callback = new HttpCallback<ProtocolData.Response_40076>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40076 response) {
                // Only resultState 10000 leads to an image. Any other value, like onError, reports
                // an empty code with a null object.
                if (response.resultState == 10000) {
                    if (shareType == 1) {
                        BookInfo bookInfo = new BookInfo(0);
                        bookInfo.path = response.path;
                        bookInfo.description = bookInfo.summary = response.description;
                        bookInfo.appId = response.smallAppId;
                        bookInfo.title = ((ShareImageParams) info).getTitle();
                        // The friend share needs both path and smallAppId. If either is empty, the
                        // callback gets the failure result and no image is built.
                        if (TextUtils.isEmpty(bookInfo.path) || TextUtils.isEmpty(bookInfo.appId)) {
                            if (callback != null) {
                                callback.onResult("", null);
                            }
                            return;
                        }
                        // coverUrl feeds the image, while bookInfo carries path, description,
                        // appId and the title taken from the params.
                        shareFriendAsync(context, response.coverUrl, bookInfo, callback);
                    } else {
                        shareCircleAsync(context, response, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("", null);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                if (callback != null) {
                    callback.onResult("", null);
                }
            }
        };
        builder.get();
    }

}
