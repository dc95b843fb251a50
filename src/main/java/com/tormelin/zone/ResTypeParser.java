/*
 * Constants for resource types and numeric codes, plus a parser that reads the resType value out
 * of an ampersand-separated extra-data string.
 */
package com.tormelin.zone;

public class ResTypeParser {
    public static final String FLAG_990 = "990";
    public static final int RES_TYPE_DEFAULT = 0;
    public static final int RES_TYPE_TWO = 2;
    public static final int RES_TYPE_ONE = 1;
    public static final int RES_TYPE_UNKNOWN = -1;
    public static final int RES_TYPE_EIGHT = 8;
    public static final int RES_TYPE_ELEVEN = 11;
    public static final int RES_TYPE_TEXT = 5;
    public static int CODE_147147 = 147147;
    public static int CODE_147148 = 147148;
    public static final int CODE_147149 = 147149;
    public static final int CODE_250250 = 250250;
    public static final int CODE_250251 = 250251;
    public static final int CODE_250252 = 250252;
    /** A shelf book that plays from the outside audio catalogue; its cover gets the audio mask. */
    public static final int RES_TYPE_XMLY = CODE_250252;
    /** History extra flags of an audiobook chapter record: a read-out (real voice) book, a smart (synthesized) one. */
    public static final int FLAG_VOICE = CODE_250250;
    public static final int FLAG_VOICE_SMART = CODE_250251;
    public static int PRIORITY_HIGH = 99;
    public static int PRIORITY_LOW = 98;
    public static int[] CODE_LIST = {CODE_147147, CODE_147149, CODE_147148, CODE_250250, CODE_250251, CODE_250252};

    /**
     * Returns RES_TYPE_EIGHT whatever code is passed.
     */
    public static int getDefaultResType(String code) {
        return RES_TYPE_EIGHT;
    }

    /**
     * extDatas must not be null. Only the first segment whose lowercased text starts with
     * "restype=" is read; without one the result is -1. Example: "a=1&resType=11" gives 11. When
     * the number does not parse, the whole string is searched for "restype=5" and then
     * "restype=8". So "resType=5x" gives 5, and "resType=abc" also gives 5, the starting value.
     */
    public static int parseResType(String extDatas) {
        int result = RES_TYPE_TEXT;

        boolean flag = false;
        String[] extDatasArray = extDatas.split("&");
        for (String extData : extDatasArray) {
            String resType = extData;
            String defaultExtData = "resType=";
            String defaultExtData2 = defaultExtData.toLowerCase();
            if (resType.toLowerCase().startsWith(defaultExtData2)) {
                flag = true;
                try {
                    // The prefix length comes from the mixed-case literal, which is as long as its
                    // lowercase form, so the cut falls right after "=" whatever the case of the
                    // input.
                    result = Integer.parseInt(extData.substring(defaultExtData.length()));
                } catch (Exception e) {
                    if (extDatas.toLowerCase().indexOf(defaultExtData2 + RES_TYPE_TEXT) != -1) {
                        result = RES_TYPE_TEXT;
                    } else if (extDatas.toLowerCase().indexOf(defaultExtData2 + RES_TYPE_EIGHT) != -1) {
                        result = RES_TYPE_EIGHT;
                    } else {
                        e.getMessage();
                    }
                }
                break;
            }
        }
        return flag ? result : -1;
    }
}
