/*
 * Fills a UserVIPCard with six strings read in order, then a nested RenewalSvipVo read through
 * reader.readObject. UserSvipDto_Parser reads the same nested type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.RenewalSvipVo;
import com.tormelin.netprotocol.data.UserVIPCard;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class UserVIPCard_Parser extends AbsProtocolParser<UserVIPCard> {


    @Override
    public void parse(NetReader reader, UserVIPCard object) {
        object.title = reader.readString();
        object.subTitle = reader.readString();
        object.btnName = reader.readString();
        object.ndAction = reader.readString();
        object.iconUrl = reader.readString();
        object.renewalText = reader.readString();
        // The renewal data reuses the SVIP renewal type RenewalSvipVo for this VIP card.
        object.renewalVip = reader.readObject(RenewalSvipVo.class);
    }
}
