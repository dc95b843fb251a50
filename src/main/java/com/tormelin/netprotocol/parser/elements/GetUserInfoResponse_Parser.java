/*
 * Decodes a GetUserInfoResponse body by reading account, profile, balance and flag fields one
 * after another from the reader. Along the way it reads an optional inline task record and a
 * counted list of orders, field by field. The wire layout depends on CommonConfig.isInitialized,
 * which moves hasSignCard, LogonDeviceNum and noAdTime, so both branches and the later conditional
 * read must stay in step. Nested records such as VipInfo, SearchEndEnter, BonusLink and
 * UserSvipDto come from ProtocolParserFactory parsers that continue from the same reader position.
 * Flags are true only when readBool returns 1.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.common.CommonConfig;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.UserSvipDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class GetUserInfoResponse_Parser extends ResponseParser<ProtocolData.GetUserInfoResponse> {
    public void parseResponse(NetReader reader, ProtocolData.GetUserInfoResponse instance) {
        instance.account = reader.readString();
        instance.userId = reader.readInt64();
        instance.nickName = reader.readString();
        instance.sex = reader.readInt();
        instance.money = reader.readInt();
        instance.giftMoney = reader.readInt();
        instance.signIn = reader.readBool() == 1;
        instance.userHeadImg = reader.readString();
        instance.payUrl = reader.readString();
        instance.vipLv = reader.readInt();
        instance.acc = reader.readInt();
        instance.isAutoAccount = reader.readBool() == 1;
        instance.unReadComment = reader.readInt();
        instance.infoUrl = reader.readString();
        instance.eMail = reader.readString();
        instance.expLv = reader.readInt();
        instance.phone = reader.readString();
        // When this count is positive, exactly one UserDoTask is read and assigned. Otherwise no
        // task fields are consumed, and userTask is left as the instance already had it.
        int lengthX = reader.readInt();
        if (lengthX > 0) {
            // UserDoTask is an inner class of ProtocolData, so it is created through the singleton
            // instance.
            ProtocolData.UserDoTask element = ProtocolData.getInstance().new UserDoTask();
            instance.userTask = element;
            // The task fields are bracketed by recordBegin and recordEnd, so new task fields
            // belong between the two calls.
            reader.recordBegin();
            element.dotype = reader.readInt();
            element.resourceid = reader.readString();
            element.resourceversion = reader.readString();
            element.resourcevername = reader.readString();
            element.identifier = reader.readString();
            element.placeId = reader.readString();
            element.resourcename = reader.readString();
            element.commenttext = reader.readString();
            element.account = reader.readString();
            element.pwd = reader.readString();
            element.catename = reader.readString();
            element.chl = reader.readString();
            element.pos = reader.readString();
            element.projectId = reader.readString();
            element.score = reader.readString();
            element.tasktype = reader.readInt();
            element.needUpdate = reader.readInt();
            element.resourceoldversion = reader.readString();
            element.resourceoldvername = reader.readString();
            element.ipaMd5 = reader.readString();
            reader.recordEnd();
        }
        instance.expImg = reader.readString();

        instance.province = reader.readString();
        instance.city = reader.readString();
        instance.birthday = reader.readString();
        instance.showChat = reader.readBool() == 1;
        instance.country = reader.readString();
        instance.newFans = reader.readInt();
        instance.activityUrl = reader.readString();
        instance.activityImg = reader.readString();
        instance.hasNewBook = reader.readBool() == 1;
        // orders is always replaced with a new list, so a count of zero yields an empty list, not
        // null.
        instance.orders = new ArrayList<ProtocolData.UserOrder>();
        int lengthx = reader.readInt();
        for (int x = 0; x < lengthx; x++) {
            ProtocolData.UserOrder element = ProtocolData.getInstance().new UserOrder();
            reader.recordBegin();
            element.type = reader.readInt();
            element.orderid = reader.readString();
            element.itemcount = reader.readInt();
            reader.recordEnd();
            // Index x equals the current size, so each order is appended in stream order.
            instance.orders.add(x, element);
        }

        instance.orderTime = reader.readInt64();
        instance.rechargeOption = reader.readInt();
        instance.isVip = reader.readBool() == 1;
        instance.facebook = reader.readString();
        // The two branches read the same social handles and VipDeviceGuid, but in a different
        // order. When initialized, hasSignCard and LogonDeviceNum come first. Otherwise noAdTime
        // leads, hasSignCard follows google, and LogonDeviceNum is read later, after defaultSexy.
        if (CommonConfig.isInitialized) {
            instance.hasSignCard = reader.readBool() == 1;

            instance.LogonDeviceNum = reader.readInt();

            instance.line = reader.readString();
            instance.twitter = reader.readString();
            instance.google = reader.readString();
            instance.VipDeviceGuid = reader.readString();
        } else {
            instance.noAdTime = reader.readString();
            instance.line = reader.readString();
            instance.twitter = reader.readString();
            instance.google = reader.readString();
            instance.hasSignCard = reader.readBool() == 1;
            instance.VipDeviceGuid = reader.readString();
        }
        instance.introduction = reader.readString();
        instance.ShowPayTM = reader.readBool() == 1;
        instance.emailBoundStatus = reader.readBool() == 1;
        instance.showWeiXin = reader.readBool() == 1;
        instance.showMonthCard = reader.readBool() == 1;
        instance.mothCardExpireTime = reader.readString();
        instance.vip = ProtocolParserFactory.createParser(ProtocolData.VipInfo.class).parse(reader);
        instance.showNewPeople = reader.readBool() == 1;
        instance.activityHiddenTime = reader.readInt();
        instance.isShowNoviceEntrance = reader.readBool() == 1;
        instance.headFrameUrl = reader.readString();
        instance.readTimeStrV2 = reader.readString();
        instance.defaultSexy = reader.readInt();
        // This mirrors the earlier branch: only the uninitialized layout carries LogonDeviceNum at
        // this position, so the check must use the same flag as the earlier if.
        if (!CommonConfig.isInitialized) {
            instance.LogonDeviceNum = reader.readInt();
        }

        instance.avatarNdAction = reader.readString();
        instance.lastFunction = reader.readBool() == 1;
        instance.personalMainPage = reader.readBool() == 1;
        instance.closeChangeLanguage = reader.readBool() == 1;
        instance.rechargeTag = reader.readString();
        instance.bookStoreShowSwitch = reader.readBool() == 1;
        instance.userShopType = reader.readInt();

        // SearchEndEnter is a nested record, read by its factory parser before the two bonus URL
        // strings.
        instance.searchEndEnter = ProtocolParserFactory.createParser(ProtocolData.SearchEndEnter.class).parse(reader);
        instance.bonusUrl = reader.readString();
        instance.bonusBagUrl = reader.readString();

        instance.isNewBatchBuy = reader.readBool() == 1;

        // Both screenConfig here and cardInfo further down take the result of the parser that
        // ProtocolParserFactory returns for Void.class.
        instance.screenConfig = ProtocolParserFactory.createParser(Void.class).parse(reader);
        instance.bonusIsShowRedPoint = reader.readInt();

        //语言列表是否展示
        instance.langListIsShow = reader.readInt();

        // 个人中心右上角红点
        instance.myPageRedPoint = reader.readInt();

        // 福利中心显隐
        instance.bookStoreWelfareShow = reader.readBool() == 1;
        // 福利中心书架角标
        instance.bookStoreBounsSub = reader.readString();
        // 是否展示福利中心红点
        instance.bookStoreWelfareRedPoint = reader.readBool() == 1;
        instance.hasAgreeComment = reader.readBool() == 1;

        instance.isOpenSignPush = reader.readBool() == 1;
        instance.emailNeedBound = reader.readBool() == 1;
        instance.defaultPage = reader.readInt();

        instance.bonusLink = ProtocolParserFactory.createParser(ProtocolData.BonusLink.class).parse(reader);
        instance.cardInfo = ProtocolParserFactory.createParser(Void.class).parse(reader);
        instance.userGroupType = reader.readInt();

        instance.isInviteFriendsLink = reader.readBool() == 1;
        instance.teenMode = reader.readInt();

        instance.trackPosition = reader.readString();

        // svipInfo is decoded by the UserSvipDto parser. The three reads after it are the last
        // fields of the response, so trailing additions go after hasUMP.
        instance.svipInfo = ProtocolParserFactory.createParser(UserSvipDto.class).parse(reader);
        instance.activitySensorsData = reader.readString();
        instance.adInitType = reader.readInt();
        instance.hasUMP = reader.readBool() == 1;
    }
}
