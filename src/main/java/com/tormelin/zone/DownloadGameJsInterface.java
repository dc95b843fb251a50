/*
 * Exposes game download and install actions to a web page through JavaScript methods. downloadGame
 * saves the request in fields, binds the download service and checks the network. It then starts
 * the download, warns that the task exists, or asks first when not on Wi-Fi. Task queries go to
 * the DownloadManager singleton with type 18 and the package name as id. Installing registers a
 * one-shot package-added receiver that reports the install to the server and reloads the host
 * page. release unbinds, unregisters and detaches the activity.
 */
package com.tormelin.zone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.text.ClipboardManager;
import android.webkit.JavascriptInterface;

import com.tormelin.R;
import com.tormelin.bookread.ndb.setting.UserSettings;
import com.tormelin.common.CommonToast;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.RequestType;
import com.tormelin.common.guide.GuideManager;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadHandle;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.download.DownloadManager;
import com.tormelin.finder.FindActivity;
import com.tormelin.game.DownloadGameActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.Prefs;
import com.tormelin.ui.dialog.ConfirmDialog;
import app.data.AppUtils;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
@NBSInstrumented
public class DownloadGameJsInterface {
    /**
     * Cleared by release; the receiver and the network reply check it for null before use.
     */
    Activity activity;

    /**
     * Set only in onServiceBound, so it stays null until binding completes, and deleteTask does
     * nothing before then.
     */
    DownloadHandle downloadService;
    private boolean isBindService;
    private DownloadReceiver receiver;

    /**
     * Filled by downloadGame and read later by getDownloadData and the dialog buttons, so a dialog
     * acts on the values of the latest downloadGame call.
     */
    private String size;
    private String name;
    private String downloadUrl;
    private String packageStr;
    private String imgUrl;

    ServiceConnection connection;

