/*
 * Popup holding a horizontal RecyclerView of note entries. Its height comes from the
 * note_btn_leftup drawable's height scaled by screen density and is computed once per window.
 * Callers pass the entries and a listener through setNotes. A tap reads the Integer stored on the
 * tapped view and passes it on as a string resource id, while taps rejected by isSameDimension are
 * tracked but not forwarded.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import app.device.DeviceUtils2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TextNoteWindow extends PopupWindow {

    public NoteClickListener listener;

    /**
     * Holds the measured height so later calls to measureHeight reuse it.
     */
    public int popupHeight = -1;

    public TextNoteAdapter adapter;

    public TextNoteWindow(Activity context) {
        View rootView = View.inflate(context, R.layout.text_note, null);
        setContentView(rootView);
        setWidth(LayoutParams.WRAP_CONTENT);
        // Height is fixed when the popup is built, while the width follows the content.
        setHeight(measureHeight(context));
        RecyclerView  recyclerView = rootView.findViewById(R.id.notes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TextNoteAdapter(context);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The check is keyed on the tapped view's hash code.
                if (!DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (listener != null) {
                    // The adapter must store an Integer under this tag, because the value is
                    // unboxed to an int for onNoteSelected.
                    Integer text = (Integer)view.getTag(R.id.style_click_wrap_data);
                    listener.onNoteSelected(text);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final int measureHeight(Context context) {
        // -1 means the height has not been measured yet
        if (popupHeight == -1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image size is read and no bitmap is allocated. For example, outHeight 40 at
            // density 2.0 gives 80.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), R.drawable.note_btn_leftup, options);
            float height = options.outHeight * context.getResources().getDisplayMetrics().density;
            // intValue truncates, so 80.6 becomes 80.
            popupHeight = Float.valueOf(height).intValue();
        }
        return popupHeight;
    }

    /**
     * Each call replaces the earlier listener, and the adapter receives the list of entries as
     * given.
     */
    public void setNotes(List<Integer> notes, NoteClickListener listener) {
        this.listener = listener;

        adapter.setDataArray(notes);
    }

    public interface  NoteClickListener {
        void onNoteSelected(@StringRes int id);
    }
}
