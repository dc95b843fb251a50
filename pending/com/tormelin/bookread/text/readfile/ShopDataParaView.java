/*
 * Shows a row of recommended shop goods inside a LinearLayout and lets the ShopGoodsHolder built
 * in every constructor do the work. That holder gets this view as both its root and its click
 * listener. Its child views are looked up only in onFinishInflate, so bindGoodsInfo must come
 * after inflation. Binding sizes the items, fills them, gives all price panels one orientation
 * that fits, and then applies theme colors. Clicks turn the tagged data into an ndaction on the
 * hosting BaseActivity.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tormelin.BannerAdImpl;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import app.data.AppUtils;
import app.util.FormatUtils;

public class ShopDataParaView extends LinearLayout implements View.OnClickListener {
    /**
     * Created in each constructor through initPanel; its views exist only once onFinishInflate has
     * run initViews.
     */
    public ShopGoodsHolder panel;
    public ProtocolData.Response_30010_ShopGoodsInfo goodsInfo;

    public ShopDataParaView(Context context) {
        super(context);

        initPanel();
    }

    public void bindGoodsInfo(float itemWidth, ProtocolData.Response_30010_ShopGoodsInfo goodsInfo, IDrawablePullover.onDrawablePullListener callback) {
        panel.applyItemSize(itemWidth);
        this.goodsInfo = goodsInfo;
        this.panel.bindData(goodsInfo, callback);

        // 价格面板默认水平排列
        for (ShopGoodsHolder.GoodsItemHolder item : panel.goodsItems) {
            item.pricePanel.setOrientation(LinearLayout.HORIZONTAL);
            ((ViewGroup.MarginLayoutParams) item.pricePanel.getLayoutParams()).topMargin = AppUtils.dpToPxPlain(3f);
        }

        // 检查价格面板是否超出条目宽度
        for (ShopGoodsHolder.GoodsItemHolder item : panel.goodsItems) {
            item.pricePanel.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // If any single price panel measures wider than its item's layout width, every item
            // switches to vertical with a 1dp top margin and the loop stops. All items therefore
            // share one orientation: with three items where only the second overflows, all three
            // go vertical.
            if (item.pricePanel.getMeasuredWidth() <= item.itemView.getLayoutParams().width) {
                continue;
            }

            // 超出宽度，改为垂直方向的价格面板
            for (ShopGoodsHolder.GoodsItemHolder holder : panel.goodsItems) {
                holder.pricePanel.setOrientation(LinearLayout.VERTICAL);
                ((ViewGroup.MarginLayoutParams) holder.pricePanel.getLayoutParams()).topMargin = AppUtils.dpToPxPlain(1f);
            }

            break;
        }

        // Runs after binding, so the freshly bound item views also get the current theme colors.
        applyTheme();
    }

    public final void initPanel() {
        this.panel = new ShopGoodsHolder(this, this);
    }

    public void applyTheme() {
        int themeContentColor = ReadSettings.getInstance().getThemeColor();
        this.panel.titleView.setTextColor(themeContentColor);

        // Masking with 0xAAFFFFFF keeps the RGB and ANDs the alpha with 0xAA. An opaque 0xFF333333
        // becomes 0xAA333333, about two-thirds opaque.
        this.panel.subTitleView.setTextColor((themeContentColor & 0xAAFFFFFF));
        this.panel.divider.setBackgroundColor((themeContentColor & 0xAAFFFFFF));

        this.panel.viewMoreView.setTextColor((themeContentColor & 0xAAFFFFFF));
        Drawable right_more = BannerAdImpl.tintDrawable(panel.viewMoreView, themeContentColor, R.drawable.right_more);
        // 51 of 255 leaves the arrow at about 20% opacity.
        right_more.setAlpha(51);
        this.panel.viewMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, right_more, null);

        for (ShopGoodsHolder.GoodsItemHolder itemHolder : panel.goodsItems) {
            itemHolder.applyTheme();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A ShopGoods tag opens mall detail with its recommend id, goods id and platform.
        // Locale.ENGLISH keeps the %d digits in ASCII. A Response_30010_ShopGoodsInfo tag runs its
        // recommendLink instead. A context that is not a BaseActivity, or any other tag, leads to
        // no action.
        Object tag = v.getTag(R.id.style_click_wrap_data);
        if (v.getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) v.getContext();
            if (tag instanceof ProtocolData.ShopGoods) {
                ProtocolData.ShopGoods item = (ProtocolData.ShopGoods) tag;
                activity.executeNdAction(
                        FormatUtils.formatWithLocale(
                                Locale.ENGLISH,
                                "ndaction:tomalldetail(recommendid=%s&goodsid=%s&sourceplatform=%d)",
                                String.valueOf(item.recommendId),
                                item.newGoodsId,
                                item.platform
                        )
                );
            } else if (tag instanceof ProtocolData.Response_30010_ShopGoodsInfo) {
                ProtocolData.Response_30010_ShopGoodsInfo info = (ProtocolData.Response_30010_ShopGoodsInfo) tag;
                activity.executeNdAction(info.recommendLink);
            }
        }
        // Click tracking runs for every click, whether or not an action was started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Must come after super, so the inflated children can be found.
        this.panel.initViews();
    }

    public ShopDataParaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPanel();
    }

    public ShopDataParaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPanel();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShopDataParaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPanel();
    }
}
