/*
 * Shows the bookmarks of one book as list rows through ViewHolderAdapter: createViewHolder
 * inflates the row, the holder's constructor fixes all colors and icons once, and bindData fills
 * chapter name, summary, time and percent per item. Because colors are chosen at construction, a
 * holder keeps the theme it was created under.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.common.ThemeResources;
import com.tormelin.databinding.ItemBookmarkDetailBinding;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

import app.data.AppUtils;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

/**
 * 书签详情Adapter
 */
public class BookmarkDetailAdapter
        extends ViewHolderAdapter<BookMarkData, BookmarkDetailAdapter.BookmarkDetailViewHolder> {

    public BookmarkDetailAdapter(Context context) {
        super(context);
    }

    public BookmarkDetailAdapter(Context context, List<BookMarkData> data) {
        super(context, data);
    }

    @Override
    public BookmarkDetailViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkDetailViewHolder(View.inflate(context, R.layout.item_bookmark_detail, null));
    }

    public static class BookmarkDetailViewHolder extends ViewHolderAdapter.ViewHolder<BookMarkData> {

        public ItemBookmarkDetailBinding binding = null;

        public BookmarkDetailViewHolder(View itemView) {
            super(itemView);
            binding = ItemBookmarkDetailBinding.bind(itemView);

            // The result of ActivityGuard.isViewFinishAllowed for this row drives every color
            // choice below: true takes theme colors from resources, false uses fixed color
            // literals.
            boolean night = ActivityGuard.isViewFinishAllowed(itemView);

            int commonName = night ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#deffffff");
            int commonInfo = night ? ResourceExtractor.getColor(R.color.uniform_text_21) : Color.parseColor("#61ffffff");
            // The eye icon shares the info color when the flag is true and gets its own fixed
            // color otherwise.
            int commonInfo_333 = night ? commonInfo : Color.parseColor("#616161");
            binding.iconEye.setImageDrawable(ResourceExtractor.getTintedDrawable(commonInfo_333, R.drawable.icon_read_num));

            // The detail icon is looked up by type and name with the flag, passing
            // R.drawable.bookmark_detail as the default id.
            binding.bookmarkDetail.setImageResource(ThemeResources.getResourceId("drawable", "bookmark_detail", R.drawable.bookmark_detail, night));

            binding.name.setTextColor(commonName);
            binding.content.setTextColor(commonInfo);
            binding.time.setTextColor(commonInfo);
            binding.percent.setTextColor(commonInfo);
            binding.endLine.setBackgroundColor(Color.parseColor(night ? "#80e6e6e6" : "#1fe6e6e6"));
            binding.divider.setBackgroundColor(commonInfo);
        }

        @Override
        public void bindData(BookMarkData data) {
            String chapterName = data.getChapterName();
            binding.name.setText(TextFormatter.format(chapterName));
            binding.content.setText(TextFormatter.format(data.getSummary()));
            binding.time.setText(AppUtils.formatPrettyDate(data.getLastReadTime()));
            binding.percent.setText(data.getPercentum() + "%");
            // The end line is hidden only on the last row, e.g. with size 4 the row at position 3;
            // INVISIBLE rather than GONE keeps that row the same height as the others.
            binding.endLine.setVisibility(position == size - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
