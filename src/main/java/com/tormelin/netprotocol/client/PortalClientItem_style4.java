/*
 * Client copy of a Style4 book item that precomputes display text. The constructor copies the base
 * item's fields and calls turn. turn builds styled sub-title, stat, author and anchor text through
 * StyleHelper using widths taken from dimension resources, and it parses the update and
 * introduction HTML. setsearchKey then highlights the search key inside the already-built title,
 * author, anchor, update and introduction text, so it depends on turn having run first.
 */
package com.tormelin.netprotocol.client;

import android.content.Context;
import android.text.Html;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.HighLightTextHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.StyleHelper;

import app.text2.StringUtils;

public class PortalClientItem_style4 extends ProtocolData.PortalItem_Style4 implements Turnable {
	public CharSequence title_;
	public CharSequence author_;
	public CharSequence anchor_;
	public CharSequence updateInfo_;
	public CharSequence introduce_;
    public CharSequence subTitle_;
    public CharSequence statInfo_;
	public String searchKey;
	
	public PortalClientItem_style4 () {
	}

	private CharSequence generateColorString(CharSequence source, String key) {
		return HighLightTextHelper.highlight(source, key);
	}

	public void setsearchKey(String searchKey) {
		this.searchKey = searchKey;
		// Highlighting works on the built text, not the raw fields, so calling turn again discards
		// it and calling this twice highlights on top of the earlier result; sub-title and stat
		// text are not highlighted.
		updateInfo_ = generateColorString(updateInfo_, searchKey);
		introduce_  = generateColorString(introduce_,  searchKey);
		title_      = generateColorString(title_,      searchKey);
		author_     = generateColorString(author_,     searchKey);//author
		anchor_     = generateColorString(anchor_,     searchKey);//anchor
	}
	
	@Override
	public void turn() {
		IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
		// Pixel width from the coin dimension, passed to buildStrikeText for the sub-title and
		// stat lines.
		int coin_width = (int)ApplicationInit.appContext.getResources().getDimension(R.dimen.book_list_coin);
        subTitle_ = StyleHelper.buildStrikeText(ApplicationInit.appContext, subTitle, drawablePullover, coin_width);
		statInfo_ = StyleHelper.buildStrikeText(ApplicationInit.appContext, statInfo, drawablePullover, coin_width);
		title_ = title;
		// Empty update and introduction text become "" instead of being parsed; otherwise
		// StyleHelper trims line breaks before the HTML is parsed.
		updateInfo_ = StringUtils.isEmpty(updateInfo)?"":Html.fromHtml(StyleHelper.trimLineBreaks(updateInfo));
		introduce_ = StringUtils.isEmpty(introduce)?"":Html.fromHtml(StyleHelper.trimLineBreaks(introduce));

		Context c = ApplicationInit.appContext;
		// Author and anchor share a separate width taken from the author dimension.
		int width = (int)(c.getResources().getDimension(R.dimen.win_form_author_width));
		author_ = StyleHelper.buildStrikeText(c, author, drawablePullover, width);
		anchor_ = StyleHelper.buildStrikeText(c, anchor, drawablePullover, width);
	}
	
	public PortalClientItem_style4 (ProtocolData.PortalItem_Style4 baseItem) {
		this.img = baseItem.img;
		this.title = baseItem.title;
		this.subTitleIcon = baseItem.subTitleIcon;
		this.subTitle = baseItem.subTitle;
		this.introduce = baseItem.introduce;
		this.updateInfo = baseItem.updateInfo;
		this.star = baseItem.star;
		this.statInfo = baseItem.statInfo;
		this.rightIcon = baseItem.rightIcon;
		this.rightInfo = baseItem.rightInfo;
		this.rightAction = baseItem.rightAction;
		this.href = baseItem.href;
		this.iD	= baseItem.iD;
		this.rightImg = baseItem.rightImg;
		this.rightImgText = baseItem.rightImgText;
		this.backGroundHref = baseItem.backGroundHref;
		this.imgType = baseItem.imgType;
		this.showType = baseItem.showType;
        this.isRecommend = baseItem.isRecommend;
        this.rightModel  = baseItem.rightModel;
        this.msgCount    = baseItem.msgCount;
        this.upCount     = baseItem.upCount;
        this.rewardCoin  = baseItem.rewardCoin;
        this.chapterID   = baseItem.chapterID;
        this.maskImg	 = baseItem.maskImg;
        this.author 	 = baseItem.author;
        this.cName 		 = baseItem.cName;
        this.wordCount 	 = baseItem.wordCount;
        this.bookType 	 = baseItem.bookType;
        this.anchor      = baseItem.anchor;
        this.isSearch    = baseItem.isSearch;
        this.searchReadIcon = baseItem.searchReadIcon;//搜索本地阅读图标
        this.searchReadIconBlack = baseItem.searchReadIconBlack;//搜索本地阅读图标
		this.cornerMarkDto = baseItem.cornerMarkDto;
		this.sensorsData = baseItem.sensorsData;

		// turn runs after all copies, so a later setsearchKey call finds built text to highlight.
		turn();
	}
}
