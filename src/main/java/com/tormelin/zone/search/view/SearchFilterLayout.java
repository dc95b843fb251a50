/*
 * Shows one search filter group as a vertical stack: a header with a coloured block and title, a
 * FlowLayout of filter chips, and a divider. The constructor builds these children once;
 * setSearchFilter then fills the title and asks SearchFilterHandlers for a handler that creates
 * the chips. The filter last passed in is kept, so after a detach drops the handler, the next
 * attach rebuilds the chips from the entries' current isSelected values.
 */
package com.tormelin.zone.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.FlowLayout;
import com.tormelin.netprotocol.NdSearchFilterData;

import app.data.AppUtils;

import app.util.ResourceExtractor;

public class SearchFilterLayout extends LinearLayout {

    public LinearLayout headerLayout;
    public TextView iconView;
    public TextView titleView;
    public FlowLayout contentLayout;

    public SearchFilterHandlers.FilterHandler filterHandler;

    /**
     * The last filter given to setSearchFilter, including null; onAttachedToWindow uses it to
     * rebind after a detach.
     */
    private NdSearchFilterData.SearchFilter boundFilter;

    // consumes every touch event
    public View.OnTouchListener touchInterceptor = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches that no child consumes reach this listener, and returning true keeps them
            // from passing on to the parent.
            return true;
        }
    };

    public SearchFilterLayout(Context context) {
        this(context, null);
    }

    public SearchFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the header, chip area and divider in the order initViews
        // adds them.
        super.setOrientation(LinearLayout.VERTICAL);
        super.setOnTouchListener(touchInterceptor);
        // Building the children here ensures titleView and contentLayout exist before
        // setSearchFilter, which returns early without them.
        initViews();
    }

    public final void addContentFlow() {
        contentLayout = new FlowLayout(getContext());
        int paddingH = AppUtils.dimenToPx(R.dimen.search_filter_content_padding_lr);
        contentLayout.setPadding(paddingH, 0, paddingH, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ResourceExtractor.getDimension2(R.dimen.search_filter_content_margin_top);
        addView(contentLayout, params);
    }

    public final void initPlaceholder() {
    }

    public final void addDividerLayout() {
        // Nothing is added to this layout, so its height can come only from its background
        // drawable; its side margins use the same dimension resource as the header's horizontal
        // padding.
        LinearLayout dividerLayout = new LinearLayout(getContext());
        dividerLayout.setBackgroundResource(R.drawable.line_rank_style_repeat);
        dividerLayout.setOrientation(LinearLayout.VERTICAL);
        int paddingH = AppUtils.dimenToPx(R.dimen.search_filter_top_padding_lr);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ResourceExtractor.getDimension2(R.dimen.search_filter_divider_margin_lr);
        params.leftMargin = paddingH;
        params.rightMargin = paddingH;
        addView(dividerLayout, params);
    }

    public final void initHeader() {
        headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // padding
        int paddingH = (int) ResourceExtractor.getDimension2(R.dimen.search_filter_top_padding_lr);
        headerLayout.setPadding(paddingH, 0, paddingH, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = AppUtils.dimenToPx(R.dimen.search_filter_top_margin_top);
        addView(headerLayout, params);
        // icon
        iconView = new TextView(getContext());
        // Text size 0 keeps any text from affecting the view, so it shows only as a solid
        // uniform_red block sized by params1 below.
        iconView.setTextSize(0);
        iconView.setBackgroundColor(getResources().getColor(R.color.uniform_red));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = (int) ResourceExtractor.getDimension2(R.dimen.search_filter_top_icon_width);
        params1.height = (int) ResourceExtractor.getDimension2(R.dimen.search_filter_top_icon_height);
        headerLayout.addView(iconView, params1);
        // title
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // COMPLEX_UNIT_PX makes the TextView take the dimension value as pixels, without applying
        // its own scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceExtractor.getUnscaledDimension(R.dimen.search_filter_top_label_textsize));
        titleView.setTextColor(getResources().getColor(R.color.uniform_black));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = (int) ResourceExtractor.getDimension2(R.dimen.search_filter_top_label_margin_left);
        headerLayout.addView(titleView, params2);
    }

    /**
     * The order of these calls is the top-to-bottom order of the children.
     */
    public final void initViews() {
        initHeader();
        addContentFlow();
        addDividerLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A filter set before the first attach already has a handler, so this only rebinds after
        // onDetachedFromWindow cleared it, or when an earlier bind produced no handler.
        if (filterHandler == null && boundFilter != null) {
            setSearchFilter(boundFilter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing lets a radio handler drop its selected chip; nulling the field is what makes
        // the next attach rebind.
        if (filterHandler != null) {
            filterHandler.release();
            filterHandler = null;
        }
    }

    /**
     * Passing the same filter again rebuilds every chip. With null, the handler is released and
     * boundFilter cleared, but the current title and chips stay on screen.
     */
    public void setSearchFilter(NdSearchFilterData.SearchFilter filter) {
        if (filterHandler != null) {
            filterHandler.release();
            filterHandler = null;
        }
        boundFilter = filter;
        if (filter == null) return;
        if (titleView == null || contentLayout == null) return;
        titleView.setText(filter.title);
        // createHandler returns null for select models other than RADIO and MULTI; then nothing is
        // bound and chips from any earlier bind remain.
        filterHandler = SearchFilterHandlers.createHandler(filter.selectModel);
        if (filterHandler != null) {
            filterHandler.bindFilters(contentLayout, filter.displayModel, filter.searchFilterInfos);
        }
    }

}
