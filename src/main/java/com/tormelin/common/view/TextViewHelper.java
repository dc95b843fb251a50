/*
 * Static helpers for Android text views, seek bars and spans. They turn HTML or plain strings into
 * spannables with clickable links, inline drawables, colored numbers and bracket-marked segments,
 * and they adjust private SeekBar, ProgressBar and View state through reflection. Every link-text
 * entry point funnels into createLinkSpannable, which gathers matches with collectUrlMatches.
 * Every bracket-styling entry point funnels into applyBracketStyle, which builds its matcher with
 * compileMatcher and bracketPattern. Seek-bar styling and the edge-touch listener both end in
 * refreshProgressBar. The only mutable shared state is the lazily resolved drawnFlagCache.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.HtmlUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import span.DrawableSpan;
import com.tormelin.app.span.STextStrokeSpan;
import app.text2.StringUtils;
import app.text3.FontTagHandler;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;
import com.tormelin.bookread.text.readfile.ParagraphItemView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.zone.personal.SimpleUrlSpan;
import com.tormelin.zone.personal.SimpleUrlSpan.OnUrlClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewHelper {
    /**
     * Matches "[" followed by one or more non-"]" characters and then "]", so "[]" is never
     * matched. Example: in "a [x] [yz]" it finds "[x]" and "[yz]".
     */
    public static String bracketPattern = "\\[([^\\]]+)\\]";
    public static final String bracketFormat = "[%s]";

    /**
     * Zero means the DRAWN flag has not been resolved yet. getDrawnFlag fills it on first success
     * and keeps retrying while it stays zero.
     */
    public static int drawnFlagCache = 0;

    /**
     * 触摸位置超出滑块半宽范围时刷新进度条
     */
    public static void attachThumbTouchListener(SeekBar bar, SeekBar.OnSeekBarChangeListener listener) {
        setSeekBarTouchRefresh(bar, listener);
    }

    public static void setSeekBarTouchRefresh(final SeekBar bar, SeekBar.OnSeekBarChangeListener listener) {
        if (bar != null) {
            bar.setOnTouchListener(new View.OnTouchListener() {
                // Computed once, when the listener is created, from the thumb drawable's size. ">>
                // 1" halves it, so a 30-pixel thumb gives 15.
                public int halfThumbWidth = BitmapUtil.getDrawableSize(R.drawable.thumb).width >> 1;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int x = (int) event.getX();
                    int width = bar.getWidth();
                    // Touches within half a thumb of either end force a redraw of the progress
                    // level. With width 300 and half 15, x=10 or x=290 refresh and x=150 does not.
                    if (x < halfThumbWidth || x > width - halfThumbWidth) {
                        refreshProgressBar(bar);
                    }
                    // Returning false leaves the event unconsumed, so the SeekBar still performs
                    // its normal seeking.
                    return false;
                }
            });
        }
    }

    public static String wrapLineHeight(String _text, int height) {
        String _result = null;
        // Null or empty input yields null rather than an empty string.
        if (!TextUtils.isEmpty(_text)) {
            _result = _text;
            // Text that already sets line-height is returned unchanged. Otherwise it is wrapped in
            // a span with the given pixel height; for example, 20 produces "line-height:20px".
            if (!_text.contains("line-height"))
                _result = FormatUtils.format("<span style='line-height:%dpx; vertical-align:middle;' display:inline-block>", height) + _text + "</span>";

        }
        return _result;
    }

    public static void setImageBitmap(final android.widget.ImageView view, final Bitmap bitmap) {
        setImageBitmapWithCallback(view, bitmap, null);
    }

    public static void setImageBitmapWithCallback(final android.widget.ImageView view, final Bitmap bitmap,
                                                  final ParagraphItemView.PayCallback callback) {
        // A null bitmap leaves the view and the callback untouched. Otherwise view must be
        // non-null.
        if (bitmap == null)
            return;

        // When the view is attached and AppUtils.checkScreenFlag() is false, the bitmap and
        // callback are deferred to the view's message queue. Otherwise the bitmap is set
        // immediately and only the callback is posted through ActivityRunner.
        if (view.isAttachedToWindow() && !AppUtils.checkScreenFlag()) {
            view.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        view.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if setImageBitmap threw, because the exception is only printed.
                    if (null != callback)
                        callback.onPayStart();
                }
            });
            return;
        }

        try {
            view.setImageBitmap(bitmap);
            if (null != callback) {
                ActivityRunner.post(view, new Runnable() {

                    @Override
                    public void run() {
                        if (null != callback)
                            callback.onPayStart();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSeekBarMaxHeight(SeekBar bar, int maxHeight) {
        // Setting min and max height to the same value, as applySeekBarStyle does, pins the track
        // to that height.
        AppUtils.setProgressField(bar, "mMaxHeight", maxHeight);
    }

    public static void setSeekBarMinHeight(SeekBar bar, int minHeight) {
        AppUtils.setProgressField(bar, "mMinHeight", minHeight);
    }

    public static void applySeekBarDrawable(SeekBar bar, Drawable background, int id) {
        applySeekBarStyle(bar, background, id, 0);
    }

    public static void applySeekBarStyle(SeekBar bar, Drawable background, int id, int height) {
        if (null == bar) {
            return;
        }

        // Padding is captured before any drawable is swapped and written back near the end.
        // Whatever padding the progress and thumb setters apply is therefore replaced by the
        // original values.
        Rect paddings = new Rect(bar.getPaddingLeft(), bar.getPaddingTop(), bar.getPaddingRight(), bar.getPaddingBottom());
        // The new background takes the current progress drawable's bounds so it covers the same
        // area before the next layout pass.
        if (!BitmapUtil.isDrawableInvalid(background)) {
            Rect bounds = bar.getProgressDrawable().getBounds();
            background.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            bar.setProgressDrawable(background);
        }

        // An id of 0 or less keeps the existing thumb.
        if (id > 0) {
            Drawable thumb = ApplicationInit.appContext.getResources().getDrawable(id);
            // The thumb gets explicit intrinsic-size bounds before it is handed to the bar.
            thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
            bar.setThumb(thumb);
            bar.setThumbOffset((int) ResourceExtractor.getDimension2(R.dimen.seekbar_thumb_offset));
        }
        // A non-positive height falls back to the seekbar_height dimension; applySeekBarDrawable
        // always takes this path.
        if (height <= 0)
            height = (int) ResourceExtractor.getDimension2(R.dimen.seekbar_height);
        setSeekBarMinHeight(bar, height);
        setSeekBarMaxHeight(bar, height);
        bar.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom);
        // Recomputes the progress level so the swapped drawable shows the current progress instead
        // of its default level.
        refreshProgressBar(bar);
        bar.requestLayout();
        bar.invalidate();
    }

    public static void setUserSeekable(AbsSeekBar seekBar, boolean seekable) {
        if (null != seekBar) {
            try {
                // Writes the private user-seekable flag of AbsSeekBar directly. If the field
                // cannot be found or set, the exception is swallowed and the bar keeps its current
                // behavior.
                Field f = AbsSeekBar.class.getDeclaredField("mIsUserSeekable");
                if (null != f) {
                    f.setAccessible(true);
                    f.setBoolean(seekBar, seekable);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 含font标签时，将色值#4e9fff和#3399ff替换为uniform_text_new的色值
     */
    public static String replaceFontColors(final String _text) {
        // 先判断内部是否含有
        if (_text == null || !_text.contains("<font"))
            return _text;

        // The replacement is case-sensitive, so "#4E9FFF" stays as written. Example: "<font
        // color='#3399ff'>" becomes "<font color='" followed by the uniform_text_new hex string
        // and "'>".
        String result = _text;
        // 获取uniform_text_new色值并依据该色值替换
        String color = ColorUtils.resourceToHexString(R.color.uniform_text_new);
        result = result.replace("#4e9fff", color);
        result = result.replace("#3399ff", color);
        return result;
    }

    public static SpannableStringBuilder createLinkText(Context context, String text) {
        return createLinkTextWithListener(context, text, null);
    }

    /**
     * 匹配到的链接
     */
    public static class LinkMatch {
        /**
         * 0 marks a web URL, 1 an email address and 2 a phone number, matching the switch in
         * createLinkSpannable.
         */
        public int type;
        /**
         * start is inclusive and end is exclusive, both indexed in the spannable the match was
         * found in.
         */
        public int start;
        public int end;
        public String text;
    }

    /**
     * 通过反射给View的mPrivateFlags加上DRAWN标记并重绘
     */
    public static void markViewDrawn(final View view) {
        if (view != null) {
            try {
                // Reads the private flag word, ORs in the DRAWN bit and writes it back, so every
                // other bit of mPrivateFlags is kept.
                Field f = View.class.getDeclaredField("mPrivateFlags");
                if (null != f) {
                    f.setAccessible(true);
                    int flag = f.getInt(view);
                    // If getDrawnFlag could not resolve the flag it returns 0, and the OR leaves
                    // the flags unchanged.
                    flag |= getDrawnFlag();
                    f.setInt(view, flag);
                    view.invalidate();
                }
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }

    }

    public static SpannableStringBuilder createLinkTextWithListener(Context context, String text, OnUrlClickListener listener) {
        return createLinkSpannable(context, text, listener, ResourceExtractor.getColor(R.color.uniform_text_new), true);
    }

    /**
     * 设置链接颜色
     */
    public static SpannableStringBuilder createLinkTextWithColor(Context context, String text, OnUrlClickListener listener, int linkColor) {
        return createLinkSpannable(context, text, listener, linkColor, true);
    }

    /**
     * 创建链接的可拼写（通用辅助方法）
     */
    public static SpannableStringBuilder createLinkSpannable(Context context, String text, OnUrlClickListener listener, int linkColor, boolean underline) {
        // Normalization runs before the emptiness check, so input that normalizes to nothing also
        // returns null.
        String _text = HtmlUtils.normalizeHtml(text);
        if (context == null || TextUtils.isEmpty(_text)) {
            return null;
        }
        SpannableStringBuilder _sp = new SpannableStringBuilder(Html.fromHtml(_text, null, new FontTagHandler()));
        // The copy is taken before auto-detected links are added to _sp. result therefore holds
        // only the spans produced by Html.fromHtml, and the loop below decides which link spans
        // result ends up with.
        SpannableStringBuilder result = new SpannableStringBuilder(_sp);

        // region 以下动态处理网址&邮箱
        List<LinkMatch> links = new ArrayList<>();

        // 处理邮箱
        collectUrlMatches(links, Patterns.EMAIL_ADDRESS, _sp, 1);
        collectUrlMatches(links, Patterns.WEB_URL, _sp, 0);

        if (!links.isEmpty()) {
            // Local copy of the exclusive-exclusive flag, so added text at either edge is not
            // absorbed into the link.
            final int SPAN_EXCLUSIVE_EXCLUSIVE = 33;
            String _url;
            for (LinkMatch link : links) {
                switch (link.type) {
                    case 1: {
                        _url = "mailto:" + link.text;
                        break;
                    }
                    case 2: {
                        _url = "tel:" + link.text;
                        break;
                    }
                    default: {
                        _url = link.text;
                        break;
                    }
                }
                _sp.setSpan(new URLSpan(_url), link.start, link.end, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // endregion
        URLSpan[] urls = _sp.getSpans(0, _sp.length(), URLSpan.class);
        for (URLSpan url : urls) {
            int start = _sp.getSpanStart(url);
            int end = _sp.getSpanEnd(url);
            SimpleUrlSpan urlSpan = new SimpleUrlSpan(url.getURL(), underline);
            urlSpan.setPosition(start, end);
            urlSpan.setOnUrlClickListener(listener);
            // Removes the plain URLSpan from result where the copy holds one (HTML anchors), so
            // that range only carries a SimpleUrlSpan, which reports clicks to listener.
            result.removeSpan(url);
            result.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A link color of 0 adds no color span, so the link keeps whatever color the text
            // already has.
            if (linkColor != 0)
                result.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (underline) {
                result.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    public static void setLinkTextPlain(Context context, TextView view, String text) {
        setLinkTextWithListener(context, view, text, null);
    }

    public static void setLinkTextWithListener(Context context, TextView view, String text,
                                               OnUrlClickListener listener) {
        if (context == null || view == null || TextUtils.isEmpty(text)) {
            return;
        }

        // Without LinkMovementMethod the URL spans would render but not respond to taps.
        view.setText(createLinkTextWithListener(context, text, listener));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setSmileyLinkText(Context context, TextView view, String text, OnUrlClickListener listener) {
        // Passes 1, so links become clickable.
        setSmileyLinkTextDefaultColor(context, view, text, listener, 1);
    }

    public static void setSmileyLinkTextDefaultColor(Context context, TextView view, String text, OnUrlClickListener listener, int movementMethod) {
        int color = ResourceExtractor.getColor(R.color.uniform_text_new);
        setSmileyLinkTextWithColor(context, view, text, listener, movementMethod, color);
    }

    public static void setSmileyLinkTextWithColor(Context context, TextView view, String text, OnUrlClickListener listener, int movementMethod, int color) {
        if (context == null || view == null || TextUtils.isEmpty(text)) {
            return;
        }

        // Link spans are built first; the smiley parser then works on the already linked builder.
        SpannableStringBuilder builder = createLinkSpannable(context, text, listener, color, true);
        view.setText(Smileyhelper.getInstance().parseSpannable(builder));
        // A movementMethod of 0 or less shows the links without making them tappable.
        if (movementMethod > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void setLinkText(Context context, TextView view, SpannableStringBuilder text) {
        // Null or empty input leaves the view's current text untouched.
        if (context == null || view == null || TextUtils.isEmpty(text)) {
            return;
        }

        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setLinkTextWithColor(Context context, TextView view, String text, OnUrlClickListener listener, int linkColor) {
        setLinkTextStyled(context, view, text, listener, linkColor, true);
    }

    public static void setLinkTextStyled(Context context, TextView view, String text, OnUrlClickListener listener, int linkColor, boolean underline) {
        if (context == null || view == null || TextUtils.isEmpty(text)) {
            return;
        }

        view.setText(createLinkSpannable(context, text, listener, linkColor, underline));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 将span插入到文本中间
     */
    public static CharSequence insertDrawableSpan(final CharSequence text, final int index,
                                                  final Drawable drawable) {
        return insertDrawableSpanSized(text, index, drawable, true, true, true);
    }

    /**
     * 将span插入到文本中间
     *
     * @param bounds 为null时不修改drawable的边界
     */
    public static CharSequence insertDrawableSpanAt(final CharSequence text, final int start,
                                                    final Drawable drawable, Rect bounds, boolean withSpace, boolean withSpaceEnd) {
        if (text == null || text.length() == 0) {
            return null;
        }
        final String IMG_PLACEHODER = "<img>";
        int length = text.length();
        // The index is clamped into 0..length. For "abc", a start of 5 becomes 3 and -2 becomes 0.
        int _index = start > text.length() ? text.length() : start;
        _index = _index < 0 ? 0 : _index;
        // A leading or trailing piece that would be empty is null, so no separator space is added
        // on that side.
        CharSequence startText = _index > 0 ? text.subSequence(0, _index) : null;
        CharSequence endText = _index < text.length() ? text.subSequence(_index, length) : null;

        SpannableStringBuilder result = new SpannableStringBuilder();
        if (startText != null) {
            result.append(startText);
            if (withSpace) {
                result.append(" ");
            }
        }

        int imgStart = result.length();
        // The five-character placeholder only reserves room for the DrawableSpan that covers it.
        // Example: "ab" at index 1 with both spaces gives "a <img> b" with the span over 2..7.
        result.append(IMG_PLACEHODER);
        int imgEnd = result.length();

        if (endText != null) {
            if (withSpaceEnd)
                result.append(" ");
            result.append(endText);
        }
        DrawableSpan span = new DrawableSpan(drawable);
        // With null bounds the drawable keeps its current bounds, which must already be set for it
        // to have a size.
        if (bounds != null) {
            drawable.setBounds(bounds);
        }
        result.setSpan(span, imgStart, imgEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }


    /**
     * 将span插入到文本中间
     */
    public static CharSequence insertDrawableSpanSized(final CharSequence text, final int start,
                                                       final Drawable drawable, boolean resize, boolean withSpace, boolean withSpaceEnd) {

        // With resize true the bounds are reset to the drawable's intrinsic size; with false they
        // are left as the caller set them.
        return insertDrawableSpanAt(text, start, drawable,
                resize ? new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) : null, withSpace, withSpaceEnd);
    }

    /**
     * 添加span到字符串后面
     */
    public static CharSequence appendDrawableSpan(final CharSequence text,
                                                  final Drawable drawable) {
        // Inserting at text.length() puts the image last; because endText is null, no trailing
        // space is added.
        return insertDrawableSpan(text, text.length(), drawable);
    }

    /**
     * 用div包裹html内容
     */
    public static String wrapInDiv(String html, String attr) {
        StringBuilder div = new StringBuilder();
        // Empty html gives an empty string rather than null. attr becomes the CSS background value
        // as written.
        if (!TextUtils.isEmpty(html)) {
            div.append("<div style='background:" + attr + "'>");
            div.append(html);
            div.append("</div>");
        }
        return div.toString();
    }

    /**
     * 添加span到字符串前面
     */
    public static CharSequence prependDrawableSpan(final CharSequence text,
                                                   final Drawable drawable) {
        // Inserting at 0 puts the image first; because startText is null, no leading space is
        // added.
        return insertDrawableSpan(text, 0, drawable);
    }

    public static void applyDefaultButtonStyle(TextView tv) {
        applyButtonStyleEnabled(tv, true);
    }

    public static void applyButtonStyleEnabled(TextView tv, boolean enabled) {
        // The default corner radius is 19dp converted to pixels.
        applyButtonStyle(tv, enabled, DeviceUtils2.dipToPx(19f));
    }

    /**
     * 填充公共按钮样式
     */
    public static void applyButtonStyleRadius(TextView tv, float radius) {
        applyButtonStyle(tv, true, radius);
    }

    /**
     * 填充公共按钮样式
     */
    public static void applyButtonStyle(TextView tv, boolean enabled, float radius) {
        GradientDrawable drawable = createButtonDrawable(tv.getContext(), enabled, radius);
        ViewCompat.setBackground(tv, drawable);

        int textColor = ResourceExtractor.getColor(R.color.uniform_text_6);
        // Disabled buttons fade the text to 70% alpha, matching the background's alpha from
        // createButtonDrawable.
        tv.setTextColor(ColorUtils.withAlpha(textColor, enabled ? 1.0f : 0.7f));
    }

    public static GradientDrawable createButtonDrawable(Context context, boolean enabled, float radius) {
        // Disabled buttons use the *_night pair of colors for the left-to-right gradient.
        int[] colors = new int[]{
                ResourceExtractor.getColor(enabled ? R.color.bg_btn_left : R.color.bg_btn_left_night),
                ResourceExtractor.getColor(enabled ? R.color.bg_btn_right : R.color.bg_btn_right_night)
        };
        GradientDrawable drawable = DrawableUtils.createGradientDrawableWithRadius(context, colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, (int) radius);

        // 0.7 * 255 = 178.5, which the int cast truncates to 178; enabled buttons get 255.
        int alpha = (int) ((enabled ? 1.0f : 0.7f) * 255);
        drawable.setAlpha(alpha);
        return drawable;
    }

    /**
     * 移动视图
     */
    public static void moveChildViews(FrameLayout to, FrameLayout child) {
        if (to == null || child == null)
            return;

        // The count is read once, before any removal, so the loop runs exactly that many times
        // while the source shrinks.
        int childCount = child.getChildCount();
        if (childCount <= 0)
            return;

        for (int i = 0; i < childCount; i++) {
            // 移除后其余子视图前移，因此总是取第一个
            View view = child.getChildAt(0);
            if (null == view)
                continue;

            // The layout params are taken before removal and passed to addView, so each child
            // keeps its size and gravity settings in the new parent.
            ViewGroup.LayoutParams p = view.getLayoutParams();
            child.removeView(view);
            to.addView(view, p);
        }
    }

    public static void collectUrlMatches(List<LinkMatch> links, Pattern pattern,
                                         SpannableStringBuilder builder, int type) {

        // A Matcher over the builder sees the same character indices the spans use, so stored
        // positions can be used directly with setSpan.
        Matcher matcher = pattern.matcher(builder);
        NoOverlapLink:
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            for (LinkMatch link : links) {
                // Half-open overlap test: [2,7) and [4,9) overlap; [2,7) and [7,9) do not. Any
                // overlap with an earlier entry skips the new match, so earlier calls take
                // precedence.
                if (link.start < end && start < link.end) {
                    continue NoOverlapLink;
                }
            }
            LinkMatch link = new LinkMatch();
            link.start = start;
            link.end = end;
            link.text = matcher.group();
            link.type = type;
            links.add(link);
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        if (editable == null || TextUtils.isEmpty(editable)) {
            return;
        }
        // Puts a collapsed cursor after the last character; empty text is left as is.
        Selection.setSelection(editable, editable.length());
    }

    public static void refreshProgressBar(ProgressBar bar) {
        if (null != bar) {
            try {
                int progress = bar.getProgress();
                // Calls ProgressBar's private refreshProgress(id, progress, fromUser) so the
                // primary progress drawable's level is recomputed from the current progress. Any
                // reflection failure is swallowed and nothing is redrawn.
                Method method = ProgressBar.class.getDeclaredMethod("refreshProgress", int.class, int.class, boolean.class);
                if (null != method) {
                    method.setAccessible(true);
                    // fromUser is false, so the refresh is not reported as a user change.
                    method.invoke(bar, android.R.id.progress, progress, false);
                }
            } catch (Exception e) {

            }
        }
    }

    public static int getDrawnFlag() {
        // Resolved lazily. After a failed lookup the cache stays 0, the method returns 0, and the
        // next call tries again.
        if (0 == drawnFlagCache) {
            try {
                Field f = View.class.getDeclaredField("DRAWN");
                if (null != f) {
                    f.setAccessible(true);
                    // DRAWN is a static field, so the instance argument is null.
                    drawnFlagCache = f.getInt(null);
                    if (0 == drawnFlagCache) {
                        // A zero value is replaced with a fixed non-zero constant, so the cache
                        // never stays unresolved once the field has been read.
                        drawnFlagCache = 0x00000020;
                    }
                }
            } catch (Exception e) {

            }
        }

        return drawnFlagCache;
    }

    public static SpannableStringBuilder fromHtmlWithImages(Context context, String source, IDrawablePullover pullover) {
        return fromHtmlWithImagesScaled(context, source, pullover, 0);
    }

    public static SpannableStringBuilder fromHtmlWithImagesScaled(Context context, String source, IDrawablePullover pullover, int maxWidth) {
        SpannableStringBuilder builder = null;
        // Null or empty source returns null.
        if (!TextUtils.isEmpty(source)) {
            // Html.fromHtml treats raw newlines as ordinary whitespace, so each one becomes an
            // explicit line break.
            String formatStr = source.replaceAll("\n", "<br/>");
            Spanned sp = Html.fromHtml(formatStr);
            builder = new SpannableStringBuilder(sp);
            ImageSpan[] iss = sp.getSpans(0, sp.length(), ImageSpan.class);
            for (ImageSpan span : iss) {
                int start = sp.getSpanStart(span);
                int end = sp.getSpanEnd(span);
                // Each image is fetched synchronously, so this method blocks for as long as the
                // pullover takes per image.
                Bitmap bitmap = pullover.pullDrawabeSync(context, span.getSource());
                Drawable drawable = bitmap != null ? new BitmapDrawable(bitmap) : null;
                if (drawable != null) {
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    // Wider images are scaled down with their aspect ratio kept: 800x600 with
                    // maxWidth 400 becomes 400x300. A maxWidth of 0 keeps the intrinsic size.
                    if (maxWidth > 0 && width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    drawable.setBounds(0, 0, width, height);
                }
                // Placed over the same range as the span Html.fromHtml produced. The drawable is
                // null when the fetch returned no bitmap.
                OffsetImageSpan imageSpan = new OffsetImageSpan(drawable, ImageSpan.ALIGN_BASELINE, 0);
                builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableString highlightNumbers(Context context, CharSequence text) {
        // Uses the application context's resources; the context argument only serves the null
        // check in highlightNumbersRaw.
        int color = ApplicationInit.appContext.getResources().getColor(R.color.uniform_text_5);
        return highlightNumbersRaw(context, text, color, false);
    }

    public static SpannableString highlightNumbersSpaced(Context context, CharSequence text, boolean trimSpace) {
        int color = ApplicationInit.appContext.getResources().getColor(R.color.uniform_text_5);
        return highlightNumbersRaw(context, text, color, trimSpace);
    }

    public static SpannableString highlightNumbersInColor(Context context, CharSequence text, int color) {
        return highlightNumbersRaw(context, text, color, false);
    }

    public static SpannableString styleNumbers(Context context, CharSequence text, int color, float size, boolean trimSpace, boolean bold) {
        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }

        // The color and bold spans cover the whole match, including any whitespace required when
        // trimSpace is true.
        SpannableString result = new SpannableString(text);
        // 增加样式
        String space = trimSpace ? "\\s+" : "";
        // 纯数字中可能有负号
        Pattern number = Pattern.compile(space + "-?\\d+" + space);
        Matcher matcher = number.matcher(text);
        while (matcher.find()) {
            // A size of 0 or less adds no size span; when positive, the value is applied as an
            // absolute pixel size.
            if (size > 0) {
                int start = matcher.start();
                int end = matcher.end();
                AbsoluteSizeSpan[] spans = result.getSpans(start, end, AbsoluteSizeSpan.class);
                if (spans != null) {
                    result.removeSpan(spans);
                }
                result.setSpan(new AbsoluteSizeSpan((int) size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                result.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A color of 0 adds no color span.
            if (color != 0) {
                result.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return result;
    }

    /**
     * 标记（数字）
     */
    public static SpannableString highlightNumbersRaw(Context context, CharSequence text, int color, boolean trimSpace) {
        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }

        // With trimSpace false, "a-12b3" colors "-12" and "3". With trimSpace true, whitespace is
        // required on both sides, so "x 12 y" colors " 12 " and "x12" colors nothing.
        SpannableString result = new SpannableString(text);
        // 增加样式
        String space = trimSpace ? "\\s+" : "";
        // 纯数字中可能有负号
        Pattern number = Pattern.compile(space + "-?\\d+" + space);
        Matcher matcher = number.matcher(text);
        while (matcher.find()) {
            // The color is applied as given, including 0.
            result.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static Matcher findBracketMatcher(CharSequence content) {
        return compileMatcher(content, bracketPattern);
    }

    public static Matcher compileMatcher(CharSequence content, String pattern) {
        // Returns null for empty content and for a pattern that fails to compile, so callers must
        // check for null.
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        Matcher matcher = null;
        try {
            matcher = Pattern.compile(pattern).matcher(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matcher;
    }

    /**
     * 给中括号标识的文本设置样式（括号会被移除）
     *
     * @param text     文本（使用中括号标识）
     * @param color    色值，0不设置
     * @param italic   是否倾斜
     * @param bold     是否加粗
     * @param textSize 字体大小，0不设置
     */
    public static CharSequence styleBracketText(Context context, CharSequence text, int color, boolean italic, boolean bold, int textSize) {
        return styleBracketTextWithOptions(context, text, color, italic, bold, textSize, false);
    }

    public static CharSequence styleBracketTextWithOptions(Context context, CharSequence text, int color, boolean italic, boolean bold, int textSize, boolean underline) {
        // Empty or null text gives an empty string, not null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        SpanUtils.SpanStyle spanStyle = new SpanUtils.SpanStyle();
        spanStyle.foregroundColor = color;

        // -1 means neither bold nor italic; applyBracketStyle only adds a StyleSpan when style is
        // 0 or more.
        int defaultStyle = bold && italic ? Typeface.BOLD_ITALIC : (bold ? Typeface.BOLD : (italic ? Typeface.ITALIC : -1));
        spanStyle.style = defaultStyle;

        // The text size goes into flags, which applyBracketStyle reads as an absolute size when it
        // is positive.
        spanStyle.flags = textSize;
        spanStyle.underline = underline;

        return styleBracketTextWithConfig(text, spanStyle);
    }

    /**
     * 传递自定义样式
     *
     * @param text      文本（使用中括号标识）
     * @param spanStyle 样式设置
     */
    public static CharSequence styleBracketTextWithConfig(CharSequence text, SpanUtils.SpanStyle spanStyle) {
        // An index of -1 styles every bracketed segment.
        return applyBracketStyle(text, spanStyle, -1);
    }

    public static CharSequence applyBracketStyle(CharSequence text, SpanUtils.SpanStyle spanStyle, int index) {
        if (spanStyle == null) {
            return text;
        }
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = compileMatcher(text, bracketPattern);
        if (matcher == null) {
            return builder;
        }
        // 收集的下标
        List<Integer> groups = new ArrayList<>();
        // Counts matches from zero. When index is not -1, only that one segment is styled and
        // stripped of its brackets; every other segment keeps its brackets.
        int group = -1;
        while (matcher.find()) {
            group++;
            if (index != -1 && group != index) {
                continue;
            }
            int start = matcher.start();
            int end = matcher.end();
            int eventFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // Each span covers the whole match, brackets included; the bracket deletions below
            // then shrink it onto the inner text.
            if (spanStyle.flags > 0) {
                builder.setSpan(new AbsoluteSizeSpan(spanStyle.flags), start, end, eventFlag);
            }
            if (spanStyle.scale > 0) {
                builder.setSpan(new RelativeSizeSpan(spanStyle.scale), start, end, eventFlag);
            }
            if (spanStyle.foregroundColor != 0) {
                builder.setSpan(new ForegroundColorSpan(spanStyle.foregroundColor), start, end, eventFlag);
            }
            if (spanStyle.style >= 0) {
                builder.setSpan(new StyleSpan(spanStyle.style), start, end, eventFlag);
            }
            if (spanStyle.strikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, eventFlag);
            }
            if (spanStyle.underline) {
                builder.setSpan(new UnderlineSpan(), start, end, eventFlag);
            }
            if (spanStyle.strokeWidth > 0) {
                builder.setSpan(new STextStrokeSpan(spanStyle.strokeWidth), start, end, eventFlag);
            }

            // 记录括号位置，之后移除括号
            groups.add(start);
            groups.add(end - 1);
        }

        // 移除相应的括号标识
        for (int i = groups.size() - 1; i >= 0; i--) {
            Integer value = groups.get(i);
            builder.delete(value, value + 1);
        }

        return builder;
    }


    public static String replaceBracketValue(String text, String value) {
        if (null == text) {
            return "";
        }
        // The value is quoted, so a "$" or "\" in it (a price) goes in as written.
        return text.replaceAll(bracketPattern, Matcher.quoteReplacement(wrapBracketTag(value)));
    }

    public static String wrapBracketTag(String text) {
        if (null == text) {
            return null;
        }
        // Wraps the text in square brackets; null input gives null.
        return FormatUtils.format(bracketFormat, text);
    }
}
