/*
 * Shows a FormChild's entries as a paged image strip with a circle indicator. Each page binds the
 * first PortalItem_Style80 of its page list: it loads the image and tags it with the item only
 * when the item has no ad other than rewarded video. The creator is passed through the pager
 * adapter to every page as its click listener. In onClick, an item with no ad infos runs its href
 * through the host BaseActivity. An item with ad infos instead shows a rewarded ad and, on reward,
 * sends a request carrying the ad unit id and shows the server's message.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.data.AppUtils;
import app.text2.StringUtils;

import com.tormelin.ActivityUtils;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AbstractAdvertise;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.NormalAdvertiseNotifier;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.AdapterHeightViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

public class Style80ItemCreator extends BaseHolderCreator<Style80ItemCreator.PagerHolder, FormChild> implements View.OnClickListener {
    public static final String TAG = "com.tormelin.zone.adapter.creator.Style80ItemCreator";

    public Style80ItemCreator() {
        super(R.layout.item_form_style_80);
    }

    /**
     * Returns true at the first entry that is not REWARDED_VIDEO, so [REWARDED_VIDEO, BANNER]
     * gives true; an empty list gives false.
     */
    public static boolean containsNonRewardAd(List<AdvertiseHelper.AdvertiseItem> list) {
        for (AdvertiseHelper.AdvertiseItem item : list) {
            if (item.adType != AdType.REWARDED_VIDEO) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when any entry is BANNER or NORMAL_BANNER; an empty list gives false.
     */
    public static boolean containsBannerAd(List<AdvertiseHelper.AdvertiseItem> list) {
        for (AdvertiseHelper.AdvertiseItem item : list) {
            if (item.adType == AdType.BANNER || item.adType == AdType.NORMAL_BANNER) {
                return true;
            }
        }

        return false;
    }

    @Override
    public PagerHolder createHolder(Context context, View view) {
        PagerHolder holder = new PagerHolder();

        holder.indicator = view.findViewById(R.id.indicator);
        holder.pager = view.findViewById(R.id.viewpager);

        holder.pager.setOffscreenPageLimit(1);
        // The creator itself is the listener handed to every page view holder, so all page image
        // clicks arrive in onClick.
        holder.adAdapter = new Style80AdAdapter(context, this);
        holder.pager.setAdapter(holder.adAdapter);
        // The indicator is attached only after the adapter is set on the pager.
        holder.indicator.setViewPager(holder.pager);

        return holder;
    }

    @Override
    public void bindHolder(PagerHolder holder, FormChild item, IDrawablePullover drawablePuller, Context context) {
        final List children = item.children;

        // The children list is captured at bind time and handed to the adapter in a posted
        // runnable, so the pages change on a later pass of the main thread, not during bindHolder.
        holder.pager.post(new Runnable() {
            @Override
            public void run() {
                holder.adAdapter.setItems(children);
            }
        });


        holder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are tagged with their position in bindPageView. If no view has that tag,
                // findViewWithTag returns null and nothing is done.
                View page = holder.pager.findViewWithTag(position);
                if (page == null) {
                    return;
                }
                ViewHolder viewHolder = (ViewHolder) page.getTag(R.id.style_view_holder);
                if (viewHolder == null) {
                    return;
                }

                // Only the first item of the selected page is examined; an empty page list ends
                // the handler.
                List<ProtocolData.PortalItem_Style80> list = holder.adAdapter.getPageItems(position);
                ProtocolData.PortalItem_Style80 item = null;
                if (list.size() > 0) {
                    item = list.get(0);
                }
                if (item == null) {
                    return;
                }

                containsNonRewardAd(AdvertiseConverter.toUnitConfigs(item.adInfos));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(final View v) {
        // When AppUtils.checkDeviceFlag rejects this view's hash code, the click is only tracked
        // and nothing else happens.
        if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.image) {
            // The tag is set in ViewHolder.bindData and is null for any item holding a
            // non-rewarded ad, so clicks on those images do nothing.
            final ProtocolData.PortalItem_Style80 item = (ProtocolData.PortalItem_Style80) v.getTag(R.id.style_click_wrap_data);
            if (item == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // True when the item has no ad infos. No ads with an href runs the href; ads present
            // runs the rewarded-ad flow; no ads and no href does nothing.
            boolean isValid = item.adInfos == null || item.adInfos.size() == 0;
            if (!StringUtils.isEmpty(item.href) || !isValid) {
                if (isValid) {
                    // The href is executed only when the view's activity is a BaseActivity.
                    Activity activity = ActivityUtils.getActivity(v);
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).executeNdAction(item.href);
                    }
                } else {
                    ToastUtil.show(R.string.hint_loading);
                    List<AdvertiseHelper.AdvertiseItem> list = AdvertiseConverter.toUnitConfigs(item.adInfos);
                    Activity activity = ActivityUtils.getActivity(v);
                    // Only a weak reference is held by the ad callbacks, and onAdReward returns
                    // early once the activity has been collected.
                    WeakReference<Activity> weakReference = new WeakReference<>(activity);

                    AdvertiseHelper.showRewardAd(activity, list, null, new RewardVediolAdvertiseListener() {
                        @Override
                        public void onAdLoad(AbstractAdvertise adVast) {
                            NormalAdvertiseNotifier.notifyAdLoad(this, adVast);
                        }

                        @Override
                        public void onAdReward(final AdvertiseInfo adInfo) {
                            if (weakReference.get() == null) {
                                return;
                            }

                            // A reward with a non-empty unit id sends a forced GET built by
                            // NetWriter with an AdmobID parameter and tag 1025. Only a non-null
                            // response has its errMsg shown; errors are ignored.
                            if (!TextUtils.isEmpty(adInfo.unitId)) {
                                NetWriter netWriter = new NetWriter();
                                netWriter.append("AdmobID", adInfo.unitId);
                                String url = netWriter.url(1025);
                                HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                                builder.dataClass = ProtocolData.BaseResponse.class;
                                builder.url = url;
                                builder.tag = 1025;
                                builder.forcePull = true;
                                builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {

                                    @Override
                                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                                        // response is declared nullable, so it is checked
                                        // before use.
                                        if (response != null) {
                                            ToastUtil.showMessage(response.errMsg);
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, @Nullable Throwable errMsg) {
                                    }
                                };
                                builder.get();
                            }
                        }

                        @Override
                        public void onAdLoaded(AdvertiseInfo adInfo) {
                            weakReference.get();
                        }

                        @Override
                        public void onADClicked(AdvertiseInfo adInfo) {
                        }

                        @Override
                        public void onAdClose(AdvertiseInfo adInfo) {
                        }

                        @Override
                        public void onPayEvent(AdvertiseInfo adInfo) {
                            NormalAdvertiseNotifier.notifyPayEvent(this, adInfo);
                        }

                        @Override
                        public void onEvent(String eventType, Bundle args) {
                        }

                        @Override
                        public void onAdError(AdvertiseError adError) {
                            // A null error falls back to a fixed "unknown error" text.
                            ToastUtil.showError(adError == null ? "unknown error" : adError.errorMessage);
                        }

                        @Override
                        public void onAdExposure(AdvertiseInfo adInfo) {

                        }
                    });
                }
            }
        }

        // Reached after every handled click and after clicks on other views, so each click is
        // tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class PagerHolder implements Holder {
        public AdapterHeightViewPager pager;
        public CirclePageIndicator indicator;
        public Style80AdAdapter adAdapter;
    }

    /**
     * Creates page views with createPageView and binds them in bindPage, which receives the list
     * for one page and shows only its first item.
     */
    public class Style80AdAdapter extends AbsPagerAdapter<ProtocolData.PortalItem_Style80> {
        public View.OnClickListener clickListener;

        public Style80AdAdapter(Context context, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }


        @Override
        public void bindPage(View view, List<ProtocolData.PortalItem_Style80> arrayList, int position) {
            // The position tag is what onPageSelected looks up with findViewWithTag; the view
            // holder sits under the separate style_view_holder key set in createPageView.
            view.setTag(position);
            ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.style_view_holder);
            viewHolder.bindData(arrayList.get(0), position);
        }

        @Override
        public View createPageView(Context context) {
            int layoutId = R.layout.style_80_ad_item;
            // Inflated without a parent, so the page is created detached and the pager adds it.
            View convertView = LayoutInflater.from(context).inflate(layoutId, null);
            ViewHolder imageHolder = new ViewHolder(convertView, clickListener);
            convertView.setTag(R.id.style_view_holder, imageHolder);
            return convertView;
        }
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style80> {
        public ImageView imageView;
        public ViewGroup adContainer;
        public View.OnClickListener clickListener;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView, 0);

            imageView = itemView.findViewById(R.id.image);
            adContainer = itemView.findViewById(R.id.advert_container);

            this.clickListener = clickListener;
        }

        @Override
        public void bindData(ProtocolData.PortalItem_Style80 item, int position) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.img, imageView);
            boolean hasNonRawardedAd = containsNonRewardAd(AdvertiseConverter.toUnitConfigs(item.adInfos));

            // Only items with no non-rewarded ad, including items with no ads at all, are stored
            // for onClick; otherwise the tag is cleared so a reused page does not keep a previous
            // item.
            imageView.setTag(R.id.style_click_wrap_data, !hasNonRawardedAd ? item : null);
            // The listener is reattached on every bind, so each page image always reports to the
            // creator's onClick.
            imageView.setOnClickListener(clickListener);
        }

    }
}
