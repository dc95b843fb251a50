/*
 * Turns HTML into styled text for a TextView and fills in images that are still missing from its
 * image spans. setHtmlText builds the text through TextUtils.setTextAsync, and image tags are
 * resolved by HtmlImageGetter at the requested size. loadSpanImages runs on the main thread. It
 * stores at most one AsyncTask per TextView under a view tag, and a new call cancels the task
 * already stored there. Each task fetches bitmaps one by one into the empty WrapperDrawables. When
 * it finishes, it sets the same text again so the view lays out with the filled images.
 */
package com.tormelin.zone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.utilfile.view.TextUtils;
import app.data.AppUtils;

import java.lang.ref.WeakReference;

/**
 * BookNoteDao - load html image
 */
public class BookNoteDao {

    /**
     * Runs inside the builder given to setTextAsync. If the view has been collected by then, it
     * returns an empty string and does not parse. The null tag handler leaves unknown tags to
     * Html's default handling.
     */
    private static CharSequence createHtmlText(WeakReference<TextView> weakReference, String text, int width, int height, final ImageLoadCallback callback) {
        TextView tv = weakReference.get();
        if (tv == null)
            return "";

        return Html.fromHtml(text, new HtmlImageGetter(width, height, tv, callback), null);
    }

    public static void setHtmlText(String text, final TextView tv, final int width, final int height, final ImageLoadCallback callback) {
        // Null text clears the view at once and starts no background work.
        if (text == null) {
            tv.setText("");
            return;
        }

        // The builder lambda reaches the view only through this weak reference, so a pending build
        // does not hold the TextView.
        final WeakReference<TextView> weakReference = new WeakReference<TextView>(tv);

        TextUtils.instance.setTextAsync(tv, () -> createHtmlText(weakReference, text, width, height, callback));
    }

    @MainThread
    public static void loadSpanImagesWithDefaultSize(TextView host, CharSequence text) {
        // The same sign icon size is used for both the width and the height of each fetched
        // bitmap's bounds.
        loadSpanImages(host, text, AppUtils.getSignIconSize());
    }

    @MainThread
    public static void loadSpanImages(TextView host, CharSequence text, int size) {
        // Text without spans, or with no image spans, starts no task.
        if (text instanceof Spanned) {
            final ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
            if (spans.length > 0) {
                for (ImageSpan span : spans) {
                    // Only the first image span with an empty WrapperDrawable starts a task. That
                    // one task then fills every empty span in the array, and the break below ends
                    // the scan.
                    if (span.getDrawable() instanceof WrapperDrawable && !((WrapperDrawable) span.getDrawable()).hasDrawable()) {
                        // A task still stored on this view is cancelled before the new one
                        // replaces it in the tag.
                        Object tag = host.getTag(R.id.tag_html_image_task);
                        if (tag instanceof AsyncTask) {
                            ((AsyncTask) tag).cancel(true);
                        }
                        AsyncTask task = new AsyncTask() {

                            @Override
                            public Object doInBackground(Object[] params) {
                                for (ImageSpan span : spans) {
                                    if (span.getDrawable() instanceof WrapperDrawable) {
                                        WrapperDrawable drawable = (WrapperDrawable) span.getDrawable();
                                        if (!drawable.hasDrawable()) {
                                            // Locking on the class and checking again means a span
                                            // filled by another task in the meantime is not
                                            // fetched twice. Tasks for all views wait on this one
                                            // lock.
                                            synchronized (BookNoteDao.class) {
                                                WrapperDrawable d = (WrapperDrawable) span.getDrawable();
                                                if (!d.hasDrawable()) {
                                                    Activity activity = ActivityUtils.getActivity(host);
                                                    // A missing, finishing or destroyed activity stops
                                                    // the loop, and the remaining spans stay empty.
                                                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                                        return null;
                                                    }

                                                    // Cancellation is checked once per span, so
                                                    // cancel(true) from a later call stops the task
                                                    // before its next blocking fetch.
                                                    if (isCancelled()) {
                                                        return null;
                                                    }

                                                    // This blocks the worker thread, and the drawable's
                                                    // tag is the key passed for the bitmap.
                                                    Bitmap bitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(host.getContext(), drawable.getTag());
                                                    Drawable drawableReal = new BitmapDrawable(bitmap);
                                                    // Example: with size 48 the bounds are 0,0,48,48,
                                                    // whatever the bitmap's pixel size.
                                                    drawableReal.setBounds(0, 0, size, size);

                                                    drawable.setDrawable(drawableReal);
                                                }
                                            }
                                        }
                                    }
                                }


                                return null;
                            }

                            @Override
                            public void onPostExecute(Object o) {
                                Activity activity = ActivityUtils.getActivity(host);
                                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }

                                if (host != null) {
                                    // Only the task still registered on the view applies its
                                    // result. Setting the same text again makes the TextView lay
                                    // out with the filled drawables, and clearing the tag lets the
                                    // next call start fresh.
                                    if (host.getTag(R.id.tag_html_image_task) == this) {
                                        CharSequence chars = host.getText();
                                        host.setText(chars);
                                        host.setTag(R.id.tag_html_image_task, null);
                                    }
                                }
                            }
                        };
                        // Runs on the NetExecutors executor instead of AsyncTask's default, so
                        // tasks for different views can overlap while still waiting on the shared
                        // lock.
                        task.executeOnExecutor(NetExecutors.getExecutor());
                        // Storing the tag after starting is fine: onPostExecute is posted to this
                        // same main thread and cannot run before this method returns.
                        host.setTag(R.id.tag_html_image_task, task);

                        // 一个TexView最多只有一个任务
                        break;
                    }
                }
            }
        }
    }

    /**
     * When a callback is supplied, HtmlImageGetter calls it after a downloaded image is set, in
     * place of invalidating the view itself.
     */
    public interface ImageLoadCallback {
        void onLoaded();
    }
}
