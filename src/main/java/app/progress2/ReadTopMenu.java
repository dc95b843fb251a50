/*
 * Runs the reader's top menu bar: back, batch, message, menu and remove-ad buttons, a message red
 * point and a tip strip with a countdown. Clicks go through one handler that drops repeats and
 * sends each to a TopMenuListener method. Remove-ad data is stored in delAdInfo and reapplied on
 * each bind; its URL travels to the click handler as a view tag. showBatchTip and hideBatchTip
 * show or hide the bar with animations, and updateTips passes tip text and timed-offer data to a
 * CountdownTipController, which onHide stops.
 */
package app.progress2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StyleApplier;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;
import chapter.paydiscount.CountdownTipController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import app.util.ExpiringCache;

/**
 * Uses the ViewStub layout given to the constructor; view fields are null until initViews runs.
 */
public class ReadTopMenu extends AbsDetailViewHolder {
    public View topSpace;
    public View statusBar;
    public ImageView topShadow;
    public ImageView msgRedPoint;
    public View batchToast;
    public TextView batchTipText;
    public View batchTipLayout;
    public View batchSvTip;
    public CustomCountDowView countDownView;
    public CountdownTipController batchTipController;
    public View batchBtn;
    public View menuBtn;
    public Animation showAnim;
    public Animation hideAnim;
    /**
     * Last remove-ad data passed to setDelAdInfo, reapplied by bindData.
     */
    public ProtocolData.DelAdInfo delAdInfo;
    public Group removeAdGroup;
    public TextView removeAdText;
    public ImageView removeAdGo;

    // 红点状态（默认隐藏）
    public boolean redPointShown = false;

    /**
     * Receiver for all button actions; with none set, clicks are only tracked.
     */
    public TopMenuListener topMenuListener;

    public void setTopMenuListener(TopMenuListener topMenuListener) {
        this.topMenuListener = topMenuListener;
    }

    public interface TopMenuListener {
        void onRemoveAdClick(String url);

        void onBack();

        void onBatch();

        void onMsg();

        void onMenu();

        void onRootTopMenu();
    }

    /**
     * Stores the data, then shows the remove-ad entry only when data is present and isShowDelAd is
     * set; before initViews it only stores.
     */
    public void setDelAdInfo(ProtocolData.DelAdInfo data) {
        this.delAdInfo = data;
        // Null data hides the entry, and the tag keeps its last URL.
        if (data == null) {
            if (removeAdGroup != null) {
                removeAdGroup.setVisibility(View.GONE);
            }
            return;
        }
        if (removeAdGroup != null) {
            if (!data.isShowDelAd) {
                removeAdGroup.setVisibility(View.GONE);
                return;
            }
            removeAdGroup.setVisibility(View.VISIBLE);
            removeAdText.setText(data.delAdRemark);
            // The URL is kept as a tag on the group and read back when the remove-ad button is
            // clicked.
            removeAdGroup.setTag(R.id.style_click_wrap_data, data.delAdUrl);
        }
    }

    public ReadTopMenu(ViewStub viewStub) {
        super(viewStub, 0);
    }


    /**
     * Accepts any data, including null.
     */
    @Override
    public boolean canHandle(Object data) {
        return true;
    }

    /**
     * Looks up the views, builds the tip controller, wires clicks and animations, sizes the status
     * bar space and applies the theme.
     */
    @Override
    public void initViews(View contentView) {
        // 初始化视图容器
        topShadow = contentView.findViewById(R.id.top_shadow);
        msgRedPoint = contentView.findViewById(R.id.msg_red_point);
        batchToast = contentView.findViewById(R.id.tv_batch_toast);
        batchTipText = contentView.findViewById(R.id.tv_batch_tip);
        batchTipLayout = contentView.findViewById(R.id.layout_batch_tip);
        batchSvTip = contentView.findViewById(R.id.sv_batch_tip);
        // These four views are handed to the controller, which drives the tip strip from then on.
        countDownView = contentView.findViewById(R.id.count_down_view_batch_tip);

        // 初始化 CountdownTipController
        batchTipController = new CountdownTipController(batchTipLayout, batchTipText, batchSvTip, countDownView);
        batchTipController.setLeftRounded(false);

        // Applies a red-point state set by setRedPointVisible before the views existed.
        msgRedPoint.setVisibility(redPointShown ? View.VISIBLE : View.GONE);

        // 顶部按钮
        batchBtn = contentView.findViewById(R.id.batch_btn);
        batchBtn.setOnClickListener(clickListener);
        contentView.findViewById(R.id.back_btn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.msg_btn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.remove_ad_bg_view).setOnClickListener(clickListener);
        // The root view shares the same handler; its clicks reach onRootTopMenu only if its id is
        // root_top_menu.
        contentView.setOnClickListener(clickListener); // 根视图
        menuBtn = contentView.findViewById(R.id.menu_btn);
        menuBtn.setOnClickListener(clickListener);
        
        // 动画
        showAnim = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.show_jump_top_anim);
        // Both animations run 200 ms; showing waits 50 ms before starting.
        showAnim.setStartOffset(50);
        showAnim.setDuration(200);

