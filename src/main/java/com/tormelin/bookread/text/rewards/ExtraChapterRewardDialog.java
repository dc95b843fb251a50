/*
 * Shows a dialog that offers extra chapters, either to read at once or to unlock by watching one
 * or more ads, and then sends the claim to the server. The view holder binds SendChapterRewardInfo
 * into the layout and picks either a plain button or a multi-step progress bar fed by
 * ProgressAdapter. Tapping the action panel either claims directly or runs the ad link. An ad
 * reward message triggers the 204 request, whose result either updates the bound data or leads to
 * the 201 send request, which opens the returned reading action. Network and ad callbacks reach
 * the holder and the activity only through weak references.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookread.text.readfile.WatchMultiAdPartHolder;
import com.tormelin.common.StyleApplier;
import com.tormelin.databinding.ExtraChaptersRewardLayoutBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdWatchDto;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.welfare.dialog.ProgressAnimator;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AdEventReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.viewholder.CloseableItemHolder;

import java.lang.ref.WeakReference;

public class ExtraChapterRewardDialog extends BaseDialogFragmentWithViewHolder<SendChapterRewardInfo, ExtraChapterRewardDialog.DialogViewHolder> {

    public static final String TAG = "ExtraChapterRewardDialog";

    {
        // Runs at construction, so with the false default a tap outside the dialog does not cancel
        // it, while canDismissOnBack still lets the back key close it.
        setCancelOnTouchOutside(isOutsideTouchable());
    }

    public boolean isOutsideTouchable() {
        return false;
    }

    @Override
    public boolean canDismissOnBack() {
        return true;
    }

    public static class DialogViewHolder extends CloseableItemHolder<SendChapterRewardInfo> implements View.OnClickListener {
        /**
         * Must be set through setBookInfo before any claim, since reportAdWatched and submitSend
         * both stop early while it is null.
         */
        public BookChapterInfo bookInfo;
        /**
         * Drives the pulse on the action panel; the exposure listener starts and resets it.
         */
        public ProgressAnimator progressAnimator = new ProgressAnimator();
        /**
         * Receives onCancel from the close button and onFinish when a send starts; it may stay
         * null, and both calls are then skipped.
         */
        public ExitReadingPopupWindow.ExitCallback exitCallback;
        public FragmentActivity activity;
        public ExtraChaptersRewardLayoutBinding binding;

        public DialogViewHolder(@NonNull FragmentActivity activity) {
            super(activity, R.layout.extra_chapters_reward_layout);
            this.activity = activity;
        }

        @Override
        public void setupView(@NonNull View mainView) {
            binding = ExtraChaptersRewardLayoutBinding.bind(mainView);
            binding.closeIm.setOnClickListener(this);
            binding.panelAction.setOnClickListener(this);
            binding.main.setOnClickListener(this);
            binding.rootView.setOnClickListener(this);

            // Passes 1 in day mode and 0 in night mode.
            StyleApplier.applyStyleRecursive(mainView, !ReadSettings.getInstance().isNightMode() ? 1 : 0);
            // Posted so the width check runs after layout; before layout getWidth on the container
            // returns 0, and the text would always look too wide.
            mainView.post(this::adjustContentText);

            // The listener holds the holder only weakly, so the exposure helper does not keep it
            // alive; once the holder is collected, events are dropped.
            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);
            new AutoScrollHelper(mainView, new AutoScrollHelper.ExposeListener() {
                @Override
                public void onExpose(boolean exposed) {
                    DialogViewHolder holder = holderRef.get();
                    if (null == holder) {
                        return;
                    }

                    // Pulses the action panel while the dialog is exposed and stops the pulse when
                    // it is not.
                    if (exposed) {
                        holder.showLoading();
                    } else {
                        holder.stopLoading();
                    }
                }
            });
        }

        /**
         * Static entry points that only forward to the matching instance methods.
         */
        public static void postLayoutAdjust(DialogViewHolder holder) {
            holder.adjustContentText();
        }

        public static void applyResponse204(DialogViewHolder holder, ProtocolData.Response204 response) {
            holder.handleResponse204(response);
        }

        // Shrinks the tip text when it does not fit beside its margins
        public final void adjustContentText() {
            // For example, a 600 px container, 520 px of text and a 48 px margin give 520 + 96 =
            // 616 > 600, so the smaller size is used. The size is only ever reduced here, never
            // restored.
            int containerWidth = binding.main.getWidth();
            float textWidth = TextUtils.instance.measureViewTextWidth(binding.tip);
            float padding = ResourceExtractor.getDimension2(R.dimen.extra_chapters_reward_layout_content_text_margin) * 2;
            if (textWidth + padding > containerWidth) {
                binding.tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(R.dimen.extra_chapters_reward_layout_content_text_2_text_size_small));
            }
        }

        public void setCancelListener(ExitReadingPopupWindow.ExitCallback listener) {
            this.exitCallback = listener;
        }

        private void notifyCancel() {
            if (null != exitCallback) {
                exitCallback.onCancel();
            }
        }

        @Override
        public void bindData(View mainView, SendChapterRewardInfo vo) {
            // Binding is skipped until both the data and the view binding exist.
            if (null == vo) {
                return;
            }

            if (null == binding) {
                return;
            }

            binding.chapterNum.setText(String.valueOf(vo.sendNum));

            AdmobAdWatchDto data = vo.admobAd;
            // An ad is offered only while the reward is unclaimed and ad data exists, and progress
            // mode needs more than one watch. For example, hasGet true shows the read button with
            // no ad icon. maxWatchNum 1 shows the ad title with the single icon. maxWatchNum 3
            // with 1 watched hides the button and shows the bar with (1/3).
            boolean showAd = !vo.hasGet && null != data;
            boolean showProgress = showAd && data.maxWatchNum > 1;
            binding.btnBuy.setVisibility(showProgress ? View.GONE : View.VISIBLE);
            if (!showProgress) {
                binding.btnBuy.setText(showAd ? data.titleFirstLine : ResourceExtractor.getString(R.string.read_button));
            }

            binding.iconAdPlaySingle.setVisibility(!showProgress && showAd ? View.VISIBLE : View.GONE);
            binding.iconAdPlay.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            binding.panelProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            Context appContext = getContext3();

            if (showProgress) {
                // The adapter, layout manager and gap decoration are set up only on the first
                // progress bind. Later binds reuse the adapter, so the decoration is never added
                // twice and gaps do not stack.
                RecyclerView.Adapter adapter = binding.rcvProgress.getAdapter();
                ProgressAdapter rcvProgressAdapter = null;
                if (adapter instanceof ProgressAdapter) {
                    rcvProgressAdapter = (ProgressAdapter) adapter;
                }

                if (null == rcvProgressAdapter) {
                    rcvProgressAdapter = new ProgressAdapter(appContext, 0);
                    binding.rcvProgress.setAdapter(rcvProgressAdapter);
                    binding.rcvProgress.setLayoutManager(new LinearLayoutManager(appContext, RecyclerView.HORIZONTAL, false));
                    HGapItemDecorator itemDecoration = new HGapItemDecorator(0, 0, 0, 0);
                    // Puts a 1 dp gap between progress steps.
                    itemDecoration.setGap(AppUtils.dpToPxPlain(1));
                    binding.rcvProgress.addItemDecoration(itemDecoration);
                }

                rcvProgressAdapter.setProgress(data.maxWatchNum, data.currentWatchNum);
                binding.textProgress.setText(FormatUtils.format("(%d/%d)", data.currentWatchNum, data.maxWatchNum));
                binding.message.setText(data.titleFirstLine);
            }
        }

        /**
         * Tells the callback the popup is done. submitSend calls this first, even when it then
         * stops for missing book info.
         */
        public final void cancelPopup() {
            if (null != exitCallback) {
                exitCallback.onFinish();
            }
        }

        /**
         * onVisible passes true and the action-panel click passes false. Data that isFromVo
         * reports under the reader-back recommend position; other data reports under the
         * non-operation popup position with element_type 2 as extra data.
         */
        private void trackClick(boolean isRecommend) {
            SendChapterRewardInfo vo = getData();
            if (null == vo) {
                return;
            }

            if (null == binding) {
                return;
            }

            String popupPositionName = TrackingConstants.nonOperationPopup.positionName;
            String modulesPositionName = vo.isFromVo() ? TrackingConstants.readerBackRecommend.positionName : popupPositionName;
            Pair<String, Object> extraData = null;
            if (!vo.isFromVo()) {
                extraData = new Pair<>("element_type", 2);
            }

            EventTracker.trackOperationPosition(binding.rootView.getContext(),
                    bookInfo,
                    null,
                    vo.sensorsData,
                    modulesPositionName,
                    null,
                    isRecommend,
                    extraData);
        }

        @Override
        public void onVisible() {
            SendChapterRewardInfo vo = getData();
            trackClick(true);
            // The empty-string fallback makes the check below skip the deep-link report once the
            // reward is claimed or when there is no ad.
            String ndaction = null != vo && !vo.hasGet && null != vo.admobAd ? vo.admobAd.ndactionLink : "";
            if (!StringUtils.isEmpty(ndaction)) {
                AdEventReporter.reportDeepLinkExposure(getContext3(), ndaction);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            // When AppUtils.checkDeviceFlag returns false for this id with 500, the click is
            // treated as a repeat and is only tracked. Every exit path calls trackViewOnClick, so
            // each click is tracked exactly once.
            boolean isFastDoubleClick = !AppUtils.checkDeviceFlag(id, 500);
            if (isFastDoubleClick) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            SendChapterRewardInfo vo = getData();
            if (null == vo) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Clicks on main and rootView match no branch here, so they do nothing beyond
            // tracking.
            if (id == R.id.close_im) {
                notifyCancel();
            } else if (id == R.id.panel_action) {
                trackClick(false);
                // An already claimed reward is sent at once; otherwise the ad link runs and the
                // claim waits for the reward message.
                if (vo.hasGet) {
                    submitSend();
                } else {
                    AdmobAdWatchDto data = vo.admobAd;
                    // With no ad data or an empty link, the tap does nothing further.
                    if (null != data && !StringUtils.isEmpty(data.ndactionLink)) {
                        // A weak reference keeps a pending ad callback from holding the holder; if
                        // the holder is collected, the reward message is dropped.
                        WeakReference<DialogViewHolder> weakReference = new WeakReference<>(DialogViewHolder.this);
                        ActionDispatcher.handler.executeWithCallback(activity, data.ndactionLink, new AdvertiseActionHandler() {
                            @Override
                            public void handleMessage(Message msg) {
                                DialogViewHolder holder = weakReference.get();
                                if (null == holder) {
                                    return;
                                }

                                // Only message WHAT_AD_REWARD from the ad handler triggers the watched
                                // report. Other messages are ignored.
                                if (msg.what == NdActionHandler.WHAT_AD_REWARD) {
                                    holder.reportAdWatched();
                                }
                            }
                        });
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * 广告观看完
         */
        public void reportAdWatched() {
            // Without bookInfo the watch is not reported at all.
            if (null == bookInfo) {
                return;
            }

            NetWriter writer = new NetWriter();
            writer.append("bookId", bookInfo.bookId);
            String chapterId = bookInfo.getChapterId();
            writer.append("chapterId", chapterId);
            // SendDataType is the bound data's mode, or 0 when no data is bound.
            writer.append("isRefreshData", 1);
            writer.append("SendDataType", getSendDataType());
            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);
            // Sent with tag 204 and forced pull. onError is empty, so a failed report leaves the
            // dialog as it was.
            HttpRequestFactory.<ProtocolData.Response204>create(HttpHelper.Companion).setDataClass(ProtocolData.Response204.class).setTag(204).setUrlBuilder(writer).setForcePull(true).setCallback(new HttpCallback<ProtocolData.Response204>(0) {
                @Override
                public void onPulled(@Nullable ProtocolData.Response204 response) {
                    if (null == response) {
                        return;
                    }

                    // Only a resultState of 10000 is acted on; any other response is dropped.
                    if (response.resultState == 10000) {
                        DialogViewHolder holder = holderRef.get();
                        if (null == holder) {
                            return;
                        }

                        // The chapter id captured before the request is stored on the response, so
                        // handleResponse204 can hand it on to submitSend.
                        response.sendChapterId = chapterId;
                        holder.handleResponse204(response);
                    }
                }

                @Override
                public void onError(int code, @Nullable Throwable e) {
                }
            }).get();
        }

        public final int getSendDataType() {
            SendChapterRewardInfo vo = getData();
            return null == vo ? 0 : vo.mode;
        }

        /**
         * A claimed response copies sendChapterId into the bound data before calling submitSend,
         * because submitSend reads that field as the chapterId parameter. An unclaimed response is
         * merged into the data with copyFromResponse, followed by refresh2.
         */
        public final void handleResponse204(ProtocolData.Response204 response) {
            if (null == response) {
                return;
            }

            if (response.hasGet) {
                SendChapterRewardInfo current = getData();
                if (null != current) {
                    current.sendChapterId = response.sendChapterId;
                }
                submitSend();
            } else {
                SendChapterRewardInfo vo = getData();
                if (null == vo) {
                    return;
                }

                vo.copyFromResponse(response);

                refresh2();
            }
        }

        /**
         * This and showLoading both do nothing before setupView has created the binding.
         */
        public void stopLoading() {
            if (null == binding) {
                return;
            }

            progressAnimator.reset();
        }

        public void showLoading() {
            if (null == binding) {
                return;
            }

            progressAnimator.startPulse(binding.panelAction);
        }

        public final void submitSend() {
            // The callback's onFinish fires before the request and before the bookInfo check.
            cancelPopup();
            if (null == bookInfo) {
                return;
            }

            SendChapterRewardInfo vo = getData();
            NetWriter writer = new NetWriter();
            writer.append("bookId", bookInfo.bookId);
            // chapterId is empty when no data is bound.
            String chapterId = null == vo ? "" : vo.sendChapterId;
            writer.append("chapterId", chapterId);
            writer.append("SendDataType", getSendDataType());
            // Unlike reportAdWatched, this builds the full URL with writer.url(201) and passes it
            // through setUrl.
            String url = writer.url(201);

            // A weak reference keeps the pending request from holding the activity; the returned
            // action runs only if the activity is not destroyed.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            HttpRequestFactory.<ProtocolData.Response201>create(HttpHelper.Companion).setDataClass(ProtocolData.Response201.class).setTag(201).setUrl(url).setForcePull(true).setCallback(new HttpCallback<ProtocolData.Response201>(0) {
                @Override
                public void onPulled(@Nullable ProtocolData.Response201 response) {
                    if (null == response) {
                        return;
                    }

                    // Only a successful send that carries sendInfo opens its readNdaction; errors
                    // and other results are ignored.
                    if (response.sendSuccess && null != response.sendInfo) {
                        Activity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        ActionDispatcher.executeWithCallback(activity, response.sendInfo.readNdaction, null);
                    }
                }

                @Override
                public void onError(int code, @Nullable Throwable e) {
                }
            }).get();
        }

        public void setBookInfo(BookChapterInfo bookInfo) {
            this.bookInfo = bookInfo;
        }

        /**
         * Draws the watch progress as a row of equal steps, one item per required watch, where 1
         * marks a watched step and 0 an unwatched one.
         */
        public static class ProgressAdapter extends AbsRecycleViewAdapter<Integer, WatchMultiAdPartHolder.ProgressAdapter.ViewHolder> {

            public ProgressAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public WatchMultiAdPartHolder.ProgressAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each step is 11 dp wide and 3 dp tall.
                int width = AppUtils.dpToPxPlain(11);
                int height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3);

                View v = new View(parent.getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                return new WatchMultiAdPartHolder.ProgressAdapter.ViewHolder(v, 0);
            }

            @Override
            public void onBindViewHolder(WatchMultiAdPartHolder.ProgressAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                boolean isFilled = getItem(position) == 1;
                // Filled steps are opaque white; the others use white with alpha 0x4d, about 30
                // percent.
                int color = isFilled ? Color.WHITE : Color.parseColor("#4dffffff");

                int h = AppUtils.dpToPxPlain(2);
                float[] radii = new float[8];
                // Only the two outer ends get a 2 dp radius. With a single step, position 0 wins,
                // so only its left corners are rounded. Middle steps keep all eight radii at 0.
                if (position == 0) {
                    // left corners of the first step
                    radii[0] = h;
                    radii[1] = h;
                    radii[6] = h;
                    radii[7] = h;
                } else if (position == getItemCount() - 1) {
                    // right corners of the last step
                    radii[2] = h;
                    radii[3] = h;
                    radii[4] = h;
                    radii[5] = h;
                }
                holder.itemView.setBackground(DrawableUtils.createCornerRadiiDrawable(
                        context,
                        color,
                        0,
                        0,
                        radii));
            }

            public void setProgress(int totalSteps, int filledSteps) {
                // totalSteps must not be negative, since it sizes the array. For example,
                // setProgress(5, 7) clamps filled to 5 and gives five 1s, while setProgress(4, 1)
                // gives 1, 0, 0, 0.
                Integer[] data = new Integer[totalSteps];
                int filled = Math.min(filledSteps, totalSteps);
                for (int i = 0, size = data.length; i < size; i++) {
                    data[i] = i < filled ? 1 : 0;
                }
                setDataArray(data);
            }

            public ProgressAdapter(Context context, int flags) {
                super(context);
            }

            public static class ViewHolder extends AbsRecycleViewHolder<Integer> {

                public ViewHolder(@NonNull View itemView) {
                    super(itemView, 0);
                }

                @Override
                public void bindData(Integer integer, int position) {

                }
            }
        }
    }
}
