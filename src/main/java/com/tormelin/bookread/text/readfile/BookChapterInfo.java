/*
 * Holds the state of one chapter in the reader: its file, book and chapter identity, the cached
 * purchase or hint response, ads, watermark, paragraph comments and book notes. Construction
 * derives the chapter name and calls loadFileInfo, which reads the purchase file and the shop file
 * kept beside the chapter file. It keeps whichever of the two is valid and newer as `response`,
 * and most getters then read their value from that response after checking its type. Ad setters
 * change the ad fields without touching newResponseUpdate, while clearAds raises that flag
 * whenever it removes something. The watermark slot is recomputed from the chapter file whenever
 * updateWaterMark receives different content.
 */
package com.tormelin.bookread.text.readfile;

import text.encoding.ChapterEndInfo;
import text.encoding.ReadElement;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.bookread.text.advertise.AdReadModeInfo;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookFirstChapterData;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.viewmodel.BatteryActiveHelper;
import com.tormelin.zone.elsaza.ROBookChapter;

import app.data.AppUtils;
import text.encoding.ChapterOffsetReader;
import text.encoding.ReadElement;
import app.payment.PurchaseCache;
import app.text2.FileUtils;
import app.text2.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BookChapterInfo implements Serializable {

    /**
     * Values for PayInfoState.state; getGoodsType returns PAY_STATE_NONE when no goods holder has
     * been set.
     */
    public static final int PAY_STATE_INVALID = -1;
    public static final int PAY_STATE_NONE = 0;
    public static final int PAY_STATE_LOADED = 1;

    /**
     * Path of the chapter text; loadFileInfo reads its size and time, and BookPurchaseApi derives
     * the purchase and shop cache paths from it.
     */
    public String filePath;
    @Nullable
    public String bookId;
    public String bookName;
    public String chapterUrl;
    /**
     * The value -1 together with a non-null localFileInfo marks a local book; isLocalBook and
     * isFileAvailable both test this pair.
     */
    public int chapterIndex;
    /**
     * 章节名称
     */
    public String chapterName;
    /**
     * 章节id
     */
    public String chapterId;
    /**
     * 商品id
     */
    public String itemId;
    /**
     * 文件大小
     */
    public long fileSize;
    /**
     * 文件上次修改的时间戳
     */
    public long lastModified;
    /** Offset in the chapter file at which reading starts when the chapter is attached (0: its start). */
    public long readPosition;

    public String extraInfo;
    /**
     * 水印
     */
    public ProtocolData.WaterMark waterMark;
    /**
     * 段落广告
     */
    public AdvertiseParagraph.ParagraphData paragraphAdInfo;
    /**
     * The volatile fields make a write from one thread visible to reads on other threads without
     * locking.
     */
    public volatile ChapterEndInfo.AuthorInfo2 authorInfo;
    public volatile List<ChapterEndInfo.TagInfo2> adItems;

    public volatile ProtocolData.Response_30010_ShopGoodsInfo shopGoodsInfo;

    /**
     * 章节请求
     */
    public ProtocolData.Response_3907 chapterResponse;

    /**
     * Raised by clearAds each time it removes an ad; the setters below never change it themselves.
     */
    public volatile boolean newResponseUpdate = false;

    /**
     * Set by setChapter, and true only for a charged chapter whose price is above zero.
     */
    public boolean charge = false;

    public boolean supportsBannerInject = false;
    public boolean bannerOnContent = false;
    /**
     * 水印的插入位置
     */
    public int waterMarkIndex = 0;
    /**
     * After loadFileInfo, at most one of these two flags is true, because taking the shop file
     * clears hasPayInfo.
     */
    public boolean hasPayInfo = false;
    public boolean hasHintInfo = false;
    public BatteryActiveHelper.BatteryActiveData batteryActiveData;

    /**
     * 书评
     */
    public volatile PayListData commentCache;
    public List<BookNoteBean> bookNotes;

    public BookInfoParagraph.BookInfoData localFileInfo;

    // 是否锁章
    public int lockType;

    // 初次进入阅读器
    public BookFirstChapterData firstChapterData;

    /**
     * Either a BuyResponse read from the purchase file or an Action_20018_Response read from the
     * shop file, or null when neither was usable; the response getters test for these two types.
     */
    public BaseNdData response;
    /**
     * Modification time of the file that supplied response, or -1 when no file was used.
     */
    public long cacheTime;
    @Nullable
    public ProtocolData.Response_200186 extraResponse;

    //插屏
    public ProtocolData.ReadPageInsertAdInfo readPageInsertAd;
    //视频免广告
    public ProtocolData.WatchVideoDelAdVo watchVideoDelAd;
    // 删除广告
    public ProtocolData.DelAdInfo delAdInfo;

    /**
     * Created lazily by setGoodsInfo, so it stays null until goods info is first set.
     */
    public PayInfoState goodsInfoHolder;

    public volatile AdReadModeInfo advertiseInfo;

    public AdvertiseParagraph.ParagraphData getParagraphAdInfo() {
        return paragraphAdInfo;
    }

    /** 获取段落广告 **/
    public List<AdvertiseHelper.AdvertiseItem> getParagraphAds() {
        // Returns null both when there is no paragraph ad data and when its list is null.
        return getParagraphAdInfo() == null ? null : getParagraphAdInfo().advertises;
    }

    public BookChapterInfo() {

    }

    public void setNewResponseUpdate(boolean newResponseUpdate) {
        this.newResponseUpdate = newResponseUpdate;
    }

    public boolean isNewResponseUpdate() {
        return newResponseUpdate;
    }

    /**
     * Passes an empty extra string to the full constructor.
     */
    public BookChapterInfo(String filePath, String bookId, String bookName, String chapterUrl, int chapterIndex, String chapterName) {
        this(filePath, bookId, bookName, chapterUrl, chapterIndex, chapterName, "");
    }

    public BookChapterInfo(String filePath, String bookId, String bookName, String chapterUrl, int chapterIndex, String name, String extra) {
        this.filePath = filePath;
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterUrl = chapterUrl;
        this.chapterIndex = chapterIndex;
        this.extraInfo = extra;
        // When no name is given, the name is taken from the file name between the last '/' and the
        // last '.', for example "/books/7/Chapter 3.txt" gives "Chapter 3". A path with no dot
        // uses everything after the last slash.
        if (StringUtils.isEmpty(name)) {
            // A null path, or a dot that comes before the last slash (start greater than end),
            // throws here; the error is swallowed and chapterName stays null.
            try {
                int start = filePath.lastIndexOf('/') + 1;
                int end = filePath.lastIndexOf(".");
                if (end == -1) {
                    end = filePath.length();
                }
                this.chapterName = AppUtils.trimTimePrefix(filePath.substring(start, end).trim());
            } catch (Throwable throwable) {
            }
        } else {
            this.chapterName = AppUtils.trimTimePrefix(name);
        }

        // Runs last, because it needs filePath to find the chapter file and its cache files.
        loadFileInfo();

        getChapterId();
    }

    public final void logDebugInfo(String filePath, String chapterId) {
    }

    public void setAdvertiseInfo(AdReadModeInfo advertiseInfo) {
        this.advertiseInfo = advertiseInfo;
    }

    public AdReadModeInfo getAdvertiseInfo() {
        return advertiseInfo;
    }

    /**
     * 查询水印插入位置
     */
    public final int computeWaterMarkIndex() {
        int result = 0;

        if (this.hasPayOrHintInfo()) {
            return result;
        }

        if (StringUtils.isEmpty(this.bookId)) {
            return result;
        }

        if (waterMark == null) {
            return result;
        }

        if (waterMark.wordWaterMark == null || StringUtils.isEmpty(waterMark.wordWaterMark.words)) {
            return result;
        }

        long[] offset = null;
        ChapterOffsetReader reader = null;
        try {
            // The reader starts at offset 0 and is closed in the finally block even if reading
            // fails; a failure leaves offset null, so the method returns 0.
            reader = new ChapterOffsetReader(filePath, 0L);
            ReadElement element = reader.readElement();
            offset = element == null ? null : element.locations;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(reader);
        }

        if (offset != null && offset.length > 3) {
            int offsetLen = offset.length;
            Random random = new Random();
            int index;
            // With pos 1 the start is random in the range [2, len-2]; any other pos starts at
            // len-2. For example, 10 locations give a random start from 2 to 8, or otherwise 8.
            if (waterMark.wordWaterMark.pos == 1) {
                index = 2 + random.nextInt(offsetLen - 3);
            } else {
                index = offsetLen - 2;
            }
            // The walk goes toward the start when it begins above index 2 and toward the end when
            // it begins at index 2.
            boolean useForward = index > 2;
            boolean breakPloy = false;
            // 从起始位置逐段查找，直到找到足够长的段落或越界
            while (!breakPloy) {
                // A gap qualifies when the location at index is more than 10 past the one before
                // it, and index lies strictly between 2 and len-1.
                breakPloy = index < offsetLen - 1 && index > 2 && (offset[index] > offset[index - 1] + 10);
                if (breakPloy)
                    break;
                index = useForward ? index - 1 : index + 1;
                // The walk ends without a match once index falls below 2 or reaches len-2.
                if (index < 2 || index >= offsetLen - 2) {
                    break;
                }
            }
            // Example with 6 locations and pos 0: the walk starts at 4 and moves backward. If only
            // locations[3] - locations[2] exceeds 10, the match is at 3 and the method returns 4.
            // With no match it returns 0.
            result = breakPloy ? index + 1 : result;
        }

        return result;
    }

    public void setParagraphAdInfo(AdvertiseParagraph.ParagraphData paragraphAdInfo) {
        this.paragraphAdInfo = paragraphAdInfo;
    }

    public PayListData getCommentCache() {
        return commentCache;
    }

    public void setCommentCache(PayListData payListData) {
        this.commentCache = payListData;
    }

    /**
     * Null comments are ignored. The cache and its item list are created on first use, and
     * CommentListHelper decides where the comment goes.
     */
    public void addComment(int pIndex, ProtocolData.PCommentEntity comment) {
        if (null == comment) {
            return;
        }

        if (commentCache == null) {
            commentCache = new PayListData();
        }

        if (commentCache.items == null) {
            commentCache.items = new ArrayList<>();
        }

        CommentListHelper.addComment(commentCache.items, pIndex, comment);
    }

    public void addBookNote(BookNoteBean bookNoteBean) {
        // Creates the list on first use; a duplicate note is added again, since no check is made.
        if (getBookNotes() == null) {
            setBookNotes(new ArrayList<>());
        }
        getBookNotes().add(bookNoteBean);
    }

    public void removeBookNote(BookNoteBean bookNoteBean) {
        if (getBookNotes() == null || bookNoteBean == null) return;
        getBookNotes().remove(bookNoteBean);
    }

    /**
     * 获取段落评论
     *
     * @param pIndex
     */
    public ProtocolData.Response_31002_Item getCommentItem(int pIndex) {
        if (commentCache == null) {
            return null;
        }

        if (commentCache.items == null) {
            return null;
        }

        // Returns the first item whose pIndex matches, or null when the cache or its list is
        // missing.
        for (ProtocolData.Response_31002_Item item : commentCache.items) {
            if (item.pIndex == pIndex)
                return item;
        }
        return null;
    }

    /**
     * Clears paragraph ads, read-page ads, ad read mode info, the content banner and delete-ad
     * info. Only a kind that was actually present raises newResponseUpdate.
     */
    public void clearAds() {
        if (getParagraphAdInfo() != null) {
            setParagraphAdInfo(null);
            setNewResponseUpdate(true);
        }

        if (getReadPageInsertAd() != null) {
            // Clears the insert ad and also the watch-video ad.
            setReadPageAds(null, null);
            setNewResponseUpdate(true);

            setReadPageInsertAd(null);
            setNewResponseUpdate(true);
        }

        if (getAdvertiseInfo() != null) {
            setAdvertiseInfo(null);
            setNewResponseUpdate(true);
        }

        if (isBannerOnContent()) {
            setBannerOnContent(false);
            setNewResponseUpdate(true);
        }

        if (getDelAdInfo() != null) {
            setDelAdInfo(null);
            setNewResponseUpdate(true);
        }
    }

    /**
     * Leaves advertiseInfo, delAdInfo and newResponseUpdate unchanged, unlike clearAds.
     */
    public void resetAds() {
        setParagraphAdInfo(null);
        setBannerOnContent(false);
        setReadPageAds(null, null);
    }

    public String identity(String fullPath) {
        return fullPath;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public PayInfoState getGoodsInfoHolder() {
        return goodsInfoHolder;
    }

    public ProtocolData.Response_30010 getShopGoodsResponse() {
        PayInfoState state = getGoodsInfoHolder();
        return state == null ? null : state.response;
    }

    public ProtocolData.DelAdInfo getDelAdInfo() {
        return delAdInfo;
    }

    public void setDelAdInfo(ProtocolData.DelAdInfo delAdInfo) {
        this.delAdInfo = delAdInfo;
    }

    public int getGoodsType() {
        PayInfoState state = getGoodsInfoHolder();
        return state == null ? PAY_STATE_NONE : state.state;
    }

    /**
     * Returns "" when response is neither type; for a matching type it returns that response's
     * field as it is.
     */
    public String getSensorsData() {
        String sensorsData = "";
        if (response instanceof ProtocolData.BuyResponse) {
            sensorsData = ((ProtocolData.BuyResponse) response).sensorsData;
        } else if (response instanceof ProtocolData.Action_20018_Response) {
            sensorsData = ((ProtocolData.Action_20018_Response) response).sensorsData;
        }
        return sensorsData;
    }

    public void setCharge(boolean isCharge) {
        this.charge = isCharge;
    }

    /**
     * Returns 0 when there is no response or its type is unknown.
     */
    public int getUiType() {
        if (response == null) return 0;

        if (response instanceof ProtocolData.BuyResponse) {
            return ((ProtocolData.BuyResponse) response).uiType;
        } else if (response instanceof ProtocolData.Action_20018_Response) {
            return ((ProtocolData.Action_20018_Response) response).uiType;
        }
        return 0;

    }

    public boolean isCharge() {
        return charge;
    }

    /**
     * The two instanceof checks exclude each other, so at most one assignment runs; the result is
     * null for a missing or other response.
     */
    public Response_20002_AmountNotEnough getAmountNotEnough() {
        Response_20002_AmountNotEnough forAmountNotEnough = null;

        if (response instanceof ProtocolData.BuyResponse) {
            forAmountNotEnough = ((ProtocolData.BuyResponse) response).forAmountNotEnough;
        }

        if (response instanceof ProtocolData.Action_20018_Response) {
            forAmountNotEnough = ((ProtocolData.Action_20018_Response) response).forAmountNotEnough;
        }

        return forAmountNotEnough;
    }

    @WorkerThread
    public boolean isFileAvailable() {
        // A local book counts as available without a path. Any other chapter only needs a
        // non-empty path, and whether the file exists is not checked.
        if (chapterIndex == -1 && localFileInfo != null) {
            return true;
        }
        return !StringUtils.isEmpty(filePath);
    }

    /** Where a purchase of the chapter was started (the statistics code of the batch buy entry). */
    public String fromSource;

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /** Set on the book's closing page, which follows the last chapter and has no text of its own. */
    public boolean endPage;
    /** The links of a chapter whose text carries them (HTML and EPUB books), or null. */
    public String linkInfo;

    public boolean isEndPage() {
        return endPage;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public boolean isLocalBook() {
        return localFileInfo != null && chapterIndex == -1;
    }

    /**
     * Returns -1 when there is no response or its type is unknown; getGiftMoney follows the same
     * rule.
     */
    public int getMoney() {
        if (response == null) return -1;

        int money = -1;
        if (response instanceof ProtocolData.Action_20018_Response) {
            money = ((ProtocolData.Action_20018_Response) response).money;
        } else if (response instanceof ProtocolData.BuyResponse) {
            money = ((ProtocolData.BuyResponse) response).money;
        }
        return money;
    }

    public int getGiftMoney() {
        if (response == null) return -1;

        int giftMoney = -1;
        if (response instanceof ProtocolData.Action_20018_Response) {
            giftMoney = ((ProtocolData.Action_20018_Response) response).giftMoney;
        } else if (response instanceof ProtocolData.BuyResponse) {
            giftMoney = ((ProtocolData.BuyResponse) response).giftMoney;
        }
        return giftMoney;
    }

    public boolean isMoneyEnough() {
        // A cached purchase response counts as not enough money. A hint response supplies its own
        // flag, and no response at all counts as enough.
        boolean isMoneyEnough = true;
        if (response instanceof ProtocolData.BuyResponse) {
            isMoneyEnough = false;
        } else if (response instanceof ProtocolData.Action_20018_Response) {
            isMoneyEnough = ((ProtocolData.Action_20018_Response) response).isMoneyEnough;
        }
        return isMoneyEnough;
    }

    /**
     * When true, computeWaterMarkIndex returns 0, so no watermark is placed.
     */
    public boolean hasPayOrHintInfo() {
        return hasPayInfo || hasHintInfo;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public boolean hasHintInfo() {
        return hasHintInfo;
    }

    /**
     * Reads pageStyle from the new shop screen inside the response's amount-not-enough data, and
     * falls back to 0 whenever any link in that chain is missing.
     */
    public int getPageStyle() {
        if (response == null)
            return 0;

        Response_20002_AmountNotEnough forAmountNotEnough = null;
        if (response instanceof ProtocolData.BuyResponse) {
            forAmountNotEnough = ((ProtocolData.BuyResponse) response).forAmountNotEnough;
        }

        if (response instanceof ProtocolData.Action_20018_Response) {
            forAmountNotEnough = ((ProtocolData.Action_20018_Response) response).forAmountNotEnough;
        }

        if (forAmountNotEnough != null) {
            Response_20002_NewShopScreen shopScreen = forAmountNotEnough.newShopScreen;
            if (shopScreen != null) {
                return shopScreen.pageStyle;
            }
        }

        return 0;
    }

    /**
     * 支持段落头部插入广告
     */
    public boolean isSupportsBannerInject() {
        return supportsBannerInject;
    }

    /**
     * 正文顶部是否有广告位
     */
    public boolean isBannerOnContent() {
        return bannerOnContent;
    }

    /**
     * 是否支持广告位
     */
    public boolean isSupportBannerInjectOnContent() {
        // True if the banner slot is already on the content, or if banner injection is supported.
        return isBannerOnContent() || isSupportsBannerInject();
    }

    public void setSupportsBannerInject(boolean supportsBannerInject) {
        this.supportsBannerInject = supportsBannerInject;
    }

    public void setBannerOnContent(boolean bannerOnContent) {
        this.bannerOnContent = bannerOnContent;
    }

    /**
     * Overwrites the holder's response, state and loaded flag together; render is stored as
     * loaded.
     */
    public void setGoodsInfo(ProtocolData.Response_30010 goodsResponse, int state, boolean render) {
        if (goodsInfoHolder == null) {
            goodsInfoHolder = new PayInfoState();
        }

        goodsInfoHolder.response = goodsResponse;
        goodsInfoHolder.state = state;
        goodsInfoHolder.loaded = render;
    }

    public boolean hasBookId() {
        return !StringUtils.isEmpty(bookId);
    }

    /**
     * Returns false when there is no record for this book in PurchaseCache.
     */
    public boolean isChapterRecorded() {
        // Looks up the purchase record by bookId, then checks whether this chapterId is among the
        // chapters it lists.
        PurchaseCache.BuyRecord record = PurchaseCache.getEntry(bookId);
        if (record == null) {
            return false;
        }
        return record.chapterIds != null && record.chapterIds.contains(chapterId);
    }

    /**
     * Returns -1 when there is no response or its type is unknown.
     */
    public int getUserGroup() {
        if (response instanceof ProtocolData.BuyResponse) {
            return ((ProtocolData.BuyResponse) response).userGroup;
        }

        if (response instanceof ProtocolData.Action_20018_Response) {
            return ((ProtocolData.Action_20018_Response) response).userGroup;
        }
        return -1;
    }

    /**
     * 是否整本购买
     */
    public boolean isWholeBookBuy() {
        boolean isWholeBookBuy = false;
        if (response instanceof ProtocolData.BuyResponse) {
            isWholeBookBuy = ((ProtocolData.BuyResponse) response).isWholeBookBuy;
        }

        if (response instanceof ProtocolData.Action_20018_Response) {
            isWholeBookBuy = ((ProtocolData.Action_20018_Response) response).isWholeBookBuy;
        }
        return isWholeBookBuy;
    }

    public String getUnlockSensorsData() {
        if (response == null) return "";
        String unlockSensorsData = "";
        if (response instanceof ProtocolData.BuyResponse) {
            unlockSensorsData = ((ProtocolData.BuyResponse) response).unlockSensorsData;
        }

        if (response instanceof ProtocolData.Action_20018_Response) {
            unlockSensorsData = ((ProtocolData.Action_20018_Response) response).unlockSensorsData;
        }
        return unlockSensorsData;
    }

    public void setReadPageAds(ProtocolData.ReadPageInsertAdInfo insertAd, ProtocolData.WatchVideoDelAdVo watchVideoDelAd) {
        this.readPageInsertAd = insertAd;
        this.watchVideoDelAd = watchVideoDelAd;
    }

    public ProtocolData.WatchVideoDelAdVo getWatchVideoDelAd() {
        return watchVideoDelAd;
    }

    public void setChapter(ROBookChapter chapter) {
        // A null chapter resets the id and itemId to "", charge to false and lockType to 0.
        if (chapter == null) {
            setChapterId("");
        } else {
            setChapterId(chapter.getChapterId());
        }
        setCharge(chapter != null && chapter.isCharge() && chapter.getChapterPrice() > 0);

        lockType = chapter != null ? chapter.getLockType() : 0;
        itemId = chapter != null ? chapter.getItemId() : "";
    }

    public boolean updateWaterMark(ProtocolData.WaterMark mark) {
        // Compares the JSON text of both marks, so marks with equal content, including two nulls,
        // count as unchanged and avoid another read of the file.
        if (JSON.toJSONString(mark).equals(JSON.toJSONString(waterMark))) {
            return false;
        }
        waterMark = mark;
        // Recomputing the index reads the chapter file, so a changed mark costs file I/O.
        waterMarkIndex = computeWaterMarkIndex();
        return true;
    }


    public BookFirstChapterData getFirstChapterData() {
        return firstChapterData;
    }

    public void setBatteryActiveData(BatteryActiveHelper.BatteryActiveData data) {
        BookChapterInfo.this.batteryActiveData = data;
    }

    public BatteryActiveHelper.BatteryActiveData getBatteryActiveData() {
        return batteryActiveData;
    }

    public List<BookNoteBean> getBookNotes() {
        return bookNotes;
    }

    public void setBookNotes(List<BookNoteBean> bookNotes) {
        this.bookNotes = bookNotes;
    }

    public void setFirstChapterData(BookFirstChapterData firstChapterData) {
        this.firstChapterData = firstChapterData;
    }

    public void setReadPageInsertAd(ProtocolData.ReadPageInsertAdInfo readPageInsertAd) {
        this.readPageInsertAd = readPageInsertAd;
    }

    public ProtocolData.ReadPageInsertAdInfo getReadPageInsertAd() {
        return readPageInsertAd;
    }

    public PopPriceDiscountVo getPopPriceDiscount() {
        if (response != null) {
            if (response instanceof ProtocolData.BuyResponse) {
                return ((ProtocolData.BuyResponse) response).popPriceDiscount;
            } else if (response instanceof ProtocolData.Action_20018_Response) {
                return ((ProtocolData.Action_20018_Response) response).popPriceDiscount;
            }
        }
        return null;
    }

    /**
     * Returns the same screen that getPageStyle reads, or null when any link in the chain is
     * missing.
     */
    public Response_20002_NewShopScreen getNewShopScreen() {
        Response_20002_AmountNotEnough amountNotEnough = null;
        if (response instanceof ProtocolData.BuyResponse) {
            amountNotEnough = ((ProtocolData.BuyResponse) response).forAmountNotEnough;
        }

        if (response instanceof ProtocolData.Action_20018_Response) {
            amountNotEnough = ((ProtocolData.Action_20018_Response) response).forAmountNotEnough;
        }

        return amountNotEnough != null ? amountNotEnough.newShopScreen : null;
    }

    public ProtocolData.SignCardEntranceInfo getSignCardEntranceInfo() {
        ProtocolData.SignCardEntranceInfo info = null;
        if (response instanceof ProtocolData.BuyResponse) {
            info = ((ProtocolData.BuyResponse) response).newSignCardEntranceInfo;
        }

        if (response instanceof ProtocolData.Action_20018_Response) {
            info = ((ProtocolData.Action_20018_Response) response).newSignCardEntranceInfo;
        }
        return info;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
        getAdvertiseInfo();
    }

    public String getChapterId() {
        return chapterId;
    }

    public ProtocolData.VipDto getVipItem() {
        ProtocolData.VipDto vipItem = null;
        if (response != null) {
            if (response instanceof ProtocolData.BuyResponse) {
                vipItem = ((ProtocolData.BuyResponse) response).vipItem;
            } else if (response instanceof ProtocolData.Action_20018_Response) {
                vipItem = ((ProtocolData.Action_20018_Response) response).vipItem;
            }
        }
        return vipItem;
    }

    /**
     * Fills fileSize and lastModified, then picks the cached response. A purchase file with result
     * state 10000 is ignored. A shop file is used when there is no purchase info, when the
     * purchase time is unknown, or when the shop file is newer, and in that case it replaces the
     * purchase response.
     */
    public final void loadFileInfo() {
        try {
            File file = new File(filePath);
            fileSize = file.length();
            lastModified = file.lastModified();
        } catch (Throwable throwable) {

        }

        // Resets everything first, so a second call does not keep stale results from an earlier
        // file.
        hasHintInfo = hasPayInfo = false;
        Response_20002_NewShopScreen shopScreen = null;
        response = null;
        cacheTime = -1;
        try {
            String payPath = BookPurchaseApi.g(filePath);

            File payFile = new File(payPath);
            // hasPayInfo is set before parsing; if parsing then throws, it stays true while
            // cacheTime stays -1, so an existing shop file will still replace it.
            if (hasPayInfo = payFile.exists()) {
                byte[] payFileBytes = FileUtils.readPathBytes(payPath);
                ProtocolData.BuyResponse buyResponse = ProtocolData.getInstance().new BuyResponse(payFileBytes);

                if (buyResponse.resultState == 10000) {
                    hasPayInfo = false;
                } else {
                    // For example, with a purchase file at time 100 and a shop file at time 120,
                    // the shop file wins and cacheTime becomes 120. A shop file at time 90 is
                    // skipped.
                    cacheTime = payFile.lastModified();
                    response = buyResponse;
                    Response_20002_AmountNotEnough amountNotEnough = buyResponse.forAmountNotEnough;
                    shopScreen = amountNotEnough != null ? amountNotEnough.newShopScreen : null;
                }
            }
        } catch (Throwable throwable) {

        }

        try {
            String shopPath = BookPurchaseApi.l(filePath);
            File shopFile = new File(shopPath);
            if (shopFile.exists() && (!hasPayInfo || cacheTime == -1 || shopFile.lastModified() > cacheTime)) {
                hasHintInfo = true;
                // Taking the hint response clears hasPayInfo, which keeps the two flags exclusive.
                hasPayInfo = false;
                byte[] hintFileBytes = FileUtils.readPathBytes(shopPath);
                ProtocolData.Action_20018_Response hintResponse = ProtocolData.getInstance().new Action_20018_Response(hintFileBytes);
                response = hintResponse;

                Response_20002_AmountNotEnough amountNotEnough = hintResponse.forAmountNotEnough;
                shopScreen = amountNotEnough != null ? amountNotEnough.newShopScreen : null;

                try {
                    cacheTime = shopFile.lastModified();
                } catch (Throwable throwable) {

                }
            }
        } catch (Throwable throwable) {

        }

        // Gives the shop screen the same cacheTime as the file that supplied it.
        if (shopScreen != null) {
            // 统一时间
            shopScreen.updateLocalCacheTime(cacheTime);
        }
    }

    /**
     * Builds a single-line summary of identity, file and response state for logging.
     */
    public String toDebugString() {
        return "BookChapterInfo{" +
                "newResponseUpdate=" + isNewResponseUpdate() +
                ", isCharge=" + isCharge() +
                ", supportBannerInjectOnContent=" + isSupportBannerInjectOnContent() +
                ", filePath='" + filePath + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", chapterUrl='" + chapterUrl + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", chapterName='" + chapterName + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", fileSize=" + fileSize +
                ", hasPayInfo=" + hasPayInfo +
                ", hasHintInfo=" + hasHintInfo +
                ", responseCacheTime" + cacheTime +
                '}';
    }
}
