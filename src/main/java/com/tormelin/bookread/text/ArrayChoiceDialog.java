/*
 * Shows a popup that lists the strings of an array resource, with an optional title above a
 * divider. The superclass builds the content from createContentView and a holder from
 * createViewHolder, whose bind looks up the title, divider and list views. The constructor then
 * fills the list and sets the title, and callers attach row handling through setItemClickListener.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import com.tormelin.R;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.zone.style.view.ExpandableHeightListView;

import app.text2.StringUtils;
import app.util.ResourceExtractor;

public class ArrayChoiceDialog extends ContentPopupWindow<ArrayChoiceDialog.ArrayChoiceViewHolder> {

    public ArrayChoiceDialog(Context context, @StringRes int stringRes, @ArrayRes int arrayRes) {
        super(context, null);

        // The holder must already be bound by the superclass here, because listView and titleView
        // are used directly below.
        ArrayChoiceViewHolder viewHolder = getViewHolder();

        // Each array entry becomes one row inflated from adg_select_dialog_item, with its text
        // placed in the text1 view.
        final ArrayAdapter<CharSequence> mLocalListAdapter = new ArrayAdapter<CharSequence>(context,
                R.layout.adg_select_dialog_item, R.id.text1, context.getResources().getStringArray(arrayRes));

        viewHolder.listView.setAdapter(mLocalListAdapter);

        String title = ResourceExtractor.getString(stringRes);

        // An empty title hides both the title and the divider, so the list starts at the top of
        // the popup.
        boolean hasTitle = !StringUtils.isEmpty(title);

        getViewHolder().titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        getViewHolder().dividerView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        if (hasTitle) {
            getViewHolder().titleView.setText(title);
        }

    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.dialog_array_items, null);
    }

    @Override
    public ArrayChoiceViewHolder createViewHolder() {
        // The int argument is ignored; both constructors leave the fields unset until bind runs.
        return new ArrayChoiceViewHolder(0);
    }

    /**
     * The listener receives the row position, which matches the entry's index in the array
     * resource.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        getViewHolder().listView.setOnItemClickListener(listener);
    }

    public static class ArrayChoiceViewHolder implements BasePopupWindow.ViewHolder {
        public TextView titleView;
        public ExpandableHeightListView listView;
        public View dividerView;

        public ArrayChoiceViewHolder() {
        }

        @Override
        public void bind(View root) {
            titleView = root.findViewById(R.id.title);
            dividerView = root.findViewById(R.id.divider);
            listView = root.findViewById(R.id.items);
            listView.setExpanded(true);
            listView.setTouchable(true);
        }

        public ArrayChoiceViewHolder(int ignored) {
        }
    }

}
