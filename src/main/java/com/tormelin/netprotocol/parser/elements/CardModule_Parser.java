/*
 * Reads a card module: a style int followed by two nested structures, NewCardInfo then
 * UserVIPCard, each decoded by the parser ProtocolParserFactory returns for that class.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardModule;
import com.tormelin.netprotocol.data.NewCardInfo;
import com.tormelin.netprotocol.data.UserVIPCard;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class CardModule_Parser extends AbsProtocolParser<CardModule>{

    @Override
    public void parse(NetReader reader, CardModule target) {
        target.style = reader.readInt();
        // The two nested reads must stay in this order after style; swapping them would feed each
        // parser the other's bytes.
        target.newCardInfo = (NewCardInfo) ProtocolParserFactory.createParser(NewCardInfo.class).parse(reader);
        target.userVIPInfo = (UserVIPCard) ProtocolParserFactory.createParser(UserVIPCard.class).parse(reader);
    }

}
