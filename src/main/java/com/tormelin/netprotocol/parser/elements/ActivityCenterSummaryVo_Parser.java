/*
 * Fills an activity summary from the reader and, when the countdown flag is set, turns the
 * relative countdown into an absolute end time.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActivityCenterSummaryVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ActivityCenterSummaryVo_Parser extends AbsProtocolParser<ActivityCenterSummaryVo> {

    @Override
    public void parse(NetReader netReader, ActivityCenterSummaryVo data) {
        data.herf = netReader.readString();
        data.img = netReader.readString();
        data.countDownSeconds = netReader.readInt();
        data.sensorsData = netReader.readString();
        data.isShowCountDown = netReader.readBool() == 1;
        if(data.isShowCountDown) {
            long now = System.currentTimeMillis();
            // Multiplying by 1000L widens to long before the product; for example, 90 seconds read
            // when now is 1,000,000 ms gives an end time of 1,090,000 ms.
            data.endCountTime = now + data.countDownSeconds * 1000L;
        }
    }

}
