/*
 * An Android activity that lets the user browse storage folders, search every storage root for
 * files by keyword, type and size, and import folders or files into the bookshelf database, with a
 * second smart-import tab driven by SmartImportAdapter. Browsing goes through navigateTo, which
 * lists a folder on a background AsyncTask and builds the BookFile lists with loadDirectory. It
 * then posts MSG_LOAD_DONE to the WeakHandler, whose onHandlerMessage redraws the title and
 * adapter on the main thread. A search runs ScanTask, which streams progress through a ChoiceValue
 * listener and ends by posting MSG_IMPORT_PROGRESS, which switches the screen into search-result
 * mode. The busy flag is shared by click handlers, load tasks and key handling so that input is
 * ignored while work runs, and bookshelfPaths, reloaded off the main thread, marks items already
 * imported and excludes them when folders are collected.
 */
package com.tormelin.browser.filebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.AccountHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ServiceController;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.PinnedHeaderListView;
import com.tormelin.common.view.TabGroup;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bookdb.BookShelfDao;
import app.bookdb.DatabaseHolder;
import app.config2.AppGlobals;
import app.util.core.TextFormatter;
import app.data.AppUtils;
import app.file.FileUtils;
import app.filebrowser.BookFile;
import app.filebrowser.ImportListAdapter;
import app.filebrowser.SmartImportAdapter;
import app.filescan.AppPaths;
import filescan.ChangeListener;
import app.filescan.ChoiceValue;
import app.filescan.ExcludingFileFilter;
import storage.PathUtils;
import prefs.PreferenceHelper;
import app.text2.StringUtils;
import app.util.FormatUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Most state lives in public fields that the anonymous listeners, the AsyncTasks and
 * onHandlerMessage all read and write, so renaming or reinitialising a field affects several of
 * the flows described below.
 */
public class FileBrowser extends BaseActivity {

	public static final String SKIN_DIR = "skin/";
	/**
	 * AppPaths instance obtained in onCreate; it lists folders, runs searches, opens files and
	 * cancels scans, and is set to null in onDestroy.
	 */
	public AppPaths fileManager;
	public ListView listView;

	public NavigationBar navigationBar;

	@Override
	public void onResumeFromPause() {
		super.onResumeFromPause();
		if (!StringUtils.isEmpty(currentPath)) {
			listView.setSelection(selectedPosition);
		}
		// A refresh would call navigateTo and replace the search results with a folder listing, so
		// it is skipped while a search is showing.
		if (!searching) { // 搜索模式下不刷新
			handler.sendEmptyMessage(MSG_REFRESH);
		}
		// 更新书架的状态
		refreshBookshelf();
		downloadListener = new DownloadServiceConnection() {
			@Override
			public void onServiceBound() {
				downloadService = service;
			}
		};
		// registered keeps the result of bindService so that onPause only unbinds when a binding
		// was actually made.
		registered = ServiceController.getInstance().bindService(getApplicationContext(), DownloadManagerService.class, null, downloadListener,
				Context.BIND_AUTO_CREATE, true);
	}

	/**
	 * Dialog ids passed to showDialog and built in onCreateDialog.
	 */
	public static final int DIALOG_IMPORT = 6030;
	public static final int DIALOG_DELETE = 6040;
	public static final int DIALOG_FILE_TYPE = 6050;
	public static final int DIALOG_FILE_SIZE = 6060;
	public static final int DIALOG_SORT = 6070;
	/**
	 * Codes handled by onHandlerMessage; for the two load codes msg.obj is the Integer returned by
	 * loadDirectory, which refreshAdapter uses as the row to select unless it is -1.
	 */
	public static final int MSG_REFRESH = 7030;
	public static final int MSG_LOAD_DONE = 7040;
	public static final int MSG_IMPORT_PROGRESS = 7050;

	public TextView leftText;
	public TextView rightText;
	public View progressView;
	/**
	 * MODE_FIRST and MODE_SPECIAL are the two values handed to the adapters when the select-all
	 * button toggles between selecting everything and the other state.
	 */
	public static final int MODE_ALL = 0;
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 1;
	public static final int MODE_NONE = 0;
	public static final int MODE_SPECIAL = 2;

	public static final String EXTRA_PATH = "Path";
	/**
	 * Computed once when the class loads; onCreate starts browsing here, and isSpecialDir only
	 * filters names when currentPath ends with this path.
	 */
	public static final String ROOT_PATH = PathUtils.getDefaultPath();
	public static final String DOWNLOAD_DIR = "download" + File.separator;
	/**
	 * An empty value means the top level, where each storage root is shown as an entry and the
	 * up-level button is hidden.
	 */
	public String currentPath;

	public ArrayList<ArrayList<BookFile>> groups = new ArrayList<ArrayList<BookFile>>();
	// 文件夹列表
	public ArrayList<BookFile> folderItems = new ArrayList<BookFile>();
	// 文件列表
	public ArrayList<BookFile> fileItems = new ArrayList<BookFile>();
	// 结果列表
	public ArrayList<BookFile> resultItems = new ArrayList<BookFile>();
	/**
	 * Created on the first refreshAdapter call, so any code that runs before the first load has
	 * finished must handle null.
	 */
	public ImportListAdapter fileAdapter;
	/**
	 * Row restored by onResumeFromPause; openItem sets it before navigating and refreshAdapter
	 * sets it to the position it is given.
	 */
	public int selectedPosition = -1;
	public ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Set while a folder loads, a scan runs or an item opens; list clicks are dropped and any key
	 * cancels the scan while it is true. It is cleared by onHandlerMessage after a load, by
	 * navigateTo after opening a file, and by the failure paths of openItem and the smart-tab
	 * click.
	 */
	public boolean busy = false;
	/**
	 * Taken from the launching intent; when true, goBack finishes the activity instead of moving
	 * up a level.
	 */
	public boolean noBack = false;
	public String[] storageRoots;

	public FileBrowser() {
		super();
	}

