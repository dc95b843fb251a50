/*
 * Maps protocol ad configs to AdvertiseHelper.AdvertiseItem lists, translating numeric ids into
 * AdSdkType and AdType values, and converts those enums back to ids.
 */
package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：广告转换工具
 */
public class AdvertiseConverter {

	/**
	 * A null list yields an empty list, which is still passed through
	 * AdvertiseHelper.prepareItems. Example: a unit with adsdkType 7 and adType 3 becomes an ADMOB
	 * REWARDED_VIDEO item.
	 */
	public static List<AdvertiseHelper.AdvertiseItem> toUnitConfigs(List<ProtocolData.AdvertiseUnit> adv) {
		ArrayList<AdvertiseHelper.AdvertiseItem> items = new ArrayList<AdvertiseHelper.AdvertiseItem>();
		if (adv != null) {
			for (ProtocolData.AdvertiseUnit adUnit : adv) {
				AdvertiseHelper.AdvertiseItem advertiseItem = new AdvertiseHelper.AdvertiseItem();
				advertiseItem.sdkType = AdvertiseConverter.idToSdkType(adUnit.adsdkType);
				advertiseItem.adType = AdvertiseConverter.idToAdType(adUnit.adType);
				advertiseItem.unitId = adUnit.gdsId;
				advertiseItem.ratio = adUnit.ratio;
				items.add(advertiseItem);
			}
		}
		return AdvertiseHelper.prepareItems(items);
	}

	public static List<AdvertiseHelper.AdvertiseItem> toAdmobConfigs(List<ProtocolData.AdmobAdDto> datas) {
		ArrayList<AdvertiseHelper.AdvertiseItem> advertiseItemList = new ArrayList<AdvertiseHelper.AdvertiseItem>();
		// Unlike toUnitConfigs, a null input returns the empty list directly without going through
		// prepareItems.
		if (datas == null) {
			return advertiseItemList;
		}
		for (ProtocolData.AdmobAdDto admobAdDto : datas) {
			AdvertiseHelper.AdvertiseItem advertiseItem = new AdvertiseHelper.AdvertiseItem();
			advertiseItem.unitId = admobAdDto.unitID;
			advertiseItem.sdkType = AdvertiseConverter.idToSdkType(admobAdDto.adType);
			advertiseItem.adType = AdvertiseConverter.idToAdType(admobAdDto.adShowType);
			// styleOne is true only when showStyle is exactly 1.
			advertiseItem.styleOne = admobAdDto.showStyle == 1;
			advertiseItem.maxKeyWord = admobAdDto.maxKeyWord;
			advertiseItemList.add(advertiseItem);
		}
		return AdvertiseHelper.prepareItems(advertiseItemList);
	}

	// <editor-fold defaultstate="collapsed" desc="广告方类型">
	/**
	 * 广告方标识转换
	 */
	public static int sdkTypeToId(AdSdkType sdk) {
		switch (sdk) {
			case TENCENT:
				return 1;
			case BAIDU:
				return 2;
			case TOUTIAO:
				return 3;
			case SENSETIME:
				return 4;
			case IFLY:
				return 5;
			case SELF:
				return 6;
			case ADMOB:
				return 7;
			case TUIA:
				return 8;
			case FACEBOOK:
				return 10;
			case SDK_101:
				return 102;
			case HUAWEI:
				return 100;
			default:
				return 0;
		}
	}

	/**
	 * 广告方标识转换
	 */
	public static AdSdkType idToSdkType(int sdkId) {
		AdSdkType sdk = null;
		switch (sdkId) {
			case 1:
				sdk = AdSdkType.TENCENT;
				break;
			case 2:
				sdk = AdSdkType.BAIDU;
				break;
			case 3:
				sdk = AdSdkType.TOUTIAO;
				break;
			case 4:
				sdk = AdSdkType.SENSETIME;
				break;
			case 5:
				sdk = AdSdkType.IFLY;
				break;
			case 6:
				sdk = AdSdkType.SELF;
				break;

			case 7:
				sdk = AdSdkType.ADMOB;
				break;
			case 8:
				sdk = AdSdkType.TUIA;
				break;
			case 10:
				sdk = AdSdkType.FACEBOOK;
				break;
			case 20:
				sdk = AdSdkType.TRAD_PLUS;
				break;
			case 100:
				sdk = AdSdkType.HUAWEI;
				break;
			case 102:
				sdk = AdSdkType.SDK_101;
				break;
			case 104:
				sdk = AdSdkType.MAX;
				break;
		}
		return sdk;
	}

	/**
	 * 广告类型转换
	 */
	public static int adTypeToId(AdType type) {
		switch (type) {
			case BANNER:
				return 1;
			case NATIVE:
				return 2;
			case REWARDED_VIDEO:
				return 3;
			case SPLASH:
				return 4;
			case NATIVE_VIDEO:
				return 5;
			case INTERSTITIAL:
				return 6;

		}
		return 0;
	}

	/**
	 * 广告类型转换
	 */
	public static AdType idToAdType(int typeId) {
		AdType type = null;

		switch (typeId) {
			case 1:
				type = AdType.BANNER;
				break;
			case 2:
				type = AdType.NATIVE;
				break;
			case 3:
				type = AdType.REWARDED_VIDEO;
				break;
			case 4:
				type = AdType.SPLASH;
				break;
			case 5:
				type = AdType.NATIVE_VIDEO;
				break;
			case 6:
				type = AdType.INTERSTITIAL;
				break;
		}
		return type;
	}
	// </editor-fold>
}
