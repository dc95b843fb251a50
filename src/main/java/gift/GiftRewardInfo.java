/*
 * Carries one gift send's result: gift, count, server response, and the author's name and image.
 */
package gift;

import com.tormelin.netprotocol.ProtocolData;

public class GiftRewardInfo {

    public ProtocolData.ResponseGift400101 gift;

    public ProtocolData.Response400102 response;

    public int count;

    public String authorImg;

    public String authorNick;

    public String tag;
}
