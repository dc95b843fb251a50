/*
 * Callback run when a list scrolls to its end during load-more.
 */
package app.listfooter;

public interface LoadMoreListener {
    public void onLoadMore();
}
