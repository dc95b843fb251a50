/*
 * Lists the download records held by DownloadManager in a ListView, lets the user act on each one,
 * and keeps the visible rows in step with the download service and with package installs. Each
 * row's status label is tapped to resume, pause, install or launch, and a long press deletes the
 * record after a confirmation dialog. The activity binds to DownloadManagerService in onResume and
 * unbinds in onPause, and in between a callback rewrites the labels and clip progress of rows on
 * screen. A package-added receiver lives from onCreate to onDestroy; when a listed package is
 * installed, it reports the install to the server and relabels the row to open. The adapter's data
 * list, the bound flag and the downloadService handle are shared by the click handlers, the
 * callback and the lifecycle methods.
 */
package com.tormelin.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.ndb.setting.UserSettings;
import com.tormelin.common.CommonToast;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.RequestType;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.download.DownloadManager;
import com.tormelin.download.DownloadCallback;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadHandle;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.skin.SkinManager;
import com.tormelin.ui.dialog.ConfirmDialog;
import app.data.AppUtils;
import app.file.FileUtils;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

/**
 * Activity whose lifecycle methods also feed the instrumentation and analytics helpers; the rest
 * of the class is view setup, service binding and row updates.
 */
@NBSInstrumented
public class DownloadGameActivity extends com.tormelin.BaseActivity
{
    /**
     * Holds what bindService returned in onResume; the delete path and onPause only touch the
     * service when it is true.
     */
    private boolean bound;

    /**
     * Assigned only inside onServiceBound and cleared in onPause, so it stays null between a bind
     * request and the connection actually arriving.
     */
    private com.tormelin.download.DownloadHandle  downloadService = null;
    /**
     * A new connection is built on every onResume and dropped in onPause, so each bind uses its
     * own instance.
     */
    private DownloadServiceConnection serviceConnection;
    /**
     * Shown when the adapter list is empty and hidden otherwise, through setEmptyVisible.
     */
    private RelativeLayout emptyView;

    private ListView gameList;
    private TextView titleView;
    private GameAdapter gameAdapter;
    private ClipDrawable progressDrawable;
    private PackageInstallReceiver packageReceiver;
    private NavigationBar navigationBar;
    public NBSTraceUnit traceUnit;
    
