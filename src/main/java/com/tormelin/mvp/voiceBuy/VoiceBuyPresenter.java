/*
 * Runs a purchase sheet for voice chapters. load saves the book id, chapter index and tip text in
 * the model and requests protocol 112, whose reply fills the model before the view shows items,
 * explanation and balance. selectItem stores a choice and sets price and button text. onCancel
 * sends protocol 113 for that choice, or opens recharge when it costs more than the total money; a
 * successful reply queues downloads for uncached chapters, closes the view and broadcasts a
 * refresh. Callbacks hold the presenter only weakly and stop once presenter, view or model is
 * gone, and refresh and onCancel reuse the values load saved.
 */
package com.tormelin.mvp.voiceBuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ServiceController;
import com.tormelin.common.ToastUtil;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.mutil.NetworkUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.VoiceDialogs;
import com.tormelin.realvoice.receiver.VoiceBuyRefreshReceiver;
import com.tormelin.zone.ndaction.NdActionHelper;

import app.data.BuyReporter;
import app.mvp.BasePresenter;
import app.text2.StringUtils;
import app.text3.FontTagHandler;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import norvorio.VoiceUrlResolver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VoiceBuyPresenter extends BasePresenter<VoiceBuyContract.View2, VoiceBuyContract.VoiceBuyModel> implements VoiceBuyContract.Presenter {

    /**
     * Shared by load, refresh and onCancel; refresh and onCancel return without a request when it
     * is null.
     */
    public HttpHelper httpHelper;

    {
        // Instance initializer: it runs during construction, right after super(view) returns, so
        // the helper exists before any request method can be called.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    }

    public VoiceBuyPresenter(VoiceBuyContract.View2 view) {
        super(view);
    }

    @Override
    public VoiceBuyContract.VoiceBuyModel createModel() {
        return new VoiceBuyModelImpl();
    }

    @Override
    public void load(String spentId, int chapterIndex, String auth) {
        final VoiceBuyContract.View2 view = getView();
        if (view == null)
            return;

        if (TextUtils.isEmpty(spentId))
            return;

        view.dismissDialog();

        getModel().setSource(spentId);
        getModel().setChapterIndex(chapterIndex);
        getModel().setRemainTip(auth);
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", spentId);
        netWriter.append("ChapterIndex", chapterIndex);

        // Builds the protocol 112 request URL from the BookId and ChapterIndex parameters appended
        // just above.
        String url = netWriter.url(112);
        // Only a weak reference reaches the callbacks, so a pending request does not keep the
        // presenter alive; once it is collected, the result is dropped.
        final WeakReference<VoiceBuyPresenter> ref = new WeakReference<>(this);
        // get() starts the request; its result arrives later in onPulled or onError.
        httpHelper.<ProtocolData.Response_112>builder()
                .setDataClass(ProtocolData.Response_112.class)
                .setTag(112)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(
                        new HttpCallback<ProtocolData.Response_112>() {
                            @Override
                            public void onPulled(@Nullable ProtocolData.Response_112 result) {
                                VoiceBuyPresenter pre = ref.get();
                                if (pre == null)
                                    return;

                                forwardInfoResponse(pre, result);
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable error) {
					            // A failed info request shows the network toast, hides the waiting
					            // state and closes the sheet, since there is nothing to show.
					            VoiceBuyPresenter pre = ref.get();
                                if (pre == null)
                                    return;

                                VoiceBuyContract.View2 view = pre.getView();
                                if (view == null)
                                    return;

                                pre.showNetError();
                                view.hideWaiting();
                                view.close();
                            }
                        }
                ).get();
    }

    /**
     * Static bridge the callback uses to hand the reply to the presenter it still holds.
     */
    public static void forwardInfoResponse(VoiceBuyPresenter presenter, ProtocolData.Response_112 response) {
        presenter.handleInfoResponse(response);
    }

    public final void handleInfoResponse(ProtocolData.Response_112 response) {
        final VoiceBuyContract.View2 view = getView();
        if (view == null)
            return;

        view.hideWaiting();

        final VoiceBuyContract.VoiceBuyModel model = getModel();

        // The reply is checked before the model, so a null reply or a resultState other than 10000
        // closes the sheet even when no model exists.
        if (response == null || response.resultState != 10000) {
            showNetError();
            view.close();
            return;
        }

        if (model == null)
            return;

        // The model must be filled first, because every view call below reads its values from the
        // model's getters.
        model.loadResponse(response);

        view.initView();
        view.showExplain(model.getBottomWord(), model.getBottomWordColor(), model.getBottomWordLink());
        view.showItems(model.getItems());
        view.updateRemain(model.getUserMoney(), model.getGiftMoney(), model.canUseGiftMoney());
        // The free tip is shown only when the model reports one; selectItem and onConfirmClick
        // also branch on this flag.
        if (model.hasFreeTips()) {
            view.showCannotTip(model.getFreeTips());
        }
    }

    public static void forwardDownloadResponse(VoiceBuyPresenter presenter, ProtocolData.Response_113 response) {
        presenter.handleDownloadResponse(response);
    }

    /**
     * A null reply is ignored without any message. A resultState other than 10000 only shows the
     * server's errMsg and leaves the sheet open.
     */
    public final void handleDownloadResponse(ProtocolData.Response_113 response) {
        final VoiceBuyContract.View2 view = getView();
        if (view == null)
            return;

        if (response == null)
            return;

        VoiceBuyContract.VoiceBuyModel model = getModel();
        if (model == null)
            return;

        if (response.resultState == 10000) {
            VoiceUrlResolver voiceUrlResolver = new VoiceUrlResolver(ApplicationInit.appContext);
            ToastUtil.showToast(R.string.download_start);

            ArrayList<DownloadData> arrayList = new ArrayList<>();
            // Walks DownList from last to first, so entries A, B, C are queued as C, B, A. An
            // entry whose cache file already exists is skipped, so the list can end up empty.
            for (int i = response.DownList.size() - 1; i >= 0; i--) {
                String url = response.DownList.get(i).DownloadUrl;
                String finaPath = voiceUrlResolver.getCachePath(url);
                if (!new File(voiceUrlResolver.getCachePath(url)).exists()) {
                    DownloadData download = new DownloadData();
                    download.setType(19);
                    download.setUrl(url);
                    download.setNotify(false);
                    download.setName(response.DownList.get(i).ChapterName);
                    download.setPath(finaPath);
                    // The id is the URL's hashCode as text, or an empty string when the URL is
                    // empty.
                    download.setId(StringUtils.isEmpty(download.getUrl()) ? "" : String.valueOf(download.getUrl().hashCode()));
                    arrayList.add(download);
                }
            }
            startDownload(arrayList);

            view.close();

            // The view is cast to a Context here, so the View2 implementation must be one. The
            // refresh broadcast carries the book id saved by load.
            VoiceBuyRefreshReceiver.sendRefresh((Context) view, model.getSource());

            model.getSource();
            String action = BuyReporter.ACTION_4;
            String altAction = BuyReporter.ACTION_1_ALT;
            model.getRemainTip();
            model.getChapterIndex();
        } else {
            ToastUtil.showMessage(response.errMsg);
        }
    }

    /**
     * Binds DownloadManagerService with BIND_AUTO_CREATE. When it is bound, each entry is handed
     * to the service in list order, and then the connection is unbound through stopDownload. Any
     * exception in that step is caught inside the callback.
     */
    public void startDownload(final List<DownloadData> downloads) {
        ServiceController.getInstance().bindService(ApplicationInit.appContext, DownloadManagerService.class,
                null, new DownloadServiceConnection() {
                    @Override
                    public void onServiceBound() {
                        try {
                            if (service != null) {
                                for (DownloadData downloadData : downloads) {
                                    service.setDownloadData(downloadData);
                                }
                            }
                            stopDownload(this);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, Context.BIND_AUTO_CREATE, true);
    }

    /**
     * A null connection is ignored.
     */
    public void stopDownload(DownloadServiceConnection connection) {
        if (connection != null) {
            ServiceController.getInstance().unbindService(ApplicationInit.appContext, DownloadManagerService.class, connection);
        }
    }

    @Override
    public void refresh() {
        if (httpHelper == null)
            return;

        final VoiceBuyContract.View2 view = getView();
        if (view == null)
            return;

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", getModel().getSource());
        netWriter.append("ChapterIndex", getModel().getChapterIndex());
        String url = netWriter.url(112);

        view.dismissDialog();

        final WeakReference<VoiceBuyPresenter> ref = new WeakReference<>(this);
        httpHelper.<ProtocolData.Response_112>builder()
                .setDataClass(ProtocolData.Response_112.class)
                .setTag(112)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(
                        new HttpCallback<ProtocolData.Response_112>() {
                            @Override
                            public void onPulled(@Nullable ProtocolData.Response_112 response) {
                                final VoiceBuyPresenter pre = ref.get();
                                if (pre == null)
                                    return;

                                VoiceBuyContract.View2 view = pre.getView();
                                if (view == null)
                                    return;

                                view.hideWaiting();

                                // A null reply ends here after the waiting state is hidden, with
                                // no toast shown.
                                if (response == null)
                                    return;

                                VoiceBuyContract.VoiceBuyModel model = pre.getModel();
                                if (model == null)
                                    return;

                                if (response.resultState == 10000) {
                                    model.loadResponse(response);
                                    view.updateRemain(model.getUserMoney(), model.getGiftMoney(), model.canUseGiftMoney());
                                } else {
                                    pre.showNetError();
                                }
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable error) {
                                // Unlike onError in load, this one leaves the sheet open; it only
                                // shows the toast and hides the waiting state.
                                showRequestError(ref.get());
                            }
                        }
                )
                .get();
    }

    public void showNetError() {
        ToastUtil.showToast(R.string.common_message_netConnectFail);
    }

    @Override
    public void onContentClick() {
        VoiceBuyContract.View2 view = getView();
        if (view != null) {
            view.setAnimationDuration(100L);
            view.finishWithResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onConfirmClick() {
        VoiceBuyContract.View2 view = getView();
        if (view == null)
            return;

        VoiceBuyContract.VoiceBuyModel model = getModel();
        if (model.hasFreeTips()) { // 有免费试听
            view.close();
            return;
        }

        if (NetworkUtils.isNetworkConnectedSafely()) {
            onCancel();
        } else {
            VoiceDialogs.showNoWifiDialog((Context) view, R.string.voice_no_wifi_download, R.string.cancel, R.string.continue_listener, new VoiceDialogs.DialogCallback() {
                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onConfirm(Dialog dialog) {
                    VoiceBuyPresenter.this.onCancel();
                }

                @Override
                public void onSkip(Dialog dialog) {

                }
            }, null, null);
        }
    }

    @Override
    public void onCancel() {
        VoiceBuyContract.View2 view = getView();
        if (view == null)
            return;

        VoiceBuyContract.VoiceBuyModel model = getModel();

        final ProtocolData.Response_112_MulityWMLInfo selected = model.getSelected();
        if (selected == null) { // 未选择
            return;
        } else if (selected.Coin > model.getTotalMoney()) {
            // The view is cast to an Activity, which the recharge helper needs.
            NdActionHelper.with((Activity) view).toRecharge();
            view.close();
            return;
        }

        if (httpHelper == null)
            return;

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", model.getSource());
        netWriter.append("ChapterIndex", model.getChapterIndex());
        // The selected item's TypeNum identifies the chosen option in the protocol 113 request.
        netWriter.append("typevalue", selected.TypeNum);
        String url = netWriter.url(113);
        final WeakReference<VoiceBuyPresenter> ref = new WeakReference<>(this);
        httpHelper.<ProtocolData.Response_113>builder()
                .setDataClass(ProtocolData.Response_113.class)
                .setTag(113)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(
                        new HttpCallback<ProtocolData.Response_113>() {
                            @Override
                            public void onPulled(@Nullable ProtocolData.Response_113 response) {
                                VoiceBuyPresenter pre = ref.get();
                                if (pre == null)
                                    return;
                                forwardDownloadResponse(pre, response);
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable error) {
                                showRequestError(ref.get());
                            }
                        }
                ).get();
    }

    @Override
    public void selectItem(final ProtocolData.Response_112_MulityWMLInfo info) {
        final VoiceBuyContract.View2 view = getView();
        if (view == null)
            return;

        VoiceBuyContract.VoiceBuyModel model = getModel();
        if (model.hasFreeTips()) {
            view.setConfirmText(ResourceExtractor.getString(R.string.common_btn_confirm));
            return;
        } else {
            if (info != null) {
                model.setSelected(info);
                CharSequence priceContentMsg;
                // Equal prices use the single-price template. Otherwise the discount template gets
                // the original price and then the current one, so Origin_Coin 30 and Coin 20
                // format as 30 then 20.
                if (info.Coin == info.Origin_Coin) {
                    priceContentMsg = Html.fromHtml(FormatUtils.format(ResourceExtractor.getString(R.string.voice_buy_need_money), info.Coin), null, new FontTagHandler());
                } else {
                    priceContentMsg = Html.fromHtml(FormatUtils.format(ResourceExtractor.getString(R.string.voice_buy_discount_money), info.Origin_Coin, info.Coin), null, new FontTagHandler());
                }
                view.setPriceContent(priceContentMsg);

                // Uses the same comparison as onCancel, so the button reads recharge exactly when
                // confirming would open recharge.
                if (info.Coin <= model.getTotalMoney()) {
                    view.setConfirmText(ResourceExtractor.getString(R.string.common_btn_confirm));
                } else {
                    view.setConfirmText(ResourceExtractor.getString(R.string.voice_buy_recharge));
                }
            }
        }
    }

    /** A failed request: the presenter, while it is still held, shows the network error and hides its waiting view. */
    private static void showRequestError(@Nullable VoiceBuyPresenter pre) {
        if (pre == null)
            return;

        pre.showNetError();

        // The presenter may still be held after its view is gone, so the waiting state is hidden
        // only when a view remains.
        VoiceBuyContract.View2 view = pre.getView();
        if (view != null) {
            view.hideWaiting();
        }
    }
}
