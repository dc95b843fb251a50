/*
 * Decodes the shop home-page response into a Response_3604 by reading its sections in a fixed
 * sequence: a banner list, six display flags, goods modules, categories, a search tip, colours,
 * two more banner lists, then optional VIP, activity-recommend and activity-banner records. Lists
 * of ShopBanner and ShopGoods, and single ShopBanner values, are handed to parsers from
 * ProtocolParserFactory, which keep reading from the same NetReader; everything else is read
 * inline. Every nested record is bracketed by recordBegin/recordEnd, and inner pairs close before
 * their outer one.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.ActiveBanner;
import com.tormelin.netprotocol.ProtocolData.ActiveRecommend;
import com.tormelin.netprotocol.ProtocolData.Category;
import com.tormelin.netprotocol.ProtocolData.Response_3604;
import com.tormelin.netprotocol.ProtocolData.ShopBanner;
import com.tormelin.netprotocol.ProtocolData.ShopGoods;
import com.tormelin.netprotocol.ProtocolData.ShopGoodsModel;
import com.tormelin.netprotocol.ProtocolData.ShopVip;
import com.tormelin.netprotocol.ProtocolData.SortType;
import com.tormelin.netprotocol.ProtocolData.SortTypeContent;
import com.tormelin.netprotocol.ProtocolData.Tip;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3604_Parser extends ResponseParser<Response_3604>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3604 ndData)
	{
		//横幅信息
		{
			// The factory parser consumes the banner list straight from the stream, so it has to
			// run before the flags that follow it.
			ndData.banners = ProtocolParserFactory.createArrayParser(ShopBanner.class).parse(netReader);
		}
		//是否展示搜索
		ndData.isShowSearch = netReader.readBool() == 1;
		//是否展示优惠券
		ndData.isShowRebate = netReader.readBool() == 1;
		//是否显示分类导航
		ndData.isShowCategory = netReader.readBool() == 1;
		//是否显示横幅
		ndData.isShowBanner = netReader.readBool() == 1;
		//是否新用户
		ndData.isNewUser = netReader.readBool() == 1;
		//是否显示小贴士
		ndData.isShowTip = netReader.readBool() == 1;
		ndData.shopGoodsModels = new ArrayList<ShopGoodsModel>();
		// Each goods module is a record holding one banner, a goods list and four scalar fields; a
		// count of zero or less leaves the list empty.
		int shopGoodsModels_size = netReader.readInt();
		for (int i = 0; i < shopGoodsModels_size; i++)
		{
			ShopGoodsModel shopGoodsModel = ProtocolData.getInstance().new ShopGoodsModel();
			netReader.recordBegin();
			//广告位
			shopGoodsModel.bannerInfo = (ShopBanner) ProtocolParserFactory.createParser(ShopBanner.class).parse(netReader);
			//商品信息
			{
				// The goods list is parsed while the module's record is still open, so its reads
				// fall inside that recordBegin/recordEnd pair.
				shopGoodsModel.shopGoodsItem = ProtocolParserFactory.createArrayParser(ShopGoods.class).parse(netReader);
			}
			//商品类型
			shopGoodsModel.modelType = netReader.readInt();
			//推荐Id
			shopGoodsModel.recommendId = netReader.readInt();
			//推荐标签文字
			shopGoodsModel.recommendName = netReader.readString();
			//推荐类型按钮文字
			shopGoodsModel.recommendBtnName = netReader.readString();
			netReader.recordEnd();
			ndData.shopGoodsModels.add(i, shopGoodsModel);
		}

		//分类信息
		ndData.categorys = new ArrayList<Category>();
		int categorys_size = netReader.readInt();
		for (int i = 0; i < categorys_size; i++)
		{
			Category category = ProtocolData.getInstance().new Category();
			netReader.recordBegin();
			//分组Id
			category.recommendId = netReader.readInt();
			//分组名称
			category.categoryName = netReader.readString();
			//分组中的图片Url
			category.categoryImgUrl = netReader.readString();
			// Categories nest three record levels: category, sort type and sort content. One
			// category holding two sort types with 3 and 0 contents makes 1 + 2 + 3 = 6
			// recordBegin calls in this section, each matched by a recordEnd before its parent's.
			category.sortTypeContents = new ArrayList<SortType>();
			int sortTypeContents_size = netReader.readInt();
			for (int j = 0; j < sortTypeContents_size; j++)
			{
				SortType sortTypeContent = ProtocolData.getInstance().new SortType();
				netReader.recordBegin();
				//筛选类型按钮名称
				sortTypeContent.name = netReader.readString();
				//筛选类型
				sortTypeContent.type = netReader.readInt();
				sortTypeContent.content = new ArrayList<SortTypeContent>();
				int content_size = netReader.readInt();
				for (int k = 0; k < content_size; k++)
				{
					SortTypeContent content = ProtocolData.getInstance().new SortTypeContent();
					netReader.recordBegin();
					//标签图标箭头方向
					content.upOrDown = netReader.readInt();
					//1：默认，2：升序 3：降序
					content.sortValue = netReader.readInt();
					netReader.recordEnd();
					sortTypeContent.content.add(k, content);
				}

				netReader.recordEnd();
				category.sortTypeContents.add(j, sortTypeContent);
			}

			netReader.recordEnd();
			ndData.categorys.add(i, category);
		}

		//商品搜索提示文字
		ndData.searchTip = netReader.readString();
		//默认显示的搜索提示文字
		{
			int defaultTip_size = netReader.readInt();
			// Optional single record: a positive count fills one Tip; otherwise defaultTip is not
			// assigned here and no tip fields are consumed.
			if (defaultTip_size > 0)
			{
				Tip searchTips = ProtocolData.getInstance().new Tip();
				ndData.defaultTip = searchTips;
				netReader.recordBegin();
				//Id
				searchTips.id = netReader.readInt();
				//搜索提示文字
				searchTips.name = netReader.readString();
				//链接类型，1：跳转网页，2：跳转app内链
				searchTips.linkType = netReader.readInt();
				//链接类型的相应连接
				searchTips.linkUrl = netReader.readString();
				//图片Url
				searchTips.imgUrl = netReader.readString();
				netReader.recordEnd();
			}

		}
		//背景颜色
		ndData.backgroundColor = netReader.readString();
		//圆形栏目
		{
			// The circular columns and the default middle banner reuse the ShopBanner list parser,
			// one list each, read back to back.
			ndData.circularColumn = ProtocolParserFactory.createArrayParser(ShopBanner.class).parse(netReader);
		}
		//默认中部横幅
		{
			ndData.defaultMiddleBanner = ProtocolParserFactory.createArrayParser(ShopBanner.class).parse(netReader);
		}
		//VIP 提示
		{
			int shopVipInfo_size = netReader.readInt();
			// Same optional pattern for the VIP hint: two flags, each true only when the read
			// value is 1, followed by a link.
			if (shopVipInfo_size > 0)
			{
				ShopVip shopVipInfo = ProtocolData.getInstance().new ShopVip();
				ndData.shopVipInfo = shopVipInfo;
				netReader.recordBegin();
				//是否显示VIP，1:显示 0:不显示
				shopVipInfo.isShowVip = netReader.readBool() == 1;
				//是否是VIP显示
				shopVipInfo.isVip = netReader.readBool() == 1;
				//链接地址，
				shopVipInfo.vipUrl = netReader.readString();
				netReader.recordEnd();
			}

		}
		//活动推荐信息
		{
			int activeRecommendInfo_size = netReader.readInt();
			// The activity record mixes inline strings with a nested goods list, which is parsed
			// before the record's recordEnd.
			if (activeRecommendInfo_size > 0)
			{
				ActiveRecommend activeRecommendInfo = ProtocolData.getInstance().new ActiveRecommend();
				ndData.activeRecommendInfo = activeRecommendInfo;
				netReader.recordBegin();
				//推荐Id
				activeRecommendInfo.recommendId = netReader.readInt();
				//推荐名称
				activeRecommendInfo.name = netReader.readString();
				//副标题
				activeRecommendInfo.subTitle = netReader.readString();
				//活动进行中的提示文字
				activeRecommendInfo.activityTip = netReader.readString();
				//商品信息
				{
					activeRecommendInfo.shopGoodsItem = ProtocolParserFactory.createArrayParser(ShopGoods.class).parse(netReader);
				}
				netReader.recordEnd();
			}

		}
		//活动Banner推荐信息
		{
			int activeBannerInfo_size = netReader.readInt();
			if (activeBannerInfo_size > 0)
			{
				ActiveBanner activeBannerInfo = ProtocolData.getInstance().new ActiveBanner();
				ndData.activeBannerInfo = activeBannerInfo;
				netReader.recordBegin();
				//活动双广告位
				{
					// A list of double banners and then one single banner, both read inside the
					// activity-banner record.
					activeBannerInfo.activeDoubleBanner = ProtocolParserFactory.createArrayParser(ShopBanner.class).parse(netReader);
				}
				//活动单广告位
				{
					activeBannerInfo.activeSingleBanner = (ShopBanner) ProtocolParserFactory.createParser(ShopBanner.class).parse(netReader);
				}
				netReader.recordEnd();
			}

		}
		//活动背景颜色
		ndData.activeBackgroundColor = netReader.readString();
	}

}
