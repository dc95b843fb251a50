/*
 * Copies, reads and writes files and streams. copyStream moves the bytes: it reads through a
 * BufferedInputStream into a buffer borrowed from BufferPool, and it returns that buffer in
 * finally. readAllBytes, writeStreamToFile and writeStreamToPath all copy through it.
 * writeStreamToFile and writeStringToFile create missing parent directories before writing.
 * Several wrappers catch failures, print the stack trace and return null or nothing. copyStream,
 * copyFileChannel, readAllBytes and the stream writers instead throw to their caller.
 */
package com.tormelin.net.utils;

import app.text2.BufferPool;


import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * Charset name used by readFileToString, readStreamToString and writeStringToFile.
     */
    public static final String UTF8_CHARSET = "UTF-8";

    /**
     * Size requested from BufferPool by every read and copy loop here.
     */
    public static final int BUFFER_SIZE = 8192;

    /**
     * Copies until read returns -1, then flushes os. Closing bis also closes in, so the input is
     * consumed and closed here. os stays open, and the caller must close it.
     */
    public static final void copyStream(InputStream in, OutputStream os) throws IOException {
        byte[] buffer = null;
        BufferedInputStream bis = null;
        try {

            bis = new BufferedInputStream(in);
            buffer = BufferPool.getInstance().obtain(BUFFER_SIZE);
            int s = 0;
            while ((s = bis.read(buffer)) != -1) {
                os.write(buffer, 0, s);
            }
            os.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            closeQuietly(bis);
            // The buffer goes back to the pool after the wrapper is closed, on success or on
            // failure.
            BufferPool.getInstance().recycle(buffer);
        }
    }

    /**
     * Never replaces an existing target: writeStreamToFile finds that createNewFile fails, so the
     * old content stays.
     */
    public static void copyFile(File src, File to) {
        copyFileOverwrite(src, to, false);
    }

    /**
     * With overWrite true the target is deleted first, so writeStreamToFile can create it fresh.
     * Every error, including a missing source, is printed and swallowed, so the caller cannot tell
     * whether the copy happened.
     */
    public static void copyFileOverwrite(File src, File to, boolean overWrite) {
        if (overWrite && to.exists()) {
            to.delete();
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(src);
            writeStreamToFile(fis, to);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
    }


    /**
     * Writes only when createNewFile succeeds, which means the file did not exist before. For an
     * existing file nothing is written, no error is raised, and is is left unread and open.
     */
    public static void writeStreamToFile(InputStream is, File file) throws Exception {
        FileOutputStream fos = null;
        try {
            // Parent directories must exist first, or createNewFile throws IOException.
            ensureParentDirs(file);
            if (file.createNewFile()) {
                fos = new FileOutputStream(file);                copyStream(is, fos);
            }
        } finally {
            closeQuietly(fos);
        }
    }

    public static void saveStream(InputStream in, String targetPath) throws Exception {
        saveStream(in, targetPath, false);
    }

    /**
     * The condition is true unless the path is an existing regular file and isOverWrite is false.
     * For example, an existing file with isOverWrite false is kept as is. Otherwise the delete
     * clears the way, because writeStreamToFile writes nothing over an existing file.
     */
    public static void saveStream(InputStream in, String targetPath,
                                  boolean isOverWrite) throws Exception {
        File loadFile = new File(targetPath);
        if (!loadFile.isFile() || !loadFile.exists() || isOverWrite) {
            loadFile.delete();
            writeStreamToFile(in, loadFile);
        }
    }


    /**
     * Copies with a single NIO transferFrom from position 0 for the source's size.
     * FileOutputStream truncates an existing target, and parent directories are not created here.
     */
    public static void copyFileChannel(File sourceFile, File targetFile) throws IOException {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(sourceFile);
            in = fi.getChannel();//得到对应的文件通道
            fo = new FileOutputStream(targetFile);
            out = fo.getChannel();//得到对应的文件通道
            out.transferFrom(in, 0, in.size());//连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e) {
            throw e;
        } finally {
            // Each close is quiet, so a failure closing one channel or stream still lets the rest
            // close.
            closeChannelQuietly(in);
            closeQuietly(fi);
            closeChannelQuietly(out);
            closeQuietly(fo);
        }
    }

    /**
     * Reads the whole file into memory before handing the bytes to ByteUtils.encode.
     */
    public static String readFileAsText(String filePath) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            buffer = BufferPool.getInstance().obtain(BUFFER_SIZE);
            baos = new ByteArrayOutputStream();
            int s = 0;
            while ((s = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, s);
            }
            // On any failure null is returned, as readFileToString does, so callers can tell an
            // error from file text.
            return ByteUtils.encode(baos.toByteArray());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(fis);
            closeQuietly(baos);
            BufferPool.getInstance().recycle(buffer);
        }
    }

    /**
     * A null file does nothing. The mkdirs result is not checked, so a failure shows up later,
     * when the file is opened.
     */
    public static void ensureParentDirs(File file) {
        if (file == null)
            return;
        File dirs = file.getParentFile();
        // a bare relative file name has no parent directory
        if (dirs != null && !dirs.exists()) {
            dirs.mkdirs();
        }
    }

    /**
     * Returns null when the file cannot be opened. Read errors after opening are turned into null
     * by readStreamBytes.
     */
    public static byte[] readFileBytes(File path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            return readStreamBytes(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return null;
    }

    /**
     * Returns null on IOException. The stream is closed by copyStream through readAllBytes.
     */
    public static byte[] readStreamBytes(InputStream is) {
        byte[] buffer = null;
        try {
            buffer = readAllBytes(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Same as readFileBytes, but the file is given as a path string.
     */
    public static byte[] readFileBytesByPath(String path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            return readStreamBytes(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return null;
    }

    /**
     * Holds the whole stream in memory. in is closed by copyStream.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            copyStream(in, baos);
            return baos.toByteArray();
        } finally {
            closeQuietly(baos);
        }
    }

    /**
     * Decodes as UTF-8 and returns null on any error while opening or reading. A read failure
     * inside readStreamWithCharset instead yields the text read up to that point.
     */
    public static String readFileToString(File path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            return readStreamWithCharset(is, UTF8_CHARSET);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return null;
    }


    /**
     * Does not close is; the caller owns the stream.
     */
    public static String readStreamToString(InputStream is) {
        return readStreamWithCharset(is, UTF8_CHARSET);
    }

    /**
     * The bytes are collected first and decoded together; read errors stop early and return what
     * was read so far.
     */
    public static String readStreamWithCharset(InputStream is, String charset) {
        StringBuilder builder = new StringBuilder();
        byte[] buffer = BufferPool.getInstance().obtain(BUFFER_SIZE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            while (true) {
                int read = is.read(buffer);
                if (read == -1) break;
                bytes.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The buffer is returned before decoding, whether the loop ended at end of stream or on an
        // IOException.
        BufferPool.getInstance().recycle(buffer);
        try {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so an
            // empty string is returned in that case.
            builder.append(bytes.toString(charset));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


    /**
     * Accepts null and swallows every exception, runtime ones included, so finally blocks can call
     * it without checks.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
            ioe.getMessage();
        } catch (Throwable e) {
            // ignore
            e.getMessage();
        }
    }

    /**
     * Counterpart of closeQuietly for NIO channels, with the same null and exception handling.
     */
    public static final void closeChannelQuietly(Channel c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ioe) {
            // ignore
            ioe.getMessage();
        } catch (Throwable e) {
            // ignore
            e.getMessage();
        }
    }

    /**
     * Truncates an existing file and writes data as UTF-8. Any failure, including a null data, is
     * printed and swallowed.
     */
    public static void writeStringToFile(File file, String data) {
        FileOutputStream fos = null;
        try {
            ensureParentDirs(file);
            fos = new FileOutputStream(file);                fos.write(data.getBytes(UTF8_CHARSET));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Truncates or creates the file at path without creating parent directories. Both streams end
     * up closed: is by copyStream and fos in finally.
     */
    public static void writeStreamToPath(InputStream is, String path) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            copyStream(is, fos);
        } finally {
            closeQuietly(fos);
        }
    }
}
