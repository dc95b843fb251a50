package com.tormelin.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormMerger;

import java.util.ArrayList;

/**
 * One tab's content inside a StyleView: it binds the items of a PortalForm one by one (checkItem,
 * then addItemView, which the form style implements) into a vertical content column, and takes
 * further pages appended by the loaders.
 */
public abstract class FormView extends SuperStyleView {

    /** Where appended items go: FRIST puts them ahead of the current ones, END after them. */
    public enum AppendTo {
        FRIST, END
    }

    /** Put on a view's plain tag to force its next style click through once. */
    public static class ClickTag {
        public boolean enabled;

        public ClickTag(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public LinearLayout contentView;
    public ProtocolData.PortalForm form;
    public Bundle extra;
    public StyleView styleView;
    public int tabIndex;
    public int curTabIndex;
    public int rowCol;
    public boolean dataCached;
    public PageCallback styleViewMoreListener;
    public ItemPageCallback styleLayoutMoreListener;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The mock type of the items this form shows. */
    public abstract Enum<?> getMockType();

    public abstract <E> void checkItem(E baseData, Bundle bundle);

    public abstract <E> View createView(E baseData, Bundle bundle);

    public abstract <E> void addItemView(E item, Bundle bundle);

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (view != null) {
            contentView.addView(view, params);
        }
    }

    /** Binds the form's items from scratch. */
    public void bindForm(ProtocolData.PortalForm form, Bundle extra) {
        this.form = form;
        this.extra = extra;
        group();
    }

    /** Shows this one item alone. */
    public <E> void bindData(E item, Bundle bundle) {
        contentView.removeAllViews();
        checkItem(item, bundle);
        addItemView(item, bundle);
    }

    /** Rebuilds the item views from the current form. */
    public void group() {
        contentView.removeAllViews();
        if (form == null || form.dataItemList == null) {
            return;
        }
        for (Object item : new ArrayList<Object>(form.dataItemList)) {
            checkItem(item, extra);
            addItemView(item, extra);
        }
    }

    /** Adds the items of a further page; items at the end are added without rebinding the rest. */
    public void appendForm(ProtocolData.PortalForm page, AppendTo appendTo) {
        if (page == null) {
            return;
        }
        if (form == null) {
            bindForm(page, extra);
            return;
        }
        FormMerger.appendForm(form, page, appendTo, false);
        if (appendTo == AppendTo.END && page.dataItemList != null) {
            for (Object item : page.dataItemList) {
                checkItem(item, extra);
                addItemView(item, extra);
            }
        } else {
            group();
        }
    }

    public void addFormToTop(ProtocolData.PortalForm page) {
        appendForm(page, AppendTo.FRIST);
    }

    /** Replaces the form's fields and items and rebinds. */
    public void set(ProtocolData.PortalForm newForm) {
        if (form == null) {
            bindForm(newForm, extra);
            return;
        }
        FormMerger.replaceForm(form, newForm);
        group();
    }

    public void refresh(int mode) {
        group();
    }

    public void requestFormLayout(boolean notifyParent) {
        requestLayout();
        if (notifyParent) {
            notifyParentLayout();
        }
    }

    /** A page load ended: the footer listeners learn that loading stopped. */
    public void finishLoading(boolean succeeded) {
        if (styleViewMoreListener != null) {
            styleViewMoreListener.onLoadingChanged(false);
        }
        if (styleLayoutMoreListener != null) {
            styleLayoutMoreListener.onLoadingChanged(false);
        }
    }

    /** Drops the bound items and the form, so the view can be bound again. */
    public void reset(ProtocolData.PortalForm form, Bundle extra) {
        contentView.removeAllViews();
        this.form = form;
        this.extra = extra;
        dataCached = false;
    }

    public void recycle() {
        reset(null, null);
        if (styleViewBuilder != null) {
            styleViewBuilder.recycle(this);
        }
        setRecycledFlag();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public StyleLayout getStyleLayout() {
        return styleView == null ? null : styleView.getParentStyleLayout();
    }

    public int getIntExtra(String key, int defaultValue) {
        return extra == null ? getDataInt(key, defaultValue) : extra.getInt(key, getDataInt(key, defaultValue));
    }

    /** The form shown now; it is what a specify-mode reload starts from. */
    public Object getCacheData() {
        return form;
    }

    public void setDataCached(boolean dataCached) {
        this.dataCached = dataCached;
    }

    public void setRowCol(int rowCol) {
        this.rowCol = rowCol;
    }

    public void setStyleView(StyleView styleView) {
        this.styleView = styleView;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setCurTabIndex(int curTabIndex) {
        this.curTabIndex = curTabIndex;
    }

    public void setData(Bundle data) {
        ensureData(data);
    }

    public void setOnStyleViewMoreListener(PageCallback listener) {
        this.styleViewMoreListener = listener;
    }

    public void setOnStyleLayoutMoreListener(ItemPageCallback listener) {
        this.styleLayoutMoreListener = listener;
    }
}
