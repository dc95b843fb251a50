/*
 * Drives a three-level filter panel whose selections fetch a sub-form from the server. The first
 * two grids list selectCol1 and selectCol2, and the third lists the conditions of the selected
 * selectCol2 entry. When there are more conditions than columns, the third grid collapses to one
 * row, with filler cells and an expand toggle. Clicking an option calls requestSubForm, which
 * clamps the indices, fills the :rank, :cid and :channel markers in the action URL and fetches a
 * Response_8001. Only on success does it store the new indices and the first form as subForm and
 * call groupListener.group(). The portalItem, visibleChildren, placeholderItem and expandItem
 * fields belong to the creator, so every holder it makes shares them.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.zone.style.UrlStyles;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.frameutil.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class Style57Creator extends BaseHolderCreator<Style57Creator.Style57Holder, FormChild 	> {
    /**
     * Column count of the condition grid. It is also the threshold for collapsing and the divisor
     * for filler and gravity calculations.
     */
    public int columns = 4;
    /**
     * Last bound item; requestSubForm uses it for the loading layout, the HTTP helper and the
     * group listener.
     */
    public FormChild portalItem;

    //用于凑数的条件，展开、不展开的设置控件
    public ProtocolData.PortalItem_Style50_Child placeholderItem = ProtocolData.getInstance().new PortalItem_Style50_Child();
    /**
     * Toggle cell whose name and value bindConditions rewrites; value holds "true" or "false", and
     * ConditionItemHolder reads it back to pick the icon.
     */
    public ProtocolData.PortalItem_Style50_Child expandItem = ProtocolData.getInstance().new PortalItem_Style50_Child();
    /**
     * Reused list backing the condition grid while it is collapsible; bindConditions clears it
     * before refilling.
     */
    public List<ProtocolData.PortalItem_Style50_Child> visibleChildren = new ArrayList<>();

    public Style57Creator(){
        super(R.layout.item_form_style_57);
    }

    @Override
    public Style57Holder createHolder(Context context, View view) {
        Style57Holder holder = new Style57Holder();

        // Each grid gets its own adapter per holder; only the condition grid has its column count
        // set here.
        holder.col1Adapter = new Style57ColumnOneAdapter(context);
        holder.col1Grid = (ExpandableHeightGridView) view.findViewById(R.id.condition1);
        holder.col1Grid.setExpanded(true);
        holder.col1Grid.setTouchable(true);
        holder.col1Grid.setAdapter(holder.col1Adapter);

        holder.col2Adapter = new Style57ColumnTwoAdapter(context);
        holder.col2Grid = (ExpandableHeightGridView) view.findViewById(R.id.condition2);
        holder.col2Grid.setExpanded(true);
        holder.col2Grid.setTouchable(true);
        holder.col2Grid.setAdapter(holder.col2Adapter);

        holder.col3Adapter = new Style57ConditionAdapter(context);
        holder.col3Grid = (ExpandableHeightGridView) view.findViewById(R.id.condition3);
        holder.col3Grid.setNumColumns(columns);
        holder.col3Grid.setExpanded(true);
        holder.col3Grid.setTouchable(true);
        holder.col3Grid.setAdapter(holder.col3Adapter);

        // Clearing the field makes the next bindHolder pass its identity check, so a newly created
        // holder is always filled.
        portalItem = null;
        return holder;
    }

    @Override
    public void bindHolder(Style57Holder holder, FormChild portalItem, IDrawablePullover idp, Context context) {

        // The same FormChild instance bound again skips rebinding and does not reset the click
        // listeners.
        if (this.portalItem == portalItem) {
            return;
        }
        this.portalItem = portalItem;

        // Expects the first child to be a PortalItem_Style57, and col2Index to be a valid index
        // into selectCol2, which bindConditions reads.
        final ProtocolData.PortalItem_Style57 item = (ProtocolData.PortalItem_Style57) portalItem.children.get(0);
        
        holder.col1Adapter.setDataArray(item.selectCol1);
        holder.col1Adapter.setSelectedIndex(item.col1Index);

        holder.col2Adapter.setDataArray(item.selectCol2);
        holder.col2Adapter.setSelectedIndex(item.col2Index);

        bindConditions(holder, item);

        // Sends a request with the tapped column-1 position and the current other indices. The
        // item's indices change only in the success callback.
        holder.col1Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                requestSubForm(position, item.col2Index, item.col3Index, item);
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        holder.col2Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                requestSubForm(item.col1Index, position, item.col3Index, item);
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        holder.col3Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object selectItem = parent.getItemAtPosition(position);

                // Filler cells do nothing beyond the analytics record.
                if (placeholderItem == selectItem) {
					SensorsDataAutoTrackHelper.trackListView(parent,view,position);
                    return;
                }
                // The expand toggle only flips item.expand and rebuilds the condition list,
                // without any request.
                if (expandItem == selectItem) {
                    //切换展开状态
                    item.expand = !item.expand;
                    bindConditions(holder, item);
					SensorsDataAutoTrackHelper.trackListView(parent,view,position);
                    return;
                }
                // The position maps straight to a child index, because the visible list starts
                // with the children in order, and filler and toggle cells come only after them.
                requestSubForm(item.col1Index, item.col2Index, position, item);
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        // A stored subForm means an earlier load succeeded, so the initial request is skipped on
        // rebind.
        if (item.subForm != null) {
            return;
        }

        // 注意，第一次加载请求
        requestSubForm(item.col1Index, item.col2Index, item.col3Index, item);
    }

    /**
     * Collapses only when there are more conditions than columns. Example with columns 4 and 10
     * conditions: collapsed gives 3 conditions, fillCount 4-1-(3%4)=0 and the toggle, 4 cells in
     * total. Expanded gives 10 conditions, fillCount 3-(10%4)=1 filler and the toggle, 12 cells,
     * so the toggle lands in the last column. With 4 or fewer conditions the raw list is shown
     * without a toggle.
     */
    public final void bindConditions(Style57Holder holder, ProtocolData.PortalItem_Style57 item) {
        List<ProtocolData.PortalItem_Style50_Child> children = item.selectCol2.get(item.col2Index).child;
        if (children.size() > columns) {
            //设置凑数
            visibleChildren.clear();
            // addAll copies from the subList view into visibleChildren, so later changes to
            // visibleChildren do not touch the item's child list.
            visibleChildren.addAll(item.expand ? children : children.subList(0, columns - 1));
            expandItem.name = ResourceUtil.getString(item.expand ? R.string.unexpand : R.string.sign_expand);
            expandItem.value = String.valueOf(item.expand);
            final int fillCount = columns - 1 - (visibleChildren.size() % columns);
            for (int i = 0; i < fillCount; i++) {
                visibleChildren.add(placeholderItem);
            }
            visibleChildren.add(expandItem);
            holder.col3Adapter.setDataArray(visibleChildren);
        } else {
            holder.col3Adapter.setDataArray(children);
        }
        // The selected position is applied to whichever list was set, so col3Index is read as a
        // position in the visible list.
        holder.col3Adapter.setSelectedIndex(item.col3Index);
    }

    /**
     * Does nothing when item.action does not parse. The request runs with the given indices, but
     * they are written into the item only on success.
     */
    public final void requestSubForm(int col1, int col2, int col3, ProtocolData.PortalItem_Style57 item){
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(item.action, null);
        if (request != null) {

            // Out-of-range indices fall back to 0, for example col2 5 with 3 entries becomes 0.
            // col3 is checked against the children of the already clamped col2, so this order
            // matters.
            if (col1 >= item.selectCol1.size()) {
                col1 = 0;
            }

            if (col2 >= item.selectCol2.size()) {
                col2 = 0;
            }

            if (col3 >= item.selectCol2.get(col2).child.size()) {
                col3 = 0;
            }

            // Shows the loading state; both callbacks call showContent to end it.
            portalItem.styleLayout.startLoading(false);
            // :rank becomes the value of the col1 entry, :cid becomes the value of condition col3
            // under the col2 entry, and :channel becomes that entry's channel. A null or short
            // list substitutes "" for the first two markers and "0" for channel.
            String url = request.getUrl()
                    .replace(":rank", item.selectCol1 != null && item.selectCol1.size() > col1 ? item.selectCol1.get(col1).value: "")
                    .replace(":cid", item.selectCol2 != null && item.selectCol2.size() > col2 ? item.selectCol2.get(col2).child.get(col3).value: "")
                    .replace(":channel", String.valueOf(item.selectCol2 != null && item.selectCol2.size() > col2 ? item.selectCol2.get(col2).channel: 0));
            // Final copies for the callback: finalCol is col1, finalRow is col2 and finalCol1 is
            // col3.
            final int finalCol = col1;
            final int finalRow = col2;
            final int finalCol1 = col3;
            HttpHelper.Builder builder = portalItem.httpHelper.builder();
            builder.dataClass = ProtocolData.Response_8001.class;
            builder.url = UrlStyles.formatUrl(url);
            builder.tag = 0;
            // The callback handles an empty body, a non-success state and an empty formList with a
            // toast each, and leaves the item unchanged in every one of these cases.
            builder.callback = new HttpCallback<ProtocolData.Response_8001>(0) {
                        @Override
                        public void onPulled(@Nullable ProtocolData.Response_8001 responseData) {
                            portalItem.styleLayout.showContent();
                            if (responseData == null) {
                                ToastUtil.show(ResourceUtil.getString(R.string.service_err));
                                return;
                            }
                            // Only resultState 10000 counts as success; any other state shows the
                            // server's errMsg.
                            if (responseData.resultState != 10000) {
                                ToastUtil.show(responseData.errMsg);
                                return;
                            }
                            if (responseData.formList == null || responseData.formList.isEmpty()) {
                                ToastUtil.show(ResourceUtil.getString(R.string.service_err));
                                return;
                            }

                            // Indices are committed only here, so a failed request leaves the
                            // previous selection and subForm in place.
                            item.col1Index = finalCol;
                            item.col2Index = finalRow;
                            item.col3Index = finalCol1;
                            // Only the first form in formList is kept as the sub-form.
                            item.subForm = responseData.formList.get(0);
                            portalItem.groupListener.group();
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable throwable) {
                            portalItem.styleLayout.showContent();
                            // The error toast appends the numeric code to the generic service
                            // error text.
                            ToastUtil.show(ResourceUtil.getString(R.string.service_err) + code);

                        }
                    };
            builder.get();
        }
    }

    /**
     * Static, so it holds only the three grids and their adapters, with no link to a creator
     * instance.
     */
    public static class Style57Holder implements Holder {
        public ExpandableHeightGridView col1Grid, col2Grid, col3Grid;
        public Style57ColumnOneAdapter col1Adapter;
        public Style57ColumnTwoAdapter col2Adapter;
        public Style57ConditionAdapter col3Adapter;

        public Style57Holder() {
        }
    }

    /**
     * Lists the column-1 options and highlights selectedIndex by setting the label's selected
     * state.
     */
    public class Style57ColumnOneAdapter extends DataAdapter<ProtocolData.PortalItem_Style50_Child> {

        public int selectedIndex = 0;

        public Style57ColumnOneAdapter(Context context) {
            super(context, null);
        }

        /**
         * Refreshes the grid so the highlight moves at once.
         */
        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColumnOneItemHolder holder;
            // Recycled views carry their holder in the tag, set when the view is first inflated
            // below.
            if (convertView != null) {
                holder = (ColumnOneItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.uniform_form_head_gridview_item, null);
                holder = new ColumnOneItemHolder(convertView);
                convertView.setTag(holder);
            }

            ProtocolData.PortalItem_Style50_Child item = (ProtocolData.PortalItem_Style50_Child) getItem(position);
            holder.bind(item, position, selectedIndex);
            return convertView;
        }

        public class ColumnOneItemHolder implements Holder {
            public TextView label;

            public ColumnOneItemHolder(View view) {
                label = view.findViewById(R.id.text);
            }

            public void bind(ProtocolData.PortalItem_Style50_Child item, int index, int selectedIndex){
                label.setSelected(selectedIndex == index);
                // A null name shows as empty text rather than the text "null".
                label.setText(item.name != null ? item.name : "");
            }
        }
    }

    /**
     * Same as the column-1 adapter, but its items are PortalItem_Style57_Child entries from
     * selectCol2.
     */
    public class Style57ColumnTwoAdapter extends DataAdapter<ProtocolData.PortalItem_Style57_Child> {

        public int selectedIndex = 0;

        public Style57ColumnTwoAdapter(Context context) {
            super(context, null);
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColumnTwoItemHolder holder;
            if (convertView !=null) {
                holder = (ColumnTwoItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.uniform_form_head_gridview_item, null);
                holder = new ColumnTwoItemHolder(convertView);
                convertView.setTag(holder);
            }

            ProtocolData.PortalItem_Style57_Child item = (ProtocolData.PortalItem_Style57_Child) getItem(position);
            holder.bind(item, position, selectedIndex);
            return convertView;
        }
        public class ColumnTwoItemHolder implements Holder {
            public TextView label;

            public ColumnTwoItemHolder(View view) {
                this.label = view.findViewById(R.id.text);
            }

            public void bind(ProtocolData.PortalItem_Style57_Child item, int index, int selectedIndex){
                label.setSelected(selectedIndex == index);
                label.setText(item.name != null ? item.name : "");
            }
        }
    }

    /**
     * Lists the condition cells, which may include filler entries and the expand toggle.
     */
    public class Style57ConditionAdapter extends DataAdapter<ProtocolData.PortalItem_Style50_Child> {

        public int selectedIndex = 0;

        public Style57ConditionAdapter(Context context) {
            super(context, null);
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConditionItemHolder holder;
            if (convertView !=null) {
                holder = (ConditionItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_form_style_57_condition_item, null);
                holder = new ConditionItemHolder(convertView);
                convertView.setTag(holder);
            }

            ProtocolData.PortalItem_Style50_Child item = (ProtocolData.PortalItem_Style50_Child) getItem(position);
            holder.bind(item, position, selectedIndex);
            return convertView;
        }

        public class ConditionItemHolder implements Holder {
            public TextView label;

            public ConditionItemHolder(View view) {
                this.label = view.findViewById(R.id.text);
            }

            public void bind(ProtocolData.PortalItem_Style50_Child item, int index, int selectedIndex) {
                // The expand toggle is never shown as selected, even when its position equals
                // selectedIndex.
                label.setSelected(item != expandItem && selectedIndex == index);
                label.setText(item.name != null ? item.name : "");

                // Aligns each cell by its column. With columns 4, indices 0, 4 and 8 align left,
                // indices 3, 7 and 11 align right, and the rest are centred.
                final int remainder = index % columns;
                label.setGravity(remainder == 0 ? Gravity.LEFT : remainder == columns - 1 ? Gravity.RIGHT : Gravity.CENTER);

                //找合适的图标
                int iconResId = 0;
                if (item == expandItem) {
                    boolean expand = false;
                    try {
                        // Boolean.valueOf(String) returns true only for "true", ignoring case, and
                        // false for any other value, including null.
                        expand = Boolean.valueOf(item.value);
                    } catch (Throwable e) {

                    }
                    iconResId = expand ? R.drawable.style57_condition_expand : R.drawable.style57_condition_collapse;
                }
                // A resource id of 0 clears the right drawable, so recycled cells that are not the
                // toggle lose any icon from earlier use.
                label.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
            }
        }
    }
}
