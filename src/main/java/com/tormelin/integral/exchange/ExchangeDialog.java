package com.tormelin.integral.exchange;

/**
 * The points-mall exchange dialog as the sign-in page sees it; the dialogs themselves are built by
 * ExchangeDialogs, which ExchangeDialogHelper wraps.
 */
public final class ExchangeDialog {

    private ExchangeDialog() {
    }

    public interface ExchangeListener {
        /**
         * @param bLoadingData true while the exchange request is still running
         * @param bSuccess     whether the server accepted the exchange
         * @param code         the server message
         */
        void onExchangeResult(boolean bLoadingData, boolean bSuccess, String code);
    }
}
