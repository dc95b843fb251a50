/*
 * Shows a bottom popup that lists fonts fetched over HTTP and lets the user apply, buy or download
 * one. The constructor builds a local system-font entry, starts the font-info request and wires
 * the back button and row clicks. The response, or null on error, goes to loadFontList, which
 * builds the list on an IO thread and hands it to the adapter on the UI thread. Async callbacks
 * reach the popup through weak references and do nothing once it has been collected. Applying a
 * font saves its name for day and night modes, updates ReadSettings and notifies the listener.
 */
package font;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.font.FontUtils;
import app.session.model.SessionManager;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.menu.font.FontTypeAdapter;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.PayNavigator;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

public class FontChoicePopup extends BottomPopupWindow<FontChoicePopup.ViewHolder> {
    /**
     * A field initializer runs before the constructor body, so this callback already exists when
     * requestFontInfo hands it over. On failure it shows a toast and still builds the list,
     * passing a null response.
     */
    public final HttpCallback<ProtocolData.GetFontInfoResponse> fontInfoCallback = new HttpCallback<ProtocolData.GetFontInfoResponse>(0) {
        @Override
        public void onPulled(@Nullable ProtocolData.GetFontInfoResponse response) {
            loadFontList(systemFont, response);
        }

        @Override
        public void onError(int errorCode, @Nullable Throwable e) {
            ToastUtil.showWithGravity(R.string.sign_details_fail, Gravity.CENTER, Toast.LENGTH_SHORT);
            loadFontList(systemFont, null);
        }
    };

    public final FontTypeAdapter adapter;
    /**
     * The built-in entry from initSystemFont. Its price of -3 is the value the click handler
     * treats as always appliable, with no buying or download.
     */
    public ProtocolData.FontInfo systemFont;
    public FontChangeListener listener;

