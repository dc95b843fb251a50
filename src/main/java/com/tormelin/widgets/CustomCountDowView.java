/*
 * Shows a countdown to an absolute end time as day, hour, minute and second boxes inflated from a
 * layout. A start call sets endTime and the running flag, then tick redraws the texts from the
 * wall clock, reports onTick to the listener and reposts itself every interval through
 * ActivityRunner. When less than one interval is left, scheduleEnd clears endTime and running and
 * posts the listener's onEnd one second later. Visibility changes flow through
 * onVisibilityAggregated into countdownHelper, whose expose callback pauses or resumes ticking via
 * resumeOrPause. Ticks also stop reposting while the helper reports it is not showing.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.activity.ManagedRunnable;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.localize.LocaleHelper;

import java.lang.ref.WeakReference;

import app.util.FormatUtils;

import app.recycle.DrawableUtils;

/**
 * Countdown view showing days, hours, minutes and seconds.
 */
public class CustomCountDowView extends LinearLayout {

    /**
     * Fill color for both box backgrounds built in createBackground.
     */
    public int bgColor;
    /**
     * A separate background instance for txtDay, whose width changes with the digit count in
     * updateTexts. It receives the same color and gradient changes as timeBackground.
     */
    public GradientDrawable dayBackground;
    /**
     * One drawable instance set on the hour, minute and second boxes, so a change through
     * setTimeBgColor reaches all three at once.
     */
    public GradientDrawable timeBackground;
    public float cornerRadius;

    public int timeTextColor;
    public int suffixTextColor;
    /**
     * Box height in pixels after adaptDimension. initAttributes copies it into timeBgWidth, so
     * boxes are square until setTimeBgWidth changes the width.
     */
    public float timeBgHeight;
    public float timeBgWidth;
    public float timeTextSize;
    public float wordTextSize;
    public int wordTextColor;
    public float strokeWidth;
    public int strokeColor;

    /**
     * True while a countdown is meant to tick. start, startCountdown and resumeOrPause check it,
     * and scheduleEnd clears it.
     */
    public boolean running = false;
    /**
     * Absolute end time in System.currentTimeMillis terms. A value of -1 means no countdown, which
     * makes tick return at once. Volatile makes a write on one thread visible to a tick on
     * another.
     */
    public volatile long endTime = -1L;
    /**
     * Milliseconds between ticks. setOnCountdownListener keeps it at 1000 or more.
     */
    public int interval = 1000;
    public TextView[] timeTextViews;
    public TextView[] wordTextViews;
    public TextView txtDay;
    public TextView txtHour;
    public TextView txtMinute;
    public TextView txtSecond;
    /**
     * Receives onTick with the milliseconds left after the coming interval, and onEnd one second
     * after the countdown finishes.
     */
    public CountdownView.CountdownListener<CustomCountDowView> listener;
    /**
     * Posted by tick to run tick again after interval. It reaches the view only through a weak
     * reference.
     */
    public ManagedRunnable tickTask;
    /**
     * FormatUtils patterns: days as a plain number, and the other units padded to two digits, so 5
     * minutes shows as 05.
     */
    public String dayFormat = "%d";
    public String timeFormat = "%02d";

    /**
     * When false, hours are not wrapped at 24 and days stay 0, so the day box is hidden.
     */
    public boolean showDays = true;

    /**
     * When true, the hour box and wordMinute are hidden while both days and hours are zero.
     */
    public boolean hideZeroHour = false;

    public AutoScrollHelper countdownHelper;

    /**
     * Created on the first scheduleEnd and reused afterwards.
     */
    public com.tormelin.frame.activity.ManagedRunnable endTask;
    public int textStyle;
    public TextView wordDay;
    public TextView wordMinute;
    public TextView wordSecond;
    /**
     * Set by setDayWidthWrap. It lets the day box shrink below timeBgWidth for single-digit days.
     */
    public boolean dayWidthWrap = false;

