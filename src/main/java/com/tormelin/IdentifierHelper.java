package com.tormelin;

import android.text.TextUtils;

import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Ids that outside SDKs give this install (AppsFlyer's uid, Facebook's anonymous id, the Firebase
 * instance id), sent with the client info. None of those SDKs runs in this build, so they stay empty and
 * are left out of the requests.
 */
public final class IdentifierHelper {

    public static volatile String afUid = "";
    public static volatile String fbAnonId = "";
    public static volatile String firebaseInstanceId = "";

    private IdentifierHelper() {
    }

    public static String getAfUid() {
        return afUid;
    }

    public static void appendIdentifiers(StringBuffer sb) {
        if (!TextUtils.isEmpty(afUid)) {
            NetWriter.append(sb, "afuid", afUid);
        }
        if (!TextUtils.isEmpty(fbAnonId)) {
            NetWriter.append(sb, "fbanonid", fbAnonId);
        }
        if (!TextUtils.isEmpty(firebaseInstanceId)) {
            NetWriter.append(sb, "firebaseInstanceId", firebaseInstanceId);
        }
    }
}
