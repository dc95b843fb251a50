/*
 * Turns VipCardItem data into pages for a ViewPager and also serves as that pager's page
 * transformer. createPageView inflates a card layout, rotates it a quarter turn and stores a
 * VipCardHolder as the view's tag. bindPage and transformPage both read that tag back, so every
 * page they get must come from createPageView. The listener given to setClickListener is passed to
 * each holder when it binds, so it only reaches pages bound after it is set.
 */
package com.tormelin.changxiang;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CardPageAdapter extends AbsPagerAdapter<VipCardItem> implements View.OnClickListener, ViewPager.PageTransformer {
    /**
     * Passed to each holder's open button in bind; stays null until setClickListener is called.
     */
    private View.OnClickListener clickListener;

    @Override
    public void bindPage(View page, List<VipCardItem> data, int position) {
        // The holder is attached in createPageView, so every page reaching here carries a
        // VipCardHolder tag.
        VipCardHolder holder = (VipCardHolder) page.getTag();
        // Every page is filled from element 0 of data, whatever its position; position is only
        // recorded on the holder.
        holder.bind(data.get(0), position, clickListener);
    }

    @Override
    public View createPageView(Context context) {
        View item = LayoutInflater.from(context).inflate(R.layout.layout_changxiang_vip_item, null);
        item.setTag(new VipCardHolder(item));
        // Turns the whole card 90 degrees counter-clockwise before the pager sees it.
        item.setRotation(-90F);
        return item;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        VipCardHolder holder = (VipCardHolder) page.getTag();

        View view = holder.root;
        // Pages more than one step past the current one are hidden. The others fade by 0.4 per
        // step, so position -1 gives alpha 0.6 and 0.5 gives 0.8.
        if (position > 1) {
            page.setAlpha(0.0f);
        } else {
            page.setAlpha(Math.min(1.0f, 1.0f - Math.abs(position) * 0.4f));
        }
        // With the pivot at the bottom centre, scaling shrinks a card toward its bottom edge.
        page.setPivotY(page.getHeight());
        page.setPivotX(page.getWidth() / 2);
        // Only pages after the current one shrink, to a floor of 0.87: position 0.5 gives 0.935,
        // and position 1 or more gives 0.87.
        float scale = Math.max(0.87F, 1.0F - Math.max(0, position) * 0.13f);
        page.setScaleY(scale);
        page.setScaleX(scale);
        // Position is clamped to 0..1, so the next page rises by up to a quarter of its height.
        page.setTranslationY(-Math.min(1, Math.max(0, position)) * page.getHeight() * 0.25f);
        // This cancels the pager's sideways offset for later pages, so they stack over the current
        // card instead of sitting to its right.
        page.setTranslationX(-Math.max(0, position) * page.getWidth());
        // Later pages get a lower elevation, so they draw behind the current card.
        page.setTranslationZ(-Math.max(0, position));
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Holds the views of one card and sizes its root when the card is built.
     */
    public static class VipCardHolder {
        public View root;
        View openPanel;
        UserHeadView headView;
        TextView accountText;
        TextView subTitleText;
        TextView openButton;
        TextView expireText;
        ImageView cornerImage;


        public int position;

        public VipCardHolder(View root) {
            this.root = root.findViewById(R.id.root);

            // Card width is the screen width minus a 13dp margin on each side.
            int itemWidth = CommonUtil.getScreenSize()[0] - CommonUtil.dipToPx(13.0f) * 2;

            Drawable drawable = ResourceUtil.getDrawable(R.drawable.vip_bg);
            // Height keeps the aspect ratio of vip_bg, using integer division: a width of 1000
            // with a 600x300 drawable gives 500.
            int itemHeight = (itemWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();

            ViewGroup.LayoutParams layoutParams = this.root.getLayoutParams();
            layoutParams.height = itemHeight;

            headView = root.findViewById(R.id.user_info_view);
            openPanel = root.findViewById(R.id.panel_open);
            accountText = root.findViewById(R.id.account);
            subTitleText = root.findViewById(R.id.subTitle);
            openButton = root.findViewById(R.id.btn_open);
            expireText = root.findViewById(R.id.expireText);
            cornerImage = root.findViewById(R.id.conner);
        }

        public void bind(VipCardItem item, int position, View.OnClickListener clickListener) {
            this.position = position;

            ProtocolData.UserInfo1 userInfo = item.userInfo;
            accountText.setText(Smileyhelper.getInstance().toSpannableString(userInfo.nick));

            headView.setHeadUrl(userInfo.headImg);
            // A card counts as VIP exactly when expireTimeStr is non-empty.
            boolean vip = !StringUtil.isEmpty(userInfo.expireTimeStr);

            headView.setVip(vip, userInfo.headFrameUrl);
            if (vip) {
                expireText.setText(userInfo.expireTimeStr);
            }

            openButton.setOnClickListener(clickListener);
            // Stores the user on the button so the shared click listener can tell which card was
            // tapped.
            openButton.setTag(R.id.style_click_wrap_data, item.userInfo);

            openPanel.setVisibility(item.userInfo.isShowVipBtn ? View.VISIBLE : View.GONE);
            openButton.setText(item.userInfo.btnTitle);
            expireText.setVisibility(vip ? View.VISIBLE : View.GONE);
            subTitleText.setText(userInfo.subTitle);
            // cardStyle chooses the level of the corner image.
            cornerImage.setImageLevel(item.cardStyle);

            // Style 0 uses vip_bg; every other style uses vip_bg_s.
            root.setBackgroundResource(item.cardStyle == 0 ? R.drawable.vip_bg : R.drawable.vip_bg_s);
        }
    }

}
