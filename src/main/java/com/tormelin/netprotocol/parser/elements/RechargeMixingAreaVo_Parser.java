/*
 * Reads a RechargeMixingAreaVo as an int style followed by four nested objects. Each object is
 * decoded by a parser from ProtocolParserFactory and cast to its field type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class RechargeMixingAreaVo_Parser extends AbsProtocolParser<RechargeMixingAreaVo> {

    @Override
    public void parse(NetReader src, RechargeMixingAreaVo dst) {
        dst.style = src.readInt();
        dst.newBonus = (CardInfo) ProtocolParserFactory.createParser(CardInfo.class).parse(src);
        // svip and vip share the StoreSvipDto type and parser, so only their position in the
        // stream tells them apart. Swapping these two lines would swap the two values.
        dst.svip = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(src);
        dst.chargeItem = (ChargeItem_3707) ProtocolParserFactory.createParser(ChargeItem_3707.class).parse(src);
        dst.vip = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(src);
    }
}
