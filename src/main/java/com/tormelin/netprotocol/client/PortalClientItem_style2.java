/*
 * Client copy of a Style2 portal item. The constructor copies the listed base-item fields by
 * reference and calls turn, which does nothing here, and setsearchKey only records the key.
 */
package com.tormelin.netprotocol.client;

import com.tormelin.mainutil.HighLightTextHelper;
import com.tormelin.netprotocol.ProtocolData;

public class PortalClientItem_style2 extends ProtocolData.PortalItem_Style2 implements Turnable {
    public CharSequence title_;
    public String searchKey;

    public PortalClientItem_style2() {
    }

    @Override
    public void turn() {
    }

    private CharSequence generateColorString(CharSequence source, String key) {
        return HighLightTextHelper.highlight(source, key);
    }

    public void setsearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Fields not assigned here keep whatever the new object starts with rather than the base
     * item's values.
     */
    public PortalClientItem_style2(ProtocolData.PortalItem_Style2 baseItem) {
        this.img = baseItem.img;
        this.title = baseItem.title;
        this.href = baseItem.href;
        this.iD = baseItem.iD;
        this.maskImg = baseItem.maskImg;

        this.sensorsData = baseItem.sensorsData;
        this.cornerMark = baseItem.cornerMark;
        turn();
    }
}
