/*
 * Loads smileys into a SmileyCache and turns "[key]" markers in text into image spans. loadAsync
 * builds the cache on a worker thread through loadSmileyCache, which reads recent history, adds
 * the built-in drawables and entries parsed from downloaded ini files, indexes them, and downloads
 * and unzips a pack when the image folder has five or fewer entries. Lookups and drawable getters
 * read the instance's cache field and return null until it is set. The parse methods find bracket
 * pairs, resolve each key through findSmiley, and attach a SmileySpan whose image comes from a
 * bundled drawable, a file on disk, or a placeholder.
 */
package com.tormelin.chat.smiley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;
import com.tormelin.AccountHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ResultCode;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.data.CryptoProxy;
import app.bookdb.HistoryManager;
import app.image.FileBitmapDrawable;
import app.text2.AppUtil2;
import app.util.core.ErrorLogger;
import android.util.Patterns;
import app.util.ResourceExtractor;
import storage.PathUtils;
import app.text2.FileUtils;
import app.text2.StringUtils;
import app.zip.ZipArchive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

//表情支持
@SuppressLint("UseSparseArrays")
public class Smileyhelper {
	public static final String TAG = "Smileyhelper";

	/**
	 * 默认表情集
	 * */
	public static final String DEFAULT_SET_ID = "1";
	public static final int DEFAULT_SMILEY_ID = 2157;
	//表情文件目录
	public static final String IMAGE_DIR_PATH = "smiley_image/"+DEFAULT_SET_ID+"/";
	public static final int MAX_RECENT = 21;
	/**常规表情*/
	public final static int TYPE_NORMAL = 1;
	/**最近表情*/
	public final static int TYPE_RECENT = 0;

	public static final int ICON_SIZE_DEFAULT = 7;
	/**
	 * Edge length in pixels used by every setBounds call in this class, converted from 19 dp when
	 * the instance is created.
	 */
	public int iconSize = AppUtils.dpToPxPlain(19.0f);
	public static final int FLAG_DEFAULT = 4;
	
	/**
	 * Assigned only by loadAsync; volatile makes the cache built on the worker thread visible to
	 * other threads. While it is null, lookups and drawable getters return null and the parse
	 * methods leave text unspanned.
	 */
	public volatile SmileyCache cache = null;
	public static Smileyhelper instance;
	
	/**
	 * normalSmileys feeds the normal page and historySmileys the recent page, allSmileys is what
	 * findByTip scans and tipIndex is built from, and downloadedSmileys is what findByPath scans.
	 */
	public static class SmileyCache {
        public List<SmileyHistory> allSmileys = new ArrayList<SmileyHistory>();// 全部表情
        public List<SmileyHistory> downloadedSmileys = new ArrayList<SmileyHistory>();// 已下载的表情包列表
        public List<SmileyHistory> historySmileys = new ArrayList<SmileyHistory>();// 最近表情
        public List<SmileyHistory> normalSmileys = new ArrayList<SmileyHistory>();// 常规表情
        /**
         * Filled by rebuildTipIndex; when two smileys share a tip the later one in allSmileys
         * wins, and a null tip is stored under the null key.
         */
        public Map<String, SmileyHistory> tipIndex; // 标签对应的表情
        // 图片缓存
        public HashMap<String, SoftReference<Drawable>> pathDrawables;
        /**
         * Both drawable maps are created lazily, keyed by file path, and hold soft references, so
         * a bitmap reclaimed under memory pressure is simply read from disk again on the next
         * request.
         */
        public HashMap<String, SoftReference<Drawable>> tipDrawables;
    }

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static Smileyhelper getInstance() {
		if (instance == null) {
			instance = new Smileyhelper();
		}
		return instance;
	}

	/**
	 * Resolves a drawable by name inside the app's own package; getIdentifier returns 0 when no
	 * such drawable exists, and callers read 0 as a downloaded smiley.
	 */
	public static int getDrawableResId(Context ctx, String drawableName) {
		ApplicationInfo ai = ctx.getApplicationInfo();
		return ctx.getResources().getIdentifier(drawableName, "drawable", ai.packageName);
	}

