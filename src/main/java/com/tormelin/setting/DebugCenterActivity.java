/*
 * Debug screen that copies app databases out through DatabaseExporter and toasts either the
 * resulting path or a failure message. onCreate makes this activity the click listener of both
 * export buttons. onClick then branches on the view id, exporting either a fixed shelf database or
 * one whose name is typed into the text field.
 */
package com.tormelin.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.DatabaseExporter;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DebugCenterActivity extends BaseActivity implements View.OnClickListener {
    public View exportShelfDbView;
    public NavigationBar navigationBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int resId = v.getId();
        String path = null;

        switch (resId) {
            case R.id.export_book_shelf_item_db:
                path = DatabaseExporter.copyDatabaseFile(this, "book_shelf_item.db");
                // A null or empty path from the exporter counts as failure.
                if (TextUtils.isEmpty(path))
                    ToastUtil.showToast("导出失败");
                else
                    ToastUtil.showToast("导出数据库:" + path);
                break;
            case R.id.export_db:
                String dbName = exportDbNameInput.getText().toString();
                // With no name typed, nothing is exported, but the click is still reported to the
                // analytics helper before returning, just as on the normal exit.
                if (TextUtils.isEmpty(dbName)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                path = DatabaseExporter.copyDatabaseFile(this, dbName);
                if (TextUtils.isEmpty(path))
                    ToastUtil.showToast("导出" + dbName + "失败");
                else
                    ToastUtil.showToast("导出数据库:" + dbName + "path=" + path);
                break;
        }
        // Every path through onClick ends with this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public EditText exportDbNameInput;
    public View exportDbView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_center_activity);
        exportShelfDbView = findViewById(R.id.export_book_shelf_item_db);
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitle("DEBUG");

        exportDbView = find(R.id.export_db);
        // onClick reads this field for the export_db button, so it is assigned before the
        // listeners are attached.
        exportDbNameInput = (EditText) find(R.id.export_db_name);

        exportShelfDbView.setOnClickListener(this);
        exportDbView.setOnClickListener(this);
    }
}
