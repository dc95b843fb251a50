/*
 * Builds a ListView and manages fixed header and footer rows plus a separate load-more footer.
 * createView must run first: it creates the two fixed-row lists, then the footer and list views,
 * and most other methods do nothing while the list view is null. setAdapter wraps the given
 * adapter around those same lists. The load-more footer goes through the ListView's own footer
 * support. A private scroll listener forwards events to the caller's listener and asks for more
 * data once the end of the list is visible.
 */
package app.listfooter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tormelin.R;

import java.util.ArrayList;

public class HeaderFooterListView extends ListContainerBase {

    public ListView listView;
    public ListAdapter adapter;
    /**
     * Inflated once and reused each time the load-more footer is added or removed.
     */
    public View footerView; // 加载更多footer
    public OnScrollListener scrollListener;
    public LoadMoreListener loadMoreListener;
    public OnScrollListener internalScrollListener = new OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        // Example: with the first visible row at 10, 5 rows visible and 15 in total, 10 + 5
        // reaches 15 and onLoadMore runs. It runs again on each later scroll callback while the
        // end stays visible and the footer is attached.
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // 是否有底部 & 加载更多监听器
            if (canLoadMore() && totalItemCount > 0
                    && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    };

    /**
     * Created in createView; until then they are null, and addFixedView ignores additions.
     */
    public ArrayList<FixedViewInfo> headerViews;
    public ArrayList<FixedViewInfo> footerViews;

    public final void initLists(Context context) {
        headerViews = new ArrayList<FixedViewInfo>();
        footerViews = new ArrayList<FixedViewInfo>();
    }

    public final void initFooterView(Context context) {
        footerView = View.inflate(context, R.layout.meta_footer, null);
    }

    public final void initListView(Context context) {
        // 去掉点击无样式
        listView = new ListView(context);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        // Only this internal listener is installed; setOnScrollListener stores the caller's
        // listener for forwarding instead of replacing it.
        listView.setOnScrollListener(internalScrollListener);
        listView.setVerticalScrollBarEnabled(false);
    }

    public final void initViews(Context context) {
        initFooterView(context);
        initListView(context);
    }

    @Override
    public ListView createView(final Context context) {
        // Order matters: lists first, then the footer and list views; headers, adapters and
        // load-more take effect only after this call.
        initLists(context);
        initViews(context);
        return listView;
    }

    @Override
    public void setVisibility(int visibility) {
        if (listView != null) {
            listView.setVisibility(visibility);
        }
    }

    @Override
    public int getVisibility() {
        // Reports GONE before the list view exists.
        return listView == null ? View.GONE : listView.getVisibility();
    }

    @Override
    public void setDivider(Drawable divider) {
        if (listView != null) {
            listView.setDivider(divider);
        }
    }

    @Override
    public void setDividerHeight(int height) {
        if (listView != null) {
            listView.setDividerHeight(height);
        }
    }

    @Override
    public void setSelection(int index) {
        if (listView != null) {
            listView.setSelection(index);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    @Override
    public boolean canLoadMore() {
        // Uses the ListView's footer count as the sign that load-more is active, so any footer
        // added directly to the ListView also counts.
        return listView != null && listView.getFooterViewsCount() != 0 && footerView != null;
    }

    @Override
    public void addLoadMoreFooter() {
        // Adds the footer only when the list has no footers yet, so repeated calls do not stack
        // copies.
        if (listView != null && listView.getFooterViewsCount() == 0 && footerView != null
                && listView.indexOfChild(footerView) == -1) {
            listView.addFooterView(footerView);
        }
    }

    @Override
    public void removeLoadMoreFooter() {
        if (listView != null && listView.getFooterViewsCount() != 0 && footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void addHeaderView(View view) {
        addHeaderView(view, null, true);
    }

    /**
     * Stored in headerViews only; it reaches the screen through the HeaderFooterAdapter, which
     * reads the same list object.
     */
    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        addFixedView(view, data, isSelectable, headerViews);
    }

    @Override
    public boolean containsHeader(View view) {
        return containsView(view, headerViews);
    }

    @Override
    public void removeHeaderView(View view) {
        removeView(view, headerViews);
    }

    @Override
    public boolean containsFooter(View view) {
        return containsView(view, footerViews);
    }

    @Override
    public void addFooterView(View view) {
        addFooterView(view, null, true);
    }

    @Override
    public void addFooterView(View view, Object data, boolean isSelectable) {
        addFixedView(view, data, isSelectable, footerViews);
    }

    @Override
    public void removeFooterView(View view) {
        removeView(view, footerViews);
    }

    @Override
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Wraps every non-null adapter so fixed rows surround its items; a null adapter clears the
     * list. Does nothing before createView.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            if (adapter != null) {
                this.adapter = new HeaderFooterAdapter(adapter, headerViews, footerViews);
            } else {
                this.adapter = null;
            }
            listView.setAdapter(this.adapter);
        }
    }
}
