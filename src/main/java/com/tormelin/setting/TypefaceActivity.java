/*
 * Shows a three-column grid of reader fonts and lets the user pick, buy or download one, saving
 * the choice for the reader. onCreate prepares the built-in system-font entry and falls back to
 * the default style when the saved font is not available; onContentCreate then wires the grid and
 * fetches the font list. loadFontList turns the response into items on an IO thread, and
 * setFontList hands them to the adapter. A tap goes through onFontItemClick, which applies a local
 * font directly, downloads a bought one, or leads through showPayDialog and buyFont to
 * handleBuyResponse and then downloadFont. A chosen style is stored by saveFontStyle.
 */
package com.tormelin.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.databinding.LayoutFontTypeBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.UrlBuilder;
import com.tormelin.extend.data.UrlBuilderUtils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.BuyFontResponse;
import com.tormelin.netprotocol.ProtocolData.FontInfo;
import com.tormelin.netprotocol.ProtocolData.GetFontInfoResponse;
import com.tormelin.pay.PayNavigator;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.stat.PageId;
import app.util.core.TextFormatter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.font.FontUtils;
import font.FontItem;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;
import app.session.model.SessionManager;
import app.text2.StringUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;
import java.util.List;

@PageId(pageId = "100485")
public class TypefaceActivity extends BaseActivity {
    /**
     * Bound in onContentCreate from the content view; null before that.
     */
    public LayoutFontTypeBinding binding;
    /**
     * Null until onContentCreate creates it; setFontList and handleDownloadResult check for that,
     * while applySelectedFont and the default branch of onFontItemClick use it without a check, so
     * they must only run after the content exists.
     */
    public SettingFontPayAdapter adapter = null;
    /**
     * Built in onCreate by initDefaultFont before any request; onFontItemClick recognises the
     * system entry by comparing against this exact object.
     */
    public FontInfo defaultFont;
    /**
     * Passed with defaultFont into every FontUtils.buildFontList call.
     */
    public FontInfo currentFont;

    /**
     * Creates the entry for the built-in system font that goes into every list build; it is marked
     * hasBuy, and its name comes from resources, so it follows the app language.
     */
    private void initDefaultFont() {
        defaultFont = new ProtocolData().new FontInfo();
        defaultFont.fontId = 0;
        defaultFont.fontImg = "first";
        defaultFont.fontName = getResources().getString(R.string.font_system_select);
        defaultFont.hasBuy = true;
        defaultFont.price = -3;
        defaultFont.downloadUrl = "";
    }

    private void requestFontList() {
        // Each callback gets the activity back through this weak reference and returns early when
        // DeviceUtils2 reports it destroyed, so a late response does not touch a finished screen.
        WeakReference<TypefaceActivity> weakReference = new WeakReference<>(this);
        HttpCallback<ProtocolData.GetFontInfoResponse> httpCallback = new HttpCallback<ProtocolData.GetFontInfoResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.GetFontInfoResponse response) {
                TypefaceActivity activity = weakReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                // defaultFont and currentFont are read from this activity's fields when the
                // response arrives, not when the request was sent.
                activity.loadFontList(defaultFont, response, currentFont);
            }

