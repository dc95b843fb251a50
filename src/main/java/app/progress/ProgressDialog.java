/*
 * Progress dialog built on CommonDialog that shows either a horizontal bar with a count label and
 * a percent label, or a spinner with a message. Until onCreate inflates the layout there is no
 * ProgressBar, so setters park their values in fields. onCreate inflates the layout for the
 * current style and replays those fields onto the new bar. In horizontal style each change to the
 * live bar calls notifyProgress, which sends an empty message to a Handler that rebuilds both
 * labels from the bar. onStart and onStop toggle started, which decides whether setProgress
 * reaches the bar.
 */
package app.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.widget.dialog.CommonDialog;

import java.text.NumberFormat;

import app.util.FormatUtils;

public class ProgressDialog extends CommonDialog {
    /**
     * Only STYLE_HORIZONTAL is tested, by notifyProgress, onCreate and setMessage, so any other
     * value behaves as the spinner.
     */
    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_HORIZONTAL_COMPAT = STYLE_HORIZONTAL;
    public static final int STYLE_SPINNER = 0;
    /**
     * The fields from max through pendingMessage hold values set before the bar exists; once
     * progressBar is non-null, most setters and getters use the bar instead.
     */
    public int max;
    public TextView messageView;
    public boolean indeterminate;
    public boolean started;
    public Drawable indeterminateDrawable;
    public NumberFormat percentFormat;
    public Handler progressHandler;
    public ProgressBar progressBar;
    public TextView progressNumberView;
    public String progressNumberFormat;
    public TextView progressPercentView;
    public Drawable progressDrawable;
    /**
     * The show helpers never change the style, so their dialogs get the count and percent labels.
     */
    public int progressStyle = STYLE_HORIZONTAL;
    public int pendingProgressIncrement;
    public int pendingSecondaryIncrement;
    public int progress;
    public int secondaryProgress;
    public CharSequence pendingMessage;

    /**
     * Uses the theme R.style.nd_alert_dialog; the two-argument form passes any theme to
     * CommonDialog.
     */
    public ProgressDialog(Context context) {
        this(context, R.style.nd_alert_dialog);
    }

    public ProgressDialog(Context context, int i) {
        super(context, i);
    }

    public static NumberFormat getPercentFormat(ProgressDialog progressDialog) {
        return progressDialog.percentFormat;
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return showWithListener(context, title, message, false, false, null);
    }

    public static ProgressDialog showWithIndeterminate(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return showWithListener(context, title, message, indeterminate, false, null);
    }

    public static ProgressDialog showCancelable(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return showWithListener(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * Shared body of the show helpers. The message and indeterminate flag land in fields here
     * because the bar does not exist yet.
     */
    public static ProgressDialog showWithListener(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(indeterminate);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(onCancelListener);
        // For a non-Activity context, or an activity that is finishing or destroyed, the
        // configured dialog is returned without show being called.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!(activity.isFinishing() || activity.isDestroyed())) {
                progressDialog.show();
            }
        }
        return progressDialog;
    }

    public static ProgressBar getProgressBar(ProgressDialog progressDialog) {
        return progressDialog.progressBar;
    }

    public static TextView getProgressNumberView(ProgressDialog progressDialog) {
        return progressDialog.progressNumberView;
    }

    public static String getProgressNumberFormat(ProgressDialog progressDialog) {
        return progressDialog.progressNumberFormat;
    }

    public static TextView getProgressPercentView(ProgressDialog progressDialog) {
        return progressDialog.progressPercentView;
    }

    /**
     * This getter and the other progress getters read the bar once onCreate has made it, otherwise
     * the stored field.
     */
    public int getMax() {
        return this.progressBar != null ? this.progressBar.getMax() : this.max;
    }

    public int getProgress2() {
        return this.progressBar != null ? this.progressBar.getProgress() : this.progress;
    }

    public int getSecondaryProgress() {
        return this.progressBar != null ? this.progressBar.getSecondaryProgress() : this.secondaryProgress;
    }

    /**
     * With a bar, the increment is applied and the labels refreshed. Without one it is summed:
     * calls with 3 and 4 before onCreate leave 7, which onCreate replays as one increment. Only a
     * positive total is replayed, so a net negative sum is dropped.
     */
    public void incrementProgressBy(int i) {
        if (this.progressBar != null) {
            this.progressBar.incrementProgressBy(i);
            notifyProgress();
            return;
        }
        this.pendingProgressIncrement = this.pendingProgressIncrement + i;
    }

    public void incrementSecondaryProgressBy(int i) {
        if (this.progressBar != null) {
            this.progressBar.incrementSecondaryProgressBy(i);
            notifyProgress();
            return;
        }
        this.pendingSecondaryIncrement += i;
    }

    public boolean isIndeterminate() {
        return this.progressBar != null ? this.progressBar.isIndeterminate() : this.indeterminate;
    }

    /**
     * Relies on progressHandler, which onCreate creates only in horizontal style, so the style
     * needs to be set before the dialog is created.
     */
    public final void notifyProgress() {
        if (this.progressStyle == STYLE_HORIZONTAL) {
            this.progressHandler.sendEmptyMessage(0);
        }
    }

