/*
 * Mutable holder for a recharge screen's data: a loading flag, the Response_3707 reply,
 * third-party payment info and the mixing areas.
 */
package app.recharge;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.ThirdPayInfo;

import java.util.List;

public class RechargeState {

    public boolean loading = false;

    public ProtocolData.Response_3707 response;

    public ThirdPayInfo thirdPayInfo;

    public List<RechargeMixingAreaVo> mixingAreas;

}
