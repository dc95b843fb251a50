/*
 * Static helpers shared across the app: settings reads and writes through PreferenceHelper,
 * hashing and hex encoding, string checks and trimming, asset copying and loading, device queries,
 * and date parsing. md5 formats its digest with bytesToHex, getViewScreenSize delegates to
 * getScreenSize, and the two synchronized session methods share one preference key. getScreenSize
 * writes into the static screenSize array, so every caller gets the same array back.
 */
package app.text2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import com.tormelin.changdulib.util.StorageInfo;
import com.tormelin.mainutil.mutil.ColorParser;

import app.device.MainThread2;
import app.util.core.ErrorLogger;
import prefs.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class AppUtil2 {
	public static final int MEGABYTE = 1024 * 1024;
	/**
	 * Created lazily by getScreenSize and overwritten on each call, so callers holding the array
	 * see later updates.
	 */
	public static int[] screenSize = null;

	public static boolean isEnabled() {

		return MainThread2.isCurrentThread();
	}

	/**
	 * Produces lower-case hex with two characters per byte. The 0xFF mask drops the sign, so -1
	 * gives "ff", and single digits are zero-padded, so 10 gives "0a".
	 */
	public static String bytesToHex(byte[] bytes) {
		String result = "";
		String digit;
		for (int i = 0; i < bytes.length; i++) {
			digit = Integer.toHexString(0xFF & bytes[i]);
			if (digit.length() == 1) {
				digit = result + "0" + digit;
			} else
				digit = result + digit;
			result = digit;
		}
		return result;
	}

	/**
	 * Only src is lower-cased, so each test must already be lower case: "Book.TXT" matches ".txt"
	 * but not ".TXT". A null src returns false.
	 */
	public static boolean endsWithAny(String src, String[] tests) {
		if (src == null) {
			return false;
		}
		for (String test : tests) {
			if (src.toLowerCase().endsWith(test))
				return true;
		}
		return false;
	}

	public static boolean hasBookTitleMark(String src) {
		boolean hasLeft = src.indexOf('《') >= 0;
		boolean hasRight = src.indexOf('》') >= 0;
		return hasLeft && hasRight;
	}

	/**
	 * Creates the parent directories and an empty file when path is absent, then copies the asset
	 * in 1024-byte chunks and overwrites any existing content. If creating either of them throws,
	 * the method returns without copying.
	 */
	public static void copyAsset(Context context, String assetName, String path) throws IOException {
		InputStream myInput = context.getAssets().open(assetName);

		File outFile = new File(path);
		if (!outFile.exists()) {
			try {
				outFile.getParentFile().mkdirs();
			} catch (Exception e) {
				return;
			}
		}
		if (!outFile.exists()) {
			try {
				outFile.createNewFile();
			} catch (Exception e) {
				e.getMessage();
				return;
			}
		}

		FileOutputStream myOutput = new FileOutputStream(path);

		byte[] buffer = new byte[1024];

		int length;

		while ((length = myInput.read(buffer)) != -1) {

			myOutput.write(buffer, 0, length);

		}

		myInput.close();

		myOutput.close();

	}

	/**
	 * 如果文件名有问题则替换
	 */
    @Deprecated
	public static String removeIllegalChars(String fileName) throws PatternSyntaxException {
		// Removes every : * ? < > | character and then trims, so " a:b?.txt" becomes "ab.txt".
		// Slashes are kept.
		String illegalChars = "[:*?<>|]";
		Pattern p = Pattern.compile(illegalChars);
		Matcher m = p.matcher(fileName);
		String validFileName = m.replaceAll("");
		return validFileName.trim();
	}

	/**
	 * Returns null when no session has been saved; it is synchronized on the class together with
	 * setAutoLoginSession.
	 */
	public static synchronized String getAutoLoginSession() {
		return PreferenceHelper.get("changdu_setting").getString("AutoLoginSession", null);
	}

	/**
	 * Reads mmiap.xml through the class loader and returns the trimmed text of a channel element.
	 * Returns "" when the context is null or the file is absent.
	 */
	public static String getChannel(Context context) {
		if (context == null) {
			return "";
		}

		String sXmlPackageName = "";
		InputStream inputxml = null;
		try {
			inputxml = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");
			if (inputxml != null) {

				DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
				builderFactory.setExpandEntityReferences(false);
				DocumentBuilder builder;

				builder = builderFactory.newDocumentBuilder();
				Document document = builder.parse(inputxml);
				NodeList Node = document.getElementsByTagName("data");
				// Runs once per data element and reads the channel element at the same index, so
				// the last value read wins. If there are fewer channel elements, the null item
				// throws, the error is logged, and the value read so far is returned.
				for (int i = 0; i < Node.getLength(); i++) {
					NodeList node2 = document.getElementsByTagName("channel");
					sXmlPackageName = node2.item(i).getFirstChild().getNodeValue();
				}
			}

		} catch (Throwable e) {
			ErrorLogger.log(e);
		} finally {
			FileUtils.closeQuietly(inputxml);
		}
		if (!TextUtils.isEmpty(sXmlPackageName)) {
			sXmlPackageName = sXmlPackageName.trim();
		}

		return sXmlPackageName;

	}

	public static int getIntPref(String key, int defaultValue) {
		return PreferenceHelper.get("changdu_setting").getInt(key, defaultValue);
	}

	/**
	 * Yields "en" for any English locale and "zh" for every other locale.
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
			return Locale.ENGLISH.getLanguage();
		} else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			return Locale.SIMPLIFIED_CHINESE.getLanguage();
		} else {
			return Locale.SIMPLIFIED_CHINESE.getLanguage();

		}
	}

	public static long getLongPref(String key, long defaultValue) {
		return PreferenceHelper.get("changdu_setting").getLong(key, defaultValue);
	}

	/**
	 * Packs four MB figures into a Bounds: left is the free heap, top the current heap size, right
	 * the heap limit, and bottom the ActivityManager memory class. Returns null when there is no
	 * context or no manager.
	 */
	@Nullable
	public static Bounds getMemoryInfo(Context context) {
		if (null == context) {
			return null;
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (null == manager) {
			return null;
		}

		int maxMem = manager.getMemoryClass();
		Runtime runtime = Runtime.getRuntime();

		float free = 1.0f * runtime.freeMemory() / MEGABYTE; // 获取当前dalvik堆中的空闲量
		float total = 1.0f * runtime.totalMemory() / MEGABYTE; // 获取当前dalvik堆总大小
		float max = 1.0f * runtime.maxMemory() / MEGABYTE; // 获取当前dalvik堆最大尺寸
		Bounds bounds = new Bounds(0);
		bounds.left = free;
		bounds.top = total;
		bounds.right = max;
		bounds.bottom = maxMem;
		return bounds;

	}

	/**
	 * Copies Build.SUPPORTED_ABIS and joins the entries with StringUtils.joinStrings. When the
	 * list or the joined result is empty, it falls back to Build.CPU_ABI.
	 */
	public static String getCpuAbi() {
		String[] abis = Build.SUPPORTED_ABIS;
		String abi = "";
		int len = abis.length;
		if (len > 0) {
			String arrAbi[] = new String[len];
			for (int i = 0; i < len; i++) {
				abi = abis[i];
				arrAbi[i] = abi;
			}
			abi = StringUtils.joinStrings((String[]) arrAbi);
		}
		return StringUtils.isEmpty(abi) ? Build.CPU_ABI : abi;
	}

	public static Drawable getUserGradeDrawable(int grade, Context context) {
		try {
			// 这里采用加载资源文件夹图片的方式，为了避免分辨率过小时加载大图
			// 获取设备分辨率，当分辨率小于某个值时采用小图
			String path = "";
			WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wManager.getDefaultDisplay();
			int mPhoneHeight = display.getHeight();// 获取屏幕高
			int mPhoneWidth = display.getWidth();// 获取屏幕宽
			// Both limits must hold, so a 320 by 480 portrait screen loads
			// usergradesmall/<grade>.png, while 480 wide by 320 high loads usergrade/<grade>.png.
			// Any failure returns null.
			if (mPhoneHeight <= 480 && mPhoneWidth <= 320) {
				// 当分辨率小于320*480时将小图当原图用
				path = "usergradesmall" + "/" + grade + ".png";
			} else {
				path = "usergrade" + "/" + grade + ".png";
			}
			AssetManager am = context.getAssets();
			InputStream is = am.open(path);
			return Drawable.createFromStream(is, null);
		} catch (Exception e) {
		}
		return null;
	}

	public static int randomDigit() {
		return (int) (Math.random() * 9);
	}

	/** The device's build id (android.os.Build.ID). */
	public static String getBuildId() {
		return Build.ID;
	}

	/** The URL-decoded text (UTF-8); the text itself when it can't be decoded. */
	public static String decode(String src) {
		try {
			return java.net.URLDecoder.decode(src, "UTF-8");
		} catch (Exception e) {
			return src;
		}
	}

	public static long getTimeZoneOffset() {
		TimeZone timeZone = TimeZone.getDefault();
		// Gives the offset in seconds, e.g. UTC+8 with no DST is 28800000 / 1000 = 28800. DST
		// savings are added only when DST is in effect at present.
		return timeZone.getOffset(System.currentTimeMillis()) / DateUtils.SECOND_IN_MILLIS;
	}

	/**
	 * Writes the key that getAutoLoginSession reads, under the same class lock.
	 */
	public static synchronized void setAutoLoginSession(String session, Context context) {
		PreferenceHelper.get("changdu_setting").putString("AutoLoginSession", session);
	}

	public static void setHistoryChangeState(boolean isupdate, Context context) {
		if (context == null) {
			return;
		}
		PreferenceHelper.get("changdu_setting").putBoolean("historychangestate", isupdate);
	}

	/**
	 * Returns null for a null format, an empty source, or input where nothing parses. Because a
	 * ParsePosition is used, text after a parsed prefix is ignored rather than rejected.
	 */
	public static Date parseDate(DateFormat format, String source) {
		if (null == format) {
			return null;
		}
		if (StringUtils.isEmpty(source)) {
			return null;
		}
		ParsePosition pos = new ParsePosition(0);
		Date result = format.parse(source, pos);
		if (pos.getIndex() == 0) {
			return null;
		}
		return result;
	}

	public static int[] getViewScreenSize(View view) {
		return getScreenSize(ActivityUtils.getActivity(view));
	}

	/**
	 * Fills the shared array with the display's real pixel size, system decorations included. If
	 * getRealSize is missing, the previous values are returned, or zeros on the first call.
	 */
	public static int[] getScreenSize(Activity activity) {

		if (screenSize == null) {
			screenSize = new int[2];
		}
		android.graphics.Point point = new android.graphics.Point();

		Display activityDisplay;

		try {
			activityDisplay = activity.getWindowManager().getDefaultDisplay();
			activityDisplay.getRealSize(point);
			screenSize[0] = point.x;
			screenSize[1] = point.y;
		} catch (NoSuchMethodError e) {
			e.getMessage();
		}

		return screenSize;

	}

	/**
	 * Reports sizes in MB for the system partition and for external storage. If a StatFs call
	 * fails, the error is logged and the object keeps its initial values, because the fields are
	 * assigned only after all four sizes are read.
	 */
	public static StorageInfo getStorageInfo() {
		StorageInfo info = null;

		try {
			info = new StorageInfo();
			File rootDirectory = Environment.getRootDirectory();
			StatFs stat = new StatFs(rootDirectory.getPath());
			float systemSize = stat.getTotalBytes() * 1.0f / MEGABYTE;
			float systemStorageAvailableSize = stat.getAvailableBytes() * 1.0f / MEGABYTE;

			File external = Environment.getExternalStorageDirectory();
			stat = new StatFs(external.getPath());
			float sdSize = stat.getTotalBytes() * 1.0f / MEGABYTE;
			float sdStorageAvailableSize = stat.getAvailableBytes() * 1.0f / MEGABYTE;

			info.systemSize = systemSize;
			info.systemStorageAvailableSize = systemStorageAvailableSize;
			info.sdSize = sdSize;
			info.sdStorageAvailableSize = sdStorageAvailableSize;
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return info;
	}

	/**
	 * Returns 32 lower-case hex characters computed over the string's bytes in the platform
	 * default charset; returns null only when MD5 is unavailable.
	 */
	public static String md5(String string) {
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		m.update(string.getBytes());
		return bytesToHex(m.digest());
	}

	public static boolean isIpAddress(String host) {
		if (StringUtils.isEmpty(host)) {
			return false;
		}
		String[] hosts = host.split(":");
		String domain = hosts[0];
		String ip_preg = "(\\d{1,3}\\.){3}\\d{1,3}";
		Matcher m = Pattern.compile(ip_preg).matcher(domain);
		return m.find();
	}

	public static String trimSpaces(String trimString) {
		int headindex = 0;
		for (headindex = 0; headindex <= trimString.length() - 1; headindex++) {
			if (trimString.charAt(headindex) != ' ' && trimString.charAt(headindex) != '　')
				break;
		}

		if (headindex >= trimString.length())
			return "";
		int lastindex = 0;
		for (lastindex = trimString.length() - 1; lastindex >= headindex; lastindex--) {
			if (trimString.charAt(lastindex) != ' ' && trimString.charAt(lastindex) != '　')
				break;
		}
		if (lastindex < headindex)
			return "";
		if ((headindex == 0) && (lastindex == trimString.length() - 1))
			return trimString;

		return trimString.substring(headindex, lastindex + 1);
	}
}
