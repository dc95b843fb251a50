package com.tormelin.share;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's list of sign-in / share platforms ("901,902,903") and maps a share type to
 * the platform, auth and share ids the requests carry. The app names every platform by one id,
 * so the mappings hand the id on.
 */
public class AuthConfigParser {

    /** The platform ids of a comma-separated list; null for an empty list. */
    public static int[] parse(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (String item : config.split(",")) {
            try {
                ids.add(Integer.parseInt(item.trim()));
            } catch (NumberFormatException ignore) {
                // an entry that is not a number is skipped
            }
        }
        if (ids.isEmpty()) {
            return null;
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    public static int[] parseTypes(String types) {
        return parse(types);
    }

    public static int getPlatform(int type) {
        return type;
    }

    public static int getAuthType(int type) {
        return type;
    }

    public static int getShareType(int type) {
        return type;
    }

    public static int getShareId(int type) {
        return type;
    }

    /** The sign-in platform's name that the login reports carry; "phone" for any other id. */
    public static String toLoginTypeName(int platform) {
        switch (platform) {
            case 901:
                return "facebook";
            case 902:
                return "line";
            case 903:
                return "twitter";
            case 905:
                return "google";
            default:
                return "phone";
        }
    }
}
