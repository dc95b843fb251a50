/*
 * Shows a three-column filter for portal style 61 items, each column a grid of option labels, and
 * loads a sub-form that matches the chosen options. bindHolder stores the bound FormChild in
 * currentItem and fills the three adapters and their highlighted index from the style. It also
 * wires each grid so that a tap calls loadSubForm with that column's new position and the current
 * indexes of the other two. loadSubForm requests the sub-form through the current item's
 * HttpHelper. On success it writes the indexes and sub-form back into the style and calls the
 * item's group listener. Because loadSubForm reads currentItem, bindHolder must be called first.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ResourceExtractor;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.zone.style.UrlStyles;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.UrlStyles;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class Style61ItemCreator extends BaseHolderCreator<Style61ItemCreator.Style61Holder, FormChild> {
    public static class Style61Holder implements Holder {
        public ExpandableHeightGridView col1Grid, col2Grid, col3Grid;
        /**
         * Each grid has its own adapter, created once per holder and refilled on every bind.
         */
        public Style61ChildAdapter col1Adapter, col2Adapter, col3Adapter;
    }

    public Style61ItemCreator() {
        super(R.layout.item_form_style_61);
    }

    /**
     * Item from the latest bindHolder call. loadSubForm reads this field, and its callbacks read
     * it when they run, so they act on whichever item is bound when the response arrives.
     */
    public FormChild currentItem;

    @Override
    public Style61Holder createHolder(Context context, View view) {
        Style61Holder holder = new Style61Holder();

        holder.col1Adapter = new Style61ChildAdapter(context);
        holder.col1Grid = (ExpandableHeightGridView) view.findViewById(R.id.condition1);
        // Each grid is made expandable and touchable and given its own adapter; the three columns
        // are set up the same way.
        holder.col1Grid.setExpanded(true);
        holder.col1Grid.setTouchable(true);
        holder.col1Grid.setAdapter(holder.col1Adapter);

        holder.col2Adapter = new Style61ChildAdapter(context);
        holder.col2Grid = (ExpandableHeightGridView) view.findViewById(R.id.condition2);
        holder.col2Grid.setExpanded(true);
        holder.col2Grid.setTouchable(true);
        holder.col2Grid.setAdapter(holder.col2Adapter);

        holder.col3Adapter = new Style61ChildAdapter(context);
        holder.col3Grid = (ExpandableHeightGridView) view.findViewById(R.id.condition3);
        holder.col3Grid.setExpanded(true);
        holder.col3Grid.setTouchable(true);
        holder.col3Grid.setAdapter(holder.col3Adapter);

        // Reset so that the next bindHolder treats its item as new.
        currentItem = null;

        return holder;
    }

    /**
     * Returns without making a request when the style's Action cannot be parsed into one.
     */
    public final void loadSubForm(int c1, int c2, int c3, ProtocolData.PortalItem_Style61 style) {
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(style.Action, null);
        if (request == null) {
            return;
        }

        // An out-of-range index falls back to the first option; for example, position 5 in a
        // three-option column becomes 0. A null column is not checked here and yields an empty
        // value below.
        if (style.SelectCol1 != null && c1 >= style.SelectCol1.size()) {
            c1 = 0;
        }

        if (style.SelectCol2 != null && c2 >= style.SelectCol2.size()) {
            c2 = 0;
        }

        if (style.SelectCol3 != null && c3 >= style.SelectCol3.size()) {
            c3 = 0;
        }

        // The clamped indexes are copied to finals for the callback. They are stored in the style
        // only after a successful response, so a failed or empty response keeps the earlier
        // selection.
        final int selected1 = c1, selected2 = c2, selected3 = c3;
        // The loading state is shown on the current item's layout and cleared by showContent in
        // both callbacks.
        currentItem.styleLayout.startLoading(false);
        String col1Value = style.SelectCol1 == null || style.SelectCol1.size() <= c1 ? "" : style.SelectCol1.get(c1).Value;
        ProtocolData.PortalItem_Style61_Child col2 = style.SelectCol2 == null || style.SelectCol2.size() <= c2 ? null : style.SelectCol2.get(c2);
        ProtocolData.PortalItem_Style61_Child col3 = style.SelectCol3 == null || style.SelectCol3.size() <= c3 ? null : style.SelectCol3.get(c3);
        String col2Value = col2 == null ? "" : col2.Value;
        String col3Value = col3 == null ? "" : col3.Value;

        // The selected values replace the :rank, :full and :tid placeholders of the action URL, in
        // that column order. A missing column or option puts an empty string in its place.
        String url = request.getUrl()
                .replace(":rank", col1Value)
                .replace(":full", col2Value)
                .replace(":tid", String.valueOf(col3Value));

        HttpHelper.Builder builder = currentItem.httpHelper.builder();
        builder.dataClass = ProtocolData.Response_8001.class;
        builder.url = UrlStyles.formatUrl(url);
        builder.tag = 0;
        builder.callback = new HttpCallback<ProtocolData.Response_8001>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_8001 data) {
                currentItem.styleLayout.showContent();
                if (data == null)
                    return;
                // 10000 is the success state the code checks for; other states show the server's
                // errMsg. A success with no forms changes nothing.
                if (data.resultState == 10000) {
                    if (data.formList == null || data.formList.isEmpty())
                        return;
                    style.col1Index = selected1;
                    style.col2Index = selected2;
                    style.col3Index = selected3;
                    // Only the first returned form is kept as the sub-form. group() is called
                    // after the style is updated, so whatever it triggers sees the new indexes and
                    // sub-form.
                    style.subForm = data.formList.get(0);
                    currentItem.groupListener.group();
                } else {
                    ToastUtil.showToast(data.errMsg);
                }
            }

            @Override
            public void onError(
                    int errorCode, @Nullable Throwable tr) {
                currentItem.styleLayout.showContent();
                // The message is the service_err string followed directly by the error code.
                ToastUtil.showToast(ResourceExtractor.getString(R.string.service_err) + errorCode);
            }
        };
        builder.get();
    }

    public class Style61ChildAdapter extends DataAdapter<ProtocolData.PortalItem_Style61_Child> {
        /**
         * Position highlighted in this column; setSelectedIndex redraws the grid through
         * notifyDataSetChanged.
         */
        public int selectedIndex = 0;
        public Style61ChildAdapter(Context context) {
            super(context, null);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildHolder holder;
            // A recycled view already carries its ChildHolder in the tag; new views are inflated
            // and tagged once.
            if (convertView != null) {
                holder = (ChildHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.uniform_form_head_gridview_item, null);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            }
            ProtocolData.PortalItem_Style61_Child item = (ProtocolData.PortalItem_Style61_Child) getItem(position);
            holder.bind(item, position, selectedIndex);

            return convertView;
        }

        public class ChildHolder implements Holder {
            public TextView label;
            public ChildHolder(View view) {
                label = view.findViewById(R.id.text);
            }

            public void bind(ProtocolData.PortalItem_Style61_Child data, int index, int selectedIndex) {
                // Only the label whose position equals selectedIndex is selected. A null Name is
                // shown as empty text.
                label.setSelected(selectedIndex == index);

                CharSequence title = data.Name == null ? "" : data.Name;
                label.setText(title);
            }
        }
    }

    @Override
    public void bindHolder(Style61Holder holder, FormChild item, IDrawablePullover drawablePullover, Context context) {

        // Identity check. Rebinding the same item rewires the holder but does not request again.
        final boolean newItem = currentItem != item;
        currentItem = item;
        ProtocolData.PortalItem_Style61 style = (ProtocolData.PortalItem_Style61) item.children.get(0);
        holder.col1Adapter.setDataArray(style.SelectCol1);
        holder.col1Adapter.setSelectedIndex(style.col1Index);
        holder.col2Adapter.setDataArray(style.SelectCol2);
        holder.col2Adapter.setSelectedIndex(style.col2Index);
        holder.col3Adapter.setDataArray(style.SelectCol3);
        holder.col3Adapter.setSelectedIndex(style.col3Index);
        // The listeners capture the style of this bind and read its committed indexes when tapped,
        // so the other two columns keep their current choices.
        holder.col1Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadSubForm(position, style.col2Index, style.col3Index, style);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        holder.col2Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadSubForm(style.col1Index, position, style.col3Index, style);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        holder.col3Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadSubForm(style.col1Index, style.col2Index, position, style);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // A sub-form already held in the style data is reused, so scrolling back does not
        // fetch again, and a rebind of the same item does not fetch again either.
        if (style.subForm != null || !newItem) {
            return;
        }

        // The first bind of an item without a sub-form loads it with the stored indexes, which
        // loadSubForm clamps.
        loadSubForm(style.col1Index, style.col2Index, style.col3Index, style);
    }

}
