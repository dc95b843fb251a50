/*
 * Builds a grid of mock-tab cells from a FormChild, laying its children out row by row inside a
 * vertical LinearLayout with rowCol cells per row. getView stores the item and the drawable
 * pullover on the creator and rebuilds only when the item changes or no view is passed in.
 * createRowLayout then reads those fields through createMockView and the click binding, so they
 * must be set before it runs. Empty slots are filled with invisible placeholder cells so every row
 * keeps the same column layout. createLayoutParams gives a 38dp-high frame size whose width
 * depends on the href.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style7;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.creator.widget.MockTabRprcoFormView;

import java.util.ArrayList;

public class MockTabGridCreator extends BaseCreator<FormChild> {
    public static final String CLASS_NAME = "com.tormelin.zone.adapter.creator.c0";
    public static final boolean CLASS_NAME_FLAG = false;

    public static final int ICON_WIDTH_DP = 22;

    public IDrawablePullover pullover;
    public FormChild item;

    @Override
    public View getView(Context context, IDrawablePullover drawablePullover, FormChild item, View contentView, ViewGroup parentView) {
        if (this.item != item || contentView == null) {
            this.item = item;
            this.pullover = drawablePullover;

            int itemSize = item.form.dataItemList.size();
            int rowWidget = item.form.rowCol;
            // Row count is a ceiling division, e.g. 7 items in rows of 3 give 7 % 3 = 1, so 7 / 3
            // + 1 = 3 rows; rowCol must be non-zero.
            int rowSize = itemSize % rowWidget == 0 ?
                    itemSize / rowWidget :
                    itemSize / rowWidget + 1;

            // Rows are counted from form.dataItemList while cells are filled from children, so
            // slots past the children's count become placeholders.
            contentView = createRowLayout(context, null, (ArrayList) this.item.children, itemSize, rowSize, rowWidget);
        }
        return contentView;
    }

    public final ViewGroup.LayoutParams createLayoutParams(Context context, PortalItem_Style7 style) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 38dp high, e.g. 76px at density 2 after the +0.5 rounding.
        layoutParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, metrics) + 0.5);
        // Hrefs containing any of these four markers get an 80dp width; all others get 100dp.
        if (style.href.contains("ndaction:talk") || style.href.contains("actionid=30002")
                || style.href.contains("actionid=30003") || style.href.contains("actionid=30004")) {
            layoutParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics) + 0.5);
        } else {
            layoutParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics) + 0.5);
        }
        return layoutParams;
    }

    /**
     * Returns null when data is null or empty; otherwise a vertical layout with 15dp top and
     * bottom padding, and that same 15dp is the height of the spacer between rows.
     */
    public final View createRowLayout(Context context, Bundle args, ArrayList<PortalItem_BaseStyle> data, int itemSize, int rowSize, int rowWidget) {
        ViewGroup root = null;

        if (data != null && !data.isEmpty()) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics) + 0.5);

            root = new LinearLayout(context);
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, padding, 0, padding);

            int length = data.size();
            ViewGroup.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams rowDividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowDividerLayoutParams.height = padding;

            // These params are shared by many views below: cells wrap their content, while empty
            // spacer LinearLayouts placed around the cells take weights so the free width spreads
            // between them.
            ViewGroup.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams childLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) childLeftParams).weight = 4f;
            ViewGroup.LayoutParams childRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) childRightParams).weight = 5f;
            ViewGroup.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) marginLayoutParams).width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ICON_WIDTH_DP, metrics) + 0.5);

            for (int i = 0; i < rowSize; i++) {
                ViewGroup childRoot = new LinearLayout(context);
                ((LinearLayout) childRoot).setOrientation(LinearLayout.HORIZONTAL);
                ((LinearLayout) childRoot).setGravity(Gravity.CENTER_VERTICAL);
                // Each slot adds a spacer and then the cell; the first spacer weighs 5, later ones
                // weigh 4, or take a fixed 22dp width when rows have two columns. With three
                // columns a row is spacer 5, cell, spacer 4, cell, spacer 4, cell, spacer 5.
                for (int j = 0; j < rowWidget; j++) {
                    ViewGroup position = new LinearLayout(context);
                    childRoot.addView(position, j == 0 ? childRightParams :
                            rowWidget ==
                                    2 ? marginLayoutParams : childLeftParams);
                    PortalItem_Style7 item = null;
                    View childView = null;

                    // Flat index i * rowWidget + j, e.g. row 1, column 2 of a three-wide grid
                    // reads data[5].
                    if (i * rowWidget + j < length) {
                        PortalItem_BaseStyle baseItem = data.get(i *
                                rowWidget + j);
                        if (baseItem != null && baseItem instanceof
                                PortalItem_Style7) {
                            item = (PortalItem_Style7) baseItem;
                            // Only Style7 children of the DETAIL_RPRCO mock type get a real view,
                            // with a click bound to the form's listener; anything else falls
                            // through to a placeholder.
                            if (item.mockType == NdDataConst.MockType.DETAIL_RPRCO.value) {
                                childView = createMockView(context,
                                        item, args);
                                if (childView != null)
                                    FormBinder.bindClick(childView, this.item.clickListener, NdDataConst.FormStyle.OPT_WIDGET_BUTTON, item, this.item.form);
                            }
                        }
                    }

                    // The placeholder is a blank DETAIL_RPRCO cell made INVISIBLE, so it keeps the
                    // slot's size and the columns stay aligned.
                    if (childView == null) {
                        item = ProtocolData.getInstance().new
                                PortalItem_Style7();
                        item.mockType = NdDataConst.MockType.DETAIL_RPRCO.value;
                        childView = createMockView(context,
                                item, null);
                        childView.setVisibility(View.INVISIBLE);
                    }

                    childRoot.addView(childView, childLayoutParams);

                    // The trailing spacer after the last column balances the leading one.
                    if (j == rowWidget - 1) {
                        ViewGroup dummy = new LinearLayout(context);
                        childRoot.addView(dummy, childRightParams);
                    }
                }
                root.addView(childRoot, rowLayoutParams);

                // Row spacers go only between rows, none after the last.
                if (i != rowSize - 1) {
                    ViewGroup rowDivider = new LinearLayout(context);
                    root.addView(rowDivider, rowDividerLayoutParams);
                }
            }

        }

        return root;
    }

    /**
     * Reads this.item.styleView and the pullover saved by getView, so it depends on getView having
     * set them.
     */
    public final View createMockView(Context context, PortalItem_Style7 item, Bundle args) {
        MockTabRprcoFormView mockTabRprcoFormView = new
                MockTabRprcoFormView(context);
        mockTabRprcoFormView.setOnStyleClickListener(this.item.styleView);
        mockTabRprcoFormView.setDrawablePullover(pullover);
        mockTabRprcoFormView.bindData(item, args);
        return mockTabRprcoFormView;
    }


}
