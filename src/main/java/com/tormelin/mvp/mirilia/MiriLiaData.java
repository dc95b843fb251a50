/*
 * Holds the state of one book's detail screen: its id, selection flag, detail response, bound
 * channel and share fields. The presenter sets the id, response and channel as loading goes on.
 * getShareData fills the share fields on first use from the local bookshelf database or the
 * response, and stores them in the public fields. Later calls reuse those values once
 * introduction, imageUrl and fileName are all non-null.
 */
package com.tormelin.mvp.mirilia;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ZoneTab;

import java.util.ArrayList;

import app.db.support.BackgroundExecutor;

import app.util.ResourceExtractor;

import app.bookdb.DatabaseHolder;

import app.text2.StringUtils;

public class MiriLiaData implements MiriLiaContract.MiriLiaModel {

    public String bookId;// 书籍ID
    public boolean selected;
    public ProtocolData.Response145 response;
    public ZoneTab channelInfo;
    public int sourceType;
    public String imageUrl = null;// 图片
    /**
     * It starts as a resource string, so it is non-null until a bookshelf row overwrites it.
     */
    public String fileName = ResourceExtractor.getString(R.string.person_share); // 名字
    public String title;
    public String introduction = null; // 简介
    public String shareLink; // 分享地址
    public String shareText; // 文案
    public String channelId = null;
    public String schemeId = null;
    public String bookLabel = null;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isIncomplete() {
        return channelId == null || bookLabel == null || schemeId == null;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public ProtocolData.Response145 getResponse() {
        return response;
    }

    @Override
    public void setChannel(ZoneTab channel) {
        this.channelInfo = channel;
    }

    @Override
    public void setResponse(ProtocolData.Response145 response) {
        this.response = response;
    }

    @Override
    public ZoneTab getChannel() {
        return channelInfo;
    }

    @Override
    public String[] getShareData() {
        // If any of the three fields stays null, for example when there is no bookshelf row and
        // imageUrl was never set, the whole block runs again on every call.
        if (introduction == null || imageUrl == null || fileName == null) {
            // This is a database query, so callers stay off the UI thread; the presenter calls it
            // from a network executor.
            ArrayList<BookShelfItem> downDetailEntities = new ArrayList<>(BackgroundExecutor.bookShelfItemDao().getAllByBookId(bookId));
            if (downDetailEntities != null && downDetailEntities.size() > 0) {
                // Only the first row for the book is used, and it replaces all three fields,
                // including the default fileName.
                BookShelfItem downDetailEntity = downDetailEntities.get(0);
                introduction = downDetailEntity.introduction;
                imageUrl = downDetailEntity.imgUrl;
                fileName = downDetailEntity.fileName;
            } else if (response != null) {
                introduction = response.bookRemark;
            }

            // 分享链接
            if (response != null && !StringUtils.isEmpty(response.shareLink)) {
                shareLink = response.shareLink;
            } else {
                // When the response gives no link, one is built from bookId.
                shareLink = UrlConfig.getBookShareUrl(bookId);
            }

            String shareDes = ApplicationInit.appContext.getResources().getString(
                    R.string.changdu_share);
            String shareDes2 = ApplicationInit.appContext.getResources().getString(R.string.app_name);
            // 分享样式
            int max = 130;// 分享的总字数
            // Example: with a 10-character prefix and a 4-character app name, a 150-character
            // introduction gives 164, which is over 130. It is cut to 116 characters, so the final
            // text is 10 + 116 + 2 + 4 = 132 characters.
            if (introduction != null && (shareDes.length() + shareDes2.length()) + introduction.length() > max) {
                introduction = introduction.substring(0, max - (shareDes.length() + shareDes2.length()));
            }
            shareText = shareDes + introduction + "。@" + shareDes2;
        }
        // The order must match the positions the presenter passes to prepareShare.
        return new String[]{imageUrl, shareText, fileName, shareLink};
    }
}
