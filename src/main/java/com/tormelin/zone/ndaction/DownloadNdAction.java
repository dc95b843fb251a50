/*
 * Handles "download" action requests. The static helpers pack a URL, file name, extension code and
 * book id into an ActionRequest. buildDownloadData turns such a request into a DownloadData with a
 * type, an id and a local path, using the download database and adjusting the file name.
 * handleWebAction and handleAction do no work on the calling thread: they queue a DownloadTask on
 * the network executor, which builds the data and returns to the activity's UI thread.
 * handleDownload then uses state, mode, pay state and whether the file exists to choose between a
 * toast, a re-download prompt, or starting the download through the NdActionHandler, a panel
 * activity or the download service.
 */
package com.tormelin.zone.ndaction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.common.BoundServiceHelper;
import com.tormelin.common.ServiceController;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadPanel;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.download.NewDownloadPanel;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bookdb.DatabaseHolder;
import app.util.ResourceExtractor;
import install.SoftInstallHelper;

import java.io.File;

public class DownloadNdAction extends ActionHandler {

	/**
	 * Passes 0 to the ActionHandler constructor, which decides what that value means.
	 */
	public DownloadNdAction() {
		super(0);
	}

	/**
	 * The extension code is stored as decimal text so buildDownloadData can tell numeric codes
	 * from names, and payFlag travels in the request's position field.
	 */
	public static ActionRequest createDownloadParams(String src_url, String saveAsFileName, int fileExtension, String bookId, int payFlag) {
		ActionRequest request = new ActionRequest("");
		request.setAction("download");
		request.putParam("save_as_file_name", saveAsFileName);
		request.putParam("file_extension", Integer.toString(fileExtension));
		request.putParam("book_id", bookId);
		request.setUrl(src_url);
		request.position = payFlag;
		return request;
	}

	/**
	 * A non-empty id overrides the derived id in buildDownloadData. The action is set to
	 * "download" only when isChangeType is true; otherwise it stays as the constructor left it.
	 * extensionName is carried in the author field.
	 */
	public static ActionRequest createDownloadParamsWithId(boolean isChangeType, String src_url, String saveAsFileName, int fileExtension, String bookId, int payFlag, int flag, int status, String title, String extensionName, String id) {
		ActionRequest request = new ActionRequest("");
		if (isChangeType) {
			request.setAction("download");
		}
		request.putParam("id", id);
		request.putParam("save_as_file_name", saveAsFileName);
		request.putParam("file_extension", Integer.toString(fileExtension));
		request.putParam("book_id", bookId);
		request.setUrl(src_url);
		request.position = payFlag;
		request.flag = flag;
		request.setState(status);
		request.title = title;
		request.author = extensionName;
		return request;
	}

	public static ActionRequest createSimpleDownloadParams(boolean isChangeType, String src_url, String saveAsFileName, int fileExtension, String bookId, int position, int flag, String title) {
		// Passes state 0 and an empty id, so buildDownloadData falls back to the
		// "<typeName>_<fileName>" id.
		ActionRequest request = createDownloadParamsWithId(isChangeType, src_url, saveAsFileName, fileExtension, bookId, position, flag, 0, title, "", "");
		return request;
	}

