/*
 * Shows a full-width dialog for buying a range of chapters of one book at once. showDialog builds
 * a BatchBuyViewHolder and fetches the protocol 10112 response synchronously inside the fragment
 * creator. A dialog is created only when that response is non-null. The holder binds the option
 * list, coin and gift balances, the free message, the auto-buy toggle and a discount countdown
 * from that response, and it rebinds the action button whenever the user picks another option. The
 * action button starts a purchase through BatchBuyHelper and dismisses the dialog on success,
 * while the end of the countdown triggers a background re-fetch that is rebound on the main
 * thread.
 */
package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import analytics.ViewBinder;
import com.tormelin.analytics.SaConst;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.analytics.ElementTracker;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.MulityWMLInfoListAdapter;
import com.tormelin.bookread.text.readfile.batch.BatchBuyHelper;
import com.tormelin.bookread.text.readfile.discount.DiscountCountdownView;
import com.tormelin.changdulib.util.StringUtil;
import ui.inflate.ViewUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.ViewStyleUtils;
import com.tormelin.databinding.DialogBatchBuyChapterBinding;
import com.tormelin.frame.ActivityUtil;
import app.device.ActivityRunner;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mvp.personal.adapter.RecycleViewDivider;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackingParams;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.DrawableUtil;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.creator.ViewExposeUtils;
import com.tormelin.zone.ndaction.BaseNdAction;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.tormelin.zone.style.ZoneConfig;
import app.download.UrlBuilder2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.http.TimeListener;
import com.tormelin.extend.HttpHelper;
import com.tormelin.setting.ReadSettings;

public class BatchBuyChapterDialog extends BaseDialogFragmentWithViewHolder<ProtocolData.Response_10112, BatchBuyChapterDialog.BatchBuyViewHolder> {

    private static final String TAG = "BatchBuyChapterDialog";

    /**
     * The same page id is passed to ExposeTracker.reportRequestTime when a batch request succeeds,
     * so this page and its request timings are reported under one id.
     */
    public BatchBuyChapterDialog() {
        setPageId(60000015L);
    }

    /**
     * chapterIndex is the caller's index; requestBatchInfo sends it to the server as chapterIndex
     * + 1. buyType is only used by the auto-buy setting request, and statCode is optional.
     */
    public static void showDialog(Activity activity, final String bookId, final String bookName, final int chapterIndex, final String fromSource, final int buyType, String statCode) {
        DialogFragmentHelper.showFragment(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            public @Nullable DialogFragment create(@Nullable FragmentActivity activity) {
                // Without an activity there is nothing to inflate into, so the creator yields no
                // dialog.
                if (null == activity) {
                    return null;
                }

                BaseDialogFragmentWithViewHolder<ProtocolData.Response_10112, BatchBuyViewHolder> dialog = new BatchBuyChapterDialog();
                BatchBuyViewHolder viewHolder = new BatchBuyViewHolder(activity, bookId, bookName, chapterIndex, fromSource, buyType, statCode);

                // The request is blocking and runs before the dialog exists, so the dialog is
                // never built without data. A null response makes the creator return null and no
                // dialog is created.
                ProtocolData.Response_10112 data = viewHolder.fetchBatchInfo();
                if (null == data) {
                    return null;
                }

                // The response is attached to the holder before the holder is handed to the
                // dialog. bindData ignores it while binding is still null, that is, before
                // initViews has run.
                viewHolder.setData(data);

                dialog.setViewHolder(viewHolder);
                return dialog;
            }
        }, TAG);
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    /**
     * Holds all the dialog's views and behaviour. The constructor stores the request parameters,
     * initViews wires the list, buttons and countdown, and bindData fills them from a
     * Response_10112.
     */
    public static class BatchBuyViewHolder extends DialogViewStubHolder<ProtocolData.Response_10112> implements View.OnClickListener {
        /**
         * These fields are fixed at construction and shared by the first fetch, refresh, the
         * auto-buy request and the purchase.
         */
        private final String bookId;
        private final String bookName;
        private final int chapterIndex;
        private final String fromSource;
        private final int buyType;
        private final String statCode;

        /**
         * Created in initViews, so it is null until then; onClick checks for that before reading
         * the selection.
         */
        private MulityWMLInfoListAdapter adapter;

