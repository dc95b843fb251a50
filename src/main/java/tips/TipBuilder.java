/*
 * Turns a TipsType into the matching Tip: set the type with setType, then call create.
 */
package tips;

import android.content.Context;

import com.tormelin.tips.TipsType;

public class TipBuilder {

    public Context context;
    public TipsType tipsType;

    public TipBuilder(Context context) {
        this.context = context;
    }

    public Tip create() {
        // create returns null when the context or type is missing. The default branch also returns
        // null for any type other than NECESSARY, LOCATION and POWER.
        if (context == null || tipsType == null) {
            return null;
        }
        switch (tipsType) {
            case NECESSARY:
                return new NecessaryTip(context, 0);
            case LOCATION:
                return new LocationTip(context, 0);
            case POWER:
                return new PowerTip(context, 0);
            default:
                return null;
        }
    }

    public TipBuilder setType(TipsType type) {
        tipsType = type;
        return this;
    }
}
