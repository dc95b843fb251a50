package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The server's response and bean types, as non-static inner classes made on getInstance().
 * Their fields are set by the element parsers (com.tormelin.netprotocol.parser.elements.X_Parser
 * for type X) and read by the screens. A response type is made from the response bytes with
 * new X(bytes): X_Parser reads it (see NetReader for the format); a response type without a parser
 * reads only the result code and message.
 */
public class ProtocolData implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final ProtocolData INSTANCE = new ProtocolData();

    public static ProtocolData getInstance() {
        return INSTANCE;
    }

    /** Reads a response through its parser X_Parser. */
    static void parseResponse(BaseNdData data, byte[] bytes) {
        ProtocolParserFactory.createParser((Class<BaseNdData>) data.getClass()).parse(new NetReader(bytes), data);
    }

    /** Reads the result code and message of a response whose body has no parser. */
    static void parseHeader(BaseNdData data, byte[] bytes) {
        NetReader reader = new NetReader(bytes);
        data.resultState = reader.getResult();
        data.errMsg = reader.getErrorMsg();
    }

    public class Action_20018_Response extends BaseNdData {
        public com.tormelin.netprotocol.data.Response_20002_AmountNotEnough forAmountNotEnough;
        public int money;
        public int giftMoney;
        public int need;
        public boolean isMoneyEnough;
        public boolean isDoubleGift;
        public boolean hasBought;
        public String downloadUrl;
        public String txtDownloadUrl;
        public Response_20002_Admob admob;
        public String message;
        public boolean isAdReadMode;
        public com.tormelin.netprotocol.data.Response_20002_AdReadMode adReadMode;
        public ArrayList<com.tormelin.netprotocol.data.MulityWMLInfo> pandaMulityWMLInfoList;
        public int statues;
        public String prompt;
        public String speedDescription;
        public String speedDetailedDescription;
        public int lockType;
        public ChapterExclusivelyGiftResponse exclusivelyGiftResponse;
        public com.tormelin.netprotocol.data.AdmobAdDto20018 admobAdNew;
        public Void thirdChargeInfo;
        public SignCardEntranceInfo newSignCardEntranceInfo;
        public SpeedDescriptionInfo speedDescriptionNew;
        public int uiType;
        public HalfScreenInfo halfScreenItem;
        public WholeBookBuy wholeBookBuyInfo;
        public boolean isWholeBookBuy;
        public int userGroup;
        public String trackPosition;
        public String sensorsData;
        public com.tormelin.netprotocol.data.PopPriceDiscountVo popPriceDiscount;
        public String originalCoins;
        public VipDto vipItem;
        public String unlockSensorsData;
        public com.tormelin.netprotocol.data.DiscountCardInfoDto discountCardInfo;
        public int messageStyle;
        public int isShowAutoBuyNext;

        public Action_20018_Response() {
        }

        public Action_20018_Response(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class ActiveBanner implements Serializable {
        public ArrayList<ShopBanner> activeDoubleBanner;
        public ShopBanner activeSingleBanner;
    }

    public class ActiveRecommend implements Serializable {
        public int recommendId;
        public String name;
        public String subTitle;
        public String activityTip;
        public ArrayList<ShopGoods> shopGoodsItem;
    }

    public class Ad implements Serializable {
        public String id;
        public int adSdkType;
        public int adType;
        public String toponsceneid;
        public boolean notReleaseFilter;
        public String maxKeyWord;
        public boolean needAdPreloadReport;
    }

    public class AdInfo implements Serializable {
        public String imgUrl;
        public String linkUrl;
    }

    public class AdmobAdDto implements Serializable {
        public String unitID;
        public int adType;
        public int adShowType;
        public int id;
        public int showStyle;
        public String toponsceneid;
        public String maxKeyWord;
    }

    public class AdmobAdDto20018 implements Serializable {
        public String ndactionLink;
        public String titleFirstLine;
        public String titleSecondLine;
        public boolean showType;
    }

    public class AdmobInfo implements Serializable {
        public String adId;
        public int adSdkType;
        public int adType;
        public float ratio;
    }

    public class AdvertiseUnit implements Serializable {
        public String gdsId;
        public int adsdkType;
        public int adType;
        public float ratio;
        public int adPos;
        public int closeRegion;
    }

    public class AnwserClass implements Serializable {
        public String rM;
    }

    public class AppEvaluateExtraBonus implements Serializable {
        public String tips;
        public String coinStr;
        public String btnStr;
        public String ndaction;
        public String trackPosition;
    }

    public class AppEvaluate_Response extends BaseNdData {
        public boolean isShow;
        public boolean hasAppEvaluate;
        public ArrayList<EvaluateTag> tagList;
        public int index;
        public boolean hasRefresh;
        public String source;
        public AppEvaluateExtraBonus extraBonus;

        public AppEvaluate_Response() {
        }

        public AppEvaluate_Response(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class AutoBuyItem implements Serializable {
        public String closeUrl;
        public String actionUrl;
        public String bookName;
        public String introduce;
        public String bookImg;
        public float score;
        public String statInfo;
    }

    public class Banner implements Serializable {
        public long id;
        public String name;
        public String href;
        public String imgUrl;
        public String webUrl;
    }

    public class BannerDto implements Serializable {
        public String id;
        public String title;
        public String subTitle;
        public String img;
        public String href;
        public int timer;
        public ArrayList<BannerTagDto> tagItems;
        public int isShowBar;
        public int canNotChange;
        public String trackPosition;
        public String sensorsData;
        public String listData;
        public ArrayList dataList;
    }

    public class BannerTagDto implements Serializable {
        public String icon;
        public String blackIcon;
        public String name;
    }

    public class BaseResponse extends BaseNdData {

        public BaseResponse() {
        }

        public BaseResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class BonusCardLabelInfo implements Serializable {
        public String title;
        public String subTitle;
        public String ndaction;
    }

    public class BonusLink implements Serializable {
        public String welfareCenterUrl;
        public String bookshelfActionSigned;
        public String bookshelfActionSignIn;
        public String readPageTaskCenterUrl;
        public String userCenterActionPointCenter;
        public String bookstoreActionBonus;
    }

    public class Book implements Serializable {
        public String cover;
        public String bookName;
        public String introduction;
        public String link;
        public String bookId;
        public String authorName;
        public String categoryName;
    }

    public class BookComment_Book implements Serializable {
        public String coverUrl;
        public String bookName;
        public String rightTitle;
        public String desc;
        public String authorName;
        public String cateName;
        public String score;
        public ArrayList<Comment_Item> comments;
        public String href;
    }

    public class BookDto implements Serializable {
        public long bookId;
        public String title;
        public String img;
        public String author;
        public String firstChapterUrl;
        public String startReadingHref;
        public String trackPosition;
        public String firstChapterName;
        public CornerMarkDto cornerMarkDto;
        public String sensorsData;
        public String bookInfo;
    }

    public class BookForm implements Serializable {
        public String title;
        public String moreText;
        public String moreUrl;
        public java.util.ArrayList books;
    }

    public class BookGiftInfo implements Serializable {
        public int id;
        public String name;
        public String imgSrc;
        public int coin;
        public String desc;
        public int discount;
        public int leftCount;
        public boolean noTicket;
        public boolean isHot;
        public String msg;
        public String bigImgSrc;
    }

    public class BookInfoViewDto implements Serializable {
        public long bookId;
        public String title;
        public ArrayList<com.tormelin.netprotocol.data.TagInfo> tags;
        public String introduce;
        public CornerMarkDto cornerMark;
        public String href;
        public String startReadingHref;
        public String img;
        public String readNum;
        public String author;
        public String wordCount;
        public int sort;
        public int price;
        public int priceType;
        public int buyoutPrice;
        public String trackPosition;
        public float star;
        public String sensorsData;
        public int itemPosition;
        public String listData;
        public String listView;
        public String rankingFilterDto;
        public ArrayList bookInfoViewDtos;
        public String data;
    }

    public class BookListHeaderInfoDto extends HeaderInfoDto implements Serializable {
    }

    public class BookListTagDto implements Serializable {
        public long id;
        public String tagName;
        public String href;
        public String listData;
    }

    public class BookListViewDto implements Serializable {
        public BookListHeaderInfoDto header;
        public ArrayList<BookInfoViewDto> books;
        public ArrayList<BookListTagDto> tags;
        public ArrayList<BannerDto> banner;
        public RankingListDto rankInfo;
        public ArrayList<QuickLinkVo> quickLink;
        public ArrayList<com.tormelin.netprotocol.client.S14Data> s14Data;
        public ArrayList originBooks;
        public String headerInfoDto;
        public String listData;
        public int skip;

        /** Takes in the next page of the same list: its books follow these, and its skip mark is kept. */
        public void append(BookListViewDto next) {
            if (next == null) {
                return;
            }
            if (next.books != null) {
                if (books == null) {
                    books = new ArrayList<>();
                }
                books.addAll(next.books);
            }
            skip = next.skip;
        }
    }

    public class BookPair implements Serializable {
        public String imgUrl;
        public String bookName;
        public int bookId;
    }

    public class BookPushList implements Serializable {
        public String pushToShelf;
    }

    public class BookUserReward implements Serializable {
        public String nick;
        public String headImg;
        public int money;
        public String rewardTime;
        public String headFrame;
        public boolean isVip;
        public String welcomeSpeech;
    }

    public class BtnItem implements Serializable {
        public String imgUrl;
        public String blackImgUrl;
        public String text;
        public String url;
    }

    public class BundleMsgInfo implements Serializable {
        public String content;
        public boolean showIcon;
    }

    public class BuyCardInfo implements Serializable {
        public int cardId;
        public String title;
        public String expireTime;
    }

    public class BuyChapterFromAd implements Serializable {
        public long chapterId;
        public boolean invalid;
        public int unlockType;
        public int unlockExpireDays;
    }

    public class BuyFontResponse extends BaseNdData {
        public String downloadUrl;

        public BuyFontResponse() {
        }

        public BuyFontResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class BuyFullBookResponse extends BaseNdData {
        public Response_8002_Book book;
        public String code;
        public String exception;

        public BuyFullBookResponse() {
        }

        public BuyFullBookResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class BuyHistory implements Serializable {
        public String headUrl;
        public String buyRM;
    }

    public class BuyItem implements Serializable {
        public String actionUrl;
        public String bookID;
        public String bookName;
        public String orderPrice;
        public String payTime;
        public int resType;
        public String subName;
        public int coinType;
        public long chapterIndex;
        public String priceString;
    }

    public class BuyOutPriceInfo implements Serializable {
        public String origin_coin;
        public String coins;
        public String discountstr;
        public String href;
    }

    public class BuyProcess implements Serializable {
        public String iconUrl;
        public String iconTitle;
    }

    public class BuyResponse extends BaseNdData {
        public com.tormelin.netprotocol.data.Response_20002_AmountNotEnough forAmountNotEnough;
        public String downloadUrl;
        public String txtDownloadUrl;
        public int type;
        public String voiceDownloadUrl;
        public int voiceLength;
        public String imgUrl;
        public String linkUrl;
        public int money;
        public int giftMoney;
        public int need;
        public Response_20002_Admob admob;
        public boolean isAdReadMode;
        public com.tormelin.netprotocol.data.Response_20002_AdReadMode adReadMode;
        public ArrayList<com.tormelin.netprotocol.data.MulityWMLInfo> pandaMulityWMLInfoList;
        public int statues;
        public String prompt;
        public String message;
        public String speedDescription;
        public String speedDetailedDescription;
        public int lockType;
        public com.tormelin.netprotocol.data.AdmobAdDto20018 admobAdNew;
        public Void thirdChargeInfo;
        public SignCardEntranceInfo newSignCardEntranceInfo;
        public SpeedDescriptionInfo speedDescriptionNew;
        public int uiType;
        public HalfScreenInfo halfScreenItem;
        public WholeBookBuy wholeBookBuyInfo;
        public boolean isWholeBookBuy;
        public int userGroup;
        public String trackPosition;
        public String sensorsData;
        public com.tormelin.netprotocol.data.PopPriceDiscountVo popPriceDiscount;
        public String originalCoins;
        public VipDto vipItem;
        public String unlockSensorsData;
        public com.tormelin.netprotocol.data.DiscountCardInfoDto discountCardInfo;
        public int messageStyle;
        public int isShowAutoBuyNext;

        public BuyResponse() {
        }

        public BuyResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Card implements Serializable {
        public String title;
        public String moreText;
        public boolean showMore;
        public String moreUrl;
        public int type;
        public ArrayList items;
    }

    public class CardBaseItem1 implements Serializable {
        public String img;
        public String url;
    }

    public class CardBaseItem4 implements Serializable {
        public long bookId;
        public String cover;
        public String name;
        public String author;
        public String introduction;
    }

    public class Category implements Serializable {
        public int recommendId;
        public String categoryName;
        public String categoryImgUrl;
        public ArrayList<SortType> sortTypeContents;
    }

    public class CategoryInfo implements Serializable {
        public int cID;
        public String cName;
        public String bookNum;
        public int cType;
        public int moreType;
        public int channel;
        public String categoryUrl;
    }

    public class ChangeBookDto implements Serializable {
        public ArrayList<BookDto> books;
        public ChangeDto changeInfo;
    }

    public class ChangeDto implements Serializable {
        public int schemeId;
        public int channelId;
        public int listId;
        public int currentIndx;
    }

    public class ChannelDto implements Serializable {
        public long channelId;
        public int channelType;
        public String title;
        public String trackPosition;
        public String extData;
        public boolean isVIP;
    }

    public class ChapterEndActiveData implements Serializable {
        public long bookId;
        public String title;
        public ArrayList<com.tormelin.netprotocol.data.TagInfo> tags;
        public String introduce;
        public String href;
        public String bookName;
        public String img;
        public String buttonText;
        public String trackPosition;
        public long utcDateTimeStamp;
        public String sensorsData;
        public CornerMarkDto cornerMarkDto;
    }

    public class ChapterExclusivelyGiftResponse implements Serializable {
        public int exclusivelyGiftNum;
        public boolean useExclusivelyGift;
        public String exclusivelyGiftStr;
        public String surplus;
        public String description;
    }

    public class ChapterItem implements Serializable {
        public String downloadUrl;
        public int width;
        public int height;
    }

    public class ChargeItem_3703 implements Serializable {
        public int shopPayType;
        public String title;
        public String detail;
        public String extStr;
        public String tipStr;
        public String tipColor;
        public boolean canUseCoupon;
        public int price;
        public int itemId;
    }

    public class ClassifyInfoDto implements Serializable {
        public String title;
        public String img;
        public String imgBlack;
        public String href;
    }

    public class ClientFrame implements Serializable {
        public String frameName;
        public ArrayList<ClientFrameTab> frameTabList;
    }

    public class ClientFrameTab implements Serializable {
        public String title;
        public int tabID;
        public String href;
    }

    public class CommentDataList implements Serializable {
        public ArrayList<DataItemList> dataItemList;
    }

    public class CommentDetailSupport implements Serializable {
        public String iD;
        public String href;
        public int recordCount;
        public ArrayList<CommentDetailSupport_Child> childList;
    }

    public class CommentDetailSupport_Child implements Serializable {
        public String title;
        public String href;
        public int isPrivate;
        public String headFrameUrl;
    }

    public class Comment_Item implements Serializable {
        public String headUrl;
        public String nick;
        public String dateTime;
        public String content;
        public int commentScore;
        public String CommentTitle;
        public long ts;
        public long commentId;
        public long senderId;
        public int isParagraph;
    }

    public class CommentsReplyItem implements Serializable {
        public String userName;
        public String content;
        public int score;
        public int isClub;
        public int isUp;
        public String replyHref;
        public int maxRows;
        public int isCommentDetail;
        public int hasUpVote;
        public long commentID;
        public int imgType;
        public String toName;
    }

    public class ComponentsGuideVo implements Serializable {
        public int readChapterNum;
        public int readChapterDailyTimes;
        public int readChapterAllTimes;
        public int checkinNum;
        public int checkinDailyTimes;
        public int checkinAllTimes;
    }

    public class CoolConfig implements Serializable {
        public int watchNum;
        public int interval;
    }

    public class CoolingRule implements Serializable {
        public boolean isOpenCooling;
        public ArrayList<CoolConfig> cfgList;
    }

    public class CornerMarkDto implements Serializable {
        public String text;
        public String backColor;
        public String foreColor;
        public String backColorNight;
        public String foreColorNight;
        public float backOpacity;
        public String backImg;
        public String backImgNight;
        public int cornerMarkType;
        public String endBackColor;
    }

    public class Coupon implements Serializable {
        public int couponPrice;
        public String couponStartTime;
        public String couponEndTime;
        public int couponMinAmount;
        public int couponTotalQuantity;
        public int couponRemainQuantity;
    }

    /** The signed-in reader's own place on a book's fans ranking. */
    public class CurrentUserFansModel implements Serializable {
        public String headImg;
        public String headFrameImg;
        public String nick;
        public String fansPointValue;
        public String fansLevelImg;
        public int rank;
        /** What the reader still needs to climb a place. */
        public String tip;
    }

    public class DataItemList implements Serializable {
        public ArrayList<CommentsReplyItem> replyList;
        public String img;
        public String bookHref;
        public String userName;
        public String userNameHref;
        public String subTitle;
        public String commentTitle;
        public String content;
        public String statInfo;
        public int score;
        public String upCount;
        public String msgCount;
        public String rewardCoin;
        public int isClub;
        public int isUp;
        public int isParagraph;
        public String replyHref;
        public int maxRows;
        public int isCommentDetail;
        public int hasUpVote;
        public String commentID;
        public String iD;
        public int imgType;
        public String rightInfo;
        public String supportList;
        public String levelImgUrl;
        public String giftImgUrl;
        public int giftNum;
        public int nType;
        public int isVip;
        public String chapterName;
        public String headFrameUrl;
        public String href;
        public int commentSource;
        public long toUser;
        public long replyCommentId;
        public ArrayList<CommentDetailSupport> commentDetailSupports;
        public int type;
    }

    public class DateInfo implements Serializable {
        public String date;
        public int stat;
        public int jiFenNum;
        public boolean isToday;
        public boolean hasLottery;
    }

    public class DayTaskCarousel implements Serializable {
        public String title;
        public boolean isOpen;
        public ArrayList<DayTaskTrailer> trailerRemarkInfo;
    }

    public class DayTaskContent implements Serializable {
        public int id;
        public String dayTitle;
        public String daySubTitle;
        public String dayLabel;
        public boolean isToday;
        public int showType;
        public String linkUrl;
        public String endTip;
        public String btnName;
        public String taskTitle;
        public ArrayList<WelfareInfo> welfareInfoList;
        public String taskToComplete;
        public int smallLinkType;
    }

    public class DayTaskTrailer implements Serializable {
        public String trailerTitle;
        public String trailerRemark;
    }

    public class DelAdInfo implements Serializable {
        public boolean isShowDelAd;
        public String delAdUrl;
        public String delAdRemark;
        public String delAdDetail;
    }

    /** A page of book lists as the store frames show it, made from a list response. */
    public class DtoResult extends BaseNdData {
        public com.tormelin.netprotocol.data.UserBookStoreVipVo vipData;
        public int skip;
        public int skipBooks;
        public ArrayList<BookListViewDto> bookList;

        public DtoResult() {
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    /** A book of the end-of-chapter list: a book view with its first chapter. */
    public class EndChapterBookInfoDto extends BookInfoViewDto implements Serializable {
        public String firstChapterName;
        public String firstChapterUrl;
    }

    public class EndChapterBookListHeaderInfoDto extends BookListHeaderInfoDto implements Serializable {
    }

    /** The end-of-chapter list: its header and books are the end-chapter kinds. */
    public class EndChapterBookListViewDto extends BookListViewDto implements Serializable {
    }

    public class ErrorType implements Serializable {
        public long id;
        public String errorTypeName;
    }

    public class EvaluateTag implements Serializable {
        public String name;
        public long id;
    }

    public class ExtCardReward implements Serializable {
        public String name;
        public String imgUrl;
        public String total;
        public ArrayList extCardRewards;
    }

    public class FansRankModel extends BaseNdData {
        public ArrayList<FansRankResponse> fansRank;
        public CurrentUserFansModel currentUserFans;
        public String rewardNdaction;
        public String aboutFansRankUrl;

        public FansRankModel() {
        }

        public FansRankModel(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class FansRankResponse implements Serializable {
        public String headImg;
        public String headFrameImg;
        public String nick;
        public String fansPointValue;
        public String fansLevelImg;
        public int rank;
    }

    public class Favorite implements Serializable {
        public String actionUrl;
        public String authorName;
        public String bookID;
        public String bookName;
        public String cName;
        public String imageUrl;
    }

    public class FontInfo implements Serializable {
        public boolean hasBuy;
        public String downloadUrl;
        public int fontId;
        public String fontName;
        public int price;
        public String fontImgUrl;
        public String fontImg;
    }

    public class FriendInfo implements Serializable {
        public boolean isNewFans;
        public String img;
        public int isVip;
        public String headFrameUrl;
        public String vIPImg;
        public int sex;
        public String nickName;
        public String actionUrl;
    }

    public class GetAutoBuyListResponse extends BaseNdData {
        public ArrayList items;

        public GetAutoBuyListResponse() {
        }

        public GetAutoBuyListResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class GetBuyChaptersInfoResponse extends BaseNdData {
        public ArrayList<Long> items;
        public ArrayList<BuyChapterFromAd> adItems;
        public int buyType;

        public GetBuyChaptersInfoResponse() {
        }

        public GetBuyChaptersInfoResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class GetBuyListResponse extends BaseNdData {
        public ArrayList<BuyItem> items;
        public BaseNdData.Pagination pageinfo;

        public GetBuyListResponse() {
        }

        public GetBuyListResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class GetChaptersResponse extends BaseNdData {
        public String buymessageformat;
        public String caption;
        public String normalBaseUrl;
        public String vipBaseUrl;
        public String bookLicense;
        public ArrayList<PandaChapterInfoForBinary> pandanotes;
        public BaseNdData.Pagination pageinfo;
        public String bookismulity;
        public String isfull;
        public int isdaoban;
        public String fromurl;
        public int coinimg;
        public String daobantip;
        public int expireTimeSpan;
        public int fullPrice;
        public int fullPrice_original;
        public int bookStat;
        public String md5;
        public boolean isIncrement;
        public String voiceBase;
        public String freeTips;
        public ArrayList<com.tormelin.netprotocol.data.MulityWMLInfo> pandaMulityWMLInfoList;
        public String vipPromptStr;
        public String vipPromptLink;
        public boolean isAdReadMode;
        public com.tormelin.netprotocol.data.BookInfoDetail bookInfoDetail;
        public String tips;
        public int showAdEveryChapterNum;
        public AdmobAdDto footerAd;
        public AdmobAdDto chapterEndAd;
        public ArrayList<AdmobAdDto> footerAdList;
        public ArrayList<AdmobAdDto> chapterEndAdList;
        public ArrayList<AdmobAdDto> chapterEndAdFreeList;
        public int showAdEveryFreeChapterNum;
        public DelAdInfo delAd;
        public ReadPageInsertAdInfo readPageInsertAdInfo;
        public DelAdInfo menuDelAd;
        public DelAdInfo bannerDelAd;
        public ReadPageActivityInfo readPageActivityInfo;
        public CoolingRule coolingRule;
        public DelAdInfo chapterEndDelAd;
        public ArrayList<WaterMark> waterMarks;
        public WatchVideoDelAdVo watchVideoDelAd;
        public long limitFreeCardSeconds;
        public long limitFreeEndTime;
        public com.tormelin.netprotocol.data.ReadReturnPushVo returnPush;
        public boolean hasFreeCard;
        public boolean hasBuyCard;
        public long cardPopSeconds;
        public long buyCardEndTime;
        public int footerAdPositionId;
        public int chapterEndAdPositionId;
        public int chapterEndAdFreeAdPositionId;
        public int discountLimitTime;
        public com.tormelin.netprotocol.data.ActiveData discountLimitTimeActiveData;

        public GetChaptersResponse() {
        }

        public GetChaptersResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class GetFontInfoResponse extends BaseNdData {

        public GetFontInfoResponse() {
        }

        public GetFontInfoResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class GetHostProblemResponse extends BaseNdData {
        public ArrayList<HotProblemRepInfo> problemList;

        public GetHostProblemResponse() {
        }

        public GetHostProblemResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class GetUserFavoriteResponse extends BaseNdData {
        public ArrayList<Favorite> content;
        public BaseNdData.Pagination pageinfo;

        public GetUserFavoriteResponse() {
        }

        public GetUserFavoriteResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class GetUserInfoResponse extends BaseNdData {
        public String account;
        public long userId;
        public String nickName;
        public int sex;
        public int money;
        public int giftMoney;
        public boolean signIn;
        public String userHeadImg;
        public String payUrl;
        public int vipLv;
        public int acc;
        public boolean isAutoAccount;
        public int unReadComment;
        public String infoUrl;
        public String eMail;
        public int expLv;
        public String phone;
        public UserDoTask userTask;
        public String expImg;
        public String province;
        public String city;
        public String birthday;
        public boolean showChat;
        public String country;
        public int newFans;
        public String activityUrl;
        public String activityImg;
        public boolean hasNewBook;
        public ArrayList<UserOrder> orders;
        public long orderTime;
        public int rechargeOption;
        public boolean isVip;
        public String facebook;
        public boolean hasSignCard;
        public int LogonDeviceNum;
        public String line;
        public String twitter;
        public String google;
        public String VipDeviceGuid;
        public String noAdTime;
        public String introduction;
        public boolean ShowPayTM;
        public boolean emailBoundStatus;
        public boolean showWeiXin;
        public boolean showMonthCard;
        public String mothCardExpireTime;
        public VipInfo vip;
        public boolean showNewPeople;
        public int activityHiddenTime;
        public boolean isShowNoviceEntrance;
        public String headFrameUrl;
        public String readTimeStrV2;
        public int defaultSexy;
        public String avatarNdAction;
        public boolean lastFunction;
        public boolean personalMainPage;
        public boolean closeChangeLanguage;
        public String rechargeTag;
        public boolean bookStoreShowSwitch;
        public int userShopType;
        public SearchEndEnter searchEndEnter;
        public String bonusUrl;
        public String bonusBagUrl;
        public boolean isNewBatchBuy;
        public Void screenConfig;
        public int bonusIsShowRedPoint;
        public int langListIsShow;
        public int myPageRedPoint;
        public boolean bookStoreWelfareShow;
        public String bookStoreBounsSub;
        public boolean bookStoreWelfareRedPoint;
        public boolean hasAgreeComment;
        public boolean isOpenSignPush;
        public boolean emailNeedBound;
        public int defaultPage;
        public BonusLink bonusLink;
        public Void cardInfo;
        public int userGroupType;
        public boolean isInviteFriendsLink;
        public int teenMode;
        public String trackPosition;
        public com.tormelin.netprotocol.data.UserSvipDto svipInfo;
        public String activitySensorsData;
        public int adInitType;
        public boolean hasUMP;
        public int bookId;
        public String shelfExtraData;

        public GetUserInfoResponse() {
        }

        public GetUserInfoResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class GiftUserItem implements Serializable {
        public String headImg;
        public String name;
        public String rank;
        public ArrayList<UserGiftInfo> gifts;
        public int isVip;
        public String headFrameUrl;
        public String levelImgUrl;
        public String userNameHref;
    }

    public class HalfScreenBtnStyle implements Serializable {
        public String title;
        public String price;
        public String originalPrice;
        public String remark;
        public String discount;
        public String unLockStr;
        public String link;
        public boolean isDiscount;
        public String href;
    }

    public class HalfScreenInfo implements Serializable {
        public String separator;
        public ArrayList<HalfScreenModel> halfScreenItemList;
        public HalfScreenStatus autoSubscribeNext;
    }

    public class HalfScreenModel implements Serializable {
        public int style;
        public HalfScreenStyle data;
    }

    public class HalfScreenStatus implements Serializable {
        public String remark;
        public int status;
    }

    public class HalfScreenStyle implements Serializable {
        public HalfScreenBtnStyle halfScreenBtn;
        public ArrayList<com.tormelin.netprotocol.data.MulityWMLInfo> pandaMulityWMLInfoList;
        public SpeedDescriptionInfo speedDescription;
        public ChapterExclusivelyGiftResponse chapterExclusivelyGiftResponse;
        public com.tormelin.netprotocol.data.AdmobAdDto20018 admobAd;
        public HalfScreenStatus statusInfo;
    }

    public class HeaderInfoDto implements Serializable {
        public int id;
        public String title;
        public int listType;
        public String style;
        public String buttonHref;
        public String buttonText;
        public String buttonIcon;
        public int countDown;
        public int rows;
        public int columns;
        public String trackPosition;
        public String sensorsData;
        public com.tormelin.netprotocol.data.AdFreeListHeaderVo adFreeHeader;
        public long appCountDownEndTime;
    }

    public class HeroRank_40018 implements Serializable {
        public String img;
        public String heroStarImg;
        public String heroLevelImg;
        public int heroStar;
        public String userAccount;
        public String statInfo;
        public String rightInfo;
        public int heroAreaType;
        public String iD;
        public String userNameHref;
        public boolean ifWorship;
        public int worshipSum;
        public long rewardSum;
    }

    public class HotProblemRepInfo implements Serializable {
        public boolean isRedNotice;
        public String name;
    }

    public class IBatchBuyItem implements Serializable {
    }

    public class IconTextItem implements Serializable {
        public String iconUrl;
        public String text;
        public String blackModelIcon;
    }

    public class Imgurl implements Serializable {
        public String imgUrlPath;
    }

    public class JiFenLogItem implements Serializable {
        public String logTitle;
        public String dateTimeStr;
        public int gainNum;
    }

    public class JiFenShopItem implements Serializable {
        public int id;
        public String name;
        public String subTitle;
        public String imgUrl;
        public int needJiFen;
        public int price;
        public String description;
        public boolean isHot;
        public int itemType;
        public int volume;
        public String imgUrl1;
        public String imgUrl2;
        public String imgUrl3;
        public String imgUrl4;
        public String imgUrl5;
        public String details;

        /** Type 1 is a virtual item (a voucher), exchanged at once; other types are sent to an address. */
        public boolean isVirtual() {
            return itemType == 1;
        }
    }

    public class JiFenTaskItem implements Serializable {
        public int id;
        public String name;
        public String description;
        public String imgUrl;
        public boolean hasFinished;
        public boolean hasGetReward;
        public String progress;
        public int actionType;
        public String link;
    }

    public class KeyValue implements Serializable {
        public String key;
        public String value;
    }

    public class LangInfo implements Serializable {
        public int langId;
        public String langName;
    }

    public class LogItem implements Serializable {
    }

    public class LoginResponse implements Serializable {
        public int vipLv;
        public int acc;
    }

    public class LotteryItem implements Serializable {
        public int id;
        public String name;
        public String imgUrl;
    }

    public class MoneyItem implements Serializable {
        public int isChoose;
        public int money;
        public int isRecomment;
        public String midWord;
        public String leftWord;
    }

    public class MsgInfo implements Serializable {
        public String msg;
        public ArrayList msgTrans;
        public int uid;
        public int sendSuccess;
    }

    public class MultiBuyCheckResponse extends BaseNdData {
        public Response_20023_Child item;
        public String imgUrl;
        public String linkUrl;
        public int money;
        public int giftMoney;
        public int need;

        public MultiBuyCheckResponse() {
        }

        public MultiBuyCheckResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class MultiBuyItem implements Serializable {
        public String itemId;
        public String downloadUrl;
    }

    public class MultiBuyResponse extends BaseNdData {
        public int downloadCount;
        public ArrayList<MultiBuyItem> items;

        public MultiBuyResponse() {
        }

        public MultiBuyResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class NewResponse3708 implements Serializable {
        public ArrayList<com.tormelin.netprotocol.data.CardInfo> cards;
        public String title;
        public String subTitle;
        public int actLeftTime;
        public ArrayList<BuyCardInfo> buyCards;
        public ArrayList<Response_1030_Rule> rules;
        public SignCardBundleInfo signCardBundleInfoGain;
        public ArrayList<BundleMsgInfo> msgInfos;
        public String itemId;
        public String subTitleKey;
        public boolean subTitleIsPrice;
        public long localActEndTime;
    }

    public class NoVipInfo implements Serializable {
        public boolean isShow;
        public String title;
        public String moneyTitle;
        public String linkUrl;
    }

    public class NoviceCategoryInfo implements Serializable {
        public String title;
        public String subTitle;
        public ArrayList<CategoryInfo> categoryInfoList;
        public String moreUrl;
    }

    public class NoviceWelfareFirst implements Serializable {
        public String title;
        public String greetings;
        public String giftName;
        public String getBtnName;
        public boolean isGet;
        public String surplusTitle;
        public String surplusTimeStr;
        public int surplusTime;
    }

    public class NoviceWelfareSecond implements Serializable {
        public String title;
        public String subTitle;
        public String endTip;
        public int dayIndex;
        public ArrayList<WelfareInfo> welfareInfoList;
        public DayTaskCarousel dayTaskCarouselInfo;
        public ArrayList<DayTaskContent> dayTaskContentInfo;
    }

    public class NoviceWelfareThird implements Serializable {
        public String title;
        public ArrayList<TaskBookInfo> bookInfo;
        public NoviceCategoryInfo categoryInfo;
    }

    public class OrderInfo implements Serializable {
        public long rebate;
        public int orderMoneyType;
        public String orderStatusRm;
        public String orderImgurl;
        public String orderGoodsName;
        public String orderNum;
        public String orderTime;
    }

    public class PCommentEntity implements Serializable {
        public long pCommentId;
        public String headImgUrl;
        public String nick;
        public String dateTimeStr;
        public String content;
        public int hasUpVote;
        public String upCount;
        public int IsSecret;
        public int IsVip;
        public ArrayList<SingleStringList> IconList;
        public String headFrameUrl;
    }

    public class PacketData implements Serializable {
        public String title;
        public String imgSrc;
        public String intro;
        public String linkUrl;
        public String btnText;
    }

    public class PandaAdvInfo implements Serializable {
        public String imgSrc;
        public String beginTime;
        public String endTime;
        public int duration;
        public String href;
        public long id;
        public int isFllScreen;
        public String gdsId;
        public int showTimes;
        public String trackPosition;
        public String sensorsData;
    }

    public class PandaChapterInfoForBinary implements Serializable {
        public String id;
        public String name;
        public String license;
        public String url;
        public String coin;
        public String itemid;
        public String coin_original;
        public String buymessagevalue;
        public String voice_url;
        public int voice_length;
        public int volumeallindex;
        public int isLock;
        public int adModel;
        public int lockType;
        public int iconType;
    }

    public class PopInfo implements Serializable {
        public String beginTime;
        public String endTime;
        public String imgSrc;
        public String sensorsData;
        public String href;
    }

    public class PortalForm implements Serializable {
        public ArrayList<PortalItem_BaseStyle> dataItemList;
        public int style;
        public String caption;
        public String subCaption;
        public int groupIndex;
        public String tabButtonCaption;
        public String tabButtonAction;
        public String listButtonAction;
        public long recordCount;
        public int rowCol;
        public int align;
        public ArrayList<Void> dataItemList_Tmp;
        public int formNextUpdateTimeSpan;
        public String formNextUpdateInterfaceUrl;
        public String formName;
        public String newTabButtonCaption;
        public String newTabButtonAction;
        public String captionStyle;
        public long leftTime;
        public int headNull;
        public String switchIcon;
        public int cellType;
        public String footTagName;
        public String footTagAction;
        public int subGroupIndex;
        public int switchType;
        public long endTimeStamp;
        public int itemDivider;
        public String leftTitleIcon;
        public String leftTitleIconBlack;
        public int captionType;
        public String sensorsData;
        public boolean stopLoadMoreMark;
        public int pageIndex;
        public int pageSize;
        public int commentType;
        public int index;
        public String form;
        public String children;
        public String clickListener;
        public ArrayList items;
    }

    public static class PortalItem_BaseStyle implements Serializable {
        public String deleteConfirmView;
        public String children;
        public int styleType;
        public String badgeView;
        public String container;
        public int type;
    }

    public class PortalItem_Style1 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String img;
        public String href;
        public int timer;
        public int canNotChange;
        public String iD;
        public String gdsId;
        public int gdsType;
        public int refresh;
        public ArrayList<PortalItem_Style1_GdsId_Item> gdsIdItems;
        public boolean isShowBar;
    }

    public class PortalItem_Style10 extends PortalItem_BaseStyle implements Serializable {
        public String img;
        public String heroStarImg;
        public String heroLevelImg;
        public int heroStar;
        public String userAccount;
        public String statInfo;
        public String rightInfo;
        public int heroAreaType;
        public String iD;
        public String userNameHref;
        public String extInfo;
        public int isVip;
        public String headFrameUrl;
    }

    public class PortalItem_Style100 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String subTitle;
        public String img;
        public String href;
        public int timer;
        public String id;
        public ArrayList<Tag> tagItems;
    }

    public class PortalItem_Style101 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList<Tag> tagItems;
        public String bookTip;
    }

    public class PortalItem_Style102 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public String introduce;
        public ArrayList<Tag> imageTagItems;
        public ArrayList<Tag> tagItems;
    }

    public class PortalItem_Style103 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public String introduce;
        public PortalItem_Style103_Recommend recommend;
    }

    public class PortalItem_Style103_Recommend implements Serializable {
        public String headImg;
        public String recommend;
        public String rightIcon;
        public String rightBlackIcon;
    }

    public class PortalItem_Style104 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String introduce;
        public String href;
        public String img;
        public String hotImg;
        public String hotBlackImg;
    }

    public class PortalItem_Style105 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList<Tag> imageTagItems;
        public ArrayList items;
    }

    public class PortalItem_Style106 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList<Tag> imageTagItems;
        public ArrayList<Tag> tagItems;
        public String hotIcon;
        public String hotBlackIcon;
    }

    public class PortalItem_Style107 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList tagItems;
        public String bookTip;
    }

    public class PortalItem_Style108 extends PortalItem_BaseStyle implements Serializable {
        public long tagId;
        public String title;
        public String backgroundImg;
        public String href;
    }

    public class PortalItem_Style109 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public String introduction;
        public ArrayList<Tag> tagItems;
        public ArrayList items;
    }

    public class PortalItem_Style11 extends PortalItem_BaseStyle implements Serializable {
        public List childList;
        public String iD;
    }

    public class PortalItem_Style110 extends PortalItem_BaseStyle implements Serializable {
        public int style;
    }

    public class PortalItem_Style112 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String subTitle;
        public String img;
        public String href;
        public int timer;
        public String id;
        public ArrayList items;
    }

    public class PortalItem_Style113 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList<Tag> tagItems;
        public ArrayList items;
    }

    public class PortalItem_Style114 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList<Tag> tagItems;
        public ArrayList items;
        public String form;
    }

    public class PortalItem_Style115 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList<Tag> tagItems;
        public ArrayList items;
        public String form;
        public String host;
    }

    public class PortalItem_Style116 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public String cName;
        public String author;
        public ArrayList<Tag> tagItems;
        public ArrayList items;
    }

    public class PortalItem_Style117 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public String cName;
        public String author;
        public ArrayList<Tag> tagItems;
        public ArrayList items;
        public String form;
        public String source;
    }

    public class PortalItem_Style118 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public ArrayList<Tag> tagItems;
        public String hotIcon;
        public String hotBlackIcon;
        public String bookTip;
        public ArrayList items;
    }

    public class PortalItem_Style119 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String bookHref;
        public String readNum;
        public ArrayList<Tag> tagItems;
    }

    public class PortalItem_Style11_Child implements Serializable {
        public String lengthInfo;
        public String messageInfo;
        public String ticketInfo;
    }

    public class PortalItem_Style12 extends PortalItem_BaseStyle implements Serializable {
        public String iD;
        public String userRewardMessageInfo;
        public String userRewardButtonCaption;
        public String userRewardActionUrl;
        public ArrayList<PortalItem_Style12_Child> rewardItemList;
        public String giftDetailHref;
    }

    public class PortalItem_Style121 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String introduce;
        public String href;
        public String author;
        public String img;
        public CornerMarkDto cornerMark;
        public int buyOutPrice;
        public int price;
        public int priceType;
    }

    public class PortalItem_Style12_Child implements Serializable {
        public String caption;
        public int rewardImgType;
        public String getCoinCount;
    }

    public class PortalItem_Style13 extends PortalItem_BaseStyle implements Serializable {
        public String iD;
        public String leftIcon;
        public String left;
        public String leftHref;
        public String rightIcon;
        public String right;
        public String rightHref;
        public int hasSort;
        public int animateTimer;
        public int animateOneScreenTimer;
        public int animateType;
    }

    public class PortalItem_Style14 extends PortalItem_BaseStyle implements Serializable {
        public String iD;
        public String title;
        public String content;
        public String href;
        public int maxLength;
        public int minLength;
    }

    public class PortalItem_Style15 extends PortalItem_BaseStyle implements Serializable {
        public String iD;
        public String title;
        public String subTitle;
        public String img;
        public String href;
        public String author;
        public String resID;
        public String resType;
        public String introduction;
        public int tagCount;
        public int defaultSelCount;
        public String adminRecommendUrl;
    }

    public class PortalItem_Style16 extends PortalItem_BaseStyle implements Serializable {
        public String iD;
        public String href;
        public int recordCount;
        public ArrayList<PortalItem_Style16_Child> childList;
    }

    public static class PortalItem_Style16_Child implements Serializable {
        public String title;
        public String href;
        public int isPrivate;
        public String headFrameUrl;
    }

    public class PortalItem_Style17 extends PortalItem_BaseStyle implements Serializable {
        public String iD;
        public String title;
        public String subTitle;
        public String extendTitle;
        public String content;
        public String introduction;
        public String menuTitle;
        public String href;
        public String img;
        public String upCount;
        public String msgCount;
        public String rewardCoin;
        public int hasUpVote;
        public String chapterID;
    }

    public class PortalItem_Style18 extends PortalItem_BaseStyle implements Serializable {
        public int num;
        public ArrayList<PortalItem_Style18_Child> items;
        public int type;
    }

    public class PortalItem_Style18_Child implements Serializable {
        public String img;
        public String href;
    }

    public class PortalItem_Style19 extends PortalItem_BaseStyle implements Serializable {
        public ArrayList<PortalItem_Style19_Child> items;
    }

    public class PortalItem_Style19_Child implements Serializable {
        public String actionUrl;
        public int type;
        public int newCount;
        public String tips;
    }

    public class PortalItem_Style1_GdsId_Item implements Serializable {
        public String gdsId;
    }

    public static class PortalItem_Style2 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String img;
        public String href;
        public String iD;
        public String maskImg;
        public CornerMarkDto cornerMark;
        public String sensorsData;
    }

    public static class PortalItem_Style20 extends PortalItem_BaseStyle implements Serializable {
        public String iD;
        public String leftIcon;
        public String left;
        public String leftHref;
        public String rightIcon;
        public String content;
        public int animateTimer;
        public int animateOneScreenTimer;
        public int animateType;
        public String contentHref;
    }

    public class PortalItem_Style3 extends PortalItem_BaseStyle implements Serializable {
        public String leftIcon;
        public String left;
        public String leftHref;
        public String rightIcon;
        public String right;
        public String rightHref;
        public int hasSort;
        public String iD;
        public int align;
        public String img;
        public String maskImg;
        public String introduce;
        public String author;
        public String rightInfo;
        public String rightAction;
        public int headNull;
        public int styleType;
        public String star;
        public String cName;
        public int score;
        public String leftIconBlack;
        public String newImageBlack;
        public boolean hasMore;
        public PortalForm form;
    }

    public static class PortalItem_Style4 extends PortalItem_BaseStyle implements Serializable {
        public String img;
        public String title;
        public String subTitleIcon;
        public String subTitle;
        public String introduce;
        public String updateInfo;
        public String star;
        public String statInfo;
        public String rightIcon;
        public String rightInfo;
        public String rightAction;
        public String href;
        public String iD;
        public String rightImg;
        public String rightImgText;
        public String backGroundHref;
        public int imgType;
        public int showType;
        public int isRecommend;
        public int rightModel;
        public String msgCount;
        public String upCount;
        public String rewardCoin;
        public String chapterID;
        public String maskImg;
        public String cName;
        public String author;
        public int wordCount;
        public int bookType;
        public String anchor;
        public int isSearch;
        public String searchReadIcon;
        public String searchReadIconBlack;
        public CornerMarkDto cornerMarkDto;
        public String sensorsData;
    }

    public class PortalItem_Style41 extends PortalItem_BaseStyle implements Serializable {
        public long bookId;
        public String bookName;
        public String bookImg;
        public String maskImg;
        public String bookHref;
        public int pricePerThousand;
        public int cellType;
    }

    public class PortalItem_Style42 extends PortalItem_BaseStyle implements Serializable {
        public int tagId;
        public String tagName;
        public String tagLink;
        public String tagColor;
        public String icon;
        public String desc;
        public int styleType;
    }

    public class PortalItem_Style43 extends PortalItem_BaseStyle implements Serializable {
        public long id;
        public long bookId;
        public String bookName;
        public String authorName;
        public String bookImg;
        public String sendType;
        public long sendUserId;
        public String sendUserName;
        public String maskImg;
        public String href;
        public String bookHref;
        public int animateTimer;
        public int animateOneScreenTimer;
        public int enumAnimateType;
        public String content;
        public String leftIcon;
        public String left;
        public String leftHref;
        public String contentHref;
        public String rightIcon;
        public int isVip;
        public String headFrameUrl;
    }

    public class PortalItem_Style44 extends PortalItem_BaseStyle implements Serializable {
        public String tagName;
        public String tagLink;
        public int tagStyle;
    }

    public class PortalItem_Style45 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String subTitle;
        public String introduce;
        public String href;
        public int hasSort;
        public String img;
        public String maskImg;
        public int cellNull;
        public boolean isDiscount;
        public int discount;
    }

    public class PortalItem_Style46 extends PortalItem_BaseStyle implements Serializable {
        public String leftImg;
        public String title;
        public String subTitle;
        public String href;
        public String rightImg;
        public ArrayList<PortalItem_Style46_Child> item;
    }

    public class PortalItem_Style46_Child implements Serializable {
        public String bookName;
        public long bookId;
        public String authorName;
        public float wordCount;
        public String categoryName;
        public int categoryId;
        public float score;
        public long rewardCount;
        public String bookDetail;
        public int clickNum;
        public int hasSort;
        public String introduce;
        public String bookImg;
        public String maskImg;
        public String href;
        public String star;
        public int pricePerThousand;
        public String statInfo;
        public String subTitle;
        public String subTitleIcon;
        public String rightIcon;
        public String right;
        public String rightInfo;
        public String rightAction;
        public String left;
        public String leftHref;
        public int align;
        public String updateInfo;
    }

    public class PortalItem_Style47 extends PortalItem_BaseStyle implements Serializable {
        public String imgUrl;
        public String title;
        public String total;
        public String actionUrl;
    }

    public class PortalItem_Style48 extends PortalItem_BaseStyle implements Serializable {
        public List imgList;
        public String rightText;
        public String actionUrl;
    }

    public class PortalItem_Style48_Child implements Serializable {
        public String headUrl;
        public String levelUrl;
        public int isVip;
        public String headFrameUrl;
    }

    public class PortalItem_Style49 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String titleUrl;
        public String content;
        public String contentUrl;
        public String subContent;
    }

    public class PortalItem_Style5 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public String subTitle;
        public String introduce;
        public String innerHtml;
        public int maxRows;
        public String iD;
        public String href;
        public String voiceTitle;
        public String voiceAddress;
        public String voiceLong;
        public ArrayList<PortalItem_Style5_Img> IntroceImg;
        public String ReadUrl;
        public String ShareLink;
    }

    public class PortalItem_Style50 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public ArrayList<PortalItem_Style50_Child> selectCol1;
        public ArrayList<PortalItem_Style50_Child> selectCol2;
        public String action;
        public int cID;
        public PortalForm[] subForms;
        public int col1Index;
        public int col2Index;
    }

    public class PortalItem_Style50_Child implements Serializable {
        public String name;
        public String value;
        public String children;
    }

    public class PortalItem_Style51 extends PortalItem_BaseStyle implements Serializable {
        public List imgs;
        public String title;
        public String subTitle;
        public String statInfo;
        public String introduce;
        public String jumpLink;
        public String btnText;
        public String btnlink;
        public int isShowRightIcon;
    }

    public class PortalItem_Style51_Item implements Serializable {
        public String img;
    }

    public class PortalItem_Style52 extends PortalItem_BaseStyle implements Serializable {
        public String imgUrl;
        public String title;
        public String playTotal;
        public String actionUrl;
        public String bookIcon;
    }

    public class PortalItem_Style53 extends PortalItem_BaseStyle implements Serializable {
        public String imgUrl;
        public String title;
        public String intro;
        public String chapterNum;
        public String playTotal;
        public String actionUrl;
    }

    public class PortalItem_Style54 extends PortalItem_BaseStyle implements Serializable {
        public String imgUrl;
        public String title;
        public String actionUrl;
    }

    public class PortalItem_Style55 extends PortalItem_BaseStyle implements Serializable {
        public String headImgUrl;
        public String userName;
        public boolean isVip;
        public String subTitle;
        public String btnText;
        public String btnLink;
        public String headFrameUrl;
    }

    public class PortalItem_Style56 extends PortalItem_BaseStyle implements Serializable {
        public String icon;
        public String title;
        public String subTitle;
        public String url;
    }

    public class PortalItem_Style57 extends PortalItem_BaseStyle implements Serializable {
        public ArrayList<PortalItem_Style50_Child> selectCol1;
        public ArrayList<PortalItem_Style57_Child> selectCol2;
        public String action;
        public boolean expand;
        public int col1Index;
        public int col2Index;
        public int col3Index;
        public PortalForm subForm;
    }

    public class PortalItem_Style57_Child implements Serializable {
        public String name;
        public ArrayList<PortalItem_Style50_Child> child;
        public int channel;
    }

    public class PortalItem_Style58 extends PortalItem_BaseStyle implements Serializable {
        public String Cover;
        public String BookName;
        public String AuthorName;
        public String Anchor;
        public String ChapterNum;
        public String AddCommentLink;
        public String AddCommentWord;
    }

    public class PortalItem_Style59 extends PortalItem_BaseStyle implements Serializable {
        public String Cover;
        public String MskImg;
        public String BookName;
        public int BookType;
        public ArrayList<PortalItem_Style59_Tag> Tags;
        public String Score;
        public String ActionUrl;
    }

    public class PortalItem_Style59_Tag implements Serializable {
        public String Tag;
    }

    public class PortalItem_Style5_Img implements Serializable {
        public String Img;
        public String BigImg;
    }

    public class PortalItem_Style6 extends PortalItem_BaseStyle implements Serializable {
        public String upButton;
        public String centerButton;
        public String centerButtonAction;
        public String downButton;
        public String iD;
        public String upHref;
        public String downHref;
    }

    public class PortalItem_Style60 extends PortalItem_BaseStyle implements Serializable {
        public String ImgSrc;
        public String BookName;
        public String Introduction;
        public String ActionUrl;
    }

    public class PortalItem_Style61 extends PortalItem_BaseStyle implements Serializable {
        public String Title;
        public ArrayList<PortalItem_Style61_Child> SelectCol1;
        public ArrayList<PortalItem_Style61_Child> SelectCol2;
        public ArrayList<PortalItem_Style61_Child> SelectCol3;
        public String Action;
        public int col1Index;
        public int col2Index;
        public int col3Index;
        public PortalForm subForm;
    }

    public class PortalItem_Style61_Child implements Serializable {
        public String Name;
        public String Value;
        public String children;
    }

    public class PortalItem_Style62 extends PortalItem_BaseStyle implements Serializable {
        public int Num;
        public ArrayList<PortalItem_Style62_Child> Items;
    }

    public class PortalItem_Style62_Child implements Serializable {
        public String Img;
        public String Href;
    }

    public class PortalItem_Style63 extends PortalItem_BaseStyle implements Serializable {
        public String iconUrl;
        public ArrayList<PortalItem_Style63_Item> items;
    }

    public class PortalItem_Style63_Item implements Serializable {
        public String title;
        public String link;
    }

    public class PortalItem_Style64 extends PortalItem_BaseStyle implements Serializable {
        public String title;
        public ArrayList<Style64_JumIcon> jumIcons;
    }

    public class PortalItem_Style66 extends PortalItem_BaseStyle implements Serializable {
        public ArrayList<Style66Item> list;
    }

    public class PortalItem_Style67 extends PortalItem_BaseStyle implements Serializable {
        public int lineType;
    }

    public class PortalItem_Style7 extends PortalItem_BaseStyle implements Serializable {
        public int mockType;
        public String caption;
        public String img;
        public String href;
        public String iD;
        public String resID;
        public int checkFlag;
        public int showType;
        public String maskImg;
        public String children;
        public PortalForm subForm;
        public String form;
    }

    public class PortalItem_Style8 extends PortalItem_BaseStyle implements Serializable {
        public String resID;
        public String resType;
        public String oldPandaResType;
        public String img;
        public String title;
        public String priceIcon;
        public String star;
        public int hasCollect;
        public String flowerNum;
        public String eggNum;
        public String collectAction;
        public String shareBookUrl;
        public String bookOtherInfo;
        public int hasFlower;
        public int hasEgg;
        public String iD;
        public String titleMessage;
        public String maskImg;
        public String flowerAction;
        public String collectNum;
        public String readNum;
        public VipLabelInfo vipInfo;
        public BonusCardLabelInfo bonusCardLabelInfo;
        public CornerMarkDto cornerMark;
        public BuyOutPriceInfo buyOutPriceInfo;
        public String form;
        public String children;
    }

    public class PortalItem_Style80 extends PortalItem_BaseStyle implements Serializable {
        public String id;
        public String title;
        public String img;
        public String href;
        public ArrayList adInfos;
        public int adType;
        public String children;
    }

    public class PortalItem_Style81 extends PortalItem_BaseStyle implements Serializable {
        public ArrayList<BookUserReward> bookUserRewardInfo;
        public String detailUrl;
    }

    public static class PortalItem_Style82 extends PortalItem_BaseStyle implements Serializable {
        public String img;
        public String title;
        public ArrayList<SearchClassTagInfo> subInfo;
        public String introduce;
        public ArrayList<SearchClassTagInfo> bookOtherInfo;
        public String href;
        public CornerMarkDto cornerMarkDto;
        public String sensorsData;
    }

    public static class PortalItem_Style9 extends PortalItem_BaseStyle implements Serializable {
        public ArrayList<PortalItem_Style9_Child> childList;
        public String img;
        public String bookHref;
        public String userName;
        public String userNameHref;
        public String subTitle;
        public String commentTitle;
        public String content;
        public String statInfo;
        public int score;
        public String upCount;
        public String msgCount;
        public String rewardCoin;
        public int isClub;
        public int isUp;
        public String href;
        public String replyHref;
        public int maxRows;
        public int isCommentDetail;
        public int hasUpVote;
        public String commentID;
        public String iD;
        public int imgType;
        public String rightInfo;
        public String supportList;
        public ArrayList<PortalItem_Style7> controlList;
        public String levelImgUrl;
        public String giftImgUrl;
        public int giftNum;
        public int nType;
        public int isVip;
        public String chapterName;
        public String headFrameUrl;
        public String toName;
        public String supportList_;
        public String levelImgUrl_;
        public String str_img;
        public String imageHasid_;
        public String form;
        public ArrayList styleFlags;
        public String children;
    }

    public static class PortalItem_Style9_Child extends PortalItem_BaseStyle implements Serializable {
        public String img;
        public String bookHref;
        public String userName;
        public String userNameHref;
        public String subTitle;
        public String commentTitle;
        public String content;
        public String statInfo;
        public int score;
        public String upCount;
        public String msgCount;
        public String rewardCoin;
        public int isClub;
        public int isUp;
        public String href;
        public String replyHref;
        public int maxRows;
        public int isCommentDetail;
        public int hasUpVote;
        public String commentID;
        public String iD;
        public int imgType;
        public String rightInfo;
        public String toName;
    }

    public class PortalItem_StyleALL implements Serializable {
        public PortalItem_Style1 item_Style1;
        public PortalItem_Style2 item_Style2;
        public PortalItem_Style3 item_Style3;
        public PortalItem_Style4 item_Style4;
        public PortalItem_Style5 item_Style5;
        public PortalItem_Style6 item_Style6;
        public PortalItem_Style7 item_Style7;
        public PortalItem_Style8 item_Style8;
        public PortalItem_Style9 item_Style9;
        public PortalItem_Style10 item_Style10;
        public PortalItem_Style11 item_Style11;
        public PortalItem_Style12 item_Style12;
        public PortalItem_Style13 item_Style13;
        public PortalItem_Style14 item_Style14;
        public PortalItem_Style15 item_Style15;
        public PortalItem_Style16 item_Style16;
        public PortalItem_Style17 item_Style17;
        public PortalItem_Style18 item_Style18;
        public PortalItem_Style19 item_Style19;
        public PortalItem_Style20 item_Style20;
        public PortalItem_Style41 item_Style41;
        public PortalItem_Style42 item_Style42;
        public PortalItem_Style43 item_Style43;
        public PortalItem_Style44 item_Style44;
        public PortalItem_Style45 item_Style45;
        public PortalItem_Style46 item_Style46;
        public PortalItem_Style47 item_Style47;
        public PortalItem_Style48 item_Style48;
        public PortalItem_Style49 item_Style49;
        public PortalItem_Style50 item_Style50;
        public PortalItem_Style51 item_Style51;
        public PortalItem_Style52 item_Style52;
        public PortalItem_Style53 item_Style53;
        public PortalItem_Style54 item_Style54;
        public PortalItem_Style55 item_Style55;
        public PortalItem_Style56 item_Style56;
        public PortalItem_Style57 item_Style57;
    }

    public class PositionAd implements Serializable {
        public int showPlace;
        public ArrayList<Ad> ads;
        public int releaseSeconds;
        public String contentUrl;
        public int adPositionId;
    }

    public class Privilege implements Serializable {
        public String icon;
        public String title;
        public String subTitle;
        public ArrayList imageRes;
        public String text;
        public boolean isChoose;
    }

    public class PushBookPopupCfgDto implements Serializable {
        public int firstPopTimes;
        public int intervalTimes;
        public int maxPopTimes;
        public long unreadSeconds;
    }

    public class QuickLinkVo implements Serializable {
        public String icon;
        public String darkIcon;
        public String text;
        public String href;
        public String sensorsData;
        public String listData;
    }

    public class QuickRecharge implements Serializable {
        public String Chl;
        public String DefaultMoney;
        public String LeastMoney;
    }

    public class RankingFilterDto implements Serializable {
        public String title;
        public int id;
        public boolean isCheck;
        public String trackPosition;
    }

    public class RankingListDto implements Serializable {
        public ArrayList<RankingFilterDto> rankType;
        public ArrayList<RankingFilterDto> channelType;
        public ArrayList<RankingFilterDto> sortInfo;
        public ArrayList<BookInfoViewDto> books;
        public int totalNum;
    }

    public class ReadPageActivityInfo implements Serializable {
        public String iconWhite;
        public String iconBlack;
        public String info;
        public String link;
    }

    public class ReadPageInsertAdInfo implements Serializable {
        public int id;
        public int everyNum;
        public int chapterType;
        public ArrayList<AdmobAdDto> admobAdDList;
        public DelAdInfo readPageInsertDelAd;
        public int readPageInsertAdPositionId;
    }

    public class ReadingHistoryItem implements Serializable {
        public long bookId;
        public String bookName;
        public String authorName;
        public String bookCover;
        public long chapterId;
        public String updateTime;
        public int isBookShelf;
        public String chapterName;
        public String readProcess;
        public String href;
    }

    public class RecentConsumBook implements Serializable {
        public long bookId;
        public String img;
        public String title;
        public String lastConsumTime;
        public String consumInfo;
        public String href;
        public int coinConsum;
        public int giftConsum;
    }

    public class RecentConsumBooksResponse extends BaseNdData {
        public ArrayList<RecentConsumBook> items;

        public RecentConsumBooksResponse() {
        }

        public RecentConsumBooksResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class RecentRead implements Serializable {
        public String bookName;
        public String coverUrl;
        public String href;
        public long bookId;
    }

    public class RegPhoneAccountResponse extends BaseNdData {

        public RegPhoneAccountResponse() {
        }

        public RegPhoneAccountResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response100081 extends BaseNdData {
        public ArrayList<EvaluateTag> tagList;
        public BaseNdData.Pagination pagination;
        public int index;
        public boolean hasRefresh;
        public String extraBonus;

        public Response100081() {
        }

        public Response100081(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response1036 extends BaseNdData {
        public int updateMethod;

        public Response1036() {
        }

        public Response1036(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response140 extends SuperByteNdData {
        public ArrayList<ChannelDto> channels;
        public int schemeId;

        public Response140() {
        }

        public Response140(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response141 extends SuperByteNdData {
        public com.tormelin.netprotocol.data.UserBookStoreVipVo vip;
        public int skip;
        public int skipBooks;
        public ArrayList<BookListViewDto> bookList;

        public Response141() {
        }

        public Response141(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response142 extends BaseNdData {
        public int skipBooks;
        public BookListViewDto bookList;

        public Response142() {
        }

        public Response142(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response143 extends SuperByteNdData {
        public ArrayList<TopClassifyInfoDto> classifyList;

        public Response143() {
        }

        public Response143(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response144 extends SuperByteNdData {
        public RankingListDto rankingInfo;

        public Response144() {
        }

        public Response144(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response145 extends BaseNdData {
        public int schemeId;
        public ChannelDto channel;
        public EndChapterBookInfoDto changeBook;
        public int bookState;
        public String bookRemark;
        public String commentNdAction;
        public String rewardNdAction;
        public String shareLink;

        public Response145() {
        }

        public Response145(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response147 extends SuperByteNdData {
        public int skip;
        public ArrayList<EndChapterBookListViewDto> bookList;

        public Response147() {
        }

        public Response147(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response148 extends BaseNdData {
        public com.tormelin.netprotocol.data.DetailBookInfoDto bookDetail;
        public ArrayList<com.tormelin.netprotocol.data.DetailListViewDto> lists;
        public int schemeId;
        public int channelId;
        public com.tormelin.netprotocol.data.DetailNavigationDto navigation;
        public String sensorsData;

        public Response148() {
        }

        public Response148(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response149 extends BaseNdData {
        public com.tormelin.netprotocol.data.AuthorInfo author;
        public ArrayList<BookInfoViewDto> bookList;
        public BaseNdData.Pagination pagination;

        public Response149() {
        }

        public Response149(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response150 extends BaseNdData {
        public com.tormelin.netprotocol.data.DetailListViewDto bookList;
        public int skipBooks;

        public Response150() {
        }

        public Response150(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response151 extends BaseNdData {
        public String popTitle;
        public String style;
        public ChangeBookDto bookInfo;
        public String sensorsData;

        public Response151() {
        }

        public Response151(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response152 extends BaseNdData {
        public ChangeBookDto bookInfo;

        public Response152() {
        }

        public Response152(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response153 extends SuperByteNdData {
        public com.tormelin.netprotocol.data.VipPageVo vip;
        public ArrayList<BookListViewDto> bookList;
        public String channelName;
        public String first;
        public String second;

        public Response153() {
        }

        public Response153(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response154 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.VipSearchTabVo> tabs;

        public Response154() {
        }

        public Response154(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response155 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.VipSearchBookVo> books;

        public Response155() {
        }

        public Response155(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response156 extends BaseNdData {
        public com.tormelin.netprotocol.data.DetailBookSimplifyInfoDto bookDetail;
        public com.tormelin.netprotocol.data.DetailCommentDto comments;
        public String rewardLink;

        public Response156() {
        }

        public Response156(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response200184 extends BaseNdData {
        public boolean isOverExposure;

        public Response200184() {
        }

        public Response200184(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response200185 implements Serializable {
        public String resultState;
        public boolean isSuc;
        public String unlockTitle;
        public String freeCardReceiveMsg;
    }

    public class Response201 extends BaseNdData {
        public boolean sendSuccess;
        public com.tormelin.netprotocol.data.ReadSendChapterVo sendInfo;

        public Response201() {
        }

        public Response201(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response202 extends BaseNdData {
        public com.tormelin.netprotocol.data.CardFreeBearLimit limitFreeCard;
        public boolean showFreeCard;

        public Response202() {
        }

        public Response202(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response203 extends BaseNdData {
        public boolean sendSuccess;
        public long limitFreeCardSeconds;

        public Response203() {
        }

        public Response203(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response204 extends BaseNdData {
        public com.tormelin.netprotocol.data.AdmobAdWatchDto admobAd;
        public boolean hasGet;
        public int sendNum;
        public String sensorsData;
        public String sendChapterId;

        public Response204() {
        }

        public Response204(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response300 extends SuperByteNdData {
        public int detailStyleType;
        public String style;
        public PushBookPopupCfgDto pushBookPopupCfg;
        public ComponentsGuideVo componentsGuideCfg;

        public Response300() {
        }

        public Response300(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response302 extends BaseNdData {
        public com.tormelin.netprotocol.data.AndroidRealTimeActVo configs;
        public boolean isSuccess;

        public Response302() {
        }

        public Response302(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response303 extends BaseNdData {
        public String title;
        public String subTitle;
        public String image;
        public String buttonText;
        public String url;
        public int type;
        public String source;
        public boolean isSuccess;

        public Response303() {
        }

        public Response303(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response3726 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.Response3726AllItemVo> chargeItems;
        public ArrayList<com.tormelin.netprotocol.data.Response3726AllItemVo> subscriptionItems;
        public String dataMd5;
        public int isShowLocalizedCurrency;
        public ArrayList<Integer> blackItems;

        public Response3726() {
        }

        public Response3726(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response400101 extends BaseNdData {
        public int coinsBalance;
        public int pointsBalance;
        public ArrayList<ResponseGift400101> giftList;
        public ArrayList<ResponseRecord400101> recordList;
        public ArrayList<ResponseNum400101> numList;
        public ResponseAuthorInfo400101 authorInfo;

        public Response400101() {
        }

        public Response400101(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response400102 extends BaseNdData {
        public String giftIcon;
        public String giftEffect;
        public String fanValueStr;
        public String authorImg;
        public String authorNick;
        public String authorThankRemark;

        public Response400102() {
        }

        public Response400102(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response400103 extends BaseNdData {
        public boolean isEnough;
        public String btnNdaction;

        public Response400103() {
        }

        public Response400103(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response90080 extends BaseNdData {
        public ArrayList<Response90080ReadBackgroundDto> hasBuyReadBackList;

        public Response90080() {
        }

        public Response90080(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response90080ReadBackgroundDto implements Serializable {
        public int id;
        public int mode;
        public String thumbnailImg;
        public String readBackImg;
        public String core12Config;
        public int isUse;
    }

    public class Response90183 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.BookShelfDto> bookShelfList;
        public String shelfMd5;
        public boolean isSyncShelf;

        public Response90183() {
        }

        public Response90183(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response90184 extends BaseNdData {
        public com.tormelin.netprotocol.data.BookShelfDto bookShelfInfo;

        public Response90184() {
        }

        public Response90184(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response90185 extends BaseNdData {
        public com.tormelin.netprotocol.data.BookShelfDto bookShelfInfo;

        public Response90185() {
        }

        public Response90185(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class ResponseAuthorInfo400101 implements Serializable {
        public String img;
        public String nick;
        public String subTitle;
        public String tag;
    }

    public class ResponseGift400101 implements Serializable {
        public String giftIcon;
        public int needPayNum;
        public String title;
        public String btnTitle;
        public String btnNdaction;
        public long giftId;
        public int isDefault;
        public String giftEffect;
        public String tipStr;
        public int giftType;
        public String giftName;
        public boolean isMultiple;
        public String trackPosition;
        public String giftIconBlack;
        public boolean btnTitleIsPrice;
        public String GiftRewardInfo;
        public int type;
        public ArrayList gifts;
        public String selectedGift;
    }

    public class ResponseNum400101 implements Serializable {
        public String name;
        public int num;
    }

    public class ResponseRecord400101 implements Serializable {
        public String giftIcon;
        public String giftTitle;
        public String nick;
        public String userImg;
        public String sentCount;
        public String sentStr;
    }

    public class Response_10011 extends SuperByteNdData {
        public String pandaIndexUrl;
        public String novelIndexUrl;
        public String eBookIndexUrl;
        public String eZineIndexUrl;
        public String cartoonIndexUrl;
        public String detailUrl;
        public String searchUrl;
        public String clientReadCommentUrl;
        public int commentMaxLength;
        public int rewardCommentMaxLength;
        public int notesCommentMaxLength;
        public int monthTicketCommentMaxLength;
        public int userMessageContentMaxLength;
        public int rewardCoinMin;
        public ArrayList<ClientFrame> clientFrame;
        public int clientFrameType;
        public String readerHeroScoreUrl;
        public String zeroListUrl;
        public String initRecommandUrl;
        public String pandaMulityWMLUrl;
        public String pandaMulityWMLAutoUrl;
        public String pandaMulityWMLAutoActionUrl;
        public String pandaMulityWMLListUrl;
        public int isAutoPandaMulityWML;
        public String pandaInitAdvUrl;
        public String pandaPYHUrl;
        public String pandaAndroidPushUrl;
        public String pandaPYHNewSectionUrl;
        public String pandaIphonePushListUrl;
        public String pandaIphonePushActionUrl;
        public String pandaPYHUpdateCoUrl;
        public String fetchUrl;
        public int addToShelfNum;
        public String rabbitMQUrl;
        public String signTime;
        public String signMsg;
        public QuickRecharge quickRecharge;
        public String coinShopTitle;
        public int ActionSpeedRecordNum;
        public boolean ShowPayTM;
        public boolean showGame;
        public String overrideHosts;
        public ArrayList<CpGame> cpGameMap;

        public Response_10011() {
        }

        public Response_10011(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_10021 extends BaseNdData {
        public ArrayList<Response_1019_AdItem> adList;

        public Response_10021() {
        }

        public Response_10021(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1009 extends BaseNdData {
        public String cover;
        public String bookName;
        public ArrayList<Response_1009_PandaChapterInfoForBinary> pandanotes;
        public int payType;
        public Pagination pageinfo;
        public int bookId;
        public String sounder;
        public String author;
        public int coin;
        public int status;
        public String desc;
        public String toReadUrl;
        public String coverImgUrl;
        public int fullPrice;
        public String fullPrice_original;
        public String source;

        public Response_1009() {
        }

        public Response_1009(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1009_PandaChapterInfoForBinary implements Serializable {
        public String license;
        public String index;
        public String name;
        public ArrayList<Response_1009_VoiceInfo> voices;
        public String coin;
        public String id;
    }

    public class Response_1009_VoiceInfo implements Serializable {
        public String voice_url;
        /** Length of the voice in seconds. */
        public int voice_length;
        /** The file's size as the chapter list shows it. */
        public String voice_size;
    }

    public class Response_10111 implements Serializable {
    }

    public class Response_10112 extends BaseNdData {
        public String freeMessage;
        public int userCoins;
        public int giftMoney;
        public ArrayList<com.tormelin.netprotocol.data.MulityWMLInfo> batchBuyTypeList;
        public int status;
        public int userGroup;
        public String trackPosition;
        public com.tormelin.netprotocol.data.DiscountCardInfoDto discountCardInfo;

        public Response_10112() {
        }

        public Response_10112(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1012 extends SuperByteNdData {
        public ArrayList<PandaAdvInfo> pandaAdvInfoList;
        public ArrayList<Void> pandaRootInfoList;
        public ArrayList<Void> splashAdList;
        public boolean isAdFirst;
        public int splashAdListAdPositionId;

        public Response_1012() {
        }

        public Response_1012(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1013 extends SuperByteNdData {
        public ArrayList<com.tormelin.netprotocol.data.PandaChapterInfo> pandaChapterInfoList;

        public Response_1013() {
        }

        public Response_1013(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1014 extends SuperByteNdData {
        public ArrayList<com.tormelin.netprotocol.data.BookPushInfo> bookPushInfoList;

        public Response_1014() {
        }

        public Response_1014(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1019_AdItem implements Serializable {
        public int adType;
        public int unitId;
        public int adId;
    }

    public class Response_1023 extends BaseNdData {
        public boolean hasRealName;

        public Response_1023() {
        }

        public Response_1023(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1026 extends BaseNdData {
        public BaseNdData.Pagination pageinfo;
        public String moneyAmount;
        public String giftAmount;
        public ArrayList<BuyItem> items;

        public Response_1026() {
        }

        public Response_1026(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_1027 extends BaseNdData {
        public boolean hasMonthCard;
        public String expireDate;
        public ArrayList<Response_1027_Card> cards;
        public String descTitle;
        public String DescContent;
        public Response_1027_VipConfig vipConfig;
        public int showType;

        public Response_1027() {
        }

        public Response_1027(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1027_Card implements Serializable {
        public int allBookMoney;
        public int allGiftMoney;
        public int orginMoney;
        public int needMoney;
        public int firstGiveMoney;
        public int firstGiveGift;
        public int giftPerDay;
        public int awardMoneyPerDay;
        public int canSignDays;
        public String title;
        public String itemId;
        public String shopItem;
        public int showCorner;
        public String remarks;
        public String Tip;
        public Response_1027_Card() {
        }

        public Response_1027_Card(Response_1027_VipConfig_Item item) {
            needMoney = item.needMoney;
            title = item.title;
            itemId = item.itemId;
            shopItem = item.shopItem;
            showCorner = item.showCorner;
        }
    }

    public class Response_1027_VipConfig implements Serializable {
        public ArrayList<Response_1027_VipConfig_Item> items;
        public String ruleTitle;
        public String ruleContent;
        public boolean isBuyVip;
        public String expireDate;
    }

    public class Response_1027_VipConfig_Item implements Serializable {
        public int needMoney;
        public String title;
        public String subTitle;
        public String tip;
        public String itemId;
        public String shopItem;
        public int showCorner;
    }

    public class Response_1028 extends BaseNdData {
        public int moneyAmount;
        public int giftAmount;
        public ArrayList<Response_1028_Item> items;

        public Response_1028() {
        }

        public Response_1028(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1028_Item implements Serializable {
        public String title;
        public String amount;
        public String detail;
        public String time;
    }

    public class Response_1030 extends BaseNdData {
        public Response_1030_SignCard SignCard;
        public Response_1030_VipCard VipCard;
        public ArrayList<Response_1030_ChargeItem> ChargeItems;
        public ArrayList<Response_1030_Rule> Rules;
        public String paySource;

        public Response_1030() {
        }

        public Response_1030(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_10301 extends BaseNdData {
        public ArrayList<Response_10301_ChargeItem> items;
        public String svipTitle;
        public String vipTitle;
        public ArrayList<Response_10301_ChargeItem> vipItems;
        public ArrayList<Response_10301_ChargeItem> upVipItems;
        public VipUpSvip vipUpSvipInfo;
        public Response_10301_UserVipInfo userVipInfo;
        public ArrayList<Response_1030_Rule> Rules;
        public VipBtn vipBtn;
        public String lastBuyToken;
        public String lastBuyItemId;
        public int vipUpgradeMode;
        public String paySource;

        public Response_10301() {
        }

        public Response_10301(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_10301_ChargeItem implements Serializable {
        public int needMoney;
        public String title;
        public String subTitle;
        public String itemId;
        public String shopItem;
        public int showCorner;
        public int freeDays;
        public String itemWelfare;
        public String tip;
        public int originMoney;
        public boolean isBuyBtn;
        public String hWItemId;
        public ArrayList<com.tormelin.netprotocol.data.ChargeItemOther> chargeItemOthers;
        public String trackPosition;
        public String rechargeSensorsData;
        public String customData;
    }

    public class Response_10301_UserVipInfo implements Serializable {
        public String nick;
        public String headImg;
        public boolean isVipOrSvip;
        public String vipEndDate;
        public String svipEndDate;
        public String toVipUrl;
        public String noVipRemark;
        public String headFrameUrl;
    }

    public class Response_1030_ChargeItem implements Serializable {
        public int NeedMoney;
        public String Title;
        public String SubTitle;
        public String Tip;
        public String ItemId;
        public String ShopItem;
        public int ShowCorner;
        public int ChargeType;
        public int freeDays;
        public int cardType;
        public int bookMoney;
        public int giftMoney;
        public int originMoney;
        public int firstGiveGift;
        public int firstGiveMoney;
        public String hWItemId;
        public ArrayList<com.tormelin.netprotocol.data.ChargeItemOther> chargeItemOthers;
        public String trackPosition;
        public String rechargeSensorsData;
        public String customData;
        public int isChoose;
        public int itemType;
        public boolean isRight;

        public Response_1030_ChargeItem() {
        }

        /** A copy of the item (the VIP page's detail row repeats the chosen item). */
        public Response_1030_ChargeItem(Response_1030_ChargeItem other) {
            NeedMoney = other.NeedMoney;
            Title = other.Title;
            SubTitle = other.SubTitle;
            Tip = other.Tip;
            ItemId = other.ItemId;
            ShopItem = other.ShopItem;
            ShowCorner = other.ShowCorner;
            ChargeType = other.ChargeType;
            freeDays = other.freeDays;
            cardType = other.cardType;
            bookMoney = other.bookMoney;
            giftMoney = other.giftMoney;
            originMoney = other.originMoney;
            firstGiveGift = other.firstGiveGift;
            firstGiveMoney = other.firstGiveMoney;
            hWItemId = other.hWItemId;
            chargeItemOthers = other.chargeItemOthers;
            trackPosition = other.trackPosition;
            rechargeSensorsData = other.rechargeSensorsData;
            customData = other.customData;
            isChoose = other.isChoose;
            itemType = other.itemType;
            isRight = other.isRight;
        }
    }

    public class Response_1030_Rule implements Serializable {
        public String Title;
        public String Content;
    }

    public class Response_1030_SignCard implements Serializable {
        public boolean HasMonthCard;
        public String ExpireDate;
        public String plusExpireDate;
        public String noMonthCardRemark;
    }

    public class Response_1030_VipCard implements Serializable {
        public boolean IsBuyVip;
        public String ExpireDate;
    }

    public class Response_1031 extends BaseNdData {
        public ArrayList<Response_1031_Item> items;

        public Response_1031() {
        }

        public Response_1031(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1031_Item implements Serializable {
        public String item;
        public String actionUrl;
        public String icon;
        public String title;
        public String subTitle;
        public boolean isActive;
        public String buttonText;
    }

    public class Response_1033 extends BaseNdData {
        public String rewardType;
        public String rewardChapterIds;
        public com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo extraAdPop;
        public com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo extraRechargePop;
        public com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo adUnlockAct;

        public Response_1033() {
        }

        public Response_1033(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1037 extends BaseNdData {
        public int rewardType;
        public String rewardChapterIds;
        public com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo extraAdPop;
        public com.tormelin.netprotocol.data.HalfScreenUnlockPopVo unlockPop;
        public com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo extraRechargePop;
        public com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo adUnlockAct;

        public Response_1037() {
        }

        public Response_1037(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1038 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.InterestTagsVo> items;

        public Response_1038() {
        }

        public Response_1038(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1041 extends BaseNdData {
        public com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo extraRechargePop;

        public Response_1041() {
        }

        public Response_1041(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_105 extends BaseNdData {
        public ArrayList<TagItem> tagNameList;
        public BookListViewDto bookView;
        public String sensorsData;

        public Response_105() {
        }

        public Response_105(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_107 extends BaseNdData {
        public String url;
        public int bookId;
        public String bookName;
        public int discoutPrice;
        public boolean isVip;
        public int price;
        public int money;
        public String vipPromptStr;
        public String vipPromptLink;

        public Response_107() {
        }

        public Response_107(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_108 extends BaseNdData {
        public String url;
        public int bookId;
        public String bookName;

        public Response_108() {
        }

        public Response_108(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_11023 extends BaseNdData {
        public String DownloadUrl;
        public boolean IsPlay;
        public String Name;
        public String PackageName;

        public Response_11023() {
        }

        public Response_11023(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_111 extends BaseNdData {
        public String RewardRankLink;
        public ArrayList<Response_111_RwardRankInfo> RwardRankInfo;
        public String ShareLink;
        public String CommentNum;
        public int HasUpdateRemind;
        public String CommentLink;
        public ArrayList<Response_111_JumpIcon> jumpIcons;

        public Response_111() {
        }

        public Response_111(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_111_JumpIcon implements Serializable {
        public String icon;
        public String link;
    }

    public class Response_111_RwardRankInfo implements Serializable {
        public String HeadImg;
    }

    public class Response_112 extends BaseNdData {
        public int UserMoney;
        public int giftMoney;
        public boolean canUseGiftMoney;
        public String BottomWord;
        public String BottomWord_Link;
        public String BottomWordColor;
        public ArrayList<Response_112_MulityWMLInfo> MulityWMLInfo;
        public String FreeTips;

        public Response_112() {
        }

        public Response_112(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_113_DownItem implements Serializable {
        public String DownloadUrl;
        public String ChapterName;
    }

    public class Response_112_MulityWMLInfo implements Serializable {
        public int Coin;
        public int TypeNum;
        public int Origin_Coin;
        public String Name;
        public String DisCountStr;
    }

    public class Response_113 extends BaseNdData {
        public ArrayList<Response_113_DownItem> DownList;

        public Response_113() {
        }

        public Response_113(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_117 extends BaseNdData {
        public String BuyMessageFormat;
        public String Caption;
        public ArrayList<Response_117_PandaChapterInfoForBinary> Pandanotes;
        public BaseNdData.Pagination PageInfo;
        public String FreeTips;
        public ArrayList<com.tormelin.netprotocol.data.MulityWMLInfo> PandaMulityWMLInfoList;
        public String VipPromptStr;
        public String VipPromptLink;
        public int AutoPayStatus;
        public String bookismulity;
        public String Md5;

        public Response_117() {
        }

        public Response_117(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_117_PandaChapterInfoForBinary implements Serializable {
        public String Id;
        public String Name;
        public String License;
        public String Coin;
        public String Coin_Original;
        public String Index;
        public long Size;
        public String Url;
        public String ReadNdaction;
    }

    public class Response_118 extends BaseNdData {
        public String Url;
        public long ChapterIndex;
        public long ChapterId;
        public String ChapterName;
        public String CoverUrl;
        public String BookName;
        public String AuthorName;

        public Response_118() {
        }

        public Response_118(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_119 extends BaseNdData {
        public int NewCommentCount;
        public String CommentNdaction;
        public String BookDetailNdaction;
        public int displayType;
        public String CoverUrl;
        public String BookName;
        public String AuthorName;
        public int HasUpdateRemind;

        public Response_119() {
        }

        public Response_119(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1202 extends BaseNdData {
        public String defaultNdaction;
        public int Type;
        public int OpenSeconds;
        public int linkType;
        public long uACTimeOutMilliseconds;

        public Response_1202() {
        }

        public Response_1202(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_12021 extends BaseNdData {
        public String link;

        public Response_12021() {
        }

        public Response_12021(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_12022 extends BaseNdData {
        public String href;
        public String kocCode;

        public Response_12022() {
        }

        public Response_12022(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1204 extends BaseNdData {
        public com.tormelin.netprotocol.data.NewCardInfo newCardInfo;
        public ArrayList<com.tormelin.netprotocol.data.CardModule> cardModuleList;
        public Response_1204_UserInfo userInfo;
        public Response_1204_CardInfo cardInfo;
        public ArrayList<Response_1204_Navigation> navigation;
        public ArrayList<Response_1204_Banners> banners;
        public ArrayList<Response_1204_Navigation> listNavigation;
        public int redPointType;
        public boolean isNewResponse;
        public com.tormelin.netprotocol.data.UserSvipDto svipInfo;

        public Response_1204() {
        }

        public Response_1204(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_12042 extends BaseNdData {
        public ArrayList<KeyValue> datas;

        public Response_12042() {
        }

        public Response_12042(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public static class Response_1204_Banners implements Serializable {
        public String img;
        public String url;
        public String title;
    }

    public static class Response_1204_CardInfo implements Serializable {
        public String title;
        public String subTitle;
        public String btnName;
        public String ndAction;
        public String expireTime;
        public String iconUrl;
        public String blackIconUrl;
    }

    public static class Response_1204_Navigation implements Serializable {
        public String imgUrl;
        public String title;
        public int isShowRed;
        public String ndAction;
        public String imgUrlBlack;
        public long id;
        public int type;
        public String subTitle;
        public String sensorsData;
        public String phone;
    }

    public static class Response_1204_UserInfo implements Serializable {
        public String headImg;
        public String headFrameUrl;
        public String nick;
        public int vipLv;
        public String expImg;
        public long weekReadTime;
        public int coinsNum;
        public int freeCoinsNum;
        public String tip;
        public boolean isShowEmailBound;
        public boolean isShowPhoneBound;
    }

    public class Response_121 extends BaseNdData {
        public UserInfo uInfo;
        public String recentBookTitle;
        public ArrayList<RecentRead> recentBooks;
        public String rBook_MoreTitle;
        public String myComentTitle;
        public String rBook_MoreLink;
        public ArrayList<BookComment_Book> myComent;
        public BaseNdData.Pagination pageInfo;
        public String hotTile;
        public ArrayList<RecentRead> hotBooks;
        public VipInfo vip;
        public ArrayList<UserAssetItem> assetItems;
        public ArrayList<BtnItem> btnItems;
        public ArrayList<BookInfoViewDto> bookList;

        public Response_121() {
        }

        public Response_121(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_122 extends BaseNdData {
        public int recentBookStatus;
        public int myCommentStatus;

        public Response_122() {
        }

        public Response_122(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_124 extends BaseNdData {
        public ArrayList<BookComment_Book> myComent;
        public BaseNdData.Pagination pageInfo;

        public Response_124() {
        }

        public Response_124(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_130 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.Response_130_BookItem> books;
        public BaseNdData.Pagination pageinfo;

        public Response_130() {
        }

        public Response_130(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1300 extends BaseNdData {
        public String resourceUrl;
        public String fileMD5;
        public String picResourceUrl;
        public String picFileMD5;

        public Response_1300() {
        }

        public Response_1300(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1301 extends BaseNdData {
        public ArrayList<LangInfo> langInfoList;

        public Response_1301() {
        }

        public Response_1301(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_1304 extends BaseNdData {
        public SignPushInfo signPushInfo;
        public boolean signPushIsOpen;
        public String pushTime;

        public Response_1304() {
        }

        public Response_1304(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_20002_Admob extends com.tormelin.netprotocol.client.RewardAdBase implements Serializable {
    }

    public class Response_200182 extends BaseNdData {
        public com.tormelin.netprotocol.data.Response_20002_NewShopScreen newShopScreen;
        public Void thirdChargeInfo;
        public boolean isMoneyEnough;
        public String lockNeedCoins;
        public String balanceNotEnough;
        public int money;
        public int giftMoney;
        public int need;
        public int userGroup;
        public String sensorsData;

        public Response_200182() {
        }

        public Response_200182(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_200183 extends BaseNdData {
        public int recordStatus;
        public boolean refreshData;

        public Response_200183() {
        }

        public Response_200183(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_200186 extends BaseNdData {
        public com.tormelin.netprotocol.data.BuyNowEntranceVo buyNowEntrance;
        public com.tormelin.netprotocol.data.BuyNowPopVo buyNowPop;
        public com.tormelin.netprotocol.data.BuyNowPopVo buyNowBackPop;

        public Response_200186() {
        }

        public Response_200186(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_20019 extends BaseNdData {
        public String license;
        public ArrayList<Response_1009_VoiceInfo> voices;
        public String index;
        public String id;

        public Response_20019() {
        }

        public Response_20019(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_20022 extends BaseNdData {
        public ArrayList<ChapterItem> chapters;
        public String imgUrl;
        public String linkUrl;
        public int Money;
        public int GiftMoney;
        public int Need;

        public Response_20022() {
        }

        public Response_20022(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_20023 extends BaseNdData {
        public Response_20023_Child item;
        public String imgUrl;
        public String linkUrl;
        public int money;
        public int giftMoney;
        public int need;

        public Response_20023() {
        }

        public Response_20023(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_20023_Child implements Serializable {
        public String message;
        public String href;
        public int needTips;
    }

    public class Response_20024 extends BaseNdData {
        public ArrayList<Response_20024_ChapterItem> items;
        public int downloadCount;
        public String imgUrl;
        public String linkUrl;
        public int money;
        public int giftMoney;
        public int need;

        public Response_20024() {
        }

        public Response_20024(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_20024_ChapterItem implements Serializable {
        public long index;
        public long chapterId;
        public long size;
    }

    public class Response_20026 extends BaseNdData {
        public String need;

        public Response_20026() {
        }

        public Response_20026(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_30010 extends BaseNdData {
        public com.tormelin.netprotocol.data.TagChargeInfoDto tagChargeInfo;
        public Response_30010_CommentItem authorComment;
        public ArrayList<Response_30010_GiftImg> giftImgList;
        public ArrayList<Response_30010_CommentItem> selectedComment;
        public int chapterSupportNum;
        public int chapterCommentCount;
        public Response_30010_Vip vip;
        public ArrayList<Response_30010_FootLink> footLinks;
        public ChapterEndActiveData endChapterPush;
        public Response_30010_ShopGoodsInfo shopGoodsInfo;

        public Response_30010() {
        }

        public Response_30010(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_30010_CommentItem implements Serializable {
        public long id;
        public String name;
        public String imgUrl;
        public String date;
        public String comment;
        public int supportNum;
        public String giftMsg;
        public String recommendWord;
        public String reLinkWord;
        public String reLink;
        public Response_30010_RecBook recBook;
    }

    public class Response_30010_FootLink implements Serializable {
        public String title;
        public String actionUrl;
    }

    public class Response_30010_GiftImg implements Serializable {
    }

    public class Response_30010_RecBook implements Serializable {
        public String coverImg;
        public String bookName;
        public String actionUrl;
        public String star;
    }

    public class Response_30010_ShopGoodsInfo implements Serializable {
        public String recommendName;
        public String recommendSubName;
        public String shopGoodsItem;
        public String recommendLink;
    }

    public class Response_30010_Vip implements Serializable {
        public String icon;
        public String title;
        public String url;
    }

    public class Response_30019 extends BaseNdData {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Response_30019_Item> myComments;

        public Response_30019() {
        }

        public Response_30019(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_30019_Item implements Serializable {
        public int childType;
        public String senderName;
        public String content;
        public String toName;
        public int score;
        public Response_30019_Item child;
        public String title;
        public String bookName;
        public String img;
        public String sendTime;
        public String senderHeader;
        public int isVip;
        public String headFrameUrl;
        public String detailUrl;
        public String commentUrl;
    }

    public class Response_30020 extends BaseNdData {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<Response_30020_Item> myComments;

        public Response_30020() {
        }

        public Response_30020(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_30020_Item implements Serializable {
        public String sendTime;
        public String senderName;
        public Response_30019_Item child;
        public String content;
        public String senderHeader;
        public int isVip;
        public String headFrameUrl;
        public String replyUrl;
        public String commentUrl;
        public String detailUrl;
    }

    public class Response_301 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.DesktopMenuVo> menus;

        public Response_301() {
        }

        public Response_301(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3011 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.MsgInfo> msgList;

        public Response_3011() {
        }

        public Response_3011(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3014 extends BaseNdData {
        public String href;
        public String img;

        public Response_3014() {
        }

        public Response_3014(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_31001 extends BaseNdData {
        public ArrayList<PCommentEntity> commentData;

        public Response_31001() {
        }

        public Response_31001(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_31002 extends BaseNdData {
        public ArrayList<Response_31002_Item> items;

        public Response_31002() {
        }

        public Response_31002(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_31002_Item implements Serializable {
        public int pIndex;
        public int commentCount;
        public ArrayList<PCommentEntity> commentData;
        public int HasSecret;
    }

    public class Response_31003 extends BaseNdData {
        public ArrayList<PCommentEntity> commentData;
        public BaseNdData.Pagination pageInfo;

        public Response_31003() {
        }

        public Response_31003(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_31010 extends BaseNdData {
        public long bookId;
        public String authorName;
        public String bookName;
        public String intorduce;
        public String shareLinke;
        public java.util.ArrayList jumpIcons;
        public String CoverUrl;

        public Response_31010() {
        }

        public Response_31010(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_31010_JumpIcon implements Serializable {
        public String icon;
        public String link;
    }

    public class Response_31011 extends BaseNdData {
        public ArrayList<Response_31011_Item> chapterList;
        public BaseNdData.Pagination pageInfo;
        public String md5;

        public Response_31011() {
        }

        public Response_31011(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_31011_Item implements Serializable {
        public long chapterIndex;
        public long chapterId;
        public String chapterName;
        public String size;
        public String url;
        public boolean hasShowNew;
        public long duration;
        public int width;
        public int height;
    }

    public class Response_33001 extends BaseNdData {
        public UserInfo1 uInfo;
        public VipRewardTask rewardTask;
        public ArrayList<IconTextItem> iconTextItems;
        public VipCateForm cateForm;
        public ArrayList<VipBannerItem> banners;
        public BookForm bookListForm;
        public UserInfo1 vipUInfo;
        public ArrayList<IconTextItem> iconVipTextItems;
        public VipRewardTask rewardTaskVip;
        public int showVipView;

        public Response_33001() {
        }

        public Response_33001(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_33002 extends BaseNdData {
        public java.util.ArrayList books;
        public String rule;
        public long cfgId;

        public Response_33002() {
        }

        public Response_33002(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_33002_Book implements Serializable {
        public long bookId;
        public String coverImg;
        public String bookName;
        public String author;
        public String detailUrl;
        public int canReceive;
        public int hadReceive;
        public String introduce;
        public String readOnlineUrl;
    }

    public class Response_3501 extends BaseNdData {
        public String nick;
        public String headUrl;
        public int myJiFen;
        public int jiFenPerTime;
        public ArrayList items;
        public ArrayList ruleLists;

        public Response_3501() {
        }

        public Response_3501(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3502 extends BaseNdData {
        public int gainItemId;
        public int gainIndex;
        public String gainItemUrl;
        public int currentJiFen;

        public Response_3502() {
        }

        public Response_3502(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3503 extends BaseNdData {
        public String nick;
        public String headUrl;
        public int myJiFen;
        public int expLv;
        public int vipLv;
        public int signDays;
        public java.util.ArrayList banners;
        public ArrayList<JiFenShopItem> shopItems;
        public ArrayList<JiFenTaskItem> taskItems;
        public java.util.ArrayList dayGain;
        public SignInfo signInfo;
        public java.util.ArrayList dateInfos;
        public java.util.ArrayList games;
        public ArrayList<AdmobInfo> admobInfos;
        public String expImg;
        public String vipImg;
        public boolean isVip;
        public ArrayList<JiFenTaskItem> baseTaskItems;
        public String headFrameUrl;
        public int admobInfosAdPositionId;

        public Response_3503() {
        }

        public Response_3503(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3504 extends BaseNdData {
        public ArrayList<JiFenShopItem> items;
        public int allPageCount;

        public Response_3504() {
        }

        public Response_3504(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3505 extends BaseNdData {

        public Response_3505() {
        }

        public Response_3505(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_3506 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.LogItem> logItems;
        public int allPageCount;
        public BaseNdData.Pagination pageinfo;

        public Response_3506() {
        }

        public Response_3506(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3507 extends BaseNdData {
        public int sumAdd;
        public int sumConsume;
        public ArrayList<JiFenLogItem> logItems;
        public int allPageCount;
        public BaseNdData.Pagination pageinfo;

        public Response_3507() {
        }

        public Response_3507(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3516 extends BaseNdData {
        public String sendAddress;
        public String sendName;
        public String sendPhone;

        public Response_3516() {
        }

        public Response_3516(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3523 extends BaseNdData {
        public int id;
        public ArrayList<Response_3523_ImgItem> response_3523_ImgItems;
        public String name;
        public int needJiFen;
        public int price;
        public boolean canExchange;

        public Response_3523() {
        }

        public Response_3523(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3523_ImgItem implements Serializable {
        public String response_3523_Img;
    }

    public class Response_3525 extends BaseNdData {
        public com.tormelin.netprotocol.data.ReturnTopBookShelfDto topRes;
        public java.util.ArrayList books;
        public java.util.ArrayList adInfos;
        public SignItem signInfo;
        public boolean showVideo;
        public WatchVideoItem videoTaskInfo;
        public ShelfAdInfo shelfAdInfo;
        public CoolingRule coolingRule;
        public boolean showWelfarePackage;
        public WelfarePackageInfo welfarePackageInfo;
        public String sensorsData;
        public int bookId;

        public Response_3525() {
        }

        public Response_3525(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_35251 extends BaseNdData {
        public com.tormelin.netprotocol.data.ReturnTopBooksDto topRes;

        public Response_35251() {
        }

        public Response_35251(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3602 extends BaseNdData {
        public String goodsId;
        public String goodsName;
        public ArrayList<Imgurl> goodsImgUrls;
        public int goodsPrice;
        public int goodsOriginalPrice;
        public String goodsGift;
        public Coupon couponInfo;
        public String salesVolume;
        public int recommendId;
        public String labelTip;
        public int saveMoney;
        public boolean isZeroBuy;
        public String shareTitle;
        public String shareGoodsUrl;
        public ArrayList<BuyProcess> buyProcessInfos;
        public boolean isShowBuyHistory;
        public ArrayList<BuyHistory> buyHistoryInfos;
        public String shopTypeTip;
        public String shopTypeImg;
        public NoVipInfo noVipInfoShow;

        public Response_3602() {
        }

        public Response_3602(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3603 extends BaseNdData {
        public String pagePath;
        public String appId;
        public int platform;
        public String remark;
        public String schema_url;
        public String mobile_url;
        public String mobile_short_url;

        public Response_3603() {
        }

        public Response_3603(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3604 extends BaseNdData {
        public ArrayList<ShopBanner> banners;
        public boolean isShowSearch;
        public boolean isShowRebate;
        public boolean isShowCategory;
        public boolean isShowBanner;
        public boolean isNewUser;
        public boolean isShowTip;
        public ArrayList<ShopGoodsModel> shopGoodsModels;
        public ArrayList<Category> categorys;
        public String searchTip;
        public Tip defaultTip;
        public String backgroundColor;
        public ArrayList<ShopBanner> circularColumn;
        public ArrayList<ShopBanner> defaultMiddleBanner;
        public ShopVip shopVipInfo;
        public ActiveRecommend activeRecommendInfo;
        public ActiveBanner activeBannerInfo;
        public String activeBackgroundColor;

        public Response_3604() {
        }

        public Response_3604(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3605 extends BaseNdData {
        public ArrayList<ShopHotSearch> hotSearchs;

        public Response_3605() {
        }

        public Response_3605(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3606 extends BaseNdData {
        public ArrayList<ShopGoods> shopGoodsItem;
        public int recommendId;
        public BaseNdData.Pagination pageinfo;

        public Response_3606() {
        }

        public Response_3606(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3607 extends BaseNdData {
        public ArrayList<ShopGoods> shopGoodsItem;
        public BaseNdData.Pagination pageinfo;
        public String backgroundColor;

        public Response_3607() {
        }

        public Response_3607(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3608 extends BaseNdData {
        public ArrayList<ShopBanner> banners;
        public ArrayList<ShopGoods> shopGoodsItem;
        public BaseNdData.Pagination pageinfo;
        public String recommendName;
        public String backgroundColor;
        public int modelType;
        public String recommendBtnName;
        public boolean isZeroBuy;

        public Response_3608() {
        }

        public Response_3608(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3609 extends BaseNdData {
        public long rebateBalance;
        public int entryAmount;
        public int pendingEntryAmount;
        public ArrayList<OrderInfo> orderInfos;
        public boolean isShowCash;
        public BaseNdData.Pagination pageinfo;
        public ArrayList<ShopRebateTipContents> shopRebateTipContents;
        public String goGetCashUrl;

        public Response_3609() {
        }

        public Response_3609(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3610 extends BaseNdData {
        public ArrayList<ShopGoodsExchange> items;
        public int allPageCount;
        public BaseNdData.Pagination pageinfo;

        public Response_3610() {
        }

        public Response_3610(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3611 extends BaseNdData {
        public String name;
        public float price;
        public float originalPrice;
        public String details;
        public String importantStatement;
        public String priceStatement;
        public String outWebUrl;
        public String exchangeRate;
        public String endTime;
        public boolean canExchange;
        public int itemType;

        public Response_3611() {
        }

        public Response_3611(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3612 extends BaseNdData {
        public ArrayList<LogItem> logItems;
        public int allPageCount;
        public BaseNdData.Pagination pageinfo;

        public Response_3612() {
        }

        public Response_3612(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3614 extends BaseNdData {
        public String shopTipImg;
        public ArrayList<ShopTipContent> shopTipContents;
        public String backgroundColor;

        public Response_3614() {
        }

        public Response_3614(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3615 extends BaseNdData {
        public ArrayList<ShopGoods> defaultBasisGoodsItem;
        public BaseNdData.Pagination pageinfo;

        public Response_3615() {
        }

        public Response_3615(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3703 extends BaseNdData {
        public ArrayList items;
        public long remainingTime;
        public boolean isShowThirdPayment;
        public String paySource;

        public Response_3703() {
        }

        public Response_3703(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3707 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.ChargeItem_3707> items;
        public ArrayList<com.tormelin.netprotocol.data.CardInfo> newChargeBonusList;
        public ArrayList<com.tormelin.netprotocol.data.StoreSvipDto> svipItems;
        public com.tormelin.netprotocol.data.ZoneInfoVo zoneInfo;
        public ArrayList<com.tormelin.netprotocol.data.RechargeMixingAreaVo> mixingData;
        public ArrayList<com.tormelin.netprotocol.data.RechargeGroupVo> rechargeGroups;
        public long remainingTime;
        public ArrayList<com.tormelin.netprotocol.data.ChargeBonus> chargeBonusList;
        public ArrayList<com.tormelin.netprotocol.data.ThirdPayInfo> payInfoList;
        public String couponNumRemark;
        public boolean hasCoupon;
        public String paySource;
        public Void thirdChargeInfo;
        public Void accountInfo;
        public java.util.ArrayList msgInfos;
        public boolean isNewResponse;
        public String trackPosition;
        public String sendId;
        public ArrayList<Void> payChannelRules;
        public boolean thirdNewStyle;
        public String thirdSensorsData;
        public com.tormelin.netprotocol.data.ThirdPaymentGuidePopVo thirdGuidePop;
        public String bubbleGuide;
        public int subscribeEffectMinutes;

        public Response_3707() {
        }

        public Response_3707(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3708 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.ChargeBonus_3708> chargeBonusList;
        public ArrayList<Response_1030_Rule> rules;
        public Void bonusCardInfo;
        public ArrayList<Void> raceInfo;
        public ArrayList<Void> bonusCardPowerInfo;
        public ArrayList<Void> payInfoList;
        public String freeCoinsTip;
        public String paySource;
        public boolean isNewResponse;
        public NewResponse3708 newResponse3708;
        public String trackPosition;

        public Response_3708() {
        }

        public Response_3708(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3709 extends BaseNdData {
        public com.tormelin.netprotocol.data.CardInfo leftBonusRetention;
        public com.tormelin.netprotocol.data.CardInfo rightBonusRetention;
        public int seconds;
        public int type;
        public TicketReturn leftTicketReturn;
        public TicketReturn rightTicketReturn;
        public long ticketId;
        public String ticketExpireTime;
        public String title;
        public String remark;
        public String subTitle;
        public String paySource;
        public String recharegeSensorsData;
        public String customData;
        public String ndAction;
        public String sensoresData;

        public Response_3709() {
        }

        public Response_3709(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3721 extends BaseNdData {
        public com.tormelin.netprotocol.data.ChargeItem_3707 chargeItem;
        public com.tormelin.netprotocol.data.CardInfo cardInfo;
        public com.tormelin.netprotocol.data.StoreSvipDto svipItem;
        public ArrayList<com.tormelin.netprotocol.data.ThirdPayInfo> payInfoList;
        public boolean isEmpty;

        public Response_3721() {
        }

        public Response_3721(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3723 extends BaseNdData {
        public com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo videoFreeCard;

        public Response_3723() {
        }

        public Response_3723(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3724 extends BaseNdData {
        public boolean receiveStatus;
        public String receiveMsg;

        public Response_3724() {
        }

        public Response_3724(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_3728 extends BaseNdData {
        public String cancelLink;
        public int shopSwitch;
        public int settingSwitch;

        public Response_3728() {
        }

        public Response_3728(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3901 extends BaseNdData {
        public NoviceWelfareFirst noviceFirstInfo;
        public NoviceWelfareSecond noviceSecondInfo;
        public NoviceWelfareThird noviceThirdInfo;
        public String ruleUrl;

        public Response_3901() {
        }

        public Response_3901(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3903 extends BaseNdData {
        public ArrayList<BookPushList> bookPushShelf;

        public Response_3903() {
        }

        public Response_3903(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_3907 extends BaseNdData {
        public AppEvaluate_Response appEvaluateInfo;
        public boolean isShow;
        public String title;
        public String subTitle;
        public String btnName;
        public String imgUrl;
        public String ndAction;
        public String sensorsData;
        public int taskId;

        public Response_3907() {
        }

        public Response_3907(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_3908 extends BaseNdData {
        public com.tormelin.netprotocol.data.BatteryCompartmentDto batteryCompartment;

        public Response_3908() {
        }

        public Response_3908(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_4000 implements Serializable {
        public ArrayList formList;
    }

    public class Response_40006 extends BaseNdData {
        public String msg;
        public String ticket;
        public ArrayList formList;
        public Response_8001 heroList;

        public Response_40006() {
        }

        public Response_40006(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_400061 extends BaseNdData {
        public BaseNdData.Pagination pagination;
        public ArrayList<BookUserReward> bookUserRewardInfo;
        public int addUpdateCount;
        public String addUpdateLimit;
        public int rewardMoney;
        public String remark;
        public ArrayList<RuleCommon> rule;

        public Response_400061() {
        }

        public Response_400061(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40010 extends BaseNdData {
        public String uImg;
        public int coin;
        public ArrayList<RewardItem> rewards;
        public String superMsg;
        public String nickName;
        public String bookName;

        public Response_40010() {
        }

        public Response_40010(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_40013 extends BaseNdData {
        public String superMsg;
        public int ticket;
        public String ticketHelpUrl;
        public String uImg;
        public String nickName;
        public String bookName;
        public String authorName;
        public String ticketMonth;
        public String ticketDay;
        public String caughtup;
        public ArrayList ticketCfgs;
        public int nextTicketCoin;

        public Response_40013() {
        }

        public Response_40013(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40015 extends BaseNdData {
        public String title;
        public String url;
        public String content;
        public String footer;

        public Response_40015() {
        }

        public Response_40015(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_40016 extends BaseNdData {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<TicketLog> content;

        public Response_40016() {
        }

        public Response_40016(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    /** A row of the monthly ticket record (40016): the book voted for, the tickets, when, its link and author. */
    public class TicketLog implements Serializable {
        public String resName;
        public String ticketCount;
        public String resImg;
        public String addTime;
        public String actionUrl;
        public String authorName;
    }

    public class Response_40017 extends BaseNdData {
        public BaseNdData.Pagination pageinfo;
        public ArrayList<RewardLog> content;

        public Response_40017() {
        }

        public Response_40017(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40018 extends BaseNdData {
        public int coin;
        public ArrayList<BookGiftInfo> gifts;
        public int sendGiftBase;
        public int myRank;
        public int worshipToday;
        public ArrayList<HeroRank_40018> heroRanks;
        public ArrayList<RewardNoticeItem> rewardNoticeItems;
        public String noticeWord;

        public Response_40018() {
        }

        public Response_40018(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40021 extends BaseNdData {
        public ArrayList items;
        public String tabButtonCaption;
        public String tabButtonAction;

        public Response_40021() {
        }

        public Response_40021(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40022 extends BaseNdData {
        public ArrayList frients;

        public Response_40022() {
        }

        public Response_40022(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_400262 extends BaseResponse {
        public int resultState;
        public ArrayList<Response_400262_BookInfo> books;
        public String sensorsData;
        public boolean isShow;
    }

    public class Response_400262_BookInfo implements Serializable {
        public long bookId;
        public String sensorsData;
        public CornerMarkDto cornerMark;
        public String bookName;
        public String authorName;
        public String imgUrl;
        public String introduce;
        public String readOnlineHref;
        public String bookDetailsHref;
    }

    public class Response_400264 extends BaseNdData {
        public com.tormelin.netprotocol.data.CardInfo card;
        public String paySource;

        public Response_400264() {
        }

        public Response_400264(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_400265 extends BaseNdData {
        public com.tormelin.netprotocol.data.TagChargeInfoDto tagChargeInfo;
        public boolean isShow;
        public boolean hasBuyNow;
        public String buyNowSensorsData;
        public String buyNowPayLink;

        public Response_400265() {
        }

        public Response_400265(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40026_BookInfo implements Serializable {
        public long bookId;
        public String bookName;
        public String authorName;
        public String imgUrl;
        public String introduce;
        public String readOnlineHref;
        public String restypecaption;
        public int sameAuthor;
        public String extMsg;
        public String cName;
        public String isFull;
        public String firstChapterUrl;
        public String chapterName;
    }

    public class Response_40032 extends BaseNdData {
        public int type;
        public String msg;
        public Response_40032_Book bookInfo;
        public String downloadUrl;
        public int newCoin;

        public Response_40032() {
        }

        public Response_40032(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_40032_Book implements Serializable {
        public String bookName;
        public int bookId;
    }

    public class Response_40034 extends BaseNdData {
        public ArrayList popInfoList;
        public String chargeNdaction;

        public Response_40034() {
        }

        public Response_40034(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_40035 implements Serializable {
        public String downUrl;
        public int skinId;
        public long beginTime;
        public long endTime;
        public String topFont;
        public String topOnFontColor;
        public String topOffFontColor;
        public String bottomFont;
        public String bottomOffFontColor;
        public String bottomOnFontColor;
        public String pageColor;
    }

    public class Response_40037 extends BaseNdData {
        public ArrayList<PositionAd> positionAds;

        public Response_40037() {
        }

        public Response_40037(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40046 implements Serializable {
        public int resultState;
        public int todayGiftNum;
        public int canBackChance;
        public int signCount;
        public String backCanGetGift;
        public String backCanGetExp;
        public int weekTotalCoin;
        public float rank;
        public String achievementLink;
        public String backRule;
        public ArrayList books;
        public boolean isSigned;
        public String todayRecommend;
        public int todayRecommendType;
        public ArrayList todayRecommend_Books;
        public ArrayList<Response_40046_SubjectItem> todayRecommend_Subject;
        public String flowWx;
        public String descript;
        public ArrayList signItems;
        public int notSignCount;
        public ArrayList banners;
        public String advTitle;
        public String advLink;
        public String moreLink;
        public String moreTitle;
        public ArrayList lotteryItems;
        public String lastLotteryLink;
        public String signRuleLink;
        public Response_40046_Admob admob;
    }

    public class Response_40046_Admob extends com.tormelin.netprotocol.client.RewardAdBase implements Serializable {
    }

    public class Response_40046_BannerItem implements Serializable {
        public String imgUrl;
        public String href;
    }

    public class Response_40046_BookItem implements Serializable {
        public String cover;
        public String bookName;
        public String href;
    }

    public class Response_40046_LotteryItem implements Serializable {
        public String imgSrc;
        public String title;
        public String countStr;
    }

    public class Response_40046_SignItem implements Serializable {
        public int type;
        public String date;
        public int stat;
        public boolean canLottery;
        public boolean currentDay;
    }

    public class Response_40046_SubjectItem implements Serializable {
        public String imgSrc;
        public String desc;
        public String link;
    }

    public class Response_40048 implements Serializable {
        public String errMsg;
        public int resultState;
        public ArrayList items;
        public boolean canLottery;
        public boolean lotteryed;
        public String awardLog;
    }

    public class Response_40048_Items implements Serializable {
        public String imgSrc;
        public int lotteryId;
    }

    public class Response_40049 implements Serializable {
        public String errMsg;
        public int resultState;
        public int id;
        public int num;
        public String rewardStr;
        public int type;
        public Response_8002_Book bookInfo;
    }

    public class Response_40053 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.Response_40053_Item> words;
        public String sensorsData;

        public Response_40053() {
        }

        public Response_40053(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40062 extends BaseNdData {
        public long lastSendOrderTime;
        public ArrayList<com.tormelin.netprotocol.data.Response_40062_OrderItem> items;

        public Response_40062() {
        }

        public Response_40062(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40063 extends BaseNdData {
        public ArrayList items;
        public String name;
        public String weekReward;
        public String weekRank;
        public String nextReward;
        public String cover;
        public String tabButtonCaption;
        public String tabButtonAction;

        public Response_40063() {
        }

        public Response_40063(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40063_Item implements Serializable {
        public String img;
        public int isVip;
        public String headFrameUrl;
        public String levelImgUrl;
        public String rewardCoin;
        public String userName;
        public String statInfo;
        public String userNameHref;
    }

    public class Response_40064 extends BaseNdData {
        public ArrayList items;
        public String tabButtonCaption;
        public String tabButtonAction;

        public Response_40064() {
        }

        public Response_40064(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40064_Item implements Serializable {
        public String img;
        public int isVip;
        public String headFrameUrl;
        public String giftImg;
        public String levelImgUrl;
        public String userName;
        public int rewardCoin;
        public String statInfo;
        public String userNameHref;
    }

    public class Response_40065 extends BaseNdData {
        public ArrayList items;
        public String name;
        public String weekReward;
        public String weekRank;
        public String nextReward;
        public String cover;
        public String tabButtonCaption;
        public String tabButtonAction;

        public Response_40065() {
        }

        public Response_40065(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40065_Item implements Serializable {
        public String headImg;
        public int isVip;
        public String headFrameUrl;
        public String levelImgUrl;
        public String rank;
        public String name;
        public String rewardCoin;
        public String userNameHref;
    }

    public class Response_40067 extends BaseResponse {
        public ArrayList<CpGame> cpGameMap;
    }

    /** A game partner's entry: its id and key, and the package and channel it is installed under. */
    public class CpGame implements Serializable {
        public long gameId;
        public String key;
        public String packageId;
        public String channel;
    }

    public class Response_40071 extends BaseNdData {
        public String headImgUrl;
        public String userName;
        public String subTitle;
        public boolean isVip;
        public String headFrameUrl;
        public ArrayList<MoneyItem> listMoney;
        public ArrayList<Privilege> vipPrivileges;

        public Response_40071() {
        }

        public Response_40071(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40075 extends BaseNdData {
        public int isShow;
        public PacketData data;

        public Response_40075() {
        }

        public Response_40075(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40076 extends BaseNdData {
        public String bookName;
        public String authorName;
        public String coverUrl;
        public String description;
        public String smallAppId;
        public String qrCodeUrl;
        public String path;
        public String imagePath;

        public Response_40076() {
        }

        public Response_40076(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_40122 extends BaseNdData {
        public String tips;
        public String origin_coin;
        public String coins;
        public String discountstr;
        public int status;
        public String href;
        public String btnstr;
        public String tochargelink;
        public int usercoins;
        public int giftmoney;
        public String trackposition;

        public Response_40122() {
        }

        public Response_40122(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_50037 extends BaseNdData {
        public ArrayList<Response_50037_TicketItem> items;
        public int maxId;

        public Response_50037() {
        }

        public Response_50037(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_50037_TicketItem implements Serializable {
        public long iD;
        public String money;
        public String name;
        public String desc;
        public String expireTime;
        public int needCharge;
        public String endTime;
        public String couponExtIcon;
        public String couponRemark;
        public String extText;
    }

    public class Response_500431 extends BaseNdData {
        public com.tormelin.netprotocol.data.ReturnPush returnPush;
        public com.tormelin.netprotocol.data.SpecialTask specialTask;
        public Void readTimeTask;

        public Response_500431() {
        }

        public Response_500431(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_50051 extends BaseNdData {
        public boolean isFirstRead;
        public String readSourceId;
        public String readSourceName;
        public String readSourcePageId;
        public String readSourcePageName;

        public Response_50051() {
        }

        public Response_50051(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5210 extends BaseNdData {
        public Video3TaskInfo video3TaskInfo;
        public String bonusLink;

        public Response_5210() {
        }

        public Response_5210(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5231 extends BaseNdData {
        public com.tormelin.netprotocol.data.GetTaskRewardVo data;

        public Response_5231() {
        }

        public Response_5231(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5300 extends BaseNdData {
        public com.tormelin.netprotocol.data.WelfarePageVo data;
        public String response;
        public String welfareCenterSignInfo;
        public ArrayList checkInRewardList;

        public Response_5300() {
        }

        public Response_5300(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5301 extends BaseNdData {
        public com.tormelin.netprotocol.data.WelfareCenterSignInfoVo welfareCenterSignInfo;

        public Response_5301() {
        }

        public Response_5301(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5302 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.WelfareSignRewardInfoVo> checkInRewardList;
        public com.tormelin.netprotocol.data.WelfareCenterSignInfoVo welfareCenterSignInfo;

        public Response_5302() {
        }

        public Response_5302(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5303 extends BaseNdData {
        public com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo extRewardData;

        public Response_5303() {
        }

        public Response_5303(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5305 extends BaseNdData {
        public com.tormelin.netprotocol.data.WelfarePageHeaderVo header;
        public int welfareGift;
        public int coin;
        public String gift;
        public String watchVideoTaskNdaction;
        public ArrayList modules;

        public Response_5305() {
        }

        public Response_5305(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5306 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.TaskVo> tasks;
        public ArrayList<com.tormelin.netprotocol.data.TaskVo> completedTask;
        public com.tormelin.netprotocol.data.SuspensionTaskVo suspensionTaskVo;

        public Response_5306() {
        }

        public Response_5306(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5307 extends BaseNdData {
        public com.tormelin.netprotocol.data.GetTaskRewardVo data;

        public Response_5307() {
        }

        public Response_5307(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5309 extends BaseNdData {
        public boolean hasReward;

        public Response_5309() {
        }

        public Response_5309(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_5701 extends BaseNdData {
        public ArrayList<com.tormelin.netprotocol.data.ActivityCenterSummaryVo> items;

        public Response_5701() {
        }

        public Response_5701(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_601 extends BaseNdData {
        public boolean isAppstore;
        public String ver;
        public boolean isHideGoogle;
        public int count;

        public Response_601() {
        }

        public Response_601(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_6011 extends BaseNdData {
        public boolean isVip;
        public String vipDeviceGuid;
        public ArrayList<Response_6011_Item> items;

        public Response_6011() {
        }

        public Response_6011(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_6011_Item implements Serializable {
        public String deviceName;
        public String lastLoginTime;
        public String deviceGuid;
        public boolean isBlock;
        public int mt;
        public String item;
    }

    public class Response_6660 extends BaseNdData {
        public long bookId;
        public String bookName;
        public String bookCover;
        public String fansCount;
        public String commentCount;
        public boolean isAuthor;

        public Response_6660() {
        }

        public Response_6660(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_6799 extends BaseNdData {
        public ArrayList<CommentDataList> commentDataList;
        public String title;
        public int replyNum;
        public BaseNdData.Pagination pagination;

        public Response_6799() {
        }

        public Response_6799(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_7001 extends SuperByteNdData {
        public ArrayList<PortalForm> formList;
        public int actionNewCount;
        public int actionNewStatus;
        public String message;
        public String actionNewCountString;
        public Response_8001 heroList;

        public Response_7001() {
        }

        public Response_7001(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_7701 extends BaseNdData {
        public String actionNewCountString;

        public Response_7701() {
        }

        public Response_7701(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_80009 extends BaseNdData {
        public int newCommentCount;
        public boolean hasRobotVoice;
        public int intervalChapterNum;
        public boolean hasVoice;
        public String voiceLink;
        public int bookSubscribeStatus;
        public String inviteFriendsCodeLink;
        public String closeLink;

        public Response_80009() {
        }

        public Response_80009(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_8001 extends BaseNdData {
        public ArrayList<PortalForm> formList;
        public String title;
        public String data;
        public boolean firstShare;
        public int headButton;
        public String buttonAction;
        public Response_8001_MyReplyInfo unReadReply;
        public String focusFormName;

        public Response_8001() {
        }

        public Response_8001(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_8001_MyReplyInfo implements Serializable {
        public String replyerHead;
        public String message;
        public String actionUrl;
    }

    public class Response_8002_Book implements Serializable {
        public long bookId;
        public String bookName;
        public String authorName;
        public String imgUrl;
        public String introduce;
        public String readOnlineHref;
        public String lastUpdateTime;
        public int chapterNum;
        public String authComment;
        public int bookDoType;
    }

    public class Response_8004_Book extends BaseNdData {
        public String imgUrl;
        public String introduce;

        public Response_8004_Book() {
        }

        public Response_8004_Book(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class Response_8100 extends BaseNdData {
        public ArrayList<ErrorType> errorTypes;

        public Response_8100() {
        }

        public Response_8100(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_8102 extends BaseNdData {
        public ArrayList<ReadingHistoryItem> readingHistoryItems;
        public BaseNdData.Pagination pageInfo;

        public Response_8102() {
        }

        public Response_8102(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Response_9002 implements Serializable {
        public ArrayList<PortalItem_Style7> controls;
        public int isSortAsc;
        public ArrayList formList;

        public Response_9002() {
        }

        /**
         * Reads the comment page's data string: a JSON object with "controls" (caption and href of
         * each control) and "isSortAsc" (1 ascending, 0 descending).
         */
        public Response_9002(String data) {
            controls = new ArrayList<>();
            try {
                org.json.JSONObject json = new org.json.JSONObject(data);
                org.json.JSONArray array = json.optJSONArray("controls");
                for (int i = 0; array != null && i < array.length(); i++) {
                    org.json.JSONObject item = array.getJSONObject(i);
                    PortalItem_Style7 control = new PortalItem_Style7();
                    control.caption = item.optString("caption");
                    control.href = item.optString("href");
                    controls.add(control);
                }
                isSortAsc = json.optInt("isSortAsc");
            } catch (org.json.JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public class RewardItem implements Serializable {
        public int reward;
        public int ticket;
    }

    public class RewardLog implements Serializable {
        public String resName;
        public String rewardNum;
        public String resImg;
        public String addTime;
        public String actionUrl;
        public String authorName;
        public String giftIcon;
        public String giftName;
        public long giftNum;
        public String rewardNumStr;
        public String giftIconBlack;
        public String giftNumStr;
        public int giftType;
    }

    public class RewardNoticeItem implements Serializable {
    }

    public class RuleCommon implements Serializable {
        public String ruleStr;
    }

    public class SearchClassTagInfo implements Serializable {
        public String icon;
        public String iconBlack;
        public String name;
        public CharSequence name_;
    }

    public class SearchEndEnter implements Serializable {
        public String iconUrl;
        public String ndAction;
        public String iconBlackUrl;
    }

    public class SendMessageResponse extends BaseNdData {
        public String ts;
        public long ts2;
        public com.tormelin.netprotocol.data.MsgInfo autoReplyMsg;

        public SendMessageResponse() {
        }

        public SendMessageResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class ShelfAdInfo implements Serializable {
        public int id;
        public int everyNum;
        public int positionIndex;
        public String delAdUrl;
        public ArrayList<AdmobAdDto> admobAdList;
        public boolean isShowDelAd;
        public int maxNum;
        public int shelfAdInfoAdPositionId;
    }

    public class ShopBanner implements Serializable {
        public int recommendId;
        public String name;
        public int linkType;
        public String linkUrl;
        public String imgUrl;
    }

    public class ShopGoods implements Serializable {
        public String goodsId;
        public String goodsName;
        public String goodsImgUrl;
        public int goodsOriginalPrice;
        public int goodsPrice;
        public String goodsGift;
        public String labelImgUrl;
        public String salesVolume;
        public int couponPrice;
        public String shopName;
        public int platform;
        public int recommendId;
        public int promotionRate;
        public String newGoodsId;
        public String couponPriceRemark;
        public String salesVolumeRemark;
        public String shopTypeImg;
        public String shopTypeTip;
        public String pricePanel;
        public String itemView;
    }

    public class ShopGoodsExchange implements Serializable {
        public int id;
        public String name;
        public String subTitle;
        public String imgUrl;
        public int inventoryCount;
        public float price;
        public float originalPrice;
        public String description;
        public boolean isHot;
        public int itemType;
        public int volume;
        public String imgUrl1;
        public String imgUrl2;
        public String imgUrl3;
        public String imgUrl4;
        public String imgUrl5;
        public String details;
        public String importantStatement;
        public String priceStatement;
        public String outWebUrl;
        public int minVer;
        public int maxVer;
        public int totalCount;
        public String startTime;
        public String endTime;
    }

    public class ShopGoodsModel implements Serializable {
        public ShopBanner bannerInfo;
        public ArrayList<ShopGoods> shopGoodsItem;
        public int modelType;
        public int recommendId;
        public String recommendName;
        public String recommendBtnName;
    }

    public class ShopHotSearch implements Serializable {
        public int id;
        public String hotSearchImgUrl;
        public String hotSearchText;
    }

    public class ShopRebateTipContents implements Serializable {
        public String question;
        public ArrayList<AnwserClass> anwser;
    }

    public class ShopTipContent implements Serializable {
        public String question;
        public String anwser;
    }

    public class ShopVip implements Serializable {
        public boolean isShowVip;
        public boolean isVip;
        public String vipUrl;
    }

    public class SignCardBundleInfo implements Serializable {
        public int buyNum;
        public int extBonusNum;
        public int days;
        public int atOnceGetGift;
        public int dailyGetGift;
        public int needBuyNum;
    }

    public class SignCardEntranceInfo implements Serializable {
        public boolean showSignCardPop;
        public boolean hasExtraReward;
    }

    public class SignInfo implements Serializable {
        public int gain;
        public int exGain;
        public int gainGift;
        public int gainReward;
        public String admobID;
        public int remainAdTime;
    }

    public class SignItem implements Serializable {
        public boolean isSigned;
        public boolean isTaskFinish;
        public int num;
    }

    public class SignPushInfo implements Serializable {
        public String title;
        public String titleColor;
        public String subTitle;
        public String subTitleColor;
        public int template;
        public String backgroundImg;
        public String rightImg;
        public String link;
        public long id;
    }

    public class SingleStringList implements Serializable {
        public String str;
    }

    public class SortType implements Serializable {
        public String name;
        public int type;
        public ArrayList<SortTypeContent> content;
    }

    public class SortTypeContent implements Serializable {
        public int upOrDown;
        public int sortValue;
    }

    public class SpeedDescriptionInfo implements Serializable {
        public String description;
        public String ndAction;
        public String speedDetailedDescription;
        public String eleSensorsData;
        public int start;
        public boolean bold;
    }

    public class Style64_JumIcon implements Serializable {
        public String icon;
        public String url;
    }

    public class Style66Item implements Serializable {
        public String tagName;
        public String tagLink;
        public String tagColor;
        public String tagTextColor;
    }

    public class SubscribeModule implements Serializable {
        public String admobAdBanner;
    }

    public class TabRecommendDto implements Serializable {
        public String title;
        public String href;
        public String img;
        public long utcDateTimeStamp;
        public String sensorsData;
    }

    public class TabRecommendResponse extends SuperByteNdData {
        public TabRecommendDto tabInfo;
        public boolean isShow;

        public TabRecommendResponse() {
        }

        public TabRecommendResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class Tag implements Serializable {
        public String icon;
        public String blackIcon;
        public String name;
    }

    public class TagColorItem implements Serializable {
        public String bgColor;
        public String cornerImg;
        public String fontColor;
    }

    public class TagItem implements Serializable {
        public String tagName;
        public String tagColor;
        public String tagAction;
        public TagColorItem colorDay;
        public TagColorItem colorNight;
        public String sensorsData;
        public int tagType;
        public int index;
        public String activityLink;
    }

    public class TaskBookInfo implements Serializable {
        public long bookId;
        public int siteId;
        public int authorId;
        public String bookName;
        public String authorName;
        public int cID;
        public String cName;
        public String introduce;
        public String sumCount;
        public String fullStat;
        public String imgLocalSrc;
        public boolean isInBookShelf;
        public long chapterId;
        public String readUrl;
        public String pushToShelf;
    }

    public class TicketReturn implements Serializable {
        public String title;
        public String baseNum;
        public String extTitle;
        public String extNum;
        public String freeCardNum;
        public String freeCardTitle;
    }

    public class Tip implements Serializable {
        public int id;
        public String name;
        public int linkType;
        public String linkUrl;
        public String imgUrl;
    }

    public class TopClassifyInfoDto implements Serializable {
        public String caption;
        public String newBookNum;
        public ArrayList<ClassifyInfoDto> classifyInfoList;
        public String newBookHref;
        public int captionType;
        public String trackPosition;
    }

    public class TopicQuickItem implements Serializable {
        public String icon;
        public String topicName;
        public String title;
        public int topicId;
        public String detailActionUrl;
    }

    public class TopicQuickResponse extends BaseNdData {
        public ArrayList topics;

        public TopicQuickResponse() {
        }

        public TopicQuickResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseHeader(this, bytes);
        }
    }

    public class UnitIDItem implements Serializable {
        public String unitID;
    }

    public class UserAssetItem implements Serializable {
        public int num;
        public String text;
        public String url;
    }

    public class UserDoTask implements Serializable {
        public int dotype;
        public String resourceid;
        public String resourceversion;
        public String resourcevername;
        public String identifier;
        public String placeId;
        public String resourcename;
        public String commenttext;
        public String account;
        public String pwd;
        public String catename;
        public String chl;
        public String pos;
        public String projectId;
        public String score;
        public int tasktype;
        public int needUpdate;
        public String resourceoldversion;
        public String resourceoldvername;
        public String ipaMd5;
    }

    public class UserGiftInfo implements Serializable {
        public String action;
        public String caption;
        public String img;
        public int num;
    }

    public class UserInfo implements Serializable {
        public String headImg;
        public String nick;
        public int sex;
        public int isVip;
        public int expLv;
        public int vipLv;
        public String introduction;
        public long weekReadTime;
        public String rank;
        public float rankPercent;
        public String expImg;
        public boolean isMyself;
        public boolean isFollow;
        public String backGroundImg;
        public String headFrameUrl;
    }

    public class UserInfo1 implements Serializable {
        public String headImg;
        public String nick;
        public String subTitle;
        public String expireTimeStr;
        public String headFrameUrl;
        public boolean isShowVipBtn;
        public String btnTitle;
        public String showVipNdaction;
    }

    public class UserOrder implements Serializable {
        public int type;
        public String orderid;
        public int itemcount;
    }

    public class Video3TaskDetail implements Serializable {
        public int id;
        public boolean hasFinished;
        public boolean hasGetReward;
        public int needValue;
        public int getJiFen;
        public int taskGainType;
        public int getGiftNum;
    }

    public class Video3TaskInfo implements Serializable {
        public String title;
        public String description;
        public int progress;
        public int progressAll;
        public int actionType;
        public String link;
        public ArrayList<Video3TaskDetail> taskItemList;
        public int getCount;
        public int taskId;
        public int taskGainType;
        public int balanceMoney;
        public int balanceGift;
        public int balanceJiFen;
        public String readTaskRule;
        public int readMin;
        public int jiFen;
        public String sensorsData;
    }

    public class VipBannerItem implements Serializable {
        public String imgUrl;
        public String url;
    }

    public class VipBookItem implements Serializable {
        public long bookId;
        public String cover;
        public String bookName;
        public String url;
    }

    public class VipBtn implements Serializable {
        public boolean vipIsBuy;
        public boolean svipIsBuy;
        public boolean upSvipIsBuy;
    }

    public class VipCate implements Serializable {
        public String title;
        public String subTitle;
        public java.util.ArrayList cateImg;
        public String url;
    }

    public class VipCateForm implements Serializable {
        public String title;
        public String moreText;
        public String moreUrl;
        public java.util.ArrayList vipCates;
    }

    public class VipCateImg implements Serializable {
        public String img;
    }

    public class VipDto implements Serializable {
        public com.tormelin.netprotocol.data.StoreSvipDto vipItem;
        public String paySource;
    }

    public class VipInfo implements Serializable {
        public String leftTitle;
        public String dateTimeStr;
        public String rightTitle;
        public String url;
    }

    public class VipLabelInfo implements Serializable {
        public String title;
        public String subTitle;
        public boolean isVip;
        public String ndaction;
        public String bgImgUrl;
        public String arrowImgurl;
    }

    public class VipRewardTask implements Serializable {
        public String title;
        public String subTitle;
        public String link;
        public CharSequence _title;
    }

    public class VipUpSvip implements Serializable {
        public int vipUpMonth;
        public String vipEndTime;
        public String svipEndTime;
        public int vipEndDay;
        public int svipEndDay;
        public String svipWebUrl;
    }

    public class WatchVideoDelAdVo implements Serializable {
        public int seconds;
        public String remark;
        public String adNdaction;
        public int exposureNum;
        public long surplusSeconds;
        public long noAdEndTime;
    }

    public class WatchVideoItem implements Serializable {
        public int taskId;
        public String link;
        public boolean hasGetReward;
        public int notReceivePoints;
        public int canReceivePoints;
        public int progress;
        public int progressAll;
        public String readTaskCondition;
    }

    public class WaterMark implements Serializable {
        public long chapterId;
        public String imgWterMark;
        public WordWaterMark wordWaterMark;
        public String response;
    }

    public class WelcomeWordResponse extends BaseNdData {
        public boolean isOnCustomerService;
        public String word;
        public String customerServiceWord;

        public WelcomeWordResponse() {
        }

        public WelcomeWordResponse(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class WelfareInfo implements Serializable {
        public String imgUrl;
        public String title;
        public String remark;
        public String dayRemark;
        public String btnName;
        public String imgUrlTop;
        public String imgUrlDarkTop;
        public String detailImgUrl;
    }

    public class WelfareMarkUpSignData extends BaseNdData {
        public String tips;
        public String btnTitle;
        public String btnLink;
        public int stauts;
        public ArrayList<com.tormelin.netprotocol.data.WelfareSignRewardInfoVo> rewardList;

        public WelfareMarkUpSignData() {
        }

        public WelfareMarkUpSignData(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void parseData(byte[] bytes) {
            parseResponse(this, bytes);
        }
    }

    public class WelfarePackageInfo implements Serializable {
        public String title;
        public String btnName;
        public String ndAction;
        public String bonusProportion;
        public int totalOrigin;
        public int total;
        public int price;
        public String totalStr;
        public String totalOriginStr;
        public com.tormelin.netprotocol.data.ActiveData activeData;
    }

    public class WholeBookBuy implements Serializable {
        public String description;
        public String price;
        public String originalPrice;
    }

    public class WordWaterMark implements Serializable {
        public String words;
        public int pos;
    }
}
