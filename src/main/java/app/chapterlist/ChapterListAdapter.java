/*
 * Adapter for the chapter list: each row is inflated from the chapter list item layout and wrapped
 * in a ChapterViewHolder. The holder gets this adapter so it can ask whether its item is selected.
 */
package app.chapterlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

public class ChapterListAdapter extends ViewHolderAdapter<ChapterItemData, ChapterViewHolder> {

    public ChapterListAdapter(@NonNull Context context) {
        super(context);
    }

    public ChapterListAdapter(@NonNull Context context, @Nullable List<ChapterItemData> dataList) {

        super(context, dataList);
    }

    @NonNull
    @Override
    public ChapterViewHolder createViewHolder(ViewGroup parent, int viewType) {

        return new ChapterViewHolder(this, inflateView(R.layout.chapter_list_item));
    }
}
