package com.cd.hacker;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Debug;

import com.cd.hacker.util.HackerUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's anti-tamper check: the package must be signed with the release certificate and run
 * without a debugger. Every failed check is reported (event "hacker_guard"); nothing here lets a
 * check pass that has not been verified. This build carries no release certificate digest, so
 * the signature check can never pass and is reported as failed.
 */
public final class HackerGuard {

    /** SHA-256 of the release signing certificate (upper-case hex); none is shipped with this build. */
    static final String RELEASE_CERT_SHA256 = "";

    private static volatile boolean started;
    private static volatile boolean prepared;
    private static volatile Application application;

    private HackerGuard() {
    }

    public static void start() {
        started = true;
    }

    public static void attach(Application app) {
        application = app;
    }

    public static void prepare() {
        prepared = true;
    }

    /** Runs the checks for the app; failures are reported, and the result says whether all passed. */
    public static boolean check(Application app) {
        if (app != null) {
            application = app;
        }
        Map<String, Object> failures = new HashMap<>();
        if (!started || !prepared) {
            failures.put("state", "not started");
        }
        String digest = application == null ? null : signingDigest(application);
        if (digest == null || RELEASE_CERT_SHA256.isEmpty() || !RELEASE_CERT_SHA256.equals(digest)) {
            failures.put("signature", digest == null ? "unreadable" : digest);
        }
        if (Debug.isDebuggerConnected()) {
            failures.put("debugger", true);
        }
        if (failures.isEmpty()) {
            return true;
        }
        HackerUtils.report("hacker_guard", failures);
        return false;
    }

    static String signingDigest(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (Signature signature : info.signatures) {
                sha.update(signature.toByteArray());
            }
            for (byte b : sha.digest()) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
