package com.tormelin.changxiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-reading task page's books: cover, name and author; a book's tap runs its detail link,
 * its receive button (shown while the book can be claimed, "received" once claimed) asks to claim
 * it.
 */
public class ChangXiangBookAdapter extends BaseAdapter {

    public interface OnBookClickListener {
        void onReceive(ProtocolData.Response_33002_Book book);

        void onAction(String action);
    }

    private final Context context;
    private final List<ProtocolData.Response_33002_Book> books = new ArrayList<>();
    private OnBookClickListener listener;

    public ChangXiangBookAdapter(Context context) {
        this.context = context;
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    public void setDataArray(List<?> data) {
        books.clear();
        if (data != null) {
            for (Object book : data) {
                books.add((ProtocolData.Response_33002_Book) book);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public ProtocolData.Response_33002_Book getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chang_xiang_book, parent, false);
        final ProtocolData.Response_33002_Book book = getItem(position);
        ImageLoader2.load((ImageView) view.findViewById(R.id.cover), book.coverImg);
        ((TextView) view.findViewById(R.id.name)).setText(book.bookName);
        ((TextView) view.findViewById(R.id.author)).setText(book.author);
        TextView receive = view.findViewById(R.id.receive);
        receive.setText(book.hadReceive != 0 ? R.string.changxiang_received : R.string.changxiang_receive);
        receive.setEnabled(book.hadReceive == 0 && book.canReceive != 0);
        receive.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReceive(book);
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null && book.detailUrl != null && !book.detailUrl.isEmpty()) {
                listener.onAction(book.detailUrl);
            }
        });
        return view;
    }
}
