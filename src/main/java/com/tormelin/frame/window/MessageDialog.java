/*
 * Shows a popup with an optional title, a message and a close button, in a light or a dark theme.
 * createContentView inflates layout_common_message and createViewHolder supplies a
 * MessageViewHolder whose bind looks up the four views. The four-argument constructor reads those
 * views right after super returns, so the holder must already be bound by then. It then colors the
 * panel, the texts and the close icon, wires the close button to dismiss, and fills in the texts.
 */
package com.tormelin.frame.window;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import com.tormelin.common.view.JustifyTextView;
import com.tormelin.frame.R;

/**
 * 显示只包括提示信息的弹窗
 */
public class MessageDialog extends ContentPopupWindow<MessageDialog.MessageViewHolder> {

    /**
     * The three fields are set only after super returns, so they hold no values while the base
     * constructor is running.
     */
    public final String title;
    public final String message;
    public final boolean lightTheme;
    /**
     * 构造消息对话框
     *
     * @param root 上下文
     * @param title 标题
     * @param message 消息内容
     */
    public MessageDialog(Context root	, String title, String message) {
        // Defaults to the light theme.
        this(root, title, message, true);
    }

    @Override
    public View createContentView(Context context) {
        // Inflated without a parent, so the layout's root layout params are not applied here.
        return View.inflate(context, R.layout.layout_common_message, null);
    }

    @Override
    public MessageViewHolder createViewHolder() {
        return new MessageViewHolder();
    }

    /**
     * 构造消息对话框
     *
     * @param root 上下文
     * @param title 标题
     * @param message 消息内容
     * @param lightTheme 是否使用亮色主题
     */
    public MessageDialog(Context root	, String title, String message, boolean lightTheme) {
        super(root, null);
        this.title = title;
        this.message = message;
        this.lightTheme = lightTheme;

        // The panel background is white in the light theme and #323232 otherwise, and 11dp is
        // converted to pixels for the drawable.
        getViewHolder().panelView.setBackground(DrawableUtils.createDrawable(root, Color.parseColor(lightTheme ? "#ffffff" : "#323232"), 0, 0, DeviceUtils2.dipToPx(11)));

        getViewHolder().titleView.setTextColor(Color.parseColor(lightTheme ?  "#333333" : "#828282"));
        getViewHolder().messageView.setTextColor(Color.parseColor(lightTheme ?  "#333333" : "#828282"));

        // The condition is negated here, so the light theme tints the exit icon #ffffff and the
        // dark theme tints it #a2ffffff.
        getViewHolder().closeView.setImageDrawable(ResourceExtractor.getTintedDrawable(Color.parseColor(!lightTheme ? "#a2ffffff":"#ffffff"), R.drawable.btn_exit));

        getViewHolder().closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the popup's own dismiss, so the close button works as an
                // ordinary dismissal.
                dismiss();
            }
        });

        // An empty title removes the title view from the layout with GONE instead of leaving a
        // blank line.
        boolean noTitle = StringUtils.isEmpty(title);
        getViewHolder().titleView.setVisibility(noTitle ? View.GONE : View.VISIBLE);

        if (!noTitle) {
            getViewHolder().titleView.setText(title);
        }

        // The message is always set, unlike the title.
        getViewHolder().messageView.setText(message);
    }

    /**
     * Holds the views that the constructor themes; bind must run before any of these fields is
     * read, or they stay null.
     */
    public static final class MessageViewHolder implements BasePopupWindow.ViewHolder {
        public TextView titleView;
        public JustifyTextView messageView;
        public ImageView closeView;

        public View panelView;

        @Override
        public void bind(View view) {
            titleView = view.findViewById(R.id.title);
            messageView = view.findViewById(R.id.message);
            closeView = view.findViewById(R.id.close);
            panelView = view.findViewById(R.id.panel_msg);
        }
    }
}
