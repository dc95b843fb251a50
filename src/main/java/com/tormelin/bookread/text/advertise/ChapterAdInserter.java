/*
 * Decides, each time a chapter is laid out, which ads the chapter carries, using the chapter
 * response held by ChapterDownloader. Ads are cleared first, then several gates (the static
 * switch, pay or hint content, a missing response, an active ad-free window, the app-wide ad
 * setting) can stop it and leave the chapter ad-free. End-of-chapter ads are spaced by a chapter
 * interval, tracked separately for charged and free chapters in this instance. Footer banner and
 * in-page insert ads are set whenever the gates pass. A static page-turn counter is kept alongside
 * for other code to read and reset.
 */
package com.tormelin.bookread.text.advertise;

import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.elsaza.ChapterDownloader;

import java.util.List;

import com.tormelin.changdulib.AppContext;

/**
 * 章末广告统一控制逻辑
 */
public class ChapterAdInserter {

	/**
	 * Static switch checked after the reset, so turning it on strips ads from every chapter
	 * inserted afterwards.
	 */
	public static boolean adsDisabled = false;
	public static final boolean DEBUG_MODE = false;

	/**
	 * Shared by all instances; resetPageTurnCount and clearPageTurnCount both set it back to zero.
	 */
	public static volatile int pageTurnCount = 0;
	
	public static void resetPageTurnCount() {
		pageTurnCount = 0;
	}
	
	public int lastNormalChapterIndex = -1;  // 收费章节上次插广告的章节序号

	public int lastFreeChapterIndex = -1;     // 免费章节上次插广告的章节序号

	public static void clearPageTurnCount() {
		pageTurnCount = 0;
	}
	
	public static void incrementPageTurnCount() {
		pageTurnCount = pageTurnCount + 1;
	}
	
	public static int getPageTurnCount() {
		return pageTurnCount;
	}

	public void insertChapterAds(ChapterDownloader chapterDownloader, BookChapterInfo bookChapterInfo) {
		doInsertChapterAds(chapterDownloader, bookChapterInfo);
	}

	public final void doInsertChapterAds(ChapterDownloader chapterDownloader, BookChapterInfo bookChapterInfo) {
		// Cleared before any gate, so a chapter that fails a gate keeps no ads from an earlier
		// pass.
		bookChapterInfo.resetAds();

		if (adsDisabled) {
			return;
		}

		if (chapterDownloader == null) {
			return;
		}

		if (bookChapterInfo.hasPayOrHintInfo()) {
			return;
		}

		ProtocolData.GetChaptersResponse chapterResponse = chapterDownloader.getChapterResponse();
		if (chapterResponse == null) {
			return;
		}

		// 免广告有效期内不插广告
		if (chapterResponse.watchVideoDelAd != null) {
			long noAdEndTime = chapterResponse.watchVideoDelAd.noAdEndTime;
			if (noAdEndTime > System.currentTimeMillis()) {
				return;
			}
		}

		if (AppContext.getInstance().isAdDisabled()) {
			return;
		}

		// Charged and free chapters read separate ad lists, intervals and position ids from the
		// same response.
		List<ProtocolData.AdmobAdDto> advertiseConfigs =
				bookChapterInfo.isCharge()
						? chapterResponse.chapterEndAdList
						: chapterResponse.chapterEndAdFreeList;

		int interval =
				bookChapterInfo.isCharge()
						? chapterResponse.showAdEveryChapterNum
						: chapterResponse.showAdEveryFreeChapterNum;

		boolean adInsert = true;
		// Spacing rule: with interval 3 and the last ad at chapter 5, chapter 7 (distance 2) gets
		// none and chapter 8 (distance 3) gets one. -1 means no ad yet, and the same index as the
		// last ad chapter is always allowed again.
		int lastIdx = getLastAdChapterIndex(bookChapterInfo);
		if (lastIdx != -1 && bookChapterInfo.chapterIndex != lastIdx) {
			if (Math.abs(bookChapterInfo.chapterIndex - lastIdx) < interval) {
				adInsert = false;
			}
		}

		// The last index moves only when an ad is actually inserted, so skipped chapters and empty
		// ad lists leave the spacing unchanged.
		if (advertiseConfigs != null && !advertiseConfigs.isEmpty() && adInsert) {
			setLastAdChapterIndex(bookChapterInfo);
			AdvertiseParagraph.ParagraphData paragraphData = new AdvertiseParagraph.ParagraphData();
			paragraphData.advertises = AdvertiseConverter.toAdmobConfigs(advertiseConfigs);
			paragraphData.delAdInfo = chapterResponse.delAd;
			paragraphData.adPosition =
					bookChapterInfo.isCharge()
							? chapterResponse.chapterEndAdPositionId
							: chapterResponse.chapterEndAdFreeAdPositionId;
			bookChapterInfo.setParagraphAdInfo(paragraphData);
		}

		// Footer banner, page insert ads and delete-ad info are set even when the interval skipped
		// the end-of-chapter ad.
		boolean footerHasAds = !bookChapterInfo.hasPayOrHintInfo()
				&& chapterResponse.footerAdList != null
				&& !chapterResponse.footerAdList.isEmpty();
		bookChapterInfo.setBannerOnContent(footerHasAds);

		bookChapterInfo.setReadPageAds(chapterResponse.readPageInsertAdInfo, chapterResponse.watchVideoDelAd);

		bookChapterInfo.setDelAdInfo(chapterResponse.chapterEndDelAd);
		bookChapterInfo.setReadPageInsertAd(chapterResponse.readPageInsertAdInfo);
		bookChapterInfo.setDelAdInfo(chapterResponse.chapterEndDelAd);
	}

	public int getLastAdChapterIndex(BookChapterInfo bookChapterInfo) {
		return bookChapterInfo.isCharge() ? lastNormalChapterIndex : lastFreeChapterIndex;
	}

	public void setLastAdChapterIndex(BookChapterInfo bookChapterInfo) {
		if (bookChapterInfo.isCharge()) {
			lastNormalChapterIndex = bookChapterInfo.chapterIndex;
		} else {
			lastFreeChapterIndex = bookChapterInfo.chapterIndex;
		}
	}
}