    /**
     * Shared long-press handler for the list; it returns true so that the long press is consumed
     * and not handled as an ordinary click.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                final int position, long id)
        {
            ConfirmDialog deleteConfirmDialog = new ConfirmDialog(
                    DownloadGameActivity.this, R.string.tip_title_humoral,
                    R.string.download_delete_tip, R.string.cancel,
                    R.string.common_btn_confirm);

            deleteConfirmDialog
                    .setButtonListener(new ConfirmDialog.ButtonListener()
                    {
                        @Override
                        public void doButton2()
                        { //confirm
                            // The item is checked to be a DownloadData before the cast, because
                            // the dialog's callback runs later, against whatever the adapter then
                            // holds at that position.
                            if (parent.getAdapter().getItem(position) != null
                                    && parent
                                            .getAdapter()
                                            .getItem(position) instanceof DownloadData)
                            {
                                DownloadData downloadWrapper = (DownloadData) parent
                                        .getAdapter().getItem(position);
                                
                                // The row leaves the adapter list first, so the UI updates even
                                // when the service is unbound or the manager has no record.
                                if (gameAdapter != null)
                                {
                                    gameAdapter.getData().remove(downloadWrapper);
                                    gameAdapter.notifyDataSetChanged();
                                }

                                // Looks up the manager's current record instead of trusting the
                                // adapter item, whose state may be stale.
                                DownloadData waiting = DownloadManager.getInstance()
                                        .getDownloadData(downloadWrapper.getType(), downloadWrapper.getId());

                                // Without a bound service or a manager record, only the list
                                // removal above takes effect.
                                if(bound && waiting != null)
                                {
                                    try
                                    {
                                        // State 2 records are removed here by deleting the file
                                        // and then the manager entry; every other state is handed
                                        // to the service's removeDownload.
                                        if(waiting.getState() != 2){
                                            
                                            downloadService.removeDownload(waiting.getType(),
                                                    waiting.getId());
                                        }else
                                        {
                                            File temp = new File(waiting.getFilePath());
                                            if (temp.exists())
                                            {
                                                FileUtils.deleteFile(temp);
                                            }
                                            
                                            DownloadManager.getInstance().deleteDownload(waiting.getType(),
                                                    waiting.getId(), waiting.getFilePath());
                                        }
                                    } catch (Exception e)
                                    {
                                        // Any failure in removal is only logged, and
                                        // refreshEmptyView still runs afterwards.
                                        e.printStackTrace();
                                    }
                                }
                                // Recomputes the empty view after the removal, so deleting the
                                // last row shows the empty layout.
                                refreshEmptyView();
                            }
                        }

                        @Override
                        public void doButton1()
                        { //cancel
                        }
                    });

            deleteConfirmDialog.show();
            return true;
        }
    };

    /**
     * Linear scan of the list's adapter that returns the index of the first item whose id matches
     * downloadId ignoring case, or -1 when there is no list, no adapter or no match; for ids ["a",
     * "B"], "b" gives 1. Every item is cast to DownloadData, and downloadId must be non-null once
     * a non-null item is reached.
     */
    public int findPositionById(String downloadId)
    {
        if (gameList == null
                || gameList.getAdapter() == null)
            return -1;

        int count = gameList.getAdapter().getCount();

        for (int i = 0; i < count; i++)
        {
            DownloadData tmp = (DownloadData) gameList.getAdapter().getItem(i);
            if (tmp != null)
            {
                if (downloadId.equalsIgnoreCase(tmp.getId()))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * The layout has to be set before initView, which looks up its views, and the receiver is
     * registered after the views exist because onReceive reads gameList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_game_layout);

        initView();
        registerPackageReceiver();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before super.onDestroy so the receiver is not left registered against a
        // destroyed activity.
        unregisterPackageReceiver();
        super.onDestroy();
    }

    /**
     * Passes "has data" as size > 0, so an empty list shows the empty view; it does nothing until
     * initView has created the adapter.
     */
    public void refreshEmptyView()
    {
        if (gameAdapter != null)
        {
            setEmptyVisible(gameAdapter.getData().size() > 0);
        }
    }

    /**
     * A true hasData hides the empty view and a false one shows it; it is a no-op before emptyView
     * is found.
     */
    public void setEmptyVisible(boolean hasData)
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets up the close button, skins it, builds the adapter from the manager's download list,
     * attaches the long-press handler and then sizes the empty view. refreshEmptyView is called
     * last because it needs both gameAdapter and emptyView to be set.
     */
    private void initView()
    {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setRightVisible(true);
        
        // The right-hand button closes the activity; its resource background and text color are
        // set here and then replaced by the skin values below.
        navigationBar.setUpRightView(null,
                mContext.getResources().getString(R.string.close),
                mContext.getResources()
                .getDrawable(R.drawable.btn_topbar_edge_selector),
                R.color.btn_topbar_text_selector,new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v)
                    {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        
        navigationBar
                .setUpRightViewBg(SkinManager.getInstance().getDrawable(
                        "btn_topbar_edge_selector"));
        navigationBar
                .setUpRightViewTextColor(SkinManager
                        .getInstance()
                        .getColorStateList(
                                "btn_topbar_text_selector"));

        gameList = (ListView) findViewById(R.id.gamelist);

        // The adapter is built over the list returned by DownloadManager, and it is this adapter's
        // getData that the delete path and onProgressChanged later change.
        gameAdapter = new GameAdapter(this,
                DownloadManager.getInstance().getDownloadList());

        gameList.setAdapter(gameAdapter);

        // Only long presses are wired at list level; taps are handled by the listener that each
        // row sets on its own status view.
        gameList.setOnItemLongClickListener(itemLongClickListener);
        emptyView = (RelativeLayout) findViewById(R.id.rl_none_data);
        refreshEmptyView();
    }

    /**
     * Detaches the callback before unbinding so the service stops calling into this activity, then
     * nulls the handle and the connection so the next onResume starts from scratch.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (bound)
        {
            try
            {
                // Caught as Throwable so that a failure here cannot stop the unbind that follows.
                downloadService.setCallback(null);
            } catch (Throwable e)
            {
                e.printStackTrace();
            }

            // The last argument passes whether the keep-alive user setting is off.
            ServiceManager.getInstance().unbindService(
                    getApplicationContext(),
                    DownloadManagerService.class,
                    serviceConnection,
                    !UserSettings.isServiceKeptAlive());

            downloadService = null;
            serviceConnection = null;
        }
    }

    /**
     * Binds to the download service every time the activity comes to the front; the callback is
     * attached only when the connection reports the service bound, which happens after bindService
     * has returned.
     */
    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        serviceConnection = new DownloadServiceConnection()
        {
            @Override
            public void onServiceBound()
            {
                // Calls the parent's handling first so that getService has something to return.
                super.onServiceBound();
                try
                {
                    // The handle and the callback are set together; a RemoteException leaves the
                    // callback unset and is only logged.
                    downloadService = getService();

                    downloadService.setCallback(downloadCallback);

                } catch (RemoteException e1)
                {
                    e1.printStackTrace();
                }
            }
        };

        // The result is stored in bound; a true value does not mean downloadService is already
        // assigned.
        bound = ServiceManager.getInstance().bindService(
                getApplicationContext(),
                DownloadManagerService.class,
                null,
                serviceConnection,
                Context.BIND_AUTO_CREATE,
                true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Records the key press for instrumentation, then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter over DownloadData that recycles row views, keeping each row's ViewHolder in the
     * view's tag; the download callback and the package receiver find holders the same way.
     */
    class GameAdapter extends com.tormelin.zone.adapter.DataAdapter<DownloadData>
    {
        private Context context;
        /**
         * One image loader per adapter, shared by all rows for their icons.
         */
        private IDrawablePullover imageLoader;

        public GameAdapter(Context context,
                List<DownloadData> paramList)
        {
            super(context, paramList);
            this.context = context;

            imageLoader = DrawablePulloverFactory.createDrawablePullover();
        }

        /**
         * Reuses convertView and its tagged holder when one is given; otherwise it inflates a row
         * without attaching it to parent (ListView adds it itself), tags it and looks up its child
         * views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder itemHolder = null;
            View view = null;

            if (convertView != null)
            {
                view = convertView;
                itemHolder = (ViewHolder)convertView.getTag();
            } else
            {
                itemHolder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.downloadgame_item, parent,
                        false);

                view.setTag(itemHolder);
                itemHolder.initViews(view);
            }

            // Binding on every call, recycled or not, is what makes a reused row show the data for
            // its new position.
            itemHolder.bind((DownloadData) this.getItem(position));

            return view;
        }

        /**
         * Caches the row's views and the status background's clip layer, and turns state and
         * progress into the status label and fill.
         */
        class ViewHolder
        {
            public ImageView iconView;

            public TextView nameView;
            public TextView sizeView;
            public TextView statusView;

            /**
             * Clip layer of the status view's background; a level from 0 to 10000 sets how much of
             * it is drawn.
             */
            private ClipDrawable progressDrawable;

            /**
             * Fills a row: name, size text, icon, a state-based label, a click listener, and the
             * progress fill from the record's progress.
             */
            public void bind(DownloadData data)
            {
                nameView.setText(data.getName());

                sizeView.setText(data.getSizeText());

                // The icon is requested at 59dp by 59dp, with the default drawable used as a
                // placeholder.
                imageLoader.pullForImageView(AppUtils.getIconUrl(data.getId()), R.drawable.ad_default_small,
                        AppUtils.dipToPx(59f),
                        AppUtils.dipToPx(59f),
                        AppUtils.dipToPx(5f), iconView);

                // The tag carries the bound record so the click handler can read it when the tap
                // happens, after the row may have been rebound.
                statusView.setTag(data);

                // State 2 reads open or install depending on whether the package is installed,
                // state 1 reads continue, and every other state reads waiting.
                if (data.getState() == 2)
                {
                    boolean isInstall = AppUtils.isAppInstalled(DownloadGameActivity.this,
                            data.getId());
                    if (isInstall)
                    {
                        statusView
                                .setText(R.string.open_game);
                    } else
                    {
                        statusView
                                .setText(R.string.install_game);
                    }

                } else if (data.getState() == 1)
                {
                    statusView.setText(R.string.continue_game);
                } else
                {
                    statusView
                            .setText(R.string.downloadgame_wait);
                }

                // The level is the downloaded share of the total scaled to 10000: 250 of 1000
                // gives 2500. Both sizes must parse as floats, or parseFloat throws. The level set
                // here is replaced by the one set at the end of bind.
                if (!TextUtils.isEmpty(data.getDownloadedSize())
                        && !TextUtils.isEmpty(data.getTotalSize()))
                {
                    float sum = Float.parseFloat(data.getTotalSize());
                    float value = Float.parseFloat(data.getDownloadedSize());

                    if (progressDrawable != null)
                        progressDrawable
                                .setLevel((int) (value / sum * 10000.0f));
                }

                // A fresh listener is set on each bind; it reads the record from the tag and not
                // from this call's argument.
                bindClickListener();

                // getProgress is multiplied by 100, so a stored 0 to 100 maps onto 0 to 10000;
                // onProgressChanged stores percent / 10, so a reported 555 is stored as 55 and
                // drawn here as 5500.
                if (progressDrawable != null)
                    progressDrawable
                            .setLevel(data.getProgress() * 100);
            }

            /**
             * Dispatches a tap on the status label by the record's current state; each early
             * return first closes the instrumentation enter/exit pair.
             */
            public void bindClickListener()
            {
                statusView
                        .setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view)
                            {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                // Repeated taps on the same view id within the 1000 interval that
                                // AppUtils checks are dropped.
                                if (!AppUtils.isClickAllowed(view.getId(), 1000))
                                {
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    return;
                                }

                                if (view.getTag() != null
                                        && view.getTag() instanceof DownloadData)
                                {
                                    DownloadData data = (DownloadData) view
                                            .getTag();

                                    // The manager's record replaces the tagged one when it exists,
                                    // and the tag is updated so later taps start from it.
                                    DownloadData waiting = DownloadManager
                                            .getInstance()
                                            .getDownloadData(data.getType(),
                                                    data.getId());

                                    if (waiting != null)
                                    {
                                        view.setTag(waiting);
                                        data = waiting;
                                    }

                                    // State -1 hands the record to NdActionHelper instead of the
                                    // download service.
                                    if (data.getState() == -1)
                                    {

                                        NdActionHelper.show(DownloadGameActivity.this, true, data);

                                    } else if (data.getState() == 3
                                            || data.getState() == 4
                                            || statusView
                                                    .getText()
                                                    .toString()
                                                    .equalsIgnoreCase(
                                                            getResources()
                                                                    .getString(
                                                                            R.string.continue_game))
                                            || data.getState() == 5
                                            || data.getState() == 1)
                                    {
                                        try
                                        {
                                            // After resuming, the state is set to 0 locally, and
                                            // the label shows the whole percent of bytes when both
                                            // sizes are present: 300 of 1200 shows 25%.
                                            downloadService.resumeDownload(data.getType(), data.getId(),data.getName(), data.getUrl());

                                            data.setState(0);

                                            if (!TextUtils.isEmpty(data.getDownloadedSize())
                                                    && !TextUtils.isEmpty(data.getTotalSize()))
                                            {
                                                statusView
                                                        .setText(String
                                                                .format("%d%%",
                                                                        (int) (Float.parseFloat(data.getDownloadedSize())
                                                                                / Float
                                                                                .parseFloat(data.getTotalSize()) * 100.0f)));
                                            }
                                        } catch (RemoteException e)
                                        {
                                            e.printStackTrace();
                                        }

                                    } else if (data.getState() == 2)
                                    {
                                        // Launches the package when it is installed; otherwise it
                                        // installs from the stored file path.
                                        if (AppUtils
                                                .isAppInstalled(DownloadGameActivity.this, data.getId()))
                                        {
                                            AppUtils
                                                    .launchApp(data.getId());
                                        } else
                                        {
                                            File temp = new File(data.getFilePath());
                                            // A missing path or a directory cannot be installed,
                                            // so a toast is shown and the tap ends without calling
                                            // installApk.
                                            if (temp.isDirectory()
                                                    || !temp.exists())
                                            {
                                                CommonToast.showToast(getString(R.string.filenotfound_redownload));
                                                NBSActionInstrumentation.onClickEventExit();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                return;
                                            }
                                            AppUtils.installApk(
                                                            DownloadGameActivity.this,
                                                            data.getFilePath());
                                        }
                                    } else if (data.getState() == 0)
                                    {
                                        // Pauses through the service, then sets state 1 and the
                                        // continue label locally, so the next tap takes the resume
                                        // branch.
                                        try
                                        {
                                            downloadService.pauseDownload(data.getType(),data.getId());
                                            data.setState(1);
                                            statusView.setText(R.string.continue_game);
                                        } catch (RemoteException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
            }

            /**
             * Takes progress in tenths of a percent, 0 to 1000: 1000 shows the install label, and
             * any other value shows a whole percent, 437 showing 43%. The fill level is progress ×
             * 10, so 437 gives 4370 out of 10000.
             */
            public void updateProgress(int progress)
            {
                if (progress == 1000)
                {
                    statusView.setText(R.string.install_game);
                } else
                {
                    statusView
                            .setText(String.format(
                                    "%d%%", progress / 10));
                }

                if (progressDrawable != null)
                    progressDrawable
                            .setLevel(progress * 10);
            }

            /**
             * Looks up the row's child views. The status background must be a LayerDrawable, or
             * the cast throws; if it has no clip layer, progressDrawable stays null and every
             * setLevel call is skipped.
             */
            public void initViews(View view)
            {
                iconView = (ImageView) view
                        .findViewById(R.id.img);

                nameView = (TextView) view
                        .findViewById(R.id.name);
                sizeView = (TextView) view
                        .findViewById(R.id.size);
                statusView = (TextView) view
                        .findViewById(R.id.progress);

                LayerDrawable layerDrawable = (LayerDrawable) statusView
                        .getBackground();
                progressDrawable = (ClipDrawable) layerDrawable
                        .findDrawableByLayerId(R.id.clip);
            }
        }
    }

    /**
     * Service callback that only acts on pause, failure, progress and install-ready; each of these
     * finds the row by id and changes it only when the row is on screen.
     */
    private DownloadCallback downloadCallback = new DownloadProgressListener()
    {
        @Override
        public void onQueueChanged() throws RemoteException
        {

        }

        @Override
        public void onDownloadFinished(int state, String key) throws RemoteException
        {

        }

        @Override
        public void onDownloadPaused(int type, String id) throws RemoteException
        {
            // findPositionById returns an adapter index, and -1 means the list no longer holds
            // this id.
            int position = findPositionById(id);
            if (position == -1)
                return;

            // 列表项按可见位置取子视图
            View row = gameList.getChildAt(position - gameList.getFirstVisiblePosition());
            // Rows that are scrolled off screen have no child view, so getChildAt returns null and
            // nothing is updated; for example, position 12 with first visible position 9 maps to
            // child 3.
            if (row == null)
                return;

            if (row.getTag() != null
                    && row.getTag() instanceof GameAdapter.ViewHolder)
            {
                GameAdapter.ViewHolder tmp = (GameAdapter.ViewHolder) row.getTag();
                tmp.statusView
                        .setText(R.string.continue_game);
            }
        }

        // A failed download gets the same continue label as a paused one, so a tap on it falls
        // into the resume branch through the label match.
        @Override
        public void onDownloadFailed(int type, String id) throws RemoteException
        {
            int position = findPositionById(id);
            if (position == -1)
                return;

            View row = gameList.getChildAt(position - gameList.getFirstVisiblePosition());
            if (row == null)
                return;

            if (row.getTag() != null
                    && row.getTag() instanceof GameAdapter.ViewHolder)
            {
                GameAdapter.ViewHolder tmp = (GameAdapter.ViewHolder) row.getTag();
                tmp.statusView
                        .setText(R.string.continue_game);
            }
        }

        @Override
        public void onBytesProgress(int type, String id, long max, long progress)
                throws RemoteException
        {

        }

        // Updates the visible row and saves the value in the record so a later bind redraws the
        // same fill.
        @Override
        public void onProgressChanged(int type, String id, int percent)
                throws RemoteException
        {
            int position = findPositionById(id);
            if (position == -1)
                return;

            View row = gameList.getChildAt(position - gameList.getFirstVisiblePosition());
            if (row == null)
                return;

            if (row.getTag() != null
                    && row.getTag() instanceof GameAdapter.ViewHolder)
            {
                GameAdapter.ViewHolder tmp = (GameAdapter.ViewHolder) row.getTag();
                tmp.updateProgress(percent);

                // Runs only when the row is on screen, so a progress event for an off-screen row
                // is not stored here. The position indexes the same adapter list the scan used.
                gameAdapter.getData().get(position).setProgress(percent / 10);
            }
        }

        @Override
        public void onDownloadCancelled(int type, String id) throws RemoteException
        {

        }

        @Override
        public void onFileSize(int type, String id, long size) throws RemoteException
        {

        }

        @Override
        public void onDownloadStarted(int type, String id) throws RemoteException
        {
        }

        @Override
        public void onDownloadWaiting(int type, String id) throws RemoteException
        {
        }

        // Returns null as the binder for this callback object.
        @Override
        public IBinder asBinder()
        {
            return null;  
        }

        // Sends the row to the finished display; passing 1000 to updateProgress sets the install
        // label and a full fill.
        @Override
        public void onInstallReady(String key)
        {
            int position = findPositionById(key);
            if (position == -1)
                return;

            View row = gameList.getChildAt(position - gameList.getFirstVisiblePosition());
            if (row == null)
                return;

            if (row.getTag() != null
                    && row.getTag() instanceof GameAdapter.ViewHolder)
            {
                GameAdapter.ViewHolder tmp = (GameAdapter.ViewHolder) row.getTag();
                tmp.updateProgress(1000);
            }
        }
    };
    
    /**
     * Adds an install-ready notification on top of the service callback, so the callback above can
     * take the extra event.
     */
    public interface DownloadProgressListener extends DownloadCallback
    {
        void onInstallReady(String key);
    }
    
    /**
     * 注册apk安装广播接收器
     *
     */
    public void registerPackageReceiver(){
      // The receiver is created once and kept; unregisterPackageReceiver nulls it, so the next
      // call builds a new one.
      if(packageReceiver == null)
          packageReceiver = new PackageInstallReceiver();
      
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.PACKAGE_ADDED");
      // PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs this scheme or the
      // receiver would not match them.
      filter.addDataScheme("package");
      registerReceiver(packageReceiver,filter);
    }
    
    /**
     * 取消注册apk安装广播接收器
     *
     */
    public void unregisterPackageReceiver(){
        // The null check makes repeat calls a no-op, and nulling the field lets
        // registerPackageReceiver create a fresh receiver.
        if(packageReceiver != null){
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }
    
    /**
     * Reacts to package installs: for a package that has a type 18 record, it reports the install
     * and relabels the matching row to open when that row is on screen.
     */
    class PackageInstallReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context arg0, Intent arg1) {
          if (arg1.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
             // getSchemeSpecificPart takes the part of the intent's package: URI after the scheme.
             String downloadName = arg1.getData().getSchemeSpecificPart();//安装apk包名
             //判断是否是在此游戏列表游戏安装
             DownloadData data = DownloadManager.getInstance().getDownloadData(18, downloadName);
             if(data != null){
                 //上报安装
                 reportInstall(downloadName,"1","1");
                 //修改列表显示
                 int position = findPositionById(data.getId());
                 if(position == -1)
                    return;
                 View row = gameList.getChildAt(position - gameList.getFirstVisiblePosition());
                 if(row == null)
                    return;
                 if (row.getTag() != null
                            && row.getTag() instanceof GameAdapter.ViewHolder)
                 {
                     GameAdapter.ViewHolder tmp = (GameAdapter.ViewHolder) row.getTag();
                     tmp.statusView.setText(R.string.open_game);
                 }
             }
          }
        } 
    }
    
    /**
     * 上报游戏安装
     *
     */
    public void reportInstall(String packName,String install,String download){
        // Sends an install report as request 80012 with the package name and the download and
        // install flags as parameters; callers pass install before download in the argument list.
        NetWriter netWriter = new NetWriter();
        netWriter.append("PackName", packName);
        netWriter.append("Download", download);
        netWriter.append("Install", install);
        
        String url = netWriter.url(80012);
        // The request is tied to the main looper, and the error callback does nothing, so a failed
        // report is not retried or shown.
        ProtocolRequest requestor = new ProtocolRequest(Looper.getMainLooper());
        
        requestor.request(RequestType.ACT, 80012, url , ProtocolData.BaseResponse.class, null, null,
                new DataPullListener<ProtocolData.BaseResponse>() {
                @Override
                public void onError(int type, int errorCode, DataResult result)
                {   
                }
                @Override
                public void onPulled(int type,ProtocolData.BaseResponse response,DataResult result){
                    if(response != null){
                        int resultState = response.resultState;    
                    }
                }
            },
                true);

    }

	@Override
    public void onRestart()
	{
        // Wraps the default restart between the instrumentation begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
    public void onStart()
	{
        // Notifies the state monitor before the default start and closes the start hook
        // afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
    public void onStop()
	{
        // Notifies the state monitor that the activity stopped, then runs the default stop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
	
}