	/**
	 * 正则校验支持的链接
	 */
	public static SpannableString addUrlSpans(SpannableString info, String content, boolean forceUnderline) {
		// Empty content returns info unchanged. Span offsets come from content, so content must be
		// the text info was built from.
		if (TextUtils.isEmpty(content)) {
			return info;
		}
		Matcher m = Patterns.WEB_URL.matcher(content);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			String url = m.group();
			// With forceUnderline true no span is set at all, so the call only returns info.
			if (!forceUnderline) {
				info.setSpan(new MyUrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return info;
	}

	public static class MyUrlSpan extends URLSpan {
		public MyUrlSpan(String text) {
			super(text);
		}

		// 点击时不打开链接
		@Override
		@SensorsDataInstrumented
		public void onClick(View widget) {
			widget.getContext();
			// The click is only reported to the Sensors Data auto-track helper; nothing else
			// happens on tap.
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
	}

	/**
	 * 初始化内置表情
	 */
	public static void initBuiltinSmileys(SmileyCache cache, String root) {
		// Tips are paired with SmileyNames.NAMES by index, so the string array and the name list
		// must stay in the same order.
		String[] normalTips = ResourceExtractor.getStringArray2(R.array.smiley_normal_tip);
		// 初始化常规表情
		List<SmileyHistory> smileys = cache.normalSmileys;
		int smileyLen = SmileyNames.NAMES.length;
		for (int index = 0; index < smileyLen; index++) {
			SmileyHistory history = new SmileyHistory();
			history.name = SmileyNames.NAMES[index];

			// If the array is shorter than the name list, the remaining built-ins keep a null tip.
			if (normalTips != null && normalTips.length > index) {
				history.tip = normalTips[index];
			}

			smileys.add(history);
		}

		// 解析下载目录表情
		loadSmileyLists(cache, root);

		// 合并表情列表
		cache.allSmileys.addAll(cache.normalSmileys);
		// At this point allSmileys holds the built-ins followed by whichever downloaded set
		// loadSmileyLists chose; the index must be built after that merge because it reads
		// allSmileys.
		rebuildTipIndex(cache);

		// Blank tips make findByTip and findByPath skip delete-button entries, since both ignore
		// empty tips; this runs after indexing, so tipIndex keeps any such entry under its earlier
		// tip.
		clearDeleteTip(cache);
	}
	
	/**
	 * 清除删除按钮的tip显示
	 */
	public static void clearDeleteTip(SmileyCache cache) {
		List<SmileyHistory> allSmileys = cache.allSmileys;
        if (allSmileys != null) {
            for (SmileyHistory smiley : allSmileys) {
				// Every entry needs a non-null name here or the call throws NullPointerException.
				if (smiley.name.equals("smiley_del")) {
					smiley.tip = "";
				}
            }
        }
	}

	/** 重新建立Smiley的Tip的索引 */
	public static void rebuildTipIndex(SmileyCache cache) {
		// The existing map is cleared rather than replaced, so a reference already held to
		// tipIndex sees the rebuilt content.
		if (cache.tipIndex == null) {
			cache.tipIndex = new HashMap<String, SmileyHistory>();
		} else {
			cache.tipIndex.clear();
		}
		if (cache.allSmileys != null && cache.allSmileys.size() > 0) {
			for (SmileyHistory smiley : cache.allSmileys) {
				cache.tipIndex.put(smiley.tip, smiley);
			}
		}
	}

	/** 加载本地表情缓存 */
	@WorkerThread
	public static SmileyCache loadSmileyCache() {
		// Order matters: history is read first, built-in and downloaded lists are then merged and
		// indexed, and only after that can a downloaded pack append to those lists and to
		// tipIndex.
		String path = PathUtils.getStoragePath(IMAGE_DIR_PATH);
		SmileyCache cache = new SmileyCache();
		loadHistory(cache);
		initBuiltinSmileys(cache, path);

		// 表情目录中文件不足时下载表情包
		File dir = new File(path);
		dir.mkdirs();
		try {
			// Five or fewer entries count as an incomplete pack: a folder with 5 entries triggers
			// a download, one with 6 does not. Any exception while listing is caught below and the
			// cache is still returned.
			if(!dir.isDirectory() || dir.listFiles().length<= 5) {
				downloadSmileyPack(cache, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cache;
	}

	/**
	 * Creates .nomedia, downloads the pack, unzips it, appends the parsed entries to allSmileys
	 * and tipIndex, then deletes the zip. A failed download returns before the cache is touched.
	 */
	public static void downloadSmileyPack(SmileyCache cache, String path) {
		// 先创建".nomedia"文件, 防止系统扫描文件夹将表情扫描到系统图库
		File smileyNoMediaFile = new File(path + ".nomedia");
		if (!smileyNoMediaFile.isFile()) {
			try {
				smileyNoMediaFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 接着下载
		String zipPath = path + "smiley_image.zip";
		String tmpPath = PathUtils.getWritablePath(AppUtil2.removeIllegalChars(zipPath), 20 * 1024 * 1024);

		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = String.class;
		builder.url = AccountHelper.smileyPackUrl;
		builder.overwrite = true;
		builder.filePath = tmpPath;
		builder.sync = true;
		DownResponseData response = builder.download();
		ResultMessage2 ms;
		// A null response becomes code -90 and a non-OK code becomes -9 with the response's error
		// kept; only code 0 goes on to unzipping.
		if (response != null) {
			if (ResultCode.OK_0.getCode() == response.getCode()) {
				ms = new ResultMessage(0);
			} else {
				ms = new ResultMessage(-9);
				ms.error = response.getT();
			}
		} else {
			ms = new ResultMessage(-90);
		}
		if (ms.getCode() != 0) {
			// 下载失败
			return;
		}

		ZipArchive archive = null;
		try {
			archive = new ZipArchive(zipPath);
			archive.extractAllWithTimes(IMAGE_DIR_PATH, false);

			// 解析smiley文件
			List<SmileyHistory> smileys = loadSmileyLists(cache, path);

			// loadSmileyLists has already appended these entries to normalSmileys and
			// downloadedSmileys; adding them to allSmileys is what lets findByTip see them.
			cache.allSmileys.addAll(smileys);

			Map<String, SmileyHistory> tipIndex = cache.tipIndex;
			for (SmileyHistory smiley : smileys) {
				// Only the new entries are put, with no rebuild, so existing mappings stay unless
				// a new tip replaces them. A null tipIndex throws here and is caught below, after
				// allSmileys was already extended.
				tipIndex.put(smiley.tip, smiley);
			}
			clearDeleteTip(cache);

		} catch (Exception e) {
			e.getMessage();
		} finally {
			// archive is still null here if opening the zip threw.
			FileUtils.closeQuietly(archive);
		}

		// 删除原压缩文件
		try {
			File zipFile = new File(zipPath);
			// The zip is deleted even when extraction or parsing failed, since this step runs
			// after the finally block in every case.
			if (zipFile.isFile()) {
				FileUtils.deleteSafely(zipFile);
			}
		} catch (Throwable e) {
			e.getMessage();
		}
	}

	/** 加载历史表情 */
	public static void loadHistory(SmileyCache cache) {
		// The null check lets reloadHistory run before loadAsync has set the cache.
		if(cache == null) {
			return;
		}
		// Clearing first makes repeated calls replace the recent list instead of appending to it;
		// a null result from HistoryManager leaves it empty.
		cache.historySmileys.clear();
		List<SmileyHistory> history = HistoryManager.getAllSmileys();
		if (history != null) {
			cache.historySmileys.addAll(history);
		}
	}

	/**
	 * A bundled drawable named resName wins; only when none exists is the file at tPath used,
	 * through the tipDrawables cache.
	 */
	public void showSmileyIcon(Context context, ImageView iconImg, String resName, String tPath) {
		int resId = getDrawableResId(context, resName);
		if (resId == 0) {
			if (TextUtils.isEmpty(tPath)) {
				// An empty path clears only the background; the image drawable is left as it was.
				iconImg.setBackgroundDrawable(null);
			} else {
				Drawable drawable = getTipDrawable(tPath);
				// When the drawable is judged invalid the view is left unchanged.
				if (!BitmapUtil.isDrawableInvalid(drawable)) {
					iconImg.setImageDrawable(drawable);
				}
			}
		} else {
			iconImg.setImageResource(resId);
		}
	}

	/** 输入表情符号 */
	public void insertSmileyResource(SmileyHistory smiley, int resId, EditText edit) {
		// 在光标所在处插入表情
		Editable editText = edit.getText();
		// Inserts "[tip]" at the cursor and covers exactly those characters with a SmileySpan; for
		// tip "ab" at cursor 3, four characters are inserted, the span covers 3 to 7, and the
		// cursor moves to 7.
		int start = edit.getSelectionStart();
		String tipText = SmileyHistory.getTipOpen() + smiley.tip + SmileyHistory.getTipClose();
		editText.insert(start, tipText);
		Drawable drawable = ApplicationInit.appContext.getResources().getDrawable(resId);
		String content = editText.subSequence(start, start + tipText.length()).toString();
		SmileySpan smileySpan = new SmileySpan(drawable, content, 0, 0);
		int iconSize = this.iconSize;
		// Bounds are set before the span is attached, so the image is laid out at iconSize.
		drawable.setBounds(0, 0, iconSize, iconSize);
		// 设置span使字体显示文字或者表情
		editText.setSpan(smileySpan, start, start + tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置下一次光标的开始位置
		edit.setSelection((start + tipText.length()));
	}

	/**
	 * Same insertion as insertSmileyResource, but the image comes from smiley.path through
	 * getPathDrawable, which already sizes it and returns null for a missing file or an unloaded
	 * cache.
	 */
	public void insertSmileyPath(SmileyHistory smiley, EditText edit) {
		// 在光标所在处插入表情
		Editable editText = edit.getText();
		int start = edit.getSelectionStart();
		String tipText = SmileyHistory.getTipOpen() + smiley.tip + SmileyHistory.getTipClose();
		editText.insert(start, tipText);
		Drawable drawable = getPathDrawable(smiley.path);
		String content = editText.subSequence(start, start + tipText.length()).toString();
		SmileySpan smileySpan = new SmileySpan(drawable, content, 0, 0);
		// 设置span使字体显示文字或者表情
		editText.setSpan(smileySpan, start, start + tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置下一次光标的开始位置
		edit.setSelection((start + tipText.length()));
	}

	/**
	 * 替换表情code为对应的id
	 */
	public String replaceTipsWithNames(Context context, String content) {
		// Null is treated as empty text, giving an empty result.
		if (content == null) {
			content = "";
		}
        // Rewrites each bracketed key that resolves to a smiley with no bundled drawable as "[" +
        // that smiley's tip + "]", so a key found through decryption comes out as the plain tip;
        // unknown keys, bundled smileys and text between markers are copied unchanged.
        StringBuffer sb = new StringBuffer(content);

        StringBuffer cs = new StringBuffer();
        int lastNameEndIndex = 0;
        int startIndex = sb.indexOf(SmileyHistory.getTipOpen(), 0);
        int endIndex = sb.indexOf(SmileyHistory.getTipClose(), 0);

        // Both delimiters are searched from the same position, so a "]" ahead of the next "[" ends
        // the loop: for "a]b[c]" start is 3 and end is 1, and the whole text is copied unchanged
        // by the tail step.
        while (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
        	try {
            	// The key is everything between the pair, inner brackets included: "[ab[cd]" gives
            	// key "ab[cd".
            	String key = sb.substring(startIndex + 1, endIndex);
                String name;

                // 根据key查询对应表情
                SmileyHistory smiley = findSmiley(key);
                // Copies the plain text between the previous marker and this one.
                if (lastNameEndIndex != startIndex) {
                    cs.append(sb.substring(lastNameEndIndex, startIndex));
                }

                if (smiley == null) {
                    name = SmileyHistory.getTipOpen() + key + SmileyHistory.getTipClose();
                } else {
                    // 查询表情是否存在
                    // 表情不存在替换为文字
                    if( getDrawableResId(context, smiley.name) > 0) {
                        name = SmileyHistory.getTipOpen() + key + SmileyHistory.getTipClose();
                    }
                    else{
                        name = SmileyHistory.getTipOpen() + smiley.tip + SmileyHistory.getTipClose();
                    } 
                }

                // 添加到缓存中
                cs.append(name);

                // Scanning resumes after the "]", so text already copied is never copied again.
                lastNameEndIndex = endIndex + 1;

                startIndex = sb.indexOf(SmileyHistory.getTipOpen(), lastNameEndIndex);
                endIndex = sb.indexOf(SmileyHistory.getTipClose(), lastNameEndIndex);
			} catch (StringIndexOutOfBoundsException  exception) {
				// On an index error the original text is returned and any partial rewrite is
				// discarded.
				return content;
			}
        }
        // Appends whatever follows the last processed marker.
        if (lastNameEndIndex != sb.length()) {
            cs.append(sb.substring(lastNameEndIndex, sb.length()));
        }

        return cs.toString();
	}

	/**
	 * Returns the cached drawable while its soft reference still yields one that passes the
	 * validity check; otherwise reads the file, sizes it to iconSize and caches it. An empty path,
	 * unloaded cache, or missing or zero-length file gives null and caches nothing.
	 */
	public final Drawable getPathDrawable(String tipPath) {
		if (StringUtils.isEmpty(tipPath)) {
			return null;
		}
		if (cache == null) {
			return null;
		}

		if (cache.pathDrawables == null) {
			cache.pathDrawables = new HashMap<String, SoftReference<Drawable>>();
		} else {
			if (cache.pathDrawables.get(tipPath) != null && !BitmapUtil.isDrawableInvalid(cache.pathDrawables.get(tipPath).get())) {
				return cache.pathDrawables.get(tipPath).get();
			}
		}

		Drawable drawable = null;
		File imageFile = new File(tipPath);
		if (imageFile.exists() && imageFile.length() > 0) {
			drawable = new FileBitmapDrawable(tipPath, 0, 0, 0);
			int iconSize = this.iconSize;
			drawable.setBounds(0, 0, iconSize, iconSize);
			cache.pathDrawables.put(tipPath, new SoftReference<Drawable>(drawable));
		}
		return drawable;
	}

	/**
	 * Same lookup as getPathDrawable but with its own tipDrawables map, so a file reached through
	 * both methods is cached once in each map.
	 */
	public final Drawable getTipDrawable(String tPath) {
		if (StringUtils.isEmpty(tPath)) {
			return null;
		}
		if (cache == null) {
			return null;
		}

		if (cache.tipDrawables == null) {
			cache.tipDrawables = new HashMap<String, SoftReference<Drawable>>();
		} else {
			if (cache.tipDrawables.get(tPath) != null && !BitmapUtil.isDrawableInvalid(cache.tipDrawables.get(tPath).get())) {
				return cache.tipDrawables.get(tPath).get();
			}
		}

		Drawable drawable = null;
		File imageFile = new File(tPath);
		if (imageFile.exists() && imageFile.length() > 0) {
			drawable = new FileBitmapDrawable(tPath, 0, 0, 0);
			int iconSize = this.iconSize;
			drawable.setBounds(0, 0, iconSize, iconSize);
			cache.tipDrawables.put(tPath, new SoftReference<Drawable>(drawable));
		}
		return drawable;
	}

	/**
	 * 查找不到会返回null
	 */
	public SmileyHistory findSmiley(String code) {
		if (code == null) {
			return null;
		}

		SmileyHistory smiley = findByTip(code);
		if (smiley == null) {
			smiley = findByPath(code);
		}
		if (smiley == null) {	// 加密后的匹配
			String newString = CryptoProxy.getInstance().encryptString(code);
			if (!code.equals(newString)) {
				smiley = findByTip(newString);
			}
		}
		if (smiley == null) {	// 解密后的匹配
			String newString = CryptoProxy.getInstance().decryptString(code);
			if (!code.equals(newString)) {
				smiley = findByTip(newString);
			}
		}
		return smiley;
	}

	/**
	 * Matches on tip, not path, and only within downloadedSmileys; empty tips never match.
	 */
	public final SmileyHistory findByPath(String code) {
		SmileyHistory smiley = null;
		if (cache == null || cache.downloadedSmileys == null) {
			return null;
		}
		List<SmileyHistory> list = cache.downloadedSmileys;

		for (SmileyHistory tmp : list) {
			if (!TextUtils.isEmpty(tmp.tip) && tmp.tip.equals(code)) {
				smiley = tmp;
				break;
			}
		}
		return smiley;
	}

	/**
	 * 通过标签来查找表情
	 */
	public final SmileyHistory findByTip(String tip) {
		// Linear scan returning the first match in allSmileys, whereas tipIndex keeps the last;
		// empty tips never match.
		SmileyHistory smiley = null;
		if (cache == null || cache.allSmileys == null) {
			return null;
		}
		List<SmileyHistory> list = cache.allSmileys;
		for (SmileyHistory tmp : list) {
			if (!TextUtils.isEmpty(tmp.tip) && tmp.tip.equals(tip)) {
				smiley = tmp;
				break;
			}
		}
		return smiley;
	}

	/**
	 * Returns the cache's own list object, so callers see later history reloads. Any type other
	 * than TYPE_NORMAL or TYPE_RECENT, or an unloaded cache, gives null.
	 */
	public List<SmileyHistory> getSmileyList(int type) {
		if (cache == null) {
			return null;
		}

		List<SmileyHistory> emotionList = null;
		switch (type) {
		case TYPE_NORMAL:
			emotionList = cache.normalSmileys;
			break;
		case TYPE_RECENT:
			emotionList = cache.historySmileys;
			break;
		}
		return emotionList;
	}

	/**
	 * Gives 0 when no smiley matches or the matched one has no bundled drawable.
	 */
	public int getResId(String tip) {
		SmileyHistory smiley = findSmiley(tip);
		if (smiley != null) {
			String pkgName = ApplicationInit.appContext.getPackageName();
			return ApplicationInit.appContext.getResources().getIdentifier(smiley.name, "drawable", pkgName);
		}
		return 0;
	}

	/**
	 * 格式化字符串。 字符串中带表情转为表情图像
	 */
    public SpannableStringBuilder parseSpannable(SpannableStringBuilder sb) {
		// Passes type 0, the same value as TYPE_RECENT, to each span; parseSpannableEdit passes
		// TYPE_NORMAL instead.
		return parseSpannableOfType(sb, 0);
	}

	/**
	 * 格式化字符串。 字符串中带表情转为表情图像
	 */
	public SpannableStringBuilder parseSpannableOfType(SpannableStringBuilder sb, int type) {
		// Sets spans on the caller's builder in place and returns that same builder; keys that do
		// not resolve stay as plain text.
		if (sb == null) {
			return null;
		}
		Context ctx = ApplicationInit.appContext;
		String parseContent = sb.toString();
		int startIndex = parseContent.indexOf(SmileyHistory.getTipOpen(), 0);
		if (startIndex == -1) {
			return sb;
		}
		// The first "]" is searched after the first "[", so a "]" before it is ignored.
		int endIndex = parseContent.indexOf(SmileyHistory.getTipClose(), startIndex + 1);
		if (endIndex == -1) {
			return sb;
		}
		boolean hasSmile = false;
		while (startIndex < endIndex) { // 有表情
			try {
				String tmp = parseContent.substring(startIndex, endIndex);
				// If the candidate holds a later "[", the scan moves to the last one so the
				// innermost pair is used: in "[a[b]" start moves from 0 to 2 and the key is "b".
				int firstIndex = tmp.lastIndexOf(SmileyHistory.getTipOpen());
				if (firstIndex != 0) {
					startIndex += firstIndex;
				}
				String key = parseContent.substring(startIndex + 1, endIndex);
				SmileyHistory smiley = findSmiley(key);
				if (smiley != null) {
					int resId = getDrawableResId(ctx, smiley.name);
					Drawable drawable;
					// A smiley with no bundled drawable uses its file, and when that cannot be
					// loaded a generic placeholder is shown so the marker is still replaced by an
					// image.
					if (resId == 0) { // 自定义表情
						drawable = getPathDrawable(smiley.path);
						if (drawable == null) {
							drawable = ctx.getResources().getDrawable(R.drawable.smiley_tip_normal_2);
							int iconSize = this.iconSize;
							drawable.setBounds(0, 0, iconSize, iconSize);
						}
					} else {
						drawable = ctx.getResources().getDrawable(resId);
						int iconSize = this.iconSize;
						drawable.setBounds(0, 0, iconSize, iconSize);
					}
					hasSmile = true;
					String content = parseContent.subSequence(startIndex, endIndex+1).toString();
					Object smileySpan = new SmileySpan(drawable, content, type, 0);

					// Spans are set on the caller's builder using offsets from parseContent, which
					// is the builder's own text, so the offsets match.
					sb.setSpan(smileySpan, startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The next pair is searched after the current "]"; the loop ends as soon as
					// either delimiter is missing.
					startIndex = parseContent.indexOf(SmileyHistory.getTipOpen(), endIndex + 1);
					if (startIndex != -1) {
						endIndex = parseContent.indexOf(SmileyHistory.getTipClose(), startIndex + 1);
						if (endIndex != -1) {
							continue;
						}
					}
					break;
				} else {
					startIndex = parseContent.indexOf(SmileyHistory.getTipOpen(), endIndex + 1);
					if (startIndex != -1) {
						endIndex = parseContent.indexOf(SmileyHistory.getTipClose(), startIndex + 1);
						if (endIndex != -1) {
							continue;
						}
					}
					break;
				}
			} catch (Throwable tr) {
				// Any error is reported and ends the scan; spans already set stay on the builder.
				ErrorLogger.report(tr);
			}
			break;
		}
		if (hasSmile) {
			// One space is appended only when at least one span was set, so "[a]" with a
			// resolvable key comes back as "[a] " of length 4.
			sb.append(" ");
		}
		return sb;
	}
	
	/**
	 * 格式化字符串。 字符串中带表情转为表情图像
	 */
	public SpannableStringBuilder parseSpannableEdit(SpannableStringBuilder sb) {
		return parseSpannableOfType(sb, Smileyhelper.TYPE_NORMAL);
	}

	public SpannableString toSpannable(String text) {
		// Because forceUnderline is true, addUrlSpans sets no spans, so this returns the text in a
		// SpannableString with no URL spans.
		return addUrlSpans(new SpannableString(text), text, true);
	}
	
	public SpannableString toSpannableString(String content) {
		if (content == null) {
			return new SpannableString("");
		}
		Context ctx = ApplicationInit.appContext;
		// Keys are rewritten first, and every span offset below is taken from this rewritten text,
		// which is also the text of sb, so offsets line up even when rewriting changed lengths.
		// Unlike parseSpannableOfType, spans always get type 0 and no trailing space is added.
		String parseContent = replaceTipsWithNames(ctx, content);
		SpannableString sb = new SpannableString(parseContent);

		int startIndex = parseContent.indexOf(SmileyHistory.getTipOpen(), 0);
		if (startIndex == -1) {
			return sb;
		}
		int endIndex = parseContent.indexOf(SmileyHistory.getTipClose(), startIndex + 1);
		if (endIndex == -1) {
			return sb;
		}
		while (startIndex < endIndex) { // 有表情
			try {
				String tmp = parseContent.substring(startIndex, endIndex);
				int firstIndex = tmp.lastIndexOf(SmileyHistory.getTipOpen());
				if (firstIndex != 0) {
					startIndex += firstIndex;
				}
				String key = parseContent.substring(startIndex + 1, endIndex);
				SmileyHistory smiley = findSmiley(key);
				if (smiley != null) {
					int resId = getDrawableResId(ctx, smiley.name);
					Drawable drawable;
					if (resId == 0) { // 自定义表情
						drawable = getPathDrawable(smiley.path);
						if (drawable == null) {
							drawable = ctx.getResources().getDrawable(R.drawable.smiley_tip_normal_2);
							int iconSize = this.iconSize;
							drawable.setBounds(0, 0, iconSize, iconSize);
						}
					} else {
						drawable = ctx.getResources().getDrawable(resId);
						int iconSize = this.iconSize;
						drawable.setBounds(0, 0, iconSize, iconSize);
					}
					String content0 = parseContent.subSequence(startIndex, endIndex+1).toString();
					Object smileySpan = new SmileySpan(drawable, content0, 0, 0);
					sb.setSpan(smileySpan, startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					startIndex = parseContent.indexOf(SmileyHistory.getTipOpen(), endIndex + 1);
					if (startIndex != -1) {
						endIndex = parseContent.indexOf(SmileyHistory.getTipClose(), startIndex + 1);
						if (endIndex != -1) {
							continue;
						}
					}
					break;
				} else {
					startIndex = parseContent.indexOf(SmileyHistory.getTipOpen(), endIndex + 1);
					if (startIndex != -1) {
						endIndex = parseContent.indexOf(SmileyHistory.getTipClose(), startIndex + 1);
						if (endIndex != -1) {
							continue;
						}
					}
					break;
				}
			} catch (StringIndexOutOfBoundsException exception) {
				// On an index error the result is rebuilt from the rewritten text, dropping every
				// span set so far.
				sb = new SpannableString(parseContent);
			}
			break;
		}
		return sb;
	}

	/**
	 * 查询字符串中包含的所有url
	 */
	public List<String> findUrls(String content) {
		// Collects every WEB_URL match in order, duplicates included; content must be non-null
		// because the matcher is built on it directly.
		List<String> urls = new ArrayList<String>();

		Matcher m = Patterns.WEB_URL.matcher(content);
		while (m.find()) {
			urls.add(m.group());
		}
		return urls;
	}

	/**
	 * 异步加载表情时调用
	 */
	@WorkerThread
	public void loadAsync() {
		// The new cache is built locally and assigned in one step, so readers see either the old
		// cache or the complete new one; on failure the old cache is kept and the error is
		// reported.
		try {
			cache = loadSmileyCache();
		} catch (Throwable e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * 重新加载历史记录
	 */
	public final void reloadHistory() {
		// Does nothing while cache is null.
		loadHistory(cache);
	}

	/**
	 * 重新加载最近表情
	 */
	@WorkerThread
	public void reload() {
		// Only the recent list is refreshed; built-in and downloaded lists are not reread.
		reloadHistory();
	}

	/** 加载表情列表 */
	public static List<SmileyHistory> loadSmileyLists(SmileyCache cache, String rootPath) {
		// Reads both ini files on each call. downloadedSmileys is replaced with old-format entries
		// followed by new-format ones, but only one set is appended to normalSmileys and returned:
		// the new set when it is non-empty, otherwise the old one. normalSmileys is appended to,
		// not cleared, so repeated calls append the chosen set again.
		List<SmileyHistory> list = new ArrayList<SmileyHistory>();
		// 新表情解析
		List<SmileyHistory> smileys = parseSmileyFile(rootPath + "/downsmiley1.ini", true, rootPath);
		// 旧表情解析
		List<SmileyHistory> originalSmileys = parseSmileyFile(rootPath + "/downsmiley.ini", false, rootPath);
		cache.downloadedSmileys.clear();
		// 添加到所有表情
		cache.downloadedSmileys.addAll(originalSmileys);
		cache.downloadedSmileys.addAll(smileys);
		if(smileys.size()>0){// 有新表情时使用新表情
			cache.normalSmileys.addAll(smileys);
			list.addAll(smileys);
		} else { // 没有新表情时使用旧表情
			cache.normalSmileys.addAll(originalSmileys);
			list.addAll(originalSmileys);
		}
		return list;
	}

	/** 解析表情文件 */
	public static List<SmileyHistory> parseSmileyFile(String file, boolean isNewerFormat, String path) {
		// A missing file gives an empty list; on a read or parse error the stack trace is printed
		// and the entries parsed before it are kept.
		ArrayList<SmileyHistory> smileys = new ArrayList<SmileyHistory>();

		if (TextUtils.isEmpty(file)) {
			return smileys;
		}

		File smileyFile = new File(file);
		if (smileyFile.isFile()) {
			try {
				try(FileReader fileReader = new FileReader(smileyFile)) {
                    int i = 0;
                    try (BufferedReader reader = new BufferedReader(fileReader)) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // 新格式文件跳过首行
                            if (isNewerFormat) {
                                isNewerFormat = false;
                                continue;
                            }

                            if (!TextUtils.isEmpty(line)) {
                                i++;
                                // Each line is split at its first "=" into tip and name: "abc=xyz"
                                // gives tip "abc", name "xyz" and path root plus "xyz". A line
                                // without "=" makes substring throw, ending the read with the
                                // entries parsed so far.
                                String pinyin = line.substring(0, line.indexOf("="));
                                String name = line.substring(line.indexOf("=") + 1);

                                SmileyHistory smiley = new SmileyHistory();
                                smiley.name = name;
                                smiley.tip = pinyin;
                                smiley.path = path + name;

                                smileys.add(smiley);

                                // 每20个表情后插入删除按钮
                                if (i == 20) {
                                    SmileyHistory delSmiley = new SmileyHistory();
                                    delSmiley.name = "smiley_del";
                                    delSmiley.tip = "";
                                    smileys.add(delSmiley);
                                    i = 0;
                                }
                            }
                        }
                    }
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return smileys;
	}

}
