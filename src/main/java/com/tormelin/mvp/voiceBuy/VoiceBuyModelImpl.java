/*
 * Holds the state of one purchase panel. loadResponse copies the balance, gift and bottom-word
 * fields, the item list and the free tips out of a Response_112. Chapter index, source, selected
 * item and remain tip are set separately through their setters, and every getter returns its
 * stored field as is.
 */
package com.tormelin.mvp.voiceBuy;

import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class VoiceBuyModelImpl implements VoiceBuyContract.VoiceBuyModel {

    public int userMoney;
    public int giftMoney;
    public boolean canUseGiftMoney;
    public String bottomWord;
    public String bottomWordLink;
    public String bottomWordColor;
    public ArrayList<ProtocolData.Response_112_MulityWMLInfo> items;
    public int chapterIndex;
    public String remainTip;

    public VoiceBuyModelImpl() {
    }

    /**
     * Does the same as the no-argument constructor; the int is not used.
     */
    public VoiceBuyModelImpl(int ignored) {
    }

    @Override
    public String getBottomWord() {
        return bottomWord;
    }

    @Override
    public int getUserMoney() {
        return userMoney;
    }

    @Override
    public int getTotalMoney() {
        // Gift money counts only when allowed: with userMoney 30, giftMoney 20 and canUseGiftMoney
        // true the total is 50, and with it false the total stays 30.
        return canUseGiftMoney ? (giftMoney + userMoney) : userMoney;
    }

    @Override
    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void loadResponse(ProtocolData.Response_112 response) {
        this.userMoney = response.UserMoney;
        this.giftMoney = response.giftMoney;
        this.canUseGiftMoney = response.canUseGiftMoney;
        this.bottomWord = response.BottomWord;
        this.bottomWordLink = response.BottomWord_Link;
        this.bottomWordColor = response.BottomWordColor;
        // The list reference is stored, not copied, so later changes to the response's list show
        // up here.
        this.items = response.MulityWMLInfo;
        this.freeTips = response.FreeTips;
    }

    @Override
    public boolean hasFreeTips() {
        // Null and empty free tips both count as having none.
        return !TextUtils.isEmpty(freeTips);
    }

    @Override
    public ArrayList<ProtocolData.Response_112_MulityWMLInfo> getItems() {
        return items;
    }

    @Override
    public int getGiftMoney() {
        return giftMoney;
    }

    @Override
    public boolean canUseGiftMoney() {
        return canUseGiftMoney;
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }

    @Override
    public String getBottomWordLink() {
        return bottomWordLink;
    }

    @Override
    public String getBottomWordColor() {
        return bottomWordColor;
    }

    @Override
    public String getFreeTips() {
        return freeTips;
    }

    @Override
    public void setSelected(ProtocolData.Response_112_MulityWMLInfo selected) {
        this.selectedItem = selected;
    }

    @Override
    public ProtocolData.Response_112_MulityWMLInfo getSelected() {
        return selectedItem;
    }

    @Override
    public String getRemainTip() {
        return remainTip;
    }

    @Override
    public void setRemainTip(String str) {
        this.remainTip = str;
    }

    public ProtocolData.Response_112_MulityWMLInfo selectedItem;
    public String freeTips;

    public String source;
}
