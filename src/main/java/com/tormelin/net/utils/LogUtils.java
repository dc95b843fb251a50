/*
 * Logging helpers gated by the static logEnabled flag. Each level method first cuts the message
 * with split into chunks of at most 3500 characters. info passes each chunk to android.util.Log.i.
 * Other helpers write a message to log.txt on external storage and join objects into one string.
 */
package com.tormelin.net.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class LogUtils {
    public static String TAG = "CD_Novel";
    /**
     * 是否允许打印log
     */
    public static boolean logEnabled = true;

    public static void debug(String message) {
    }

    public static void logError(Throwable e) {
        e.getMessage();
    }

    public static void debug(String tag, String message) {
        if (logEnabled) {
            List<String> msgList = split(message, 3500);
            if (msgList.size() == 1) {
                msgList.get(0);
            } else {
                for (int i = 0; i < msgList.size(); i++) {
                    msgList.get(i);
                }
            }
        }
    }

    public static void error(String message) {
    }


    public static void error(String tag, String message) {
        if (logEnabled) {
            List<String> msgList = split(message, 3500);
            if (msgList.size() == 1) {
                msgList.get(0);
            } else {
                for (int i = 0; i < msgList.size(); i++) {
                    msgList.get(i);
                }
            }
        }
    }

    /**
     * One chunk is logged under TAG. Longer messages get an index on the tag: 5000 characters log
     * 3500 under "TAG[0]" and 1500 under "TAG[1]".
     */
    public static void info(String TAG, String message) {
        if (logEnabled) {
            List<String> msgList = split(message, 3500);
            if (msgList.size() == 1) {
                Log.i(TAG, msgList.get(0));
            } else {
                for (int i = 0; i < msgList.size(); i++) {
                    Log.i(TAG + "[" + i + "]", msgList.get(i));
                }
            }
        }
    }


    public static void warn(String TAG, String message) {
        if (logEnabled) {
            List<String> msgList = split(message, 3500);
            if (msgList.size() == 1) {
                msgList.get(0);
            } else {
                for (int i = 0; i < msgList.size(); i++) {
                    msgList.get(i);
                }
            }
        }

    }

    public static void verbose(String TAG, String message) {
        if (logEnabled) {
            List<String> msgList = split(message, 3500);
            if (msgList.size() == 1) {
                msgList.get(0);
            } else {
                for (int i = 0; i < msgList.size(); i++) {
                    msgList.get(i);
                }
            }
        }
    }

    /**
     * Null gives ["null"] and an empty string gives one placeholder entry. Newlines are removed
     * before slicing, so chunk lengths count characters of the joined text.
     */
    public static List<String> split(String strMsg, int iMaxLen) {
        List<String> strList = new ArrayList<String>();
        int i = 0;
        String strTmp;
        if (iMaxLen <= 0) {
            iMaxLen = 0;
        }
        if (strMsg == null) {
            strList.add("null");
            return strList;
        }
        if (strMsg.length() == 0) {
            strList.add("[empty string,length 0]");
            return strList;
        }
        strMsg = strMsg.replaceAll("\n", "");
        // Takes full chunks while one more still fits. For length 7000 and max 3500: i=0 gives
        // 3500-7000<=0, so take [0,3500); i=1 gives 7000-7000<=0, so take [3500,7000); i=2 gives
        // 10500-7000>0, so stop.
        while ((i + 1) * iMaxLen - strMsg.length() <= 0) {
            strTmp = strMsg.substring(i * iMaxLen, (i + 1) * iMaxLen);
            strList.add(strTmp);
            i++;
        }
        strTmp = strMsg.substring(i * iMaxLen, strMsg.length());
        // An exact multiple leaves an empty tail (7000 gives substring(7000,7000)), and that tail
        // is not added.
        if (strTmp.length() > 0) {
            strList.add(strTmp);
        }
        return strList;
    }

    /**
     * FileOutputStream opens without append, so each call replaces log.txt with msg alone. The
     * text is written in the platform default charset.
     */
    public static void file(String tag, String msg) {
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            if (externalStorageDirectory != null) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new
                        FileOutputStream(new File(externalStorageDirectory, "log.txt"))));
                writer.write(msg);
                writer.flush();
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否打印log
     *
     * @param isAllow true允许打印
     */
    public static void setLogAllowed(boolean isAllow) {
        logEnabled = isAllow;
        if (!logEnabled) {
            LogUtils.concatObjects("log closed...");
        }
    }


    /**
     * StringBuilder.append(Object) turns null elements into "null". No separators are added, and
     * no arguments give "".
     */
    public static String concatObjects(Object... objs) {
        StringBuilder result = new StringBuilder();
        int len = objs.length;
        for (int i = 0; i < len; i++) {
            Object o = objs[i];
            result.append(o);
        }

        return result.toString();
    }
}
