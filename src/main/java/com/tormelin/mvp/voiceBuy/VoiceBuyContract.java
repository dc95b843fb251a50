/*
 * Declares the three roles of the purchase panel. View2 is implemented by the activity and only
 * displays what it is told. Presenter receives the activity's user events and the load call
 * carrying the launch extras. VoiceBuyModel keeps the values taken from a Response_112 together
 * with the current selection, and the presenter sits between it and the view, reading one and
 * calling the other.
 */
package com.tormelin.mvp.voiceBuy;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

public interface VoiceBuyContract {

    interface View2 extends PresenterView {
        void showItems(ArrayList<ProtocolData.Response_112_MulityWMLInfo> items);

        void updateRemain(int actualMoney, int remainFreeCoin, boolean hasFreeTip);

        void showExplain(String hint, String colorValue, String action);

        void close();

        void setConfirmText(String content);

        void executeAction(String action);

        void setAnimationDuration(long duration);

        /**
         * Sets a result for the launching screen before closing, unlike close, which only
         * finishes.
         */
        void finishWithResult(int resultCode);

        void showCannotTip(String tip);

        void setPriceContent(CharSequence content);

        void initView();
    }

    interface Presenter extends PresenterLifecycle {
        void load(String bookId, int chapterIndex, String from_id);

        void selectItem(ProtocolData.Response_112_MulityWMLInfo item);

        void onConfirmClick();

        void onContentClick();

        void onCancel();

        void refresh();
    }

    interface VoiceBuyModel extends BaseModel {
        int getUserMoney();

        /**
         * Unlike getUserMoney, the total includes the gift amount when canUseGiftMoney allows it.
         */
        int getTotalMoney();

        void setChapterIndex(int chapterIndex);

        void setSource(String source);

        String getSource();

        void loadResponse(ProtocolData.Response_112 response);

        boolean hasFreeTips();

        ArrayList<ProtocolData.Response_112_MulityWMLInfo> getItems();

        int getGiftMoney();

        boolean canUseGiftMoney();

        int getChapterIndex();

        String getBottomWord();

        String getBottomWordLink();

        String getBottomWordColor();

        String getFreeTips();

        ProtocolData.Response_112_MulityWMLInfo getSelected();

        void setSelected(ProtocolData.Response_112_MulityWMLInfo addType);

        String getRemainTip();

        void setRemainTip(String str);
    }
}
