package com.tormelin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog in the middle of the screen: a title, a message or the caller's view, and
 * button 1 (left, usually cancel) and button 2 (right, usually confirm). A click closes the
 * dialog and tells {@link #buttonListener}. A title, message or button without text is left out.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /** Hears the buttons; a caller overrides the forms it uses. */
    public interface ButtonListener {
        default void doButton1() {
        }

        default void doButton2() {
        }

        default void doButton1(int buttonId) {
            doButton1();
        }

        default void doButton2(int buttonId) {
            doButton2();
        }
    }

    public interface ButtonCallback extends ButtonListener {
    }

    public interface DialogCallback extends ButtonListener {
    }

    public ButtonListener buttonListener;
    public final TextView button1;
    public final TextView button2;

    public ConfirmDialog(Context context, int titleRes, int messageRes, int button1Res, int button2Res) {
        this(context, text(context, titleRes), text(context, messageRes), null, text(context, button1Res), text(context, button2Res));
    }

    /** One button, with the given text. */
    public ConfirmDialog(Context context, int titleRes, int messageRes, int buttonRes) {
        this(context, text(context, titleRes), text(context, messageRes), null, null, text(context, buttonRes));
    }

    public ConfirmDialog(Context context, int titleRes, View content, int button1Res, int button2Res) {
        this(context, text(context, titleRes), null, content, text(context, button1Res), text(context, button2Res));
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence button1, CharSequence button2) {
        this(context, title, message, null, button1, button2);
    }

    private ConfirmDialog(Context context, CharSequence title, CharSequence message, View content,
                          CharSequence button1Text, CharSequence button2Text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (title != null && title.length() > 0) {
            TextView titleView = label(context, title, 17, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (message != null && message.length() > 0) {
            TextView messageView = label(context, message, 15, Color.DKGRAY);
            messageView.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(messageView);
        }
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            root.addView(content);
        }
        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, pad / 2, 0, 0);
        button1 = button(row, button1Text, Color.parseColor("#EEEEEE"), Color.DKGRAY);
        button2 = button(row, button2Text, Color.parseColor("#E0575F"), Color.WHITE);
        root.addView(row);
        setContentView(root);
    }

    private static CharSequence text(Context context, int res) {
        return res == 0 ? null : context.getText(res);
    }

    private static TextView label(Context context, CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView button(LinearLayout row, CharSequence text, int background, int textColor) {
        TextView button = label(getContext(), text, 16, textColor);
        button.setId(View.generateViewId());
        button.setBackgroundColor(background);
        int h = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, h, 1);
        lp.leftMargin = lp.rightMargin = h / 8;
        button.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        button.setOnClickListener(this);
        row.addView(button, lp);
        return button;
    }

    public ConfirmDialog setButtonListener(ButtonListener listener) {
        buttonListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (buttonListener == null) return;
        if (v == button1) buttonListener.doButton1(v.getId());
        else buttonListener.doButton2(v.getId());
    }
}
