/*
 * Appends timestamped text lines and stack traces to a LOG_FILE_NAME file inside a LOG_DIR folder
 * under the directory CacheDirs resolves for AppCacheDirProvider. DEBUG is read once from
 * ConfigManager when the class loads. Text logging through writeLog, debug and d happens only when
 * DEBUG is true, while stack traces are appended regardless. getLogFile creates the folder on
 * demand and, outside debug mode, deletes an oversized file before handing it out. writeLog
 * swallows write failures, while appendToFile reports and rethrows them.
 */
package app.util.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;

import app.config2.AppGlobals;
import app.text2.DateUtils;
import app.text2.FileUtils;
import storage.dirs.AppCacheDirProvider;
import storage.dirs.CacheDirs;

/**
 * 日志工具类</br>
 * 用于写调试日志，循环写入，超过240000字节后清空重写
 */
public class ErrorLogger {

    public static final String LOG_DIR = "changdutest/";
    public static final String LOG_FILE_NAME = "log.txt";
    /**
     * Byte threshold: outside debug mode getLogFile deletes a file of 240001 bytes or more, and
     * appendToFile resets one that size when circular is true.
     */
    public static final int MAX_LOG_SIZE = 240000;
    public static final String TAG = "LogManager";
    public static final boolean DEBUG = ConfigManager.getInstance().isDebug();

    public static void logThrowable(String msg, Throwable t) {
        // none
    }

    /**
     * 处理写日志时发生的异常
     *
     * @param throwable
     */
    public static void reportFailure(Throwable throwable) {

        if (throwable == null) {
            return;
        }

        if (DEBUG) {
            throwable.getMessage();
        }
    }

    /**
     * @return 返回日志文件对象
     */
    public static File getLogFile() {
        File logDir = new File(CacheDirs.resolveDir(AppGlobals.getAppContext(), AppCacheDirProvider.class), LOG_DIR);
        if (!logDir.exists()) {
            // mkdir creates only the last folder, so a missing parent also yields null, and every
            // caller then skips writing.
            if (!logDir.mkdir()) {
                return null;
            }
        }
        File logFile = new File(logDir, LOG_FILE_NAME);
        // The size cap applies only outside debug mode; the returned File may not exist yet,
        // because both writers create it when they open it.
        if (!DEBUG && logFile.exists() && logFile.length() > MAX_LOG_SIZE) {
            FileUtils.deleteSafely(logFile);
        }
        return logFile;

    }

    /**
     * 写日志
     *
     * @param message 日志内容
     */
    public static void writeLog(String message) {
        try {
            appendLog(message);
        } catch (Throwable t) {
            reportFailure(t);
        }
    }

    /**
     * 输出异常堆栈到日志
     *
     * @param e 异常信息
     */
    public static void writeStackTrace(Throwable e) {
        File f = getLogFile();
        if (f == null)
            return;

        // Append mode keeps earlier content, and the extra newline leaves a blank line after each
        // trace; try-with-resources closes the stream even when printing fails.
        try (PrintStream print = new PrintStream(new FileOutputStream(f, true))) {
            e.printStackTrace(print);
            print.print('\n');
        } catch (Throwable throwable) {
            reportFailure(throwable);
        }
    }

    public static void log(Throwable e) {
        writeStackTrace(e);
    }

    public static void logError(Throwable e) {
        writeStackTrace(e);
    }

    public static void logException(Throwable e) {
        writeStackTrace(e);
    }

    public static void report(Throwable e) {
        writeStackTrace(e);
    }

    public static void error(Throwable e) {
        writeStackTrace(e);
    }

    public static void logWithMessage(String msg, Throwable t) {
        logThrowable(msg, t);
    }

    public static void logMessage(String msg, Throwable t) {
        logThrowable(msg, t);
    }

    public static void debug(String message) {
        writeLog(message);
    }

    public static void d(String message) {
        writeLog(message);
    }

    public static void writeToFile(String logText, File logFile, boolean circular) throws Throwable {
        appendToFile(logText, logFile, circular);
    }

    /**
     * 写日志到本地文件，有最大限制的循环日志  只在测试时间有效
     *
     * @param logText 需要写入的日志字符串
     */
    public static void appendLog(String logText) throws Throwable {
        if (!DEBUG) {
            return;
        }

        // 获取日志文件
        File logFile = getLogFile();

        // 无法获取日志文件则忽略
        if (logFile == null)
            return;

        // This line runs only when DEBUG is true, so circular is false here and no size reset
        // happens on this path.
        appendToFile(logText, logFile, !DEBUG); // 如果不是DEBUG模式，将循环写日志
    }

    public static void appendToFile(String logText, File logFile, boolean circular) throws Throwable {
        // 如果 SD 卡上无法获得日志文件，忽略日志写入操作
        if (logFile == null)
            return;

        // 处理日志内容，以时间戳作为开头
        String timestamp = DateUtils.formatCurrentTime();
        java.lang.StringBuilder str = new java.lang.StringBuilder();
        // Each record becomes one line, e.g. text "sync done" gives "<timestamp>, sync done\n".
        str.append(timestamp).append(", ").append(logText).append("\n");
        String log = str.toString();

        // 写/重写日志
        try (RandomAccessFile reader = new RandomAccessFile(logFile, "rw")) {
            // Only when circular: a 240001-byte file is closed, deleted and reopened empty, so the
            // new record starts a fresh file; a file of exactly 240000 bytes is appended to
            // instead.
            if (circular && reader.length() > MAX_LOG_SIZE) {
                // 超过限定大小后重写文件
                reader.close();
                FileUtils.deleteSafely(logFile);
                try (RandomAccessFile reader2 = new RandomAccessFile(logFile, "rw")) {
                    // 写入日志记录
                    reader2.seek(reader2.length());
                    reader2.write(log.getBytes());
                    reader2.close();
                } catch (Throwable t) {
                    reportFailure(t);
                    throw t;
                }
            } else {
                // 写入日志记录
                reader.seek(reader.length());
                reader.write(log.getBytes());
                reader.close();
            }
        } catch (Throwable t) {
            reportFailure(t);
            throw t;
        }
    }

}
