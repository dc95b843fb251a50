package text;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Scrambles a password before it goes into a request: each byte of the UTF-8 text is XORed with
 * the key's bytes in turn, and the result is Base64 (no wrap). The same call with the same key
 * turns the result back.
 */
public final class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();

    private CipherHelper() {
    }

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public String encrypt(String key, String text) {
        if (text == null) {
            return "";
        }
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length && k.length > 0; i++) {
            data[i] ^= k[i % k.length];
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
