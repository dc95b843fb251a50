/*
 * Shows the same two-column form as tab rows instead of grids. Each tab change reads both tab
 * groups' current indexes and calls loadForm. loadForm serves a form already held in
 * style.subForms without a request; otherwise it fills the action template and fetches the form. A
 * fetched form is stored by the same slot rule as FormStyle50Creator, and the page's group
 * listener is then notified. The page field is cleared in createHolder and set in bindHolder,
 * which skips items it already bound. Changing the main tab empties the whole cache before
 * loading.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.zone.style.UrlStyles;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.AbstractTabGroup;
import com.tormelin.common.view.SimpleTabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.ActionHandler;

import app.data.AppUtils;
import app.util.ResourceExtractor;

import java.util.List;

public class FormStyle50TabCreator extends BaseHolderCreator<
        FormStyle50TabCreator.TabHolder
        , FormChild> {

    public static final boolean DEBUG = false;

    public static final String TAG = FormStyle50Creator.class.getName();

    public FormStyle50TabCreator() {
        super(R.layout.item_form_style_50_ebase);
    }

    /**
     * The row root, two tab groups, and the divider that is shown or hidden together with the
     * second row.
     */
    public static class TabHolder implements Holder {
        public View root;
        public SimpleTabGroup conditionTabs;
        public SimpleTabGroup subConditionTabs;
        public View conditionDivider;
    }

    /**
     * The FormChild bound last; bindHolder compares it by identity, and loadForm needs it set.
     */
    public FormChild page;

    private int selectedIndex(ProtocolData.PortalItem_Style50 style) {
        if (style.selectCol2 == null || style.selectCol2.size() == 0) return style.col1Index;
        return style.col2Index;
    }

    private int selectedCount(ProtocolData.PortalItem_Style50 style) {
        return style.selectCol2 == null || style.selectCol2.size() == 0 ? style.selectCol1.size() : style.selectCol2.size();
    }

    /**
     * col1 must be a valid first-column index, because selectCol1.get(col1) is called without a
     * range check.
     */
    private void loadForm(int col1, int col2, ProtocolData.PortalItem_Style50 style) {
        // The cache slot, chosen like selectedIndex: col2 when a second column exists, else col1.
        int secondIndex = style.selectCol2 != null && style.selectCol2.size() > 0 ? col2 : col1;

        // Cache hit: the new indexes are committed and the listener is notified without any
        // request. For example, with subForms[2] filled, choosing second tab 2 returns here.
        if (style.subForms != null && style.subForms.length > secondIndex && style.subForms[secondIndex] != null) {
            style.col1Index = col1;
            style.col2Index = col2;
            page.groupListener.group();
            return;
        }

        // A missing or out-of-range second option gives an empty :full value.
        String full = style.selectCol2 != null && style.selectCol2.size() > col2 ? style.selectCol2.get(col2).value : "";
        String nds_href = style.action
                .replace(":rank", style.selectCol1.get(col1).value)
                .replace(":full", full)
                .replace(":cid", String.valueOf(style.cID));

        ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(nds_href, null);
        if (actionRequest == null)
            return;

        // Loading starts only once the URL has parsed, so a bad action leaves the layout as it
        // was.
        page.styleLayout.startLoading(false);

        HttpHelper.Builder builder = page.httpHelper.builder();
        builder.dataClass = ProtocolData.Response_8001.class;
        builder.url = UrlStyles.formatUrl(actionRequest.getUrl());
        builder.tag = 0;
        builder.callback = new HttpCallback<ProtocolData.Response_8001>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_8001 result) {
                FormStyle50TabCreator.this.page.styleLayout.showContent();
                if (result == null)
                    return;
                if (result.resultState == 10000) {
                    // An empty or null form list ends here, and neither the indexes nor the cache
                    // change.
                    if (result.formList == null || result.formList.isEmpty())
                        return;
                    // The array is created on the first stored form, with the length from
                    // selectedCount.
                    if (style.subForms == null) {
                        style.subForms = new ProtocolData.PortalForm[selectedCount(style)];
                    }

                    // The indexes are set before selectedIndex is read, so the form is stored
                    // under the new selection.
                    style.col1Index = col1;
                    style.col2Index = col2;

                    style.subForms[selectedIndex(style)] = result.formList.get(0);

                    FormStyle50TabCreator.this.page.groupListener.group();
                } else ToastUtil.show(result.errMsg);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable e) {
                FormStyle50TabCreator.this.page.styleLayout.showContent();
                ToastUtil.show(ResourceExtractor.getString(R.string.service_err) + errorCode);
            }
        };
        builder.get();
    }

    @Override
    public TabHolder createHolder(Context context, View convertView) {
        TabHolder holder = new TabHolder();
        holder.conditionTabs = (SimpleTabGroup) convertView.findViewById(R.id.conditions);
        holder.subConditionTabs = (SimpleTabGroup) convertView.findViewById(R.id.subConditions);
        holder.conditionDivider = convertView.findViewById(R.id.conditionDivider);
        holder.root = convertView;
        page = null;
        return holder;
    }

    /**
     * Gives both tab groups the same look: text size 15, 15dp padding on each side, centred text
     * and colours from a state list.
     */
    public final void styleTabGroup(SimpleTabGroup tabGroup) {
        tabGroup.setTabTextSize(15);
        int padding = AppUtils.dpToPxPlain(15.0F);
        tabGroup.setTabPadding(padding, 0, padding, 0);
        tabGroup.setTabGravity(Gravity.CENTER);
        tabGroup.setTabTitleColorStateListResource(ApplicationInit.appContext.getResources().getColorStateList(R.color.book_shop_title_text_selector));
    }


    @Override
    public void bindHolder(TabHolder holder, FormChild item, IDrawablePullover drawablePuller, Context context) {
        if (page == item)
            return;
        page = item;

        // Old listeners are detached first, so setting tabs and the initial selection below cannot
        // reach the previous item's callbacks.
        holder.conditionTabs.setOnTabChangeListener(null);
        holder.subConditionTabs.setOnTabChangeListener(null);

        final ProtocolData.PortalItem_Style50 style = (ProtocolData.PortalItem_Style50) page.children.get(0);

        List<ProtocolData.PortalItem_Style50_Child> child = style.selectCol1;
        int size = child.size();
        // One tab per first-column option, titled with its name.
        AbstractTabGroup.TabItem[] items = new AbstractTabGroup.TabItem[size];
        for (int i = 0; i < size; i++) {
            items[i] = new AbstractTabGroup.TabItem(child.get(i).name);
        }

        holder.conditionTabs.setTabs(items);
        styleTabGroup(holder.conditionTabs);

        // The second row and its divider are shown only when selectCol2 has entries.
        boolean hasSubCondition = style.selectCol2 != null && style.selectCol2.size() > 0;
        holder.subConditionTabs.setVisibility(hasSubCondition ? View.VISIBLE : View.GONE);
        holder.conditionDivider.setVisibility(hasSubCondition ? View.VISIBLE : View.GONE);
        if (hasSubCondition) {
            size = style.selectCol2.size();
            items = new AbstractTabGroup.TabItem[size];
            for (int i = 0; i < size; i++) {
                items[i] = new AbstractTabGroup.TabItem(style.selectCol2.get(i).name);
            }
            holder.subConditionTabs.setTabs(items);
            styleTabGroup(holder.subConditionTabs);
        }

        holder.conditionTabs.setTabBackgroundResource(R.drawable.bg_text_selector);
        if (hasSubCondition)
            holder.subConditionTabs.setSelectedTabIndex(style.col2Index, false);

        // The initial selections come from the indexes stored on style; the new listeners are
        // attached only after this.
        holder.conditionTabs.setSelectedTabIndex(style.col1Index, false);

        if (hasSubCondition)
            holder.subConditionTabs.setOnTabChangeListener(new AbstractTabGroup.OnTabChangeListener() {
                @Override
                public void onTabSelected(AbstractTabGroup tabGroup, int i) {
                    // Both indexes are read from the tab groups rather than from style, because
                    // style keeps the old values until a load succeeds.
                    int col1 = holder.conditionTabs.getSelectedIndex();
                    int col2 = holder.subConditionTabs.getSelectedIndex();
                    loadForm(col1, col2, style);
                }
            });
        holder.conditionTabs.setOnTabChangeListener(new AbstractTabGroup.OnTabChangeListener() {
            @Override
            public void onTabSelected(AbstractTabGroup tabGroup, int i) {
                int col1 = holder.conditionTabs.getSelectedIndex();
                int col2 = holder.subConditionTabs.getSelectedIndex();

                // switching the main condition drops every cached sub form before reloading
                if(style != null && style.subForms != null){
                    // The array keeps its length and only its slots are nulled, so the cache check
                    // in loadForm misses and a request follows.
                    for (int j = 0; j < style.subForms.length; j++) {
                        style.subForms[j] = null;
                    }
                }
                loadForm(col1, col2, style);
            }
        });

        // The first load is skipped when subForms already holds a form at col2Index.
        if (style.subForms != null && style.subForms.length > style.col2Index && style.subForms[style.col2Index] != null)
            return;
        loadForm(style.col1Index, style.col2Index, style);
    }
}
