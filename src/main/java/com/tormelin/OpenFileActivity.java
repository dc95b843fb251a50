/*
 * Resolves an incoming intent to a local file, hands it to AppPaths for opening, and finishes the
 * activity on every path. onCreate first refuses intents carrying READ_NDACTION_KEY. It then
 * forwards action-style URIs to ActionDispatcher and sends chapter notification intents to
 * NdActionHelper. For view or main intents, or whenever a URI extra is set, the target becomes a
 * local path. File URLs are read directly, network URLs are downloaded to a temp file, and content
 * URLs are either mapped back through a FileProvider's path strategy or copied into the temp
 * directory. The start-activity overrides pass every outgoing intent through prepareIntent first.
 */
package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import app.text2.BufferPool;
import app.file.FileUtils;
import app.filescan.AppPaths;
import storage.PathUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;

import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ResultCode;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;

public class OpenFileActivity extends Activity {

	/**
	 * Intent action compared against the incoming action to choose the chapter-handling branch.
	 */
	public static final String CHAPTER_NOTIFICATION_ACTION = "com.tormelin.zone.chapter.push.ChapterNotification";

	/**
	 * Prefers a non-empty "changdu_uri" extra, then a non-empty "uri" extra, else null; empty
	 * strings count as absent.
	 */
	public final String getUri() {
		String uriString = getIntent().getStringExtra("changdu_uri");
		if (!TextUtils.isEmpty(uriString)) {
			return uriString;
		}
		uriString = getIntent().getStringExtra("uri");
		if (!TextUtils.isEmpty(uriString)) {
			return uriString;
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String action = intent.getAction();
		
		// getData is true when neither URI extra is set, so the view branch below also runs for
		// any action once an extra is present.
		boolean getData = TextUtils.isEmpty(getUri());

		Bundle bundle = getIntent().getExtras();
		// Any non-empty READ_NDACTION_KEY extra is refused with a toast before any other handling.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("READ_NDACTION_KEY"))) {
			ToastUtil.showToast(R.string.no_feature);
			finish();
			return;
		}

		//先处理行为
		String action2 = getIntent().getStringExtra("changdu_uri");

		// Only the "changdu_uri" extra is tested here, not "uri"; a recognised action is executed
		// with this activity as context.
		if (ActionHandler.isNdAction(action2)){
			ActionDispatcher.handler.execute(this,action2);
			finish();
			return;
		}

		if (CHAPTER_NOTIFICATION_ACTION.equals(action)){
			String keyPrimevalUrl = intent.getStringExtra("key_primeval_url");
			String chapterStr = intent.getStringExtra("chapterIndex");
			boolean needToJumpNext = intent.getBooleanExtra(
					"need_to_jump_next", false);

			// If parse returns null, nothing is handled and the activity simply finishes.
			ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(keyPrimevalUrl,null);
			if (request != null) {
				request.setChapterIndex(chapterStr);
				if (needToJumpNext) {
					request.putParam("need_to_jump_next", "1");
				}
				// The request runs from the top activity of the stack when one exists, falling
				// back to this activity.
				Activity activity = ActivityStackHelper.getInstance().getTopActivity();

				NdActionHelper.from(null == activity ? this : activity).handle(request);
			}
		} else if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_MAIN.equals(action) || !getData) {
			
			Uri uri = intent.getData();
			String uriString = getUri();
			
			// A URI extra takes precedence over the intent data and is wrapped as a file URI; with
			// neither present there is nothing to open.
			if (TextUtils.isEmpty(uriString)) {
				if (uri == null) {
					finish();
					return;
				}
			} else {
				uri = Uri.fromFile(new File(uriString));
			}

			String result = null;
			
			String uriStr = uri.toString();

			if (URLUtil.isFileUrl(uriStr)) {
				// On N and above the raw extra is preferred over uri.getPath(); on older versions
				// the path always comes from the URI.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					result = getUri();
					if (result == null) {
						result = uri.getPath();
					}
				} else {
					result = uri.getPath();
				}
			} else if (URLUtil.isNetworkUrl(uriStr)) {

				String fileName = "";
				int index = uriStr.lastIndexOf("/") + 1;
				if (index > 0) {
					fileName = uriStr.substring(index);
				}
				String tmp = FileBrowser.TEMP_DIR + fileName;
				tmp = PathUtils.toAbsolutePath(tmp);
				// The sanitised name is passed to PathUtils together with a size of 20 * 1024 *
				// 1024 = 20971520 bytes to choose an available path.
				String temp_path = PathUtils.getAvailablePath(FileUtils.sanitizeFileName(tmp),
						20 * 1024 * 1024L);

                ResultMessage2 result2 = null;

                HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = String.class;
                builder.url = uriStr;
                builder.filePath = temp_path;
                builder.sync = true;
                DownResponseData responseData = builder.download();
                if (null != responseData) {
                    // A code equal to ResultCode.OK_0 becomes ResultMessage 0; any other code
                    // becomes -9 with the response's T as the error.
                    if(ResultCode.OK_0.getCode() == responseData.getCode())
                        result2 = new ResultMessage(0);
                    else {
                        result2 = new ResultMessage(-9);
                        result2.error = responseData.getT();
                    }
                }

                // When responseData is null, result2 stays null and the temp path is still used;
                // the final existence check then decides whether anything opens.
                if(null != result2 && result2.getCode() != 0) {
                    ToastUtil.showToastText(FormatUtils.formatResource(
                            R.string.common_message_fileReadError, uriStr));
                } else {
                    result = temp_path;
                }
			} else if (URLUtil.isContentUrl(uriStr)) {

                boolean found = false;

				// On N and above, every installed package's providers are scanned for one whose
				// authority equals the URI's authority.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					List<PackageInfo> packageInfos = getApplicationContext().getPackageManager().getInstalledPackages(
							PackageManager.GET_PROVIDERS);
					if (packageInfos != null) {
						String providerName = FileProvider.class.getName();
						for (PackageInfo packageInfo : packageInfos) {
							ProviderInfo[] providers = packageInfo.providers;

							if (providers != null) {
								for (ProviderInfo providerInfo : providers) {
									// 找到了对应的package
									if (uri.getAuthority().equals(providerInfo.authority)) {
										// 如果是FileProvider
										if (providerInfo.name.equalsIgnoreCase(providerName)) {
											// For a matching FileProvider, the static
											// getPathStrategy and the nested
											// PathStrategy.getFileForUri are called by reflection
											// to map the URI back to a File. Any reflection
											// exception is printed and leaves found false.
											try {
												Method method = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
												method.setAccessible(true);
												Object pathStrategy = method.invoke(null, this, uri.getAuthority());
												if (null != pathStrategy) {
													Class PathStrategyClass = Class.forName(FileProvider.class.getName() + "$PathStrategy");
													Method getFileForUriMethod = PathStrategyClass.getDeclaredMethod("getFileForUri", Uri.class);
													getFileForUriMethod.setAccessible(true);
													Object file = getFileForUriMethod.invoke(pathStrategy, uri);
													if (file instanceof File) {
														found = true;
														result = ((File) file).getAbsolutePath();
													}
												}
											} catch (NoSuchMethodException e) {
												e.printStackTrace();
											} catch (InvocationTargetException e) {
												e.printStackTrace();
											} catch (IllegalAccessException e) {
												e.printStackTrace();
											} catch (ClassNotFoundException e) {
												e.printStackTrace();
											}
										}
										// The break ends the inner loop at the first authority
										// match, FileProvider or not; the outer package loop keeps
										// going.
										break;
									}
								}
							}
						}
					}
				}

				// Fallback when no file was mapped: a host containing htmlfileprovider uses the
				// URI path directly, and an email attachment host is rejected. Anything else is
				// copied into a temp file.
				if (!found) {
					if(uri.getHost().contains("com.android.htmlfileprovider")) {
						result = uri.getPath();
					} else  if(uri.getHost().contains("com.android.email.AttachmentProvider")) {
						ToastUtil.showToastText(FormatUtils.formatResource(
								R.string.common_message_emailReadError, uriStr));
						finish();
						return;
					} else {
						String temp = null;

						// A null MIME type from the content resolver is treated as unreadable and
						// ends the activity.
						if (getContentResolver().getType(uri) == null) {
							ToastUtil.showToastText(FormatUtils.formatResource(
									R.string.common_message_fileReadError, uriStr));
							finish();
							return;
						}

						long time = System.currentTimeMillis();

						String path = uri.getPath();
						if (!TextUtils.isEmpty(path)) {
							int index = path.lastIndexOf("/");
							// The last segment names the temp file only if the slash is past
							// position 0 and is not the final character. "/doc/a.txt" gives
							// TEMP_DIR + "a.txt", while "/doc/" falls back to the millisecond time
							// plus "temp.txt".
							if (index > 0 && (index < path.length() - 1)) {
								temp = FileBrowser.TEMP_DIR
										+ path.substring(index + 1, path.length());
								temp = PathUtils.toAbsolutePath(temp);
							} else {
								temp = FileBrowser.TEMP_DIR + time + "temp.txt";
								temp = PathUtils.toAbsolutePath(temp);
							}
						} else {
							temp = FileBrowser.TEMP_DIR + time + "temp.txt";
							temp = PathUtils.toAbsolutePath(temp);
						}
						// result is set before copying, so even after a failed copy the created
						// file is still opened if it exists.
						result = temp;
						File file = new File(temp);
						try {
							if (!file.exists()) {
								file.getParentFile().mkdirs();
								file.createNewFile();
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}

						byte[] buf = null;
						try (
								BufferedInputStream is = new BufferedInputStream(
										getContentResolver().openInputStream(uri));
								FileOutputStream fos = new FileOutputStream(file);
								BufferedOutputStream bos = new BufferedOutputStream(fos);
						) {
							// The buffer comes from the shared BufferPool and is handed back in
							// finally; if opening a stream throws, buf is still null at that
							// point.
							buf = BufferPool.getInstance().obtain(1024);
							int readBytes;
							// Copying stops as soon as read returns 0 or -1.
							while ((readBytes = is.read(buf)) > 0) {
								bos.write(buf, 0, readBytes);
							}

							bos.flush();
						} catch (Exception e) {
							ToastUtil.showToastText(FormatUtils.formatResource(
									R.string.common_message_fileReadError,
									uriStr));
						} finally {
							BufferPool.getInstance().recycle(buf);
						}
					}
				}
			} else {
				// Other schemes only show a hint with the decoded URI and app name; result stays
				// null, so nothing opens.
				ToastUtil.showToastText(FormatUtils.formatResource(
						R.string.hint_type_other_new, URLDecoder.decode(uriStr),
						getString(R.string.my_app_name)));
			}

			// Only a non-empty path that exists on disk is opened.
			if (!TextUtils.isEmpty(result)) {
				File file = new File(result);
				if (file.exists()) {
					AppPaths.getInstance(this).openFile(file);
				}
			}
		}

		finish();
	}

	@Override
	public void startActivity(Intent intent) {
		// Each start override runs prepareIntent on the outgoing intent before delegating to the
		// framework.
		prepareIntent(intent);
		super.startActivity(intent);
	}	
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		prepareIntent(intent);
		super.startActivityForResult(intent, requestCode);
	}	
	
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
		prepareIntent(intent);
		super.startActivityFromChild(child, intent, requestCode);
	}	
	
	@Override
	public boolean startActivityIfNeeded(Intent intent, int requestCode) {
		prepareIntent(intent);
		return super.startActivityIfNeeded(intent, requestCode);
	}
	
	/**
	 * Empty here, so outgoing intents are started unchanged unless a subclass overrides this hook.
	 */
	public void prepareIntent(Intent intent){}
}
