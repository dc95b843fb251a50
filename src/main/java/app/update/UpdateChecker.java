/*
 * Asks the update server for version and attachment data and gives the result to a callback on the
 * UI thread. checkAsync runs fetchUpdateInfo on the network executor, using the version name
 * loaded at construction. fetchUpdateInfo builds the request URL, fetches an XML document and
 * fills an UpdateInfo from it. A successful result is saved through UpdatePrefs before the
 * callback runs. The activity is held weakly: if it has been collected, the request is skipped,
 * and if it is destroyed, the callback is skipped.
 */
package app.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tormelin.AccountHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;

import app.data.QaConfig;
import app.device.DeviceUtils2;
import app.promo.AdvCacheManager;
import app.text2.XmlUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 版本更新检查器，负责从服务器获取更新信息
 */
public class UpdateChecker {

    /**
     * Held weakly so that a pending check does not keep a finished activity alive. It is checked
     * before the request and again before the result is posted.
     */
    public WeakReference<Activity> activityRef;
    /**
     * The version sent to the server. It stays null if the package lookup throws
     * NameNotFoundException.
     */
    public String versionName;

    public UpdateChecker(Activity activity) {
        activityRef = new WeakReference<>(activity);
        loadVersionName();
    }

    /**
     * 异步检查更新
     */
    public void checkAsync(UpdateCallback callback) {
        // The callback runs at most once, on the UI thread, and not at all when the activity is
        // gone. Its argument is null only if fetchUpdateInfo threw an Error.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UpdateInfo updateInfo = null;
                try {
                    updateInfo = fetchUpdateInfo(versionName);
                } catch (Error error) {
                    error.printStackTrace();
                }

                // 保存更新信息到本地
                if (updateInfo != null && updateInfo.getStatus() == UpdateInfo.STATUS_NONE) {
                    // A version of "0" in a successful response is replaced before saving. For
                    // example, with "5.2.0" installed and "0" from the server, "5.2.0" is stored.
                    if ("0".equals(updateInfo.getVersion())) {
                        // 无新版本，设置当前版本号
                        updateInfo.setVersion(versionName);
                    }
                    // Only STATUS_NONE results, meaning a code-0 response parsed without an
                    // exception, are persisted.
                    UpdatePrefs.saveInfo(updateInfo);
                }

                Activity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                // Copied to a new local because updateInfo is reassigned in the try block and so
                // cannot be captured by the inner Runnable.
                UpdateInfo result = updateInfo;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * 从服务器获取更新信息
     */
    public final UpdateInfo fetchUpdateInfo(String versionName) {
        UpdateInfo resultInfo = new UpdateInfo();
        // The result starts as STATUS_NEW and switches to STATUS_NONE only at the end of a full
        // parse. Every early return, null document or parse exception leaves it at STATUS_NEW.
        resultInfo.setStatus(UpdateInfo.STATUS_NEW);

        // 检查 Activity 是否仍然存在
        Reference<Activity> ref = activityRef;
        if (ref == null || ref.get() == null) {
            return resultInfo;
        }

        String apiUrl = buildRequestUrl(versionName);

        // 发起网络请求
        HttpHelper.Builder first = HttpRequestFactory.create(HttpHelper.Companion);
        first.url = apiUrl;
        first.sync = true;
        // The response is read right here on the executor thread. A null document or root skips
        // parsing entirely.
        Document document = first.getDocument();

        if (document != null) {
            Element root = document.getDocumentElement();
            if (root != null) {
                String statusCode = XmlUtils.getElementTextByPath(root, "status/code");

                // 状态码 0 表示成功
                if (!TextUtils.isEmpty(statusCode) && statusCode.equals("0")) {
                    try {
                        resultInfo.setFileUrl(
                                XmlUtils.getElementTextByPath(root, "data/returndata/filelist/file"));
                        resultInfo.setContent(
                                XmlUtils.getElementTextByPath(root, "data/returndata/content"));
                        resultInfo.setVersion(
                                XmlUtils.getElementTextByPath(root, "data/returndata/version"));

                        // 获取附件信息
                        List<Element> ads = XmlUtils.findElements(root, "data/returndata/attachments/attachment");
                        // Attachments are scanned in order, and only the first one for which
                        // isAdvInvalid returns true is copied in. If none qualifies, matched stays
                        // false and the attachment fields keep their defaults.
                        if (ads != null && ads.size() > 0) {
                            for (Element ad : ads) {
                                if (ad != null) {
                                    String packageId = XmlUtils.getElementTextByPath(ad, "package");
                                    String packageVersion = XmlUtils.getElementTextByPath(ad, "version");
                                    if (AdvCacheManager.isAdvInvalid(activityRef.get(), packageId, packageVersion)) {
                                        // Integer.valueOf throws NumberFormatException on a
                                        // missing or non-numeric id or checked value. The catch
                                        // then leaves the status at STATUS_NEW, even though
                                        // version, content and file URL are already set.
                                        resultInfo.setId(Integer.valueOf(XmlUtils.getElementTextByPath(ad, "id")));
                                        resultInfo.setName(XmlUtils.getElementTextByPath(ad, "name"));
                                        resultInfo.setDescription(
                                                XmlUtils.getElementTextByPath(ad, "description"));
                                        resultInfo.setPackageId(packageId);
                                        resultInfo.setLink(XmlUtils.getElementTextByPath(ad, "link"));
                                        resultInfo.setPackageVersion(packageVersion);
                                        resultInfo.setChecked(
                                                Integer.valueOf(XmlUtils.getElementTextByPath(ad, "checked")));
                                        resultInfo.setMatched(true);
                                        break;
                                    }
                                }
                            }
                        }

                        // Reached only when nothing above threw, so STATUS_NONE marks a complete
                        // parse.
                        resultInfo.setStatus(UpdateInfo.STATUS_NONE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }

        return resultInfo;
    }

    /**
     * 构建请求 URL
     */
    public final String buildRequestUrl(String versionName) {
        // Each parameter is appended with a leading "&", so BASE_URL is expected to already carry
        // a query. Only the channel id is URL-encoded. versionName is appended as is, which gives
        // "null" if it was never loaded.
        StringBuffer urlBuilder = new StringBuffer(AccountHelper.BASE_URL);
        urlBuilder.append("&version=");
        urlBuilder.append(versionName);
        urlBuilder.append("&packageid=");
        urlBuilder.append(ApplicationInit.appContext.getPackageName());
        urlBuilder.append("&channelid=");
        urlBuilder.append(URLEncoder.encode(AccountHelper.getChannelId()));
        urlBuilder.append("&output=xml");
        urlBuilder.append("&ot=1");
        urlBuilder.append("&x=");
        urlBuilder.append(AccountHelper.X_VALUE);

        return urlBuilder.toString();
    }

    /**
     * 加载版本名
     */
    public final void loadVersionName() {
        try {
            // In QA mode the configured test version is sent instead of the installed version
            // name.
            versionName = QaConfig.getInstance().isEnabled()
                    ? QaConfig.getInstance().getVersionForUpdateTest()
                    : ApplicationInit.appContext.getPackageManager().getPackageInfo(ApplicationInit.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
    }

    /**
     * 更新检查回调
     */
    public interface UpdateCallback {
        /**
         * Called on the UI thread by checkAsync. The argument is null only when fetching threw an
         * Error.
         */
        void onResult(UpdateInfo updateInfo);
    }
}