    public void setIndeterminate(boolean z) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(z);
        } else {
            this.indeterminate = z;
        }
    }

    public void setIndeterminateDrawable(Drawable drawable) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminateDrawable(drawable);
        } else {
            this.indeterminateDrawable = drawable;
        }
    }

    public void setMax(int i) {
        if (this.progressBar != null) {
            this.progressBar.setMax(i);
            notifyProgress();
        } else {
            this.max = i;
        }
    }

    /**
     * Unlike the other setters this checks started, not progressBar: the bar is written only
     * between onStart and onStop. At other times the value goes to progress, which onCreate
     * applies only if it is positive.
     */
    public void setProgress(int i) {
        if (this.started) {
            this.progressBar.setProgress(i);
            notifyProgress();
            return;
        }
        this.progress = i;
    }

    public void setProgressDrawable(Drawable drawable) {
        if (this.progressBar != null) {
            this.progressBar.setProgressDrawable(drawable);
        } else {
            this.progressDrawable = drawable;
        }
    }

    public void setProgressNumberFormat(String str) {
        this.progressNumberFormat = str;
    }

    /**
     * onCreate reads this to choose the layout, so a value set after creation does not change the
     * views.
     */
    public void setProgressStyle(int i) {
        this.progressStyle = i;
    }

    public void setSecondaryProgress(int i) {
        if (this.progressBar != null) {
            this.progressBar.setSecondaryProgress(i);
            notifyProgress();
        } else {
            this.secondaryProgress = i;
        }
    }

    /**
     * The handler and views are made first. max is replayed before progress because ProgressBar
     * clamps progress to its max: with max 200 and progress 150, applying progress first against a
     * max of 100 would cap it at 100. The label refresh and super.onCreate come last.
     */
    @Override
    public void onCreate(Bundle bundle) {
        LayoutInflater from = LayoutInflater.from(getContext());
        if (this.progressStyle == STYLE_HORIZONTAL) {
            // Bound to the looper of the thread running onCreate. Each message passes progress,
            // max and the number format to FormatUtils.format for the count label.
            this.progressHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    int progress = ProgressDialog.getProgressBar(ProgressDialog.this).getProgress();
                    int max = ProgressDialog.this.progressBar.getMax();
                    ProgressDialog.this.progressNumberView.setText(FormatUtils.format(ProgressDialog.this.progressNumberFormat, Integer.valueOf(progress), Integer.valueOf(max)));
                    // The ratio is computed in double and shown with no fraction digits: progress
                    // 30 of max 120 gives 0.25, shown as 25 percent. A max of 0 yields NaN or
                    // infinity rather than an exception.
                    String format = ProgressDialog.this.percentFormat.format(((double) progress) / ((double) max));
                    SpannableString spannableString = new SpannableString(format);
                    spannableString.setSpan(new StyleSpan(1), 0, spannableString.length(), 33);
                    ProgressDialog.this.progressPercentView.setText(spannableString);
                }
            };
            View inflate = from.inflate(R.layout.adg_alert_dialog_progress, null);
            this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress);
            this.progressNumberView = (TextView) inflate.findViewById(R.id.progress_number);
            // Keeps a format set through setProgressNumberFormat before creation, otherwise falls
            // back to "%d/%d".
            this.progressNumberFormat = this.progressNumberFormat != null ? this.progressNumberFormat : "%d/%d";
            this.progressPercentView = (TextView) inflate.findViewById(R.id.progress_percent);
            this.percentFormat = NumberFormat.getPercentInstance();
            this.percentFormat.setMaximumFractionDigits(0);
            setCustomView(inflate);
        } else {
            View inflate2 = from.inflate(R.layout.adg_progress_dialog, null);
            this.progressBar = (ProgressBar) inflate2.findViewById(R.id.progress);
            this.messageView = (TextView) inflate2.findViewById(R.id.message);
            setCustomView(inflate2);
        }
        // Only positive stored values are replayed; progressBar exists now, so these setters go
        // straight to the bar.
        if (this.max > 0) {
            setMax(this.max);
        }
        if (this.progress > 0) {
            // started is still false during onCreate, so the value is put on the bar directly
            // rather than through setProgress; the later notifyProgress refreshes the labels.
            this.progressBar.setProgress(this.progress);
        }
        if (this.secondaryProgress > 0) {
            setSecondaryProgress(this.secondaryProgress);
        }
        if (this.pendingProgressIncrement > 0) {
            incrementProgressBy(this.pendingProgressIncrement);
        }
        if (this.pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(this.pendingSecondaryIncrement);
        }
        if (this.progressDrawable != null) {
            setProgressDrawable(this.progressDrawable);
        }
        if (this.indeterminateDrawable != null) {
            setIndeterminateDrawable(this.indeterminateDrawable);
        }
        if (this.pendingMessage != null) {
            setMessage(this.pendingMessage);
        }
        // Applied whatever its value, because false is a meaningful state, unlike the zero values
        // skipped above.
        setIndeterminate(this.indeterminate);
        // In horizontal style this fills both labels from the replayed values.
        notifyProgress();
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the span between onStart and onStop in which setProgress writes to the bar.
        this.started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.started = false;
    }

    /**
     * Horizontal style sends the message to CommonDialog's own message, while spinner style writes
     * to messageView from the spinner layout. Before onCreate the text is kept in pendingMessage
     * and set again near the end of the replay.
     */
    @Override
    public void setMessage(CharSequence charSequence) {
        if (this.progressBar != null) {
            if (this.progressStyle == STYLE_HORIZONTAL) {
                super.setMessage(charSequence);
            } else {
                this.messageView.setText(charSequence);
            }
        } else {
            this.pendingMessage = charSequence;
        }
    }
}
