/*
 * Shows a reading-task popup with a title, balances, a row of step markers and an action button
 * that opens a rewarded ad through ActionRouter. Task data comes in through bindTaskInfo, either
 * from callers or from loadTaskInfo's request 5210. The same Video3TaskInfo object is kept in
 * taskInfo and changed in place when ads are rewarded or steps are claimed. Tapping a finished,
 * unclaimed step sends request 3505; on success the step is marked claimed and its points are
 * added to the balance. Cooldowns come from the shared AdTaskManager: refreshTaskState reads its
 * state, and updateCountdown reposts itself every 100 ms until the time runs out, while two
 * ClipDrawables split the button width.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.advertise.AdData;
import com.tormelin.advertise.AdHelper;
import com.tormelin.advertise.AdInfo;
import com.tormelin.advertise.AdPosition;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.AnalyticsPageIds;
import com.tormelin.bookread.ndb.util.html.HtmlUtil;
import com.tormelin.bookread.text.advertise.AdTaskManager;
import com.tormelin.common.data.NetworkHandler;
import com.tormelin.common.data.RequestInfo;
import com.tormelin.common.data.RequestScope;
import com.tormelin.common.data.ResponseListener;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.DensityUtil;
import com.tormelin.frame.window.DialogBase;
import com.tormelin.frame.window.ViewHolderPopupWindow;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ClickGuard;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.libutil.TextFormatUtil;
import com.tormelin.mainutil.UserInfoHelper;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.SettingManager;
import prefs.PreferenceHelper;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AdapterRefresher;
import com.tormelin.zone.ndaction.NdAction;
import com.syreno.android.compat.CompatViews;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.xiaofeng.flowlayoutmanager.Alignment;

import java.lang.ref.WeakReference;

public class ReadTaskPopupWindow extends ViewHolderPopupWindow<ReadTaskPopupWindow.TaskPopupViewHolder> {

    private Activity activity;

    /**
     * Latest pending countdown tick, kept so onDismiss can remove it from the action button's
     * queue. It is cleared at the start of every tick and replaced only while time remains.
     */
    Runnable progressRunnable;
    /**
     * Sends both the task-info request (5210) and the step-claim request (3505).
     */
    NetworkHandler taskDataLoader;
    /**
     * Shared singleton instance; its state decides whether the action button is in cooldown.
     */
    AdTaskManager adTaskManager;
    /**
     * Current task data, changed in place: progress grows on ad rewards, and claimed flags and
     * balanceJiFen change after a successful claim. It stays null until setTaskInfo or
     * bindTaskInfo runs, and several handlers return early while it is null.
     */
    private ProtocolData.Video3TaskInfo taskInfo;

    public ReadTaskPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.adTaskManager = AdTaskManager.INSTANCE;
        this.taskDataLoader = new NetworkHandler();

        // Initialised before any handler below can read its state or remaining time.
        adTaskManager.init();

        TaskPopupViewHolder holder = getViewHolder();
        // View.setForeground exists only from API 23. In day mode a translucent black overlay dims
        // the whole popup; in night mode no overlay is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.rootView.setForeground(SettingManager.getInstance().isNightMode() ? null : new ColorDrawable(Color.parseColor("#44000000")));
        }
        
        holder.closeButton.setOnClickListener(v -> dismiss());
        
        TextView messageView = holder.messageView;
        
        // The tip toggles the rule text between shown and hidden.
        holder.tipView.setOnClickListener(v ->
                messageView.setVisibility(messageView.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE));
        
        // Uses the user-info readPageTaskCenterUrl when present. Otherwise it opens the stored
        // URL_TASK_CENTER preference (empty by default) on the top activity, and only this
        // fallback branch logs the analytics event.
        holder.earnMoreText.setOnClickListener(v -> {
            ProtocolData.GetUserInfoResponse userInfoResponse = UserInfoHelper.getUserInfo();

            if (userInfoResponse != null && userInfoResponse.bonusLink != null && !TextUtils.isEmpty(userInfoResponse.bonusLink.readPageTaskCenterUrl)) {
                ActionRouter.openUrl(v, userInfoResponse.bonusLink.readPageTaskCenterUrl);
            } else {
                String url = PreferenceHelper.get().getString("URL_TASK_CENTER", "");
                ActionRouter.getInstance().open(getToppestActivity(activity), url);
                AnalyticsManager.trackEvent(50340200L);
            }
        });
        
        // Returns false so the touch is not consumed. Any touch on the popup closes an open rule
        // message and still reaches the views underneath.
        holder.rootView.setOnTouchListener((v, event) -> {
            if (messageView.getVisibility() == View.VISIBLE) {
                messageView.setVisibility(View.GONE);
            }
            return false;
        });
        
        holder.actionButton.setOnClickListener(v -> {
            // Ignores repeat taps on the same view within 1000 ms.
            if (!ClickGuard.isAllowed(v.hashCode(), 1000)) {
                return;
            }

            // Nothing to watch once every step is done (progress equals progressAll).
            if (taskInfo == null || taskInfo.progress == taskInfo.progressAll) {
                return;
            }
            
            // A level above 0 means the ad mask still covers part of the button, so a cooldown is
            // running and only a toast is shown.
            if (holder.getProgressLevel() > 0) {
                ToastUtil.showToast(R.string.watch_freezing_toast);
                return;
            }

            // Reads the task object that bindTaskInfo stored as the button's tag, not the field
            // checked above.
            ProtocolData.Video3TaskInfo taskInfo = (ProtocolData.Video3TaskInfo) v.getTag(R.id.style_click_wrap_data);
            
            if (null == taskInfo) {
                return;
            }
            
            // A weak reference lets the popup be collected even while the ad flow still holds this
            // handler.
            WeakReference<ReadTaskPopupWindow> weakReference = new WeakReference<>(ReadTaskPopupWindow.this);
            
            ActionRouter.getInstance()
                    .openAd(
                            getToppestActivity(activity),
                            taskInfo.link, 
                            new AdvertiseActionHandler() {
                                @Override
                                public void onAdExposure(AdInfo adInfo, AdPosition position, String adCacheKey, String loadCacheKey) {
                                    
                                }

                                @Override
                                public void handleMessage(Message msg) {
                                    // Message 9088 triggers a fresh load of task info from the
                                    // server through loadTaskInfo.
                                    if (msg.what == 9088) {
                                        ReadTaskPopupWindow parent = weakReference.get();
                                        if (parent == null) {
                                            return;
                                        }

                                        parent.loadTaskInfo();
                                    }
                                }
                                
                                // A completed ad reward goes to onRewardEarned, which bumps local
                                // progress and restarts the cooldown display.
                                @Override
                                public void onAdReward(AdInfo adInfo, AdPosition position, String adCacheKey, String loadCacheKey) {
                                    ReadTaskPopupWindow parent = weakReference.get();
                                    if (parent == null) {
                                        return;
                                    }

                                    parent.onRewardEarned();
                                }
                                
                                @Override
                                public void onAdLoad(AdData data) {
                                    AdHelper.dispatchAdLoad(this, data);
                                }
        });
        });
        
        messageView.setVisibility(View.GONE);

        RecyclerView progressList = getViewHolder().progressList;
        
        // Step claims are detected by hit-testing the list on touch, not through per-item click
        // listeners.
        progressList.setOnTouchListener(new View.OnTouchListener() {

            /**
             * @return true when consume touch
             */
            private boolean handleTaskTap(View view) {
                // Returns true only when a claim request was sent. A null view, a view without a
                // detail tag, a throttled tap or a step that is not claimable returns false, so
                // the caller may retry at another point.
                if (view == null)
                    return false;
                
                ProtocolData.Video3TaskDetail taskDetail = (ProtocolData.Video3TaskDetail) view.getTag(R.id.style_click_wrap_data);

                if (taskDetail == null)
                    return false;
                
                // The throttle runs before the claimable check, so even a tap on a non-claimable
                // step starts the 1000 ms window for that view.
                if (!ClickGuard.isAllowed(view.hashCode(), 1000)) {
                    return false;
                }
                
                // Only steps that are finished but not yet rewarded may be claimed.
                if (!taskDetail.hasGetReward && taskDetail.hasFinished) {
                    NetWriter netWriter = new NetWriter();
                    netWriter.append("taskId", taskDetail.id);
                    String url = netWriter.url(3505);

                    taskDataLoader.request(RequestScope.QT, 3505, url, ProtocolData.BaseResponse.class, null, null, new ResponseListener<ProtocolData.BaseResponse>() {
                        @Override
                        public void onPulled(int actionCode, ProtocolData.BaseResponse response, RequestInfo requestInfo) {
                            if (response == null)
                                return;

                            // On result state 10000, every step with the same id that is still
                            // unclaimed is marked and its points are added. The hasGetReward check
                            // stops a second success from adding points twice. Example: balance
                            // 120 with getJiFen 30 becomes 150.
                            if (response.resultState == 10000) {
                                for (ProtocolData.Video3TaskDetail detail : taskInfo.taskItemList) {
                                    if (detail.id == taskDetail.id && detail.hasFinished && !detail.hasGetReward) {
                                        detail.hasGetReward = true;

                                        taskInfo.balanceJiFen += detail.getJiFen;
                                    }
                                }

                                getViewHolder().jifenView.setText(String.valueOf(taskInfo.balanceJiFen));

                                // Rebinds the list so the check icon, gap colour and pulse
                                // animation follow the new claimed state.
                                AdapterRefresher.refresh(progressList);

                                // Notifies the reader to reload chapters after a successful claim.
                                BookReadReceiver.sendLoadChapters();
                            }

                            // The server message is shown on success and on failure alike.
                            ToastUtil.showMessage(response.errMsg);
                        }

                        @Override
                        public void onCacheData(String key, Object cacheData) {

                        }

                        @Override
                        public void onFailure(int actionCode, int errorCode, RequestInfo requestInfo, Throwable throwable) {
                            // Failures go to onError, which is empty, so a failed claim shows no
                            // feedback.
                            onError(actionCode, errorCode, requestInfo);
                        }

                        @Override
                        public void onError(int actionCode, int errorCode, RequestInfo requestInfo) {

                        }
                    }, true);

                    return true;
                }
                
                return false;
            }
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                // Fixed 15 dp horizontal offset for the second hit test. A tap that lands in the
                // spacing just before a step can still reach that step.
                float radius = DensityUtil.dpToPx(15);

                boolean handled = false;

                // Only ACTION_UP is inspected; all other actions return false, so the list keeps
                // scrolling normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View touchView = progressList.findChildViewUnder(x, y);

                    handled = handleTaskTap(touchView);
                    
                    if (!handled) {
                        // Retry 'radius' dip to the right of the touch point
                        touchView = progressList.findChildViewUnder(x + radius, y);

                        handled = handleTaskTap(touchView);
                    }
                }
                
                // Consuming the event only when a claim was sent leaves ordinary taps to the list.
                return handled;
            }
        });

        TaskPopupViewHolder viewHolder = getViewHolder();
        // Opens a dialog with the remaining cooldown in whole seconds, for example 125400 ms gives
        // 125. This needs a state and a non-negative remaining time.
        viewHolder.countdownView.setOnClickListener(v -> {
            AdTaskManager.AdTaskState state = adTaskManager.getState();
            if (state == null) {
                return;
            }
            
            long remaining = adTaskManager.getRemainingMillis();
            if (remaining < 0) {
                return;
            }

            AnalyticsManager.reportEvent(AnalyticsPageIds.buildPageId(20120100L, 0, "2"), null);
            
            // The dialog is shown only while the host activity is alive.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                new CountdownDialog(activity, (int) (remaining / 1000)).show();
            }
        });
    }

    @Override
    protected View createContentView(Context context) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.pop_read_task, null);
    }

    @Override
    protected TaskPopupViewHolder createViewHolder() {
        return new TaskPopupViewHolder();
    }

    /**
     * Called after new data or a reward. It first sets the button enabled or disabled by progress,
     * then, if an unexpired cooldown exists, switches the labels and starts the tick loop.
     */
    private void refreshTaskState() {
        if (taskInfo == null) {
            return;
        }

        AdTaskManager.AdTaskState state = adTaskManager.getState();

        // The button is enabled unless every step is done. setActionEnabled also resets the mask
        // (level 0 when enabled, 10000 when disabled).
        boolean enabled = (taskInfo.progress != taskInfo.progressAll);
        getViewHolder().setActionEnabled(enabled);

        if (!enabled) {
            return;
        }

        // With no state or an expired one, the button stays in its plain enabled look.
        if (state == null) {
            return;
        }

        long remainingTime = adTaskManager.getRemaining(state);

        if (remainingTime <= 0) {
            return;
        }

        getViewHolder().updateAdState(state);

        updateCountdown(state);
    }

    private void updateCountdown(final AdTaskManager.AdTaskState state) {
        // Cleared first so that after the last tick the field is null and onDismiss has nothing to
        // remove.
        this.progressRunnable = null;

        long remainingTime = adTaskManager.getRemaining(state);

        TaskPopupViewHolder holder = getViewHolder();
        // Type 1 shows minutes and seconds, for example 125000 ms gives "02:05". Other types
        // shrink the mask in proportion: 30000 ms left of a 60000 ms total gives level 5000.
        if (state.type == 1) {
            holder.countdownView.setText(ResUtil.format("%02d:%02d", remainingTime / 1000 / 60, remainingTime / 1000 % 60));
        } else {
            holder.setProgressLevel((int) (remainingTime * 10000 / state.total));
        }

        // Remaining time is read again from adTaskManager on each tick rather than counted down
        // here, and the tick is reposted every 100 ms on the action button.
        if (remainingTime > 0) {
            this.progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateCountdown(state);
                }
            };

            holder.actionButton.postDelayed(this.progressRunnable, 100);
        } else {
            // At zero, setActionEnabled(true) drops the level to 0, which lets the next click
            // through the cooldown check.
            getViewHolder().setActionEnabled(true);
        }
    }

    /**
     * Local progress is raised by one before the manager records the reward, so refreshTaskState
     * sees both the new count and the new cooldown.
     */
    private void onRewardEarned() {
        if (taskInfo != null) {
            taskInfo.progress++;
        }
        if (adTaskManager != null) {
            adTaskManager.onAdRewarded();
        }
        
        refreshTaskState();
    }

    @Override
    protected boolean canAutoDismiss() {
        return false;
    }

    @Override
    protected void onDismiss() {
        // Removes a pending tick. adTaskManager.release runs only in this branch, that is, when a
        // tick was still pending.
        if (this.progressRunnable != null) {
            getViewHolder().actionButton.removeCallbacks(this.progressRunnable);
            adTaskManager.release();
        }
        
        super.onDismiss();
    }

    /**
     * Binds each task step as a marker icon followed by a gap bar.
     */
    public static class ProgressAdapter extends AbsRecycleViewAdapter<ProtocolData.Video3TaskDetail, ProgressAdapter.ViewHolder> {

        public ProgressAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, ProtocolData.Video3TaskDetail item, int index, int type) {
            super.onBindViewHolder(holder, item, index, type);

            // Claimable steps pulse. The animation is cleared first because a recycled holder may
            // still run one from an earlier item.
            boolean canAnimate = !item.hasGetReward && item.hasFinished;
            
            holder.icon.clearAnimation();
            
            if (canAnimate) {
                ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.animate_scale_2);
                holder.icon.startAnimation(anim);
            }

            // The gap bar after the last step is hidden.
            holder.gapView.setVisibility(index == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item's XML layout params are not applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_task_step, null);
            return new ViewHolder(itemView);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Video3TaskDetail> {
            ImageView icon;
            View gapView;

            public ViewHolder(View itemView) {
                super(itemView);
                
                icon = itemView.findViewById(R.id.icon);
                gapView = itemView.findViewById(R.id.gap);

                // Two round-rect bars with a 1.5 dp radius, combined into a selector that bindData
                // switches through setSelected.
                Drawable selectedDrawable = DrawableFactory
                        .createRoundRect(itemView.getContext(), Color.parseColor("#E9E9E9"),
                                0, 0, DensityUtil.dpToPx(1.5f));

                Drawable normalDrawable =
                        DrawableFactory
                                .createRoundRect(itemView.getContext(), Color.parseColor("#FF65AA"),
                                        0, 0, DensityUtil.dpToPx(1.5f));

                CompatViews.setBackgroundCompat(gapView, DrawableFactory.createSelector(selectedDrawable, normalDrawable));
                
            }

            @Override
            public void bindData(ProtocolData.Video3TaskDetail item, int index) {
                // A step counts as selected once its reward is claimed; both the icon and the gap
                // bar follow that flag.
                boolean selected = item.hasGetReward;

                icon.setImageResource(selected ? R.drawable.icon_check_in_points
                        : R.drawable.icon_checked_in_points_not);

                gapView.setSelected(selected);
            }
        }
    }

    /**
     * Stores the data only. Views, the button tag and cooldown state are not updated until
     * bindTaskInfo runs.
     */
    public void setTaskInfo(ProtocolData.Video3TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * Used for server reloads; passing false skips the cooldown refresh and the link action.
     */
    private void refreshTaskInfo(ProtocolData.Video3TaskInfo taskInfo) {
        bindTaskInfo(taskInfo, false);
    }

    /**
     * taskInfo must not be null because its fields are read directly. With refresh, the cooldown
     * state is updated from the new data before the views are bound, and the task link is executed
     * afterwards.
     */
    public void bindTaskInfo(ProtocolData.Video3TaskInfo taskInfo, boolean refresh) {
        this.taskInfo = taskInfo;
        
        if (refresh) {
            refreshTaskState();
        }

        TaskPopupViewHolder holder = getViewHolder();
        holder.titleView.setText(HtmlUtil.fromHtml(taskInfo.title, null, null));
        holder.subTitleView.setText(HtmlUtil.fromHtml(taskInfo.description, null, null));
        holder.progressAdapter.setDataArray(taskInfo.taskItemList);
        // The action button's click handler reads this tag to get the task to open.
        holder.actionButton.setTag(R.id.style_click_wrap_data, taskInfo);

        if (refresh) {
            NdAction.execute(taskInfo.link);
        }

        holder.giftView.setText(String.valueOf(taskInfo.balanceGift));
        holder.priceView.setText(String.valueOf(taskInfo.balanceMoney));
        holder.jifenView.setText(String.valueOf(taskInfo.balanceJiFen));
        // The rule text is formatted first, then parsed as HTML for the message view.
        holder.messageView.setText(HtmlUtil.fromHtml(TextFormatUtil.formatRule(taskInfo.readTaskRule), null, null));
    }

    public void loadTaskInfo() {
        requestTaskInfo(new ResponseListener<ProtocolData.Response_5210>() {
            @Override
            public void onPulled(int actionCode, ProtocolData.Response_5210 response, RequestInfo requestInfo) {
                // Any non-success response shows its message; a null response is ignored silently.
                if (response == null || response.resultState != 10000) {
                    if (response != null) {
                        ToastUtil.showMessage(response.errMsg);
                    }

                    return;
                }

                refreshTaskInfo(response.video3TaskInfo);
            }

            @Override
            public void onCacheData(String key, Object cacheData) {

            }

            @Override
            public void onFailure(int actionCode, int errorCode, RequestInfo requestInfo, Throwable throwable) {
                onError(actionCode, errorCode, requestInfo);
            }

            @Override
            public void onError(int actionCode, int errorCode, RequestInfo requestInfo) {

            }
        });
    }

    /**
     * Public so callers can supply their own listener for the same task-info request.
     */
    public void requestTaskInfo(ResponseListener<ProtocolData.Response_5210> listener) {
        String url = UrlFactory.buildUrl(5210);

        taskDataLoader.request(RequestScope.ACT, 5210, url, ProtocolData.Response_5210.class, null, null, listener, true);
    }

    /**
     * Holds the popup's views and the two clip drawables whose levels show the cooldown on the
     * action button.
     */
    public static class TaskPopupViewHolder implements DialogBase.ViewBinder {
        TextView priceView;
        TextView giftView;
        TextView countdownView;
        TextView watchAdView;
        
        TextView messageView;
        View tipView;
        
        View balancePanel;
        TextView jifenView;

        TextView titleView;
        TextView subTitleView;

        TextView earnMoreText;

        View actionButton;
        View closeButton;
        RecyclerView progressList;
        ProgressAdapter progressAdapter;

        View centerPanel;
        View contentPanel;
        
        /**
         * Overlay view whose background is adClipDrawable, the cooldown mask.
         */
        private View mastView;
        ClipDrawable adClipDrawable;
        ClipDrawable actionClipDrawable;
        
        /**
         * Drawable level from 0 to 10000. Zero means no mask and the button is ready; any higher
         * value is treated as a running cooldown.
         */
        private int progressLevel;

        View rootView;

        /**
         * Always shows the button and the watch-ad label and hides the countdown text. Enabled
         * gives level 0 and disabled gives level 10000.
         */
        public void setActionEnabled(boolean enabled) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setEnabled(enabled);

            setProgressLevel(enabled ? 0 : 10000);

            watchAdView.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
        }

        @Override
        public void bind(View rootView) {
            this.rootView = rootView;
            
            Context context = rootView.getContext();
            
            priceView = rootView.findViewById(R.id.new_price);
            giftView = rootView.findViewById(R.id.gift);
            countdownView = rootView.findViewById(R.id.text_big_cold_time);
            watchAdView = rootView.findViewById(R.id.text_watch_ad);

            messageView = rootView.findViewById(R.id.message);

            balancePanel = rootView.findViewById(R.id.panel_balance);
            balancePanel.setBackground(DrawableFactory.createRoundRect(context, Color.WHITE, 0, 0, DensityUtil.dpToPx(13)));
            tipView = rootView.findViewById(R.id.tip);
            jifenView = rootView.findViewById(R.id.jifen);

            titleView = rootView.findViewById(R.id.title);
            subTitleView = rootView.findViewById(R.id.sub_title);

            earnMoreText = rootView.findViewById(R.id.txt_earn_more);

            earnMoreText.getPaint().setUnderlineText(true);

            actionButton = rootView.findViewById(R.id.btn_action);
            closeButton = rootView.findViewById(R.id.close);

            mastView = rootView.findViewById(R.id.mast_action);
            
            progressList = rootView.findViewById(R.id.progress);

            // Centred flow layout that wraps the step markers onto several rows when needed.
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager().setAlignment(Alignment.CENTER);
            flowLayoutManager.setAutoMeasureEnabled(true);

            progressList.setLayoutManager(flowLayoutManager);

            progressAdapter = new ProgressAdapter(rootView.getContext());
            progressList.setAdapter(progressAdapter);

            final int gap = CommonUtil.dpToPx(3);
            // Every step except the first gets a 3 dp left gap, and all steps get a 6 dp top gap.
            progressList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    boolean isFirst = parent.getChildAdapterPosition(view) == 0;
                    outRect.left = isFirst ? 0 : gap;
                    outRect.top = gap * 2;
                }
            });

            progressLevel = 0;

            // The mask is clipped from the right at the current level, and the button background
            // from the left at 10000 minus that level, so together they fill the width. Example:
            // level 2500 shows the button background on the left 75% and the mask on the right
            // 25%.
            this.adClipDrawable = new ClipDrawable(ResourceUtil.getDrawable(R.drawable.mask_read_task_btn_ad), Gravity.RIGHT, ClipDrawable.HORIZONTAL);
            this.adClipDrawable.setLevel(progressLevel);

            mastView.setBackground(adClipDrawable);

            this.actionClipDrawable = new ClipDrawable(ResourceUtil.getDrawable(R.drawable.bg_read_task_pop_button), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            this.actionClipDrawable.setLevel(10000 - progressLevel);

            actionButton.setBackground(actionClipDrawable);

            centerPanel = rootView.findViewById(R.id.panel_center);
            centerPanel.setBackground(DrawableFactory.createRoundRect(context, Color.WHITE, 0, 0, DensityUtil.dpToPx(7)));

            contentPanel = rootView.findViewById(R.id.panel_content);
            float radius = DensityUtil.dpToPx(12);
            contentPanel.setBackground(DrawableFactory.createRoundRectWithRadii(context, Color.parseColor("#F9EBF1"), 0, 0,
                    new float[]{0, 0,
                            0, 0,
                            radius, radius,
                            radius, radius}));
        }

        /**
         * Keeps the two drawables complementary; any change to the cooldown look should go through
         * here.
         */
        public void setProgressLevel(int level) {
            this.progressLevel = level;

            this.actionClipDrawable.setLevel(10000 - level);
            this.adClipDrawable.setLevel(level);
        }

        /**
         * Type 0 means an ad is ready: watch label, no mask. Type 1 shows the countdown text under
         * a full mask. Any other type hides both labels under a full mask that updateCountdown
         * then shrinks.
         */
        public void updateAdState(AdTaskManager.AdTaskState state) {
            if (state == null) {
                return;
            }

            watchAdView.setVisibility(state.type == 0 ? View.VISIBLE : View.GONE);

            setProgressLevel(state.type == 0 ? 0 : 10000);

            countdownView.setVisibility(state.type == 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * Read by the action button handler to block clicks during a cooldown.
         */
        public int getProgressLevel() {
            return progressLevel;
        }
    }
}