            @Override
            public void onError(int code, @Nullable Throwable throwable) {
                TypefaceActivity activity = weakReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                ToastUtil.showRes(R.string.sign_details_fail, Gravity.CENTER, Toast.LENGTH_SHORT);
                // On failure the list is still built, with a null response, so the grid shows
                // whatever buildFontList makes from defaultFont and currentFont alone.
                activity.loadFontList(defaultFont, null, currentFont);
            }
        };
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.GetFontInfoResponse.class;
        builder.tag = 20008;
        // append and build() hand the accumulated parameters to UrlBuilderUtils, while
        // build(protocolCode) ignores them and asks MetaDetailHelper for the URL of that protocol
        // code.
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(new UrlBuilder() {
                    @Override
                    public void append(String key, Object value) {
                        UrlBuilderUtils.appendParam(this, key, value);
                    }

                    @Override
                    public String build() {
                        return UrlBuilderUtils.buildUrl(this);
                    }

                    @NonNull
                    @Override
                    public String build(int protocolCode) {
                        return MetaDetailHelper.getUrl(protocolCode, null);
                    }
                });
        // Asynchronous: a synchronous request hands its answer back from get() and never calls the
        // callback, which builds the list.
        requestBuilder.callback = httpCallback;
        requestBuilder.get();
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        binding = LayoutFontTypeBinding.bind(contentView);
        binding.navigationBar.setTitle(getString(R.string.font_style_new));
        adapter = new SettingFontPayAdapter(this, 0);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The holder is read back from the clicked view's tag under
                // R.id.style_view_holder; a view without such a tag does nothing, but the click is
                // still reported to the tracker.
                Object tag = v.getTag(R.id.style_view_holder);
                if (tag instanceof SettingFontPayAdapter.FontPayViewHolder) {
                    onFontItemClick((SettingFontPayAdapter.FontPayViewHolder) tag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.schemeFont.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        binding.schemeFont.setAdapter(adapter);
        requestFontList();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.typeface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateAsync(R.layout.layout_font_type, null);
        // Order matters: the default entry must exist before any list request, and
        // restoreSavedFont resets a saved style whose font is no longer available.
        initDefaultFont();
        restoreSavedFont();
    }

    /**
     * Decides what a tap does. Suppose an entry is not available locally and not bought. If the
     * user is logged in and FontUtils.canAfford passes, showPayDialog opens; if the user is not
     * logged in, SwitchAccountActivity opens instead. A bought but missing font starts
     * downloadFont, and an available font is applied at once.
     */
    public final void onFontItemClick(SettingFontPayAdapter.FontPayViewHolder holder) {
        if (null == holder)
            return;

        FontItem data = holder.getData();
        FontInfo fontInfo = data.fontInfo;
        if (null == fontInfo)
            return;

        final int price = fontInfo.price;
        boolean hasBuy = fontInfo.hasBuy;

        // This is a reference comparison: only the object built in initDefaultFont matches, so the
        // system entry must reach the adapter as that same instance.
        if (fontInfo == defaultFont) {
            // Stores the string_defaule text as the style name, then selects grid position 0, so
            // the default entry is expected to sit first in the list.
            saveFontStyle(ResourceExtractor.getString(R.string.string_defaule), true);
            ReadSettings.getInstance().setFontStyle(ResourceExtractor.getString(R.string.string_defaule));
            adapter.setSelectPosition(0);
            adapter.notifyDataSetChanged();
        } else {
            if (!FontUtils.isFontAvailable(fontInfo.fontName)) {
                if (!hasBuy) {
                    if (SessionManager.isLoggedIn()) {
                        if (FontUtils.canAfford(fontInfo)) {
                            // hasEnoughMoney is passed as true because canAfford has just passed;
                            // the dialog checks canAfford again when it is confirmed.
                            showPayDialog(holder, true, price);
                        } else {
                            // Without enough balance the pay flow starts straight away, with no
                            // dialog.
                            PayNavigator.startPay(this);
                        }
                    } else {
                        Intent intent = new Intent(this, SwitchAccountActivity.class);
                        startActivity(intent);
                    }
                } else {
                    downloadFont(holder.getData());
                    // The price is overwritten with -5 and both badges are hidden right away,
                    // before the download has finished.
                    fontInfo.price = -5;
                    holder.needPayIcon.setVisibility(View.GONE);
                    holder.needLoadIcon.setVisibility(View.GONE);
                }
            } else {
                applySelectedFont(data);
            }
        }
    }

    /**
     * Shows the waiting indicator and downloads through FontUtils. On success handleDownloadResult
     * applies the font. On error ErrorWarner reports the code even when the activity is already
     * gone, and the indicator is hidden only if the activity still lives.
     */
    public final void downloadFont(FontItem fontItem) {
        FontInfo fontInfo = fontItem.fontInfo;
        if (null == fontInfo)
            return;
        showWaiting(0);

        WeakReference<TypefaceActivity> weakReference = new WeakReference<>(this);
        FontUtils.downloadFont(fontInfo, new HttpCallback<String>(0) {
            @Override
            public void onPulled(@Nullable String filePath) {
                TypefaceActivity activity = weakReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                activity.hideWaiting();
                activity.handleDownloadResult(true, fontItem);
            }

            @Override
            public void onError(int code, @Nullable Throwable throwable) {
                ErrorWarner.showMessage(code);
                TypefaceActivity activity = weakReference.get();
                if (!DeviceUtils2.isActivityDestroyed(activity)) {
                    activity.hideWaiting();
                }
            }

            // Progress is not shown; the waiting indicator stays until success or error.
            @Override
            public void onLoading(long writeBytes, long totalBytes) {
            }
        });
    }

    /**
     * On success the item is marked downloaded and selected, then applied; if no adapter exists
     * yet, the whole list is requested again instead. Either way a toast reports the result,
     * naming the font on success.
     */
    public final void handleDownloadResult(boolean success, FontItem fontItem) {
        FontInfo fontInfo = fontItem.fontInfo;
        String msg;
        if (success) {
            msg = FormatUtils.formatResource(R.string.hite_download_typeface, TextFormatter.format(fontInfo.fontName));
            if (adapter == null) {
                requestFontList();
            } else {
                fontItem.downloaded = true;
                fontItem.selected = true;
                applySelectedFont(fontItem);
            }
        } else {
            msg = ApplicationInit.appContext.getString(R.string.download_fail);
        }
        ToastUtil.show(msg);
    }

    /**
     * Shows waiting on the calling thread and builds the items on an IO thread with
     * FontUtils.buildFontList. It then returns to the UI thread to hide waiting and pass the
     * results to setFontList: the pair's first value is the item list, its second the item to
     * select.
     */
    public final void loadFontList(FontInfo defaultFont, GetFontInfoResponse fontInfoResponse, FontInfo currentFont) {
        showWaiting(0);
        WeakReference<TypefaceActivity> weakReference = new WeakReference<>(this);
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                Pair<List<FontItem>, FontItem> result = FontUtils.buildFontList(defaultFont, fontInfoResponse, currentFont);
                ActivityRunner.runOnUi(weakReference.get(), new Runnable() {
                    @Override
                    public void run() {
                        TypefaceActivity activity = weakReference.get();
                        if (null == activity) {
                            return;
                        }
                        activity.hideWaiting();
                        activity.setFontList(result.first, result.second);
                    }
                });
            }
        });
    }

    /**
     * Charges for the holder's font; the response goes to handleBuyResponse, while an error only
     * hides the waiting indicator, with no message.
     */
    public final void buyFont(SettingFontPayAdapter.FontPayViewHolder holder) {
        if (holder == null)
            return;

        FontItem fontItem = holder.getData();
        WeakReference<TypefaceActivity> weakReference = new WeakReference<>(this);
        showWaiting(0);
        FontUtils.buyFont(fontItem.fontInfo, new HttpCallback<BuyFontResponse>(0) {
            @Override
            public void onPulled(@Nullable BuyFontResponse response) {
                TypefaceActivity activity = weakReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                activity.hideWaiting();
                activity.handleBuyResponse(fontItem, response);
            }

            @Override
            public void onError(int code, @Nullable Throwable throwable) {
                TypefaceActivity activity = weakReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                activity.hideWaiting();
            }
        });
    }

    /**
     * Order of checks: a null response does nothing, and a font that already has a download URL is
     * treated as bought and downloaded whatever the result state. Otherwise a resultState of 10000
     * with a non-empty downloadUrl stores that URL, marks the font bought and downloads it. A
     * 10000 without a URL shows the pay-failed text, and any other state shows errMsg.
     */
    public final void handleBuyResponse(FontItem fontItem, BuyFontResponse response) {
        if (null == response) {
            return;
        }
        FontInfo fontInfo = fontItem.fontInfo;
        if (null == fontInfo) {
            return;
        }
        if (!StringUtils.isEmpty(fontInfo.downloadUrl)) {
            fontInfo.hasBuy = true;
            downloadFont(fontItem);
            return;
        }
        if (10000 == response.resultState) {
            if (!TextUtils.isEmpty(response.downloadUrl)) {
                ToastUtil.showText(ResourceExtractor.getString(R.string.font_pay_success), Gravity.CENTER, Toast.LENGTH_SHORT);
                fontInfo.downloadUrl = response.downloadUrl;
                fontInfo.hasBuy = true;
                downloadFont(fontItem);
            } else {
                ToastUtil.showText(ResourceExtractor.getString(R.string.font_pay_fail), Gravity.CENTER, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.show(response.errMsg);
        }
    }

    /**
     * Needs the adapter from onContentCreate; without it the built list is dropped.
     */
    public final void setFontList(List<FontItem> fontItemList, FontItem currentFont) {
        if (adapter == null) {
            return;
        }
        adapter.setDataArray(fontItemList);
        adapter.setSelectItem(currentFont);
    }

    /**
     * reloadFontList and refreshFontList both end in requestFontList, which fetches and rebuilds
     * the whole grid.
     */
    public void reloadFontList() {
        refreshFontList();
    }

    public void refreshFontList() {
        requestFontList();
    }

    /**
     * The same name goes to both the day and night keys in the font store, so the two modes hold
     * the same style after any change made here. The flag on ReadSettings records whether the
     * reader should pick up the change. RESULT_OK is set in either case, including when
     * restoreSavedFont only falls back to the default.
     */
    public void saveFontStyle(String fontStyle, boolean updateReadSettings) {
        PreferencesStore storage = PreferenceHelper.getStore("font");
        storage.putString("fontStyleDayMode", fontStyle);
        storage.putString("fontStyleNightMode", fontStyle);
        ReadSettings.getInstance().fontStyleChanged = updateReadSettings;
        setResult(RESULT_OK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; every key returns false and super is not called, so
        // no other key gets default handling from this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, including after the login, payment or recharge
        // screens started from a tap.
        FontUtils.refreshState();
    }

    /**
     * Builds the message from the need text, the price and a balance text. For price 30 with
     * enough money it reads the need text, then 30, then the hasmoney text, and the button shows
     * the confirm label. The TextView sits in a ScrollView so a long message can scroll.
     */
    public final void showPayDialog(final SettingFontPayAdapter.FontPayViewHolder holder, boolean hasEnoughMoney, final int price) {
        if (null == holder)
            return;

        FontItem fontItem = holder.getData();
        if (null == fontItem)
            return;

        FontInfo fontInfo = fontItem.fontInfo;
        if (null == fontInfo)
            return;

        String payMessage;
        String positiveText;
        payMessage = ResourceExtractor.getString(R.string.font_pay_dialog_need) + price;
        if (hasEnoughMoney) {
            payMessage += ResourceExtractor.getString(R.string.font_pay_dialog_hasmoney);
            positiveText = ResourceExtractor.getString(R.string.common_btn_confirm);
        } else {
            payMessage += ResourceExtractor.getString(R.string.font_pay_dialog_nomoney);
            positiveText = ResourceExtractor.getString(R.string.usergrade_recharge);
        }

        CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(this);
        dialogBuilder.setTitle(R.string.title_listen_dialog);
        TextView textWrap = new TextView(this);
        ScrollView scrollContainer = new ScrollView(this);
        textWrap.setTextColor(getResources().getColor(R.color.common_black));
        textWrap.setTextSize(20);
        textWrap.setPadding(10, 10, 10, 10);
        textWrap.setText(payMessage);
        textWrap.setScrollContainer(true);
        scrollContainer.addView(textWrap);
        dialogBuilder.setView(scrollContainer);
        dialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Affordability is checked again when the user confirms, so a balance that changed
                // in the meantime leads to recharge instead of a purchase.
                if (FontUtils.canAfford(fontInfo)) {
                    buyFont(holder);
                } else {
                    NdActionHelper.of(TypefaceActivity.this).goRecharge();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        dialogBuilder.create().show();
    }

    /**
     * Called from onCreate. A saved font that FontUtils reports as unavailable is replaced by the
     * default style in ReadSettings and in preferences, passing false so fontStyleChanged ends up
     * false.
     */
    public final void restoreSavedFont() {
        ReadSettings readSettings = ReadSettings.getInstance();
        String savedName = readSettings.getFontStyle();
        if (!FontUtils.isFontAvailable(savedName)) {
            readSettings.setFontStyle(ResourceExtractor.getString(R.string.string_defaule));
            saveFontStyle(ResourceExtractor.getString(R.string.string_defaule), false);
        }
    }

    /**
     * Persists the font name, sets it on ReadSettings and marks the item selected; the adapter
     * must already exist, because it is used without a check.
     */
    public final void applySelectedFont(FontItem fontItemInfo) {
        if (null == fontItemInfo)
            return;

        FontInfo fontInfo = fontItemInfo.fontInfo;
        if (null == fontInfo)
            return;

        saveFontStyle(fontInfo.fontName, true);
        ReadSettings.getInstance().setFontStyle(fontInfo.fontName);
        adapter.setSelectItem(fontItemInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1110 reloads the font list; every other code is ignored.
            case 1110:
                reloadFontList();
                break;
            default:
                break;
        }
    }
}
