/*
 * Drives the book detail screen. loadDetail fetches the detail response on a network executor,
 * then on the UI thread applyDetail stores it, shows it and binds a channel built from it. Binding
 * triggers loadRecommend for the first page, and applyRecommend hands the converted result to the
 * view. share builds the share data off the UI thread and opens the share sheet back on it.
 * Background work holds the view and the presenter only through weak references, and each step
 * checks again for a missing view before using it.
 */
package com.tormelin.mvp.mirilia;

import android.app.Activity;
import android.content.ContentValues;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareImageParams;
import com.tormelin.share.ShareParams;
import com.tormelin.zone.ZoneTab;
import com.tormelin.zone.bookstore.BookStoreListFrame;
import com.tormelin.zone.bookstore.DtoFrameView;

import app.device.ActivityRunner;
import dto.DtoResultConverter;
import app.http.ResultCallback;
import app.mvp.BasePresenter;
import app.mvp.PresenterView;

import com.tormelin.net.utils.NetExecutors;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.text2.StringUtils;

public class MiriLiaPresenterImpl
        extends BasePresenter<MiriLiaContract.MiriLiaView, MiriLiaContract.MiriLiaModel>
        implements MiriLiaContract.MiriLiaPresenter {
    public MiriLiaPresenterImpl(MiriLiaContract.MiriLiaView view) {
        super(view);
    }

    @Override
    public void share() {
        final MiriLiaContract.MiriLiaView view = getView();
        if (null == view)
            return;

        // The task keeps only a weak reference, so a finished screen is not held alive while share
        // data is built.
        final WeakReference<MiriLiaContract.MiriLiaView> viewRef = new WeakReference<>(view);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This may query the database, which is why it runs on the executor rather than
                // the UI thread.
                String[] shareData = getModel().getShareData();
                ShareImageParams params = new ShareImageParams(0);
                params.bookId = getModel().getBookId();
                params.type = 1;

                // The share data goes in by position: image url, text, file name, then link, as
                // getShareData orders them.
                ShareDownUpActivity.prepareShare(shareData[0], shareData[1], shareData[2], shareData[3], 0, params);

                final MiriLiaContract.MiriLiaView tmpView = viewRef.get();
                if (null == tmpView)
                    return;

                tmpView.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This checks again because the screen can be gone between posting and
                        // running on the UI thread.
                        MiriLiaContract.MiriLiaView tmpView = viewRef.get();
                        if (null == tmpView)
                            return;

                        // Only an Activity view opens the share sheet; any other view type does
                        // nothing here.
                        if (tmpView instanceof Activity) {
                            Activity activity = (Activity) tmpView;
                            HashMap<String, Object> extras = new HashMap<>();
                            extras.put("BookId", getModel().getBookId());
                            ShareDownUpActivity.showShare(activity, new ShareParams(extras));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        getModel().setSelected(selected);
    }

    @Override
    public void loadDetail(String bookId, final String cacheKey) {
        // The book id is stored first, so later getShareData and loadRecommend calls use it.
        getModel().setBookId(bookId);

        // A null view is not rejected here; the fetch still runs, and its result is dropped by the
        // viewRef check after it.
        final MiriLiaContract.MiriLiaView view = getView();

        final WeakReference<MiriLiaContract.MiriLiaView> viewRef = new WeakReference<>(view);
        final WeakReference<MiriLiaPresenterImpl> presenterRef = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpCacheHelper.Builder<ProtocolData.Response145> builder = new HttpCacheHelper.Builder<>();
                // In sync mode fetch() returns the response directly on this worker thread, which
                // is why the call sits inside the executor.
                builder.setSync(true);
                // data format
                HttpCacheHelper.Builder<ProtocolData.Response145> cacheHelper = builder.setDataClass(ProtocolData.Response145.class);
                cacheHelper.setIgnoreCache(true);
                // cache key
                cacheHelper.setCacheKey(cacheKey);
                final ProtocolData.Response145 response = cacheHelper.fetch();
                // activity may be finished
                if (viewRef.get() == null)
                    return;

                // The response, even a null one, is posted to applyDetail on the UI thread, which
                // finishes the screen when it is null.
                ActivityRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MiriLiaPresenterImpl presenter = presenterRef.get();
                        if (null != presenter)
                            presenter.applyDetail(response);
                    }
                });
            }
        });
    }

    @Override
    public void loadRecommend(boolean refresh, boolean nextPage, ProtocolData.DtoResult modify) {
        final PresenterView presenterView = getView();
        if (null == presenterView)
            return;

        // A channel exists only after bindChannel, so no request is made before applyDetail has
        // run.
        final ZoneTab zoneTab = getModel().getChannel();
        if (null == zoneTab)
            return;

        if (null == zoneTab.channel)
            return;

        String bookId = getModel().getBookId();

        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", bookId);
        netWriter.append("channelId", zoneTab.channel.channelId);
        netWriter.append("schemeId", zoneTab.schemeId);
        netWriter.appendQueries(zoneTab.channel.extData);
        // Paging parameters come from nextPage and modify; reload always passes a null modify.
        DtoFrameView.appendPagingParams(netWriter, nextPage, modify);

        String url = netWriter.url(147);

        ContentValues contentValues = new ContentValues();

        // The view's dialog is dismissed before the request starts.
        presenterView.dismissDialog();

        final WeakReference<MiriLiaPresenterImpl> presenterRef = new WeakReference<>(this);
        HttpRequestFactory.<ProtocolData.Response147>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response147.class)
                .setTag(147)
                .setUrl(url)
                .setForcePull(true)
                .setDataReadyBack(new ResultCallback<ProtocolData.Response147>() {
                    @Override
                    public void onResult(@Nullable ProtocolData.Response147 response, @Nullable String message) {
                        if (response != null) {
                            BookStoreListFrame.applyCountDownList(null, response.bookList);
                        }
                    }
                })
                .setCallback(new HttpCallback<ProtocolData.Response147>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response147 data) {
                        MiriLiaPresenterImpl presenter = presenterRef.get();
                        if (null == presenter)
                            return;
                        presenter.applyRecommend(zoneTab, data);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        MiriLiaPresenterImpl presenter = presenterRef.get();
                        if (null == presenter)
                            return;
                        // A null response makes applyRecommend only hide the waiting indicator.
                        presenter.applyRecommend(zoneTab, null);
                    }
                })
                .get();
    }

    @Override
    public void showToast(String message) {
        MiriLiaContract.MiriLiaView view = getView();
        if (null == view)
            return;

        view.showToast3(message);
    }

    @Override
    public void openComment() {
        ProtocolData.Response145 response = getModel().getResponse();
        if (null == response)
            return;

        PresenterView presenterView = getView();
        if (null == presenterView)
            return;

        // Comment and reward actions only show their action text through PresenterView.showToast,
        // and nothing happens when that text is empty.
        if (!StringUtils.isEmpty(response.commentNdAction))
            presenterView.showToast(response.commentNdAction);
    }

    @Override
    public void showDialog() {
        final MiriLiaContract.MiriLiaView view = getView();
        if (null == view)
            return;

        view.showDialog();
    }

    @Override
    public MiriLiaContract.MiriLiaModel createModel() {
        return new MiriLiaData();
    }

    @Override
    public void dismissDialog() {
        final MiriLiaContract.MiriLiaView view = getView();
        if (null == view)
            return;

        view.dismissDialog2();
    }

    public final void hideAndFinish() {
        final MiriLiaContract.MiriLiaView view = getView();
        if (null == view)
            return;

        // hideWaiting runs before finish, so the waiting indicator is cleared before the screen
        // closes.
        view.hideWaiting();
        view.finish();
    }

    public final void applyDetail(ProtocolData.Response145 data) {
        final MiriLiaContract.MiriLiaView view = getView();
        if (null == view)
            return;

        // Without a response or a channel no recommendations can be requested, so the screen
        // closes instead.
        if (null == data || null == data.channel) {
            hideAndFinish();
            return;
        }

        // cache
        getModel().setResponse(data);

        // ui
        view.showRecommend(data);

        // bind
        ZoneTab zoneTab = new ZoneTab(data.channel);
        // schemeId is copied from the detail response onto the tab and sent as the schemeId query
        // parameter.
        zoneTab.schemeId = data.schemeId;
        bindChannel(zoneTab);
    }

    public final void applyRecommend(ZoneTab zoneTab, ProtocolData.Response147 response147) {
        final MiriLiaContract.MiriLiaView view = getView();
        if (null == view)
            return;

        view.hideWaiting();

        if (null == response147)
            return;

        // Only a resultState of 10000 reaches showResult; any other code leaves the view as it is,
        // apart from the hidden waiting indicator.
        if (response147.resultState != 10000)
            return;

        view.showResult(zoneTab, DtoResultConverter.convert(response147));
    }

    public final void bindChannel(ZoneTab zoneTab) {
        getModel().setChannel(zoneTab);
        // This loads the first page, with no paging state.
        reload(false, false);
    }

    @Override
    public void reload(boolean loading, boolean nextPage) {
        loadRecommend(loading, nextPage, null);
    }

    @Override
    public void openReward() {
        ProtocolData.Response145 response = getModel().getResponse();
        if (null == response)
            return;

        PresenterView presenterView = getView();
        if (null == presenterView)
            return;

        if (!StringUtils.isEmpty(response.rewardNdAction))
            presenterView.showToast(response.rewardNdAction);
    }

    public MiriLiaPresenterImpl(PresenterView view) {
        // The cast means a view that does not implement MiriLiaView fails here with a
        // ClassCastException.
        super((MiriLiaContract.MiriLiaView) view);
    }
}
