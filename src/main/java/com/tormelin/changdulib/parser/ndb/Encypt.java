/*
 * Decodes byte arrays by XORing them with a 4-byte key derived from an int. decodeWith tries the
 * native xor first and falls back to the pure-Java applyKey when the native call throws, for
 * example when no library is loaded. verifyNative checks that the native library is usable by
 * comparing both implementations on the same input. extractLibrary loads the library from a cached
 * copy, or first copies it there from the app's assets, and skips both steps when the native code
 * already works.
 */
package com.tormelin.changdulib.parser.ndb;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import storage.dirs.CacheDirs;
import storage.dirs.FilesDirProvider;

import text.encoding.StringCodec;

import app.media.BitmapUtils;

public class Encypt {
    public static final String TAG = BitmapUtils.tagFor(Encypt.class);

    // 校验本地 xor 与 Java 实现的结果是否一致，以判断共享库是否已可用
    public static boolean verifyNative() {
        // Any Throwable from here on, including the UnsatisfiedLinkError of an unloaded native
        // method or a NullPointerException in equalBytes, makes the check report false.
        byte[] b_key = StringCodec.toBytes(12345678, 0);
        try {
            byte[] retCrpt = xor(b_key, b_key.length, 987654);
            byte[] retChar = applyKey(b_key, 987654);
            return equalBytes(retCrpt, retChar);
        } catch (Throwable th) {
            return false;
        }
    }

    public static byte[] decode(byte[] data, int secret) {
        return decodeWith(data, secret, data == null ? 0 : data.length);
    }

    public static byte[] decodeWith(byte[] data, int secret, int length) {
        // A zero secret, a null array or a zero length returns the input unchanged, so callers get
        // back the same reference.
        if (secret == 0 || data == null || length == 0) {
            return data;
        }

        byte[] retData = null;
        try {
            retData = xor(data, length, secret);
        } catch (Throwable th) {
            // The Java fallback always processes data.length bytes and ignores the length
            // argument.
            retData = applyKey(data, secret);
        }
        return retData;
    }

    // 按4字节分组，与密钥字节逆序异或（原地修改）
    public static byte[] applyKey(byte[] data, int req_key) {
        byte[] key = StringCodec.toBytes(req_key, 0);
        int maxLen = data.length - data.length % 4;
        for (int i = 0; i < maxLen; i += 4) {
            data[i + 0] ^= key[3];
            data[i + 1] ^= key[2];
            data[i + 2] ^= key[1];
            data[i + 3] ^= key[0];
        }

        return data;
    }

    private static native byte[] xor(byte[] data, int length, int key);

    public static boolean equalBytes(byte[] first, byte[] second) {
        // Both arrays must be non-null, because .length is read without a check.
        if (first.length != second.length) {
            return false;
        }

        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    public static final String LIBRARY_NAME = "encypt.so";

    // 提取并加载共享库，忽略所有异常
    public static void loadLibrarySafely(Context ctx) {
        try {
            extractLibrary(ctx);
        } catch (Throwable th) {
        }
    }

    public static void extractLibrary(Context ctx) throws IOException {
        if (Encypt.verifyNative()) {
            return;
        }

        // The return value of mkdirs is ignored; a failed create shows up later as an IOException
        // from the FileOutputStream.
        File cacheDir = CacheDirs.resolveDir(ctx, FilesDirProvider.class);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String libPath = cacheDir.getAbsolutePath() + File.separator + LIBRARY_NAME;
        File libFile = new File(libPath);

        // A cached file that loads but fails verification is overwritten below with a fresh copy
        // from the assets.
        if (libFile.exists()) {
            loadLibrary(libPath);
            if (Encypt.verifyNative()) {
                return;
            }
        }

        String assetPath = "jni" + File.separator + LIBRARY_NAME;

        // Copies jni/encypt.so out of the APK assets over the cached file. IOException reaches the
        // caller and any other Exception is only printed.
        try (InputStream input = ctx.getAssets().open(assetPath);
             OutputStream output = new FileOutputStream(libFile)) {
            BitmapUtils.copyStream(input, output);
            // loadLibrary swallows failures, so this success log does not prove that the library
            // loaded.
            loadLibrary(libPath);
            Log.i(TAG, "[loadLibrary]" + libPath);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadLibrary(String path) {
        try {
            System.load(path);
        } catch (Throwable th) {
        }
    }
}
