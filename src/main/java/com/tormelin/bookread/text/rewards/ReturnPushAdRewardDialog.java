/*
 * A cancelable reader dialog offering either to watch an ad or to browse a third-party page,
 * configured by a HalfScreenAdUnlockActVo. showRewardDialog creates the fragment and attaches a
 * DialogViewHolder, which styles itself for day or night in setupView and fills in its text in
 * bindData. The ad path applies a Response_1033 that arrives as a WHAT_AD_REWARD message. The
 * browse path opens BrowseThirdPageTipDialog, whose adapter returns a Response_1037. Either way a
 * new act rebinds the dialog, while a null act refreshes the reader and closes it. While the
 * dialog is shown, AdManager progress draws a shrinking cooldown mask that blocks repeated ad
 * clicks.
 */
package com.tormelin.bookread.text.rewards;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.browse.HalfBrowserTaskAdapter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterInfoUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.ReturnPushAdRewardLayoutBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.welfare.dialog.BrowseThirdPageTipDialog;
import com.tormelin.welfare.dialog.TaskDialogData;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import analytics.AdEventReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.viewholder.CloseableItemHolder;

public class ReturnPushAdRewardDialog extends BaseDialogFragmentWithViewHolder<HalfScreenAdUnlockActVo,ReturnPushAdRewardDialog.DialogViewHolder>{
    public static final String TAG="ReturnPushAdRewardDialog";

    /**
     * Returns the fragment at once; the holder is built and attached inside the updater, using the
     * activity the helper passes in. onClose is wired to the close button.
     */
    public static BaseDialogFragment showRewardDialog(@NotNull TextViewerActivity activity,
            @NotNull  HalfScreenAdUnlockActVo data,CloseListener onClose){
        ReturnPushAdRewardDialog dialog = new ReturnPushAdRewardDialog();
        DialogFragmentHelper.showDialogFragment(activity, dialog, new DialogFragmentHelper.DialogFragmentUpdater<ReturnPushAdRewardDialog>() {
            @Override
            public void update(@NonNull FragmentActivity activity, @NonNull ReturnPushAdRewardDialog dialog) {
                DialogViewHolder holder = new DialogViewHolder(activity);
                holder.closeListener2 = onClose;
                holder.updateData(data);
                dialog.setViewHolder(holder);
            }
        }, TAG);
        return dialog;
    }

