/*
 * Gives list containers shared helpers that keep fixed rows in FixedViewInfo lists matched by view
 * identity, plus unit conversion and color lookup from resources.
 */
package app.listfooter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public abstract class ListContainerBase implements ListContainer {


    /**
     * 添加
     */
    public final void addFixedView(View v, Object data, boolean isSelectable, ArrayList<FixedViewInfo> where) {
        // A null list is ignored, so a row added before the lists exist is dropped.
        if (where != null) {
            FixedViewInfo info = new FixedViewInfo(v, data, isSelectable);
            where.add(info);
        }
    }

    /**
     *  计算像素
     */
    public final float dipToPx(Context context, int unit, float size) {
        return TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds by adding 0.5 and truncating: 2.6 becomes 3.1 and then 3, while 2.4 becomes 2.9 and
     * then 2.
     */
    public final int dipToPxInt(Context context, int unit, float size) {
        return Float.valueOf(dipToPx(context, unit, size) + 0.5f).intValue();
    }

    public final int getColorRes(Context context, int rid) {
        return context.getResources().getColor(rid);
    }

    public final boolean containsView(View v, ArrayList<FixedViewInfo> fixedViews) {
        if (fixedViews != null && fixedViews.size() > 0) {
            for (int i = 0, count = fixedViews.size(); i < count; ++i) {
                FixedViewInfo info = fixedViews.get(i);
                if (info.view == v) return true;
            }
        }

        return false;
    }

    /**
     * 移除
     */
    public final void removeView(View v, ArrayList<FixedViewInfo> where) {
        // Removes only the first entry whose view is the same object. Returning at once keeps the
        // loop from reading past the shortened list with its fixed count.
        if (where != null) {
            for (int i = 0, count = where.size(); i < count; ++i) {
                FixedViewInfo info = where.get(i);
                if (info.view == v) {
                    where.remove(i);
                    return;
                }
            }
        }
    }
}
