package com.tormelin.zone.sessionmanage;

import com.tormelin.netprotocol.ProtocolData;

import app.session.model.UserSessionInfo;

/**
 * Fills a user info response from the stored session, for the home screen to show before (or
 * without) the server's answer.
 */
public final class UserInfoConverter {
    private UserInfoConverter() {
    }

    public static ProtocolData.GetUserInfoResponse fill(ProtocolData.GetUserInfoResponse response, UserSessionInfo session) {
        if (response == null || session == null) {
            return response;
        }
        response.account = session.getAccount();
        try {
            response.userId = Long.parseLong(session.getUserId());
        } catch (NumberFormatException | NullPointerException e) {
            response.userId = session.getUid();
        }
        response.nickName = session.getAccountName();
        response.money = session.getMoney();
        response.giftMoney = session.getGiftMoney();
        response.userHeadImg = session.getUserHeadImg();
        response.eMail = session.getEmail();
        return response;
    }
}
