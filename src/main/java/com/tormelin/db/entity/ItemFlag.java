/*
 * Marks an item with one of four flags, stored as the ordinal's decimal text. toFlag accepts that
 * text, an int, or a boolean, and falls back to NONE for unknown ordinals.
 */
package com.tormelin.db.entity;

public enum ItemFlag {
    /**无标志*/
    NONE,
    /**新*/
    NEW,
    SLOP,
    COMMENT;

    public String toValue() {
        return Integer.toString(ordinal());
    }

    public static ItemFlag toFlag(String value) {
        // Integer.valueOf throws NumberFormatException for text that is not a number, such as an
        // empty string.
        return toFlag(Integer.valueOf(value));
    }

    public static ItemFlag toFlag(boolean value) {
        // A boolean maps only to NEW for true or NONE for false, never to SLOP or COMMENT.
        return value ? NEW : NONE;
    }

    public static ItemFlag toFlag(int ordinal) {
        switch (ordinal) {
            case 0:
                return NONE;
            case 1:
                return NEW;
            case 2:
                return SLOP;
            case 3:
                return COMMENT;
            default: {
                if (ordinal == 1) {
                    return NEW;
                }

                return NONE;
            }
        }
    }
}
