/*
 * Shows how much cache exists and deletes it on request while a progress bar follows. measureCache
 * sums the deletable bytes into the static totalSize, which onCreate prints and onProgress divides
 * by. The OK button starts a background task that clears the web, plugin and reading caches, then
 * passes each folder from getCachePath to FileUtils.deleteFiles, with getCacheFilter deciding what
 * goes. The static keepPaths set is built by buildKeepPaths before filtering and dropped after,
 * and the three callers here do this under the class lock. clearCache repeats the folder pass
 * without a screen.
 */
package com.tormelin.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.localviewcache.LocalViewCacheManager;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfNames;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.frame.ActivityUtil;
import app.device.ActivityRunner;
import app.util.FormatUtils;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NdDataHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

import fileutil.FileUtils;
import storage.StoragePaths;

public class ClearCacheActivity extends BaseActivity {
	/**
	 * Filled by measureCache and shared by every instance; it stays 0 until a measurement has run,
	 * in which case the notice shows 0 and progress jumps straight to 100.
	 */
	public static long totalSize = 0;

	/**
	 * Summed from each onProgress size; clearCache and measureCache reset it to 0.
	 */
	public static long clearedSize = 0;
	
	/**
	 * Path of the book to spare, from the "absolutePath" extra; realPath comes from the
	 * "real_path" extra.
	 */
	private String absolutePath;
	private String realPath;
	
