/*
 * Lists the saved setting schemes, one entry per item under the SettingScheme storage folder, and
 * lets the user apply one to settingContent or delete it. loadData reads every entry into a
 * BackgroundStyle, then publishes the entry array, the style array and the count together on the
 * main thread. Tapping a row opens a choice dialog: index 0 applies the scheme, and any other
 * index deletes it. Both actions show a waiting indicator, finish on TaskExecutor, reload, and
 * send message 0 to SettingHandler, whose onSchemesLoaded hides the indicator and reattaches the
 * adapter. onResume reloads synchronously so the list reflects changes made elsewhere.
 */
package com.tormelin.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.data.AppUtils;
import task.TaskExecutor;

public class SettingFont extends BaseActivity {

    private ListView listView = null;

    /**
     * Row count reported by the adapter. It is set only in loadData's publish step, together with
     * the two arrays, so it matches their length.
     */
    private int schemeCount = 0;

    /**
     * Index-aligned with schemes: schemes[i] was loaded from schemeDirs[i], and a list position
     * indexes both arrays.
     */
    private File[] schemeDirs = null;

    private BackgroundStyle schemes[] = null;

    /**
     * Built by loadData only when at least one entry exists. Until then it stays null, and an
     * empty folder leaves the previous adapter in place.
     */
    private SchemeAdapter adapter = null;

    /**
     * Kept in a field so the choice callback can dismiss the dialog that invoked it.
     */
    private AlertDialog settingDialog;

