/*
 * Static helpers for portal protocol data: copying one PortalForm's display fields onto another,
 * picking the link string out of a portal item by its concrete style class, fetching an item by
 * index with bounds checks, parsing optional integer strings and testing an enable flag. The
 * methods share no state, and each works only on its arguments and the constants declared here.
 * createSerializable wraps a form in PortalFormSerializable so that it can be returned as a
 * Serializable.
 */
package com.tormelin.utilfile.netprotocol;

import android.text.TextUtils;

import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style1;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style12;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style14;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style2;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style3;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style4;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style41;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style44;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style52;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style53;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style54;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style6;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style60;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style7;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style9;

import java.io.Serializable;
import java.util.ArrayList;

public class ProtocolDataUtils {
    public static final String EMPTY_STRING = "";
    public static final String ACTION_DATA_KEY = "action_data";

    public static final int ACTION_CODE_FORM = 10013;
    public static final int ACTION_CODE_LIST = 10012;
    public static final int ACTION_CODE_ITEM = 10003;
    public static final int FLAG_ENABLED = 1;
    public static final NdDataConst.FormStyle DEFAULT_FORM_STYLE = NdDataConst.FormStyle.NONE;

    /**
     * 复制表单
     */
    public static void copyForm(PortalForm source, PortalForm target, boolean copyList) {
        // A null source leaves target untouched. Target must be non-null whenever source is,
        // because its fields are written directly.
        if (source == null)
            return;
        target.style = source.style;
        target.caption = source.caption;
        target.subCaption = source.subCaption;
        target.groupIndex = source.groupIndex;
        target.tabButtonCaption = source.tabButtonCaption;
        target.tabButtonAction = source.tabButtonAction;
        target.listButtonAction = source.listButtonAction;
        target.recordCount = source.recordCount;
        target.rowCol = source.rowCol;
        target.align = source.align;

        target.formNextUpdateTimeSpan = source.formNextUpdateTimeSpan;
        target.formNextUpdateInterfaceUrl = source.formNextUpdateInterfaceUrl;
        target.formName = source.formName;
        target.newTabButtonCaption = source.newTabButtonCaption;
        target.newTabButtonAction = source.newTabButtonAction;
        // When copyList is true, the target gets the same list reference, so changes to items
        // through either form show in both. When it is false, the target keeps whatever list it
        // already had.
        if (copyList) {
            target.dataItemList = source.dataItemList;
        }
    }

    /**
     * 是否需要启用
     */
    public static boolean isFlagOn(int enable) {
        // Only exactly 1 counts as on, so 0, 2 and -1 all return false.
        return enable == FLAG_ENABLED;
    }

    /**
     * format int value.
     */
    public static int parseInt(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both parse as "0" and return 0. Other
        // non-numeric text, such as "12a" or " 5" with its leading space, still makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt((TextUtils.isEmpty(value) ? "0" : value));
    }

    /**
     * Each style keeps its link in its own field, for example leftHref for Style3,
     * centerButtonAction for Style6 and giftDetailHref for Style12. A null item or any unlisted
     * style gives "", while a listed style whose field is null returns null.
     */
    public static String getHref(PortalItem_BaseStyle portalItem_baseStyle) {
        if (portalItem_baseStyle == null) {
            return "";
        }
        // The checks run in order and the first matching instanceof decides. If one listed class
        // extended a later one, the earlier branch would choose the field.
        if (portalItem_baseStyle instanceof PortalItem_Style1) {
            return ((PortalItem_Style1) portalItem_baseStyle).href;
        } else if (portalItem_baseStyle instanceof PortalItem_Style2) {
            return ((PortalItem_Style2) portalItem_baseStyle).href;
        } else if (portalItem_baseStyle instanceof PortalItem_Style3) {
            return ((PortalItem_Style3) portalItem_baseStyle).leftHref;
        } else if (portalItem_baseStyle instanceof PortalItem_Style4) {
            return ((PortalItem_Style4) portalItem_baseStyle).href;
        } else if (portalItem_baseStyle instanceof PortalItem_Style6) {
            return ((PortalItem_Style6) portalItem_baseStyle).centerButtonAction;
        } else if (portalItem_baseStyle instanceof PortalItem_Style7) {
            return ((PortalItem_Style7) portalItem_baseStyle).href;
        } else if (portalItem_baseStyle instanceof PortalItem_Style9) {
            return ((PortalItem_Style9) portalItem_baseStyle).href;
        } else if (portalItem_baseStyle instanceof PortalItem_Style12) {
            return ((PortalItem_Style12) portalItem_baseStyle).giftDetailHref;
        } else if (portalItem_baseStyle instanceof PortalItem_Style14) {
            return ((PortalItem_Style14) portalItem_baseStyle).href;
        } else if (portalItem_baseStyle instanceof PortalItem_Style41) {
            return ((PortalItem_Style41) portalItem_baseStyle).bookHref;
        } else if (portalItem_baseStyle instanceof PortalItem_Style44) {
            return ((PortalItem_Style44) portalItem_baseStyle).tagLink;
        } else if (portalItem_baseStyle instanceof PortalItem_Style52) {
            return ((PortalItem_Style52) portalItem_baseStyle).actionUrl;
        } else if (portalItem_baseStyle instanceof PortalItem_Style53) {
            return ((PortalItem_Style53) portalItem_baseStyle).actionUrl;
        } else if (portalItem_baseStyle instanceof PortalItem_Style54) {
            return ((PortalItem_Style54) portalItem_baseStyle).actionUrl;
        } else if (portalItem_baseStyle instanceof PortalItem_Style60) {
            return ((PortalItem_Style60) portalItem_baseStyle).ActionUrl;
        }
        return "";
    }

    /**
     * portalForm must be non-null. Out-of-range indexes give null instead of throwing: with three
     * items, index 2 returns the last one, while 3 or -1 return null, as does any index on a null
     * or empty list.
     */
    public static PortalItem_BaseStyle getItem(PortalForm portalForm, int index) {
        ArrayList<PortalItem_BaseStyle> dataItemList = portalForm.dataItemList;
        if (dataItemList == null || dataItemList.isEmpty()) {
            return null;
        } else {
            return (index < 0 || index >= dataItemList.size()) ? null : dataItemList.get(index);
        }
    }

    public static Serializable createSerializable(PortalForm portalForm) {
        return new PortalFormSerializable(portalForm);
    }

    /**
     * Holds a reference to the given form rather than a copy.
     */
    public static class PortalFormSerializable implements Serializable {
        private static final long serialVersionUID = 1L;
        private PortalForm entity;

        public PortalFormSerializable(PortalForm portalForm) {
            super();
            this.entity = portalForm;
        }

    }

}
