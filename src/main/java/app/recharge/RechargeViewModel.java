/*
 * Holds the latest recharge response and third-party pay info. Both are nullable and set through
 * plain setters. hasRechargeGroups reports whether the response carries a non-empty rechargeGroups
 * collection.
 */
package app.recharge;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ThirdPayInfo;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public final class RechargeViewModel {

    @Nullable()
    public ProtocolData.Response_3707 response;

    @Nullable()
    public ThirdPayInfo thirdPayInfo;

    public final boolean hasRechargeGroups() {
        ProtocolData.Response_3707 response;
        response = this.response;
        // A null response and a null groups collection both count as no groups. For example, an
        // empty list also returns false, and only a list with at least one entry returns true.
        Collection groups = response != null ? response.rechargeGroups : null;
        return !(groups == null || groups.isEmpty());
    }

    public final void setResponse(@Nullable ProtocolData.Response_3707 response) {
        this.response = response;
    }


    public final void setThirdPayInfo(@Nullable ThirdPayInfo thirdPayInfo) {
        this.thirdPayInfo = thirdPayInfo;
    }
}
