/*
 * Computes MD5 digests of strings or bytes and renders the 16-byte result as a 32-character hex
 * string, in upper case through toHexUpper or in lower case through md5Hex's own loop. md5Lower
 * turns the text into bytes with the platform default charset and then reuses md5Hex.
 */
package net.rallaro;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具，结果为32位十六进制字符串
 */
public class Md5Utils {

    /**
     * 大写转化
     */
    public static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * 小写字符串表示
     */
    public static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 32位加密字符串 大写
     */
    public static String md5Upper(String plainText) {
        // Stays empty if the MD5 algorithm is unavailable, giving "" rather than null; a null
        // plainText still throws, because only NoSuchAlgorithmException is caught.
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            result = toHexUpper(b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 32位加密字符串 小写
     */
    public static String md5Lower(String plainText) {
        // Unlike md5Upper, any failure here is caught and yields null, a null plainText included.
        String ret = null;
        try {
            byte[] results = plainText.getBytes();

            ret = md5Hex(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 32位加密转化 小写
     */
    public static String md5Hex(byte[] bytes) {
        String ret = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] result = md5.digest();

            /** ----------------------------------32位小写*/
            int len = 16;
            char chars[] = new char[len * 2];
            int k = 0;
            for (int i = 0; i < len; i++) {
                byte byte0 = result[i];
                // The shift applies before the mask, so the sign-extended byte still gives its
                // high nibble: byte 0xAB becomes int 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to
                // 0xA, written as 'a'; the next line writes 'b'.
                chars[k++] = HEX_LOWER[byte0 >>> 4 & 0xf];
                chars[k++] = HEX_LOWER[byte0 & 0xf];
            }
            ret = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 转大写
     */
    public static String toHexUpper(byte[] byteData) {
        // Works for any length, not only digests; an empty array returns an empty string.
        StringBuilder sb = new StringBuilder(byteData.length * 2);
        for (int i = 0; i < byteData.length; i++) {
            sb.append(HEX_UPPER[(byteData[i] & 0xf0) >>> 4]);
            sb.append(HEX_UPPER[byteData[i] & 0x0f]);
        }
        return sb.toString();
    }
}
