/*
 * Client copy of a Style82 search result whose display text is built only by setsearchKey, since
 * turn does nothing. setsearchKey highlights the key in the title and introduction and sets the
 * highlighted name_ on every tag in bookOtherInfo and subInfo.
 */
package com.tormelin.netprotocol.client;

import com.tormelin.mainutil.HighLightTextHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class PortalClientItem_style82 extends ProtocolData.PortalItem_Style82 implements Turnable {
    public CharSequence title_;
    public CharSequence introduce_;
    private String iconViewFormat = "<img src='%s'/> %s";
    public String searchKey;

    public PortalClientItem_style82() {
    }

    @Override
    public void turn() {
    }

    private CharSequence generateColorString(CharSequence source, String key) {
        return HighLightTextHelper.highlight(source, key);
    }

    public void setsearchKey(String searchKey) {
        this.searchKey = searchKey;
        // Until this runs, title_ and introduce_ stay null.
        introduce_ = generateColorString(introduce, searchKey);
        title_ = generateColorString(title, searchKey);

        // The lists are the same objects as the base item's, because the constructor copies
        // references, so name_ is written onto tags shared with the base item; a null list is
        // skipped.
        ArrayList<ProtocolData.SearchClassTagInfo> bookOtherInfo = this.bookOtherInfo;
        if(bookOtherInfo != null){
            for(ProtocolData.SearchClassTagInfo temp : bookOtherInfo){
                temp.name_ = generateColorString(temp.name,searchKey);
            }
        }

        ArrayList<ProtocolData.SearchClassTagInfo> subInfo = this.subInfo;
        if(subInfo != null){
            for(ProtocolData.SearchClassTagInfo temo : subInfo){
                temo.name_ = generateColorString(temo.name,searchKey);
            }
        }
    }

    public PortalClientItem_style82(ProtocolData.PortalItem_Style82 baseItem) {
        this.img = baseItem.img;
        this.title = baseItem.title;
        this.subInfo = baseItem.subInfo;
        this.introduce = baseItem.introduce;

        this.bookOtherInfo = baseItem.bookOtherInfo;
        this.href = baseItem.href;
		this.cornerMarkDto = baseItem.cornerMarkDto;
		this.sensorsData = baseItem.sensorsData;

        turn();
    }
}
