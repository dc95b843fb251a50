package purchase;

import android.text.TextUtils;

import com.tormelin.common.ToastUtil;

/** Tells the user how a chapter purchase ended: a failure shows its message. */
public final class BuyCallbackDispatcher {
    private BuyCallbackDispatcher() {
    }

    public static void dispatch(Object source, boolean success, String errorMessage) {
        if (!success && !TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showText(errorMessage);
        }
    }
}
