/*
 * Binds server book items from protocol 130 into foot-mark list rows: createViewHolder inflates
 * the row layout, the holder looks up its views once, and bindData writes item fields into them on
 * each reuse. The holder reports its row to EventTracker under the footprint channel when exposed.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.data.Response_130_BookItem;
import com.tormelin.zone.adapter.ViewHolderAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.util.List;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;

public class FootMarkAdapter
        extends ViewHolderAdapter<Response_130_BookItem, FootMarkAdapter.FootMarkViewHolder> {
    public FootMarkAdapter(Context context) {
        super(context);
    }

    public FootMarkAdapter(Context context, List<Response_130_BookItem> data) {
        super(context, data);
    }

    @Override
    public FootMarkViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new FootMarkViewHolder(inflateView(R.layout.foot_mark_item_layout));
    }

    public static class FootMarkViewHolder extends ViewHolder<Response_130_BookItem>
            implements Exposable {
        public TextView star, bookNameView, subTitleView, capacityView;
        public RoundedImageView coverView;

        public FootMarkViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so recycled rows only rewrite their text and image.
            subTitleView = getRoot().findViewById(R.id.sub_title);
            bookNameView = getRoot().findViewById(R.id.book_name);
            coverView = getRoot().findViewById(R.id.cover);
            star = (TextView)getRoot().findViewById(R.id.star);
            capacityView = (TextView)getRoot().findViewById(R.id.capacity);
        }

        @Override
        public void bindData(Response_130_BookItem data) {
            star.setText(data.star);
            // capacityView shows cateName and subTitleView shows intorduce; the view names do not
            // follow the fields.
            capacityView.setText(data.cateName);
            bookNameView.setText(data.bookName);
            subTitleView.setText(data.intorduce);
            ImageLoader2.load(coverView, data.coverImg);

            // The bound item is stored on the row under style_click_wrap_data so code holding only
            // the view can get it back.
            getRoot().setTag(R.id.style_click_wrap_data, data);
        }

        @Override
        public void expose() {
            Response_130_BookItem data = getData();
            // The numeric bookId is turned into a String for the tracking call.
            EventTracker.trackViewEventForced(getRoot(), String.valueOf(data.bookId), null, TrackingConstants.footprintChannelBookList.positionId);
        }
    }
}
