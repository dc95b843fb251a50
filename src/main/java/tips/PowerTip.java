/*
 * Fills BaseTip's dialog with the power resources and Tip.KEY_POWER. Each text is read through
 * ApplicationInit.appContext rather than the context passed in, and the button and title resources
 * are the same ones LocationTip uses.
 */
package tips;

import android.content.Context;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

public class PowerTip extends BaseTip {
    public PowerTip(Context context) {
        super(context);
    }

    @Override
    public String getPositiveText() {
        return ApplicationInit.appContext.getString(R.string.tip_pos_btn_permit);
    }

    @Override
    public String getNegativeText() {
        return ApplicationInit.appContext.getString(R.string.tip_neg_btn_refuse);
    }

    @Override
    public String getMessage() {
        return ApplicationInit.appContext.getString(R.string.tip_word_power);
    }

    @Override
    public String getKey() {
        return Tip.KEY_POWER;
    }

    @Override
    public String getTitle() {
        return ApplicationInit.appContext.getString(R.string.tip_title_important);
    }

    /**
     * marker is ignored; TipBuilder creates PowerTip through this form.
     */
    public PowerTip(Context context, int marker) {
        super(context);
    }
}