    public DownloadGameJsInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * Forwards type and id to the bound service; a RemoteException is printed and otherwise
     * ignored.
     */
    public void deleteTask(int type, String id, String code) {
        if (downloadService != null) {
            try {
                downloadService.deleteTask(type, id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载游戏回调
     */
    @JavascriptInterface
    public void downloadGame(String name, String downloadurl, String package_name, String size,
                             String img) {
        // Throttles repeated calls per package: canClick is keyed on the hash of package_name with
        // 1000 as its second argument. A null package_name throws here.
        if (!AppUtils.canClick(package_name.hashCode(), 1000))
            return;

        initService();
        // Name and URL arrive URI-encoded from the page and are decoded; package, size and image
        // URL are stored as given.
        this.name = Uri.decode(name);
        this.downloadUrl = Uri.decode(downloadurl);
        this.packageStr = package_name;
        this.size = size;
        this.imgUrl = img;

        ConnectivityManager mConnectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiState = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        // With no active network at all, only a toast is shown and nothing else happens.
        if (mConnectivity.getActiveNetworkInfo() == null) {

            CommonToast.showToast(activity.getString(R.string.worknet_wrong));
            return;
        }
        // On Wi-Fi an existing task leads to a re-download prompt and otherwise the download
        // starts directly. On any other connection the user is asked first.
        if (wifiState) {
            // wifi连接处理
            // 任务已经存在
            if (taskexists(packageStr)) {
                showTaskExists();
            } else {
                startDownload();
            }
        } else {
            // 数据连接处理
            showWifiDialog();
        }
    }

    /**
     * 获取所有任务游戏信息
     */
    @JavascriptInterface
    public String getAllGameInfo() throws JSONException {
        // Builds one JSON object per task: name, pack (the task id), isinstall and download.
        // isinstall is 1 when the app is installed. download is 1 when a regular file exists at
        // the task path. For example, a downloaded but uninstalled APK gives isinstall 0 and
        // download 1. A null task list yields an empty array.
        ArrayList<DownloadData> list = DownloadManager.getInstance()
                .getAllTasks();
        JSONArray array = new JSONArray();
        if (list != null) {
            for (DownloadData data : list) {
                String pname = data.getId();
                int isinstall = AppUtils.isAppInstalled(activity, pname) ? 1 : 0;
                File file = new File(data.getFilePath());
                int download = (file.exists() && !file.isDirectory()) ? 1 : 0;
                JSONObject object = new JSONObject();
                object.put("name", data.getName());
                object.put("isinstall", isinstall);
                object.put("download", download);
                object.put("pack", pname);
                array.put(object);
            }
        }
        return NBSJSONArrayInstrumentation.toString(array);
    }

    /**
     * 获取所有可以安装的游戏包名 解析localPath成真正的路径并判断文件，文件存在则表示可以安装
     */
    @JavascriptInterface
    public String getAllInstallablePackName() throws JSONException {
        ArrayList<DownloadData> list = DownloadManager.getInstance()
                .getAllTasks();
        JSONArray array = new JSONArray();
        if (list != null) {
            for (DownloadData data : list) {
                String pname = data.getId();
                File file = new File(data.getFilePath());
                // Only tasks whose file exists as a regular file are listed, each as an object
                // with key installable and the task id as value.
                if (file.exists() && file.isFile()) {
                    JSONObject object = new JSONObject();
                    object.put("installable", pname);
                    array.put(object);
                }
            }
        }
        return NBSJSONArrayInstrumentation.toString(array);
    }

    /**
     * Builds a fresh task record from the saved fields: state -1, type 18, task flag 1, and the
     * package name used both as package and as id. That id is what findTask(18, package) looks up
     * elsewhere. It also saves the icon URL for the package.
     */
    public DownloadData getDownloadData() {
        DownloadData downloadData = new DownloadData();
        downloadData.setState(-1);
        downloadData.setName(name);
        downloadData.setSize(size);
        downloadData.setUrl(downloadUrl);
        downloadData.setType(18);
        downloadData.setTaskFlag(1);
        downloadData.setPackageName(packageStr);
        downloadData.setId(packageStr);
        AppUtils.saveIconUrl(packageStr, imgUrl);
        return downloadData;
    }

    /**
     * 跳转去下载中心
     */
    @JavascriptInterface
    public void goToDownloadCenter() {
        // Throttled on this object's hashCode, so it limits all calls on this instance rather than
        // per argument.
        if (!AppUtils.canClick(hashCode(), 1000))
            return;

        Intent intent = new Intent(activity, DownloadGameActivity.class);
        activity.startActivity(intent);
    }

    /**
     * One-shot receiver. On the first package-added broadcast it reports the install if a type-18
     * task exists for that package. It then unregisters itself and clears the field, whichever
     * package was added, so initReceiver must run again for the next install.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // For package: URIs the scheme-specific part is the package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                DownloadData data = DownloadManager.getInstance()
                        .findTask(18, packageName);
                // 通知服务器安装
                if (data != null) {
                    // Reports the package as installed ("1") and downloaded ("1").
                    sendGameData(packageName, "1", "1");
                }

                if (activity != null) {
                    activity.unregisterReceiver(this);
                }
                receiver = null;
            }
        }

    }

    public void initReceiver() {
        if (receiver == null) {
            receiver = new DownloadReceiver();
        }
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a package: URI, and a filter without a data scheme
            // only matches intents with no data, so this line is needed for the receiver to fire.
            intentFilter.addDataScheme("package");
            activity.registerReceiver(receiver, intentFilter);
        }

    }

    /**
     * Creates the connection once. The bind result is stored in isBindService, so a failed bind is
     * retried on the next call while a successful one is not repeated.
     */
    public void initService() {
        if (connection == null) {
            connection = new DownloadServiceConnection() {

                @Override
                public void onServiceBound() {
                    downloadService = this.getService();
                }
            };
        }
        // 绑定service
        if (!isBindService)
            isBindService = ServiceManager.getInstance()
                    .bindService(activity, DownloadManagerService.class, null, connection,
                            Context.BIND_AUTO_CREATE, true);
    }

    /**
     * 游戏安装
     */
    @JavascriptInterface
    public void installAppByPackageName(String name) {
        if (!AppUtils.canClick(name.hashCode(), 1000))
            return;
        // Registered before the install starts so the broadcast that follows the user's install is
        // caught.
        initReceiver();
        DownloadData data = DownloadManager.getInstance()
                .findTask(18, name);
        // A missing task and a missing or non-file path both give the same re-download toast.
        if (data == null) {
            CommonToast.showToast(activity.getString(R.string.filenotfound_redownload));
            return;
        }
        File file = new File(data.getFilePath());

        if (file.isDirectory() || !file.exists()) {

            CommonToast.showToast(activity.getString(R.string.filenotfound_redownload));
            return;
        }
        if (data != null && activity != null) {
            AppUtils.installApk(activity, data.getFilePath());
        }

    }

    /**
     * 游戏是否安装
     */
    @JavascriptInterface
    public int isInstall(String name) {
        // Returns 1 when the package is installed, else 0, since the page reads ints.
        return AppUtils.isAppInstalled(activity, name) ? 1 : 0;
    }

    /**
     * 启动游戏
     */
    @JavascriptInterface
    public void openAppByPackageName(String name) {
        AppUtils.openApp(name);
    }

    public void release() {
        if (isBindService) {
            // True when downloads are not paused; it goes to ServiceManager as the last argument
            // of unbindService.
            boolean downloading = !UserSettings.isDownloadPaused();
            ServiceManager.getInstance()
                    .unbindService(activity, DownloadManagerService.class, connection,
                            downloading);
        }
        if (connection != null)
            connection = null;
        // Unregisters only if the receiver is still held. The receiver clears the field itself
        // after firing, so it is not unregistered twice.
        if(receiver != null){
            activity.unregisterReceiver(receiver);
            this.receiver = null;
        }
        activity = null;
    }

    /**
     * 发送游戏的信息
     * 
     * @param packagename
     *            包名
     * @param isinstall
     *            是否已安装
     * @param isdownload
     *            是否已下载
     */
    public void sendGameData(String packagename, String isinstall, String isdownload) {
        // Appends PackName, Download and Install as request parameters. url(80012) builds the
        // address for protocol 80012, the same code passed to pullData.
        NetWriter netWriter = new NetWriter();
        netWriter.append("PackName", packagename);
        netWriter.append("Download", isdownload);
        netWriter.append("Install", isinstall);
        String url = netWriter.url(80012);

        ProtocolRequest request = new ProtocolRequest(Looper.getMainLooper());
        request.pullData(RequestType.ACT, 80012, url,
                ProtocolData.BaseResponse.class, null, null,
                new DataPullListener<ProtocolData.BaseResponse>() {

                    @Override
                    public void onPulled(int protocolCode, ProtocolData.BaseResponse data, DataResult result) {
                        // Only a reply with resultState 10000 reloads the page, and only for
                        // FindActivity or ShowInfoBrowserActivity hosts. Errors, other states and
                        // other activity types do nothing.
                        if (data != null && data.resultState == 10000) {
                            // 需要通知WAP页面刷新
                            if (activity != null) {
                                if (activity instanceof FindActivity) {
                                    FindActivity wapview = (FindActivity) activity;
                                    wapview.reload();

                                } else if (activity instanceof ShowInfoBrowserActivity) {
                                    ShowInfoBrowserActivity wapview = (ShowInfoBrowserActivity) activity;
                                    wapview.reloadWebView();

                                }
                            }
                        }

                    }

                    @Override
                    public void onError(int protocolCode, int errorCode, DataResult ret) {
                    }

                }, true);
    }

    /**
     * 复制到剪贴版
     */
    @JavascriptInterface
    public int setClipboardText(String text) {
        // Returns 1 only when a clipboard manager was found and the text was set; any exception
        // leaves 0. On success the copy time in epoch milliseconds is saved under lastcliptime.
        int ret = 0;
        try {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard != null) {
                clipboard.setText(text);
                Prefs.getInstance().putLong("lastcliptime", Calendar.getInstance()
                        .getTimeInMillis());
                ret = 1;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 任务已经存在提示
     */
    public void showTaskExists() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, R.string.tip_title_humoral,
                R.string.downloadGameExistsTip, R.string.cancel, R.string.common_btn_confirm);
        confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {

            @Override
            public void doButton2() {
                // The confirm button looks the task up again. Any state other than 0 deletes it
                // and starts a new download; state 0 leaves the task untouched.
                DownloadData downloadData = DownloadManager.getInstance()
                        .findTask(18, packageStr);
                if (downloadData.getState() != 0) {
                    // The delete needs the bound service. If downloadService is still null the
                    // delete is skipped, but startDownload still runs.
                    deleteTask(18, packageStr, "");
                    startDownload();
                }
            }

            @Override
            public void doButton1() {
            }
        });

        confirmDialog.show();
    }

    /**
     * 数据网络提示
     */
    public void showWifiDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, R.string.tip_title_humoral,
                R.string.downloadGameTip, R.string.download_late, R.string.continue_download);
        confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {

            @Override
            public void doButton2() {
                // 任务已经存在
                if (taskexists(packageStr)) {
                    showTaskExists();
                } else {
                    startDownload();
                }
            }

            @Override
            public void doButton1() {
                // The later button only queues the task in state 1 without starting it, and only
                // when no task with the same type and id exists yet.
                DownloadData downloadData = getDownloadData();
                // 判断任务是否已经已经存在
                DownloadData exitData = DownloadManager.getInstance()
                        .findTask(downloadData.getType(),
                                downloadData.getId());

                if (exitData == null) {
                    // 如果不存在则添加任务
                    downloadData.setState(1);
                    DownloadManager.getInstance().addTask(downloadData);
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * 启动下载
     */
    public void startDownload() {
        DownloadData downloadData = getDownloadData();
        // The actual start is handed to NdActionHelper.show with a fresh record. The guide is
        // shown afterwards only when AppUtils allows it.
        NdActionHelper.show(activity, true, downloadData);
        //下载游戏弹出引导
        if (AppUtils.shouldShowGuide()) {
            GuideManager.showGuide(activity, GuideManager.GuideType.download_game, 0);
        }

    }

    /**
     * 查看本地是否有游戏下载或存在
     */
    public boolean taskexists(String packagestr) {
        // A task counts as existing unless none is found, or its state is 2 and its file is gone.
        // For example, state 2 with the APK deleted returns false, so downloadGame starts a new
        // download instead of asking.
        DownloadData downloadData = DownloadManager.getInstance()
                .findTask(18, packagestr);
        if (downloadData != null) {

            // 状态为2时需要本地文件仍然存在
            if (downloadData.getState() == 2) {
                File file = new File(downloadData.getFilePath());
                if (!file.exists()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }

    }
}
