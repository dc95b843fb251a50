/*
 * RecyclerView adapter whose Integer items are string resource ids, each shown as a text button.
 * The first, last and middle items get different backgrounds and edge padding. topDown chooses
 * which of two backgrounds the first item uses, and changing it rebinds every row.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.data.AppUtils;
import app.device.DeviceUtils2;

public class TextNoteAdapter extends AbsRecycleViewAdapter<Integer, TextNoteAdapter.TextNoteHolder> {

    public boolean topDown = true;

    public TextNoteAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TextNoteHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextNoteHolder(this, inflateView(R.layout.list_item_text_note));
    }

    public void setTopDown(boolean topDown) {
        this.topDown = topDown;
        notifyDataSetChanged();
    }

    public static boolean isTopDown(TextNoteAdapter adapter) {
        return adapter.topDown;
    }

    /**
     * Inner rather than static so bindData can read the enclosing adapter's topDown.
     */
    public class TextNoteHolder extends AbsRecycleViewHolder<Integer> {

        public TextView textView;
        public AbsRecycleViewAdapter adapter;

        public TextNoteHolder(AbsRecycleViewAdapter adapter, View itemView) {
            super(itemView, 0);
            this.adapter = adapter;
            this.textView = (TextView) itemView;
        }

        @Override
        public void bindData(Integer data, int position) {
            // Padding defaults to 3dp on each side, and only the outer side of the first or last
            // item widens to 6dp.
            int left = AppUtils.dpToPxPlain(3.0F);
            int right = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3.0F);
            int background;
            // Position 0 is checked first, so in a one-item list that item gets the first-item
            // style even though it is also last.
            if (position == 0) {
                background = topDown ? R.drawable.note_btn_selector_leftdown
                        : R.drawable.note_btn_selector_leftup;
                left = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6.0F);
            } else if (adapter.isLast(data)) {
                right = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6.0F);
                background = R.drawable.note_btn_selector_right;
            } else {
                background = R.drawable.note_btn_selector_center;
            }
            textView.setBackgroundResource(background);
            textView.setPadding(left, 0, right, 0);
            // setText(int) treats the value as a string resource id to look up, not as a number to
            // display.
            textView.setText(data.intValue());
        }
    }
}
