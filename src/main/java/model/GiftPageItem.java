package model;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * One page of the gift pager: the gifts it shows and the gift chosen, which every page holds alike.
 */
public class GiftPageItem {
    public ArrayList<ProtocolData.ResponseGift400101> gifts;
    public ProtocolData.ResponseGift400101 selectedGift;
}
