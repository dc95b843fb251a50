/*
 * Shows the banner image module for style 2 in the chapter pay area. The outer holder passes the
 * whole SubscribeModule to BannerViewHolder, which loads banner.img into its ImageView. When the
 * image has been pulled and the view is still alive, the binder calls the outer holder's
 * onPayStart, which passes it on to the adapter's pay callback. Each exposure also reports the
 * holder to the creator's onRecycle.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.HolderCallback;

import java.lang.ref.WeakReference;

import app.device.DeviceUtils2;
import app.util.ResourceExtractor;

public class PayInfoSubModuleBannerHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<PayInfoSubModuleBannerHolder.BannerViewHolder>{

    /**
     * Uses the default module height rather than WRAP_CONTENT.
     */
    public PayInfoSubModuleBannerHolder(Context context,
                                  @LayoutRes int layoutId,
                                  CountdownView.CountdownCallback<CustomCountDowView> countdownView,
                                  boolean dayModeWork,
                                  HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> holderCreator
    ) {
        super(context, layoutId, countdownView, dayModeWork,holderCreator);
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        // position is not used; the binder gets the whole module.
        binder.updateData(data);
    }

    @Override
    public BannerViewHolder createBinder(AsyncViewStub viewStub) {
        // The binder's PayCallback is this outer holder, so its events go through the base
        // holder's forwarding.
        return new BannerViewHolder(viewStub, this);
    }

    @Override
    public void expose() {
        super.expose();
        // Each exposure, after the base handling, reports this holder through onRecycle, not
        // onBind.
        if(holderCreator!=null) holderCreator.onRecycle(this);
    }

    /**
     * Passing wrapContent as true gives a WRAP_CONTENT height instead of the default dimension.
     */
    public PayInfoSubModuleBannerHolder(Context context,
                                  int layoutId,
                                  CountdownView.CountdownCallback<CustomCountDowView> countdownView,
                                  boolean dayModeWork,
                                  HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> holderCreator,
                                  boolean wrapContent
    ) {
        super(context, layoutId, countdownView, dayModeWork, holderCreator, wrapContent);
    }

    public static class BannerViewHolder extends AsyncViewStubHolder<SubscribeModule> {
        public ImageView bannerImage;
        public final ParagraphItemView.PayCallback callback;

        public BannerViewHolder(AsyncViewStub viewStub, ParagraphItemView.PayCallback callback) {
            super(viewStub);
            this.callback = callback;
        }

        /**
         * Static so that the image callback works only through the weakly held holder instead of a
         * captured instance.
         */
        public static void notifyHolder(BannerViewHolder currentHolder) {
            currentHolder.notifyCallback();
        }

        private void notifyCallback() {
            if (callback != null) callback.onPayStart();
        }

        @Override
        public void bindData2(View view, SubscribeModule data2) {
            // The pending image load holds the holder only weakly; if the holder has been
            // collected, the callback stops early.
            WeakReference<BannerViewHolder> holderRef = new WeakReference<>(this);

            // When banner is null, the loader is still called, with an empty URL in place of the
            // image address.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data2.banner == null ? "" : data2.banner.img, null, bannerImage, new IDrawablePullover.OnPullDrawableAdapter() {
                @Override
                public void onPulled(int resId, Bitmap bitmap, String url) {
                    super.onPulled(resId, bitmap, url);
                    BannerViewHolder currentHolder = holderRef.get();
                    if (currentHolder == null) {
                        return;
                    }
                    // No event is sent once the banner view has been destroyed.
                    if (DeviceUtils2.isViewDestroyed(currentHolder.bannerImage)) {
                        return;
                    }
                    notifyHolder(currentHolder);
                }
            });
        }

        @Override
        public void setupView(@NonNull View container) {
            // bannerImage stays null until this runs, which is why execute2 checks it.
            bannerImage = container.findViewById(R.id.banner);
        }

        @Override
        public void execute2() {
            if (bannerImage == null) return;
            // When isResumed() is false, the night mask is drawn as the foreground; when it is
            // true, the foreground is cleared.
            boolean dayMode = isResumed();
            bannerImage.setForeground(dayMode ? null : ResourceExtractor.getDrawable(R.drawable.drawable_night_mask_10));
        }
    }
}