        hideAnim = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.hide_jump_top_anim);
        hideAnim.setDuration(200);

        removeAdText = contentView.findViewById(R.id.remove_ad_tv);
        removeAdGroup = contentView.findViewById(R.id.remove_ad_group);
        removeAdGo = contentView.findViewById(R.id.remove_ad_go);

        // Its height is set from SmartBarUtils below so the menu content sits under the system
        // bar.
        statusBar = contentView.findViewById(R.id.status_bar);

        topSpace = contentView.findViewById(R.id.top_space);

        // 顶部占位 view 同样设置点击监听
        topSpace.setOnClickListener(clickListener);

        // 设置状态栏高度
        statusBar.getLayoutParams().height = SmartBarUtils.getNavigationBarPaddingTop(contentView.getContext());

        // Runs last so the theme is applied to views that all already exist.
        refreshTheme();
    }

    /**
     * Applies day or night styling to the whole bar and refreshes the tip background.
     */
    @Override
    public void applyTheme() {
        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        StyleApplier.applyNightStyle(rootView, isDayMode);

        // The top shadow is shown only in day mode.
        topShadow.setVisibility(isDayMode ? View.VISIBLE : View.GONE);
        // 刷新提示区的主题样式（含背景）
        if (batchTipController != null) {
            batchTipController.refreshBackground();
        }
    }

    /**
     * Ignores the given data and reapplies the stored remove-ad data.
     */
    @Override
    public void bindData(View contentView, Object data) {
        setDelAdInfo(delAdInfo);
    }

    // 更新 tips（带倒计时），使用控制器
    public void updateTips(boolean force, ProtocolData.GetChaptersResponse data) {
        // Null response data passes null tips and null offer data to the controller.
        ActiveData activeData = data == null ? null : data.discountLimitTimeActiveData;
        String tips = data == null ? null : data.tips;
        if (batchTipController != null) {
            batchTipController.update(tips, activeData, force);
            // 刷新倒计时
            batchTipController.refreshCountdown();
        }

        // 调整去广告入口的 margin
        boolean show_tip = force && !TextUtils.isEmpty(tips);

        // The remove-ad arrow's right margin is 8dp when tips are forced and not empty, else 27dp;
        // for example force true with empty tips still gives 27dp.
        if (removeAdGo != null && removeAdGo.getLayoutParams() != null) {
            if (removeAdGo.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) removeAdGo.getLayoutParams()).rightMargin = DeviceUtils2.dipToPx(show_tip ? 8 : 27);
            }
        }
    }

    // 一键整理上方快捷消息提示
    public void setBatchToastVisible(boolean visible) {
        // Safe to call before initViews; it then does nothing.
        if (batchToast != null) {
            batchToast.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // 显示顶部菜单并刷新提示
    public void showBatchTip(boolean force, ProtocolData.GetChaptersResponse data) {
        // With no root view yet, setData(null) is called first; the check below skips the rest if
        // there is still no root view.
        if (rootView == null) {
            setData(null);
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            if (showAnim != null) {
                rootView.startAnimation(showAnim);
            }

            // 刷新 tips
            updateTips(force, data);

            // 根据状态显示/隐藏
            batchBtn.setVisibility(force ? View.VISIBLE : View.GONE);
            // force controls both the batch button and the batch toast, so they always show and
            // hide together here.
            batchToast.setVisibility(force ? View.VISIBLE : View.GONE);
        }
    }

    // 隐藏顶部菜单
    public void hideBatchTip(boolean withAnim) {
        // Skips when already gone, so the hide animation never replays on a hidden bar.
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            if (withAnim && hideAnim != null) {
                rootView.startAnimation(hideAnim);
            }
        }
    }

    /**
     * The visible flag is ignored; it only refreshes the theme, and only once the layout exists.
     */
    public void updateVisibility(boolean visible) {
        if (rootView == null) {
            return;
        }
        refreshTheme();
    }

    // 消息红点显示/隐藏
    /** Marks the menu button as on (its menus are open) or off. */
    public void setMenuButtonState(boolean selected) {
        // Does nothing before initViews.
        if (menuBtn != null) {
            menuBtn.setSelected(selected);
        }
    }

    /**
     * Keeps the flag even when the view does not exist yet, so initViews can apply it later.
     */
    public void setRedPointVisible(boolean visible) {
        redPointShown = visible;
        if (msgRedPoint != null) {
            msgRedPoint.setVisibility(redPointShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Routes top menu clicks by view id after three guards: no listener, a destroyed view, and a
     * repeat within 800 ms; each early exit still tracks the click.
     */
    @SensorsDataInstrumented
    private void onMenuClick(View v) {
        if(topMenuListener == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Stops clicks on views the device helper reports as destroyed.
        if (DeviceUtils2.isViewDestroyed(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        //屏蔽短时间内的重复点击
        if (!ExpiringCache.tryPut(v.getId(), 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Ids matching none of the cases fall through to tracking only.
        switch (v.getId()) {
            case R.id.back_btn:
                topMenuListener.onBack();
                break;
            case R.id.batch_btn:
                topMenuListener.onBatch();
                break;
            case R.id.msg_btn:
                topMenuListener.onMsg();
                break;
            case R.id.remove_ad_bg_view:
                // The URL set by setDelAdInfo; if it was never set the click only gets tracked.
                String url = (String) ReadTopMenu.this.removeAdGroup.getTag(R.id.style_click_wrap_data);
                if (url == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (topMenuListener != null) {
                    topMenuListener.onRemoveAdClick(url);
                }
                break;
            case R.id.root_top_menu:
                topMenuListener.onRootTopMenu();
                break;
            case R.id.menu_btn:
                topMenuListener.onMenu();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops the tip countdown while the bar is hidden; updateTips refreshes it again.
     */
    @Override
    public void onHide() {
        // 隐藏提示条时暂停倒计时
        if (batchTipController != null) {
            batchTipController.stopCountdown();
        }
    }

    /**
     * Shared by every clickable view wired in initViews.
     */
    public View.OnClickListener clickListener = v -> onMenuClick(v);

}
