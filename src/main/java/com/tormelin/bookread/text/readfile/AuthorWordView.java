/*
 * Shows a chapter-end author note as a LinearLayout: a title, the note text, an optional
 * recommendation link, the author's name and an optional book panel with cover and rating.
 * onFinishInflate looks up the child views, wires clicks and sizes the text from the reading font
 * size. bind fills the views from AuthorInfo2, then loads the avatar and cover at once or leaves
 * that to resumePending, depending on AppUtils.checkScreenFlag, and then applies the theme. Every
 * image result, success or failure, tells the owning paragraph to update. Clicks on the link and
 * the book panel run the clicked view's string tag as an action through the hosting BaseActivity.
 */
package com.tormelin.bookread.text.readfile;

import text.encoding.ChapterEndInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import html.HtmlUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utilfile.view.TextUtils;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import text.encoding.ReadElement;
import ui.inflate.ViewUtil;

import java.lang.ref.WeakReference;

public class AuthorWordView extends LinearLayout implements View.OnClickListener {

    public TextView titleView, authorTitleView;
    public View lineLeft;
    public View lineRight;
    public TextView recommend, recommendLink, author;
    public TextView content;
    public TextView bookName, starText;
    public View bookPanel;
    public ImageView bookCover;
    public RoundImageView head;

    /**
     * Told to update when an image load ends; while it is null, load results change nothing else.
     */
    public BaseTextElement paragraph;

    public ChapterEndInfo.AuthorInfo2 data;
    /**
     * Last text color applied; applyTheme repaints the texts only when the setting differs from
     * it.
     */
    public int lastTextColor;
    public RatingBar starNight;
    public RatingBar star;

    /**
     * Null until the first applyTheme, which forces that first pass to set the backgrounds and
     * rating bars.
     */
    public Boolean dayMode;
    /**
     * Set by bind when image loading has to wait; resumePending clears it and starts the loads.
     */
    public boolean pendingRefresh = false;

    public AuthorWordView(Context context) {
        super(context);
    }

