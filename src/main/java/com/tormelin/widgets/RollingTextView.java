package com.tormelin.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A price text that rolls its number from one value to another (e.g. the original price down to
 * the discounted one). {@link #setText(String, String)} sets both texts; the roll runs once per
 * pair, started with {@link #startRolling()}.
 */
public class RollingTextView extends AppCompatTextView {

    public interface ScrollEndListener {
        void onScrollEnd();
    }

    private static final Pattern NUMBER = Pattern.compile("\\d+(?:\\.\\d+)?");
    private static final long DURATION = 800L;

    private String fromText;
    private String toText;
    private ValueAnimator animator;
    private boolean rolled;
    private ScrollEndListener scrollEndListener;
    private long duration = DURATION;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEndCallBack(ScrollEndListener listener) {
        this.scrollEndListener = listener;
    }

    /** Shows {@code from}; a later roll ends at {@code to}. A null {@code to} means no roll. */
    public void setText(String from, String to) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fromText = from;
        toText = to;
        rolled = false;
        setText(from);
    }

    /** Length of a roll in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Stops a roll in progress; the next pair rolls from the start with the current duration. */
    public void initAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Style 1 is the bold tip style, 0 the plain one. */
    public void setStyle(int style) {
        setTypeface(getTypeface(), style == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    public String getCurrentText() {
        return getText().toString();
    }

    /**
     * Starts the roll for the current pair when the view is visible; returns whether a roll ran
     * (or runs) for it.
     */
    public boolean playChangeAnimation(boolean visible) {
        if (toText == null) {
            return false;
        }
        if (!resumeRolling(visible) && visible) {
            startRolling();
        }
        return true;
    }

    /** Starts the roll for the current pair; does nothing without a roll target. */
    public void startRolling() {
        if (toText == null || rolled) {
            return;
        }
        Matcher fromNumber = NUMBER.matcher(fromText == null ? "" : fromText);
        Matcher toNumber = NUMBER.matcher(toText);
        if (!fromNumber.find() || !toNumber.find()) {
            finishRolling();
            return;
        }
        final BigDecimal start = new BigDecimal(fromNumber.group());
        final BigDecimal end = new BigDecimal(toNumber.group());
        final int scale = Math.max(start.scale(), end.scale());
        final String prefix = toText.substring(0, toNumber.start());
        final String suffix = toText.substring(toNumber.end());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            BigDecimal fraction = BigDecimal.valueOf((float) animation.getAnimatedValue());
            BigDecimal value = start.add(end.subtract(start).multiply(fraction)).setScale(scale, RoundingMode.HALF_UP);
            setText(prefix + value.toPlainString() + suffix);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finishRolling();
                }
            }
        });
        animator.start();
    }

    /**
     * Continues a roll that was started for the current pair: a paused one resumes when the view
     * is visible, otherwise it stays paused. Returns false when no roll has started yet.
     */
    public boolean resumeRolling(boolean visible) {
        if (rolled) {
            return true;
        }
        if (animator == null) {
            return false;
        }
        if (visible) {
            animator.resume();
        } else {
            animator.pause();
        }
        return true;
    }

    private void finishRolling() {
        rolled = true;
        animator = null;
        setText(toText);
        if (scrollEndListener != null) {
            scrollEndListener.onScrollEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.pause();
        }
        super.onDetachedFromWindow();
    }
}
