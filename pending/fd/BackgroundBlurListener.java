/*
 * Image loader callback that shows a successfully loaded bitmap in the activity's cover image and
 * stores a blurred copy in the activity's blurBitmap field. A failed load or a null bitmap leaves
 * both untouched.
 */
package fd;

import android.graphics.Bitmap;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ImageLoader;

 /**
 背景模糊监听器
 */

public final class BackgroundBlurListener implements ImageLoader.ImageLoaderListener {

    public final InnerActivity activity;

    public BackgroundBlurListener(final InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String urlStr, final Bitmap bitmap) {
        if (null != bitmap) {
            activity.coverImageView.setImageBitmap(bitmap);
            activity.blurBitmap = BitmapUtil.blurBitmap(activity, bitmap);
        }
    }

    @Override
    public void onFail(final String urlStr, final String msg) {
    }
}