    public AuthorWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AuthorWordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Actions run only when the view sits in a BaseActivity; in any other context the click does
     * nothing.
     */
    public final void performAction(String url) {
        Context context = getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).executeNdAction(url);
        }
    }

    public void setParagraph(BaseTextElement paragraph) {
        this.paragraph = paragraph;
    }

    public final void initialize(Context context) {
    }

    /**
     * The arguments are ignored; clearing the flag before loading means a second call does not
     * start the downloads again.
     */
    public void resumePending(ChapterEndInfo.AuthorInfo2 data, ReadParagraph paragraph) {
        if (pendingRefresh) {
            pendingRefresh = false;
            loadImages();
        }
    }

    /**
     * Each image needs its own view; the cover is also skipped when the data has no book info.
     */
    public final void loadImages() {
        if (data == null) return;

        if (head != null)
            loadImage(data.headUrl, head, ResourceExtractor.getDrawable(R.drawable.default_avatar));

        if (data.bookInfo != null && bookCover != null)
            loadImage(data.bookInfo.coverUrl, bookCover,  ResourceExtractor.getDrawable(R.drawable.shelf_default_cover));
    }

    /**
     * Expects onFinishInflate to have found the child views, and expects non-null data.
     */
    public void bind(ChapterEndInfo.AuthorInfo2 data, BaseTextElement paragraph) {
        this.data = data;
        this.paragraph = paragraph;

        titleView.setText(data.title);
        content.setText(data.content);

        recommend.setText(data.recommendText);
        // The link is shown only for a non-empty URL, and its text is built off the calling path
        // by formatContent.
        boolean hasRecommendLink = !StringUtils.isEmpty(data.recommendLinkUrl);
        recommendLink.setVisibility(hasRecommendLink ? VISIBLE : GONE);
        if (hasRecommendLink) {
            TextUtils.instance.setTextAsync(recommendLink, () -> formatContent(data));
            // onClick dispatches this tag, but only when it is a String.
            recommendLink.setTag(data.recommendLinkTag);
        }

        author.setText(data.authorName);

        boolean hasBook = data.bookInfo != null;
        bookPanel.setVisibility(hasBook ? VISIBLE : GONE);
        if (hasBook) {
            bookPanel.setTag(data.bookInfo.href);
            bookName.setText(data.bookInfo.bookName);
            // The rating string is parsed once for each bar, so "4.5" gives both bars 4.5; a
            // string that does not parse is caught, the bars keep their previous rating, and
            // starText still shows the raw string.
            try {
                star.setRating(Float.parseFloat(data.bookInfo.rating));
                starNight.setRating(Float.parseFloat(data.bookInfo.rating));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            starText.setText(data.bookInfo.rating);
        }

        // Images are loaded later in resumePending when the flag is not set yet
        pendingRefresh = !AppUtils.checkScreenFlag();
        if (!pendingRefresh) {
             loadImages();
        }
        // Runs whether or not images were deferred, so the colors always match the current
        // settings after a bind.
        refresh();
    }

    /**
     * The link text is made by running the URL field through HtmlUtils.format and then
     * Html.fromHtml; being static, it holds nothing of the view.
     */
    public static CharSequence formatContent(ChapterEndInfo.AuthorInfo2 data) {

        return Html.fromHtml(HtmlUtils.format(data.recommendLinkUrl));
    }

    public void refresh() {
        applyTheme();
    }

    /**
     * The text color and the day/night mode are checked separately, so a change in one leaves the
     * other's views untouched.
     */
    public final void applyTheme() {

        int webTextColor = ReadSettings.getInstance().getTextColor();
        if (lastTextColor != webTextColor) {
            lastTextColor = webTextColor;
            lineLeft.setBackgroundColor(webTextColor);
            lineRight.setBackgroundColor(webTextColor);
            titleView.setTextColor(webTextColor);
            author.setTextColor(webTextColor);
            recommend.setTextColor(webTextColor);
            recommendLink.setTextColor(webTextColor);
            content.setTextColor(webTextColor);
            bookName.setTextColor(webTextColor);
            starText.setTextColor(webTextColor);
        }

        boolean day = ReadSettings.getInstance().isDayMode();
        if (dayMode == null || day != dayMode) {
            dayMode = day;

            Drawable drawable;
            if (dayMode) {
                drawable = ResourceExtractor.getDrawable(R.drawable.author_word_bg_new);
            } else {
                drawable = ResourceExtractor.getDrawable(R.drawable.author_word_bg_new_night);
            }
            // In day mode the panel background is fully opaque (255); at night it is (int) (0.05 ×
            // 255) = 12, nearly transparent.
            drawable.setAlpha((int) ((day ? 1 : 0.05f) * 255));
            ViewUtil.setBackground(bookPanel, drawable);

            // Only one of the two rating bars is visible at a time, chosen by mode.
            star.setVisibility(day ? View.VISIBLE : View.GONE);
            starNight.setVisibility(!day ? View.VISIBLE : View.GONE);

            authorTitleView.setBackgroundResource(day ? R.color.uniform_text_3 : R.color.chapter_author_title_bg_color_night);
            authorTitleView.setTextColor(getResources().getColor(day ? R.color.uniform_block : R.color.chapter_author_title_text_color_night));
        }
    }

    public final void applyTextSizes() {
        float fontSize = ReadSettings.getInstance().getFontSize();
        // Worked example: a font size of 20 gives basePx 32. The author title gets 32 * 0.64 =
        // 20.48 sp. The title gets (10 + 12) * 0.8 = 17.6 sp. The other texts get 32 * 0.8 =
        // 25.6 sp.
        float basePx = fontSize + 12;

        authorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.spToPx(ApplicationInit.appContext, basePx * 0.8f * 0.8f));

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils2.spToPx(ApplicationInit.appContext, (fontSize / 2 + 12) * 0.8f));

        // From here on one pixel size, the base scaled by 0.8, is shared by the recommendation,
        // link, author and content texts.
        basePx = basePx * 0.8f;
        float sp = DeviceUtils2.spToPx(ApplicationInit.appContext, basePx);

        recommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
        recommendLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);

        author.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);


        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    }

    /**
     * The default drawable goes to the loader together with the URL, and the view is held weakly
     * so a pending load cannot keep it alive.
     */
    public final void loadImage(String url, ImageView imageView, Drawable defaultDrawable) {
        WeakReference<AuthorWordView> ref = new WeakReference<>(this);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                url,
                defaultDrawable,
                imageView, new IDrawablePullover.OnPullDrawableAdapter() {

                    @Override
                    public void onPulled(int drawableId, Bitmap bitmap, String imageUri) {
                        AuthorWordView view = ref.get();
                        if (view == null) return;
                        handlePulled(view);
                    }

                    @Override
                    public void onFail(String imageUri, int errorCode, String message) {
                        AuthorWordView view = ref.get();
                        if (view == null) return;
                        view.onPulledFailure();
                    }
                });
    }

    /**
     * Success and failure both end in the paragraph's notifyUpdate.
     */
    public static void handlePulled(AuthorWordView awView) {
            awView.onPulledSuccess();
    }

    public void onPulledFailure() {
        if (paragraph != null) {
            paragraph.notifyUpdate();
        }
    }

    public final void onPulledSuccess() {
        if (paragraph != null) {
            paragraph.notifyUpdate();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are debounced by view id with an 800 ms window; the analytics hook below runs
        // either way.
        if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
            // The panel's tag is the book href and the link's tag is recommendLinkTag, both set in
            // bind.
            Object tag = v.getTag();
            if (tag instanceof String) {
                performAction((String) tag);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.title);
        authorTitleView = findViewById(R.id.author_title);
        lineLeft = findViewById(R.id.line_left);
        lineRight = findViewById(R.id.line_right);

        content = findViewById(R.id.content);

        author = findViewById(R.id.author);

        recommend = findViewById(R.id.recommend);
        recommendLink = findViewById(R.id.recommendLink);

        bookCover = findViewById(R.id.bookCover);

        bookName = findViewById(R.id.bookName);
        star = findViewById(R.id.star);
        starNight = findViewById(R.id.star_night);
        bookPanel = findViewById(R.id.bookPanel);

        starText = findViewById(R.id.starText);

        head = findViewById(R.id.head);
        // The avatar is drawn as a circle.
        head.setCircle(true);

        // Only the link and the book panel send clicks to this view.
        recommendLink.setOnClickListener(this);
        bookPanel.setOnClickListener(this);

        // A failure while sizing the text is swallowed so that inflation still completes, leaving
        // the layout's own sizes.
        try {
            applyTextSizes();
        } catch (Throwable throwable) {
            // ignore
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        try {
            super.sendAccessibilityEventUnchecked(event);
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }
}
