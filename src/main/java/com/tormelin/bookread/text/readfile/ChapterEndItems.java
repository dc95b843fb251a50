/*
 * Collects the optional items shown at a chapter's end and flattens them into one ordered list.
 * Setters such as updateChapterEnd, setAuthorAndTags, setShopItem, setAdvertiseItem and
 * setRemoveAdItem each replace only their own fields. buildPageItems then clears pageItems,
 * appends every non-null item in a fixed order and hands the list to the listener. The setters do
 * not rebuild anything themselves, so buildPageItems must run after them before a change reaches
 * the listener. The same pageItems list object is reused across builds.
 */
package com.tormelin.bookread.text.readfile;

import com.tormelin.ChargeTimeChecker;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagChargeInfoDto;

import java.util.ArrayList;
import java.util.List;

import text.encoding.ChapterEndInfo.AuthorInfo2;
import text.encoding.ChapterEndInfo.TagInfo2;
import reader.page.PageItem;

public class ChapterEndItems {
    public PageItem authorItem;
    public List<PageItem> tagItems = new ArrayList<>();
    public List<PageItem> blankItems = new ArrayList<>();
    public PageItem shopItem;
    public PageItem recommendItem;
    /**
     * Created once in the constructor and never replaced. buildPageItems inserts it only before an
     * advertisement, and only when neither a text link nor a charge item is present.
     */
    public PageItem chapterEndItem;
    public PageItem payItem;
    public PageItem removeAdItem;
    public PageItem chargeItem;
    public PageItem textLinkItem;
    public PageItem punctuationItem;
    public PageItem advertiseItem;

    /**
     * Output of buildPageItems. It is cleared and refilled in place on each build, so anyone
     * holding this reference sees later builds too.
     */
    public List<PageItem> pageItems = new ArrayList<>();

    public BookChapterItem listener;

    public ChapterEndItems(BookChapterItem listener) {
        this.listener = listener;

        // the first PageItem argument is the item type
        this.chapterEndItem = new PageItem(10, "--CHAPTER_END--",
                null);
    }

    /**
     * Replaces any earlier padding with exactly 100 space-filled items, so a second call does not
     * grow the list.
     */
    public void fillBlankItems() {
        blankItems.clear();
        for (int i = 0; i < 100; i++) {
            blankItems.add(new PageItem(8,
                    "                                                                                                                                                                                                                ",
                    null));
        }
    }

    public void addPayItem() {
        payItem = new PageItem(4, "--PAY--", null);
    }

    public void setShopItem(ProtocolData.Response_30010_ShopGoodsInfo shopGoodsInfo) {
        shopItem = shopGoodsInfo == null ? null : new PageItem(6, "--SHOP--", shopGoodsInfo);
    }

    /**
     * Both parts are replaced on each call. A null author clears authorItem, and a null tag list
     * leaves tagItems empty. Each tag becomes an item labelled with its title. The method returns
     * true in both branches.
     */
    public boolean setAuthorAndTags(AuthorInfo2 authorInfo, List<TagInfo2> tags) {
        authorItem = authorInfo == null ? null : new PageItem(0, "AUTHOR_WORD", authorInfo);
        tagItems.clear();
        if (tags != null) {
            for (TagInfo2 tagInfo : tags) {
                tagItems.add(new PageItem(1, tagInfo.title, tagInfo));
            }

            return true;
        }
        return true;
    }

    /**
     * While flag stays true, an existing punctuation item is kept rather than recreated. Passing
     * false removes it.
     */
    public void setPunctuationItem(boolean flag) {
        if (flag) {
            if (punctuationItem == null) {
                punctuationItem = new PageItem(3, "。", null);
            }
        } else {
            punctuationItem = null;
        }
    }

    public void setAdvertiseItem(AdvertiseParagraph.ParagraphData data) {
        advertiseItem = null;
        if (data != null) {
            advertiseItem = new PageItem(7, "--ADVERTISE--", data);
        }
    }

