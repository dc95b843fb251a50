/*
 * Feeds VipCardItem cards to a ViewPager2 through a RecyclerView-style adapter, and also serves as
 * the pager's transformer, stacking cards vertically with fade and scale. Each ViewHolder copies
 * cardHeight and clickListener when it is created. setCardHeight and setClickListener must
 * therefore run before the pager creates holders; holders made earlier keep the old values.
 * bindData fills a card from its item's userInfo and hides the card when the item is null.
 */
package com.tormelin.changxiang;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class CardPageAdapter2 extends AbsRecycleViewAdapter<VipCardItem, CardPageAdapter2.ViewHolder> implements ViewPager2.PageTransformer {
    private View.OnClickListener clickListener;
    /**
     * Root height given to each new holder; it stays 0 until setCardHeight is called.
     */
    private int cardHeight;

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against parent for its layout params but is not attached; the pager
        // adds it later.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_changxiang_vip_item, parent, false);
        return new ViewHolder(this, view, cardHeight, clickListener);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Alpha falls by 0.6 per step and is clamped to 0.6..1: position 0 gives 1, 0.5 gives 0.7,
        // and any distance of about 0.67 or more gives 0.6.
        page.setAlpha(Math.min(1.0f, Math.max(0.6f, 1.0f - Math.abs(position) * 0.6f)));

        // Scaling around the bottom centre keeps a shrunk card's bottom edge in place.
        page.setPivotY(page.getHeight());
        page.setPivotX(page.getWidth() / 2);

        // Pages before the current one shrink: position -0.5 gives 0.935, and -1 or below gives
        // 0.87. The current page and every later page stay at full size.
        float scale = Math.min(1.0F, 0.87F + Math.max(0, position + 1) * 0.13f);

        page.setScaleY(scale);
        page.setScaleX(scale);
        float translationX;
        // Despite its name, this value drives the vertical shift below. Only earlier pages inside
        // two steps move, by 0.8 of their height per step: position -1 moves down 0.8 heights,
        // -1.5 moves 1.2 heights, and -2 or beyond is not moved.
        if (position <= -2 || position >= 2) {
            translationX = 0;
        } else {
            translationX = Math.max(-position * 0.8f, 0);
        }
        page.setTranslationY(translationX * page.getHeight());
        // Later pages get a negative elevation, so they draw behind the current card.
        page.setTranslationZ(-Math.max(0, position));
    }

    public CardPageAdapter2(Context context) {
        super(context);
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ViewHolder extends AbsRecycleViewHolder<VipCardItem> {
        private View.OnClickListener clickListener;
        private AbsRecycleViewAdapter<VipCardItem, ViewHolder> adapter;

        UserHeadView headView;


        View panelOpen;
        TextView accountText;
        TextView subTitleText;
        TextView openButton;
        TextView expireText;
        ImageView cornerImage;

        public View rootView;

        public ViewHolder(AbsRecycleViewAdapter<VipCardItem, ViewHolder> adapter, @NonNull View view, int cardHeight, View.OnClickListener clickListener) {
            super(view);

            this.adapter = adapter;
            this.rootView = view.findViewById(R.id.root);
            this.clickListener = clickListener;

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // Sets the root height in place; if setCardHeight was not called before this holder
            // was made, the height is 0.
            layoutParams.height = cardHeight;

            headView = view.findViewById(R.id.user_info_view);
            // Gives the avatar a 1dp white border on every card.
            headView.setBorderWidth(CommonUtil.dipToPx(1f));
            headView.setBorderColor(Color.WHITE);
            panelOpen = view.findViewById(R.id.panel_open);
            accountText = view.findViewById(R.id.account);
            subTitleText = view.findViewById(R.id.subTitle);
            openButton = view.findViewById(R.id.btn_open);
            expireText = view.findViewById(R.id.expireText);
            cornerImage = view.findViewById(R.id.conner);
            // Makes the card body clickable, so it handles touches itself.
            rootView.setClickable(true);

        }

        @Override
        public void bindData(VipCardItem item, int position) {
            // A null item hides the card and skips the rest of the bind.
            rootView.setVisibility(item == null ? View.GONE : View.VISIBLE);

            if (item == null) {
                return;
            }
            ProtocolData.UserInfo1 userInfo = item.userInfo;
            // If userInfo is null, the text and button fields keep whatever a recycled holder last
            // showed; only the style, background and listener are updated.
            if (userInfo != null) {
                accountText.setText(Smileyhelper.getInstance().toSpannableString(userInfo.nick));
                headView.setHeadUrl(userInfo.headImg);
                // A card counts as VIP exactly when expireTimeStr is non-empty; expireText is
                // filled only then and is hidden otherwise.
                boolean vip = !StringUtil.isEmpty(userInfo.expireTimeStr);
                headView.setVip(vip, userInfo.headFrameUrl);
                if (vip) {
                    expireText.setText(userInfo.expireTimeStr);
                }
                // Stores the user on the button, where the activity's click listener reads it to
                // open membership.
                openButton.setTag(R.id.style_click_wrap_data, userInfo);
                panelOpen.setVisibility(userInfo.isShowVipBtn ? View.VISIBLE : View.GONE);
                openButton.setText(userInfo.btnTitle);
                // The button background follows the card style: style 0 uses bg_btn_open, any
                // other style uses bg_btn_open_s.
                ViewCompat.setBackground(openButton, ResourceUtil.getDrawable(item.cardStyle == 0 ? R.drawable.bg_btn_open : R.drawable.bg_btn_open_s));
                openButton.setText(userInfo.btnTitle);
                expireText.setVisibility(vip ? View.VISIBLE : View.GONE);
                subTitleText.setText(userInfo.subTitle);
            }
            openButton.setOnClickListener(clickListener);
            cornerImage.setImageLevel(item.cardStyle);

            // The card background also follows the style, and style 0 stays paired with vip_bg.
            rootView.setBackgroundResource(item.cardStyle == 0 ? R.drawable.vip_bg : R.drawable.vip_bg_s);
        }
    }
}
