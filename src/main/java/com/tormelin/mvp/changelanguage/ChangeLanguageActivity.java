package com.tormelin.mvp.changelanguage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AccountHelper;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.home.Changdu;
import com.tormelin.mvp.changelanguage.adapter.ChangeLanguageAdapter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.List;

import app.device.ResourceChangeNotifier;
import app.localize.LocaleHelper;
import app.util.core.TextFormatter;
import prefs.PreferenceHelper;

/**
 * The language of the books: the server's list (request 1301), the chosen one saved as the
 * language id of the settings, and the app's strings switch to its locale; the app then opens its
 * home screen again.
 */
public class ChangeLanguageActivity extends BaseActivity {

    public static final int REQUEST_LANGUAGES = 1301;

    public ChangeLanguageAdapter adapter;
    public final HttpHelper httpHelper = new HttpHelper();

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, ChangeLanguageActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language_layout);
        NavigationBar navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setUpLeftListener(v -> finish());

        RecyclerView list = findViewById(R.id.language_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeLanguageAdapter(this);
        adapter.setItemClickListener(v -> {
            Object tag = v.getTag(R.id.style_click_wrap_data);
            if (tag instanceof ProtocolData.LangInfo) {
                adapter.setSelectItemAndUpdate((ProtocolData.LangInfo) tag);
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.sure).setOnClickListener(v -> saveSelected());
        loadLanguages();
    }

    public void loadLanguages() {
        HttpHelper.Builder<ProtocolData.Response_1301> builder = httpHelper.builder();
        builder.setDataClass(ProtocolData.Response_1301.class);
        builder.setTag(REQUEST_LANGUAGES);
        builder.setUrl(new NetWriter().url(REQUEST_LANGUAGES));
        builder.setCallback(new HttpCallback<ProtocolData.Response_1301>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1301 response) {
                if (response == null || response.langInfoList == null || isFinishing()) {
                    return;
                }
                ProtocolData.LangInfo current = null;
                for (ProtocolData.LangInfo info : response.langInfoList) {
                    if (info.langId == AccountHelper.getLangId()) {
                        current = info;
                    }
                }
                adapter.setDataArray(response.langInfoList, current);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                ToastUtil.showRes(R.string.network_request_error);
            }
        });
        builder.get();
    }

    public void saveSelected() {
        List<ProtocolData.LangInfo> selected = adapter.getSelectItems();
        if (selected == null || selected.isEmpty()) {
            finish();
            return;
        }
        int langId = selected.get(0).langId;
        if (langId != AccountHelper.getLangId()) {
            PreferenceHelper.getStore("setting").putInt(TextFormatter.languageIdKey, langId);
            AccountHelper.refresh();
            // the app's own string set switches at once; open screens hear of it
            LocaleHelper.changeLocale(TextFormatter.getSavedLocale(this), null);
            ResourceChangeNotifier.notifyChanged();
            ToastUtil.showRes(R.string.language_setting_success_toast);
            Intent intent = new Intent(this, Changdu.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
