/*
 * Base item for the recharge popup, holding a LimitTimePopVo and an ActiveData. The title,
 * tracking data and pay source are read from limitPop. The three price methods return fixed
 * literal texts, which CardRechargeItem and SvipRechargeItem override. The base onClick does
 * nothing.
 */
package recharge.popup;

import android.view.View;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.LimitTimePopVo;

public class RechargePopupItem {

    /**
     * Every getter that reads limitPop dereferences it directly, so a null limitPop throws there.
     */
    public final LimitTimePopVo limitPop;

    /**
     * Unlike limitPop, this field is not final and can be reassigned after construction.
     */
    public ActiveData activeData;

    public RechargePopupItem(LimitTimePopVo limitPop, ActiveData activeData) {
        this.limitPop = limitPop;
        this.activeData = activeData;
    }

    public String getTitle() {
        return limitPop.title;
    }

    public String getSubtitle() {
        return "";
    }

    public String getOriginalPrice() {
        return "$17.99";
    }

    public String getDiscountedPrice() {
        return "$14.99F";
    }

    public String getDiscountLabel() {
        return "$3 OFF";
    }

    public String getSensorsData() {
        return limitPop.rechargeSensorsData;
    }

    public String getPaySource() {
        return limitPop.paySource;
    }

    public void onClick(View v) {
    }

    public ActiveData getActiveData() {
        return activeData;
    }

    public LimitTimePopVo getLimitPop() {
        return limitPop;
    }

}
