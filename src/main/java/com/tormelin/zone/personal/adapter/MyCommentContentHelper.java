/*
 * Fills a TextView with a comment body. The raw body shows at once, then a ContentTask on the
 * network executor turns it into HTML with images and smiley spans and replaces the text. The
 * view's tag holds the running task, so a new call cancels the previous one. A finished task
 * writes only if it is still the tagged one.
 */
package com.tormelin.zone.personal.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.client.CommentContentResolver;

public class MyCommentContentHelper {

    /**
     * 设置正文信息
     */
    public static void setContent(TextView tv, final String body) {
        setContent(tv, body, "");
    }

    /**
     * 设置正文信息
     */
    public static void setContent(TextView tv, final String body, String toName) {
        setContent(tv, body, toName, 0);
    }

    /**
     * 设置正文信息
     *
     */
    public static void setContent(TextView tv, final String body, String toName, int score) {

        // A null view is ignored. An empty body leaves the view cleared but keeps whatever tag it
        // had.
        if (tv != null) {
            // check
            Object tag = tv.getTag();
            // Cancels the earlier task so its result cannot overwrite this body; any error thrown
            // by cancel is ignored.
            if (tag != null && tag instanceof android.os.AsyncTask) {
                // cancel
                try {
                    ((android.os.AsyncTask<?, ?, ?>) tag).cancel(true);
                } catch (Throwable e) {
                }
            }
            tv.setText("");
            if (!TextUtils.isEmpty(body)) {

                // Here score is used as a maximum line count; 0 or less leaves the line limit
                // untouched.
                if (score > 0) {
                    tv.setMaxLines(score);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                }

                // The raw body shows immediately so the row is not blank while formatting runs.
                tv.setText(body);

                ContentTask task = new ContentTask(tv, body, toName);
                task.executeOnExecutor(NetExecutors.getExecutor());
                tv.setTag(task);
            }
        }
    }

    public static class ContentTask extends AsyncTask<Void, Void, CharSequence> {

        private TextView tv;
        private String content;
        private String toName;

        public ContentTask(TextView tv, String content, String toName) {
            super();
            this.tv = tv;
            this.content = content;
            this.toName = toName;
        }

        @Override
        public CharSequence doInBackground(Void... params) {
            return buildContent(tv.getContext(), content, toName);
        }

        @Override
        public void onPostExecute(CharSequence result) {
            View tmp = tv;
            // Clears the tag after applying, so a later call finds no finished task to cancel.
            if (tmp != null && tmp.getTag() == this) {
                tv.setText(result);
                tv.setTag(null);
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    public static SpannableStringBuilder buildContent(Context context, String body, String toName) {
        SpannableStringBuilder content = getContent(context, body, toName);
        return content;
    }

    /**
     * The body goes through the resolver, then HTML image parsing, then smiley parsing, each step
     * working on the previous result.
     */
    private static SpannableStringBuilder getContent(Context context, String body, String toName) {
        String html = CommentContentResolver.turn(body, "", toName);
        SpannableStringBuilder content = TextViewHelper.fromHtmlWithImages(context, html, DrawablePulloverFactory.createDrawablePullover());
        content = Smileyhelper.getInstance().parseSpannable(content);
        return content;
    }
}