    public boolean isTransparentBackground() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public static class DialogViewHolder extends CloseableItemHolder<HalfScreenAdUnlockActVo> implements View.OnClickListener, AdManager.AdProgressListener {
        public FragmentActivity activity;
        public ReturnPushAdRewardLayoutBinding binding;
        public CloseListener closeListener2;
        /**
         * Chapter info captured at construction and used for click and exposure events.
         */
        public BookChapterInfo readContext;
        public DialogViewHolder(@NonNull FragmentActivity context) {
            super(context, R.layout.return_push_ad_reward_layout);
            this.activity = context;
            readContext= ChapterInfoUtils.getChapterInfoFromActivity(context);
        }

        public final void applyUnlockResponse(ProtocolData.Response_1033 response){
            if(response==null){
                return;
            }
            applyAct(response.adUnlockAct);
        }

        /**
         * A null act means no further offer: the reader is asked to refresh and the dialog closes.
         * Otherwise the dialog rebinds with the new act.
         */
        public final void applyAct(HalfScreenAdUnlockActVo act) {
            if(act==null){
                BookActions.requestRefresh(true, 1, null);
                close();
                return;
            }
            updateData(act);
        }

        @Override
        public void setupView(@NonNull View view) {
            binding = ReturnPushAdRewardLayoutBinding.bind(view);
            // Day mode is read once here, so every colour below follows the mode in effect at
            // setup.
            boolean enable = ReadSettings.getInstance().isDayMode();

            Context context=view.getContext();
            binding.bgDialog.setBackground(DrawableUtils.createDrawable(context,
                    enable?0xFFFFFFFF:0xFF252525,
                    0,
                    0,
                    AppUtils.dpToPxPlain(20)));

            binding.panelAction.setBackground(TextViewHelper.createButtonDrawable(context,enable,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,24)));
            binding.btnBuy.setAlpha(enable?1f:0.87f);

            binding.closeIm.setImageDrawable(ResourceExtractor.getTintedDrawable(enable?0xFFCCCCCC:0xFF777777,R.drawable.extra_chapters_reward_layout_content_close_icon));

            binding.iconGift.setImageResource(enable?R.drawable.img_gift:R.drawable.img_gift_night);
            binding.title.setTextColor(enable?ResourceExtractor.getColor(R.color.uniform_text_1):0xddFFFFFF);
            binding.tip.setTextColor(0xFFfd39a3);
            binding.closeIm.setOnClickListener(this);
            binding.panelAction.setOnClickListener(this);
            binding.main.setOnClickListener(this);
            binding.rootLayout.setOnClickListener(this);
            GradientDrawable gradientDrawable = DrawableUtils.createDrawable(context,enable?0xccFFF3E1:0x33FFF3E1,0,0,DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,24));
            // ClipDrawable levels run from 0 to 10000. Gravity.RIGHT keeps the right-hand part, so
            // as the level falls the tint shrinks toward the right edge. It starts full, and the
            // mask stays hidden until progress arrives.
            this.progressDrawable = new ClipDrawable(gradientDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
            this.progressDrawable.setLevel(maxLevel);
            binding.mask.setBackground(this.progressDrawable);
            binding.mask.setVisibility(View.GONE);
        }

        /**
         * Progress callbacks are received only between onShown and onHidden.
         */
        @Override
        public void onShown() {
            AdManager.addListener(this);
        }

        @Override
        public void onHidden() {
            AdManager.removeListener(this);
        }

        private void reportClick(boolean exposure) {
            HalfScreenAdUnlockActVo config = getData();
            if(config==null){
                return;
            }
            ReturnPushAdRewardLayoutBinding viewBinding = this.binding;
            if(viewBinding==null){
                return;
            }
            View view=viewBinding.rootLayout;
            String elementId=TrackingConstants.readerBackRecommend.positionId;
            EventTracker.trackOperationPosition(view.getContext(), readContext, null, config.sensorsData, elementId, null, exposure);
        }

        /**
         * Re-reads the chapter info from the activity each time instead of using readContext.
         */
        private void reportBrowse(boolean exposure){
            if(data==null){
                return;
            }
            HalfScreenAdUnlockActVo config = getData();
            BookChapterInfo context = ChapterInfoUtils.getChapterInfoFromActivity(activity);
            EventTracker.trackElementEvent(activity, TrackingConstants.browseThirdPartyPageEntry.positionId, config.sensorsData, context, null,exposure);
        }

        private boolean isAdMode(){
            HalfScreenAdUnlockActVo vo = getData();
            return vo!=null  && vo.isAdType();
        }

        /**
         * Only calls the listener; nothing here dismisses the dialog itself.
         */
        private void notifyClose(){
            if(closeListener2!=null){
                closeListener2.onClose();
            }
        }

        public void setCloseListener(CloseListener closeListener2) {
            this.closeListener2 = closeListener2;
        }

        /**
         * The level is the remaining share of maxLevel. For example, 3000 ms left of 10000 gives
         * 3000*10000/10000 = 3000, so 30% of the tint stays. The product is computed as a long.
         */
        private void updateProgress(long millisUntilFinished, long interval) {
            if(data==null){
                return;
            }
            int level = (int) (millisUntilFinished * maxLevel / interval);
            this.progressDrawable.setLevel(level);
        }

