package install;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.zone.ndaction.ActionHandler.ActionRequest;

import java.io.File;

import app.data.AppUtils;
import app.receiver2.ReceiverRegistry;
import storage.PathUtils;

/**
 * Helpers for installable and downloaded files: the file name a download URL names, and the install of
 * an apk link (downloaded by the system's download manager, then handed to the system installer).
 */
public final class SoftInstallHelper {

    private SoftInstallHelper() {
    }

    /** The last path segment of url (query left out), e.g. "http://h/apk/a.apk?x=1" gives "a.apk"; null when it has none. */
    public static String resolveFileName(String url, int fileExtension) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? null : name;
    }

    /**
     * Queues the apk the request's link names with the system's download manager (into temp/soft) and,
     * when that download completes, opens the system installer on it. notifyVisible keeps the download's
     * notification after it completes; inDownloadsUi lists it in the system's Downloads.
     */
    public static void install(Activity activity, ActionRequest request, boolean notifyVisible, boolean inDownloadsUi) {
        String url = request == null ? null : request.getUrl();
        String name = resolveFileName(url, 0);
        if (activity == null || name == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File file = new File(PathUtils.getAvailablePath("temp" + File.separator + "soft" + File.separator + name, 20 * 1024 * 1024L));
        file.delete();
        DownloadManager.Request download = new DownloadManager.Request(Uri.parse(url));
        download.setDestinationUri(Uri.fromFile(file));
        download.setTitle(name);
        download.setVisibleInDownloadsUi(inDownloadsUi);
        download.setNotificationVisibility(notifyVisible
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_VISIBLE);
        final long id = manager.enqueue(download);
        ReceiverRegistry.registerReceiverCompat(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                c.unregisterReceiver(this);
                int status = -1;
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                    if (cursor != null && cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    }
                }
                Uri apk = status == DownloadManager.STATUS_SUCCESSFUL ? manager.getUriForDownloadedFile(id) : null;
                if (apk != null) {
                    c.startActivity(AppUtils.buildUriInstallIntent(c, apk));
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), true);
    }
}
