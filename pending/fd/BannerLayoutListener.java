/*
 * Global layout callback that fires the banner's impression once the banner has been laid out. It
 * unregisters itself first, then reports show-end code 14 and stops if the bid is invalid. The
 * manager's isShowing flag keeps later layout passes from impressing twice. With the default
 * impression setting the impression is sent at once; otherwise the manager's impression check is
 * started.
 */
package fd;

import android.view.ViewTreeObserver;

import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;

/**
 * 横幅广告渲染监听
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final InnerBannerMgr bannerMgr;
    public final ViewTreeObserver observer;

    public BannerLayoutListener(final InnerBannerMgr bannerMgr, final ViewTreeObserver observer) {
        this.bannerMgr = bannerMgr;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        
        // ViewTreeObserver throws when used after it is no longer alive, hence the isAlive check
        // before removing the listener.
        if (null != observer && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }

        if (bannerMgr.isAdInvalid(bannerMgr.bidInfo)) {
            if (null != bannerMgr.sendEventMessage) {
                bannerMgr.sendEventMessage.sendShowEndAd(14);
            }
            return;
        }

        if (null != bannerMgr.bannerView) {
            InnerLog.d("adx banner " + bannerMgr.bannerView.getWidth() + " height = " + bannerMgr.bannerView.getHeight());
        }

        if (bannerMgr.isShowing) {
            return;
        }
        bannerMgr.isShowing = true;

        // 根据曝光配置计算广告曝光
        if (InnerImpressionUtils.isDefaultImpressionSetting(bannerMgr.impressionSetting)) {
            // 默认曝光设置，直接曝光
            bannerMgr.sendImpression();
        } else {
            // 根据曝光设置曝光广告
            InnerBannerMgr.startImpressionCheck(bannerMgr);
        }
    }
}
