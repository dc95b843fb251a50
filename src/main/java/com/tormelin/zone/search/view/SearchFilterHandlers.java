/*
 * Turns a list of search filter entries into tappable chips inside a FlowLayout and writes each
 * chip's selected state back to its entry. createHandler picks a single-choice or multi-choice
 * handler from the selection model. bindFilters clears the layout and adds one chip per entry,
 * with the handler as every chip's click listener. Each chip carries its entry as its tag, so
 * onClick can flip both the view's selected flag and the entry's isSelected. Entries already
 * marked selected are clicked while their chip is built, so the same click logic sets the starting
 * state.
 */
package com.tormelin.zone.search.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.FlowLayout;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdSearchFilterData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.util.FormatUtils;

public class SearchFilterHandlers {

    public interface FilterHandler {

        public void release();

        public void bindFilters(FlowLayout contentLayout,
                                NdDataConst.DisplayModel displayModel,
                                List<NdSearchFilterData.SearchFilterInfo> filters);

        public void applyColorFilter(ColorFilter filter);

    }

    /**
     * Returns null for any selection model other than RADIO or MULTI, and also when reflective
     * construction throws, since the exception is caught here; callers must handle a null handler.
     */
    public static FilterHandler createHandler(NdDataConst.SelectModel selectModel) {
        Class<?> handlerClass = null;
        switch (selectModel) {
            case RADIO: handlerClass = RadioFilterHandler.class; break;
            case MULTI: handlerClass = MultiFilterHandler.class; break;
        }
        FilterHandler handler = null;
        if (handlerClass != null) {
            try {
                // newInstance needs a public no-argument constructor, which both handler classes
                // declare.
                handler = (FilterHandler) handlerClass.newInstance();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return handler;
    }

    public static abstract class BaseFilterHandler implements FilterHandler, View.OnClickListener {

        public BaseFilterHandler() {
        }

        @Override
        public void applyColorFilter(ColorFilter filter) {
        }

        @Override
        public void bindFilters(FlowLayout contentLayout,
                                NdDataConst.DisplayModel displayModel,
                                List<NdSearchFilterData.SearchFilterInfo> filters) {
            if (contentLayout == null) return;
            // Clearing first makes a second bind replace the old chips instead of appending to
            // them.
            contentLayout.removeAllViews();
            Context context = contentLayout.getContext();
            if (filters != null && !filters.isEmpty()) {
                for (int i = 0, n = filters.size(); i < n; i++) {
                    View itemView = createItemView(context, filters.get(i));
                    FlowLayout.FlowLayoutParams params = new FlowLayout.FlowLayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    // Every chip gets newLine set when the display model is BLOCK; for any other
                    // model, including null, it stays false.
                    params.newLine = displayModel == NdDataConst.DisplayModel.BLOCK;
                    contentLayout.addView(itemView, params);
                }
            }
        }

        /**
         * Returns null when context or info is null, or when the inflated layout root is not a
         * TextView.
         */
        public final View createItemView(Context context, NdSearchFilterData.SearchFilterInfo info) {
            TextView view = null;
            if (context != null && info != null) {
                View inflate = View.inflate(context, R.layout.layout_search_filter_view, null);
                if (inflate != null && inflate instanceof TextView) {
                    view = (TextView) inflate;
                }
                if (view != null) {
                    view.setText(FormatUtils.formatResource(R.string.search_filter_format, info.name, info.count));
                    // Stops the chip copying its parent's state, so its selected look follows only
                    // its own flag.
                    view.setDuplicateParentStateEnabled(false);
                    view.setOnClickListener(this);
                    view.setTag(info);
                    // A fresh chip starts unselected, so one click flips it to selected and writes
                    // true back to isSelected. For a radio handler this also records the chip as
                    // selectedView; if two entries arrive selected, clicking the second deselects
                    // the first.
                    if (info.isSelected) {
                        view.performClick();
                    }
                }
            }
            return view;
        }

    }

    public static class RadioFilterHandler extends BaseFilterHandler {

        /**
         * The chip currently selected, or null when none is; onClick uses it to know which chip to
         * turn off.
         */
        public View selectedView;

        public RadioFilterHandler() {
            super();
        }

        @Override
        public void release() {
            selectedView = null;
        }

        /**
         * Keeps at most one chip selected. Tapping B while A is selected turns A off, turns B on
         * and stores B. Tapping B again turns it off in the first block, skips the second because
         * selectedView equals v, and clears selectedView, leaving no chip selected.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (selectedView != null) {
                Object tag = selectedView.getTag();
                if (tag != null && tag instanceof NdSearchFilterData.SearchFilterInfo) {
                    NdSearchFilterData.SearchFilterInfo info = (NdSearchFilterData.SearchFilterInfo) tag;
                    boolean newState = selectedView.isSelected() == false;
                    selectedView.setSelected(newState);
                    info.isSelected = newState;
                }
            }
            if (selectedView != v) {
                Object tag = v.getTag();
                if (tag != null && tag instanceof NdSearchFilterData.SearchFilterInfo) {
                    NdSearchFilterData.SearchFilterInfo info = (NdSearchFilterData.SearchFilterInfo) tag;
                    boolean newState = v.isSelected() == false;
                    v.setSelected(newState);
                    info.isSelected = newState;
                }
                selectedView = v;
            } else {
                selectedView = null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    public static class MultiFilterHandler extends BaseFilterHandler {

        public MultiFilterHandler() {
            super();
        }

        @Override
        public void release() {

        }

        /**
         * Each tap flips only the tapped chip and its entry, so any number of chips can be
         * selected.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof NdSearchFilterData.SearchFilterInfo) {
                NdSearchFilterData.SearchFilterInfo info = (NdSearchFilterData.SearchFilterInfo) tag;
                boolean newState = v.isSelected() == false;
                v.setSelected(newState);
                info.isSelected = newState;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
