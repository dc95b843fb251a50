/*
 * Holds the views of a shop-goods recommendation block: a title, a subtitle, a "view more" control
 * and three goods cells. The constructor only stores the root view and the click listener.
 * initViews must run before bindData, applyItemSize or getClickableViews, because it looks up the
 * child views and creates the three GoodsItemHolder cells, all sharing that one listener. bindData
 * fills the header, then binds one cell per goods entry and hides the unused cells. Each bound
 * view is tagged with its data under R.id.style_click_wrap_data. applyTheme on a cell restyles it
 * for day or night mode.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.NumberFormatUtils;
import app.util.ResourceExtractor;

public class ShopGoodsHolder {
    public TextView viewMoreView, titleView;
    public TextView subTitleView;
    public View rootView, divider;
    public GoodsItemHolder[] goodsItems;
    public View activePanel, activeGoodsPanel;
    public final View.OnClickListener clickListener;
    public View[] clickableViews;
    /**
     * One goods cell: a cover image with a label mask drawn over it, a name, a price and a gift
     * text, all inside a clickable item view.
     */
    public static class GoodsItemHolder{
        public View itemView;
        public FrameLayout coverPanel;
        public RoundedImageView coverImage;
        public ImageView maskImage;
        public LinearLayout pricePanel;
        public TextView nameView, priceView, couponView;
        public GoodsItemHolder(View view, View.OnClickListener clickListener){
            itemView = view;
            coverPanel = itemView.findViewById(R.id.panel_cover);
            coverImage = itemView.findViewById(R.id.cover);
            // Only the first two corner arguments get a 3dp radius; the last two stay square.
            coverImage.setCornerRadius(AppUtils.dpToPxPlain(3.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3.0F), 0.0F, 0.0F);
            nameView = itemView.findViewById(R.id.item_name);
            maskImage = itemView.findViewById(R.id.mask);
            priceView = itemView.findViewById(R.id.price);
            couponView = itemView.findViewById(R.id.coupon);
            pricePanel = itemView.findViewById(R.id.panel_price);
            // The whole cell is the click target, so its tag set in bind is what travels with the
            // click.
            view.setOnClickListener(clickListener);
        }
        public void bind(ProtocolData.ShopGoods shopGoods, IDrawablePullover.onDrawablePullListener imageListener){
            // Stores the goods entry on the item view so the shared click listener receives the
            // data with the view.
            itemView.setTag(R.id.style_click_wrap_data, shopGoods);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(shopGoods.goodsImgUrl, coverImage, imageListener);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(shopGoods.labelImgUrl, maskImage, imageListener);
            nameView.setText(shopGoods.goodsName);
            priceView.setText(NumberFormatUtils.formatHundredths(shopGoods.goodsPrice));
            couponView.setText(shopGoods.goodsGift);
        }

        /**
         * Makes the cover a size-by-size square and gives the cell the same width, leaving the
         * cell height to the layout. The existing params are changed in place, so the new size
         * takes effect when the view is next laid out.
         */
        public void setSize(int size){
            ViewGroup.LayoutParams layoutParams = coverPanel.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;

            ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
            itemParams.width = size;
        }

        /**
         * INVISIBLE rather than GONE keeps the hidden cell's space, so the visible cells stay in
         * their slots.
         */
        public void setVisible(boolean visible){
            itemView.setVisibility(visible?View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Reads the day-mode setting on every call, so it must be called again after the reader
         * switches modes.
         */
        public void applyTheme(){
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            Context context = itemView.getContext();
            GradientDrawable drawable = DrawableUtils.createDrawable(
                    context,
                    isDayMode ? Color.parseColor("#f1ffffff") : Color.parseColor("#3b3b3b"),
                    isDayMode ? Color.parseColor("#e7e7e7") : Color.parseColor("#3b3b3b"),
                    AppUtils.dpToPxPlain(0.3f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3.0F)
            );
            ViewCompat.setBackground(itemView, drawable);

            Drawable foreground;
            // Night mode lays a mask colour over the cover, and day mode sets null so a mask left
            // from night mode is removed.
            if(isDayMode){
                foreground = null;
            }else{
                foreground = DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3.0F));
            }
            coverPanel.setForeground(foreground);
            nameView.setTextColor(isDayMode ? Color.parseColor("#333333") : Color.parseColor("#dbffffff"));
            couponView.setTextColor(isDayMode ? Color.parseColor("#e11200") : Color.parseColor("#98ffffff"));
            //券背景
            ViewCompat.setBackground(couponView, DrawableUtils.createDrawable(
                    itemView.getContext(),
                    isDayMode? Color.parseColor("#fdeae9") : Color.parseColor("#762b23"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.5f)));
        }
    }
    /**
     * Does not look up any child views; initViews must follow before the holder is used.
     */
    public ShopGoodsHolder(View view, View.OnClickListener clickListener) {
        rootView = view;
        this.clickListener = clickListener;
    }

    /**
     * Binds cells in order and hides the rest. For example, two goods entries bind cells 0 and 1
     * and hide cell 2. More than three entries leave the extras unshown, and an empty list hides
     * all three cells.
     */
    public void bindData(ProtocolData.Response_30010_ShopGoodsInfo goodsInfo, IDrawablePullover.onDrawablePullListener imageListener) {
        // The "view more" control is tagged with the whole goods info, unlike the cells, which
        // each carry one entry.
        viewMoreView.setTag(R.id.style_click_wrap_data, goodsInfo);

        titleView.setText(goodsInfo.recommendName);
        subTitleView.setText(goodsInfo.recommendSubName);

        int itemCount = goodsInfo.shopGoodsItem.size();
        for(int i = 0, size = goodsItems.length; i < size;  i ++){
            boolean isVisible = i < itemCount;
            goodsItems[i].setVisible(isVisible);
            if(isVisible){
                goodsItems[i].bind(goodsInfo.shopGoodsItem.get(i), imageListener);
            }
        }


    }

    public void initViews(){
        titleView = (TextView) rootView.findViewById(R.id.name);
        subTitleView = rootView.findViewById(R.id.sub_title);
        activeGoodsPanel = rootView.findViewById(R.id.panel_active_goods);
        activePanel = rootView.findViewById(R.id.panel_active);
        divider = rootView.findViewById(R.id.divider);

        viewMoreView = rootView.findViewById(R.id.view_more);
        viewMoreView.setOnClickListener(clickListener);

        Context context = rootView.getContext();
        int itemSize = context.getResources().getDisplayMetrics().widthPixels;
        // The layout is expected to hold exactly three cells, with ids item_0 to item_2.
        goodsItems = new GoodsItemHolder[3];
        goodsItems[0] = new GoodsItemHolder(rootView.findViewById(R.id.item_0), clickListener);
        goodsItems[1] = new GoodsItemHolder(rootView.findViewById(R.id.item_1), clickListener);
        goodsItems[2] = new GoodsItemHolder(rootView.findViewById(R.id.item_2), clickListener);


        // Lists the "view more" control first, then the three cells in slot order.
        clickableViews = new View[]{viewMoreView, goodsItems[0].itemView, goodsItems[1].itemView, goodsItems[2].itemView};
    }

    public View[] getClickableViews() {
        return clickableViews;
    }

    /**
     * Removes a 13dp margin from each side and divides the rest by 3.1698112. For example, with a
     * 1080px width and 13dp as 39px: (1080 - 78) / 3.1698112 ≈ 316px. That value is used as the
     * square cover side and as the cell width.
     */
    public void applyItemSize(float rootWidth){
        int itemHeight = (int)((rootWidth - AppUtils.dpToPxPlain(13.0F) * 2) / 3.1698112F);
        for(GoodsItemHolder item : goodsItems){
            item.setSize(itemHeight);
        }
    }
}
