/*
 * Polls the server after a gift is sent until it confirms the gift or a one-minute deadline
 * passes. The constructor shows the activity's waiting indicator and fixes the gift count. The
 * background loop waits three seconds, reports a tick, then makes a synchronous request. The first
 * tick shows a toast and hides the waiting indicator. onPostExecute shows a success or failure
 * toast, and on success it hands the result to a still-live activity and reloads it.
 */
package gift;

import android.os.AsyncTask;
import android.os.SystemClock;

import app.util.ResourceExtractor;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.gift.GiftSendActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

import model.GiftSendParams;

public class GiftSendTask extends AsyncTask<Void, Integer, GiftRewardInfo> {

    long startTime;
    GiftSendParams numInfo;

    private GiftRewardInfo result;
    private String bookId;
    private long deadline;
    private WeakReference<GiftSendActivity> activityRef;

    public GiftSendTask(GiftSendActivity activity, String bookId, ProtocolData.ResponseGift400101 gift, GiftSendParams numInfo) {
        this.startTime = System.currentTimeMillis();
        this.activityRef = new WeakReference<>(activity);
        this.bookId = bookId;
        // Measured on elapsedRealtime, so wall-clock changes don't shorten or stretch the
        // one-minute window.
        this.deadline = SystemClock.elapsedRealtime() + 1 * 60 * 1000L;
        this.result = new GiftRewardInfo();
        result.gift = gift;
        // Only a multiple gift with a chosen amount uses that amount; every other case sends one.
        result.count = (gift.isMultiple && numInfo.selectedNum != null) ? numInfo.selectedNum.num : 1;

        activity.showWaiting(0);
    }

    @Override
    protected GiftRewardInfo doInBackground(Void... voids) {
        int tmp = 1;
        String url = null;

        // With a three-second sleep before each attempt, the window allows about twenty requests.
        while (SystemClock.elapsedRealtime() < deadline) {
            try {
                Thread.sleep(3 * 1000);
            } catch (Throwable e) {
                // ignore
            }
            // tmp counts attempts from 1, and onProgressUpdate acts only on the first.
            publishProgress(tmp++);

            NetWriter writer = new NetWriter();
            writer.append("bookId", bookId);
            writer.append("giftId", result.gift.giftId);
            writer.append("num", result.count);
            url = writer.url(400102);

            ProtocolData.Response400102 response = new HttpHelper().<ProtocolData.Response400102>builder()
                    .setForcePull(true)
                    .setTag(400102)
                    .setUrl(url)
                    .setSync(true)
                    .setDataClass(ProtocolData.Response400102.class)
                    .get();

            // Only a response whose resultState equals 10000 ends the loop; a null response or any
            // other state is retried.
            if (response != null && response.resultState == 10000) {
                result.authorImg = response.authorImg;
                result.authorNick = response.authorNick;

                result.response = response;

                return result;
            }
        }

        // Reached on timeout with result.response still null, which onPostExecute reports as a
        // failure.
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        try {
            if (values[0] == 1) {
                ToastUtil.showResToast(R.string.tiplayer_sendgift_toast);
                if (activityRef != null && activityRef.get() != null) activityRef.get().hideWaiting();
            }
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    @Override
    protected void onPostExecute(GiftRewardInfo result) {
        long duration = System.currentTimeMillis() - startTime;

        if (result.response == null) {
            ToastUtil.showToast(ResourceExtractor.getString(R.string.reward_fail));
        } else {
            ToastUtil.showToast(ResourceExtractor.getString(R.string.reward_success));

            // The activity is weakly held and is checked for finishing or destroyed before it gets
            // any callback.
            GiftSendActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.onGiftSent(result);
                activity.reloadData();
            }
        }
    }
}
