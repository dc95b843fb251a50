/*
 * Fills a UserSvipDto with five strings read in order, then a nested RenewalSvipVo obtained
 * through reader.readObject rather than through a parser made by the factory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.RenewalSvipVo;
import com.tormelin.netprotocol.data.UserSvipDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class UserSvipDto_Parser extends AbsProtocolParser<UserSvipDto> {
    @Override
    public void parse(NetReader reader, UserSvipDto object) {
        object.title = reader.readString();
        object.ndAction = reader.readString();
        object.ruleText = reader.readString();
        object.expireTime = reader.readString();
        object.renewalText = reader.readString();
        // This read must stay after renewalText, because the nested object's bytes follow the five
        // strings.
        object.renewalSvip = reader.readObject(RenewalSvipVo.class);
    }
}
