/*
 * Shows a clickable reward-ad offer as an image, title, subtitle and right-hand tip bound from a
 * RewardAdBase. setRewardAd must be called before the first click, because the click handler reads
 * rewardAd; setRewardAd never leaves it null. A click asks AdvertiseFactory.getApi().loadRewardAd
 * for a rewarded ad using the offer's ids. The loading flag blocks further clicks until the
 * onFinish callback. Success lowers the remaining quantity and refreshes the limit text. Failure
 * disables the whole view, but only when the disableOnFail attribute is set.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.AppConfig;
import com.tormelin.R;
import com.tormelin.setting.SettingManager;
import app.text2.StringUtils;
import com.tormelin.common.CommonToast;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.RewardAdBase;
import app.data.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AdvertiseView extends RelativeLayout {

    private TextView titleView;
    private TextView subTitleView;
    private TextView tipRightView;

    private int subTitleRes = R.string.reward_ad_sub_title;
    private int padding = AppUtils.dipToPx(15.0f);
    private RewardAdBase rewardAd;

    private int pendingCount = 0;
    private boolean loading = false;
    private ImageView imageView;

    private int imageResId;
    /**
     * Filled in initView in the order image, title, subtitle, tip; setAdEnabled walks all four, so
     * initView must run first.
     */
    private View[] childViews = new View[4];

    /**
     * Read from the layout attribute; while false, setAdEnabled does nothing at all.
     */
    private boolean disableOnFail = false;

    public AdvertiseView(Context context) {
        this(context, null);
    }

    public AdvertiseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index 0 and 1 of the AdvertiseView styleable. If this throws,
        // imageResId stays 0 and disableOnFail stays false.
        try{
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdvertiseView);
            imageResId = typedArray.getResourceId(0, R.drawable.gift_get_img);
            disableOnFail = typedArray.getBoolean(1, false);
            typedArray.recycle();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Runs after the attributes are read, because initView applies imageResId.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.reward_ad_layout, this);

        imageView = (ImageView)findViewById(R.id.image);
        imageView.setBackgroundResource(imageResId);
        titleView = (TextView)findViewById(R.id.title);
        subTitleView = (TextView)findViewById(R.id.sub_title);
        tipRightView = (TextView)findViewById(R.id.tip_right);

        childViews[0] = imageView;
        childViews[1] = titleView;
        childViews[2] = subTitleView;
        childViews[3] = tipRightView;

        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every early return still calls the exit and tracking hooks, so each enter call
                // is paired.
                if (!AppUtils.isClickAllowed(v.getId(), 1000)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // A second tap while a request is in flight only shows a toast.
                if (loading) {
                    CommonToast.showToast(getContext().getString(R.string.video_loading));
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The flag is set before the request and cleared only by onFinish.
                loading = true;
                AdvertiseFactory.getApi().loadRewardAd(getContext(), rewardAd.getIdsString(), AdSdkType.ADMOB, new RewardAdHandler(new RewardAdHandler.RewardAdListener() {
                    @Override
                    public void onSuccess() {
                        // The quantity is lowered by one per rewarded ad; for example 1 becomes 0,
                        // and updateLimitText then shows limit_reached.
                        rewardAd.quantity--;
                        updateLimitText();
                    }

                    @Override
                    public void onFailed() {
                        // setAdEnabled checks disableOnFail again itself, so this check only
                        // avoids a call that would do nothing.
                        if (disableOnFail) {
                            setAdEnabled(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                }), AppConfig.TEST_AD || SettingManager.getInstance().isTestAd());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 15 dp is turned into pixels once and used for the left and right padding only.
        setPadding(padding, 0, padding, 0);

        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_rectangle_blank_solid));
    }

    private void bindData() {
        // desc is always set, while title replaces the layout text only when it is non-empty.
        subTitleView.setText(rewardAd.desc);

        if (!StringUtils.isEmpty(rewardAd.title)) {
            titleView.setText(rewardAd.title);
        }

        updateLimitText();
    }

    private void updateLimitText() {
        // A quantity of zero or below shows the limit-reached text instead of limitDesc.
        if (rewardAd.quantity <= 0) {
            tipRightView.setText(R.string.limit_reached);
        } else {
            tipRightView.setText(rewardAd.limitDesc);
        }
    }

    private void showUnfilled() {
        imageView.setAlpha(0.5f);
        titleView.setAlpha(0.3f);
        subTitleView.setAlpha(0.5f);
        tipRightView.setAlpha(0.5f);

        tipRightView.setTextColor(getResources().getColor(R.color.uniform_new_gray_light));
        tipRightView.setText(R.string.reward_ad_not_fill);
        tipRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public RewardAdBase getRewardAd() {
        return rewardAd;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * A disabled view no longer fires its click listener, so the ad cannot be requested until it
     * is enabled again.
     */
    public void setAdEnabled(boolean enable) {
        if (!disableOnFail) {
            return;
        }

        for (View v : childViews) {
            v.setEnabled(enable);
        }
        setEnabled(enable);

        // The arrow drawable is shown only while enabled.
        tipRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, enable ? getContext().getResources().getDrawable(R.drawable.ad_next) : null, null);

        if (enable) {
            updateLimitText();
        } else {
            tipRightView.setText(R.string.reward_ad_not_fill);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * An offer whose unit list exists but is empty counts as null. A null list is kept, since only
     * size is tested.
     */
    public void setRewardAd(RewardAdBase rewardAdBase) {
        if (rewardAdBase != null) {
            ArrayList<ProtocolData.UnitIDItem> unitIDItems = rewardAdBase.unitIDItems;
            if (unitIDItems != null && unitIDItems.size() <= 0)
                rewardAdBase = null;
        }


        this.rewardAd = rewardAdBase;
        if (null != rewardAdBase) {
            setVisibility(VISIBLE);
        } else {
            // When hidden, a blank RewardAdBase is put in, so bindData and the click handler never
            // meet a null rewardAd.
            setVisibility(GONE);

            rewardAdBase = new RewardAdBase();
            this.rewardAd = rewardAdBase;
        }
        // bindData runs even when the view is hidden, using the blank object.
        bindData();
    }
}
