/*
 * Static helpers for portal style screens. They preprocess HTML strings and turn them into Spanned
 * text with fixed-size image placeholders. They also read and build URL query strings, find the
 * mock type of data items, group a Response_8001's forms into FormGroup objects, and start
 * readajax pulls through StyleHelper$ReadAjaxListener. Grouping is rebuilt on every getFormGroups
 * call and sets groupIndex on some forms as a side effect.
 */
package com.tormelin.zone.style;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.View;

import android.util.Size;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style7;
import com.tormelin.netprotocol.ProtocolData.Response_8001;
import com.tormelin.zone.WrapperDrawable;
import com.tormelin.zone.ndaction.ActionHandler.ActionRequest;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReadAjaxNdAction;
import com.tormelin.zone.style.view.FormView;
import com.tormelin.zone.style.view.StyleView;

import app.data.AppUtils;
import app.text2.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StyleHelper {

    /**
     * Appends a non-breaking space after any part ending in a closing anchor, keeping separator
     * count and leading/trailing separators; for example "a</a><br>b" becomes "a</a>&nbsp;<br>b".
     */
    public static String formatHtmlBreaks(String str) {
        if (!TextUtils.isEmpty(str)) {
            String split = "<br>";
            // Only one separator form is used: "<br>" when present, otherwise "<br/>", so a string
            // with both splits only on "<br>".
            boolean hasBreak = str.contains(split);

            if (!hasBreak) {
                split = "<br/>";
                hasBreak = str.contains(split);
            }
            String result = str;
            if (hasBreak) {//解析Html 的<br>标签
                StringBuilder sb = new StringBuilder();
                boolean startsWithBreak = str.startsWith(split);
                boolean endsWithBreak = str.endsWith(split);

                String[] parts = str.split(split);

                if (parts != null) {
                    if (startsWithBreak) {
                        sb.append(split);
                    }

                    for (int i = 0; i < parts.length; i++) {
                        String part = parts[i];
                        sb.append(part);

                        if (part.endsWith("</a>")) {
                            sb.append("&nbsp;");
                        }

                        if (i < parts.length - 1) {
                            sb.append(split);
                        }
                    }
                }
                result = sb.toString();
            }

            // Opening tags, attributes included, and closing tags are renamed, for example
            // "<discount c>9</discount>" becomes "<fontc c>9</fontc>".
            if (str.contains("<discount")) {//解析Html 的<discount>标签
                if (result.contains("<discount")) {
                    result = result.replaceAll("<discount", "<fontc");
                }

                if (result.contains("</discount>")) {
                    result = result.replaceAll("</discount>", "</fontc>");
                }
            }
            str = result;

        }
        // Null or empty input is returned as given.
        return str;
    }

    /**
     * 去头去尾的换行
     */
    public static String trimLineBreaks(String html) {

        if (html != null) {
            boolean isTrimed;
            // Each pass removes one break, trying the start before the end, until no pass changes
            // anything; "\n\r\nab\n" takes three passes to become "ab". Only CR and LF are
            // trimmed, not spaces, and null stays null.
            do {
                isTrimed = false;
                if (html.startsWith("\r\n")) {
                    isTrimed = true;
                    // The first regex match is at index 0 because startsWith was checked.
                    html = html.replaceFirst("\r\n", "");
                } else if (html.startsWith("\r")) {
                    isTrimed = true;
                    html = html.replaceFirst("\r", "");
                } else if (html.startsWith("\n")) {
                    isTrimed = true;
                    html = html.replaceFirst("\n", "");
                } else if (html.endsWith("\r\n")) {
                    isTrimed = true;
                    html = html.substring(0, html.lastIndexOf("\r\n"));
                } else if (html.endsWith("\r")) {
                    isTrimed = true;
                    html = html.substring(0, html.lastIndexOf("\r"));
                } else if (html.endsWith("\n")) {
                    isTrimed = true;
                    html = html.substring(0, html.lastIndexOf("\n"));
                }
            } while (isTrimed);

        }
        return html;
    }

    public static CharSequence fromHtmlDefault(final Context ctx, String source, final IDrawablePullover drawablePullover) {
        // Images are square, with the sign icon size from AppUtils as both width and height.
        int imgSize = AppUtils.getSignIconSize();
        return fromHtmlWithSize(ctx, source, drawablePullover, imgSize);
    }

    public static CharSequence fromHtmlWithSize(final Context ctx, String source, final IDrawablePullover drawablePullover, int imgSize) {
        return fromHtmlWithImages(ctx, source, drawablePullover, new Size(imgSize, imgSize));
    }

    public static CharSequence fromHtmlWithImages(final Context ctx, String source, final IDrawablePullover drawablePullover, final Size imageSize) {
        // Every img tag becomes a WrapperDrawable built from its src and bounded to imageSize.
        return Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                WrapperDrawable wrapperDrawable = new WrapperDrawable(source);
                wrapperDrawable.setBounds(0, 0, imageSize.getWidth(), imageSize.getHeight());
                return wrapperDrawable;
            }
        }, null);
    }

    /**
     * Builds price text where struck-out parts follow the "<span
     * style='text-decoration:line-through'>" opening. The part before each span is rendered as
     * HTML at the sign icon size, the span's text is kept literal with MyStrikethroughSpan, and
     * chunks without a span use zoneIconSize.
     */
    public static SpannableStringBuilder buildStrikeText(Context ctx, String content, IDrawablePullover drawablePullover, int zoneIconSize) {
        SpannableStringBuilder ssText = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(content)) {
            String[] priceArr = content.split("</span>");
            // Splitting drops a trailing empty chunk, so "9<span ...>12</span>" yields one chunk
            // and the whole string is rendered as HTML. "9<span ...>12</span> x" yields two: "9"
            // as HTML, "12" literal, then " x" as HTML.
            if (priceArr != null && priceArr.length > 1) {
                for (int i = 0; i < priceArr.length; i++) {
                    String element = priceArr[i];
                    String[] priceStrArr = element.split("<span style='text-decoration:line-through'>");
                    if (priceStrArr != null && priceStrArr.length > 1) {
                        ssText.append(StyleHelper.fromHtmlDefault(ctx, priceStrArr[0], drawablePullover));
                        SpannableString sOldPrice = new SpannableString(priceStrArr[1]);
                        sOldPrice.setSpan(new MyStrikethroughSpan(0), 0, priceStrArr[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssText.append(sOldPrice);
                    } else {
                        ssText.append(StyleHelper.fromHtmlWithSize(ctx, element, drawablePullover, zoneIconSize));
                    }
                }
            } else {
                ssText.append(StyleHelper.fromHtmlWithSize(ctx, content, drawablePullover, zoneIconSize));
            }
        }
        return ssText;
    }

    /**
     * Puts the page number under "pi" and the page size under "ps".
     */
    public static ContentValues buildPageParams(int pageNum, int pageSize) {
        ContentValues v = new ContentValues();
        v.put("pi", pageNum);
        v.put("ps", pageSize);
        return v;
    }

    /**
     * pos picks a group from a freshly built getFormGroups list and index picks from that group's
     * main forms; forms held in sub-groups cannot be reached. Any value out of range gives null.
     */
    public static PortalForm getFormAt(Response_8001 data, int pos, int index) {
        if (data == null) {
            return null;
        }
        if (pos < 0) {
            return null;
        }
        ArrayList<FormGroup> arrayList = getFormGroups(data);
        if (arrayList == null || arrayList.isEmpty() || pos >= arrayList.size()) {
            return null;
        }

        FormGroup formGroup = arrayList.get(pos);
        if (formGroup != null) {
            return formGroup.getFormAt(index);
        }
        return null;
    }

    /**
     * Resolves the mock type from a MockType itself, a Style7 item, the first Style7 item of a
     * form, or the forms of a response in order. Any other type, or null, gives NONE.
     */
    public static <E> NdDataConst.MockType getMockType(E item) {
        int mockType = NdDataConst.MockType.NONE.value;
        if (item != null) {
            if (item instanceof NdDataConst.MockType) {
                mockType = ((NdDataConst.MockType) item).value;
            } else if (item instanceof PortalItem_Style7) {
                mockType = ((PortalItem_Style7) item).mockType;
            } else if (item instanceof PortalForm) {
                PortalForm form = (PortalForm) item;
                ArrayList<PortalItem_BaseStyle> items2 = form.dataItemList;
                if (items2 != null && !items2.isEmpty()) {
                    for (PortalItem_BaseStyle item2 : form.dataItemList) {
                        // The first Style7 item decides even if its mock type is NONE.
                        if (item2 != null && item2 instanceof PortalItem_Style7) {
                            mockType = ((PortalItem_Style7) item2).mockType;
                            break;
                        }
                    }
                }
            } else if (item instanceof Response_8001) {
                Response_8001 data = (Response_8001) item;
                ArrayList<PortalForm> formList = data.formList;
                if (formList != null && !formList.isEmpty()) {
                    for (PortalForm form : formList) {
                        if (form != null) {
                            ArrayList<PortalItem_BaseStyle> items2 = form.dataItemList;
                            if (items2 != null && !items2.isEmpty()) {
                                for (PortalItem_BaseStyle item2 : form.dataItemList) {
                                    if (item2 != null && item2 instanceof PortalItem_Style7) {
                                        mockType = ((PortalItem_Style7) item2).mockType;
                                        break;
                                    }
                                }
                            }
                            // Only a non-NONE value ends the search, so a later form can still
                            // provide one.
                            if (mockType != NdDataConst.MockType.NONE.value) {
                                break;
                            }
                        }
                    }

                }
            }
        }
        return NdDataConst.MockType.toMockType(mockType);
    }

    /**
     * Reads the value of the first-level query parameter "actionid", compared case-insensitively,
     * from the text after the first '?'. "u?a=1&ActionId=12" gives 12, and a later match overrides
     * an earlier one. A missing key, a '?' at the very end, or an unparsable value gives -1.
     */
    public static int getActionId(String url) {
        int actionId = -1;
        if (!TextUtils.isEmpty(url)) {
            int start = url.indexOf("?");
            int end = url.length();
            if (start >= 0 && start <= end - 1) {
                String params = url.substring(start + 1);
                if (!TextUtils.isEmpty(params)) {
                    String[] paramArr = params.split("&");
                    if (paramArr != null && paramArr.length > 0) {
                        for (String str : paramArr) {
                            if (!TextUtils.isEmpty(str)) {
                                String[] varr = str.split("=");
                                // "actionid=" splits into one element because trailing empty
                                // strings are dropped, so it is skipped.
                                if (varr != null && varr.length >= 2) {
                                    String key = varr[0];
                                    if (!TextUtils.isEmpty(key)) {
                                        if ("actionid".equalsIgnoreCase(key)) {
                                            String aid = varr[1];
                                            actionId = ColorParser.parseIntOrDefault(aid, -1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return actionId;
    }

    /**
     * 根据现有的参数和参数值拼接，组合出url
     */
    public static String buildUrlWithParams(String baseUrl, ContentValues params) {
        String result = "";

        StringBuilder sb = new StringBuilder();
        // Each entry is added as "&key=value" even when baseUrl has no '?', and the order follows
        // the ContentValues set rather than insertion. Base "u?a=1" with pi=2 gives "u?a=1&pi=2"
        // before cleanUrlSign.
        if (!TextUtils.isEmpty(baseUrl)) {
            sb.append(baseUrl);
            if (params != null && params.size() > 0){
                Set<Map.Entry<String, Object>> values = params.valueSet();
                for (Map.Entry<String, Object> entry : values) {
                    if (entry != null) {
                        String key = entry.getKey();
                        if (!TextUtils.isEmpty(key)) {
                            Object value = entry.getValue();
                            String strValue = "";
                            // A null value is written as an empty string, while an entry with an
                            // empty key is skipped.
                            if (value != null) {
                                strValue = value.toString();
                            }
                            sb.append("&");
                            sb.append(key);
                            sb.append("=");
                            sb.append(strValue);
                        }
                    }
                }
            }
            result = sb.toString();
        }
        // Also runs when baseUrl is empty, on the empty result.
        result = UrlUtils.cleanUrlSign(result);
        return result;
    }

    /**
     * Forms that share one groupIndex, in arrival order. Caption-less forms with a positive
     * subGroupIndex go into subGroups under that index instead of forms. currentIndex marks the
     * form shown.
     */
    public static class FormGroup {
        public ArrayList<PortalForm> forms = new ArrayList<>();
        public String focusFormName;
        public int groupIndex;
        public transient int currentIndex;
        public SparseArray<List<PortalForm>> subGroups;

        public void addForm(PortalForm form) {
            if (form != null) {
                // 如果有subGroup且没caption,就塞到合适的subGroups里
                if (form.subGroupIndex > 0 && StringUtils.isEmpty(form.caption)) {
                    if (subGroups == null) {
                        subGroups = new SparseArray<>();
                    }
                    List<PortalForm> subForms = subGroups.get(form.subGroupIndex);
                    if (subForms == null) {
                        subForms = new ArrayList<>();
                        subGroups.put(form.subGroupIndex, subForms);
                    }
                    subForms.add(form);
                } else {
                    forms.add(form);
                }
            }
        }

        public ArrayList<PortalForm> getForms() {
            return forms;
        }

        /** Shows the group's next form, the first again after the last. */
        public void switchForm() {
            if (forms != null && !forms.isEmpty()) {
                currentIndex = (currentIndex + 1) % forms.size();
            }
        }

        public PortalForm getFormAt(int index) {
            if (forms != null && !forms.isEmpty()) {
                if (index >= 0 && index < forms.size()) {
                    return forms.get(index);
                }
            }
            return null;
        }

        public PortalForm getLastForm() {
            if (forms != null && !forms.isEmpty()) {
                if (forms.size() > 0) {
                    return forms.get(forms.size() - 1);
                }
            }
            return null;
        }

        public boolean containsFocusName(String formName) {
            if (!TextUtils.isEmpty(focusFormName)) {
                // Substring match, so a focus name "ab" also contains "a"; a null formName throws
                // NullPointerException from String.contains.
                return focusFormName.contains(formName);
            }
            return false;
        }

        public int indexOfFocusForm(int defaultIndex) {
            if (forms != null && !forms.isEmpty()) {
                if (!TextUtils.isEmpty(focusFormName)) {
                    int len = forms.size();
                    for (int i = 0; i < len; i++) {
                        PortalForm form = forms.get(i);
                        if (form != null) {
                            // Uses the same substring rule as containsFocusName, and the first
                            // form whose name appears in focusFormName wins; this differs from the
                            // exact match used in groupForms.
                            if (focusFormName.contains(form.formName)) {
                                return i;
                            }
                        }
                    }
                }
            }
            return defaultIndex;
        }

        /**
         * Looks at main forms only; sub-group forms are not checked.
         */
        public boolean hasCaption() {
            if (forms != null && !forms.isEmpty()) {
                for (int i = 0, n = forms.size(); i < n; i++) {
                    PortalForm form = forms.get(i);
                    if (!StringUtils.isEmpty(form.caption)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public List<PortalForm> getSubForms(int subIndex) {
            if (subGroups == null) {
                return null;
            }
            return subGroups.get(subIndex);
        }

        /**
         * Wraps like switchForm but without the empty check: size 3 at index 2 gives 0, while size
         * 0 throws ArithmeticException from the modulo.
         */
        public void advanceIndex() {
            int size = forms.size();
            currentIndex = ++currentIndex % size;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this){
                return true;
            }
            if (o instanceof FormGroup) {
                // Equality rests on the string from toString below.
                return this.toString().equals(o.toString());
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Based on forms alone; subGroups, focusFormName and the indexes do not count.
            return forms.hashCode();
        }

        @Override
        public String toString() {
            if (forms != null && !forms.isEmpty()) {
                for (PortalForm portalForm : forms) {
                    if (portalForm != null) {
                        portalForm.toString();
                    }
                }
            }
            // Object.toString is built from the overridden hashCode, so the text ends in the hex
            // of forms.hashCode() and equals matches groups whose forms hash alike.
            return super.toString();
        }
    }

    /**
     * Draws without a strike-through line, because updateDrawState turns it off rather than on.
     */
    public static class MyStrikethroughSpan extends StrikethroughSpan {
        public MyStrikethroughSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setStrikeThruText(false);
        }

        public MyStrikethroughSpan(int i) {
        }
    }

    /**
     * Never returns null: null data or no forms give an empty list.
     */
    public static ArrayList<FormGroup> getFormGroups(Response_8001 data) {
        ArrayList<FormGroup> groups = new ArrayList<>();
        if (data != null) {
            if (data.formList == null || data.formList.isEmpty()) {
                return groups;
            }
            groups.addAll(groupForms(data, data.formList));
        }
        return groups;
    }

    /**
     * Requires a non-null formList. Bottom-action detail forms, and caption-less forms with no
     * data items, are skipped. A group index of 0 always opens a new group, while a non-zero index
     * joins the first group with that index. Forms with groupIndex 0, 2, 0, 2 give the groups
     * {f1}, {f2, f4}, {f3}, ordered by first appearance.
     */
    public static ArrayList<FormGroup> groupForms(Response_8001 data, ArrayList<PortalForm> formList) {
        ArrayList<FormGroup> groups = new ArrayList<>();
        for (PortalForm portalForm : formList) {
            if (portalForm != null) {
                if (portalForm.style == NdDataConst.FormStyle.DETAIL_BOTTOM_ACTIONS.value) {
                    continue;
                }
                if (StringUtils.isEmpty(portalForm.caption)) {
                    ArrayList<PortalItem_BaseStyle> dataItemList = portalForm.dataItemList;
                    if (dataItemList == null || dataItemList.size() == 0) {
                        continue;
                    }
                }

                // Changes the form itself: a TOP_TXT form with a positive captionType is put into
                // group 1.
                if (portalForm.style == NdDataConst.FormStyle.TOP_TXT.value && portalForm.captionType > 0) {
                    portalForm.groupIndex = 1;
                }

                FormGroup group = null;
                if (portalForm.groupIndex != 0){
                    for (FormGroup formGroup : groups) {
                        if (formGroup != null && formGroup.groupIndex == portalForm.groupIndex) {
                            group = formGroup;
                            break;
                        }
                    }
                }

                if (group == null) {
                    group = new FormGroup();
                    group.groupIndex = portalForm.groupIndex;
                    group.focusFormName = data.focusFormName;
                    groups.add(group);
                }
                group.addForm(portalForm);
            }
        }

        for (FormGroup formGroup : groups) {
            if (!TextUtils.isEmpty(formGroup.focusFormName)) {
                for (int i = 0, n = formGroup.forms.size(); i < n; i++) {
                    PortalForm form = formGroup.forms.get(i);
                    // An exact name match sets the shown form; when nothing matches, currentIndex
                    // stays 0.
                    if (formGroup.focusFormName.equals(form.formName)) {
                        formGroup.currentIndex = i;
                        break;
                    }
                }
            }
        }
        return groups;
    }

    public static boolean handleReadAjaxAction(String actionUrl, View view, Bundle args, HttpHelper helper, boolean requestLayout) {
        boolean handle = false;
        ActionRequest actionRequest = ActionRequest.parse(actionUrl, null);
        // Only the "readajax" action type is handled, and true is returned once it is dispatched,
        // whether or not a request was actually sent.
        if (actionRequest != null && "readajax".equals(actionRequest.getActionType())) {
            ReadAjaxNdAction ajaxAction = new ReadAjaxNdAction();
            ajaxAction.setPullListener(new StyleHelper$ReadAjaxListener(helper, requestLayout, view, args));
            ajaxAction.handleAction(actionRequest, null);
            handle = true;
        }
        return handle;
    }

    public static void restoreFormView(StyleView view, Bundle savedInstanceState) {
        if (view == null) {
            return;
        }
        if (savedInstanceState == null) {
            return;
        }
        int position = savedInstanceState.getInt("item_position", -1);
        int tabIndex = savedInstanceState.getInt("item_tabindex", 0);
        // Only a PortalForm stored under "data_cache" is restored into the tab saved as
        // "item_tabindex", and it is then laid out again.
        Serializable item = savedInstanceState.getSerializable("data_cache");
        if (item == null) {
            return;
        }
        if (item instanceof PortalForm) {
            FormView formView = view.getForm(tabIndex);
            if (formView != null) {
                formView.set((PortalForm) item);
                formView.requestFormLayout(true);
            }
        }
    }
}