    public FontChoicePopup(Context context) {
        super(context, null);
        adapter = new FontTypeAdapter(context, 0);
        setHeight(AppUtils.dpToPxPlain(310f));
        // Must run before requestFontInfo, because the response callback passes systemFont to
        // loadFontList.
        initSystemFont();
        requestFontInfo();
        getViewHolder().backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        getViewHolder().fontList.setAdapter(adapter);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Rows carry their FontItem under this tag key. Any other tag makes the click only
                // tracked.
                Object tag = view.getTag(R.id.style_click_wrap_data);
                if (tag instanceof FontItem) {
                    FontItem item = (FontItem) tag;
                    ProtocolData.FontInfo fontInfo = item.fontInfo;
                    if (fontInfo == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else if (!item.selectedForUse && fontInfo.price != -3) {
                        if (fontInfo.hasBuy) {
                            downloadFont(item);
                        } else if (SessionManager.isLoggedIn()) {
                            if (FontUtils.canAfford(fontInfo)) {
                                // Only reached after canAfford passed, so the dialog always gets
                                // hasMoney true here.
                                showPayDialog(true, item);
                            } else {
                                PayNavigator.openRecharge(ActivityUtils.getActivity(context));
                            }
                        } else {
                            Intent intent = new Intent((Context) context, SwitchAccountActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        applyFont(item);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Each click that reaches the end is tracked, whichever branch ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Styles the content view for the current night-mode setting from ReadSettings.
        StyleApplier.applyNightStyle(getContentView(), ReadSettings.getInstance().isNightMode());
    }

    public void setListener(FontChangeListener listener) {
        this.listener = listener;
    }

    private void buyFont(FontItem item) {
        if (item == null) {
            return;
        }
        ProtocolData.FontInfo fontInfo = item.fontInfo;
        if (fontInfo == null) {
            return;
        }
        // Held weakly so a pending purchase doesn't keep a dismissed popup alive; the refresh is
        // skipped if it has been collected.
        WeakReference<FontChoicePopup> popupRef = new WeakReference<>(this);
        FontUtils.buyFont(fontInfo, new HttpCallback<ProtocolData.BuyFontResponse>(0) {
            @Override
            public void onError(int errorCode, @Nullable Throwable e) {
            }

            @Override
            public void onPulled(@Nullable ProtocolData.BuyFontResponse response) {
                if (response == null) {
                    return;
                }
                // The server's errMsg is shown for every non-null response, success or not.
                ToastUtil.showText(response.errMsg);
                // A resultState of 10000 marks the font bought and takes the returned download
                // URL. Otherwise the font still counts as bought when it already has a non-empty
                // downloadUrl. fontInfo is changed in place, so the adapter's row sees it after
                // the refresh.
                if (response.resultState == 10000) {
                    fontInfo.hasBuy = true;
                    fontInfo.downloadUrl = response.downloadUrl;
                } else if (!StringUtils.isEmpty(fontInfo.downloadUrl)) {
                    fontInfo.hasBuy = true;
                }
                FontChoicePopup popup = popupRef.get();
                if (popup != null) {
                    popup.refreshAdapter();
                }
            }
        });
    }

    /**
     * The flags are set on the callback's thread, and applyFont is posted to the UI thread through
     * the content view. The path argument isn't used.
     */
    private void onDownloadFinished(FontItem item, String path) {
        item.selectedForUse = item.downloaded = true;
        item.selected = true;
        ActivityRunner.runOnUiThread(getContentView(), new Runnable() {
            @Override
            public void run() {
                applyFont(item);
            }
        });
    }

    /**
     * Also resets a row: 0 after a failed download lets the next tap pass the running-download
     * guard in downloadFont.
     */
    private void updateProgress(FontItem item, long progress) {
        item.progress = (int) progress;
        FontTypeAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initSystemFont() {
        // FontInfo is an inner class, so an enclosing ProtocolData instance is needed to create
        // it.
        systemFont = new ProtocolData().new FontInfo();
        systemFont.fontId = 0;
        systemFont.fontName = ResourceExtractor.getString(R.string.font_system_select);
        systemFont.hasBuy = true;
        // The -3 price is what lets the click handler apply this entry directly. It counts as
        // bought, with id 0 and an empty URL.
        systemFont.price = -3;
        systemFont.downloadUrl = "";
    }

    private void refreshAdapter() {
        FontTypeAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a GET whose tag and URL key are the same number. The response is parsed into
     * GetFontInfoResponse and delivered to fontInfoCallback.
     */
    private void requestFontInfo() {
        String url = MetaDetailHelper.getUrl(20008, null);
        HttpHelper.Builder request = new HttpHelper().builder();
        request.forcePull = true;
        request.tag = 20008;
        request.url = url;
        request.dataClass = ProtocolData.GetFontInfoResponse.class;
        request.callback = fontInfoCallback;
        request.get();
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.font_type_choice_layout, null);
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    /**
     * The list is set first, then the selected item, which buildFontList picked from that list.
     */
    private void setFontList(List<FontItem> fontList, FontItem selectedFont) {
        if (adapter == null) {
            return;
        }
        adapter.setDataArray(fontList);
        adapter.setSelectItem(selectedFont);
    }

    private void showPayDialog(boolean hasMoney, FontItem item) {
        if (item == null) {
            return;
        }
        ProtocolData.FontInfo fontInfo = item.fontInfo;
        if (fontInfo == null) {
            return;
        }
        // The message is the "need" text followed by the font's price. hasMoney then picks the
        // confirm label and the closing text.
        String s = mContext.getString(R.string.font_pay_dialog_need) + fontInfo.price;
        String text;
        String confirm;
        if (hasMoney) {
            confirm = mContext.getString(R.string.common_btn_confirm);
            text = new StringBuilder().append(s).append(mContext.getString(R.string.font_pay_dialog_hasmoney)).toString();
        } else {
            confirm = mContext.getString(R.string.usergrade_recharge);
            text = new StringBuilder().append(s).append(mContext.getString(R.string.font_pay_dialog_nomoney)).toString();
        }
        SimpleDialog dialog = new SimpleDialog(mContext, ResourceExtractor.getString(R.string.title_listen_dialog), text, ResourceExtractor.getString(R.string.cancel), confirm);
        dialog.callback = new SimpleDialog.ButtonCallback() {
            @Override
            public void doButton1() {
            }

            @Override
            public void doButton2() {
                // Affordability is checked again when confirm is pressed: a font that is still
                // affordable is bought, otherwise recharge opens. That path casts mContext, so the
                // popup's context must be an Activity.
                if (FontUtils.canAfford(fontInfo)) {
                    buyFont(item);
                } else {
                    NdActionHelper.with((Activity) mContext).startRecharge();
                }
            }
        };
        dialog.show();
    }

    private void applyFont(FontItem item) {
        if (item == null) {
            return;
        }
        ProtocolData.FontInfo fontInfo = item.fontInfo;
        if (fontInfo == null) {
            return;
        }
        String fontName = fontInfo.fontName;
        // The same name is saved under both the day and night keys of the "font" store, so both
        // modes switch together.
        PreferencesStore store = PreferenceHelper.getStore("font");
        store.putString("fontStyleDayMode", fontName);
        store.putString("fontStyleNightMode", fontName);
        ReadSettings.getInstance().setFontName(fontName);
        // Marks the font as changed in ReadSettings after the name is stored.
        ReadSettings.getInstance().fontChanged = true;
        adapter.setSelectItem(item);
        adapter.notifyDataSetChanged();
        // Read into a local once, so the null check and the call use the same listener.
        FontChangeListener listener = this.listener;
        if (listener != null) {
            listener.onFontChanged();
        }
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder(0);
    }

    private void downloadFont(FontItem item) {
        if (item == null) {
            return;
        }
        ProtocolData.FontInfo fontInfo = item.fontInfo;
        if (fontInfo == null) {
            return;
        }
        int progress = item.progress;
        // a download is already running
        if (progress > 0 && progress < 100) {
            return;
        }
        // Set to 1 at once, so repeated taps while the download starts are stopped by the guard
        // and the row shows progress. A row at 0 or 100 can start again.
        item.progress = 1;
        adapter.notifyDataSetChanged();
        WeakReference<FontChoicePopup> popupRef = new WeakReference<>(this);
        FontUtils.downloadFont(fontInfo, new HttpCallback<String>(0) {
            @Override
            public void onPulled(@Nullable String path) {
                FontChoicePopup popup = popupRef.get();
                if (popup != null) {
                    popup.onDownloadFinished(item, path);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable e) {
                // Shows the message for the error code, then clears progress to 0 so the font can
                // be retried.
                ErrorWarner.showMessage(errorCode);
                FontChoicePopup popup = popupRef.get();
                if (popup != null) {
                    popup.updateProgress(item, 0);
                }
            }

            @Override
            public void onLoading(long progress, long total) {
                // Example: 512 of 2048 bytes gives 25, and 5 of 2048 gives 0, which is raised to
                // 1.
                FontChoicePopup popup = popupRef.get();
                if (popup != null) {
                    // The bytes loaded as a percent of the total, as the row shows it; at least 1
                    // while running (also with no known total), so the running-download guard holds.
                    popup.updateProgress(item, total > 0 ? Math.max(1, progress * 100 / total) : 1);
                }
            }
        });
        // The loading toast appears as soon as the download is started, not when it ends.
        ToastUtil.showResource(R.string.loading_text);
    }

    /**
     * The popup reference is read on the IO thread only to get a view for posting to the UI
     * thread; that view is null if the popup is gone. The UI runnable checks the reference again,
     * because it may be cleared in between.
     */
    private void loadFontList(ProtocolData.FontInfo systemFont, ProtocolData.GetFontInfoResponse response) {
        WeakReference<FontChoicePopup> popupRef = new WeakReference<>(this);
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                // Returns the rows and the item to mark as selected; the third argument is passed
                // as null.
                Pair<List<FontItem>, FontItem> result = FontUtils.buildFontList(systemFont, response, null);
                PopupWindow popupWindow = popupRef.get();
                View contentView = popupWindow != null ? popupWindow.getContentView() : null;
                ActivityRunner.runOnUiThread(contentView, new Runnable() {
                    @Override
                    public void run() {
                        FontChoicePopup popup = popupRef.get();
                        if (popup != null) {
                            popup.setFontList(result.first, result.second);
                        }
                    }
                });
            }
        });
    }


    /**
     * bind looks up the list and the back button in the inflated layout. The int constructor
     * ignores its argument.
     */
    public static class ViewHolder implements BottomPopupWindow.BottomPopupViewHolder {
        public View backImage;
        public RecyclerView fontList;

        public ViewHolder() {
        }

        @Override
        public void bind(View view) {
            fontList = view.findViewById(R.id.font_list);
            backImage = view.findViewById(R.id.back_img);
        }

        public ViewHolder(int ignored) {
        }
    }

    /**
     * Called after applyFont has saved and selected a font.
     */
    public interface FontChangeListener {
        void onFontChanged();
    }
}
