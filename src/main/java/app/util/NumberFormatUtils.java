/*
 * Formats an amount in hundredths with at most two decimals (1999 gives "19.99", 150 gives "1.5")
 * and prefers non-empty text over a number.
 */
package app.util;

import java.text.DecimalFormat;

import app.text2.StringUtils;

public class NumberFormatUtils {
    public static DecimalFormat twoDecimalFormat = new DecimalFormat("0.##");
    public static String formatHundredths(int amount) {
        return twoDecimalFormat.format( ((float)amount) / 100 );
    }

    public static String valueOrNumber(int number, String value) {
        return StringUtils.isEmpty(value) ? String.valueOf(number) : value;
    }
}
