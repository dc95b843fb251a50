/*
 * Reads a Response_1027 body in this order: a month-card flag, an expiry string, a card array, a
 * description title and content, a VIP config object and a show type. It then merges the VIP
 * config items into the card list. How toggle merges depends on showType. Below 2, it runs only
 * when the config exists and has items. At 2 or above, it skips those null and empty checks.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1027;
import com.tormelin.netprotocol.ProtocolData.Response_1027_Card;
import com.tormelin.netprotocol.ProtocolData.Response_1027_VipConfig;
import com.tormelin.netprotocol.ProtocolData.Response_1027_VipConfig_Item;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_1027_Parser extends ResponseParser<Response_1027> {

    // Turns the VIP config items into cards and clears them from the config
    private void toggle(ArrayList<Response_1027_Card> cardItems, Response_1027_VipConfig vipConfig, int showType) {
        // Example: showType 1 with an empty items list returns at once and leaves the cards and
        // config untouched. showType 1 with three items and two existing cards ends with five
        // cards and items set to null.
        if (showType < 2) {
            if (vipConfig == null) {
                return;
            }
            ArrayList<Response_1027_VipConfig_Item> listItems = vipConfig.items;
            if (null == listItems || listItems.size() == 0) {
                return;
            }
        }

        if (cardItems == null) {
            cardItems = new ArrayList<Response_1027_Card>();
        }

        ArrayList<Response_1027_VipConfig_Item> listItems = vipConfig.items;
        for (int idx = 0; idx < listItems.size(); idx++) {
            Response_1027_VipConfig_Item configItem = listItems.get(idx);
            // Each card is built from its config item through the Response_1027_Card constructor
            // that takes an item.
            Response_1027_Card card = ProtocolData.getInstance().new Response_1027_Card(configItem);
            cardItems.add(card);
        }

        vipConfig.items = null;
    }

    @Override
    public void parseResponse(NetReader reader, Response_1027 rs) {
        rs.hasMonthCard = (reader.readBool() == 1);
        rs.expireDate = reader.readString();
        rs.cards = ProtocolParserFactory.createArrayParser(Response_1027_Card.class).parse(reader);
        rs.descTitle = reader.readString();
        rs.DescContent = reader.readString();

        rs.vipConfig = ProtocolParserFactory.createParser(ProtocolData.Response_1027_VipConfig.class).parse(reader);
        rs.showType = reader.readInt();

        // This call must come after showType is read, because the merge rule depends on it.
        toggle(rs.cards, rs.vipConfig, rs.showType);
    }


}
