/*
 * Flattens tab groups of portal forms into one ordered list of style items for an adapter: build
 * walks each group's current form, addFormItems emits title, row, sub-form, foot-tag and divider
 * items for it, and createPaginationItem appends a load-more item when more records exist.
 * getFormItemType turns a form's style plus its first data item into a view type, which
 * isGroupedForm, needsDividerBefore and the row code all read. Every add method appends to the
 * same shared destination list and often inspects its tail, so the order of calls decides where
 * separators land.
 */
package com.tormelin.zone.adapter;

import android.text.TextUtils;

import app.text2.StringUtils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.StylePagination;

import java.util.ArrayList;
import java.util.List;

public class PortalItemBuilder extends StyleItemBuilder {

    public PortalItemBuilder() {
        super();
    }

    /**
     * Starts from the view type mapped from form.style and refines it from the first data item; a
     * null or empty dataItemList returns the mapped type unchanged.
     */
    public static int getFormItemType(ProtocolData.PortalForm form) {
        int type = PortalItemTypes.getViewType(form.style);
        ArrayList<ProtocolData.PortalItem_BaseStyle> dataItemList = form.dataItemList;

        if (dataItemList != null && dataItemList.size() != 0) {
            // For WIN_AD a failed cast is caught and logged, leaving style1 null so the default
            // type stays; only a first item with a non-empty gdsId switches to the goods variant.
            if (form.style == NdDataConst.FormStyle.WIN_AD.value) {
                ProtocolData.PortalItem_Style1 style1 = null;

                try {
                    style1 = (ProtocolData.PortalItem_Style1) form.dataItemList.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((style1 != null) && (!StringUtils.isEmpty(style1.gdsId))) {
                    type = PortalItemTypes.WIN_AD_GDS;
                }
            }

            // The first item must be a Style7 here; its mockType is added as an offset to the base
            // type, so one form style fans out into several view types.
            if (form.style == NdDataConst.FormStyle.OPT_WIDGET_BUTTON.value) {
                ProtocolData.PortalItem_Style7 temp = (ProtocolData.PortalItem_Style7) form.dataItemList.get(0);
                type += temp.mockType;
            }

            if (form.style == NdDataConst.FormStyle.COMMENT.value) {
                ProtocolData.PortalItem_Style9 temp = (ProtocolData.PortalItem_Style9) form.dataItemList.get(0);

                if (isCommentEntry(temp)) {
                    type = PortalItemTypes.COMMENT_ENTRY;
                }
            }

            // A caption wins over the grid layout; only without one does rowCol above 1 pick
            // category or grid from the first cell's styleType.
            if (form.style == NdDataConst.FormStyle.TOP_TXT.value) {
                if (form.captionType > 0) {
                    type = PortalItemTypes.TOP_TXT_CAPTION;
                } else if (form.rowCol > 1) {
                    ProtocolData.PortalItem_Style3 item = (ProtocolData.PortalItem_Style3) form.dataItemList.get(0);

                    if (item.styleType == NdDataConst.TopTxtCellType.CATEGORY.value) {
                        type = PortalItemTypes.TOP_TXT_CATEGORY;
                    } else {
                        type = PortalItemTypes.TOP_TXT_GRID;
                    }
                }
            }
        }

        return type;
    }

    /**
     * nType 1 is a plain comment and 2 a reply; both count as a comment entry.
     */
    public static boolean isCommentEntry(ProtocolData.PortalItem_Style9 style9) {
        return style9.nType == 1 || style9.nType == 2;
    }

    public static boolean isCommentReplyType(ProtocolData.PortalItem_Style9 style9) {
        return style9.nType == 2;
    }

    public static boolean isCommentPlainType(ProtocolData.PortalItem_Style9 style9) {
        return style9.nType == 1;
    }

    /**
     * Each tab group contributes its current form at depth i, that form's sub-group forms at depth
     * i + 1, then a pagination item that is marked as bottom only for the last group.
     */
    @Override
    public List<StyleItem> build(ArrayList<StyleHelper.FormGroup> tabStates) {
        List<StyleItem> destination = new ArrayList<>();
        int stateSize = tabStates.size();

        for (int i = 0; i < stateSize; i++) {
            // 循环页签
            StyleHelper.FormGroup state = tabStates.get(i);
            // Groups whose current form is null are skipped entirely, including their pagination.
            ProtocolData.PortalForm form = state.getFormAt(state.currentIndex);

            if (form != null) {
                addFormItems(form, destination, i, state);
                int groupIndex = form.subGroupIndex;

                // A subGroupIndex of 0 or below means there are no sub forms to append.
                if (groupIndex > 0) {
                    List<ProtocolData.PortalForm> forms = state.getSubForms(groupIndex);

                    if (forms != null) {
                        // add sub forms
                        for (ProtocolData.PortalForm form1 : forms) {
                            addFormItems(form1, destination, i + 1, state);
                        }
                    }
                }

                PaginationItem item = createPaginationItem(form, state.currentIndex, i >= stateSize - 1);

                if (item != null) {
                    addItem(destination, item, form);
                }
            }
        }

        return destination;
    }

    /**
     * Appends a separator (type 9997) unless the list already ends with one, so two dividers never
     * stack; an empty list still gets one.
     */
    public final void addDividerIfNeeded(List<StyleItem> destination) {
        int size = destination.size();
        if (size > 0) {
            StyleItem last = destination.get(size - 1);

            if (last.styleType == 9997) {
                return;
            }
        }

        destination.add(createSeparatorItem());
    }

    /**
     * Null items and FormChild rows with no children are dropped before anything is appended.
     */
    public final void addItem(List<StyleItem> destination, StyleItem item, ProtocolData.PortalForm form) {
        if (item == null) {
            return;
        }

        if ((item instanceof FormChild) && (((FormChild) item).children == null || ((FormChild) item).children.size() == 0)) {
            return;
        }

        int size = destination.size();
        destination.add(item);

        // Dividers follow only items of styles below STYLE_100 whose type allows them; plain
        // STYLE4 rows get one only when the form sets itemDivider to 1.
        if (form.style < NdDataConst.FormStyle.STYLE_100.value && supportsDivider(item)) {
            if (item.styleType == PortalItemTypes.STYLE4_ITEM) {
                if (form.itemDivider == 1) {
                    addDividerIfNeeded(destination);
                }
            } else {
                addDividerIfNeeded(destination);
            }
        }
    }

    /**
     * groupIndex is the tab depth from build, or the caller's depth when recursing into a sub
     * form; a positive value makes the form open with a divider as a group header.
     */
    public final void addFormItems(ProtocolData.PortalForm form, List<StyleItem> destination, int groupIndex,
                              StyleHelper.FormGroup state) {
        // Forms whose style maps to NONE produce no items at all.
        if (NdDataConst.FormStyle.toFormStyle(form.style) == NdDataConst.FormStyle.NONE) {
            return;
        }

        // A headNull form gets a 1003 placeholder added directly, because addItem would discard a
        // FormChild with no children.
        if (form.headNull == 1 && NdDataConst.FormStyle.toFormStyle(form.style) != NdDataConst.FormStyle.WIN_MIX) {
            FormChild nullStyle = new FormChild();
            nullStyle.styleType = 1003;
            destination.add(nullStyle);
        } else if (groupIndex > 0) {
            // 无title时为group header
            int size = destination.size();
            // No divider is inserted when the previous item explicitly forbids one after it.
            if (size <= 0
                    || (destination.get(size - 1).styleType != PortalItemTypes.NO_DIVIDER_AFTER
                    && destination.get(size - 1).styleType != PortalItemTypes.NO_DIVIDER_AFTER_EXT)
            ) {
                if (form.style < NdDataConst.FormStyle.STYLE_100.value
                        && NdDataConst.FormStyle.toFormStyle(form.style) != NdDataConst.FormStyle.TOP_IMG_GRID
                        && NdDataConst.FormStyle.toFormStyle(form.style) != NdDataConst.FormStyle.WIN_MIX
                        && NdDataConst.FormStyle.toFormStyle(form.style) != NdDataConst.FormStyle.STYLE_67
                ) {
                    addDividerIfNeeded(destination);
                }
            }
        }

        // Group title
        if (shouldShowTitle(form)) {
            // The section item keeps a reference to the group so the title row can read its tab
            // state.
            StyleSectionItem item = new StyleSectionItem();
            item.styleInfo = state;

            // Title type: styles from 100 use 99994, switchType 1 uses 99991, a group holding
            // several forms uses 99993 or 99992 depending on captionType, and a lone form uses
            // 9999.
            if (form.style >= 100) {
                item.styleType = 99994;
            } else {
                if (form.switchType == 1) {
                    item.styleType = 99991;
                } else {
                    if (state.getForms().size() > 1) {
                        // tab标题
                        item.styleType = (form.captionType > 0 ? 99993 : 99992);
                    } else {
                        item.styleType = 9999;
                    }
                }
            }

            // Going through addItem means supportsDivider rejects the StyleSectionItem, so no
            // separator follows a title.
            addItem(destination, item, form);
        }

        if (needsDividerBefore(form)) {
            addDividerIfNeeded(destination);
        }

        int itemCount = 1;
        boolean groupedStyle = isGroupedForm(form);   // 用于切分 dataItemList list

        if (groupedStyle) {
            // With rowCol above 1 the item count is a ceiling division, e.g. 7 items with rowCol 3
            // give (7 - 1) / 3 + 1 = 3 rows; otherwise each data item becomes its own row.
            int rol = form.rowCol > 1 ? form.rowCol : 1;
            itemCount = rol > 1 ? (form.dataItemList.size() - 1) / rol + 1 : form.dataItemList.size();
        }

        if (groupedStyle) {
            if (form.rowCol > 1) {
                int styleType = getFormItemType(form);

                for (int i = 0; i < itemCount; i++) {
                    FormChild formChild = new FormChild();
                    formChild.formType = i;
                    formChild.formIndex = itemCount;
                    formChild.form = form;
                    formChild.spanCount = form.rowCol;
                    // Row i takes items from i * rowCol up to the next multiple, clipped to the
                    // list end; with 7 items and rowCol 3 the last row holds only item 6.
                    formChild.children.addAll(form.dataItemList.subList(i * form.rowCol, Math.min((i + 1) * form.rowCol, form.dataItemList.size())));
                    formChild.styleType = styleType;
                    addItem(destination, formChild, form);
                }
            } else {
                for (int i = 0; i < itemCount; i++) {
                    ProtocolData.PortalItem_BaseStyle styles = form.dataItemList.get(i);
                    int styleType = PortalItemTypes.STYLE4_ITEM;

                    // Style3 rows with neither image nor introduction render as plain text,
                    // otherwise as rich rows.
                    if (styles instanceof ProtocolData.PortalItem_Style3) {
                        if (TextUtils.isEmpty(((ProtocolData.PortalItem_Style3) styles).img) && TextUtils
                                .isEmpty((((ProtocolData.PortalItem_Style3) styles).introduce))) {
                            styleType = PortalItemTypes.STYLE3_TEXT;
                        } else {
                            styleType = PortalItemTypes.STYLE3_RICH;
                        }
                    } else if (styles instanceof ProtocolData.PortalItem_Style4) {
                        if (TextUtils.isEmpty(((ProtocolData.PortalItem_Style4) styles).rightInfo)
                                && TextUtils.isEmpty(((ProtocolData.PortalItem_Style4) styles).rightIcon)) {

                        }

                        // Style4 rows choose between the search and the normal item type from
                        // isSearch alone.
                        if (((ProtocolData.PortalItem_Style4) styles).isSearch == 1) {
                            styleType = PortalItemTypes.STYLE4_SEARCH;
                        } else {
                            styleType = PortalItemTypes.STYLE4_ITEM;
                        }
                    } else {
                        styleType = getFormItemType(form);
                    }

                    FormChild formChild = new FormChild();
                    formChild.formType = i;
                    formChild.formIndex = itemCount;
                    formChild.form = form;
                    formChild.spanCount = form.rowCol;
                    formChild.children.add(form.dataItemList.get(i));
                    formChild.styleType = styleType;
                    addItem(destination, formChild, form);
                }
            }
        } else {
            // Non-grouped forms become a single FormChild carrying every data item.
            int styleType = getFormItemType(form);

            FormChild formChild = new FormChild();
            formChild.formType = 0;
            formChild.formIndex = 1;
            formChild.form = form;
            formChild.spanCount = form.rowCol;
            formChild.children.addAll(form.dataItemList);
            formChild.styleType = styleType;
            addItem(destination, formChild, form);

            if (styleType == PortalItemTypes.OPT_WIDGET_SUB_FORM) {
                // form.index selects which Style7 button is active; its sub form's items are
                // emitted one per row right after the button row.
                ProtocolData.PortalItem_Style7 style7 = (ProtocolData.PortalItem_Style7) form.dataItemList.get(form.index);
                ProtocolData.PortalForm subForm = style7.subForm;

                if (subForm != null) {
                    int size = subForm.dataItemList.size();

                    for (int i = 0; i < size; i++) {
                        FormChild formChildX = new FormChild();
                        formChildX.formType = i;
                        formChildX.formIndex = size;
                        formChildX.form = style7.subForm;
                        formChildX.spanCount = style7.subForm.rowCol;
                        formChildX.children.add(style7.subForm.dataItemList.get(i));
                        formChildX.styleType = getFormItemType(style7.subForm);
                        addItem(destination, formChildX, form);
                    }

                    // The sub form's pagination uses form.index as its tab index and is never
                    // marked as bottom.
                    PaginationItem item = createPaginationItem(style7.subForm, form.index, false);

                    if (item != null) {
                        addItem(destination, item, form);
                    }
                }
            }

            // The Style50 second-column index is used when selectCol2 has entries, otherwise the
            // first-column index; the chosen sub form is expanded recursively at the same depth.
            if (styleType == PortalItemTypes.STYLE50_SUB_FORMS) {
                ProtocolData.PortalItem_Style50 style50 = (ProtocolData.PortalItem_Style50) form.dataItemList.get(0);
                ArrayList<ProtocolData.PortalItem_Style50_Child> col2 = style50.selectCol2;
                int col2Index;

                if (col2 == null || col2.size() == 0) {
                    col2Index = style50.col1Index;
                } else {
                    col2Index = style50.col2Index;
                }

                ProtocolData.PortalForm[] list = style50.subForms;

                // An index at or beyond the sub-form array length adds nothing.
                if (list != null && list.length > col2Index) {
                    // 表单的表单
                    addFormItems(list[col2Index], destination, groupIndex, state);
                    PaginationItem item = createPaginationItem(style50.subForms[col2Index], 0, true);

                    if (item != null) {
                        addItem(destination, item, form);
                    }
                }
            }

            // Style57 and Style61 both expand their single sub form recursively, then add its
            // bottom pagination.
            if (styleType == PortalItemTypes.STYLE57_SUB_FORM) {
                ProtocolData.PortalItem_Style57 style57 = (ProtocolData.PortalItem_Style57) form.dataItemList.get(0);
                ProtocolData.PortalForm subForm = style57.subForm;

                if (subForm != null) {
                    // 表单的表单
                    addFormItems(subForm, destination, groupIndex, state);
                    PaginationItem item = createPaginationItem(style57.subForm, 0, true);

                    if (item != null) {
                        addItem(destination, item, form);
                    }
                }
            }

            if (styleType == PortalItemTypes.STYLE61_SUB_FORM) {
                ProtocolData.PortalItem_Style61 style61 = (ProtocolData.PortalItem_Style61) form.dataItemList.get(0);
                ProtocolData.PortalForm subForm = style61.subForm;

                if (subForm != null) {
                    // 表单的表单
                    addFormItems(subForm, destination, groupIndex, state);
                    PaginationItem item = createPaginationItem(style61.subForm, 0, true);

                    if (item != null) {
                        addItem(destination, item, form);
                    }
                }
            }
        }

        // A non-empty footTagName is turned into a synthetic Style44 item holding the tag name and
        // action, shown as a foot-tag row.
        if (!StringUtils.isEmpty(form.footTagName)) {
            ProtocolData.PortalItem_Style44 footTag = ProtocolData
                    .getInstance()
                    .new PortalItem_Style44();
            footTag.tagName = form.footTagName;
            footTag.tagLink = form.footTagAction;
            FormChild formChild = new FormChild();
            formChild.formType = 0;    // 有footer style默认与普通一样
            formChild.formIndex = 1;
            formChild.form = form;
            formChild.spanCount = form.rowCol;
            formChild.children.add(footTag);
            formChild.styleType = PortalItemTypes.FOOT_TAG;

            addItem(destination, formChild, form);
        }
        // This trimming looks at the whole shared list, not only this form's items, so a trailing
        // separator or 1003 placeholder is dropped after each form unless it is the only item.
        if (destination.size() > 1) {
            StyleItem last = destination.get(destination.size() - 1);
            if (last.styleType == 9997 || last.styleType == 1003) {
                destination.remove(last);
            }
        }
        // A placeholder left at the very start of a longer list is flagged by setting its formType
        // to Integer.MAX_VALUE.
        if (destination.size() > 1 && destination
                .get(0).styleType == 1003) {
            ((FormChild) destination.get(0)).formType = Integer.MAX_VALUE;
        }
    }

    public final StyleItem createSeparatorItem() {
        StyleItem item = new StyleItem();
        item.styleType = 9997;

        return item;
    }

    /**
     * Returns null for a missing form or item list, for an empty list, or when everything is
     * already loaded.
     */
    public final PaginationItem createPaginationItem(ProtocolData.PortalForm form, int tabIndex, boolean isBottom) {
        if (form == null || form.dataItemList == null) {
            return null;
        }

        int size = form.dataItemList.size();

        // 评论中"加载更多"按钮特殊处理
        if (size > 0) {
            // A last item that is a Style9 with an empty commentID suppresses the generic
            // pagination row.
            ProtocolData.PortalItem_BaseStyle baseStyle = form.dataItemList.get(form.dataItemList.size() - 1);

            if (baseStyle instanceof ProtocolData.PortalItem_Style9 && StringUtils.isEmpty(((ProtocolData.PortalItem_Style9) baseStyle).commentID)) {
                return null;
            }
        }

        // Paging needs recordCount above the loaded count, a non-empty listButtonAction and no
        // stop mark, e.g. 20 of 45 records loaded.
        if (size > 0 && form.recordCount > size && !TextUtils.isEmpty(form.listButtonAction) && !form.stopLoadMoreMark) {
            StylePagination pagination = new StylePagination();
            pagination.tabIndex = tabIndex;
            // pageIndex is raised to at least 1, and a missing pageSize falls back to the loaded
            // count, so 20 loaded with pageSize 0 gives pageSize 20.
            pagination.pageIndex = form.pageIndex < 1 ? 1 : form.pageIndex;
            pagination.pageSize = form.pageSize > 0 ? form.pageSize : size;
            pagination.recordNum = (int) form.recordCount;
            pagination.listButtonAction = form.listButtonAction;
            PaginationItem item = new PaginationItem();
            item.styleType = 9998;
            item.pagination = pagination;
            // hasMore carries the caller's isBottom flag rather than anything computed here.
            item.hasMore = isBottom;
            item.form = form;
            return item;
        }

        return null;
    }

    public final boolean isHeaderType(StyleItem item) {
        if (item.styleType == PortalItemTypes.HEADER_PRIMARY) {
            return true;
        }

        if (item.styleType == PortalItemTypes.HEADER_SECONDARY) {
            return true;
        }

        return false;
    }

    /**
     * A fixed set of form styles is grouped outright; otherwise the derived view type decides,
     * which reads the first data item through getFormItemType.
     */
    public boolean isGroupedForm(ProtocolData.PortalForm form) {
        if (form.style == NdDataConst.FormStyle.TOP_TXT.value
                || form.style == NdDataConst.FormStyle.WIN_MIX.value
                || form.style == NdDataConst.FormStyle.DETAIL_WEB.value
                || form.style == NdDataConst.FormStyle.ITEM_TOP_TXT_CELL_CATEGORY_XMLY.value
                || form.style == NdDataConst.FormStyle.TOP_TXT_XMLY.value
                || form.style == NdDataConst.FormStyle.STYLE_105.value
                || form.style == NdDataConst.FormStyle.STYLE_108.value
                || form.style == NdDataConst.FormStyle.STYLE_114.value
                || form.style == NdDataConst.FormStyle.STYLE_121.value
        ) {
            return true;
        }

        int styleType = getFormItemType(form);

        if (styleType == PortalItemTypes.GROUPED_LIST
                || styleType == PortalItemTypes.COMMENT_ENTRY) {
            return true;
        }

        if (styleType == PortalItemTypes.HEADER_SECONDARY) {
            return true;
        }

        if (styleType == PortalItemTypes.GROUPED_ROW) {
            return true;
        }

        if (styleType == PortalItemTypes.GROUPED_CELL) {
            return true;
        }

        if (styleType == PortalItemTypes.FOOT_TAG) {
            return true;
        }

        if (styleType == PortalItemTypes.GROUPED_CARD) {
            return true;
        }

        return false;
    }

    /**
     * A title shows only for a non-null form with a non-empty caption, and never for styles 115,
     * 117 and 122.
     */
    public final boolean shouldShowTitle(ProtocolData.PortalForm form) {
        if (form == null) {
            return false;
        }

        if (form.style == NdDataConst.FormStyle.STYLE_115.value
                || form.style == NdDataConst.FormStyle.STYLE_117.value
                || form.style == NdDataConst.FormStyle.STYLE_122.value) {
            return false;
        }

        return !StringUtils.isEmpty(form.caption);
    }

    /**
     * Only styles below STYLE_100 whose view type is a top-text category, top-text grid or divided
     * form get a leading divider.
     */
    public final boolean needsDividerBefore(ProtocolData.PortalForm form) {
        if (form.style >= NdDataConst.FormStyle.STYLE_100.value) {
            return false;
        }

        int styleType = getFormItemType(form);

        return styleType == PortalItemTypes.TOP_TXT_CATEGORY
                || styleType == PortalItemTypes.TOP_TXT_GRID
                || styleType == PortalItemTypes.DIVIDED_FORM;
    }

    /**
     * Section titles and the listed card, cell, row, caption and no-divider types never get a
     * trailing separator.
     */
    public final boolean supportsDivider(StyleItem item) {
        if (item instanceof StyleSectionItem) {
            return false;
        }

        int styleType = item.styleType;

        return styleType != PortalItemTypes.HEADER_SECONDARY
                && styleType != PortalItemTypes.GROUPED_CELL
                && styleType != PortalItemTypes.STYLE3_RICH
                && styleType != PortalItemTypes.NO_DIVIDER_ITEM
                && styleType != PortalItemTypes.NO_DIVIDER_CELL
                && styleType != PortalItemTypes.GROUPED_CARD
                && styleType != PortalItemTypes.TOP_TXT_CAPTION
                && styleType != PortalItemTypes.GROUPED_ROW;
    }

    /**
     * The int argument is not used; this builds the same object as the no-argument constructor.
     */
    public PortalItemBuilder(int ignored) {
        super();
    }
}
