/*
 * Holds one VIP benefit's text, image and optional corner mark.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

public class VipBenefitsDto {
    public String text;
    public String img;

    public ProtocolData.CornerMarkDto cornerMark;
}
