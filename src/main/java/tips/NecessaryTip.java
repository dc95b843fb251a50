/*
 * Fills BaseTip's dialog with the necessary-tip resources and Tip.KEY_NECESSARY, using confirm and
 * exit button strings. Each text is read through ApplicationInit.appContext rather than the
 * context passed in.
 */
package tips;

import android.content.Context;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

public class NecessaryTip extends BaseTip {

    public NecessaryTip(Context context) {
        super(context);
    }

    @Override
    public String getPositiveText() {
        return ApplicationInit.appContext.getString(R.string.common_btn_confirm);
    }

    @Override
    public String getNegativeText() {
        return ApplicationInit.appContext.getString(R.string.button_exit);
    }

    @Override
    public String getMessage() {
        return ApplicationInit.appContext.getString(R.string.tip_word_necessary);
    }

    @Override
    public String getKey() {
        return Tip.KEY_NECESSARY;
    }

    @Override
    public String getTitle() {
        return ApplicationInit.appContext.getString(R.string.tip_title_humoral);
    }

    /**
     * marker is ignored; TipBuilder creates NecessaryTip through this form.
     */
    public NecessaryTip(Context context, int marker) {
        super(context);
    }
}
