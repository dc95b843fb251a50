package com.tormelin.zone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpHelper;
import com.tormelin.zone.style.StyleDataLoader;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.StyleListView;
import com.tormelin.zone.style.view.StyleView;
import com.tormelin.zone.style.view.SuperStyleView;

import java.util.ArrayList;

/**
 * The rows of a StyleLayout's list: one StyleView for each group of forms of the page. Each row
 * keeps its state Bundle in savedStates under its position, so a page restored from history
 * shows the tabs and positions it had.
 */
public class StyleAdapter extends BaseAdapter {

    public final Context context;
    public final IDrawablePullover drawablePullover;
    public final StyleListView listView;
    public SuperStyleView.StyleClickListener styleClickListener;
    public StyleDataLoader loader;
    public HttpHelper dataPullover;
    public StyleLayout host;
    public SparseArray<Bundle> savedStates = new SparseArray<>();
    public ArrayList<StyleHelper.FormGroup> styleGroups;
    public final ArrayList<AdapterItem> items = new ArrayList<>();

    public StyleAdapter(Context context, IDrawablePullover drawablePullover, StyleListView listView) {
        this.context = context;
        this.drawablePullover = drawablePullover;
        this.listView = listView;
    }

    public void setStyleClickListener(SuperStyleView.StyleClickListener styleClickListener) {
        this.styleClickListener = styleClickListener;
    }

    public void setLoader(StyleDataLoader loader) {
        this.loader = loader;
    }

    public void setDataPullover(HttpHelper dataPullover) {
        this.dataPullover = dataPullover;
    }

    public void setHost(StyleLayout host) {
        this.host = host;
    }

    public ArrayList<StyleHelper.FormGroup> getStyleGroups() {
        return styleGroups;
    }

    public void setStyleGroups(ArrayList<StyleHelper.FormGroup> groups) {
        this.styleGroups = groups;
        group();
    }

    /** Builds the rows anew from the groups; a group without forms gets no row. */
    public void group() {
        items.clear();
        if (styleGroups != null) {
            for (StyleHelper.FormGroup formGroup : styleGroups) {
                if (formGroup == null || formGroup.getForms() == null || formGroup.getForms().isEmpty()) {
                    continue;
                }
                FormAdapterItem item = new FormAdapterItem(formGroup);
                item.position = items.size();
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        styleGroups = null;
        items.clear();
    }

    /** Drops the rows and their saved states. */
    public void recycle() {
        clear();
        savedStates.clear();
        notifyDataSetChanged();
    }

    public void destroy() {
        recycle();
        styleClickListener = null;
        host = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdapterItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleView view = convertView instanceof StyleView ? (StyleView) convertView : new StyleView(context);
        view.setStyleListView(listView);
        view.setDataPullover(dataPullover);
        view.setDrawablePullover(drawablePullover);
        view.setOnStyleClickListener(styleClickListener);
        if (host != null) {
            view.setStyleViewBuilder(host.getStyleViewBuilder());
        }
        Bundle state = savedStates.get(position);
        if (state == null) {
            state = new Bundle();
            savedStates.put(position, state);
        }
        state.putInt("item_position", position);
        view.ensureData(state);
        AdapterItem item = getItem(position);
        view.setTabsAndRebuild(item instanceof FormAdapterItem ? ((FormAdapterItem) item).group : null);
        return view;
    }
}
