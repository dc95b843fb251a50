/*
 * Declares the view, model and presenter for a book detail screen. The presenter loads a book's
 * detail response and a channel's recommendations, and handles sharing, toasts, dialogs, comments
 * and rewards. The view shows the results and closes the screen. The model keeps the book id, the
 * selection flag, the response, the bound channel and the share data between those calls.
 */
package com.tormelin.mvp.mirilia;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

import com.tormelin.zone.ZoneTab;

public interface MiriLiaContract {
    interface MiriLiaPresenter extends PresenterLifecycle {
        void share();

        void setSelected(boolean selected);

        void loadDetail(String bookId, String cacheKey);

        void loadRecommend(boolean refresh, boolean nextPage, ProtocolData.DtoResult dtoResult);

        void showToast(String message);

        void openComment();

        void showDialog();

        void dismissDialog();

        void reload(boolean loading, boolean nextPage);

        void openReward();
    }

    interface MiriLiaView extends PresenterView {
        void updateSelected(boolean selected);

        void showRecommend(ProtocolData.Response145 response145);

        void showEmpty();

        void showToast3(String message);

        void showDialog();

        void finish();

        void dismissDialog2();

        /**
         * The presenter's share flow calls this from a worker thread to get back to the UI thread
         * before it opens the share sheet.
         */
        void runOnUiThread(Runnable runnable);

        void showResult(ZoneTab zoneTab, ProtocolData.DtoResult result);
    }

    interface MiriLiaModel extends BaseModel {
        boolean isSelected();

        void setBookId(String bookId);

        void setSelected(boolean selected);

        /**
         * In MiriLiaData this is true while any of channelId, bookLabel or schemeId is null.
         */
        boolean isIncomplete();

        String getBookId();

        ProtocolData.Response145 getResponse();

        void setChannel(ZoneTab zoneTab);

        void setResponse(ProtocolData.Response145 response145);

        ZoneTab getChannel();

        /**
         * Returns four strings in a fixed order: image url, share text, file name and share link.
         * The presenter reads them by position.
         */
        String[] getShareData();
    }
}
