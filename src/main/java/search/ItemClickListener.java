package search;

import android.view.View;

/**
 * Hears a click (or an exposure report) on one item of a list of T.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, int position, T item);
}
