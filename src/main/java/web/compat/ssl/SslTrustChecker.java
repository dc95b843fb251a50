package web.compat.ssl;

/**
 * Decides whether a page whose certificate failed the platform's check may load anyway. It may
 * not: the app's pages come from its own server, whose certificate the platform checks.
 */
public final class SslTrustChecker {

    private SslTrustChecker() {
    }

    public static boolean shouldTrust() {
        return false;
    }
}
