/*
 * Routes a click on the second end card to the activity's click handling, then reports it with the
 * last touch coordinates and the label appdetail; closing takes no action here.
 */
package fd;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

public final class SecondEndCardListener implements InnerSecondEndCardView.EndCardListener {
    public final InnerActivity activity;

    public SecondEndCardListener(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String clickUrl) {
        activity.handleClick(clickUrl);
        activity.sendEventMessage.sendUnClickable(activity.touchX, activity.touchY,
                "appdetail", clickUrl);
    }

    @Override
    public final void onClose() {
    }
}
