package search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.netprotocol.NdSearchFilterData;
import com.tormelin.zone.search.view.SearchFilterLayout;

import java.util.ArrayList;

/**
 * The rows of the search filter page: one SearchFilterLayout (title and option chips) per filter.
 */
public class SearchFilterAdapter extends BaseAdapter {

    public final Context context;

    public ArrayList<NdSearchFilterData.SearchFilter> filters;

    public SearchFilterAdapter(Context context) {
        this.context = context;
    }

    public void setFilters(ArrayList<NdSearchFilterData.SearchFilter> filters) {
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public NdSearchFilterData.SearchFilter getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchFilterLayout layout = convertView instanceof SearchFilterLayout
                ? (SearchFilterLayout) convertView : new SearchFilterLayout(context);
        layout.setSearchFilter(getItem(position));
        return layout;
    }
}
