/*
 * Implements the two actions of the more-options popup for an InnerActivity ad: copying the
 * advertiser link to the clipboard with a toast, or opening it with an ACTION_VIEW intent. The
 * link comes from the activity's bid info, but the context comes from the weak reference. Each
 * action returns without effect once that referent is cleared or finishing.
 */
package fd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tp.adx.sdk.ui.InnerActivity;

import java.lang.ref.WeakReference;

/**
 * 广告主链接的复制与打开操作
 */
public final class AdvertiserLinkActions implements MorePopupWindow.MoreActionListener {
    public final InnerActivity activity;
    /**
     * This is a raw WeakReference whose referent is cast to both Activity and Context, so it must
     * hold an Activity.
     */
    public final WeakReference activityRef;

    public AdvertiserLinkActions(InnerActivity activity,
                                 WeakReference activityRef) {
        this.activity = activity;
        this.activityRef = activityRef;
    }

    @Override
    public void copyAdvertiserLink() {
        if (activityRef.get() == null || ((Activity) activityRef.get()).isFinishing()) {
            return;
        }
        ClipboardUtil.copyToClipboard((Context) activityRef.get(), activity.bidInfo.getExt().getAboutAdvertiserLink());
        Toast.makeText((Context) activityRef.get(), "Copy to clipboard successful!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openAdvertiserLink() {
        if (activityRef.get() == null || ((Activity) activityRef.get()).isFinishing()) {
            return;
        }
        Context context = (Context) activityRef.get();
        String url = activity.bidInfo.getExt().getAboutAdvertiserLink();

        // An empty or null link is skipped, and any failure, such as no app handling the URI, is
        // swallowed so the tap has no effect.
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable th) {
            //Not handle
        }
    }
}
