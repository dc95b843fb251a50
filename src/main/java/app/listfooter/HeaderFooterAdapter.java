/*
 * Wraps a list adapter so that fixed header rows come first, the wrapped items next and fixed
 * footer rows last. Each position-based method subtracts the header count, then treats any
 * remainder past the wrapped count as a footer index. The header and footer lists are kept by
 * reference, so they are the caller's own lists. Observers and filtering go straight to the
 * wrapped adapter.
 */
package app.listfooter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

public class HeaderFooterAdapter implements WrapperListAdapter, Filterable {
	public ListAdapter wrappedAdapter;
	/**
	 * Cached at construction and recomputed only by removeHeader and removeFooter.
	 */
	public boolean allFixedEnabled;
	public ArrayList<FixedViewInfo> headers;
	public ArrayList<FixedViewInfo> footers;
	public boolean filterable;

	public HeaderFooterAdapter(ListAdapter adapter,
			ArrayList<FixedViewInfo> headers, ArrayList<FixedViewInfo> footers) {
		super();

		this.wrappedAdapter = adapter;
		// Checked once here; getFilter relies on it before casting.
		this.filterable = adapter instanceof Filterable;

		this.headers = headers;
		this.footers = footers;
		this.allFixedEnabled = areAllEnabled(headers) && areAllEnabled(footers);
	}

	/**
	 * A null list counts as all enabled, so missing headers or footers never make the result
	 * false.
	 */
	public final boolean areAllEnabled(ArrayList<FixedViewInfo> fixed) {
		if (fixed != null) {
			for (FixedViewInfo info : fixed) {
				if (!info.enabled) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Returns true outright when there is no wrapped adapter; otherwise both the cached fixed-row
	 * flag and the wrapped adapter must report all enabled.
	 */
	public boolean areAllItemsEnabled() {
		return wrappedAdapter == null
				|| (allFixedEnabled && wrappedAdapter.areAllItemsEnabled());
	}

	public int getFooterCount() {
		return footers == null ? 0 : footers.size();
	}

	public int getHeaderCount() {
		return headers == null ? 0 : headers.size();
	}

	/**
	 * Compares views by identity and refreshes the cached enabled flag after each match.
	 */
	public boolean removeFooter(View view) {
		boolean result = false;

		for (int i = 0; i < footers.size(); i++) {
			if (footers.get(i).view == view) {
				footers.remove(i);

				allFixedEnabled = areAllEnabled(headers)
						&& areAllEnabled(footers);

				result = true;
			}
		}

		return result;
	}

	public boolean removeHeader(View view) {
		boolean result = false;

		for (int i = 0; i < headers.size(); i++) {
			if (headers.get(i).view == view) {
				headers.remove(i);

				allFixedEnabled = areAllEnabled(headers)
						&& areAllEnabled(footers);

				result = true;
			}
		}

		return result;
	}

	public int getCount() {
		return wrappedAdapter != null ? (getFooterCount() + getHeaderCount() + wrappedAdapter.getCount())
				: (getFooterCount() + getHeaderCount());
	}

	public Filter getFilter() {
		return filterable ? ((Filterable) wrappedAdapter).getFilter() : null;
	}

	/**
	 * Example with 2 headers, 5 items and 1 footer (8 rows in all): position 1 is header data,
	 * position 4 maps to item 2, and position 7 maps to footer 0 (7 - 2 - 5). Without a wrapped
	 * adapter, only header positions return data.
	 */
	public Object getItem(int position) {
		int numHeaders = getHeaderCount();
		if (wrappedAdapter != null && position >= numHeaders) {
			int adjPosition = position - numHeaders;
			int adapterCount = wrappedAdapter.getCount();

			if (adjPosition >= adapterCount && footers != null) {
				return footers.get(adjPosition - adapterCount).data;
			}

			return wrappedAdapter.getItem(adjPosition);
		}
		if (position < numHeaders && headers != null) {
			return headers.get(position).data;
		}

		return null;
	}

	/**
	 * Headers and footers all get id -1; only wrapped positions use the wrapped adapter's ids.
	 */
	public long getItemId(int position) {
		int numHeaders = getHeaderCount();
		if (wrappedAdapter != null && position >= numHeaders) {
			int adjPosition = position - numHeaders;
			int adapterCount = wrappedAdapter.getCount();
			if (adjPosition < adapterCount) {
				return wrappedAdapter.getItemId(adjPosition);
			}
		}
		return -1;
	}

	/**
	 * Fixed rows report the header/footer type, so the list does not recycle them into item views.
	 */
	public int getItemViewType(int position) {
		int numHeaders = getHeaderCount();
		if (wrappedAdapter != null && position >= numHeaders) {
			int adjPosition = position - numHeaders;
			int adapterCount = wrappedAdapter.getCount();
			if (adjPosition < adapterCount) {
				return wrappedAdapter.getItemViewType(adjPosition);
			}
		}
		return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
	}

	/**
	 * Returns the stored fixed view itself for headers and footers and ignores convertView; only
	 * wrapped rows can reuse it.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		int numHeaders = getHeaderCount();
		if (wrappedAdapter != null && position >= numHeaders) {
			int adjPosition = position - numHeaders;
			int adapterCount = wrappedAdapter.getCount();

			if (adjPosition >= adapterCount && footers != null) {
				return footers.get(adjPosition - adapterCount).view;
			}

			return wrappedAdapter.getView(adjPosition, convertView, parent);
		}
		if (position < numHeaders) {
			return headers.get(position).view;
		}

		return null;
	}

	public int getViewTypeCount() {
		return wrappedAdapter != null ? wrappedAdapter.getViewTypeCount() : 1;
	}

	public ListAdapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	public boolean hasStableIds() {
		return wrappedAdapter != null ? wrappedAdapter.hasStableIds() : false;
	}

	/**
	 * Reports emptiness from the wrapped items alone, so a list with only headers or footers still
	 * counts as empty.
	 */
	public boolean isEmpty() {
		return wrappedAdapter == null || wrappedAdapter.isEmpty();
	}

	/**
	 * Fixed rows return their own enabled flag. An out-of-range footer index is caught and
	 * reported as disabled, and positions that match nothing default to enabled.
	 */
	public boolean isEnabled(int position) {
		int numHeaders = getHeaderCount();
		if (wrappedAdapter != null && position >= numHeaders) {
			int adjPosition = position - numHeaders;
			int adapterCount = wrappedAdapter.getCount();

			if (adjPosition >= adapterCount && footers != null) {
				try {
					return footers.get(adjPosition - adapterCount).enabled;
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					return false;
				}
			}

			return wrappedAdapter.isEnabled(adjPosition);
		}
		if (position < numHeaders && headers != null) {
			return headers.get(position).enabled;
		}

		return true;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if (wrappedAdapter != null) {
			wrappedAdapter.registerDataSetObserver(observer);
		}
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (wrappedAdapter != null && observer != null) {
			wrappedAdapter.unregisterDataSetObserver(observer);
		}
	}

}
