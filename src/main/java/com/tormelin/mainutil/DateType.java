/*
 * Maps a numeric id to one of three date-time layouts and builds the matching SimpleDateFormat
 * pattern. getDateType checks the TYPE2 table first, then the TYPE3 table, and falls back to TYPE1
 * for any id found in neither. getDatePatternByLandId then appends the time part unless
 * showFootpoint is set.
 */
package com.tormelin.mainutil;

public enum DateType {
    //yyyy-MM-dd HH:mm
    TYPE1,
    //dd-MM-yyyy HH:mm
    TYPE2,
    //dd-MM-yyyy HH.mm
    TYPE3

    ;
    private static int[] typeTwoLandId = {
             4,5,6,12,6};

    private static  int[] typeThreeLandId = {
            11
    };

    /**
     * Example: id 11 is not in the first table but is in the second, so it gives TYPE3; id 0 is in
     * neither and gives TYPE1.
     */
    public static DateType getDateType(int landId) {
        DateType dateType = TYPE1;
        if (containsLandId(typeTwoLandId, landId)) {
            dateType = TYPE2;
        } else if (containsLandId(typeThreeLandId, landId)) {
            dateType = TYPE3;
        }
        return dateType;
    }

    private static boolean containsLandId(int[] landIds, int landId) {
        for (int id : landIds) {
            if (id == landId) {
                return true;
            }
        }
        return false;
    }

    /**
     * With showFootpoint true only the date part is returned, e.g. TYPE3 gives "dd-MM-yyyy"
     * instead of "dd-MM-yyyy HH.mm".
     */
    public String getDatePatternByLandId(boolean showFootpoint) {
        StringBuilder builder = new StringBuilder();
        switch (this) {
            case TYPE2:
                builder.append("dd-MM-yyyy");
                if (!showFootpoint) {
                    builder.append(" HH:mm");
                }
                break;
            case TYPE3:
                builder.append("dd-MM-yyyy");
                if (!showFootpoint) {
                    builder.append(" HH.mm");
                }
                break;
            default:
                builder.append("yyyy-MM-dd");
                if (!showFootpoint) {
                    builder.append(" HH:mm");
                }
                break;

        }
        return builder.toString();
    }
}
