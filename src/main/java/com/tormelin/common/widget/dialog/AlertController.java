package com.tormelin.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormelin.R;

/**
 * Lays out an alert dialog's title, message, list, custom view and up to three buttons in the
 * adg_alert_dialog layout, and runs the buttons' and list rows' clicks.
 */
public class AlertController {

    private static final int MSG_DISMISS = 1;

    private final Context context;
    private final DialogInterface dialogInterface;
    private final Window window;
    private final Handler handler;

    private CharSequence title;
    private CharSequence message;
    private View customTitleView;
    private View view;
    private int viewLayoutResId;
    private boolean viewSpacingSpecified;
    private int viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom;
    private Drawable icon;
    private int iconId;
    private boolean inverseBackground;
    private ListView listView;

    /** Index 0, 1, 2: the positive, negative and neutral button. */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final Message[] buttonMessages = new Message[3];
    private final boolean[] buttonDismiss = {true, true, true};
    private final Button[] buttons = new Button[3];

    private TextView messageView;
    private ScrollView scrollView;
    private boolean installed;

    public AlertController(Context context, DialogInterface dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_DISMISS) {
                ((DialogInterface) msg.obj).dismiss();
            } else {
                ((DialogInterface.OnClickListener) msg.obj).onClick(this.dialogInterface, msg.what);
            }
            return true;
        });
    }

    public void installContent() {
        window.setContentView(R.layout.adg_alert_dialog);
        installed = true;
        setupView();
    }

    /** Shows the current contents again once the layout is installed. */
    public void restoreContent() {
        if (installed) {
            setupView();
        }
    }

    private static int indexOf(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            case DialogInterface.BUTTON_NEUTRAL:
                return 2;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg, boolean dismiss) {
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        int index = indexOf(whichButton);
        buttonTexts[index] = text;
        buttonMessages[index] = msg;
        buttonDismiss[index] = dismiss;
        restoreContent();
    }

    public Button getButton(int whichButton) {
        return buttons[indexOf(whichButton)];
    }

    public ListView getListView() {
        return listView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        restoreContent();
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
        restoreContent();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        restoreContent();
    }

    public void setView(View view) {
        this.view = view;
        this.viewLayoutResId = 0;
        this.viewSpacingSpecified = false;
        restoreContent();
    }

    public void setCustomViewResource(int layoutResId) {
        this.view = null;
        this.viewLayoutResId = layoutResId;
        this.viewSpacingSpecified = false;
        restoreContent();
    }

    public void setViewWithPadding(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.viewLayoutResId = 0;
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = left;
        this.viewSpacingTop = top;
        this.viewSpacingRight = right;
        this.viewSpacingBottom = bottom;
        restoreContent();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        this.iconId = 0;
        restoreContent();
    }

    public void setIcon(int resId) {
        this.icon = null;
        this.iconId = resId;
        restoreContent();
    }

    public void setInverseBackground(boolean inverseBackground) {
        this.inverseBackground = inverseBackground;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    private static void detach(View child) {
        if (child != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    private void setupView() {
        ViewGroup topPanel = window.findViewById(R.id.topPanel);
        View titleTemplate = window.findViewById(R.id.title_template);
        TextView titleView = window.findViewById(R.id.alertTitle);
        ImageView iconView = window.findViewById(R.id.icon);
        View titleDivider = window.findViewById(R.id.titleDivider);
        boolean hasTitle = customTitleView != null || !TextUtils.isEmpty(title);
        topPanel.removeAllViews();
        if (customTitleView != null) {
            detach(customTitleView);
            topPanel.addView(customTitleView);
            titleTemplate.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        } else {
            titleTemplate.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            titleView.setText(title);
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else if (iconId != 0) {
                iconView.setImageResource(iconId);
            }
            iconView.setVisibility(hasTitle && (icon != null || iconId != 0) ? View.VISIBLE : View.GONE);
        }
        topPanel.setVisibility(customTitleView != null ? View.VISIBLE : View.GONE);
        titleDivider.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        scrollView = window.findViewById(R.id.scrollView);
        messageView = window.findViewById(R.id.message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        ViewGroup contentPanel = window.findViewById(R.id.contentPanel);
        contentPanel.removeAllViews();
        if (listView != null) {
            detach(listView);
            contentPanel.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        contentPanel.setVisibility(listView != null ? View.VISIBLE : View.GONE);

        FrameLayout custom = window.findViewById(R.id.custom);
        custom.removeAllViews();
        View customView = view;
        if (customView == null && viewLayoutResId != 0) {
            customView = LayoutInflater.from(context).inflate(viewLayoutResId, custom, false);
            view = customView;
            viewLayoutResId = 0;
        }
        if (customView != null) {
            detach(customView);
            custom.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewSpacingSpecified) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
        }
        window.findViewById(R.id.customPanel).setVisibility(customView != null ? View.VISIBLE : View.GONE);

        int[] ids = {R.id.button1, R.id.button2, R.id.button3};
        boolean anyButton = false;
        for (int i = 0; i < 3; i++) {
            Button button = window.findViewById(ids[i]);
            buttons[i] = button;
            boolean shown = !TextUtils.isEmpty(buttonTexts[i]);
            anyButton |= shown;
            button.setText(buttonTexts[i]);
            button.setVisibility(shown ? View.VISIBLE : View.GONE);
            final int index = i;
            button.setOnClickListener(v -> onButtonClick(index));
        }
        window.findViewById(R.id.buttonPanel).setVisibility(anyButton ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.buttonDivider).setVisibility(anyButton ? View.VISIBLE : View.GONE);
    }

    private void onButtonClick(int index) {
        if (buttonMessages[index] != null) {
            Message.obtain(buttonMessages[index]).sendToTarget();
        }
        if (buttonDismiss[index]) {
            handler.obtainMessage(MSG_DISMISS, dialogInterface).sendToTarget();
        }
    }

    /** The list of a list dialog; rows take no focus from the dialog's buttons. */
    public static class RecycleListView extends ListView {

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * What a CommonDialogBuilder collects before the dialog exists; apply hands it to the dialog's
     * controller.
     */
    public static class AlertParams {
        public final Context context;
        public int themeResId;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence title;
        public View customTitleView;
        public CharSequence message;
        public int iconId;
        public Drawable icon;
        public boolean forceInverseBackground;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public boolean positiveButtonFlag;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public Cursor cursor;
        public String labelColumn;
        public String isCheckedColumn;
        public DialogInterface.OnClickListener onClickListener;
        public DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        public int checkedItem = -1;
        public boolean[] checkedItems;
        public boolean isSingleChoice;
        public boolean isMultiChoice;
        public View view;
        public boolean viewSpacingSpecified;
        public int viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom;
        public boolean fullScreen;
        public boolean fullScreenFlag;
        public boolean saveFlag;
        /** List rows show their text centred. */
        public boolean centered;
        public AlertRequest request;

        public AlertParams(Context context) {
            this.context = context;
        }

        public void apply(AlertController controller) {
            if (customTitleView != null) {
                controller.setCustomTitle(customTitleView);
            } else {
                controller.setTitle(title);
                if (icon != null) {
                    controller.setIcon(icon);
                } else if (iconId != 0) {
                    controller.setIcon(iconId);
                }
            }
            controller.setMessage(message);
            if (positiveButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null, true);
            }
            if (negativeButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null, true);
            }
            if (neutralButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null, true);
            }
            controller.setInverseBackground(forceInverseBackground);
            if (items != null || cursor != null || adapter != null) {
                createListView(controller);
            }
            if (view != null) {
                if (viewSpacingSpecified) {
                    controller.setViewWithPadding(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
                } else {
                    controller.setView(view);
                }
            }
        }

        private int rowLayout() {
            return isMultiChoice ? R.layout.adg_select_dialog_multichoice
                    : isSingleChoice ? R.layout.adg_select_dialog_singlechoice : R.layout.adg_select_dialog_item;
        }

        private void createListView(final AlertController controller) {
            final ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.adg_select_dialog, null);
            final int row = rowLayout();
            ListAdapter listAdapter;
            if (adapter != null) {
                listAdapter = adapter;
            } else if (cursor != null) {
                listAdapter = new CursorAdapter(context, cursor, false) {
                    @Override
                    public View newView(Context c, Cursor cur, ViewGroup parent) {
                        return LayoutInflater.from(c).inflate(row, parent, false);
                    }

                    @Override
                    public void bindView(View v, Context c, Cursor cur) {
                        ((TextView) v).setText(cur.getString(cur.getColumnIndexOrThrow(labelColumn)));
                        if (isMultiChoice && isCheckedColumn != null) {
                            list.setItemChecked(cur.getPosition(), cur.getInt(cur.getColumnIndexOrThrow(isCheckedColumn)) == 1);
                        }
                    }
                };
            } else {
                listAdapter = new ArrayAdapter<CharSequence>(context, row, items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        if (centered && v instanceof TextView) {
                            ((TextView) v).setGravity(android.view.Gravity.CENTER);
                        }
                        if (isMultiChoice && checkedItems != null && v instanceof CheckedTextView) {
                            list.setItemChecked(position, checkedItems[position]);
                        }
                        return v;
                    }
                };
            }
            list.setAdapter(listAdapter);
            if (isMultiChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                list.setOnItemClickListener((parent, v, position, id) -> {
                    boolean checked = list.isItemChecked(position);
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = checked;
                    }
                    if (onCheckboxClickListener != null) {
                        onCheckboxClickListener.onClick(controller.dialogInterface, position, checked);
                    }
                });
            } else {
                if (isSingleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (checkedItem > -1) {
                        list.setItemChecked(checkedItem, true);
                        list.setSelection(checkedItem);
                    }
                }
                list.setOnItemClickListener((parent, v, position, id) -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(controller.dialogInterface, position);
                    }
                    if (!isSingleChoice) {
                        controller.dialogInterface.dismiss();
                    }
                });
            }
            if (onItemSelectedListener != null) {
                list.setOnItemSelectedListener(onItemSelectedListener);
            }
            controller.listView = list;
            controller.restoreContent();
        }
    }
}