	/**
	 * Empty input or an empty list_file array gives false. Only extName is lowercased, so list
	 * entries must be lowercase to match.
	 */
	public static boolean isKnownFileExtension(String extName) {
		if (TextUtils.isEmpty(extName))
			return false;
		String[] array = ApplicationInit.appContext.getResources().getStringArray(R.array.list_file);
		if (array == null || array.length <= 0)
			return false;
		int size = array.length;
		// The loop starts at index 1, so the array's first entry never matches.
		for (int i = 1; i < size; i++) {
			if (extName.toLowerCase().equals(array[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true only when fileName neither ends in a listed extension nor ends with extName,
	 * ignoring case. substring(index) keeps the dot: for "book.epub", ".epub" is what gets looked
	 * up. Example: "abc" with ".txt" has no dot and no ".txt" ending, so the result is true.
	 */
	public static boolean isFileNameMismatch(String fileName, String extName) {
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(extName))
			return false;
		int index = fileName.lastIndexOf('.');
		if (index != -1 && isKnownFileExtension(fileName.substring(index)))
			return false;
		if (fileName.toLowerCase().endsWith(extName.toLowerCase()))
			return false;
		return true;
	}

	public static DownloadData buildDownloadData(ActionRequest request) {
		DownloadData data = new DownloadData();
		String saveAsFileName = request.getParam("save_as_file_name");
		data.setName(saveAsFileName);
		data.setUrl(request.getUrl());
		data.title = request.getTitle();
		data.setFlag(request.getFlag());
		data.source = request.getSource();
		data.setBookId(request.getParam("book_id"));
		String tempExt = request.getParam("file_extension");
		String tempId = request.getParam("id");
		// A numeric extension is a type code. It sets the type directly and is turned into a label
		// for typeName and the id, so "12" gives type 12. Any other text is parsed into a type.
		if (ColorParser.isNumeric(tempExt)) {
			int sId = Integer.parseInt(tempExt);
			data.setType(sId);
			tempExt = DownloadData.getTypeLabel(sId);
		} else {
			data.setType(DownloadData.parseType(tempExt));
		}
		data.setTypeName(tempExt);

		// An explicit id wins. Otherwise the id is "<typeName>_<saveAsFileName>", so typeName
		// "txt" and name "book" give "txt_book".
		if (!TextUtils.isEmpty(tempId)) {
			data.setId(tempId);
		} else {
			data.setId(tempExt + "_" + saveAsFileName);
		}
		// For flag 1 the request's own id replaces the id chosen above, and the referer is copied.
		if (data.getFlag() == 1) {
			data.setId(request.getId());
			data.referer = request.getReferer();
		}

		// A path already recorded for this type and id is preferred; without one, the data's
		// default save path is used. Whenever no file is on disk, the full_book_path text is
		// stripped from the path. replaceAll reads that text as a regular expression.
		String filePath = DatabaseHolder.getEzineDao().getDownloadPath(data.getType(), data.getId());
		if (TextUtils.isEmpty(filePath)) {
			filePath = data.getSavePath();
			if (filePath.contains(ResourceExtractor.getString(R.string.full_book_path))) {
				filePath = filePath.replaceAll(ResourceExtractor.getString(R.string.full_book_path), "");
			}
		} else {
			File checkExist = new File(filePath);
			if (!checkExist.exists()) {
				if (filePath.contains(ResourceExtractor.getString(R.string.full_book_path))) {
					filePath = filePath.replaceAll(ResourceExtractor.getString(R.string.full_book_path), "");
				}
			} else if (data.isDeletable()) {
				// The recorded file exists: deletable data has it removed or hidden from the
				// bookshelf. Otherwise flag 0 shows the already-downloaded toast. The path is kept
				// either way.
				BookShelfHelper.removeOrHide(checkExist.getAbsolutePath(), true);
			} else if (data.getFlag() == 0) {
				ToastUtil.show(R.string.batch_buy_all_has_download);
			}
		}

		// Only for a request with a URL and no key. The name resolved from the URL is appended if
		// the path has no dot, if its last dot sits before the last separator, or if
		// isFileNameMismatch reports a mismatch. For example, "/books/a.b/book" has its dot in a
		// directory part, so the name is appended.
		if (!TextUtils.isEmpty(request.getUrl()) && TextUtils.isEmpty(request.getKey())) {
			String fileName = SoftInstallHelper.resolveFileName(request.getUrl(),
					data.getType());
			if (!TextUtils.isEmpty(fileName)) {
				int dotPos = filePath.lastIndexOf('.');
				int separatorPos = filePath.lastIndexOf(File.separator);
				if (dotPos < 0
						|| dotPos < separatorPos
						|| (dotPos >= 0 && dotPos < filePath.length() && isFileNameMismatch(
								filePath, fileName))) {
					filePath += fileName;
				}
			}
		}
		data.setPath(filePath);
		return data;
	}

	@Override
	public int handleWebAction(WebView view, final ActionRequest request, final NdActionHandler ndHandler) {
		// Returns 0 at once. The database lookups in DownloadTask run on the executor, off the
		// calling thread.
		NetExecutors.getExecutor().execute(new DownloadTask(this, request, ndHandler));
		return 0;
	}

	/**
	 * Branches are tested in order, so a mode-0 item in state 0, 1 or 3 never reaches a dialog. It
	 * builds views and dialogs from getActivity(), so it must run on the UI thread with an
	 * activity present.
	 */
	public final void handleDownload(DownloadData data, final ActionRequest request, final NdActionHandler ndHandler) {
		File file = new File(data.getPath());
		int state = data.getState();
		// This branch only shows a toast and starts nothing.
		if (data.getMode() == 0 && (state == 0 || state == 1 || state == 3)) {
			// 下载
			ToastUtil.show(R.string.magazine_download_label);
		} else if (state == 2 && file.exists() && (data.getPayState() != 1 && data.getMode() != 1) && (!data.isLocked()) && (data.isDownloadable())) {
			// State 2 with an existing file that is not pay state 1 or mode 1, is unlocked and is
			// downloadable: the user must confirm before the file is downloaded again.
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
			builder.setTitle(R.string.hite_humoral);

			ScrollView scrollView = new ScrollView(getActivity());

			TextView textView = new TextView(getActivity());
			textView.setTextColor(getActivity().getResources().getColor(R.color.common_black));
			textView.setTextSize(20);
			textView.setPadding(10, 10, 10, 10);
			textView.setText(R.string.download_fileexit_label);
			textView.setScrollContainer(true);
			scrollView.addView(textView);

			builder.setView(scrollView);
			// On confirm, the data goes to the handler as MSG_DOWNLOAD_START if there is one.
			// Otherwise extension codes 12, 14 and 16 open NewDownloadPanel from
			// TextViewerActivity, or go straight to the download service from any other activity.
			// Every other extension opens DownloadPanel.
			builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (ndHandler != null) {
						Message msg = new Message();
						msg.what = NdActionHandler.MSG_DOWNLOAD_START;
						msg.obj = data;
						ndHandler.sendMessage(msg);
					} else {
						if (ColorParser.isNumeric(request.getParam("file_extension")) && (Integer.parseInt(request.getParam("file_extension")) == 12 || Integer.parseInt(request.getParam("file_extension")) == 14 || Integer.parseInt(request.getParam("file_extension")) == 16)) {
							if ((getActivity() != null) && (getActivity() instanceof TextViewerActivity)) {
								Intent newIndent = createActivityIntent(request, NewDownloadPanel.class);
								newIndent.putExtra("download_data", (Parcelable) data);
								getActivity().startActivity(newIndent);
							} else {
								// The service is bound with the application context and receives
								// the data once the connection reports it is bound.
								DownloadServiceConnection conn = new DownloadServiceConnection(0) {

									@Override
									public void onServiceBound() {
										try {
											service.setDownloadData(data);
										} catch (RemoteException e) {
											e.getMessage();
										}
									}
								};
								ServiceController.getInstance().bindService(
										getActivity().getApplicationContext(), DownloadManagerService.class, null,
										conn, Context.BIND_AUTO_CREATE, true);
								}
						}else{
							Intent newIndent = createActivityIntent(request, DownloadPanel.class);
							newIndent.putExtra("download_data", (Parcelable) data);
							getActivity().startActivity(newIndent);
						}
					}
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			// Cancelling here only resets the data's state. The file and its database record stay.
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					data.resetState();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			// Nothing is shown on a finishing or destroyed activity, so no window is attached to
			// it.
			if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
				builder.show();
			}
		} else if (file.exists() && (data.getPayState() != 1 && data.getMode() != 1) && (!data.isLocked()) && (data.isDownloadable())) {
			// An existing, unlocked, downloadable file that is not pay state 1 or mode 1, in a
			// state other than 2, gets the same confirmation.
			CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
			builder.setTitle(R.string.hite_humoral);

			ScrollView scrollView = new ScrollView(getActivity());

			TextView textView = new TextView(getActivity());
			textView.setTextColor(getActivity().getResources().getColor(R.color.common_black));
			textView.setTextSize(20);
			textView.setPadding(10, 10, 10, 10);
			textView.setText(R.string.download_fileexit_label);
			textView.setScrollContainer(true);
			scrollView.addView(textView);

			builder.setView(scrollView);
			builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (ndHandler != null) {
						Message msg = new Message();
						msg.what = NdActionHandler.MSG_DOWNLOAD_START;
						msg.obj = data;
						ndHandler.sendMessage(msg);
					} else {
						if (ColorParser.isNumeric(request.getParam("file_extension")) && (Integer.parseInt(request.getParam("file_extension")) == 12 || Integer.parseInt(request.getParam("file_extension")) == 14 || Integer.parseInt(request.getParam("file_extension")) == 16)) {
							if ((getActivity() != null) && (getActivity() instanceof TextViewerActivity)) {
								Intent newIndent = createActivityIntent(request, NewDownloadPanel.class);
								newIndent.putExtra("download_data", (Parcelable) data);
								getActivity().startActivity(newIndent);
							} else {
								DownloadServiceConnection conn = new DownloadServiceConnection(0) {

									@Override
									public void onServiceBound() {
										try {
											service.setDownloadData(data);
										} catch (RemoteException e) {
											e.getMessage();
										}
									}
								};
								ServiceController.getInstance().bindService(
										getActivity().getApplicationContext(), DownloadManagerService.class, null,
										conn, Context.BIND_AUTO_CREATE, true);
							}
						}else{
							Intent newIndent = createActivityIntent(request, DownloadPanel.class);
							newIndent.putExtra("download_data", (Parcelable) data);
							getActivity().startActivity(newIndent);
						}
					}
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					// Unlike the first dialog, cancelling here sets state 2 and deletes the
					// download record on the executor, away from the UI thread, before resetting
					// the state.
					data.setState(2);
					NetExecutors.getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							DatabaseHolder.getEzineDao().deleteDownload(data.getType(), data.getId(), data.getName());
						}
					});
					data.resetState();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
				builder.show();
			}
		} else {
			// No existing file needs protecting, so the download starts without asking.
			if (ndHandler != null) {
				Message msg = new Message();
				msg.what = NdActionHandler.MSG_DOWNLOAD_START;
				msg.obj = data;
				ndHandler.sendMessage(msg);
			} else {
				// Pay state 1, extension codes 12, 14 or 16, or code 9 on a locked item go
				// straight to the download service. Everything else opens DownloadPanel only when
				// an activity is present; otherwise nothing happens.
				if (data.getPayState() == 1
						|| (ColorParser.isNumeric(request.getParam("file_extension")) && (Integer.parseInt(request.getParam("file_extension")) == 12
								|| Integer.parseInt(request.getParam("file_extension")) == 14 ||
								Integer.parseInt(request.getParam("file_extension")) == 16))
								|| (ColorParser.isNumeric(request.getParam("file_extension")) && Integer.parseInt(request.getParam("file_extension")) == 9 && data.isLocked())) {
					// Previewable items show a preview toast before the service receives them.
					if (data.isPreviewable() || data.isEpubPreview()) {
						ToastUtil.show(R.string.download_epub_preview);
					} else {
						data.isDeletable();
					}
					// Binds with the application context and unbinds right after setDownloadData,
					// so the connection lasts only for the hand-off.
					BoundServiceHelper h = new BoundServiceHelper(ApplicationInit.appContext, DownloadManagerService.class);
					h.bindWithExtras(null, new DownloadServiceConnection(0) {

						@Override
						public void onServiceBound() {
							try {
								service.setDownloadData(data);
								h.unbind();
							} catch (RemoteException e) {
								e.getMessage();
							}
						}
					});
				} else if (getActivity() != null) {
					Intent newIndent = createActivityIntent(request, DownloadPanel.class);
					newIndent.putExtra("download_data", (Parcelable) data);
					getActivity().startActivity(newIndent);
				}
			}
		}
	}

	/**
	 * 返回提供者名字
	 */
	@Override
	public String getActionName() {
		// Matches the action string that the create helpers set on requests.
		return "download";
	}

    @Override
    public int handleAction(ActionRequest request, NdActionHandler ndHandler) {
        // Entry point with no web view: it passes null, and handleWebAction never reads that
        // argument.
        return handleWebAction(null, request, ndHandler);
    }
}
