/*
 * Saves raw response bytes to a file and reads them back. The async entry points hand the work to
 * Utils.INSTANCE.runOnIo, and the sync ones run on the caller's thread. Both paths end in
 * synSaveNdDataToFile, which calls writeByteToFile in a loop and reports retries and failures
 * through the callback. getNdData reads a whole file into memory and returns null instead of
 * throwing.
 */
package com.tormelin.extend.data;

import android.text.TextUtils;

import com.tormelin.extend.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PullHelper {
	public static final String TAG = "PullHelper";

	public static void asyncSaveNdData(final String url,final byte[] ndByte,String absPath,final g6.SaveResultCallback callBack) {
		// Null or empty bytes, or an empty path, return at once without calling the callback.
		if (ndByte == null || ndByte.length == 0 || TextUtils.isEmpty(absPath)){
			return;
		}

		asyncSaveNdDataToFile(url,ndByte,new File(absPath),callBack);
	}

	/**
	 * Unlike asyncSaveNdData, this checks no inputs. Null bytes or a null file make
	 * writeByteToFile return at once, which the loop treats as a success.
	 */
	public static void asyncSaveNdDataToFile(final String url,final byte[] ndByte,final File absFile,final g6.SaveResultCallback callBack){
		Utils.INSTANCE.runOnIo(new Runnable() {
			@Override
			public void run() {
				synSaveNdDataToFile(url,ndByte,absFile,callBack);
			}
		});
	}

	public static byte[] getNdData(String ndFileAbsPath) {
		// A null or empty path gives null without touching the file system.
		return TextUtils.isEmpty(ndFileAbsPath) ? null : getNdData(new File(ndFileAbsPath));
	}

	public static void synSaveNdData(String url,byte[] ndByte,String absPath,g6.SaveResultCallback callBack) {
		if (ndByte == null || ndByte.length == 0 || TextUtils.isEmpty(absPath)){
			return;
		}

		synSaveNdDataToFile(url,ndByte,new File(absPath),callBack);
	}

	/**
	 * A failed write is retried while callBack.shouldRetry returns true and index is at most 10, which
	 * allows up to 11 retries. onRetrySucceeded is called only when a retry succeeds, and onSaveFailed when
	 * the writing finally gives up.
	 */
	public static void synSaveNdDataToFile(String url,byte[] ndByte,File absFile,g6.SaveResultCallback callBack) {
		// index counts the retries so far, and ex keeps the latest failure. For example, if the
		// first two writes throw and the third succeeds, shouldRetry sees index 0 and then 1, and
		// onRetrySucceeded gets index 2 with the second failure. Attempts run back to back with no
		// pause.
		int index = 0;
		Throwable ex = null;

		while (true) {

			try {

				// 创建文件（目录）
				writeByteToFile(ndByte, absFile);

				if (index > 0) {
					// 重试后写入成功
					if(callBack != null){
						callBack.onRetrySucceeded(url,absFile.getAbsolutePath(),ex,index);
					}
				}

				return;
			} catch (Throwable e) {
				ex = e;

				// 可以尝试再次写文件
				if (callBack != null && index <= 10 && callBack.shouldRetry(url,absFile.getAbsolutePath(),ex,index)) {
					index++;
					continue;
				}

				ex.getMessage();

				// 写入失败
				if(callBack != null){
					callBack.onSaveFailed(url,absFile.getAbsolutePath(),ex,index);
				}

				return;
			}
		}
	}

	/**
	 * 将字节写入文件，失败时删除该文件
	 */
	public static void writeByteToFile(byte[] ndByte, File absFile) throws Throwable {
		
		if (ndByte == null || absFile == null) {
			return;
		}

		BufferedOutputStream bufferedOutputStream = null;
		// An existing file is deleted and recreated rather than overwritten in place. When the
		// file does not exist, its parent directories are created first, so a path inside a new
		// folder can be written.
		try {
			// 创建文件（目录）
			if (absFile.exists()) {
				// 文件存在
				absFile.delete();
			} else {
				// 先创建目录文件
				File parent = absFile.getParentFile();
				parent.mkdirs();
			}

			absFile.createNewFile();

			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(absFile));
			bufferedOutputStream.write(ndByte, 0, ndByte.length);
			bufferedOutputStream.flush();
		} catch (Exception ex) {
			if (absFile.exists()) {
				// 存在文件，删除
				absFile.delete();
			}

			throw ex;
		} finally {
			// 关闭流
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (Exception err) {
					err.getMessage();
				}
			}
		}
	}

	/**
	 * Returns null when the file is null, missing or unreadable, and an empty array for an empty
	 * file. The whole content is copied into memory in reads of up to 2048 bytes.
	 */
	public static byte[] getNdData(File ndFile) {
		byte[] ndData = null;

		if (ndFile != null && ndFile.exists()) {
			BufferedInputStream bufferedInputStream = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			BufferedOutputStream ndBufferedOutputStream = null;
			try {

				// 读取文件
				bufferedInputStream = new BufferedInputStream(new FileInputStream(ndFile));

				byteArrayOutputStream = new ByteArrayOutputStream();
				ndBufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
				byte[] buffer = new byte[2048];
				int bufferSize = 2048;
				while ((bufferSize = bufferedInputStream.read(buffer, 0, bufferSize)) != -1) {
					ndBufferedOutputStream.write(buffer, 0, bufferSize);
				}

				ndBufferedOutputStream.flush();

				ndData = byteArrayOutputStream.toByteArray();
			} catch (Exception e) {
				e.getMessage();
			} finally {
				// 关闭流
				if (ndBufferedOutputStream != null) {
					try {
						ndBufferedOutputStream.close();
					} catch (Exception err) {
						err.getMessage();
					}
				}

				if (bufferedInputStream != null) {
					try {

						bufferedInputStream.close();
					} catch (Exception err) {
						err.getMessage();

					}
				}
			}
		}

		return ndData;
	}
}
