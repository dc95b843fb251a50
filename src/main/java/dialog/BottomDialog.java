package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen: an optional title, the caller's content view, and a left
 * (cancel) and right (confirm) button under it. A title or button whose string id is 0 is left
 * out. A click on a button tells {@link #listener} and, unless {@link #setDismissOnClick} turned
 * it off, closes the dialog.
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    /** Hears the buttons; each caller overrides the pair of names it uses. */
    public interface ConfirmDialogListener {
        default void onLeftClick(int viewId) {
            onCancel(viewId);
        }

        default void onRightClick(int viewId) {
            onConfirm(viewId);
        }

        default void onCancel(int viewId) {
        }

        default void onConfirm(int viewId) {
            onConfirmClick(viewId);
        }

        default void onConfirmClick(int viewId) {
        }
    }

    /** The same buttons as negative and positive. */
    public interface ButtonListener extends ConfirmDialogListener {
        default void onNegativeClick(int which) {
        }

        default void onPositiveClick(int which) {
        }

        @Override
        default void onCancel(int viewId) {
            onNegativeClick(viewId);
        }

        @Override
        default void onConfirm(int viewId) {
            onPositiveClick(viewId);
        }
    }

    public ConfirmDialogListener listener;
    public final TextView leftButton;
    public final TextView rightButton;
    private boolean dismissOnClick = true;

    public BottomDialog(Context context, int titleRes, View content, int leftRes, int rightRes,
                        ConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (titleRes != 0) {
            TextView title = new TextView(context);
            title.setText(titleRes);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, pad / 2);
            root.addView(title);
        }
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(pad, pad / 2, pad, pad);
        leftButton = addButton(buttons, leftRes, Color.parseColor("#EEEEEE"), Color.DKGRAY);
        rightButton = addButton(buttons, rightRes, Color.parseColor("#E0575F"), Color.WHITE);
        root.addView(buttons);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView addButton(LinearLayout row, int textRes, int background, int textColor) {
        TextView button = new TextView(getContext());
        button.setId(View.generateViewId());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(textColor);
        button.setBackgroundColor(background);
        int h = (int) (44 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, h, 1);
        lp.leftMargin = lp.rightMargin = h / 8;
        if (textRes != 0) button.setText(textRes);
        else button.setVisibility(View.GONE);
        button.setOnClickListener(this);
        row.addView(button, lp);
        return button;
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setDismissOnClick(boolean dismiss) {
        dismissOnClick = dismiss;
    }

    /** Gives the left button the confirm colours, for dialogs where it is the suggested choice. */
    public void setLeftButtonHighlight(boolean highlight) {
        leftButton.setBackgroundColor(Color.parseColor(highlight ? "#E0575F" : "#EEEEEE"));
        leftButton.setTextColor(highlight ? Color.WHITE : Color.DKGRAY);
    }

    @Override
    public void onClick(View v) {
        if (dismissOnClick) dismiss();
        if (listener == null) return;
        if (v == leftButton) listener.onLeftClick(v.getId());
        else listener.onRightClick(v.getId());
    }
}
