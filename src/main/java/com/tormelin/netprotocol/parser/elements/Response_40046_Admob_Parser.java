/*
 * Supplies the concrete 40046 response object for RewardAdBase_Parser, which this class relies on
 * for all field reading since it overrides only generateObject.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;

/**
 * [40046] 通用广告激励限免(金币加速)
 *
 */
public class Response_40046_Admob_Parser extends RewardAdBase_Parser<ProtocolData.Response_40046_Admob> {


    @Override
    public ProtocolData.Response_40046_Admob generateObject() {
        return ProtocolData.getInstance().new Response_40046_Admob();
    }
}