    /**
     * The position is captured final, so the dialog callback and its background task both use the
     * row that was tapped.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            settingDialog = new AlertDialog.Builder(SettingFont.this)
                    .setTitle(R.string.save_setting_scheme)
                    .setSingleChoiceItems(R.array.scheme_operation, -1,
                            new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // For example, tapping row 2 and then choice 0 copies
                                    // schemes[2]'s values into settingContent and names the scheme
                                    // after schemeDirs[2].
                                    if (which == 0) {
                                        int bkType = schemes[position].getBackgroundType();
                                        settingContent.setSchemeName(schemeDirs[position].getName());
                                        settingContent.setBackgroundType(bkType);
                                        settingContent.setBackgroundImagePath(schemes[position].getBackgroundImagePath());
                                        settingContent.setBackgroundColor(schemes[position].getBackgroundColor());
                                        settingContent.setTansPercent(schemes[position].getTansPercent());
                                        settingContent.setFontSize(schemes[position].getTextSize(), true);
                                        settingContent.setInitX(schemes[position].getInitX());
                                        settingContent.setSpacing(schemes[position].getVSpacing());
                                        settingContent.setBackcolorPath(schemes[position].getBackcolorPath());
                                        settingContent.setForecolorPath(schemes[position].getForecolorPath());
                                        settingContent.setAnimTailor(schemes[position].getAnimTailor());
                                        settingContent.setAnimationPath(schemes[position].getAnimationPath());
                                        settingContent.setBackgroundTailor(schemes[position].getBackgroundTailor());
                                        settingContent.setColumnCount(schemes[position].getColumnCount());
                                        settingContent.setBottomColor(schemes[position].getBottomColor());
                                        settingContent.setFontUse(schemes[position].getFontUse());
                                        // The setters above run on the main thread. Only the
                                        // reload goes to the executor, and the waiting indicator
                                        // stays up until message 0 reaches the handler.
                                        showWaiting(0);
                                        TaskExecutor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadData();
                                                // Off the main thread, loadData posts its publish
                                                // step before this message is sent. The handler
                                                // therefore swaps in the new arrays before
                                                // onSchemesLoaded runs.
                                                if (handler != null) {
                                                    handler.sendEmptyMessage(0);
                                                }

                                            }
                                        });

                                        // Dismissed at once; the background task is not awaited.
                                        settingDialog.dismiss();
                                    } else {
                                        showWaiting(0);
                                        TaskExecutor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                String iniPah = schemeDirs[position]
                                                        .getAbsolutePath()
                                                        + "/scheme.ini";
                                                // scheme.ini is removed first because File.delete
                                                // only removes an empty directory. Both results are
                                                // ignored, so a directory still holding other files
                                                // remains and appears again after the reload.
                                                new File(iniPah).delete();

                                                schemeDirs[position].delete();
                                                loadData();
                                                if (handler != null) {
                                                    handler.sendEmptyMessage(0);
                                                }

                                            }
                                        });

                                        settingDialog.dismiss();
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                    .create();
            // Showing a dialog on a finishing or destroyed activity fails because its window token
            // is gone, so show is skipped in that case.
            if (!isFinishing() && !isDestroyed())
                settingDialog.show();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    private View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The row position is read from the clicked view's id, so the view's id must have been
            // set to that position.
            final int position = v.getId();
            showWaiting(0);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Unlike the dialog path, the scheme values are copied into settingContent
                    // here on the executor thread, just before the reload.
                    int bkType = schemes[position].getBackgroundType();
                    settingContent.setSchemeName(schemeDirs[position].getName());
                    settingContent.setBackgroundType(bkType);
                    settingContent.setBackgroundImagePath(schemes[position].getBackgroundImagePath());
                    settingContent.setBackgroundColor(schemes[position].getBackgroundColor());
                    settingContent.setTansPercent(schemes[position].getTansPercent());
                    settingContent.setFontSize(schemes[position].getTextSize(), true);
                    settingContent.setInitX(schemes[position].getInitX());
                    settingContent.setSpacing(schemes[position].getVSpacing());
                    settingContent.setBackcolorPath(schemes[position].getBackcolorPath());
                    settingContent.setForecolorPath(schemes[position].getForecolorPath());
                    settingContent.setAnimTailor(schemes[position].getAnimTailor());
                    settingContent.setAnimationPath(schemes[position].getAnimationPath());
                    settingContent.setBackgroundTailor(schemes[position].getBackgroundTailor());
                    settingContent.setColumnCount(schemes[position].getColumnCount());
                    settingContent.setBottomColor(schemes[position].getBottomColor());
                    settingContent.setFontUse(schemes[position].getFontUse());
                    loadData();
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final int position = v.getId();
            showWaiting(0);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Same order as the dialog path: the file goes first, then the directory,
                    // which can only be deleted once it is empty.
                    String iniPah = schemeDirs[position].getAbsolutePath() + "/scheme.ini";
                    new File(iniPah).delete();

                    schemeDirs[position].delete();
                    loadData();
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it binds to
     * the looper of the thread constructing the activity, which is the main thread.
     */
    private SettingHandler handler = new SettingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ListView is created once and reused; initView only sets its adapter and installs it
        // as the content view again.
        listView = new ListView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the main thread, so loadData publishes synchronously before initView attaches
        // the adapter.
        loadData();
        initView();
    }

    /**
     * Reached through SettingHandler on the main thread after a background reload.
     */
    private void onSchemesLoaded() {
        hideWaiting();
        initView();
    }

    private void initView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        this.setContentView(listView);
    }

    // Every scheme directory holds a scheme.ini with one "key=value" setting per line.
    private void loadData() {
        // Directories without a readable scheme.ini still count in schemeCount. They get a default
        // style.
        String schemePath = storage.StoragePaths.getPath("/SettingScheme/");
        File dir = new File(schemePath);
        // listFiles returns null when the folder is missing or unreadable, which is treated as
        // zero schemes. Every entry is counted, plain files as well as directories.
        final File[] dirs = dir.listFiles();
        final int count;
        if (dirs != null) {
            count = dirs.length;
        } else
            count = 0;

        final BackgroundStyle[] loaded = new BackgroundStyle[count];

        for (int index = 0; index < count; index++) {
            // A folder without a readable scheme.ini still gives a style, with its defaults.
            loaded[index] = SchemeLoader.loadSchemeFromDir(dirs[index]);
            // A new adapter is made on each iteration and the last one is kept. It reads the
            // shared fields, so it only shows data once publish has run.
            adapter = new SchemeAdapter();
        }
        // The three fields are replaced in one main-thread step, so the adapter never sees a count
        // that disagrees with the arrays.
        Runnable publish = new Runnable() {
            @Override
            public void run() {
                schemeDirs = dirs;
                schemeCount = count;
                schemes = loaded;
                if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        };
        // On the main thread, for example from onResume, the swap happens immediately. From the
        // executor it is queued on handler ahead of any message sent afterwards.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            publish.run();
        } else {
            handler.post(publish);
        }
    }

    /**
     * Each row shows a preview swatch, the scheme's directory name and its creation date.
     */
    class SchemeAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(SettingFont.this, R.layout.layout_scheme_item, null);
            view.setPadding(0, 6, 0, 6);
            ImageView image = (ImageView) view.findViewById(R.id.magazinemanagerimage);
            // For background type 1, the preview is an image opened from the app's assets at
            // getBackgroundImagePath. Every other type uses the plain background colour.
            if (schemes[position].getBackgroundType() == 1) {
                Drawable backgroundDrawable = null;
                try {
                    backgroundDrawable = Drawable.createFromStream(getAssets().open(schemes[position].getBackgroundImagePath()), schemes[position].getBackgroundImagePath());
                } catch (IOException e) {
                }
                // If the asset cannot be opened or decoded, the swatch falls back to
                // ReadSettings.DEFAULT_DAY_BG_COLOR.
                backgroundDrawable = backgroundDrawable == null ? new ColorDrawable(ReadSettings.DEFAULT_DAY_BG_COLOR) : backgroundDrawable;
                image.setBackgroundDrawable(backgroundDrawable);
            } else {
                image.setBackgroundColor(schemes[position].getBackgroundColor());
            }

            TextView name = (TextView) view.findViewById(R.id.magazine_name);
            name.setText(SettingFont.this.getString(R.string.label_scheme_name) + schemeDirs[position].getName());

            TextView subscribeTime = (TextView) view.findViewById(R.id.subscribe_time);
            // getCreateTime is passed to java.util.Date, which takes milliseconds since the epoch,
            // and shown as year-month-day.
            String time = AppUtils.formatDate("yyyy-MM-dd",
                    new java.util.Date(schemes[position].getCreateTime()));
            subscribeTime.setText(SettingFont.this.getString(R.string.label_create_time) + time);
            return view;
        }

        @Override
        public int getCount() {
            // Uses the published count rather than an array length; publish keeps the two equal.
            return schemeCount;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position alone; the row data lives in the parallel arrays.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive. Once the
     * activity has been collected, messages do nothing.
     */
    private static class SettingHandler extends Handler {
        private final WeakReference<SettingFont> activityRef;

        public SettingHandler(SettingFont activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message triggers onSchemesLoaded, whatever its what value. Runnables posted by
            // loadData run through the message callback and never reach this method.
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().onSchemesLoaded();
            }
        }

    }

}
