/*
 * Bottom popup with a dislike button and a cancel button. createContentView inflates the layout,
 * and createViewHolder supplies the holder whose bind looks up both buttons. The constructor
 * expects getViewHolder to return that holder already bound, because it sets listeners on the
 * buttons straight away. Cancel closes the popup at once, while dislike first notifies the
 * DislikeListener and closes the popup 800 ms later.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.data.AppUtils;
import app.device.ActivityRunner;

import com.tormelin.R;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.BottomPopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class CommentActionDialog extends BottomPopupWindow<CommentActionDialog.CommentReportViewHolder> implements View.OnClickListener {

    public interface DislikeListener {

        public void onDislike();
    }

    public DislikeListener listener;

    public String reportId;

    public boolean reportSubmitted;

    public CommentActionDialog(Context context, DislikeListener listener) {
        super(context, null);

        this.listener = listener;

        CommentReportViewHolder holder = getViewHolder();

        holder.cancelButton.setOnClickListener(this);
        holder.dislikeButton.setOnClickListener(this);
    }

    @Override
    public View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_comment_report, null);
        return view;
    }

    @Override
    public CommentReportViewHolder createViewHolder() {
        return new CommentReportViewHolder();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When AppUtils.checkDeviceFlag returns false for the view id and 800, the click is only
        // tracked and otherwise ignored.
        if (!AppUtils.checkDeviceFlag(v.getId(), 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.dislike) {
            if (null != listener) {
                listener.onDislike();
            }

            // The delayed task holds the popup only weakly, so a pending close does not keep a
            // discarded popup alive; if the popup has been collected, nothing is dismissed.
            final WeakReference<CommentActionDialog> ref = new WeakReference<>(this);
            // 延时关闭弹窗
            ActivityRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BasePopupWindow window = ref.get();
                    if (null != window) {
                        window.dismiss();
                    }
                }
            }, 800);
        }
        // Every handled click is tracked here, just as the early-return path above tracks ignored
        // ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class CommentReportViewHolder implements BottomPopupWindow.BottomPopupViewHolder {

        public View dislikeButton;
        public View cancelButton;

        @Override
        public void bind(View contentView) {
            dislikeButton = contentView.findViewById(R.id.dislike);
            cancelButton = contentView.findViewById(R.id.cancel);
        }
    }
}
