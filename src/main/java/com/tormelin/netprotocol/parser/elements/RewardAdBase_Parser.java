/*
 * Shared parsing for any RewardAdBase subtype; the class is abstract, so concrete subclasses fix
 * the type and inherit this field sequence. It reads six scalar fields, a count-prefixed list of
 * unit ids built inline, and then an AdvertiseUnit array from the factory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.RewardAdBase;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class RewardAdBase_Parser<T extends RewardAdBase> extends AbsProtocolParser<T> {

    @Override
    public void parse(NetReader netReader, T entity) {
        entity.adUnitID = netReader.readString();
        entity.adImgUrl = netReader.readString();
        entity.title = netReader.readString();
        entity.desc = netReader.readString();
        entity.quantity = netReader.readInt();
        entity.limitDesc = netReader.readString();

        // Created before the count is read, so unitIDItems is an empty list when the count is zero
        // or negative.
        List<ProtocolData.UnitIDItem> unitIDItems = entity.unitIDItems = new ArrayList<>();
        int length = netReader.readInt();
        for (int i = 0; i < length; i++) {
            ProtocolData.UnitIDItem item = ProtocolData.getInstance().new UnitIDItem();
            // Each element's single string is bracketed by recordBegin and recordEnd, as in the
            // books loop of ReturnTopBooksDto_Parser.
            netReader.recordBegin();
            item.unitID = netReader.readString();
            netReader.recordEnd();

            // Index i equals the current size, so this appends in stream order.
            unitIDItems.add(i, item);
        }

        // Read after the inline list, so the loop must consume all of its elements first.
        entity.advertises = ProtocolParserFactory.createArrayParser(ProtocolData.AdvertiseUnit.class).parse(netReader);
    }
}
