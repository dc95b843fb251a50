/*
 * Holds shop goods for a paragraph item shown at the end of a chapter. createView inflates the
 * item's layout, bindView passes the width, the goods and this holder to that view, and execute2
 * reapplies the view's theme once it exists. The copy constructor carries the goods over from
 * another holder.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.LayoutInflater;

import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.netprotocol.ProtocolData;

import app.cyrovio.TextLayoutBase;

/**
 * 章节末商城展位
 */
public class ChapterEndShopHolder extends ParagraphItemView<ShopDataParaView> {

    public ProtocolData.Response_30010_ShopGoodsInfo shopGoods = null;

    /**
     * Read once from UrlConfig.doToVipFlag when the class loads, so a later change to that flag is
     * not seen here unless this field is assigned again.
     */
    public static boolean sEnabled = UrlConfig.doToVipFlag;

    public ChapterEndShopHolder(Context context, StringBuffer buffer, ProtocolData.Response_30010_ShopGoodsInfo goods, TextLayoutBase layout) {
        // The layout's width becomes the item width, so layout must not be null.
        super(context, buffer, layout.getWidth(), null);
        this.shopGoods = goods;
    }

    @Override
    public void bindView(ShopDataParaView contentView) {
        contentView.bindGoodsInfo(this.getWidth2(), shopGoods, this);
    }

    @Override
    public void execute2() {
        // contentView stays null until the view is created, so theming is skipped before then.
        if (contentView != null) {
            ((ShopDataParaView) contentView).applyTheme();
        }
    }

    @Override
    public ShopDataParaView createView(Context context) {
        // The layout's root must be a ShopDataParaView or the cast throws; with a null parent, the
        // root's own layout_* attributes are not applied.
        return (ShopDataParaView) LayoutInflater.from(context).inflate(R.layout.chapter_end_shop_active, null);
    }

    public ChapterEndShopHolder(ChapterEndShopHolder other) {
        super(other);
        // Both holders share the same goods object.
        this.shopGoods = other.shopGoods;
    }
}
