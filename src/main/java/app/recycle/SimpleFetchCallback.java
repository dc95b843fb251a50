/*
 * Base picture-fetch callback with default handling. A permission denial is ignored. A started
 * action sets a global flag. An error is shown as a toast with its message.
 */
package app.recycle;

import com.tormelin.common.ToastUtil;
import com.tormelin.picture.fetcher.PictureFetcher;

public abstract class SimpleFetchCallback implements PictureFetcher.FetchCallback {

    public SimpleFetchCallback() {
    }

    public SimpleFetchCallback(int value) {
    }

    @Override
    public void onPermissionDenied(String permission) {

    }

    @Override
    public void onActionStarted(String action) {
        com.tormelin.GlobalFlags.actionStarted = true;
    }

    @Override
    public void onError(Throwable e) {
        // A null error shows nothing.
        if (null != e)
            ToastUtil.show(e.getMessage());
    }
}
