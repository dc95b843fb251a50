package com.tormelin.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.view.ColorPickerView;
import com.tormelin.common.view.DefaultBitmapFactory;
import com.tormelin.libutil.ThreadPools;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;

/**
 * Lists the saved setting schemes under SettingScheme, one directory per scheme, and lets the user
 * apply or delete one. File work runs on a background thread, and the list is rebuilt on the main
 * thread through the handler.
 */
public class SettingFont extends BaseActivity {

    private ListView listView = null;

    private int schemeCount = 0;

    private File[] schemeDirs = null;

    private FontScheme schemes[] = null;

    private SchemeAdapter adapter = null;

    private AlertDialog settingDialog;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Choice 0 applies the tapped scheme and any other choice deletes it. The position is
            // captured when tapped, so it must still match schemeDirs and schemes when the choice
            // is made.
            settingDialog = new AlertDialog.Builder(SettingFont.this)
                    .setTitle(R.string.save_setting_scheme)
                    .setSingleChoiceItems(R.array.scheme_operation, -1,
                            new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        int bkType = schemes[position].getBackgroundType();
                                        // The scheme name is the directory name, not a value read
                                        // from scheme.ini.
                                        settingContent.setSchemeName(schemeDirs[position].getName());
                                        settingContent.setBackgroundType(bkType);
                                        settingContent.setBackgroundImage(schemes[position].getBackgroundImage());
                                        settingContent.setBackgroundColor(schemes[position].getBackgroundColor());
                                        settingContent.setDividerRatios(schemes[position].getDividerRatios(), 0);
                                        settingContent.setFontSize(schemes[position].getFontSize(), true);
                                        settingContent.setInitX(schemes[position].getInitX());
                                        settingContent.setSpacing(schemes[position].getSpacing());
                                        settingContent.setBackcolorPath(schemes[position].getBackcolorPath());
                                        settingContent.setForecolorPath(schemes[position].getForecolorPath());
                                        settingContent.setAnimTailor(schemes[position].getAnimTailor());
                                        settingContent.setAnimationPath(schemes[position].getAnimationPath());
                                        settingContent.setBackgroundTailor(schemes[position].getBackgroundTailor());
                                        settingContent.setColumnCount(schemes[position].getColumnCount());
                                        settingContent.setBottomColor(schemes[position].getBottomColor());
                                        settingContent.setFontUse(schemes[position].getFontUse());
                                        showWaiting(0);
                                        // loadData reassigns schemeDirs, schemes and schemeCount
                                        // off the main thread. The list is only rebound once the
                                        // handler message reaches onSchemesLoaded.
                                        ThreadPools.backgroundExecutor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadData();
                                                if (handler != null) {
                                                    handler.sendEmptyMessage(0);
                                                }

                                            }
                                        });

                                        settingDialog.dismiss();
                                    } else {
                                        showWaiting(0);
                                        ThreadPools.backgroundExecutor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                String iniPah = schemeDirs[position]
                                                        .getAbsolutePath()
                                                        + "/scheme.ini";
                                                // The ini file is removed first because deleting a
                                                // directory only succeeds when it is empty. Any
                                                // other file left in the folder keeps the directory,
                                                // so it shows up again after the reload.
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
            // Showing a dialog on an activity that is finishing or destroyed throws, so the dialog
            // is only shown while the activity is live.
            if (!isFinishing() && !isDestroyed())
                settingDialog.show();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    private View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The clicked view's id is used as the index into schemes and schemeDirs, so whoever
            // sets this listener must give the view its list position as id.
            final int position = v.getId();
            showWaiting(0);
            ThreadPools.backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Here the settings are copied on the background thread, unlike the item
                    // dialog, which copies them on the main thread.
                    int bkType = schemes[position].getBackgroundType();
                    settingContent.setSchemeName(schemeDirs[position].getName());
                    settingContent.setBackgroundType(bkType);
                    settingContent.setBackgroundImage(schemes[position].getBackgroundImage());
                    settingContent.setBackgroundColor(schemes[position].getBackgroundColor());
                    settingContent.setDividerRatios(schemes[position].getDividerRatios(), 0);
                    settingContent.setFontSize(schemes[position].getFontSize(), true);
                    settingContent.setInitX(schemes[position].getInitX());
                    settingContent.setSpacing(schemes[position].getSpacing());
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
            ThreadPools.backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The file is deleted before its directory for the same reason as in the item
                    // dialog: the directory must be empty to be removed.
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
     * Its messages run on the thread that created the activity, which is where onSchemesLoaded
     * must touch the views.
     */
    private SettingHandler handler = new SettingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads synchronously on the main thread each time the activity resumes, so returning to
        // the screen picks up schemes saved elsewhere.
        loadData();
        initView();
    }

    private void onSchemesLoaded() {
        hideWaiting();
        initView();
    }

    /**
     * The adapter is re-set on every load so the list reflects the new arrays, and setContentView
     * is repeated with the same ListView.
     */
    private void initView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        this.setContentView(listView);
    }

    // Every scheme directory holds a scheme.ini with one "key=value" setting per line.
    private void loadData() {
        // Directories without a readable scheme.ini still count in schemeCount. They get a default
        // FontScheme because parsing stops at the first failure.
        String schemePath = storage.StoragePaths.getPath("/SettingScheme/");
        File dir = new File(schemePath);
        schemeDirs = dir.listFiles();
        if (schemeDirs != null) {
            schemeCount = schemeDirs.length;
        } else
            schemeCount = 0;

        // The array is always sized to the directory count. An unreadable or missing folder gives
        // zero entries.
        schemes = new FontScheme[schemeCount];

        for (int index = 0; index < schemeCount; index++) {
            schemes[index] = new FontScheme();

            String iniPah = schemeDirs[index].getAbsolutePath() + "/scheme.ini";

            RandomAccessFile file = null;
            try {
                // Opening in "rw" mode creates an empty scheme.ini if none exists. The first
                // readLine then returns null, the substring call throws, and the catch leaves that
                // entry at its defaults.
                file = new RandomAccessFile(new File(iniPah), "rw");
                // Lines are read in a fixed order, and each value is taken by cutting a
                // fixed-length key prefix. For example, substring(15) keeps everything after the
                // first 15 characters. Reordering lines or renaming keys in the writer breaks
                // every later field.
                String typeStr = file.readLine().substring(15);
                schemes[index].setBackgroundType(Integer.parseInt(typeStr));
                // Type 1 stores an image path on the next line and any other type stores an
                // integer color. Either way exactly one line is consumed, so the rest stay
                // aligned.
                if (schemes[index].getBackgroundType() == 1) {
                    String path = file.readLine().substring(20);
                    schemes[index].setBackgroundImage(path);
                } else {
                    String color = file.readLine().substring(16);
                    schemes[index].setBackgroundColor(Integer.parseInt(color));
                }
                String fontSize = file.readLine().substring(10);
                schemes[index].setFontSize(Integer.parseInt(fontSize));
                String columnCount = file.readLine().substring(9);
                schemes[index].setColumnCount(Integer.parseInt(columnCount));
                String initX = file.readLine().substring(11);
                schemes[index].setInitX(Integer.parseInt(initX));
                String spac = file.readLine().substring(9);
                schemes[index].setSpacing(Integer.parseInt(spac));
                String lineSpace = file.readLine().substring(9);
                schemes[index].setLineSpace(Integer.parseInt(lineSpace));
                String forecolorPath = file.readLine().substring(9);
                // The literal text "null" stands for an unset path. It is turned back into a real
                // null.
                if (!forecolorPath.equals("null"))
                    schemes[index].setForecolorPath(forecolorPath);
                else
                    schemes[index].setForecolorPath(null);
                String backcolorPath = file.readLine().substring(14);
                if (!backcolorPath.equals("null"))
                    schemes[index].setBackcolorPath(backcolorPath);
                else
                    schemes[index].setBackcolorPath(null);
                String animationPath = file.readLine().substring(11);
                if (!animationPath.equals("null"))
                    schemes[index].setAnimationPath(animationPath);
                else
                    schemes[index].setAnimationPath(null);


                String createTime = file.readLine().substring(11);
                schemes[index].setCreateTime(Long.parseLong(createTime));

                // This line may be absent in older files. A missing line or a short one is
                // ignored, so it cannot abort the scheme.
                String backgroundName = null;
                try {
                    backgroundName = file.readLine();
                    if (backgroundName != null) {
                        backgroundName = backgroundName.substring(14);
                        schemes[index].setBackgroundName(backgroundName);
                    }
                } catch (Exception ex) {
                }

                String diviX = null;
                String divix = null;
                String diviY = null;
                String diviy = null;
                diviX = file.readLine();
                // An empty line, a missing line or "null" in any case falls back to
                // ColorPickerView.UNSET_VALUE_STRING, which must parse as a float.
                diviX = !TextUtils.isEmpty(diviX) && !"null".equalsIgnoreCase(diviX) ? diviX.substring(7) :
                        ColorPickerView.UNSET_VALUE_STRING;
                divix = file.readLine();
                divix = !TextUtils.isEmpty(divix) && !"null".equalsIgnoreCase(divix) ? divix.substring(7) :
                        ColorPickerView.UNSET_VALUE_STRING;
                diviY = file.readLine();
                diviY = !TextUtils.isEmpty(diviY) && !"null".equalsIgnoreCase(diviY) ? diviY.substring(13) :
                        ColorPickerView.UNSET_VALUE_STRING;
                diviy = file.readLine();
                diviy = !TextUtils.isEmpty(diviy) && !"null".equalsIgnoreCase(diviy) ? diviy.substring(13) :
                        ColorPickerView.UNSET_VALUE_STRING;
                // The first pair of lines forms the first point (x, y) and the second pair forms
                // the second point.
                schemes[index].setDividerPoints(new PointF[]{new PointF(Float.parseFloat(diviX), Float.parseFloat(divix)), new PointF(Float.parseFloat(diviY), Float.parseFloat(diviy))});
                diviX = file.readLine();
                diviX = !TextUtils.isEmpty(diviX) && !"null".equalsIgnoreCase(diviX) ? diviX.substring(12) :
                        ColorPickerView.UNSET_VALUE_STRING;
                divix = file.readLine();
                divix = !TextUtils.isEmpty(divix) && !"null".equalsIgnoreCase(divix) ? divix.substring(18) :
                        ColorPickerView.UNSET_VALUE_STRING;
                schemes[index].setDividerRatios(new float[]{Float.parseFloat(diviX), Float.parseFloat(divix)});

                String backgroundTailor = file.readLine();
                // These trailing keys are split at the first "=" instead of at a fixed width. If
                // there is no "=", indexOf returns -1, so substring(0) keeps the whole line, and
                // parseInt then decides.
                backgroundTailor = backgroundTailor.substring(backgroundTailor.indexOf("=") + 1);

                schemes[index].setBackgroundTailor(Integer.parseInt(backgroundTailor));

                String animTailor = file.readLine();
                animTailor = animTailor.substring(animTailor.indexOf("=") + 1);

                schemes[index].setAnimTailor(Integer.parseInt(animTailor));

                String bottomColor = file.readLine();
                bottomColor = bottomColor.substring(bottomColor.indexOf("=") + 1);

                schemes[index].setBottomColor(Integer.parseInt(bottomColor));

                String fontUse = file.readLine();
                fontUse = fontUse.substring(fontUse.indexOf("=") + 1);

                schemes[index].setFontUse(Integer.parseInt(fontUse));
                // The adapter is only assigned after a scheme parses to its last line. If none
                // does, the adapter stays as it was from an earlier load, or null on the first
                // one.
                adapter = new SchemeAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The file is closed in every case, including a parse failure partway through.
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class SchemeAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is never reused.
            View view = View.inflate(SettingFont.this, R.layout.layout_scheme_item, null);
            view.setPadding(0, 6, 0, 6);
            ImageView image = (ImageView) view.findViewById(R.id.magazinemanagerimage);
            // Background image paths are opened from the app assets. If opening fails or decodes
            // to null, the default background is shown.
            if (schemes[position].getBackgroundType() == 1) {
                Drawable backgroundDrawable = null;
                try {
                    backgroundDrawable = Drawable.createFromStream(getAssets().open(schemes[position].getBackgroundImage()), schemes[position].getBackgroundImage());
                } catch (IOException e) {
                }
                backgroundDrawable = backgroundDrawable == null ? DefaultBitmapFactory.getDefaultBackground() : backgroundDrawable;
                image.setBackgroundDrawable(backgroundDrawable);
            } else {
                image.setBackgroundColor(schemes[position].getBackgroundColor());
            }

            TextView name = (TextView) view.findViewById(R.id.magazine_name);
            name.setText(SettingFont.this.getString(R.string.label_scheme_name) + schemeDirs[position].getName());

            TextView subscribeTime = (TextView) view.findViewById(R.id.subscribe_time);
            // createTime is read as a long and shown by date only.
            String time = CommonUtil.formatDate(
                    schemes[position].getCreateTime(), "yyyy-MM-dd");
            subscribeTime.setText(SettingFont.this.getString(R.string.label_create_time) + time);
            return view;
        }

        @Override
        public int getCount() {
            // The count comes from the directory listing, so rows exist even for schemes whose ini
            // failed to parse.
            return schemeCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * The weak reference keeps queued messages from holding the activity after it is gone. A
     * cleared reference drops the message.
     */
    private static class SettingHandler extends Handler {
        private final WeakReference<SettingFont> activityRef;

        public SettingHandler(SettingFont activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().onSchemesLoaded();
            }
        }

    }

}
