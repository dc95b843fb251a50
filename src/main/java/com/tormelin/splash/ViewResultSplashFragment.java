/*
 * Shows a native ad in a dialog that neither outside touches nor the back key can dismiss.
 * showViewResultSplash builds a holder from the ad position and the NormalAdvertise and attaches
 * it to a new fragment. When the holder becomes visible, it loads the ad into the layout's adRoot
 * through an AdContainerProvider. That provider's NativeAdView2 maps the ad's parts onto views of
 * a separately inflated ad layout. On exposure the holder adjusts the subtitle and reports the
 * show, and the continue button closes the dialog.
 */
package com.tormelin.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.viewholder.CloseableItemHolder;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AdConfigManager;
import com.tormelin.advertise.AdContainerProvider;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.advertise.NativeAdView2;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.databinding.LayoutSplashNativeAdBinding;
import com.tormelin.databinding.NativeAdSplashLayoutBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AdEventReporter;

import java.lang.ref.WeakReference;

public class ViewResultSplashFragment extends BaseDialogFragmentWithViewHolder<Pair<AdConfigManager.AdPositionResult, NormalAdvertise>,
        ViewResultSplashFragment.ViewHolder> {
    /**
     * The holder is built inside the creator from the activity it receives, and its data is set
     * before the fragment is returned; TAG is passed along with the creator.
     */
    public static void showViewResultSplash(final Activity activity, final AdConfigManager.AdPositionResult adPositionResult, final NormalAdvertise advertise) {
        DialogFragmentHelper.showDialog(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            public DialogFragment create(@Nullable FragmentActivity activity) {
                ViewResultSplashFragment fragment = new ViewResultSplashFragment();
                ViewHolder viewHolder = new ViewHolder(activity);
                viewHolder.updateData(new Pair<>(adPositionResult, advertise));
                fragment.viewHolder = viewHolder;
                return fragment;
            }
        }, TAG);

    }
    /**
     * Outside touches never dismiss the dialog. Back dismissal follows isCancelableByUser, which
     * is read here in the constructor, so a subclass override runs before that subclass's own
     * fields are set.
     */
    public ViewResultSplashFragment() {
        this.setCancelOnTouchOutside(false);
        this.setCancelableOnBack(isCancelableByUser());
    }

    public boolean isCancelableByUser() {
        return false;
    }

    public boolean isDimBehind() {
        return true;
    }

    public static final String TAG = "ViewResultSplashFragment";

    /**
     * Holds the dialog's views and the ad data pair: the first element supplies the ad position id
     * and the second is the advertise that gets loaded.
     */
    public static class ViewHolder extends CloseableItemHolder<Pair<AdConfigManager.AdPositionResult, NormalAdvertise>> implements View.OnClickListener {
        public NativeAdView2 nativeAdViewHolder;
        public AdContainerProvider nativeAdContainer;
        public NativeAdSplashLayoutBinding binding;

        public ViewHolder(Activity activity) {
            super(activity, R.layout.native_ad_splash_layout);
        }

        @Override
        public void setupView(@NonNull View root) {
            binding = NativeAdSplashLayoutBinding.bind(root);
            binding.continueToApp.setOnClickListener(this);
            Context context = getContext3();
            binding.adRoot.setBackground(DrawableUtils.createDrawable(context, Color.parseColor("#fbfbfb"), 0, 0, AppUtils.dpToPxPlain(7.0F)));
            // The radius is 27dp converted to pixels. The eight-value array applies it to the
            // first two and last two entries and leaves the middle four at 0.
            float radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 27.0F);
            binding.bgHead.setBackground(DrawableUtils.createCornerRadiiDrawable(context, Color.parseColor("#ffffff"), 0, 0,
                    new float[]{radius, radius, 0, 0,
                            0, 0, radius, radius}));
            // The ad layout is inflated without a parent and is not added to any view here; its
            // views are reached only through nativeAdViewHolder by the ad loader.
            LayoutSplashNativeAdBinding adBinding = LayoutSplashNativeAdBinding.inflate(LayoutInflater.from(root.getContext()), null, false);
            adBinding.adText.setBackground(DrawableUtils.createDrawable(context, Color.parseColor("#4d000000"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20.0F)));
            adBinding.installButton.setBackground(DrawableUtils.createDrawable(context, Color.parseColor("#3a85f8"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33.0F)));

            boolean isConstraintLayout = adBinding.contentContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams;

            // Maps ad fields onto the ad layout: headline to title, the icon slot to the subTitle
            // text view, the image slot to icon, the price slot to the install button and media to
            // contentContainer. Body, advertiser and star rating have no view and return null.
            nativeAdViewHolder = new NativeAdView2() {
                @Override
                public TextView getHeadlineView() {
                    return adBinding.title;
                }

                @Override
                public TextView getBodyView() {
                    return null;
                }

                @Override
                public ViewGroup getAdvertiserView() {
                    return null;
                }

                @Override
                public TextView getIconView() {
                    return adBinding.subTitle;
                }

                @Override
                public ImageView getImageView() {
                    return adBinding.icon;
                }

                @Override
                public TextView getPriceView() {
                    return adBinding.installButton;
                }

                @Override
                public ViewGroup getMediaContent() {
                    return adBinding.contentContainer;
                }

                @Override
                @Nullable
                public ViewGroup getStarRating() {
                    return null;
                }
            };

            // Gives the loader both the native view mapping and adRoot as the container to show it
            // in.
            nativeAdContainer = new AdContainerProvider() {
                @Override
                public NativeAdView2 getNativeAd() {
                    return nativeAdViewHolder;
                }

                @Override
                public ViewGroup getContainer() {
                    return binding.adRoot;
                }
            };
        }

        /**
         * Left empty because the ad is loaded in onVisible instead.
         */
        @Override
        public void bindData(View convertView, Pair<AdConfigManager.AdPositionResult, NormalAdvertise> item) {

        }

        /**
         * The subtitle is the view returned as the icon view. It is hidden when the ad leaves it
         * with no text, so an empty line takes no space.
         */
        public final void updateTitleVisibility(){
            if(nativeAdViewHolder == null){
                return;
            }
            TextView text = nativeAdViewHolder.getIconView();
            if(text != null){
                text.setVisibility(TextUtils.isEmpty(text.getText())?View.GONE:View.VISIBLE);
            }
        }

        @Override
        public void onVisible() {
            // Returns without loading when setupView has not run, when no data was set, or when
            // the pair holds no advertise.
            if (nativeAdContainer == null) {
                return;
            }
            Pair<AdConfigManager.AdPositionResult, NormalAdvertise> dataPair = getData();
            if(dataPair==null){
                return;
            }
            NormalAdvertise advertise = dataPair.second;
            final  AdConfigManager.AdPositionResult adPositionResult = dataPair.first;

            if (advertise == null) {
                return;
            }
            Bundle extra = new Bundle();
            // The exposure callback reaches the holder weakly, so the ad adapter does not keep a
            // closed dialog's holder alive. super runs first, so the adapter's own exposure
            // handling happens before the subtitle update and the show report.
            final WeakReference<ViewResultSplashFragment.ViewHolder> viewHolderWeakReference = new WeakReference<>(this);
            advertise.loadAd(nativeAdContainer, extra, new ChangduNormalAdvertiseAdapter(getActivity(), adPositionResult.adPositionId, "splashAdShow"){
                @Override
                public void onAdExposure(AdvertiseInfo advertiseInfo) {
                    super.onAdExposure(advertiseInfo);
                    final ViewHolder strongRef = viewHolderWeakReference.get();
                    if (strongRef != null) {
                        strongRef.updateTitleVisibility();
                        AdEventReporter.reportShow(strongRef.getActivity(), advertiseInfo, adPositionResult.adPositionId);
                    }
                }
            });
        }

        /**
         * These static accessors expose the holder's binding, native view mapping, subtitle
         * refresh and host activity to code outside the instance.
         */
        public static NativeAdSplashLayoutBinding getBinding(ViewHolder holder){
            return holder.binding;
        }

        public static NativeAdView2 getNativeAdView(ViewHolder holder){
            return holder.nativeAdViewHolder;
        }

        public static void refreshTitleVisibility(ViewHolder holder){
            holder.updateTitleVisibility();
        }

        public static Activity getHostActivity(ViewHolder holder){
            return holder.getActivity();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only the continue button closes the dialog; every click, handled or not, is reported
            // to the analytics tracker.
            if (R.id.continue_to_app == v.getId()) {
                close();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