	/**
	 * Used as a set, each key mapping to itself; null except between buildKeepPaths and
	 * clearKeepPaths, or until the end of measureCache.
	 */
	private static HashMap<String, String> keepPaths;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// A click that ClickThrottle rejects is still reported to tracking but does nothing
			// else.
			if (!ClickThrottle.canClick(v.hashCode(), 1000)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			switch (v.getId()) {
				case R.id.btn_clear_ok:
					// Swaps the notice for the progress layout before the work starts.
					findViewById(R.id.layout_clear_notice).setVisibility(View.INVISIBLE);
					findViewById(R.id.layout_clear_pg).setVisibility(View.VISIBLE);

					// 焦点移到取消按钮
					if (cancelButton != null) {
						cancelButton.requestFocus();
						cancelButton.requestFocusFromTouch();
					}

					// The weak reference lets the task check whether the screen is destroyed
					// before posting onPrepare and onFinish.
					WeakReference<Activity> activityRef = new WeakReference<>(ClearCacheActivity.this);
					NetExecutors.getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							if (!ActivityUtil.isDestroyed(activityRef.get())) {
								ClearCacheActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (progressListener != null) {
											progressListener.onPrepare();
										}
									}
								});
							}

							// These three clears run before the folder pass and get no listener,
							// so the bar moves only for what deleteFiles reports.
							CDWebView.Companion.clearCache(ApplicationInit.appContext);
							// 清理网络协议接口临时文件
							NdDataHelper.clearPlugInTmp();
							// 删除阅读缓存
							LocalViewCacheManager.clear();
							// 清理基础缓存内容
							LinkedList<String> tempList = ClearCacheActivity.getCachePath();

							while (!tempList.isEmpty()) {
								String fileFolder = tempList.removeFirst();
								if (fileFolder != null) {
									// keepPaths is static and rebuilt for each folder, then
									// cleared, under the class lock that measurements also hold.
									synchronized (ClearCacheActivity.class) {
										ClearCacheActivity.buildKeepPaths();
										FileUtils.deleteFiles(new File(fileFolder), ClearCacheActivity.getCacheFilter(fileFolder, absolutePath, realPath), progressListener);
										ClearCacheActivity.clearKeepPaths();
									}
								}
							}

							// If the screen was destroyed meanwhile, onFinish is skipped, so
							// CacheCleanNotifier is not told.
							if (ActivityUtil.isDestroyed(activityRef.get())) {
								return;
							}

							ClearCacheActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (progressListener != null) {
										progressListener.onFinish();
									}
								}
							});
						}
					});
					break;
				case R.id.btn_clear_cancle:
					ClearCacheActivity.this.finish();
					break;
				case R.id.btn_pg_cancel:
					// Only sets the shared FileUtils.cancelled flag; what stopping means is left
					// to FileUtils.
					FileUtils.cancelled = true;
					break;
				default:
					break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private TextView okButton;
	private TextView cancelButton;

	/**
	 * Builds the accept rule for one cache folder and reads R.array.cachePath again so the
	 * folder's entry can be found by suffix. The open book's file and its NDE companions are
	 * refused first; then the first array entry that path ends with picks the folder rule.
	 * Example: with absolutePath "/s/b/x.txt" it spares "/s/b/x.txt", a file named "NDE" in /s/b,
	 * and any file in /s/b whose path starts with "/s/b/x.NDE". A path that matches no entry
	 * accepts nothing.
	 */
	public static FileFilter getCacheFilter(final String path, final String absolutePath, final String realPath) {
		final String[] filter = ApplicationInit.appContext.getResources()
				.getStringArray(R.array.cachePath);
		return new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname == null) {
					return false;
				}
				
				// 不删除使用中的文件
				if (!TextUtils.isEmpty(absolutePath) && absolutePath.equals(pathname.getAbsolutePath())
						|| !TextUtils.isEmpty(realPath) && realPath.replace("//", "/").equals(pathname.getAbsolutePath())) {
					return false;
				}
				
				// 不删除与该书同目录下的.NDE文件
				if (pathname.exists() && pathname.isFile()
						&& (!TextUtils.isEmpty(absolutePath) || !TextUtils.isEmpty(realPath))) {
					String parent = null;
					if (!TextUtils.isEmpty(absolutePath)) {
						parent = new File(absolutePath).getParent();
					} else if (!TextUtils.isEmpty(realPath)){
						parent = new File(realPath.replace("//", "/")).getParent();
					}
					if (!TextUtils.isEmpty(parent) && parent.equals(pathname.getParent())) {
						if (pathname.getName().equals("NDE")
								|| absolutePath != null && pathname.getAbsolutePath().startsWith(absolutePath.replace(".txt", ".NDE"))
								|| realPath != null && pathname.getAbsolutePath().startsWith(realPath.replace("//", "/").replace(".txt", ".NDE"))) {
							return false;
						}
					}
				}
				
				// First folder: delete everything except the colorscheme, magazineAd and backup
				// folders, .apk and .so files in any letter case, and one advert file.
				if (filter.length > 0 && path.endsWith(filter[0])) {
					if (pathname.isDirectory() && (pathname.getAbsolutePath().endsWith("/colorscheme")
							|| pathname.getAbsolutePath().endsWith("/magazineAd") 
							|| pathname.getAbsolutePath().endsWith("/backup")
					))
						return false;
					if (pathname.isFile() && pathname.getAbsolutePath().toLowerCase().endsWith(".apk"))
						return false;
					if (pathname.isFile() && pathname.getAbsolutePath().toLowerCase().endsWith(".so"))
						return false;
					if (pathname.isFile() && pathname.getAbsolutePath().endsWith("/download/adv/91xmks.adv"))
						return false;

        			return true;
				} else if(filter.length > 1 && path.endsWith(filter[1])){
					String key = BookShelfNames.nameKey(pathname.getName());
			
					if(keepPaths == null) return false;
					return keepPaths.get(key) == null && keepPaths.get(pathname.getAbsolutePath()) == null;
					
				} else if(filter.length > 2 && path.endsWith(filter[2])){
					return !pathname.getAbsolutePath().endsWith("/default.jpg");
				} else if(filter.length > 3 && path.endsWith(filter[3])){
					return true;
				} else return filter.length > 4 && path.endsWith(filter[4]);
			}
		};
	}

	
	/**
	 * Resolves each R.array.cachePath entry through StoragePaths in array order; the raw entries
	 * remain the suffixes that getCacheFilter matches against.
	 */
	public static LinkedList<String> getCachePath() {
		LinkedList<String>  paths = new LinkedList<String>();
		String[] pathFiters = ApplicationInit.appContext.getResources().getStringArray(R.array.cachePath);
		for (int i = 0; i < pathFiters.length; i++) {
			String path = StoragePaths.resolve(pathFiters[i]);
			paths.add(path);
		}
		return paths;
	}
	
	public static void clearKeepPaths(){
		keepPaths = null;
	}
	
	/**
	 * Lists the bookshelf directory, skipping paths that end with an R.array.bookShelfFilter
	 * entry, and stores pathKey for each folder and both pathKey and altPathKey for each file. The
	 * map is assigned first, so an exception leaves it non-null with the keys added so far.
	 */
	public static void buildKeepPaths(){
		try{
			keepPaths = new HashMap<String, String>(1024);
			
			LinkedList<File> tempList = FileUtils.listFiles(new File(StoragePaths.getBookShelfPath()), new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					String filter[] = ApplicationInit.appContext.getResources().getStringArray(R.array.bookShelfFilter);
					for(int i = 0; i < filter.length; i++){
						if(pathname.getAbsolutePath().endsWith(filter[i])) return false;
					}
					return true;
				}
			});
			
			while(!tempList.isEmpty()){
				File file = tempList.removeFirst();
				if(file.isFile()){
					String key = BookShelfNames.pathKey(file.getAbsolutePath());
					
					keepPaths.put(key, key);
					
	    			key = BookShelfNames.altPathKey(file.getAbsolutePath());
	    			keepPaths.put(key, key);
				}else if(file.isDirectory()){
					String key = BookShelfNames.pathKey(file.getAbsolutePath());
					keepPaths.put(key, key);
				}
			}
		}catch(Exception e){
			e.getMessage();
		}
	}

	public interface CacheSizeListener {
		void onSizeMeasured(long size);
	}

	/**
	 * 异步计算缓存大小
	 * @param absolutePath 不删除的书籍路径
	 * @param realPath 不删除的书籍真实路径
	 * @param listener 计算完成后的回调，可为空
	 */
	public static void measureCacheAsync(String absolutePath, String realPath, CacheSizeListener listener) {
		// Runs on the NetExecutors pool; the listener receives totalSize on the main thread.
		NetExecutors.getExecutor().execute(() -> measureAndReport(absolutePath, realPath, listener));
	}

	/**
	 * 同步计算缓存大小
	 * @param absolutePath 不删除的书籍路径
	 * @param realPath 不删除的书籍真实路径
	 */
	/**
	 * The clear button's work without its screen: deletes what the cache filters allow in every
	 * cache folder; clearedSize counts the bytes removed.
	 */
	public static synchronized void clearCache(String absolutePath, String realPath) {
		// Unlike the OK button, it skips the web, plugin and reading caches, and it rebuilds
		// keepPaths for each folder.
		clearedSize = 0;
		FileUtils.cancelled = false;
		LinkedList<String> folders = ClearCacheActivity.getCachePath();
		while (!folders.isEmpty()) {
			String fileFolder = folders.removeFirst();
			if (fileFolder == null) {
				continue;
			}
			ClearCacheActivity.buildKeepPaths();
			FileUtils.deleteFiles(new File(fileFolder), ClearCacheActivity.getCacheFilter(fileFolder, absolutePath, realPath), new FileUtils.ProgressListener() {
				@Override
				public void onPrepare() {
				}

				@Override
				public void onProgress(String path, long fileSize) {
					clearedSize += fileSize;
				}

				@Override
				public void onFinish() {
				}
			});
			ClearCacheActivity.clearKeepPaths();
		}
	}

	/**
	 * Sums what getCacheFilter would accept in each cache folder into totalSize, using one
	 * keepPaths build for all folders; being static synchronized, it waits for any running
	 * clearCache or button pass.
	 */
	public static synchronized void measureCache(String absolutePath, String realPath) {
		ClearCacheActivity.totalSize = 0;
		clearedSize = 0;
		FileUtils.cancelled = false;
		FileUtils.measuring = true;

		// 基础缓存
		LinkedList<String> tempList = ClearCacheActivity.getCachePath();
		// Built before the loop because the second folder's filter accepts nothing without it.
		ClearCacheActivity.buildKeepPaths();
		while (!tempList.isEmpty()) {
			String fileFolder = tempList.removeFirst();

			if ( StringUtil.isEmpty(fileFolder)) {
				continue;
			}

			File dir = new File(fileFolder);
			ClearCacheActivity.totalSize += FileUtils.getTotalSize(dir, ClearCacheActivity.getCacheFilter(fileFolder, absolutePath, realPath));
		}
		// Same effect as clearKeepPaths.
		keepPaths = null;
	}

	/**
	 * Called on the main thread through ActivityRunner after measuring finishes.
	 */
	private static void reportSize(CacheSizeListener listener) {
		listener.onSizeMeasured( totalSize);
	}

	/**
	 * Measures on the caller's thread and posts the report only when a listener was given, so
	 * reportSize never receives null.
	 */
	private static void measureAndReport(String absolutePath, String realPath,CacheSizeListener listener) {
		measureCache(absolutePath, realPath);
		if (listener != null) {
			ActivityRunner.post( () -> reportSize(listener));
		}
	}


	// 文件删除的进度监听者
	private FileUtils.ProgressListener progressListener = new FileUtils.ProgressListener() {
		@Override
		public void onPrepare() {

		}

		@Override
		public void onProgress(String path, long fileSize) {
			// Example: totalSize 2000 and clearedSize 500 give 25; the shown value is capped at
			// 100, and a totalSize of 0 shows 100 at once instead of dividing by zero.
			clearedSize += fileSize;
			final int progress = totalSize == 0 ? 100 : (int) (clearedSize * 100
					/ totalSize);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						((ProgressBar) findViewById(R.id.pgb_clear)).setProgress(progress < 100 ? progress : 100);
						((TextView) findViewById(R.id.tv_clear_pg)).setText((progress < 100 ? progress : 100) + "%");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onFinish() {
			// Tells CacheCleanNotifier, then closes the screen.
			CacheCleanNotifier.notifyCleaned();
			ClearCacheActivity.this.finish();
		}
	};

	@Override
	protected void enterAnimation() {
		// 0, 0 turns off both transition animations.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void exitAnimation() {
		overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cache_clear);
		
		getWindowManager().getDefaultDisplay();
		
		absolutePath = getIntent().getStringExtra("absolutePath");
		realPath = getIntent().getStringExtra("real_path");
		
		okButton = (TextView) findViewById(R.id.btn_clear_ok);
		okButton.setOnClickListener(clickListener);
		findViewById(R.id.btn_clear_cancle).setOnClickListener(clickListener);

		cancelButton = (TextView) findViewById(R.id.btn_pg_cancel);
		cancelButton.setOnClickListener(clickListener);

		// Shows totalSize from the last measurement; this screen does not measure on its own.
		String contentNotice = FormatUtils.format(getString(R.string.tv_clear_notice),
				FileUtils.formatSize(totalSize));
		((TextView) findViewById(R.id.tv_clear_notice)).setText(contentNotice);
	}
}
