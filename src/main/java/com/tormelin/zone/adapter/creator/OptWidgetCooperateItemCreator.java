/*
 * Renders a FormChild's children as a fixed four-column grid of single-line text cells, each wired
 * to the item's click listener and form. getView reuses a recycled view whose tag is a Holder and
 * builds a new grid with its own adapter otherwise. bindGrid then reloads the adapter only when
 * the FormChild differs from the one it last showed. ExternGridView asks for enough height to show
 * every row and draws divider lines between cells after the children are drawn.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;

import java.util.ArrayList;

public class OptWidgetCooperateItemCreator extends BaseCreator<FormChild> {
    public static final boolean DEBUG = false;
    public static final String TAG = "com.tormelin.zone.adapter.creator.OptWidgetCooperateItemCreator";

    /**
     * Read both by setNumColumns and by the divider logic in dispatchDraw, so the column layout
     * and the divider pattern always agree.
     */
    public final int columnCount = 4;

    @Override
    public View getView(Context context, IDrawablePullover drawablePuller, FormChild item, View view, ViewGroup parent) {
        View convertView = view;
        GridHolder holder;
        // A recycled view is reused only if its tag is a Holder. Otherwise a new grid is built,
        // whose new adapter has no bound item, so bindGrid always loads it.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            convertView = new ExternGridView(context);
            ExternGridView extGrid = (ExternGridView) convertView;
            GridAdapter adapter = new GridAdapter();
            extGrid.setAdapter(adapter);

            holder = new GridHolder();
            holder.gridView = (ExternGridView) convertView;
            holder.adapter = adapter;

            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        bindGrid(holder, item, drawablePuller, context);
        return convertView;
    }

    public void bindGrid(GridHolder holder, FormChild item, IDrawablePullover drawablePuller, Context context) {
        // Identity comparison: rebinding the same FormChild instance skips setItems and the
        // refresh, while a different instance is always reloaded even if its contents are equal.
        if (holder.adapter.boundItem != item) {
            holder.adapter.boundItem = item;

            // Cast without a check, so the item's children are expected to be PortalItem_Style7
            // entries.
            ArrayList<ProtocolData.PortalItem_Style7> children = (ArrayList<ProtocolData.PortalItem_Style7>) item.children;
            holder.adapter.setItems(children);
            holder.adapter.notifyDataSetChanged();
        }
    }

    public class GridHolder implements Holder {
        public ExternGridView gridView;
        public GridAdapter adapter;
    }

    public class GridAdapter extends BaseAdapter {
        public ArrayList<ProtocolData.PortalItem_Style7> items = null;
        /**
         * Null until the first bindGrid; getView reads its click listener and form for every cell.
         */
        public FormChild boundItem = null;

        /**
         * custom method for set items list to adapter. Set items before call
         * adapter's notify methods.
         */
        public void setItems(ArrayList<ProtocolData.PortalItem_Style7> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells until setItems has been
            // called.
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.items != null ? this.items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Styling, sizing and layout params are set only when a new cell is created; text and
            // the click binding are refreshed on every call, including for recycled cells.
            TextView ret = (TextView) view;
            if (view == null) {
                ret = new TextView(parent.getContext());
                ret.setBackgroundResource(R.drawable.form_selector);
                ret.setTextColor(parent.getResources().getColorStateList(R.color.uniform_black_red_selector));
                ret.setGravity(Gravity.CENTER);
                ret.setSingleLine(true);
                ret.setTextSize(16f);

                DisplayMetrics dm = parent.getResources().getDisplayMetrics();
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                // 55dp converted to pixels and rounded to the nearest integer by adding 0.5 before
                // truncation; at a density of 2.75, 151.25 becomes 151.
                layoutParams.height = (int) (TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 55f, dm) + 0.5);
                ret.setLayoutParams(layoutParams);
            }

            ProtocolData.PortalItem_Style7 item = items.get(position);

            ret.setText(item.caption);

            // boundItem is the item this grid last bound, so its cells use that item's click
            // handler and form.
            FormBinder.bindClickWithText(ret, boundItem.clickListener, NdDataConst.FormStyle.OPT_WIDGET_BUTTON, item, boundItem.form, "");

            return ret;
        }
    }

    public class ExternGridView extends GridView {
        public Paint dividerPaint = null;

        public ExternGridView(Context context) {
            this(context, null);
        }

        public ExternGridView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ExternGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.setNumColumns(columnCount);
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1f);
            dividerPaint.setColor(getContext().getResources().getColor(R.color.chapter_caption_bg));
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MAX_VALUE >> 7 is 16777215, which fits in the size bits of a MeasureSpec. As
            // an AT_MOST height it lets the grid measure every row at full height instead of
            // limiting its height to the parent's.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // Cells are drawn first, so the divider lines are drawn on top of them.
            super.dispatchDraw(canvas);
            int count = this.getChildCount();
            // A cell not in the last column gets a vertical line on its right edge, and a cell in
            // the last column gets a full-width line under its row. With 4 columns and 6 cells,
            // cells 0 to 2 draw vertical lines, cell 3 draws the line under row one, and cells 4
            // and 5 draw vertical lines only.
            for (int i = 0; i < count; i++) {
                View child;
                child = getChildAt(i);
                if (i % columnCount != columnCount - 1) {
                    canvas.drawLine(child.getRight(), child.getTop(), child.getRight(),
                            child.getBottom(), dividerPaint);
                } else {
                    canvas.drawLine(0, child.getTop() + child.getHeight(),
                            this.getWidth(), child.getTop() + child.getHeight(), dividerPaint);
                }
            }
        }
    }
}
