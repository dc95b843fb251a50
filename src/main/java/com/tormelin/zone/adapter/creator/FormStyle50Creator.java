/*
 * Shows a form item as two grids of options, and loads the sub form that matches the chosen pair.
 * A tap on an option calls loadForm. loadForm fills the style's action template with the chosen
 * option values and sends a GET request for a Response_8001. On success it stores the first
 * returned form in style.subForms and notifies the page's group listener. The page field is shared
 * state: createHolder clears it, bindHolder sets it, and loadForm reads its layout, HTTP helper
 * and listener. createHolder must therefore run before bindHolder, and bindHolder before any load.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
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

import app.util.ResourceExtractor;

public class FormStyle50Creator extends BaseHolderCreator<
        FormStyle50Creator.GridHolder
        , FormChild
        > {

    public FormStyle50Creator() {
        super(R.layout.item_form_style_50);
    }

    /**
     * Two grids, each with its own adapter; the adapters are wired once in createHolder and
     * refilled in bindHolder.
     */
    public static class GridHolder implements Holder {
        public ExpandableHeightGridView gridView1;
        public ExpandableHeightGridView gridView2;

        public ChildGridAdapter adapter1;
        public ChildGridAdapter adapter2;
    }

    @Override
    public GridHolder createHolder(Context context, View view) {
        GridHolder holder = new GridHolder();
        holder.adapter1 = new ChildGridAdapter(context);
        holder.gridView1 = view.findViewById(R.id.human_condition1);
        holder.gridView1.setExpanded(true);
        holder.gridView1.setTouchable(true);
        holder.gridView1.setAdapter(holder.adapter1);
        holder.adapter2 = new ChildGridAdapter(context);
        holder.gridView2 = view.findViewById(R.id.human_condition2);
        holder.gridView2.setExpanded(true);
        holder.gridView2.setTouchable(true);
        holder.gridView2.setAdapter(holder.adapter2);
        // Clearing page means the next bindHolder fills this new holder even when it receives the
        // FormChild it saw last.
        page = null;
        return holder;
    }

    /**
     * The FormChild bound last, compared by identity in bindHolder; loadForm reads styleLayout,
     * httpHelper and groupListener from it, so it must be non-null before any load.
     */
    public FormChild page;

    /**
     * Picks the cache slot in subForms. If the second column is empty or null, the first-column
     * index is used; otherwise only the second-column index is. For example, three second-column
     * options with col1Index 1 and col2Index 2 give slot 2.
     */
    public final int selectedIndex(ProtocolData.PortalItem_Style50 style) {
        return style.selectCol2 == null || style.selectCol2.size() == 0 ? style.col1Index : style.col2Index;
    }

    /**
     * Length for subForms, by the same rule as selectedIndex: the second column's option count if
     * it has any, else the first column's.
     */
    public final int selectedCount(ProtocolData.PortalItem_Style50 style) {
        return style.selectCol2 == null || style.selectCol2.size() == 0 ? style.selectCol1.size() : style.selectCol2.size();
    }
    /**
     * The indexes are written to style only after a successful response, so a failed or empty
     * reply keeps the earlier selection.
     */
    public final void loadForm(final int col1, final int col2, final ProtocolData.PortalItem_Style50 style) {
        int firstSelectedId = col1;
        int secIndex = col2;
        // fall back to the first option when an index is out of range
        if (firstSelectedId >= style.selectCol1.size()) {
            firstSelectedId = 0;
        }
        // When selectCol2 is null, secIndex is left as given, since it only feeds the null check
        // below.
        if (style.selectCol2 != null && secIndex >= style.selectCol2.size()) {
            secIndex = 0;
        }

        // Loading is cleared by showContent in both the success and error callbacks.
        page.styleLayout.startLoading(false);

        // A missing option becomes an empty string, so its placeholder is still taken out of the
        // template.
        final String first = style.selectCol1 == null || style.selectCol1.size() <= firstSelectedId ? "" :  style.selectCol1.get(firstSelectedId).value;
        final ProtocolData.PortalItem_Style50_Child sub = style.selectCol2 == null || style.selectCol2.size() <= secIndex ? null : style.selectCol2.get(secIndex);
        final String cd = sub != null ? sub.value : "";

        String id = String.valueOf(style.cID);

		// Fills the placeholders: :rank gets the first-column value, :full the second-column value
		// and :cid the style id. For example, a first value x and no second column turn
		// ":rank/:full" into "x/".
		String nds_href = style.action
                .replace(":rank", first)
				.replace(":full", cd)
                .replace(":cid", id);

		// If the action string does not parse, the method returns and no request is sent.
		ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(nds_href, null);
		if(actionRequest == null)
			return;

        HttpHelper.Builder builder = page.httpHelper.builder();
        builder.dataClass = ProtocolData.Response_8001.class;
        builder.url = UrlStyles.formatUrl(actionRequest.getUrl());
        builder.tag = 0;
        // These are final copies of the clamped indexes, because the callback can't capture the
        // locals above, which are reassigned.
        final int selectedCol1 = firstSelectedId;
        final int selectedCol2 = secIndex;
        builder.callback = new HttpCallback<ProtocolData.Response_8001>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_8001 result) {
                page.styleLayout.showContent();
                // The array is sized before result is checked, so even a null reply leaves
                // subForms non-null. bindHolder then makes no further automatic load.
                if (style.subForms == null)
                    style.subForms = new ProtocolData.PortalForm[selectedCount(style)];

                if (result == null)
                    return;

                // Only state 10000 takes the storing path; any other state shows the server's
                // errMsg as a toast.
                if (result.resultState == 10000) {
                    if (style.subForms == null)
                        style.subForms = new ProtocolData.PortalForm[selectedCount(style)];

                    // The indexes are set before selectedIndex is called, so the form lands in the
                    // slot of the new selection.
                    style.col1Index = selectedCol1;
                    style.col2Index = selectedCol2;

                    // Only the first form of the reply is kept.
                    style.subForms[selectedIndex(style)] = result.formList.get(0);

                    page.groupListener.group();
                } else
                    ToastUtil.show(result.errMsg);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable e) {
                page.styleLayout.showContent();
                // The toast text is the localized service-error string followed by the numeric
                // code.
                ToastUtil.show(ResourceExtractor.getString(R.string.service_err) + errorCode);
            }
        };
        builder.get();
	}

    @Override
    public void bindHolder(GridHolder holder, FormChild item, IDrawablePullover drawablePuller, Context context) {
        // Binding the same FormChild again does nothing, so adapter data and listeners are set
        // once per item.
        if (page != item) {
            page = item;
            // The item's first child is cast to the Style50 type, so it must be one.
            final ProtocolData.PortalItem_Style50 style = (ProtocolData.PortalItem_Style50) item.children.get(0);
            holder.adapter1.setDataArray(style.selectCol1);
            holder.adapter1.setSelected(style.col1Index);
            holder.adapter2.setDataArray(style.selectCol2);
            holder.adapter2.setSelected(style.col2Index);
            holder.gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps the stored second-column index and changes only the first; the
                    // highlight is not moved here, since only bindHolder calls setSelected.
                    loadForm(position, style.col2Index, style);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            holder.gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    loadForm(style.col1Index, position, style);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

            // The automatic load happens only while nothing is cached for this style.
            if (style.subForms == null)
                loadForm(style.col1Index, style.col2Index, style);
        }
    }

    /**
     * Grid adapter over option children that draws one position as selected.
     */
    public class ChildGridAdapter extends DataAdapter<ProtocolData.PortalItem_Style50_Child> {
        /**
         * The highlighted position; it is 0 until setSelected is called.
         */
        public int selected = 0;

        public ChildGridAdapter(Context context) {
            super(context, null);
        }

        public void setSelected(int selected) {
            this.selected = selected;
            // Redraws every cell so the highlight follows the new position.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildItemHolder viewHolder = null;
            // A recycled view reuses the holder in its tag; a new view inflates the cell layout
            // and stores a fresh holder.
            if (convertView != null) {
                viewHolder = (ChildItemHolder)convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.uniform_form_head_gridview_item, null);
                viewHolder = new ChildItemHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ProtocolData.PortalItem_Style50_Child item = (ProtocolData.PortalItem_Style50_Child)getItem(position);
            viewHolder.bind(item, position, selected);
            return convertView;
        }

        public class ChildItemHolder implements Holder {
            public TextView label;

            public ChildItemHolder(View parent) {
                label = parent.findViewById(R.id.text);
            }

            public void bind(ProtocolData.PortalItem_Style50_Child item, int position, int select) {
                // The selected state goes on the label, so any state-based styling of it shows the
                // choice.
                label.setSelected(select == position);
                // A null name shows as empty text.
                label.setText(item.name == null ? "" : item.name);
            }
        }


    }
}
