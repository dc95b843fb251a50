package com.tormelin;

/**
 * Checks the end time (UTC milliseconds) that the server sends with a limited offer: an offer is
 * valid until that moment; 0 or less means it has no end.
 */
public final class ChargeTimeChecker {

    private ChargeTimeChecker() {
    }

    public static boolean isValid(long utcDateTimeStamp) {
        return utcDateTimeStamp <= 0 || utcDateTimeStamp > System.currentTimeMillis();
    }

    public static boolean check(long utcDateTimeStamp) {
        return isValid(utcDateTimeStamp);
    }
}