	/**
	 * In search mode the title is the result count taken from currentFiles, which onHandlerMessage
	 * clears right after calling this method; if currentFiles is null here, the
	 * NullPointerException is caught and the title stays as it was.
	 */
	private void refreshTitle() {
		try {
			if (searching) {
				rightText.setVisibility(View.GONE);
				int realCount = currentFiles.length; // 通配后的文件
				if (realCount <= 0) {
					leftText.setText(getString(R.string.title_hint_result_none));
					return;
				}
				// 搜索类别
				String typeName = typeIndex > 0 ? typeNames[typeIndex] : getString(R.string.file);
				leftText.setText(FormatUtils.formatResource(R.string.title_hint_result, realCount, TextFormatter.format(typeName)));
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			return;
		}

		// 设置标题
		try {
			String title = getTitleText();
			leftText.setText(TextFormatter.format(title));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置文件浏览左右按钮
		try {
			// The up-level button is shown only when the user is below the top level.
			if (StringUtils.isEmpty(currentPath)) {
				rightText.setVisibility(View.GONE);
			} else {
				rightText.setVisibility(View.VISIBLE);
				rightText.setText(R.string.menu_up_level);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * true turns the right view into a text sort button for search results; false restores the
	 * search icon with empty text, as set up in onCreate.
	 */
	private void updateRightView(boolean isSort) {
		if (isSort) {
			rightView.setVisibility(View.VISIBLE);
			rightView.setText(getString(R.string.menu_sort1));
		} else {
			navigationBar.setUpRightViewBg(getDrawable(R.drawable.btn_shop_search_selector));
			rightView.setVisibility(View.VISIBLE);
			rightView.setText("");
		}
	}

	/**
	 * The label is followed by the part of currentPath that begins with the last segment of the
	 * first matching root. For example, with the root "/storage/emulated/0", lastIndexOf gives 17
	 * and i becomes 18, so "/storage/emulated/0/Books" yields the label plus "0/Books". If no root
	 * matches, only the label is returned.
	 */
	public final String getTitleText() {

		String sdcard = getString(R.string.SD_card_string);

		if (StringUtils.isEmpty(currentPath)) {
			return sdcard;
		}

		if (storageRoots != null) {
			for (String root : storageRoots) {
				int i = root.lastIndexOf("/");
				i++;

				if (currentPath.startsWith(root)) {
					return sdcard + currentPath.substring(i);
				}
			}
		}
		return sdcard;
	}

	public Activity activity = this;
	public boolean registered = false;

	/**
	 * 初始化项的显示信息
	 */
	public final void initItems(ArrayList<BookFile> items) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			BookFile item = items.get(i);
			item.getSizeLabel(this);
		}
	}

	/**
	 * 显示或隐藏列表
	 *
	 * @param yes
	 */
	public final void setListVisible(boolean yes) {
		// The progress view and the list are always shown one at a time, never together.
		progressView.setVisibility(yes ? View.GONE : View.VISIBLE);
		listView.setVisibility(yes ? View.VISIBLE : View.GONE);
	}

	/**
	 * 动画显示搜索界面
	 */
	public final void showSearch() {
		navigationBar.setTitle(getString(R.string.smart_search_label));
		if (searchPanel == null) {
			typeNames = getResources().getStringArray(R.array.list_whole_search);
			sizeNames = getResources().getStringArray(R.array.search_file_size_tip);
			searchPanel = findViewById(R.id.search_panel);
			searchInput = (EditText) findViewById(R.id.search_content_tv);
			searchButton = (Button) findViewById(R.id.smart_search_btn);
			fileTypeText = (TextView) findViewById(R.id.file_type_tv);
			fileSizeText = (TextView) findViewById(R.id.file_size_tv);
			searchButton.setOnClickListener(viewClick);
			fileTypeText.setOnClickListener(viewClick);
			fileSizeText.setOnClickListener(viewClick);
		}
		if (searchInAnim == null) {
			searchInAnim = AnimationUtils.loadAnimation(activity, R.anim.in_from_right);
			searchInAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					resultPanel.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
		}
		// These labels are refreshed on every call so the form shows the choices made in the type
		// and size dialogs.
		fileTypeText.setText(typeNames[typeIndex]);
		fileSizeText.setText(sizeNames[sizeIndex]);
		searchPanel.setVisibility(View.VISIBLE);
		searchPanel.startAnimation(searchInAnim);
	}

	/**
	 * 显示搜索动画
	 */
	public final void showSearching() {
		final Activity activity = this;
		if (searchingPanel == null) {
			searchingPanel = findViewById(R.id.searching_panel);
			searchingContent = findViewById(R.id.searching_panel_content);
			searchingMessage = (TextView) findViewById(R.id.message_searching);
			resultMessage = (TextView) findViewById(R.id.message_result);
			progressBar = (ProgressBar) findViewById(R.id.message_progress);
			cancelButton = (Button) findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(viewClick);
		}

		if (showAnim == null) {
			showAnim = AnimationUtils.loadAnimation(activity, R.anim.show_jump_bottom_anim);
		}

		// A new fade-in is loaded on each call, with its duration forced to 400 ms.
		Animation contentAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		contentAnim.setDuration(400);
		searchingPanel.startAnimation(contentAnim);
		searchingPanel.setVisibility(View.VISIBLE);

		searchingContent.startAnimation(showAnim);
		searchingContent.setVisibility(View.VISIBLE);

		// 搜索类别
		String typeName = typeIndex > 0 ? typeNames[typeIndex] : getString(R.string.file);
		String result = FormatUtils.formatResource(R.string.title_hint_result, 0, typeName);
		resultMessage.setText(result);
	}

	/**
	 * 处理界面消息
	 */
	private void onHandlerMessage(Message msg) {

		switch (msg.what) {
		case MSG_REFRESH:
			refreshTitle();
			navigateTo(searching ? PathUtils.BASE_PREFIX : currentPath);
			return;
		case MSG_LOAD_DONE:
		case MSG_IMPORT_PROGRESS:
			// 装载显示结果
			if (msg.what == MSG_IMPORT_PROGRESS) {
				// inSearchResult makes the right view open the sort dialog and makes back leave
				// the results first.
				inSearchResult = true;
				updateRightView(true);
				tabGroup.setSelectedTabIndex(FIRST_TAB);
				tabGroup.setVisibility(View.GONE);
				hideTabBar();
			}

			busy = false;

			refreshTitle();
			refreshAdapter((Integer) msg.obj);

			listView.setSelection(listView.getSelectedItemPosition());
			// currentFiles is cleared only after refreshTitle has read its length for the title.
			currentFiles = null;
			setListVisible(true);

			break;
		}

		return;
	}

	public Animation hideAnim;
	public Animation searchInAnim;
	public Animation searchOutAnim;

	/**
	 * 向右移出搜索控件，显示结果控件
	 */
	public final void animateOutRight() {
		if (searchOutAnim == null) {
			searchOutAnim = AnimationUtils.loadAnimation(activity, R.anim.out_to_right);
			searchOutAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					resultPanel.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
		searchPanel.setVisibility(View.GONE);
		searchPanel.startAnimation(searchOutAnim);
	}

	/**
	 * The searching content drops away and the overlay fades out over 400 ms; when the fade ends,
	 * animateOutRight runs, so the result panel appears only after the overlay has gone.
	 */
	public final void hideTabBar() {
		final Activity activity = this;
		if (hideAnim == null) {
			hideAnim = AnimationUtils.loadAnimation(activity, R.anim.hide_jump_bottom_anim);
		}
		searchingContent.setVisibility(View.GONE);
		searchingContent.startAnimation(hideAnim);
		Animation alphaAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animateOutRight();
			}
		});
		alphaAnim.setDuration(400);
		searchingPanel.startAnimation(alphaAnim);
		searchingPanel.setVisibility(View.GONE);
	}

	/**
	 * 回到上一目录
	 */
	public final void navigateBackAction(boolean backAtRoot) {
		// 当前为搜索结果界面,将搜索结果界面设置为不可见;
		if (inSearchResult || searching || (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE)) {
			tabGroup.setVisibility(View.VISIBLE);
			if (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE) {
				animateOutRight();
			}
			updateRightView(false);
			inSearchResult = false;
			searching = false;
			navigationBar.setTitle(getString(R.string.local_directory_title));
			navigateTo(currentPath);
			return;
		}

		// In the phone tab, the navigation bar's left button (backAtRoot true) closes the screen,
		// while the back key moves up a level through goBack. In any other tab both close the
		// screen.
		if (currentTab == FIRST_TAB) {
			if (backAtRoot) {
				finish();
			} else {
				goBack();
			}
		} else {
			finish();
		}
	}

	public final static String TEMP_DIR = "temp" + File.separator;

	/**
	 * Collects the paths of the items selected in the adapter on a pool thread, passes them to
	 * BookShelfHelper.addPathsAsync and shows the import toast through onImportDone. onPostExecute
	 * then hides the waiting view, clears the selection and re-reads the shelf so the imported
	 * flags update. With nothing selected, no toast is shown, but the waiting view is still
	 * hidden.
	 */
	public void importSelected() {
		showWaiting(R.string.import_display, true);
		final List<BookFile> selectItems = fileAdapter.getSelectItems();
		new AsyncTask() {
			@Override
			public Object doInBackground(Object... arg0) {
				if (selectItems.size() > 0) {
					final ArrayList<String> paths = new ArrayList<String>();
					for (BookFile item : selectItems) {
						paths.add(item.getPath());
					}
					BookShelfHelper.addPathsAsync(paths);
					selectItems.clear();
					onImportDone(1);
				}
				return null;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				hideWaiting();
				fileAdapter.clearSelectItem();
				refreshBookshelf();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * importItem returns as soon as it has started its AsyncTask, so busy is released right away
	 * rather than when the import completes.
	 */
	public final void importAt(int position) {
		if (busy) {
			return;
		}
		busy = true;
		importItem(fileAdapter.getItem(position));
		busy = false;
	}

	/**
	 * 返回是否是特殊的目录
	 *
	 * @param name 目录名称
	 * @return
	 */
	public final boolean isSpecialDir(String name) {
		// 只有SD卡目录下有
		if (!currentPath.endsWith(ROOT_PATH)) {
			return false;
		}

		final String[] data = new String[]{
				"Images",
				"RSS",
				"TXT",
				"covers",
				"download"
		};
		for (String dir : data) {
			if (name.equals(dir)) {
				return true;
			}
		}
		// 剔除所有以readme开头的文件夹
		if (name.toLowerCase().startsWith("readme")) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是处于根目录下
	 *
	 * @return 是否是在根目录下
	 */
	public final boolean isRootPath() {
		return StringUtils.isEmpty(currentPath);
	}

	public DownloadService downloadService = null;

	/**
	 * Synchronized on this activity, like getBookshelfs and deleteFiles, so these three database
	 * and path accesses do not overlap one another.
	 */
	public synchronized void refreshBookshelfPaths() {
		//从数据库中获取到真实的数据
		bookshelfPaths = bookshelfRepo.getAllBookPaths();
	}

	/**
	 * Returns null when the path does not exist. The display name is made unique within bookClass
	 * through uniqueFileName, and fileType is 0 for a regular file and 1 for anything else.
	 */
	public final BookShelfItem createBookItem(String path, String bookClass) {
		BookShelfItem item = null;
		File file = new File(path);
		if (file.exists()) {
			String fileName = BookShelfDirs.getDisplayName(file.getName());
			fileName = uniqueFileName(bookClass, fileName, bookshelfRepo);
			// 新建书架项
			item = new BookShelfItem(path);
			item.bookClass = bookClass;
			item.bookCover = BookShelfDirs.getBookCoverPath(item.absolutePath);
			item.flag = ItemFlag.NEW;
			item.createTime = System.currentTimeMillis();
			item.fileName = fileName;
			item.fileType = file.isFile() ? 0 : 1;
		}
		return item;
	}

	public HashSet<String> bookshelfPaths = null;
	/**
	 * DAO used to read every shelved path, look up names by class for uniqueFileName, and delete
	 * entries.
	 */
	public BookShelfDao bookshelfRepo = DatabaseHolder.getDownloadDao();

	/** fileName, else fileName(2), fileName(3) ...: the first name no folder of bookClass has yet. */
	public final String uniqueFileName(String bookClass, String fileName, BookShelfDao dao) {
		// Each candidate name costs one database lookup. For example, if "Novels" and "Novels(2)"
		// already exist in the class, the loop returns "Novels(3)".
		String name = fileName;
		for (int i = 2; dao.findBookByBookClass(bookClass, name) != null; i++) {
			name = fileName + "(" + i + ")";
		}
		return name;
	}

	/**
	 * Depth-first walk: each non-empty folder adds its own item first, then an item for each of
	 * its files under the folder's sub-class, and recurses into each subfolder with that same
	 * sub-class. Entries whose paths are already on the shelf are filtered out, and an empty or
	 * unreadable folder adds nothing, not even itself.
	 */
	public final void collectBooksRecursive(File root, String bookClass, ArrayList<BookShelfItem> books) {
		// The filter is created once and reused, but it receives the current bookshelfPaths on
		// every call, including every recursive call.
		if (excludeFilter == null) {
			excludeFilter = new ExcludingFileFilter();
		}
		excludeFilter.setExcludedPaths(bookshelfPaths);
		File[] files = FileUtils.listFilesOf(root, excludeFilter, false);
		if (files == null || files.length == 0) {
			return;
		}
		// 生成自己的书架项目
		BookShelfItem item = createBookItem(root.getAbsolutePath(), bookClass);
		// createBookItem returns null when root no longer exists, which stops this branch of the
		// walk.
		if (item == null) {
			return;
		}
		books.add(item);
		for (int i = 0; i < files.length; i++) {
			File child = files[i];
			if (child.isFile()) {
				books.add(createFileItem(child.getAbsolutePath(), item.getSubBookClass()));
			} else {
				collectBooksRecursive(child, item.getSubBookClass(), books);
			}
		}
	}

	/**
	 * Same fields as createBookItem, but the display name is used as is, with no check for a name
	 * already taken in the class.
	 */
	public final BookShelfItem createFileItem(String path, String className) {
		BookShelfItem item = null;
		File file = new File(path);
		if (file.exists()) {
			// 新建书架项
			item = new BookShelfItem(path);
			item.bookClass = className;
			item.bookCover = BookShelfDirs.getBookCoverPath(item.absolutePath);
			item.flag = ItemFlag.NEW;
			item.createTime = System.currentTimeMillis();
			item.fileName = BookShelfDirs.getDisplayName(file.getName());
			item.fileType = file.isFile() ? 0 : 1;
		}
		return item;
	}

	public ExcludingFileFilter excludeFilter;

	/**
	 * 释放资源
	 */
	@Override
	public void onDestroy() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		String basePath = PathUtils.BASE_PREFIX + AppGlobals.getChannelId();
		if (PathUtils.getDefaultPath().equals(basePath)) {
			PreferenceHelper.getInstance().putString("last_accessPath", currentPath);
		}

		if (fileItems != null)
			fileItems.clear();
		if (folderItems != null)
			folderItems.clear();
		if (resultItems != null) {
			resultItems.clear();
			resultItems = null;
		}
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		if (smartAdapter != null) {
			smartAdapter.shutdownExecutor();
		}
		if (handler != null) {
			// Removing pending messages keeps a queued load-done or refresh message from reaching
			// views after destruction.
			handler.removeCallbacksAndMessages(null);
		}
		fileManager = null;
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 989:
			if (resultCode == 45) {
				Bundle b = data.getExtras();
				b.putStringArrayList("fileList", selectedPaths);
				ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
				Intent i = builder.buildIntent(builder.context);
				i.putExtras(b);
				startActivity(i);
			}else if (resultCode == 82) { // 自动分章
				Bundle b = data.getExtras();
				b.putStringArrayList("fileList", selectedPaths);
				b.putString("from",  "filebrowser");
				b.putString("autosplitstring",  "autosplit");
				ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
				Intent i = builder.buildIntent(builder.context);
				i.putExtras(b);
				startActivity(i);
			}
			break;
		case 10010:
			if (resultCode == RESULT_OK) {
				ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(this);
				Intent i = builder.buildIntent(builder.context);
				i.putExtras(data);
				i.putExtra("from", "filebrowser");
				i.putExtra("sectOffset", 0);
				startActivity(i);
			}
			break;
		}
	}

	/**
	 * 创建对话框
	 * <p/>
	 * {@inheritDoc}
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DIALOG_IMPORT: {
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
			builder.setTitle(R.string.file_lib_import).setMessage(getResources().getString(R.string.file_lib_import_hit))
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
							SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
						}
					}).setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					// pendingPosition was stored by the long-click handler when it opened this
					// dialog.
					importAt(pendingPosition);
					SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
				}
			});
			dialog = builder.create();
			break;
		}
		case DIALOG_DELETE: {
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
			builder.setTitle(R.string.delete_hint).setMessage(getResources().getString(R.string.hint_deletebook))
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
							SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
						}
					}).setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int whichButton) {

					// Deletion goes to this activity's list in the phone tab and to the smart
					// adapter in the smart tab.
					if (currentTab == FIRST_TAB) {
						deleteSelected();
					} else if (currentTab == SECOND_TAB) {
						//智能导入的删除逻辑
						smartAdapter.deleteSelected();
					}
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
				}

			});
			dialog = builder.create();
			break;
		}
		case DIALOG_FILE_TYPE: {
			final Activity activity = this;
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
			// The full-width colon in the title resource is removed before it is used as the
			// dialog title.
			String title = activity.getResources().getString(R.string.book_type_title).replace("：", "");
			builder.params.title = title;
			builder.setSingleChoiceItems(R.array.list_whole_search, typeIndex, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					typeIndex = which;
					if (fileTypeText != null) {
						fileTypeText.setText(typeNames[which]);
					}
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
				}
			});
			dialog = builder.create();
			break;
		}
		case DIALOG_FILE_SIZE: {
			final Activity activity = this;
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
			String title = activity.getResources().getString(R.string.book_size_title).replace("：", "");
			builder.params.title = title;
			builder.setSingleChoiceItems(R.array.search_file_size_tip, sizeIndex, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					sizeIndex = which;
					fileSizeText.setText(sizeNames[which]);
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
				}
			});
			dialog = builder.create();
			break;
		}
		case DIALOG_SORT: {
			final Activity activity = this;
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
			String title = activity.getResources().getString(R.string.book_sort_title);
			builder.params.title = title;
			// -1 leaves no item checked; the chosen index in the sort array goes straight to the
			// adapter's sortBy.
			builder.setSingleChoiceItems(R.array.search_file_sort_tip, -1, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					if (fileAdapter != null)
						fileAdapter.sortBy(which);
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
				}
			});
			dialog = builder.create();
			break;
		}
		}

		return dialog;
	}

	/**
	 * Filled by the directory task or ScanTask and counted by refreshTitle, then set back to null
	 * after each load message.
	 */
	public File[] currentFiles = null;
	// 当前加载的线程
	public AsyncTask loadTask;
	// 类型
	public String[] typeNames = null;
	public String[] sizeNames = null;
	// 搜索关键字
	public String searchKeyword = "";
	// 是否处于搜索模式
	public boolean searching = false;
	/**
	 * Indices into typeNames and sizeNames; they are passed unchanged to searchFiles as the type
	 * and size filters.
	 */
	public int typeIndex = 0; // 类型
	public int sizeIndex = 0; // 大小

	/**
	 * Created again for each scan; every change to it publishes itself as a progress update of
	 * ScanTask.
	 */
	public ChoiceValue scanProgress = null;
	public Animation showAnim = null;

	/**
	 * The progress scale gives 100 units to each top-level entry found under all roots. Progress
	 * is the index of the entry the scan is currently inside times 100, plus a counter of updates
	 * within that entry. The task's own File parameters are ignored; it works from the roots and
	 * keyword passed to its constructor.
	 */
	public class ScanTask extends AsyncTask<File, ChoiceValue, Pair<Integer, Integer>> {
		// 进度数值
		public int currentProgress = 0;
		// 上一次的进度数值
		public int lastProgress = 0;
		// 匹配的进度
		public int matchCount = 0;
		// 顶层目录
		public String[] pathPrefixes = null;
		public String label = null;
		// 进度最大值
		public int maxProgress = 0;

		public final String[] roots;
		public final String keyword;
		public ChangeListener changeListener;

		public ScanTask(String k, String[] paths) {
			keyword = k;
			roots = paths;
		}

		@Override
		public void onPreExecute() {
			// busy stays true for the whole scan and is cleared by onHandlerMessage when
			// MSG_IMPORT_PROGRESS arrives.
			busy = true;
			changeListener = new ChangeListener() {
				@Override
				public void onChanged() {
					publishProgress(scanProgress);
				}
			};
			scanProgress = new ChoiceValue(changeListener);

			// Roots that cannot be listed are skipped, so the scale counts only entries that could
			// be read.
			List<String> pathList = new ArrayList<String>();
			if (roots != null) {
				for (String root : roots) {
					File[] files = new File(root).listFiles();
					if (files == null) {
						continue;
					}
					for (File f : files) {
						pathList.add(f.getAbsolutePath());
					}
				}
			}
			int count = pathList.size();
			// For example, 12 top-level entries across all roots give a maximum of 1200.
			maxProgress = count * 100;

			pathPrefixes = new String[count];
			for (int i = 0; i < count; i++) {
				pathPrefixes[i] = pathList.get(i);
			}

			label = typeIndex > 0 ? typeNames[typeIndex] : getString(R.string.file);

			progressBar.setMax(maxProgress);
		}

		/**
		 * With the prefixes [A, B, C], a path equal to A gives 100. A path starting with C gives
		 * 200 plus the incremented matchCount. A path matching nothing after A gives 300 plus
		 * matchCount. Only the first entry is compared for equality; the others are compared with
		 * startsWith. matchCount carries over between calls until onProgressUpdate resets it.
		 */
		public final int computeProgress(String current) {
			if (TextUtils.isEmpty(current) || pathPrefixes == null) {
				return 0;
			}

			if (current.equals(pathPrefixes[0])) {
				return 100;
			}

			int i = 1;
			for (; i < pathPrefixes.length; i++) {
				if (current.startsWith(pathPrefixes[i])) {
					matchCount++;
					break;
				}
			}

			return i * 100 + matchCount;
		}

		@Override
		public void onProgressUpdate(ChoiceValue... progress) {
			if (progress == null || progress.length <= 0)
				return;

			// String mode carries the path being scanned; otherwise the value is the running count
			// of matches.
			if (progress[0].isStringMode()) {

				currentProgress = computeProgress(progress[0].getStringValue());
				// The bar only moves forward and stays below the last 100-unit block, which
				// onPostExecute fills. For example, moving from 150 to 305 jumps by more than 100,
				// so matchCount starts again for the new entry.
				if (lastProgress <= currentProgress && currentProgress < maxProgress - 100) {
					if (currentProgress - lastProgress > 100) {
						matchCount = 0;
					}
					lastProgress = currentProgress;
					progressBar.setProgress(lastProgress);
				}
				searchingMessage.setText(progress[0].getStringValue());

			} else {
				String result = FormatUtils.formatResource(R.string.title_hint_result, progress[0].getIntValue(), label);
				resultMessage.setText(result);
			}
		}

		@Override
		public Pair<Integer, Integer> doInBackground(File... params) {
			try {
				// The scan starts after a 100 ms pause; an interrupted sleep is ignored.
				Thread.sleep(100);
			} catch (Exception e) {
				e.getMessage();
			}
			List<File> files = new ArrayList<File>();
			for (String root : roots) {
				// Each root is searched with the same ChoiceValue so that progress keeps
				// streaming, and the results are joined in root order.
				File[] fileList = fileManager.searchFiles(new File(root), keyword, typeIndex, sizeIndex, scanProgress);
				for (File file : fileList) {
					files.add(file);
				}
			}
			int size = files.size();
			File[] result = new File[size];
			for (int i = 0; i < size; i++) {
				result[i] = files.get(i);
			}

			currentFiles = result;

			int matchedCount = currentFiles.length;

			// 加载数据，构造搜索结果树
			int allCount = loadDirectory(currentFiles);
			Pair<Integer, Integer> output = new Pair<Integer, Integer>(matchedCount, allCount);
			return output;
		}

		@Override
		public void onPostExecute(Pair<Integer, Integer> result) {

			if (result == null)
				return;

			if (pathPrefixes != null) {
				// 最后一个进度为100%
				if (progressBar != null)
					progressBar.setProgress(pathPrefixes.length * 100);
			}

			// result.first, the number of matched files, sets the final result line; result.second
			// becomes the row that refreshAdapter selects.
			int realCount = result.first;
			String resultString = FormatUtils.formatResource(R.string.title_hint_result, realCount, label);
			resultMessage.setText(resultString);

			handler.sendMessage(handler.obtainMessage(MSG_IMPORT_PROGRESS, result.second));
		}

	}

	/**
	 * The first call creates the adapter and connects it to the three action buttons; later calls
	 * swap in the new resultItems, which loadDirectory replaced with a new list. -1 leaves the
	 * list selection unchanged.
	 */
	public final void refreshAdapter(int position) {
		if (fileAdapter == null) {
			fileAdapter = new ImportListAdapter(this);
			fileAdapter.setButtons(selectAllButton, deleteButton, importAllButton);
			fileAdapter.setDataArray(resultItems);
			listView.setAdapter(fileAdapter);
		} else {
			fileAdapter.setDataArray(resultItems);
			fileAdapter.notifyDataSetChanged();
		}
		fileAdapter.updateButtons();

		// 选中项
		if (position != -1) {
			selectedPosition = position;
			listView.setSelection(position);
		}
	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep a closed screen alive; once
	 * the activity has been collected, messages are simply dropped. It is constructed as a field
	 * initializer while the activity is built, so it uses that thread's looper, the main one.
	 */
	public static class WeakHandler extends Handler {
		public final WeakReference<FileBrowser> ref;

		public WeakHandler(FileBrowser fileBrowser) {
			this.ref = new WeakReference<FileBrowser>(fileBrowser);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (ref.get() != null) {
				ref.get().onHandlerMessage(msg);
			}
		}
	}

	public WeakHandler handler = new WeakHandler(this);

	/**
	 * For example, "/x/Books/Novels" becomes "/x/Books". A path equal to a storage root, compared
	 * without case, becomes the empty top level instead, and going back from the top level
	 * finishes the activity.
	 */
	public final void goBack() {
		if (noBack) {
			finish();
			return;
		}
		if (searching) {
			searching = false;
			navigateTo(currentPath);
		} else if (StringUtils.isEmpty(currentPath)) {
			finish();
		} else {
			if (storageRoots != null) {
				for (String root : storageRoots) {
					if (currentPath.equalsIgnoreCase(root)) {
						currentPath = "";
						break;
					}
				}
			}
			if (!StringUtils.isEmpty(currentPath)) {
				int i = currentPath.lastIndexOf("/");
				currentPath = currentPath.substring(0, i);
			}
			navigateTo(currentPath);
		}
	}

	/**
	 * Cancels the previous load and sets currentPath before checking what the path is. The empty
	 * top level is built right here on the calling thread. A folder is listed on a pool thread,
	 * and anything else is handed to the file manager to open.
	 */
	public final void navigateTo(String path) {
		// 取消原界面所有的工作
		if (loadTask != null) {
			loadTask.cancel(true);
		}

		currentPath = path;
		if (StringUtils.isEmpty(path) && storageRoots != null) {
			// 当前路径为空，则枚举指定根目录的所有文件
			int count = storageRoots.length;
			currentFiles = new File[count];
			for (int i = 0; i < count; i++) {
				currentFiles[i] = new File(storageRoots[i]);
			}
			int realCount = loadDirectory(currentFiles);
			handler.sendMessage(handler.obtainMessage(MSG_LOAD_DONE, realCount));
			return;
		}

		final File curentFile = new File(path);

		// 第一件事是检查给出的路径是否为目录，
		// 是目录再继续，否则就是文件，直接打开
		if (curentFile.isDirectory()) {
			setListVisible(false);
			loadTask = new AsyncTask<File, Void, Integer>() {
				@Override
				public Integer doInBackground(File... params) {
					busy = true;
					// 枚举目录文件，这个过程可能很慢
					currentFiles = fileManager.listDirectory(params[0], 0, searching);
					if (currentFiles == null) {
						// 可能产生错误
						currentFiles = new File[0];
					}
					// 加载数据，构造树
					return loadDirectory(currentFiles);
				}

				@Override
				public void onPostExecute(Integer realCount) {
					try {
						// Going through the handler sends this result down the same
						// onHandlerMessage path as every other load, which also clears busy.
						handler.sendMessage(handler.obtainMessage(MSG_LOAD_DONE, realCount));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{curentFile});
		} else {
			// 先尝试打开，如果系统支持的类型就打开
			try {
				fileManager.openFile(curentFile);
				// After a file opens, currentPath points to its parent so that the next refresh
				// lists that folder. A NullPointerException, for example from a path with no
				// parent, is caught and only logged.
				currentPath = curentFile.getParentFile().getAbsolutePath();
				// 保存访问的路径
				String basePath = PathUtils.BASE_PREFIX + AppGlobals.getChannelId();
				if (PathUtils.getDefaultPath().equals(basePath)) {
					PreferenceHelper.getInstance().putString("last_accessPath", currentPath);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			// No background load follows when a file is opened, so busy is cleared here.
			busy = false;
		}
	}

	/**
	 * Directories go to folderList and everything else to fileList, in input order. A null or
	 * empty input, or a null list, leaves both lists unchanged.
	 */
	public final void splitFiles(File[] files, ArrayList<File> fileList, ArrayList<File> folderList) {
		if (files != null && files.length > 0 && fileList != null && folderList != null) {
			for (File file : files) {
                if (file.isDirectory()) {
                    folderList.add(file);

                }else{
                    fileList.add(file);
                }
			}
		}
	}

	/**
	 * Builds new lists and assigns them to the fields only at the end, so the adapter keeps its
	 * old data until refreshAdapter hands it the new resultItems. Search results are split only by
	 * isDirectory, while browsing uses AppPaths.classifyFiles relative to currentPath.
	 */
	public final int loadDirectory(File[] files) {
		// selectedPaths is created only if it is null; an existing list keeps its contents.
		if (selectedPaths == null) {
			selectedPaths = new ArrayList<String>();
			selectedPaths.clear();
		}

		// 清空界面原有显示项目
		ArrayList<BookFile> newFolderItems = new ArrayList<BookFile>();
		ArrayList<BookFile> newFileItems = new ArrayList<BookFile>();

		if (groups != null) {
			groups.clear();
		}
		ArrayList<BookFile> newResultItems = new ArrayList<BookFile>();
		ArrayList<File> fileList = new ArrayList<File>();
		ArrayList<File> folderList = new ArrayList<File>();

		File rootFile = new File(currentPath);

		if (searching) {
			splitFiles(files, fileList, folderList);
		}
		else {
			AppPaths.classifyFiles(new File(currentPath), files, fileList, folderList);
		}

		// 构造文件夹树
		final boolean includeBook = true;
		String folderLabel = AppPaths.summarizeFolders(folderList, newFolderItems, rootFile, includeBook);

		// 构造文件与章节树
		String fileLabel = AppPaths.summarizeFiles(fileList, newFileItems, rootFile, includeBook);

		AppPaths.mergeItems(newResultItems, newFileItems, newFolderItems);

		try {
			initItems(newResultItems);
		} catch (Exception e) {
			e.printStackTrace();
		}
		folderItems = newFolderItems;
		fileItems = newFileItems;
		resultItems = newResultItems;

		// The folder label is used if there is one, otherwise the file label, otherwise null;
		// countResults receives that label, and its result becomes the row to select.
		if (TextUtils.isEmpty(folderLabel)) {
			if (!TextUtils.isEmpty(fileLabel)) {
				folderLabel = fileLabel;
			} else {
				folderLabel = null;
			}
		}
		return AppPaths.countResults(newResultItems, folderLabel);
	}

	/**
	 * If the item exists, it is opened through navigateTo and busy stays set until that load or
	 * open finishes. If it is missing, a toast appears unless it is row 0, and busy is released at
	 * once.
	 */
	public final void openItem(final int position) {
		if (busy) {
			return;
		}
		busy = true;
		File selectedFile = new File(resultItems.get(position).getPath());
		if (selectedFile.exists()) {
			selectedPosition = position;
			navigateTo(selectedFile.getAbsolutePath());
		} else {
			if (position > 0) {
				ToastUtil.showToast(R.string.file_not_exist);
				busy = false;
			} else {
				busy = false;
			}
		}
	}

	// 智能导入(Smart Tab)
	public SmartImportAdapter smartAdapter;

	public View smartProgress;
	/**
	 * Safe to call from a worker thread because all of its work is posted to the UI thread. Task 1
	 * shows the import message, 0 shows the delete message, and any other value shows no toast.
	 * The smart list is refreshed only once its scan has finished.
	 */
	public void onImportDone(final int task) {
		((BaseActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((BaseActivity) mContext).hideWaiting();
				//判断是删除还是导入后的回调
				if (task != 0){
					if (task == 1){
						ToastUtil.showMessage(R.string.import_complete);
					}
				}else {
					ToastUtil.showMessage(R.string.common_message_deleteSusscess);
				}
				if (fileAdapter != null) {
					fileAdapter.updateButtons();
					fileAdapter.notifyDataSetChanged();
				}
				if (smartAdapter != null ) {
					if (smartAdapter.isScanFinished()){
						smartAdapter.updateButtons();
						smartAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * The shelf paths are read on a NetExecutors thread. If the activity is finishing, the work
	 * stops there; otherwise the UI thread replaces bookshelfPaths and recomputes the imported
	 * flag of every item in resultItems.
	 */
	public void refreshBookshelf() {
		NetExecutors.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final HashSet<String> books = bookshelfRepo.getAllBookPaths();
				if (isDestroyed() || isFinishing()){ // Activity 已销毁
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bookshelfPaths = books;
						//循环刷新导入页面
						for (BookFile item : resultItems) {
							item.imported = bookshelfPaths.contains(item.getPath());
						}
						if (fileAdapter != null) {
							fileAdapter.updateButtons();
							fileAdapter.notifyDataSetChanged();
						}
						if (smartAdapter != null ) {
							if (smartAdapter.isScanFinished()){
								smartAdapter.updateButtons();
								smartAdapter.notifyDataSetChanged();
							}
						}

					}
				});
			}
		});
	}

	/**
	 * Starts at -1 so that the first switchTab call always applies. onCreate passes the tabs in
	 * the order smart import, then phone path, which is why SECOND_TAB is index 0 and FIRST_TAB is
	 * index 1.
	 */
	public int currentTab = -1;
	public final int FIRST_TAB = 1;
	public final int SECOND_TAB = 0;

	/**
	 * Selecting the same tab again does nothing; each time the smart tab becomes current, its
	 * adapter starts a new scan.
	 */
	public final void switchTab(int tab) {
		if (currentTab == tab) {
			return;
		}
		currentTab = tab;
		if (tab == SECOND_TAB) {
			phoneView.setVisibility(View.GONE);
			smartView.setVisibility(View.VISIBLE);
			smartAdapter.startScan();
		} else if(tab == FIRST_TAB){
			phoneView.setVisibility(View.VISIBLE);
			smartView.setVisibility(View.GONE);
		}
	}

	public View phoneView;
	public View smartView;

	// 列表项点击
	public AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			if (busy) {
				SensorsDataAutoTrackHelper.trackListView(parent,v,position);
				return;
			}
			openItem(position);
			SensorsDataAutoTrackHelper.trackListView(parent,v,position);
		}
	};

	// 调入书架对话框
	public AdapterView.OnItemLongClickListener itemLongClick = new AdapterView.OnItemLongClickListener() {
		// Only folders offer the import dialog. In search mode the item path is already complete,
		// while in browse mode it is built from currentPath and the item name. Returning false for
		// files leaves the long click unconsumed.
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			if (busy) {
				return true;
			}
			File selectedFile = null;
			if (searching) {
				selectedFile = new File(resultItems.get(position).getPath());
			}
			else {
				selectedFile = new File(currentPath + "/" + resultItems.get(position).getName());
			}

			if (selectedFile.isDirectory()) {
				if (!isFinishing() && !isDestroyed()) {
					showDialog(DIALOG_IMPORT);
				}
				// Stored for the confirm button of DIALOG_IMPORT, which runs later.
				pendingPosition = position;
				return true;
			}
			return false;
		}
	};

	/**
	 * Works like openItem, but for a section and a row of the smart list; the missing-file toast
	 * appears only when section is greater than 0.
	 */
	public PinnedHeaderListView.SectionClickListener smartItemClick = new PinnedHeaderListView.SectionClickListener() {

		@Override
		public void onHeaderClick(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onSectionClick(AdapterView<?> parent, View view, int position, int section, long id) {
			if (busy) {
				return;
			}
			busy = true;
			File selectedFile = null;
			BookFile item = null;
			if (smartAdapter != null) {
				item = smartAdapter.getItemAt(position, section);
			}
			if (item != null) {
				selectedFile = new File(item.getPath());
			}
			if (selectedFile != null && selectedFile.exists()) {
				navigateTo(selectedFile.getAbsolutePath());
			} else if(section > 0){
				ToastUtil.showToast(R.string.file_not_exist);
				busy = false;
			}else{
				busy = false;
			}
		}
	};

	public PinnedHeaderListView.SectionLongClickListener smartItemLongClick = new PinnedHeaderListView.SectionLongClickListener() {

		@Override
		public boolean onHeaderLongClick(AdapterView<?> parent, View view, int position, long id) {
			return false;
		}

		@Override
		public boolean onSectionLongClick(AdapterView<?> parent, View view, int position, int section, long id) {
			return false;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pairs with the bind in onResumeFromPause.
		if (registered) {
			ServiceController.getInstance().unbindService(getApplicationContext(), DownloadManagerService.class, downloadListener);
		}
	}

	public DownloadServiceConnection downloadListener;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Re-applies the list's current selected position whenever the window gains or loses
		// focus.
		listView.setSelection(listView.getSelectedItemPosition());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当扫描进行时，Back按钮表示取消
		if (busy) {
			fileManager.cancelScan();
			return true;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 从子目录中退回
			navigateBackAction(false);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * While the searching overlay is visible, a touch is passed on only if its coordinates fall
	 * inside the cancel button's on-screen rectangle; every other touch is consumed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// 搜索中只响应取消按钮的触摸
		if (searchingPanel != null && searchingPanel.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			cancelButton.getLocationOnScreen(location);
			if (ev.getX() >= location[0] && ev.getX() <= (location[0] + cancelButton.getWidth())
					&& ev.getY() >= location[1] && ev.getY() <= location[1] + cancelButton.getHeight()) {
				return super.dispatchTouchEvent(ev);
			}
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	public synchronized HashSet<String> getBookshelfs() {
		return bookshelfPaths;
	}

	/**
	 * In the background, selected paths are removed from the shelf database first and then deleted
	 * from disk. Afterwards, the UI thread removes those items from the adapter's data, clears the
	 * selection and shows the delete message through onImportDone.
	 */
	public void deleteSelected() {
		showWaiting(R.string.filedeleteprogresslabel, true);
		final List<BookFile> selectItems = fileAdapter.getSelectItems();
		new AsyncTask() {
			@Override
			public Object doInBackground(Object... arg0) {
				if (selectItems.size() > 0) {
					final ArrayList<String> paths = new ArrayList<String>();
					for (BookFile item : selectItems) {
						paths.add(item.getPath());
					}
					deleteFiles(paths);
					for(BookFile item: selectItems){
						FileUtils.deleteFileByPath(item.getPath());
					}
				}
				return null;
			}
			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				fileAdapter.getData().removeAll(selectItems);
				fileAdapter.clearSelectItem();
				onImportDone(0);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public synchronized void deleteFiles(ArrayList<String> paths) {
		bookshelfRepo.deleteBooks(paths);
	}

	public View searchingContent = null;
	public TextView searchingMessage = null;

	// 按钮
	public Button searchButton = null; // 点击后开始搜索
	public Button cancelButton = null; // 点击后取消搜索
	public Button selectAllButton = null; // 全选按钮
	public Button deleteButton = null; // 删除按钮
	public Button importAllButton = null; // 调入按钮

	/**
	 * An item already marked imported only shows a message. Otherwise its folder tree is collected
	 * under the default class on a pool thread and added with addItemsAsync; the shelf is then
	 * re-read and the import message is shown.
	 */
	public void importItem(final BookFile item) {
		if(item.imported) {
			ToastUtil.showMessage(R.string.class_been_imported);
			return;
		}
		showWaiting(R.string.import_display, true);
		new AsyncTask() {
			@Override
			public Object doInBackground(Object... params) {
				String path = item.getPath();
				final ArrayList<BookShelfItem> books = new ArrayList<BookShelfItem>();
				String className = AccountHelper.DEFAULT_CLASS;
				File root = new File(path);
				collectBooksRecursive(root, className, books);
				BookShelfHelper.addItemsAsync(books);
				return null;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				refreshBookshelf();
				onImportDone(1);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public View searchingPanel = null;
	public View resultPanel = null;
	public EditText searchInput = null;
	public View searchPanel = null;
	public TextView resultMessage = null;
	public ProgressBar progressBar = null;
	public TextView rightView = null;

	public Button smartSelectAllButton;
	public Button smartDeleteButton;
	public Button smartImportButton;
	public TabGroup tabGroup;
	public TabGroup.OnTabChangeListener tabListener = new TabGroup.OnTabChangeListener() {

		@Override
		public void onTabChanged(TabGroup tabGroup, int index) {
			switchTab(index);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.ListScrollBar);
		setContentView(R.layout.lib_layout);
		// 支持的存储位置
		storageRoots = PathUtils.getStorageRoots(this);

		// 文件管理器
		fileManager = AppPaths.getInstance(this);

		currentPath = ROOT_PATH;
		if (getIntent().getExtras() != null) {
			// 获取FileBrowser路径
			noBack = getIntent().getExtras().getBoolean("noBack");
			String childPath = getIntent().getStringExtra(EXTRA_PATH);
			if (!TextUtils.isEmpty(childPath)) {
				currentPath = childPath;
			}
		}

		handler.sendEmptyMessage(MSG_REFRESH);

		// 两个Tab的界面
		phoneView = findViewById(R.id.phone);
		smartView = findViewById(R.id.smart);
		// 搜索后结果显示控件
		resultPanel = findViewById(R.id.result_panel);

		// 左控件
		leftText = (TextView) findViewById(R.id.left_text);
		// 右控件
		rightText = (TextView) findViewById(R.id.right_text);

		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.local_directory_title));
		navigationBar.setUpLeftListener(viewClick);

		progressView = findViewById(R.id.progress);

		listView = (ListView) findViewById(R.id.list);
		listView.setFastScrollEnabled(true);
		listView.setSelection(0);
		// 去掉分隔线
		listView.setDivider(getResources().getDrawable(R.color.common_background));
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		listView.setFooterDividersEnabled(true);
		listView.setOnItemClickListener(itemClick);
		listView.setOnItemLongClickListener(itemLongClick);

		navigationBar.setUpRightViewBg(getDrawable(R.drawable.btn_shop_search_selector));
		rightView = (TextView) findViewById(R.id.right_view);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("");

		rightView.setOnClickListener(viewClick);
		rightText.setOnClickListener(viewClick);

		selectAllButton = (Button) findViewById(R.id.btn_select_all);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		importAllButton = (Button) findViewById(R.id.btn_import_all);

		selectAllButton.setOnClickListener(viewClick);
		deleteButton.setOnClickListener(viewClick);
		importAllButton.setOnClickListener(viewClick);

		//智能导入
		smartSelectAllButton = (Button) findViewById(R.id.btn_select_all_smart);
		smartDeleteButton = (Button) findViewById(R.id.btn_delete_smart);
		smartImportButton = (Button)findViewById(R.id.btn_import_all_smart);

		smartSelectAllButton.setOnClickListener(viewClick);
		smartDeleteButton.setOnClickListener(viewClick);
		smartImportButton.setOnClickListener(viewClick);

		smartList = (PinnedHeaderListView) findViewById(R.id.list_smart);
		smartProgress = findViewById(R.id.progress_smart);
		View noDataView = findViewById(R.id.smart_empty);
		smartList.setEmptyView(noDataView);

		// The smart adapter shows smartProgress as its empty view while it scans, and the list
		// shows smart_empty when there is no data.
		smartAdapter = new SmartImportAdapter(this);
		smartAdapter.setEmptyView(smartProgress);
		smartAdapter.setButtons(smartSelectAllButton,smartDeleteButton,smartImportButton);
		smartList.setAdapter(smartAdapter);
		smartList.setOnItemClickListener(smartItemClick);
		smartList.setOnItemLongClickListener(smartItemLongClick);

		tabGroup = (TabGroup) findViewById(R.id.tabGroup);
		tabGroup.setTabs(new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.filebrowser_tab_smartimport)),
		new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.filebrowser_tab_phonepath)));
		tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
		tabGroup.setTabBackgroundResource(R.drawable.title_selector);
		tabGroup.setTabPadding(0,0,0,0);
		tabGroup.setOnTabChangeListener(tabListener);
		// Index 0 is the smart-import tab, given the order passed to setTabs above.
		tabGroup.setSelectedTabIndex(SECOND_TAB);
	}

	public DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			SensorsDataAutoTrackHelper.trackDialog(dialog, which);
		}
	};

	public View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {

			// The navigation bar's left button is handled before the AppUtils.checkDeviceFlag
			// check, so it is never dropped by that check.
			if (navigationBar != null && navigationBar.isLeftTarget(v)) {
				navigateBackAction(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {// 如果点击过快，那么就直接跳出
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			switch (v.getId()) {
			case R.id.cancel_btn:
				// 终止当前异步搜索工作
				fileManager.cancelScan();
				break;
			case R.id.right_text:
				goBack();
				break;
			case R.id.right_view: {

				// Outside search results, the search icon hides itself and opens the search form;
				// inside results, the same view opens the sort dialog.
				if (!inSearchResult) {
					// 非搜索结果界面才会响应此事件
					v.setVisibility(View.GONE);
					showSearch();
				}else {
					if (!isFinishing() && !isDestroyed())
					{
						showDialog(DIALOG_SORT);
					}
				}
				break;
			}
			case R.id.btn_delete: {
				if (!isFinishing() && !isDestroyed())
				{
					showDialog(DIALOG_DELETE);
				}
				break;
			}
			case R.id.btn_import_all: {
				importSelected();
				break;
			}
			// If not everything is selected, MODE_FIRST is applied; otherwise MODE_SPECIAL is
			// applied, so the button toggles between the two.
			case R.id.btn_select_all: {
				if (fileAdapter != null) {
					if (!fileAdapter.isAllSelected()) {
						fileAdapter.setSelectMode(MODE_FIRST);
					} else {
						fileAdapter.setSelectMode(MODE_SPECIAL);
					}
				}
				break;
			}
			case R.id.smart_search_btn:
				startSearch();
				break;
			case R.id.file_type_tv: {
				if (!isFinishing() && !isDestroyed())
				{
					showDialog(DIALOG_FILE_TYPE);
				}
				break;
			}
			case R.id.file_size_tv: {
				if (!isFinishing() && !isDestroyed())
				{
					showDialog(DIALOG_FILE_SIZE);
				}
				break;
			}
			case R.id.btn_delete_smart: {
				if (!isFinishing() && !isDestroyed())
				{
					showDialog(DIALOG_DELETE);
				}
				break;
			}
			case R.id.btn_import_all_smart:
				if (smartAdapter != null) {
					smartAdapter.importSelected();
				}
				break;
			case R.id.btn_select_all_smart:
				if (smartAdapter != null) {
					if (!smartAdapter.isAllSelected()) {
						smartAdapter.setMode(MODE_FIRST);
					} else {
						smartAdapter.setMode(MODE_SPECIAL);
					}
				}
				break;
			}

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Sets searching before anything else so that refreshes and loadDirectory use search
	 * behaviour. It then shows the overlay, cancels any running load and starts a ScanTask over
	 * every storage root with the trimmed keyword.
	 */
	public final void startSearch() {
		searching = true;

		// 显示搜索中界面
		this.showSearching();

		if (loadTask != null) {
			loadTask.cancel(true);
		}

		// 读取搜索关键字
		searchKeyword = searchInput.getText().toString().trim();

		// The empty File array is never read; the task takes its keyword and roots from its
		// constructor.
		loadTask = new ScanTask(searchKeyword, storageRoots).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new File[]{});
	}

	// 搜索文件类型、大小
	public TextView fileTypeText = null;
	public TextView fileSizeText = null;

	public PinnedHeaderListView smartList = null;

	/**
	 * Set when a search result arrives and cleared by navigateBackAction.
	 */
	public boolean inSearchResult = false; // 是否在智能搜索结果界面
	/**
	 * Row captured by the long-click handler and used by the import dialog's confirm button.
	 */
	public int pendingPosition = 0;

}
