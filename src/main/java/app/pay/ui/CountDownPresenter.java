/*
 * Shows a countdown in a TextView and notifies a listener when it ends, leaving the timing to
 * CountDownWorker and formatting each tick as hours, minutes and seconds.
 */
package app.pay.ui;

import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.pay.CountDownWorker;
import com.tormelin.pay.PayProgressListener;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

public class CountDownPresenter {

    public interface CountDownListener {
        void onComplete();
    }

    public String timeFormat = ResourceExtractor.getString(R.string.time_format_h2m2s2);
    public CountDownWorker countDownWorker = new CountDownWorker();

    public final void cancelCountDown() {
        if (countDownWorker != null) {
            countDownWorker.cancel();
        }
    }

    /**
     * Stops the worker so no further ticks touch the view.
     */
    public void onDestroy() {
        cancelCountDown();
    }


    /**
     * timeStamp is in seconds; a negative value is clamped to 0, converted to milliseconds for the
     * worker, and each tick is converted back to whole seconds.
     */
    public void startCountDown(TextView textView, long timeStamp, CountDownListener listener) {

        long lastTime = Math.max(timeStamp, 0);

        if (countDownWorker != null) {
            countDownWorker.start(textView, lastTime * 1000, new PayProgressListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountText(textView, millisUntilFinished / 1000);
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        }
    }

    public void updateCountText(TextView textView, long seconds) {
        if (textView == null) {
            return;
        }

        // For 3725 seconds: hour 1, min 62 % 60 = 2, sec 5; the text also gets a leading space.
        int hour = (int) (seconds / 3600);
        int min = (int) ((seconds / 60) % 60);
        int sec = (int) (seconds % 60);

        textView.setText(" " + FormatUtils.format(timeFormat, hour, min, sec));
    }


}