    /**
     * Called from the constructors. Inflates the child layout into this view, reads styled
     * attributes with the given fallbacks, then builds the visibility helper and the tick task.
     * The child TextViews are looked up later, in onFinishInflate.
     */
    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.layout_count_down, this, true);

        // attribute indices within R.styleable.CustomCountDowView
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomCountDowView);
        // Fallbacks apply when an attribute is absent. getDimension returns pixels, so the 10.0f
        // defaults are pixel sizes.
        suffixTextColor = ta.getColor(29, Color.BLACK);
        timeTextSize = ta.getDimension(40, 10.0f);
        bgColor = ta.getColor(32, Color.DKGRAY);
        cornerRadius = ta.getDimension(35, 0f);
        timeTextColor = ta.getColor(39, Color.BLACK);
        wordTextColor = ta.getColor(41, Color.BLACK);
        wordTextSize = ta.getDimension(42, 10f);
        timeBgHeight = ta.getDimension(36, 0f);
        strokeWidth = ta.getDimension(38, 0f);
        strokeColor = ta.getColor(37, Color.BLACK);
        showDays = ta.getBoolean(2, true);
        textStyle = ta.getInt(31, 0);

        hideZeroHour = ta.getBoolean(0, false);
        ta.recycle();

        // Skipped in the layout editor preview. Otherwise text sizes pass through
        // restoreDimension, and the box height, stroke and corner radius pass through
        // adaptDimension.
        if (!isInEditMode()) {
            timeTextSize = LocaleHelper.restoreDimension(timeTextSize);
            wordTextSize = LocaleHelper.restoreDimension(wordTextSize);
            timeBgHeight = LocaleHelper.adaptDimension(timeBgHeight);
            strokeWidth = LocaleHelper.adaptDimension(strokeWidth);
            cornerRadius = LocaleHelper.adaptDimension(cornerRadius);
        }

        timeBgWidth = timeBgHeight;
        // The weak reference lets the helper callback and the posted tick task reach the view
        // without holding it strongly. Each of them checks isViewDestroyed before using it.
        final WeakReference<CustomCountDowView> selfRef = new WeakReference<>(this);
        countdownHelper = new AutoScrollHelper(this, new AutoScrollHelper.ExposeListener() {
            @Override
            public void onExpose(boolean isExpose) {
                CustomCountDowView alarmTextView = selfRef.get();
                if (DeviceUtils2.isViewDestroyed(alarmTextView)) {
                    return;
                }

                notifyVisibility(alarmTextView, isExpose);
            }
        });

        tickTask = new ManagedRunnable() {
            @Override
            public void execute() {
                CustomCountDowView alarmTextView = selfRef.get();
                if (DeviceUtils2.isViewDestroyed(alarmTextView)) {
                    return;
                }

                alarmTextView.tick();
            }
        };
    }

    /**
     * Bridges the expose callback to resumeOrPause. Becoming exposed restarts ticking, and losing
     * exposure cancels the pending tick.
     */
    public static void notifyVisibility(CustomCountDowView view, boolean resume) {
        view.resumeOrPause(resume);
    }

    /**
     * Clearing endTime and running here makes any later tick return early. onEnd is posted rather
     * than called directly.
     */
    public final void scheduleEnd() {
        endTime = -1L;
        running = false;
        // Drops a still-pending end callback before posting it again.
        ActivityRunner.removeCallbacks(this, endTask);

        if (endTask == null) {
            // The end task holds the view only weakly. If the view has been collected, onEnd is
            // skipped.
            final WeakReference<CustomCountDowView> endRef = new WeakReference<>(this);
            endTask = new ManagedRunnable() {
                @Override
                public void execute() {
                    CustomCountDowView view = endRef.get();
                    if (view == null)
                        return;

                    CountdownView.CountdownListener listener = getListener(view);
                    if (listener != null) {
                        listener.onEnd(view);
                    }
                }
            };
        }
        // the end callback runs one second later
        ActivityRunner.postDelayed(this, endTask, 1000L);
    }

    /**
     * The stroke is added only when its width is positive and its color is non-zero, so a stroke
     * color of 0 means no border.
     */
    public final GradientDrawable createBackground() {
        GradientDrawable backgroundDrawable = DrawableUtils.createDrawable(getContext(), bgColor, 0, 0, (int) cornerRadius);
        if (strokeWidth > 0 && strokeColor != 0) {
            backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        }
        return backgroundDrawable;
    }

    /**
     * Redraws the texts once more if a countdown is running, then detaches the visibility helper.
     */
    public void stop() {
        if (running) {
            refreshDisplay();
        }
        if (countdownHelper != null) {
            countdownHelper.detach();
        }

    }

    /**
     * Remaining seconds until the end time, never negative.
     */
    public int getRemainingSeconds() {
        // Integer division truncates, so 2500 ms left gives 2. A past end time or the -1 marker
        // gives a negative value, which is clamped to 0.
        return Math.max(0, (int) ((endTime - System.currentTimeMillis()) / 1000L));
    }


    public CustomCountDowView(@NonNull Context context) {
        this(context, null);
    }

    public CustomCountDowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCountDowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }


    public CustomCountDowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCountdownMillis(long remainingMillis) {
        // Stores an absolute end time, so later ticks compute what is left from the clock instead
        // of counting down. For example, 90000 ms from now shows 00, 01 and 30 in the hour, minute
        // and second boxes. Clearing running lets a following start() begin ticking.
        endTime = System.currentTimeMillis() + remainingMillis;
        refreshDisplay();
        running = false;
    }

    /**
     * If not already running, runs the first tick immediately, and that tick reposts itself.
     */
    public void start() {
        if (running) {
            return;
        }

        running = true;
        tick();
    }

    public void tick() {
        // Removing the pending tick first keeps calls from start, resume and the posted task from
        // stacking up.
        ActivityRunner.removeCallbacks(this, tickTask);

        if (endTime == -1L) {
            return;
        }

        long now = System.currentTimeMillis();
        long remaining = endTime - now;
        // Already past the end: show zeros and finish.
        if (remaining <= 0) {
            updateTexts(0);
            scheduleEnd();
            return;
        }

        // Time left after the coming interval; at zero or less the countdown finishes now instead
        // of waiting. With interval 1000, 800 ms left gives -200, so zeros are shown and
        // scheduleEnd runs. 3500 ms left gives 2500, which is passed to onTick.
        long next = remaining - interval;
        refreshDisplay();

        if (next <= 0) {
            updateTexts(0);
            scheduleEnd();
            return;
        }

        if (listener != null) {
            listener.onTick(this, next);
        }

        // No further tick is posted while the helper reports the view is not showing. The next
        // expose calls tick again through resumeOrPause.
        if (countdownHelper != null && !countdownHelper.isShowing()) {
            return;
        }

        ActivityRunner.postDelayed(this, tickTask, interval);
    }

    public final void setPaddingLR(View view, int paddingLeft, int paddingRight) {
        if (view == null)
            return;

        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    public void setSuffixTextColor(int suffixTextColor) {

    }

    /**
     * Applies the style to all four time boxes and to every label.
     */
    public final void applyTextStyle(int style) {
        for (TextView timeTextView : timeTextViews) {
            timeTextView.setTypeface(null, style);
        }
        for (TextView timeTextView : wordTextViews) {
            timeTextView.setTypeface(null, style);
        }
    }

    /**
     * Sets the end time and ticks at once, even if a countdown was already running.
     */
    public void startCountdown(long renewTime) {
        setCountdownMillis(renewTime);
        running = true;
        tick();
    }

    public void cancelTick() {
        if (tickTask != null) {
            ActivityRunner.removeCallbacks(this, tickTask);
        }
    }

    /**
     * Acts only on a running countdown, so exposing a finished or never-started view does not
     * start it.
     */
    public final void resumeOrPause(boolean resume) {
        if (!running) {
            return;
        }

        if (resume) {
            tick();
        } else {
            cancelTick();
        }
    }

    /**
     * Runs after the inflated children exist. Looks up the boxes and labels, gives each box its
     * background and size, and applies the colors, sizes and style read in initAttributes. tick
     * and updateTexts use these views, so they must not run before this.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        txtDay = findViewById(R.id.txt_day);
        txtHour = findViewById(R.id.txt_hour);
        txtMinute = findViewById(R.id.txt_minute);
        txtSecond = findViewById(R.id.txt_second);

        timeTextViews = new TextView[]{txtDay, txtHour, txtMinute, txtSecond};

        wordDay = findViewById(R.id.word_day);
        wordMinute = findViewById(R.id.word_minute);
        wordSecond = findViewById(R.id.word_second);

        wordTextViews = new TextView[]{wordDay, wordMinute, wordSecond};

        // Two distinct drawables: the time boxes share one, and the day box gets the other.
        timeBackground = createBackground();
        dayBackground = createBackground();

        applyTimeBackgrounds();
        txtDay.setBackground(dayBackground);

        setSuffixTextColor(suffixTextColor);
        setTimeTextColor(timeTextColor);
        setTxtTextSize(timeTextSize);
        setWordTextSize(wordTextSize);
        setWordTextColor(wordTextColor);
        applyTextStyle(textStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Forwards the combined visibility of this view and its ancestors to the helper.
        if (countdownHelper != null) {
            countdownHelper.setVisibleAggregated(isVisible);
        }
    }

    /**
     * Sets the shared background and the pixel width and height on every box, then gives txtDay
     * its own background back. Before onFinishInflate the array is null and nothing happens.
     */
    public final void applyTimeBackgrounds() {
        final TextView[] views = timeTextViews;
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setBackground(timeBackground);

                    view.getLayoutParams().height = (int) timeBgHeight;
                    view.getLayoutParams().width = (int) timeBgWidth;
                }
            }
            txtDay.setBackground(dayBackground);
        }

    }

    public final void refreshDisplay() {
        // Clamps a past end to 0. With endTime at -1 this also yields 0, so all boxes show zero.
        long remaining = Math.max(0L, endTime - System.currentTimeMillis());
        updateTexts(remaining);
    }

    /**
     * Splits milliseconds into units and drops fractions of a second. For example, 90061000 ms is
     * 90061 s: seconds 1 and minutes 1. With showDays, hours is 25 % 24 = 1 and days is 1. Without
     * showDays, hours is 25 and the day box hides.
     */
    public final void updateTexts(long remaining) {
        long totalSeconds = remaining / 1000;

        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);

        int hours = 0;
        int days = 0;

        if (showDays) {
            hours = (int) ((totalSeconds / 3600) % 24);
            // Days are capped at 999, so the day box never needs more than three digits.
            days = Math.min(999, (int) (totalSeconds / 24 / 3600));
        } else {
            hours = (int) ((totalSeconds / 3600));
        }

        boolean showDay = days > 0;
        txtDay.setVisibility(showDay ? VISIBLE : GONE);
        wordDay.setVisibility(showDay ? VISIBLE : GONE);
        if (showDay) {
            txtDay.setText(FormatUtils.format(dayFormat, days));

            // Digit count of days, from 1 to 3 given the cap above.
            int dayLength = 1;
            if (days > 99) {
                dayLength = 3;
            } else if (days > 9) {
                dayLength = 2;
            }
            ViewGroup.LayoutParams layoutParams = txtDay.getLayoutParams();

            int width = txtDay.getWidth();
            // The width is half a box per digit, but at least a full box unless dayWidthWrap is
            // set. With timeBgWidth 40, 150 days gives 60. 5 days gives 40, or 20 with
            // dayWidthWrap.
            int max = (int) Math.max(dayWidthWrap ? 0 : timeBgWidth, timeBgWidth / 2f * dayLength);
            // Only relayouts when the current width differs, avoiding a layout request on every
            // tick.
            if (width != max) {
                layoutParams.width = max;
                txtDay.invalidate();
                txtDay.setLayoutParams(layoutParams);


            }
        }

        boolean showHour = true;
        // The hour box hides only while days and hours are both zero, for example with 59:59 left.
        if (hideZeroHour && days <= 0 && hours <= 0) {
            showHour = false;
        }
        txtHour.setVisibility(showHour ? VISIBLE : GONE);
        wordMinute.setVisibility(showHour ? VISIBLE : GONE);

        if (showHour) {
            txtHour.setText(FormatUtils.format(timeFormat, hours));
        }
        txtMinute.setText(FormatUtils.format(timeFormat, minutes));
        txtSecond.setText(FormatUtils.formatWithLocale(null, timeFormat, seconds));
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        return super.requestRectangleOnScreen(rectangle);
    }

    public void setDayWidthWrap() {
        this.dayWidthWrap = true;
    }

    public void setDayWordTxtColor(int color) {
        if (wordDay != null) {
            // A color of 0 falls back to wordTextColor.
            wordDay.setTextColor(color == 0 ? wordTextColor : color);
        }
    }

    public void setDayWordTxtPaddingLR(int paddingLeft, int paddingRight) {
        setPaddingLR(wordDay, paddingLeft, paddingRight);
    }

    public void setOnCountdownListener(int interval, CountdownView.CountdownListener<CustomCountDowView> listener) {
        // An interval of 500 becomes 1000, while 2000 stays 2000.
        this.interval = Math.max(1000, interval);
        this.listener = listener;
    }

    public void setSuffixPaddingLR(int paddingLeft, int paddingRight) {
        setPaddingLR(wordMinute, paddingLeft, paddingRight);
        setPaddingLR(wordSecond, paddingLeft, paddingRight);
    }

    /**
     * Unlike applyTextStyle, labels get the style only when showDay is true.
     */
    public void setTextStyle(int style, boolean showDay) {
        for (TextView timeTextView : timeTextViews) {
            timeTextView.setTypeface(null, style);
        }
        if (showDay) {
            for (TextView timeTextView : wordTextViews) {
                timeTextView.setTypeface(null, style);
            }
        }
    }

    /**
     * Both drawables get the solid color. Because timeBackground is shared, all three time boxes
     * change together.
     */
    public void setTimeBgColor(int color) {
        timeBackground.setColor(color);
        dayBackground.setColor(color);
        timeBackground.invalidateSelf();
        dayBackground.invalidateSelf();
    }

    /**
     * Reapplies sizes to every box. The day box width is recomputed from this value in the next
     * updateTexts call that finds a different width.
     */
    public void setTimeBgWidth(int timeBgWidth) {
        this.timeBgWidth = timeBgWidth;
        applyTimeBackgrounds();
    }

    /**
     * Switches both backgrounds to a gradient along the given orientation.
     */
    public void setTimeBgColor(@ColorInt int[] colors, GradientDrawable.Orientation orientation) {
        timeBackground.setColors(colors);
        timeBackground.setOrientation(orientation);

        dayBackground.setOrientation(orientation);
        dayBackground.setColors(colors);

        timeBackground.invalidateSelf();
        dayBackground.invalidateSelf();
    }

    public void setTimeTextColor(int color) {
        for (TextView timeTextView : timeTextViews) {
            timeTextView.setTextColor(color);
        }
    }

    public void setTxtTextSize(float textSize) {
        for (TextView timeTextView : timeTextViews) {
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setWordDayTextSize(float textSize) {
        if (wordDay == null)
            return;

        wordDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setWordTextColor(int color) {
        for (TextView timeTextView : wordTextViews) {
            timeTextView.setTextColor(color);
        }
    }

    /**
     * Labels get the size in pixels. The day label then gets 1.2 times that size, so 20 px becomes
     * 24 px; this overrides the loop because wordDay is also in wordTextViews.
     */
    public void setWordTextSize(float textSize) {
        for (TextView timeTextView : wordTextViews) {
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        wordDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.2f);
    }

    /**
     * Static accessor used by the end task, which holds the view only weakly.
     */
    public static CountdownView.CountdownListener getListener(CustomCountDowView alarmTextView) {
        return alarmTextView.listener;
    }

}
