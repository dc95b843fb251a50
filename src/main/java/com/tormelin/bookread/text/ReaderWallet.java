package com.tormelin.bookread.text;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * The coin and gift-coin balance the reader's pay pages show: the signed-in session's, updated
 * from each user info the server sends.
 */
public final class ReaderWallet {
    private ReaderWallet() {
    }

    public static void update(int money, int giftMoney) {
        UserSessionInfo session = SessionManager.current;
        if (session == null) {
            return;
        }
        session.setMoney(money);
        session.setGiftMoney(giftMoney);
    }
}
