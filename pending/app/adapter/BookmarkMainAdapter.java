/*
 * Feeds bookmarked books into a recycling list: getView creates or reuses one
 * BookmarkMainViewHolder per row view, and the holder fills cover, title, bookmark count,
 * last-read time and spacing from a BookShelfItem2. The holder also reports its row to
 * EventTracker when expose is called, using the item it was last bound with.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.databinding.ItemBookmarkMainBinding;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.DataAdapter;

import java.util.List;

import app.data.AppUtils;
import app.db.entity.BookShelfItem2;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;

public class BookmarkMainAdapter extends DataAdapter<BookShelfItem2> {

    public BookmarkMainAdapter(Context context) {
        super(context, null);
    }

    public BookmarkMainAdapter(Context context, List<BookShelfItem2> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkMainViewHolder holder;
        // A holder is created only for a fresh view and stored under the style_view_holder tag, so
        // a recycled view reuses its binding instead of inflating and binding again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bookmark_main, null);
            holder = new BookmarkMainViewHolder(convertView);
            convertView.setTag(R.id.style_view_holder, holder);
        } else {
            holder = (BookmarkMainViewHolder) convertView.getTag(R.id.style_view_holder);
        }

        // The position is passed along because bindData uses it to give only the first row top
        // padding.
        holder.doBind(getItem(position), position);
        return holder.getRootView();
    }

    public static class BookmarkMainViewHolder extends AbsRecycleViewHolder<BookShelfItem2>
            implements Exposable {

        public ItemBookmarkMainBinding binding = null;
        public int paddingPx = 0;

        public BookmarkMainViewHolder(View itemView) {
            super(itemView, 0);
            binding = ItemBookmarkMainBinding.bind(itemView);

            // 17 dp is converted to pixels once per holder and reused as the gap between rows.
            final float radius = 17;
            paddingPx = AppUtils.dpToPxPlain(radius);

            // The more button gets its drawable tinted with a fixed color once, in the
            // constructor, not on each bind.
            binding.more.setBackground(ResourceExtractor.getTintedDrawable(Color.parseColor("#d9d9d9"), R.drawable.right_more_sel));
        }

        @Override
        public void expose() {
            BookShelfItem2 data = getData();
            // A holder exposed before any item was bound reports nothing.
            if (data == null) {
                return;
            }
            EventTracker.trackViewEventForced(binding.rootLayout, data.bookId, null, TrackingConstants.bookmarkChannelBookList.positionId);
        }

        @Override
        public void bindData(BookShelfItem2 data, int position) {
            ImageLoader2.load(binding.cover, data.cover2, null);

            binding.name.setText(TextFormatter.format(data.showName));

            int totalCount = data.getBookRecordCount();
            binding.content.setText(FormatUtils.formatResource(R.string.content_mark_total, totalCount));

            binding.time.setText(AppUtils.formatPrettyDate(data.getLastReadTime()));

            // Every row gets paddingPx below and only position 0 gets it above as well, so the
            // list opens with one gap and each pair of rows is separated by one gap; e.g. row 0 is
            // padded top and bottom, row 1 bottom only.
            binding.rootLayout.setPadding(
                    0,
                    position == 0 ? paddingPx : 0,
                    0,
                    paddingPx
            );
        }

        public View getRootView() {
            return binding.rootLayout;
        }
    }
}