        @Override
        public void bindData(View itemView, HalfScreenAdUnlockActVo item) {
            if(item==null){
                return;
            }

            if(binding==null){
                return;
            }
            boolean isAdType = item.isAdType();
            binding.btnBuy.setText(item.btnText);
            binding.title.setText(item.title);
            binding.tip.setText(item.content);

            binding.iconAction.setImageResource(isAdType?R.drawable.icon_watch_ad:R.drawable.browse_third_page_icon);
            // Every rebind hides the cooldown mask until the next progress update.
            binding.mask.setVisibility(View.GONE);
        }

        @Override
        public void onVisible() {
            // The position exposure is always reported, plus a deep-link exposure for the ad type
            // or a browse-entry exposure otherwise.
            HalfScreenAdUnlockActVo vo = getData();
            if(vo==null){
                return ;
            }
            reportClick(true);
            if(vo.isAdType()){
                AdEventReporter.reportDeepLinkExposure(getContext3(), vo.btnNdaction);
            }else {
                reportBrowse(true);
            }
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks rejected by checkDeviceFlag(id, 500) are only tracked. Clicks on main and
            // rootLayout match no branch, so they are consumed and tracked without acting.
            if(!AppUtils.checkDeviceFlag(id, 500)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            HalfScreenAdUnlockActVo vo = getData();
            if(vo==null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if(id==R.id.close_im){
                notifyClose();

            }else if (id==R.id.panel_action){
                boolean adType = vo.isAdType();
                // A visible mask means the ad cooldown is still running, so a toast is shown
                // instead of starting another ad.
                if (adType && binding.mask.getVisibility() == View.VISIBLE){
                    ToastUtil.show(R.string.watch_freezing_toast);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                reportClick(false);
                // Callbacks may arrive after the dialog is gone; the weak reference lets them
                // return without touching it.
                WeakReference<DialogViewHolder> weakReference = new WeakReference<>(this);
                if(adType){
                    ActionDispatcher.handler.executeWithCallback(this.activity, vo.btnNdaction, new AdvertiseActionHandler() {
                        @Override
                        public void handleMessage(Message msg) {
                            DialogViewHolder self = weakReference.get();
                            if(self==null){
                                return;
                            }

                            // Only message WHAT_AD_REWARD carrying a Response_1033 updates the dialog; every
                            // message is recycled either way.
                            if(msg.what == NdActionHandler.WHAT_AD_REWARD){
                                if(msg.obj instanceof ProtocolData.Response_1033){
                                    self.applyUnlockResponse((ProtocolData.Response_1033)msg.obj);
                                }
                            }
                            msg.recycle();
                        }
                    });
                }else {
                    reportBrowse(false);
                    TaskDialogData data=TaskDialogData.Companion.createHalfScreenTask(vo,true);
                    HalfBrowserTaskAdapter adapter=new HalfBrowserTaskAdapter(activity){
                        @Override
                        public void onBack(FragmentActivity activity) {

                        }

                        @Override
                        public void handleLoadResponse(ProtocolData.Response_1037 response) {
                            DialogViewHolder self = weakReference.get();
                            if(self==null){
                                return;
                            }
                            // A null response is treated as a null act, which closes the dialog.
                            self.applyAct(response==null?null:response.adUnlockAct);
                        }
                    };
                    BrowseThirdPageTipDialog.Launcher.show(this.activity,data,adapter);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onProgress(long current, long interval) {
            // Example: interval 30000 and current 12000 leave 18000 ms, so the mask shows at level
            // 6000. Once nothing remains, or outside ad mode, the mask becomes INVISIBLE and keeps
            // its layout space.
            long millis = interval - current;
            if(binding==null){
                return;
            }
            boolean show=isAdMode() && millis > 0;
            binding.mask.setVisibility(show?View.VISIBLE:View.INVISIBLE);
            if(show){
                updateProgress(millis,interval);
            }
        }

        public ClipDrawable progressDrawable;
        /**
         * The full ClipDrawable level, meaning fully drawn.
         */
        public int maxLevel = 10000;
    }

    public interface CloseListener{
        void onClose();
    }
}