    /**
     * Output order is pay, author, tags, shop, text link, charge, then either the advertisement or
     * the recommendation, then remove-ad, blank padding and punctuation. Example: with an
     * advertisement and a recommendation but no text link or charge item, the list gets
     * chapterEndItem, then the advertisement, and the recommendation is dropped.
     */
    public void buildPageItems() {
        this.pageItems.clear();

        if (this.payItem != null) { // 付费的图标
            this.pageItems.add(this.payItem);
        }

        if (this.authorItem != null) { // 小编的话
            this.pageItems.add(this.authorItem);
        }

        if (this.tagItems != null) { // 书籍的标签item
            this.pageItems.addAll(this.tagItems);
        }

        // The shop item is skipped while PageTurnHelper.shouldHideShop() is true, but shopItem
        // stays set, so a later build can show it.
        if (this.shopItem != null && !PageTurnHelper.shouldHideShop()) { // 书店item
            this.pageItems.add(this.shopItem);
        }

        if (this.textLinkItem != null) { // 文字链接item
            this.pageItems.add(this.textLinkItem);
        }

        // 章尾收费
        if (chargeItem != null) {
            this.pageItems.add(chargeItem);
        }

        // An advertisement always takes the place of a recommendation.
        if (this.advertiseItem != null) { // 广告图片item
            if (this.textLinkItem == null && this.chargeItem == null) {
                pageItems.add(this.chapterEndItem);
            }
            this.pageItems.add(this.advertiseItem);
        } else if (this.recommendItem != null && this.textLinkItem == null) { // 推荐好书item(文字链接没展示才会展示推荐好书)
            this.pageItems.add(this.recommendItem);
        }

        if (this.removeAdItem != null) {
            this.pageItems.add(this.removeAdItem);
        }

        if (this.blankItems != null && this.blankItems.size() > 0) { // 空白填充
            this.pageItems.addAll(this.blankItems);
        }

        if (this.punctuationItem != null) {
            this.pageItems.add(this.punctuationItem);
        }

        // The listener is called even when every item is null and the list is empty.
        listener.onPageItemsBuilt(this.pageItems);
    }

    /**
     * Text link, recommendation and charge are cleared first, so a null response, or one lacking
     * those parts, removes items left over from an earlier chapter.
     */
    public void updateChapterEnd(ProtocolData.Response_30010 response) {
        this.textLinkItem = null;
        this.recommendItem = null;
        this.chargeItem = null;

        if (response == null) {
            return;
        }

        ProtocolData.ChapterEndActiveData chapterEndPush = response.endChapterPush;
        if (chapterEndPush != null) {
            // A positive bookId makes the push a recommendation. Zero or a negative value makes it
            // a text link, so at most one of the two is set.
            if (chapterEndPush.bookId > 0) {
                this.recommendItem = new PageItem(12, "recommendbook", chapterEndPush);
            } else {
                this.textLinkItem = new PageItem(11, "textLink", chapterEndPush);
            }
        }

        // 判断是否需要插入收费
        TagChargeInfoDto tagChargeInfo = response.tagChargeInfo;
        if (tagChargeInfo != null) {
            boolean supportCharge = tagChargeInfo.chargeItem != null
                    || tagChargeInfo.cardInfo != null
                    || tagChargeInfo.svipItem != null;

            // An offer needs at least one of chargeItem, cardInfo or svipItem, and its time stamp
            // must then pass ChargeTimeChecker.isValid. Otherwise chargeItem stays null.
            if (supportCharge) {
                supportCharge = ChargeTimeChecker.isValid(tagChargeInfo.utcDateTimeStamp);
            }

            if (supportCharge) {
                chargeItem = new PageItem(13, "--CHAPTER_END_CHARGE--", tagChargeInfo);
            }
        }
    }

    /**
     * An item is created only when the info exists and isShowDelAd is true. Any other input clears
     * the previous item.
     */
    public void setRemoveAdItem(ProtocolData.DelAdInfo removeAdInfo) {
        removeAdItem = null;

        if (removeAdInfo != null) {
            if (removeAdInfo.isShowDelAd) {
                removeAdItem = new PageItem(9, "--REMOVE_AD--", removeAdInfo);
            }
        }
    }
}