        /**
         * Created in initViews and destroyed in release; bindData skips it while it is null.
         */
        private DiscountCountdownView discountView;

        public BatchBuyViewHolder(Context context, String bookId, String bookName, int chapterIndex, String fromSource, int buyType, String statCode) {
            super(context, R.layout.dialog_batch_buy_chapter);
            this.bookId = bookId;
            this.bookName = bookName;
            this.chapterIndex = chapterIndex;
            this.fromSource = fromSource;
            this.buyType = buyType;
            this.statCode = statCode;
        }

        /**
         * Null until initViews binds the inflated view; bindData, bindBuyButton and release return
         * early while it is null.
         */
        DialogBatchBuyChapterBinding binding;

        /**
         * Builds the button label from the given option. The first line is the option's text,
         * localised as a price when it is flagged as one, and the optional second line follows a
         * newline at 10 dip. For example, "X" with second text "Y" becomes "X\nY" with Y smaller.
         * A null option leaves the button unchanged.
         */
        private void bindBuyButton(MulityWMLInfo info) {
            if (null == binding) {
                return;
            }
            if (null == info) {
                return;
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            String text = info.btnTextFirstLine;
            // Despite its name, this holds the item id that RequestPayNdAction extracts from the
            // parsed charge action; the price lookup below needs it.
            String chargeUrl = RequestPayNdAction.getItemId(BaseNdAction.ActionRequest.parse(info.chargeUrl, null));
            if (info.btnTextFirstLineIsPrice && !TextUtils.isEmpty(chargeUrl)) {
                text = LocalPriceHelper.INSTANCE.getPriceText(text, chargeUrl, 0);
            }
            spannableStringBuilder.append(new StringBuffer(text));

            if (!TextUtils.isEmpty(info.btnTextSecondText)) {
                SpannableString spannableString = new SpannableString(info.btnTextSecondText);
                // The true argument makes the 10 a dip size, so the second line scales with
                // density rather than with the button's own text size.
                spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, info.btnTextSecondText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append("\n").append(spannableString);
                // The base size is set only when a second line exists, so that the two lines fit
                // the button.
                binding.btnAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(R.dimen.text_size_14));
            }

            binding.btnAction.setText(spannableStringBuilder);
            // Status 4 disables the button; every other status leaves it clickable.
            binding.btnAction.setEnabled(info.batchBuyStatus != 4);

            // bindData may hide this again afterwards when a free message is shown.
            binding.iconCornerBatchBuy.setVisibility(info.isHot == 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * Reads the checkbox state after its click listener has already toggled it, so 1 means
         * auto-buy is now on and 0 means off. The value is sent with bookId and buyType to the
         * configured auto-action URL. Nothing is sent when that URL is empty. Both callbacks are
         * empty, so the checkbox keeps its new state whatever the result.
         */
        private void submitAutoBuySetting() {
            int setting = binding.imgMulityCheckHint.isSelected() ? 1 : 0;

            String clickAutoPayUrl = ZoneConfig.getPandaAutoActionUrl();
            if (!TextUtils.isEmpty(clickAutoPayUrl)) {
                com.tormelin.zone.ndaction.NdActionHelper.executeReadUserDo(getActivity(), clickAutoPayUrl, UrlBuilder2.buildUrlWithStateType(UrlBuilder2.buildUrlWithIdAndType("", bookId, buyType), setting), null, new ReaduserdoNdAction.ReadUserDoCallback() {
                    @Override
                    public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {

                    }

                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 response) {

                    }
                });
            }
        }

        /**
         * Blocks until the request finishes; showDialog calls it while creating the fragment.
         */
        private ProtocolData.Response_10112 fetchBatchInfo() {
            return requestBatchInfo(bookId, chapterIndex, statCode);
        }

        /**
         * Static so that refresh can call it from a background thread without touching the holder.
         * It builds the 10112 URL with BookId, a one-based CharpterIndex (index 0 is sent as 1)
         * and, when present, dstat. setSync(true) makes get() return the parsed response directly.
         */
        private static ProtocolData.Response_10112 requestBatchInfo(final String bookId, final int chapterIndex, final String statCode) {
            NetWriter netWriter = new NetWriter();
            netWriter.append("BookId", bookId);
            netWriter.append("CharpterIndex", chapterIndex + 1);
            if (!TextUtils.isEmpty(statCode)) {
                netWriter.append("dstat", statCode);
            }

            String url = netWriter.url(10112);
            HttpHelper.Builder<ProtocolData.Response_10112> builder = ApplicationInit.httpHelper.builder();
            return builder.setUrl(url)
                    .setTag(10112)
                    .setDataClass(ProtocolData.Response_10112.class)
                    .setSync(true)
                    .setListener(new TimeListener() {
                        @Override
                        public void onRequestTime(long duration) {

                        }

                        @Override
                        public void onRequestSuccessTime(long duration) {
                            // Only successful requests report their duration; onRequestTime is
                            // left empty.
                            ExposeTracker.reportRequestTime(60000015L, duration);
                        }
                    }).get();
        }

        /**
         * Returns the first option flagged as default, or null for a null list or when none is
         * flagged. With null, the adapter gets no selection and bindBuyButton leaves the button as
         * it was.
         */
        private MulityWMLInfo findDefaultItem(ArrayList<MulityWMLInfo> array) {
            if (null != array) {
                for (MulityWMLInfo mulityWMLInfo : array) {
                    if (mulityWMLInfo.isDefault) {
                        return mulityWMLInfo;
                    }
                }
            }
            return null;
        }

        /**
         * Shared by exposure (isClick false) and click (isClick true) tracking. Options with no
         * href or with status 5 are never reported; the rest are tracked under the batch-buy path
         * with the option's own sensors data and the book id.
         */
        private void trackItemExposure(View view, MulityWMLInfo mulityWMLInfo, boolean isClick) {
            if (null == mulityWMLInfo) {
                return;
            }
            if (StringUtil.isEmpty(mulityWMLInfo.href)) {
                return;
            }
            // 状态为5时不上报点击和曝光
            if (mulityWMLInfo.batchBuyStatus == 5) {
                return;
            }

            TrackingParams trackingParams = new TrackingParams.Builder().setBookId(bookId).build();

            ElementTracker.trackElement(view, SaConst.BATCH_BUY.path, mulityWMLInfo.sensorsData, isClick, trackingParams);
        }

        private void onItemClicked(View view, MulityWMLInfo mulityWMLInfo) {
            if (null == mulityWMLInfo) {
                return;
            }
            if (null == view) {
                return;
            }

            openChargePage(mulityWMLInfo);
            trackItemExposure(view, mulityWMLInfo, true);
        }

        private void openChargePage(MulityWMLInfo mulityWMLInfo) {
            if (null == mulityWMLInfo) {
                return;
            }

            if (StringUtil.isEmpty(mulityWMLInfo.chargeUrl)) {
                return;
            }

            // 只有状态为3的项才打开充值链接
            if (mulityWMLInfo.batchBuyStatus != 3) {
                return;
            }

            BookChapterInfo bookChapterInfo = getActivity() instanceof BookChapterInfoProvider
                    ? ((BookChapterInfoProvider) getActivity()).getCurrentBookChapterInfo() : null;

            if (bookChapterInfo == null) {
                bookChapterInfo = new BookChapterInfo();
                bookChapterInfo.bookId = bookId;
            }

            BaseNdAction.execute(mulityWMLInfo.chargeUrl, binding.btnAction, SaConst.BATCH_BUY.path, bookChapterInfo);
        }

        /**
         * Re-fetches the batch info off the main thread and rebinds it, with a waiting indicator
         * shown on the root view. The holder is held weakly, so a dialog closed while the request
         * runs can be collected; if it is gone, the indicator is not hidden and nothing is bound.
         */
        private void refresh() {
            final WeakReference<BatchBuyViewHolder> weakRef = new WeakReference<BatchBuyViewHolder>(this);
            app.util.ActivityUtils.showWaitingForView(getRootView());
            // Copies are taken so that the background task uses plain locals and only the weak
            // reference points back at the holder.
            final String bookIdCopy = bookId;
            final int chapterIndexCopy = chapterIndex;
            final String statCodeCopy = statCode;
            NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final ProtocolData.Response_10112 response = BatchBuyViewHolder.requestBatchInfo(bookIdCopy, chapterIndexCopy, statCodeCopy);
                    ActivityRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            BatchBuyViewHolder viewHolder = weakRef.get();
                            if (null == viewHolder) {
                                return;
                            }
                            app.util.ActivityUtils.hideWaiting4(viewHolder.getRootView());
                            // The response may be null here; bindData then returns early and keeps
                            // the old content.
                            viewHolder.setData(response);
                        }
                    });
                }
            });
        }

        /**
         * Fills the dialog in a fixed order. The list and its default selection come first, then
         * the button and the balances. The free-message case runs after bindBuyButton so it can
         * override the hot corner icon; with isHot 1 and a non-empty freeMessage the icon ends up
         * hidden.
         */
        @Override
        public void bindData(View root, ProtocolData.Response_10112 data) {
            if (null == binding) {
                return;
            }

            if (null == data) {
                return;
            }

            adapter.setDataArray(data.batchBuyTypeList);
            MulityWMLInfo mulityWMLInfo = findDefaultItem(data.batchBuyTypeList);
            adapter.setSelectItem(mulityWMLInfo);

            bindBuyButton(mulityWMLInfo);

            binding.coins.setText(String.valueOf(data.userCoins));
            binding.gifts.setText(String.valueOf(data.giftMoney));

            boolean showFreeMessage = !TextUtils.isEmpty(data.freeMessage);

            // A free message replaces the balance panel: exactly one of panelBalance and
            // defaultGroup is visible.
            binding.panelBalance.setVisibility(showFreeMessage ? View.GONE : View.VISIBLE);

            if (showFreeMessage) {
                binding.iconCornerBatchBuy.setVisibility(View.GONE);
            }
            binding.defaultGroup.setVisibility(showFreeMessage ? View.VISIBLE : View.GONE);
            binding.defaultTip.setText(data.freeMessage);

            // Status 1 shows auto-buy as switched on; any other status shows it off.
            binding.imgMulityCheckHint.setSelected(data.status == 1);

            // INVISIBLE rather than GONE keeps the hint's space in the layout when it is hidden
            // for a free message or for status 2.
            binding.panelMulityCheckHint.setVisibility(showFreeMessage || data.status == 2 ? View.INVISIBLE : View.VISIBLE);

            if (null != discountView) {
                discountView.setData(data.discountCardInfo);
            }
        }

        /**
         * Resets the list's exposure state through ViewExposeUtils and destroys the countdown;
         * both are skipped if the views were never bound.
         */
        @Override
        protected void release() {
            if (null == binding) {
                return;
            }

            ViewExposeUtils.resetExpose(binding.items);

            if (null != discountView) {
                discountView.destroy();
            }
        }

        @Override
        protected void initViews(@NonNull final View view) {
            // Night mode is read once here, so colours and styles set below do not follow a later
            // mode change until the views are built again.
            final boolean isNight = ReadSettings.getInstance().isNightMode();
            binding = DialogBatchBuyChapterBinding.bind(view);

            binding.btnAction.setOnClickListener(this);

            {
                final Context context = getContext();

                GradientDrawable shape = DrawableUtil.getGradientDrawable(context, new int[]{Color.parseColor("#ffc86a"), Color.parseColor("#fff38a")}, GradientDrawable.Orientation.LEFT_RIGHT,
                        0,
                        0,
                        0);
                int radius10 = ActivityUtil.dp2px(10f);
                // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the bottom-left corner of the badge stays square.
                shape.setCornerRadii(new float[]{radius10, radius10, radius10, radius10, radius10, radius10, 0, 0});
                binding.iconCornerBatchBuy.setBackground(shape);
            }

            {
                final int radius21 = ActivityUtil.dp2px(21f);
                final int color = Color.parseColor(isNight ? "#ffffff" : "#161616");
                GradientDrawable footerBackground = DrawableUtil.getShapeDrawable(getContext(), color, 0, 0, new float[]{radius21, radius21, radius21, radius21, 0, 0, 0, 0});
                ViewCompat.setBackground(binding.rootConstraint, footerBackground);
                ViewUtil.applyDayMode(binding.rootConstraint, !isNight);
            }

            {
                ViewStyleUtils.applyButtonStyle(binding.btnAction, isNight, ActivityUtil.dp2px(22f));
            }

            // The binder runs for item exposures only; item clicks are handled by the listener set
            // below.
            adapter = new MulityWMLInfoListAdapter(getContext(), new ViewBinder<MulityWMLInfo>() {
                @Override
                public void bind(View view, MulityWMLInfo mulityWMLInfo) {
                    // The adapter calls this when an item is exposed; clicks go through setItemClickListener.
                    trackItemExposure(view, mulityWMLInfo, false);
                }
            });

            binding.items.addOnScrollListener(new RecyclerViewScrollExposeCallBack());

            adapter.setDayModeWork(!isNight);

            binding.items.setAdapter(adapter);

            // The divider leaves 13 dp between items, and none is drawn after the last one.
            RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0, ActivityUtil.dp2px(13f), 0);
            divider.setLastDividerVisible(false);
            binding.items.addItemDecoration(divider);

            // Default item params fill the list's width and wrap their height, so rows without
            // explicit params stretch across the dialog.
            binding.items.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });

            binding.close.setOnClickListener(this);

            // The clicked option is read from the view tag that the adapter sets. The list is
            // redrawn and the button rebound only when setSelectItem returns true. The click is
            // reported through ExposeTracker.reportPosition, not trackItemExposure.
            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MulityWMLInfo mulityWMLInfo = (MulityWMLInfo) v.getTag(R.id.style_click_wrap_data);
                    ExposeTracker.reportPosition(mulityWMLInfo.trackPosition);
                    if (adapter.setSelectItem(mulityWMLInfo)) {
                        adapter.notifyDataSetChanged();

                        bindBuyButton(mulityWMLInfo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            binding.imgMulityCheckHint.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Toggling must come before submitAutoBuySetting, because that method sends
                    // the new selected state.
                    v.setSelected(!v.isSelected());
                    submitAutoBuySetting();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The countdown starts on its own once data is set. When it ends, the finished view is
            // hidden and refresh fetches new data, which may bring a new discount.
            discountView = new DiscountCountdownView(binding.payDiscountStub);
            discountView.setAutoStart(true);
            discountView.setCountDownListener(new CountdownView.CountDownListener<CustomCountDowView>() {
                @Override
                public void onTick(CustomCountDowView view, long leftTime) {

                }

                @Override
                public void onEnd(CustomCountDowView view) {
                    // Skips the work when the countdown's view is no longer valid, so no refresh
                    // is started for a dialog that is already gone.
                    if (ActivityUtil.isInvalid(view)) {
                        return;
                    }
                    if (null != discountView) {
                        discountView.refreshCountdown();
                    }
                    view.setVisibility(View.GONE);
                    // 倒计时结束，重新拉取一次
                    refresh();
                }
            });
        }

        /**
         * Handles both the close button and the buy button. Every return path calls
         * trackViewOnClick, so the auto-tracking sees each click, including those ignored by the
         * debounce.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {
            int viewId = v.getId();
            // 弹窗点击防抖
            if (!ActivityUtil.canClick(viewId, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (viewId == R.id.close) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (null == adapter) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Only the first selected option is bought. An empty selection does nothing beyond the
            // click tracking.
            List<MulityWMLInfo> selectItems = (List<MulityWMLInfo>) adapter.getSelectItems();
            if (null != selectItems && !selectItems.isEmpty()) {
                MulityWMLInfo mulityWMLInfo = selectItems.get(0);
                // The buy press is reported with isClick false, the same as an item exposure.
                trackItemExposure(v, mulityWMLInfo, false);

                // A fresh BookChapterInfo is built from the holder's fields rather than taken from
                // the activity.
                BookChapterInfo bookChapterInfo = new BookChapterInfo();
                bookChapterInfo.bookId = bookId;
                bookChapterInfo.bookName = bookName;
                bookChapterInfo.setFromSource(fromSource);

                final WeakReference<BatchBuyViewHolder> weakRef = new WeakReference<BatchBuyViewHolder>(this);
                BatchBuyHelper.startBuy(getActivity(), mulityWMLInfo, bookChapterInfo, SaConst.BATCH_BUY.path, new BatchBuyHelper.BuyResultCallback() {
                    @Override
                    public void onResult(boolean result, String url) {
                        BatchBuyViewHolder viewHolder = weakRef.get();
                        if (null == viewHolder) {
                            return;
                        }

                        // Only a successful purchase closes the dialog; on failure it stays open
                        // with the same selection.
                        if (result) {
                            viewHolder.dismiss();
                        }
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
