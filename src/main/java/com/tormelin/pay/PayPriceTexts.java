/*
 * Builds display price strings for cards, coin charges and SVIP items. Each overload wraps its DTO
 * in a ChargeInfo subtype and passes it to formatPrice with a style, where the boolean overloads
 * map true to 1 and false to 0. formatPrice returns the item's title unchanged when its price is 0
 * and otherwise asks LocalPriceHelper for a localized text built from the title, item id, code,
 * price and style. svipSubTitle puts the price into a subtitle template when the DTO marks it as
 * one.
 */
package com.tormelin.pay;

import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;

import app.charge2.DiscountChargeItem;
import app.charge2.TitleChargeItem;
import app.text2.StringUtils;
import store.svip.SvipButtonPriceItem;
import store.svip.SvipPriceItem;

import app.info.ChargeInfo;
import card.CardDefaultPriceItem;
import card.CardPriceItem;

import analytics.CrashReporter;
import app.util.FormatUtils;

/**
 * 支付相关类中的价格文本生成
 */
public class PayPriceTexts {

    /**
     * 卡，生成价格文本。
     */
    public static String cardPriceText(CardInfo cardInfo) {
        return cardPriceText(cardInfo, 0);
    }

    /**
     * 卡，生成价格文本。
     */
    public static String cardPriceText(CardInfo cardInfo, int priceStyle) {
        // The wrapper is built with 0 as its second argument, and the result depends only on
        // priceStyle and the card.
        CardPriceItem chargeInfo = new CardPriceItem(cardInfo, 0);
        return formatPrice(chargeInfo, priceStyle);
    }

    /**
     * 普通充值，生成价格文本。
     */
    public static String chargeItemPriceText(ChargeItem_3707 chargeItem) {
        DiscountChargeItem chargeInfo = new DiscountChargeItem(chargeItem);
        return formatPrice(chargeInfo, 0);
    }

    /**
     * SVIP，生成价格文本
     */
    public static String svipPriceText(StoreSvipDto svipDto) {
        // These overloads use originalTitle as the title, so a zero price returns originalTitle.
        return svipPriceText(svipDto.originalTitle, svipDto, 0);
    }

    /**
     * SVIP，生成价格文本
     */
    public static String svipPriceText(StoreSvipDto svipDto, int priceStyle) {
        return svipPriceText(svipDto.originalTitle, svipDto, priceStyle);
    }

    /**
     * SVIP，生成价格文本
     */
    public static String svipPriceText(StoreSvipDto svipDto, boolean isSelect) {
        return svipPriceText(svipDto.originalTitle, svipDto, isSelect ? 1 : 0);
    }

    public static String svipPriceText(String title, StoreSvipDto svipDto, int priceStyle) {
        SvipPriceItem chargeInfo = new SvipPriceItem(svipDto, title);
        return formatPrice(chargeInfo, priceStyle);
    }

    /**
     * 价格为0时直接返回原文本，否则使用LocalPriceHelper生成价格文本
     *
     * @param chargeInfo 广义的充值Info
     * @return 购买价格
     */
    public static String formatPrice(ChargeInfo chargeInfo, int priceStyle) {
        // The price is compared with 0 exactly. Example: when getPrice() is 0.0, getTitle() is
        // returned as it is, even if null, and LocalPriceHelper is never called.
        float price = chargeInfo.getPrice();
        String originalPriceText = chargeInfo.getTitle();
        if (price == 0) {
            return originalPriceText;
        }
        return LocalPriceHelper.INSTANCE.getPriceText(originalPriceText, chargeInfo.getItemId(), chargeInfo.getCode(), price, priceStyle);
    }

    public static String cardPriceWithDefault(CardInfo cardInfo) {
        return cardPriceWithDefault(cardInfo, 0);
    }


    /**
     * 卡，生成价格文本
     *
     * @param cardInfo Card信息
     * @return 购买价格
     */
    public static String cardPriceWithDefault(CardInfo cardInfo, int priceStyle) {
        // Same flow as cardPriceText, but with the CardDefaultPriceItem wrapper.
        CardDefaultPriceItem chargeInfo = new CardDefaultPriceItem(cardInfo, 0);
        return formatPrice(chargeInfo, priceStyle);
    }

    public static String cardPriceWithDefault(CardInfo cardInfo, boolean isSelect) {
        return cardPriceWithDefault(cardInfo, isSelect ? 1 : 0);
    }

    /**
     * 充币，生成价格文本
     */

    public static String chargeItemPriceWithDefault(ChargeItem_3707 chargeItem) {
        // Uses the TitleChargeItem wrapper with style 0, while chargeItemPriceText uses
        // DiscountChargeItem.
        TitleChargeItem chargeInfo = new TitleChargeItem(chargeItem, 0);
        return formatPrice(chargeInfo, 0);
    }

    public static String svipPriceWithDefault(StoreSvipDto svipDto) {
        return svipPriceWithDefault(svipDto, 0);
    }

    /**
     * SVIP，生成价格文本
     *
     * @param svipDto SVIP
     * @return 价格文本
     */
    public static String svipPriceWithDefault(StoreSvipDto svipDto, int priceStyle) {
        SvipButtonPriceItem chargeInfo = new SvipButtonPriceItem(svipDto, 0);
        return formatPrice(chargeInfo, priceStyle);
    }

    public static String svipPriceWithDefault(StoreSvipDto svipDto, boolean isSelect) {
        return svipPriceWithDefault(svipDto, isSelect ? 1 : 0);
    }

    /**
     * SVIP副标题：副标题为价格模板时填充价格，否则返回后台下发文本
     *
     * @return SVIP副标题文本
     */
    public static String svipSubTitle(StoreSvipDto storeSvipDto) {
        // The template is used only when subTitleIsPrice is set and localizedSubTitle is non-empty
        // and contains "%s". Otherwise the server subTitle is returned.
        if (storeSvipDto.subTitleIsPrice && !StringUtils.isEmpty(storeSvipDto.localizedSubTitle) && storeSvipDto.localizedSubTitle.contains("%s")) {
            // An empty title is passed on purpose. When the price is 0, formatPrice returns that
            // empty string, and the check below falls back to subTitle.
            String price = PayPriceTexts.svipPriceText("", storeSvipDto, 0);
            if (!StringUtils.isEmpty(price)) { // 存在价格，替换
                try {
                    // The price text becomes the format argument of localizedSubTitle. Any
                    // exception is reported to CrashReporter, and subTitle is used instead.
                    return FormatUtils.format(storeSvipDto.localizedSubTitle, price);
                } catch (Exception e) {
                    CrashReporter.report(e);
                    return storeSvipDto.subTitle;
                }
            } else { // 价格为空，直接用后台文本
                return storeSvipDto.subTitle;
            }
        }

        return storeSvipDto.subTitle;
    }
}
