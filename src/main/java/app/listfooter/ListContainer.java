/*
 * Declares what a list view factory offers: fixed header and footer rows, adapter and listener
 * setup, display settings, and a load-more footer controlled through canLoadMore,
 * addLoadMoreFooter and removeLoadMoreFooter.
 */
package app.listfooter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import ui.view.ViewFactory;

public interface ListContainer extends ViewFactory<ListView> {

    void addFooterView(View v);
    void addFooterView(View v, Object data, boolean isSelectable);
    void removeFooterView(View v);
    boolean containsFooter(View v);


    void addHeaderView(View v);
    void addHeaderView(View v, Object data, boolean isSelectable);
    boolean containsHeader(View v);
    void removeHeaderView(View v);


    void setAdapter(ListAdapter adapter);

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);
    /**
     * The listener is called when scrolling reaches the end while canLoadMore holds.
     */
    void setLoadMoreListener(LoadMoreListener listener);
    void setOnScrollListener(AbsListView.OnScrollListener listener);
    void setDivider(Drawable divider);
    void setDividerHeight(int height);
    int getVisibility();
    void setSelection(int index);


    /**
     * 是否能继续加载
     */
    boolean canLoadMore();


    /**
     * 添加加载footer
     */
    void addLoadMoreFooter();
    /**
     * 清除footer
     */
    void removeLoadMoreFooter();
}
