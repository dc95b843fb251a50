/*
 * Shows server reading-history items in a list whose row content inflates lazily through an
 * AsyncViewStub. Each ReadingHistoryViewHolder owns a ReadingHistoryContentView: bindData hands
 * the item to it and sets row spacing, while the content view writes to its views only after
 * setupView has run and reports the row to EventTracker when it becomes visible. Exposure on the
 * holder is forwarded to the content view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.databinding.ItemHistoryContentBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.util.ResourceExtractor;

public class ReadingHistoryAdapter
        extends ViewHolderAdapter<ProtocolData.ReadingHistoryItem, ReadingHistoryAdapter.ReadingHistoryViewHolder> {
    public ReadingHistoryAdapter(Context context) {
        super(context);
    }

    public ReadingHistoryAdapter(Context context, List<ProtocolData.ReadingHistoryItem> data) {
        super(context, data);
    }

    @Override
    public ReadingHistoryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ReadingHistoryViewHolder(inflate(R.layout.item_history));
    }

    public static class ReadingHistoryViewHolder extends ViewHolder<ProtocolData.ReadingHistoryItem>
            implements Exposable {

        /**
         * Wraps the row's stub; item data reaches the row's views only through this object.
         */
        public ReadingHistoryContentView contentHolder;
        public int paddingPx = 0;

        public ReadingHistoryViewHolder(View itemView) {
            super(itemView);
            contentHolder = new ReadingHistoryContentView((AsyncViewStub)getRoot().findViewById(R.id.stub_history_content));

            // 17 dp is converted to pixels once per holder and reused as the gap between rows.
            final float radius = 17;
            paddingPx = AppUtils.dpToPxPlain(radius);
        }

        @Override
        public void bindData(ProtocolData.ReadingHistoryItem data) {
            contentHolder.updateData(data);

            // As in the bookmark list, every row gets paddingPx below and only position 0 gets it
            // above as well.
            getRoot().setPadding(
                    0,
                    position == 0 ? paddingPx : 0,
                    0,
                    paddingPx
            );
        }

        @Override
        public void expose() {
            contentHolder.expose();
        }
    }

    public static class ReadingHistoryContentView extends AsyncViewStubHolder<ProtocolData.ReadingHistoryItem> {

        /**
         * Null until setupView runs on the inflated stub content.
         */
        public ItemHistoryContentBinding binding = null;

        public ReadingHistoryContentView(AsyncViewStub viewStub) {
            super(viewStub);
            enableKeepAlive();
        }

        @Override
        public void bindData2(View hostView, ProtocolData.ReadingHistoryItem data) {
            // Data arriving before the stub has inflated is not written to any view; the method
            // simply returns.
            if (binding == null) {
                return;
            }

            binding.nameText.setText(data.bookName);
            // Chapter names lose their time prefix, updateTime goes through formatDateRelative,
            // and readProcess is displayed as the server sent it.
            binding.contentText.setText(AppUtils.trimTimePrefix(data.chapterName));
            binding.timeText.setText(AppUtils.formatDateRelative(data.updateTime));
            binding.percentText.setText(data.readProcess);

            ImageLoader2.loadImage(binding.coverImage, data.bookCover, null);
        }

        @Override
        public void onVisible() {
            // Visibility is tracked only when an item is bound and the host view exists.
            ProtocolData.ReadingHistoryItem data = getData();
            if (data == null) {
                return;
            }

            View hostView = getHostView();
            if (hostView == null) {
                return;
            }
            EventTracker.trackViewEventForced(hostView, String.valueOf(data.bookId), null, TrackingConstants.historyChannelBookList.positionId);
        }

        @Override
        public void setupView(View hostView) {
            // Runs once the stub content exists; the binding is created here and the eye and more
            // icons are tinted here rather than on each bind.
            binding = ItemHistoryContentBinding.bind(hostView);

            binding.eyeIcon.setImageDrawable(ResourceExtractor.getTintedDrawable(ResourceExtractor.getColor(R.color.uniform_text_21), R.drawable.icon_read_num));
            binding.moreView.setBackground(ResourceExtractor.getTintedDrawable(Color.parseColor("#d9d9d9"), R.drawable.right_more_sel));
        }
    }
}
