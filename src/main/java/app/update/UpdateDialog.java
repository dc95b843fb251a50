/*
 * Shows the app-update popup and downloads the new package through the system DownloadManager.
 * showUpdate gates the popup on UpdatePrefs.shouldCheck, records the check time, and hands control
 * on to the PopupChain either at once or when the dialog is dismissed. The constructor wires the
 * skip and update buttons and fills the version and HTML release notes from UpdateInfo.
 * downloadApk keeps a single download alive by storing the enqueued id in preferences and
 * consulting it on the next call.
 */
package app.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.utilfile.view.TextUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import html.HtmlUtils;
import storage.PathUtils;
import prefs.PreferenceHelper;
import app.promo.PopupChain;
import app.promo.PopupFlags;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

import java.io.File;

/**
 * 版本更新对话框
 */
public class UpdateDialog extends ContentPopupWindow<UpdateDialog.UpdateViewHolder> {

    /**
     * Release details shown by this dialog and passed to the update button's click listener.
     */
    public UpdateInfo updateInfo;

    /**
     * Preference key for the DownloadManager id of the last enqueued package download; 0 means
     * none has been recorded.
     */
    public static final String KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_MANAGER_DOWNLOADING_ID";

    public UpdateDialog(Activity activity, UpdateInfo updateInfo) {
        super(activity, null);
        this.updateInfo = updateInfo;
        // The view holder is already bound here, so its buttons and text views can be wired right
        // after the super call.
        UpdateViewHolder viewHolder = getViewHolder();
        viewHolder.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skipping only dismisses, which runs any dismiss listener set in showUpdate and
                // so continues the popup chain.
                UpdateDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.updateButton.setOnClickListener(new DownloadClickListener(this, activity, updateInfo));
        // The detail text is produced by a supplier handed to TextUtils.instance rather than set
        // directly.
        TextUtils.instance.setTextAsync(viewHolder.detailView, () -> buildDetailText(updateInfo));
        viewHolder.versionView.setText("v" + updateInfo.getVersion());
    }

    /**
     * Static entry point that forwards to the instance's downloadApk.
     */
    public static void startDownload(UpdateDialog dialog, Activity activity, UpdateInfo updateInfo) {
        dialog.downloadApk(activity, updateInfo);
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.layout_update, null);
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    @Override
    public UpdateViewHolder createViewHolder() {
        return new UpdateViewHolder();
    }


    public static void showUpdateIfNeeded(Activity activity, UpdateInfo updateInfo, PopupChain chain) {
        showUpdate(activity, updateInfo, chain);
    }

    public static void finishUpdate(Activity activity, PopupChain chain) {
        onUpdateFinished(activity, chain);
    }

    /**
     * 显示更新对话框
     */
    public static void showUpdate(Activity activity, UpdateInfo updateInfo, PopupChain chain) {
        // A destroyed or finishing activity returns without dispatching the chain, so later popups
        // in it are not triggered from here.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // The check time is stored before the dialog is shown, so a second call inside the
        // interval finds shouldCheck false and goes straight to the chain.
        long nowTime = System.currentTimeMillis();
        if (UpdatePrefs.shouldCheck(nowTime)) {
            UpdatePrefs.setLastCheckTime(nowTime);
            PopupFlags.markShown("app_update");
            BasePopupWindow<UpdateViewHolder> dialog = new UpdateDialog(activity, updateInfo);
            // The chain is advanced only after the user closes the dialog, keeping later popups
            // from stacking on top of it.
            dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onUpdateFinished(activity, chain);
                }
            });
            dialog.show();
        } else {
            onUpdateFinished(activity, chain);
        }
    }

    /**
     * 构建详情文本内容
     */
    public static CharSequence buildDetailText(UpdateInfo info) {
        // The raw content is passed through HtmlUtils.formatHtml first, then rendered as styled
        // text.
        return Html.fromHtml(HtmlUtils.formatHtml(info.getContent()));
    }

    /**
     * 更新完成回调
     */
    public static void onUpdateFinished(Activity activity, PopupChain chain) {
        // A null chain means there is nothing to continue, so the call does nothing.
        if (chain != null) {
            chain.dispatch(UpdateDialog.class, activity);
        }
    }

    /**
     * 下载更新包
     */
    public final void downloadApk(Activity activity, UpdateInfo updateInfo) {
        String downloadFileUrl = updateInfo.getFileUrl();

        // 检查是否已有下载任务
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Reads the stored id; 0 skips the status check and goes straight to a new request.
        long downloadId = PreferenceHelper.getDefault().getLong(KEY_DOWNLOAD_ID, 0);

        if (downloadId != 0) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // Stays -1 when the cursor is null or has no row, for example if the old download was
            // cleared.
            int status = -1;

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    }
                } finally {
                    cursor.close();
                }
            }

            // 已有任务在下载中
            if (status != -1 && status != DownloadManager.STATUS_FAILED && status != DownloadManager.STATUS_SUCCESSFUL) {
                ToastUtil.show(R.string.download_in_progress);
                return;
            } else {
                // 任务已失败或已完成，删除旧任务重新下载
                try {
                    // Removal failures are printed and ignored so a new request is still made.
                    downloadManager.remove(downloadId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // 创建新下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadFileUrl));
        // The size argument is 20 * 1024 * 1024 = 20,971,520 bytes, passed along with the
        // temp/apps subpath to PathUtils.getAvailablePath.
        request.setDestinationUri(Uri.fromFile(new File(PathUtils.getAvailablePath("temp" + File.separator + "apps", 20 * 1024 * 1024L))));
        request.setTitle(ResourceExtractor.getString(com.cd.ads.R.string.app_name));
        request.setDescription(updateInfo.getContent());
        // Both mobile and Wi-Fi are allowed, so the download is not held back waiting for Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(false);
        // The system notification stays visible while running and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        long enqueue = downloadManager.enqueue(request);
        // The new id is saved so the next downloadApk call can detect this download in progress.
        PreferenceHelper.getStore("setting").putLong(KEY_DOWNLOAD_ID, enqueue);
    }

    /**
     * 视图持有者
     */
    public static class UpdateViewHolder implements BasePopupWindow.ViewHolder {
        /**
         * The whole inflated layout, while rootView holds only the R.id.root child.
         */
        public View view;
        public View rootView;
        public TextView skipButton;
        public TextView titleView;
        public TextView versionView;
        public View updateButton;
        public TextView detailView;

        @Override
        public void bind(View rootView) {
            this.rootView = rootView.findViewById(R.id.root);
            skipButton = rootView.findViewById(R.id.tv_skip);
            titleView = rootView.findViewById(com.tp.adx.R.id.title);
            versionView = rootView.findViewById(R.id.ver_tip);
            updateButton = rootView.findViewById(R.id.btn_update);
            detailView = rootView.findViewById(R.id.detail);
            view = rootView;

            // Underlines the skip label by setting the flag on its text paint.
            skipButton.getPaint().setUnderlineText(true);
            float cornerRadius = AppUtils.dpToPxPlain(11f);

            GradientDrawable drawable = DrawableUtils.createCornerRadiiDrawable(rootView.getContext(),
                    Color.parseColor("#FFEBF4"),
                    0,
                    0,
                    new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});

            versionView.setBackground(drawable);
        }
    }
}
