/*
 * Fills a book card from a BookInfoViewDto: cover, title, introduction, author, and a tag row
 * driven by StoreTagAdapter. setupView looks up the child views and creates the tag adapter,
 * bindData fills them, and onVisible reports the shown book to the BookClickHandler.
 */
package app.reader.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Exposable;
import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;
import com.tormelin.zone.bookstore.BookClickHandler;
import com.tormelin.zone.bookstore.StoreBookCoverView;
import com.tormelin.zone.bookstore.StoreTagAdapter;

public class BookInfoHolder extends AsyncViewStubHolder<BookInfoViewDto> implements Exposable {

    public BookClickHandler listener;

    public StoreBookCoverView cover;
    public TextView nameView;
    public TextView introView;
    public TextView authorView;
    public RecyclerView tagsView;
    public StoreTagAdapter tagAdapter;

    public BookInfoHolder(AsyncViewStub view) {
        super(view);
        enableKeepAlive();
    }

    /**
     * Call this before setupView, because setupView installs whatever listener is set at that
     * moment as the view's click listener.
     */
    public void setListener(BookClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(View holder, BookInfoViewDto item) {
        cover.bindBookInfoView(item);
        nameView.setText(item.title);
        introView.setText(item.introduce);

        tagAdapter.setDataArray(item.tags);

        authorView.setText(item.author);

        // The item is tagged on the host view under style_click_wrap_data, the same key that the
        // list header's click handler reads back.
        holder.setTag(R.id.style_click_wrap_data, item);
    }

    @Override
    public void onVisible() {
        // Reports only once data is bound and the view is inflated; without a listener nothing is
        // reported.
        if (getData() == null) {
            return;
        }

        if (!hasView())
            return;

        if (listener != null)
            listener.onItemClick(getHostView(), getData());
    }

    @Override
    public void setupView(@NonNull View view) {
        final Context context = view.getContext();

        cover = view.findViewById(R.id.cover);
        authorView = view.findViewById(R.id.author);
        nameView = view.findViewById(R.id.name);
        introView = view.findViewById(R.id.msg);
        tagsView = view.findViewById(R.id.tags);

        // A new adapter is created for each inflated view; bindData replaces its data array on
        // every bind.
        tagAdapter = new StoreTagAdapter(context);
        tagAdapter.setupRecyclerView(tagsView);

        view.setOnClickListener(listener);
    }
}
