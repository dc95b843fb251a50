/*
 * Shows the recharge-success screen. onCreate broadcasts the success event, wires the navigation
 * bar and the back and continue buttons, then requests a banner for the paid amount. Leaving by
 * the navigation arrow or the back button finishes the activity and then broadcasts a back event;
 * continue broadcasts first, then finishes. The banner response stores its link as the image's
 * tag, which a later tap passes to executeNdAction. It then loads the picture and resizes the
 * image view to keep the bitmap's proportions at the view's current width.
 */
package com.tormelin.recharge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.AccountHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlConfig;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.ralmetix.event.PayEventBroadcaster;

import app.text2.StringUtils;

/**
 * Displays the recharge success page and requests an optional promotional banner.
 */
public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener {
    public NavigationBar navigationBar;
    public IDrawablePullover drawablePullover;
    public TextView backView;
    public TextView continueView;
    public ImageView bannerImage;

    /**
     * The activity finishes before the back event is broadcast, both from the navigation arrow and
     * from the back button.
     */
    private void exitSuccess() {
        this.finish();
        PayEventBroadcaster.dispatchBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            exitSuccess();
        } else if (id == R.id.tv_continue) {
            PayEventBroadcaster.dispatchContinue();
            this.finish();
        } else if (id == R.id.img) {
            Object tag = v.getTag();
            // The tag is set only when a banner response arrives, so taps before then, or with a
            // null link, do nothing.
            if (tag != null && tag instanceof String) {
                executeNdAction((String) tag);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_success_layout);

        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        // Success is broadcast each time onCreate runs, before any view is set up.
        PayEventBroadcaster.dispatchSuccess();

        initView();
        requestSuccessBanner();
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.recharge_success));
        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitSuccess();
            }
        });

        bannerImage = (ImageView) findViewById(R.id.img);
        bannerImage.setOnClickListener(this);
        backView = (TextView) findViewById(R.id.tv_back);
        continueView = (TextView) findViewById(R.id.tv_continue);

        backView.setOnClickListener(this);
        continueView.setOnClickListener(this);
    }

    public final void requestSuccessBanner() {
        // The amount comes from the "num" extra, replaced by "30" when UrlConfig.doToVipFlag is
        // set. With an empty or missing amount, no request is sent and the banner stays empty.
        String num = getIntent().getStringExtra("num");
        if (UrlConfig.doToVipFlag) {
            num = "30";
        }

        if (!TextUtils.isEmpty(num)) {
            NetWriter netWriter = new NetWriter();
            netWriter.append("PayMoney", num);
            netWriter.append("ChargeChannel", AccountHelper.getChargeChannel());

            String url = netWriter.url(3014);
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.Response_3014.class;
            builder.url = url;
            builder.tag = 3014;
            builder.callback = new HttpCallback<ProtocolData.Response_3014>(0) {
                        @Override
                        public void onPulled(@Nullable ProtocolData.Response_3014 response_3014) {
                            if (response_3014 == null || bannerImage == null) {
                                return;
                            }

                            // The link is stored even when the response has no image, so the empty
                            // view can still be tapped.
                            bannerImage.setTag(response_3014.href);
                            if (!StringUtils.isEmpty(response_3014.img))
                                drawablePullover.pullDrawable(RechargeSuccessActivity.this, response_3014.img, 0, 0, 0, new IDrawablePullover.OnPullDrawableAdapter() {
                                    @Override
                                    public void onPulled(int position, Bitmap drawable, String json) {
                                        try {
                                            if (bannerImage == null || drawable == null) {
                                                return;
                                            }

                                            int width = drawable.getWidth();
                                            int height = drawable.getHeight();
                                            int miWidth = bannerImage.getWidth();
                                            int miHeight = bannerImage.getHeight();
                                            ViewGroup.LayoutParams lp = bannerImage.getLayoutParams();
                                            // The height is scaled to keep the bitmap's
                                            // proportions at the view's current width. For
                                            // example, a 750×300 bitmap in a 1080-px-wide view
                                            // gives 1080 / 750 × 300 = 432 px. A view not yet laid
                                            // out has width 0, which gives height 0.
                                            lp.height = (int) ((float) miWidth / width * height);
                                            bannerImage.setImageBitmap(drawable);
                                            bannerImage.setLayoutParams(lp);
                                        } catch (Throwable ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                        }

                        @Override
                        public void onError(int status, @Nullable Throwable e) {

                        }
                    };
            builder.get();
        }
    }
}
