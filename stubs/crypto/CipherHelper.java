package crypto;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the app's own cipher of marked ("DES") chapter archives. That scheme hides the
 * app's content from a reader and is not rebuilt: every doFinal refuses, so a marked archive fails
 * to open like a damaged one. Plain archives never come here.
 */
public class CipherHelper {

    public final Refusing cipher;

    public CipherHelper(String key) {
        cipher = new Refusing();
    }

    public static class Refusing {
        public byte[] doFinal(byte[] data) throws GeneralSecurityException {
            throw new GeneralSecurityException("encrypted archives are not supported");
        }
    }
}
