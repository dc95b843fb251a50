package com.tormelin.changxiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.common.data.ImageLoader;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;

/**
 * The free-reading books of the VIP task screen: cover, name, author and introduction. A tap on
 * the cover opens the book's detail link; one on the text claims a book not yet received, or
 * opens a received one to read online.
 */
public class ChangXiangBookAdapter extends DataAdapter<ProtocolData.Response_33002_Book> {

    public interface OnBookClickListener {
        void onReceive(ProtocolData.Response_33002_Book book);

        void onAction(String action);
    }

    private OnBookClickListener onBookClickListener;

    public ChangXiangBookAdapter(Context context) {
        super(context);
    }

    public void setOnBookClickListener(OnBookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            int padding = CommonUtil.dipToPx(8f);
            cell.setPadding(0, padding, 0, padding);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(CommonUtil.dipToPx(60f), CommonUtil.dipToPx(80f)));
            LinearLayout text = new LinearLayout(context);
            text.setOrientation(LinearLayout.VERTICAL);
            text.setPadding(padding, 0, 0, 0);
            text.addView(new TextView(context));
            text.addView(new TextView(context));
            text.addView(new TextView(context));
            cell.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ProtocolData.Response_33002_Book book = getItem(position);
        ImageView cover = (ImageView) cell.getChildAt(0);
        ImageLoader.getInstance().pullForImageView(book.coverImg, cover);
        LinearLayout text = (LinearLayout) cell.getChildAt(1);
        ((TextView) text.getChildAt(0)).setText(book.bookName);
        ((TextView) text.getChildAt(1)).setText(book.author);
        ((TextView) text.getChildAt(2)).setText(book.introduce);
        cover.setOnClickListener(v -> {
            if (onBookClickListener != null) {
                onBookClickListener.onAction(book.detailUrl);
            }
        });
        text.setOnClickListener(v -> {
            if (onBookClickListener == null) {
                return;
            }
            if (book.hadReceive == 0) {
                onBookClickListener.onReceive(book);
            } else {
                onBookClickListener.onAction(book.readOnlineUrl);
            }
        });
        return cell;
    }
}
