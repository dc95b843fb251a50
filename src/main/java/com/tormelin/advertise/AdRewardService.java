/*
 * Reward-ad service contract covering lifecycle, showing and preloading; AdRewardServiceImpl
 * fulfils it by forwarding to a bound service.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public interface AdRewardService {
    void reset();

    void clear();

    List<String> getSdkList();

    void release();

    void destroy();

    void onPause();

    void onResume();

    /**
     * The listener may be null; AdRewardServiceImpl then only loads the items instead of running a
     * reward ad.
     */
    void show(Activity activity, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener);

    int countGranted(String[] permissions);

    void setTags(ArrayList<String> requiredTags);

    boolean tryShow(Activity activity, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener);

    /**
     * 预请求激励视频广告单元，而不是展示
     *
     * @param units  预请求的单元
     * @param bundle 预请求的附加数据
     */
    void preload(List<AdvertiseHelper.AdvertiseItem> units, Bundle bundle);
}
