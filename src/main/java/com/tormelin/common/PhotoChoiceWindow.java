/*
 * Builds a bottom popup offering camera, album and cancel choices from choice_photo_layout, with
 * an optional title. The holder finds the three buttons and the title by id in bind, and
 * setChoiceListener wires one shared click handler into them that reports the chosen option as an
 * int code. The two-argument constructor touches the holder's titleView right after the superclass
 * constructor, so it relies on the base class having created and bound the holder by then.
 */
package com.tormelin.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.frame.window.BottomPopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.text2.StringUtils;

public class PhotoChoiceWindow extends BottomPopupWindow<PhotoChoiceWindow.PhotoChoiceHolder> {

    public static int CANCEL_CHOICE = 0;
    public static int PHOTO_CHOICE = 1;
    public static int ALBUM_CHOICE = 2;
    public String title;

    public PhotoChoiceWindow(Context context) {
        // Delegates with a null title, so the layout's own title text stays as it is.
        this(context, null);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.choice_photo_layout, null);
    }

    @Override
    public PhotoChoiceWindow.PhotoChoiceHolder createViewHolder() {
        return new PhotoChoiceWindow.PhotoChoiceHolder();
    }

    public void setChoiceListener(ChoiceListener listener) {
        getViewHolder().bindListener(listener);
    }

    public PhotoChoiceWindow(Context context, String title) {
        super(context, null);
        this.title = title;

        if (!StringUtils.isEmpty(title)) {
            getViewHolder().titleView.setText(title);
        }
    }

    public interface ChoiceListener {
        void onChoice(int where);
    }

    public static class PhotoChoiceHolder implements BottomPopupWindow.BottomPopupViewHolder {

        public TextView photoButton;
        public TextView albumButton;
        public TextView cancelButton;
        public TextView titleView;

        /**
         * A null listener returns before any handler is set, so the buttons keep whatever
         * listeners they had before, or none.
         */
        public void bindListener(final ChoiceListener listener) {
            if (listener == null) {
                return;
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A view with none of the three ids triggers no choice but is still reported
                    // to the analytics helper below.
                    int id = v.getId();
                    if (id == R.id.cancel) {
                        listener.onChoice(CANCEL_CHOICE);
                    } else if (id == R.id.from_photo) {
                        listener.onChoice(PHOTO_CHOICE);
                    } else if (id == R.id.from_album) {
                        listener.onChoice(ALBUM_CHOICE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            photoButton.setOnClickListener(clickListener);
            albumButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }

        @Override
        public void bind(View contentView) {
            // Must run before bindListener or the title setter, since the four fields stay null
            // until these lookups.
            photoButton = (TextView) contentView.findViewById(R.id.from_photo);
            albumButton = (TextView) contentView.findViewById(R.id.from_album);
            cancelButton = (TextView) contentView.findViewById(R.id.cancel);
            titleView = (TextView) contentView.findViewById(R.id.title);
        }
    }

}
